/*
 * Response holding account profit figures as long amounts: overall, this month, today and total
 * withdrawn, plus a separate monthly user-side amount. The unit is not stated in the code.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.account;

import java.io.Serializable;

/**
 * Every field is a primitive long defaulting to 0, so a value that is never set reads the same as
 * a real zero.
 */
public class AccountAgentProfitModel implements Serializable {
    //累计收益
    public long allAgentProfitAmount;
    //本月收益
    public long monthAgentProfitAmount;
    /**
     * Unlike its neighbours, this amount has no comment. It is a separate user-side monthly figure
     * kept alongside monthAgentProfitAmount, not derived from it.
     */
    public long monthUserProfitAmount;
    //累计提现
    public long totalUserProfitWithdrewAmount;
    //今日收益
    public long todayAgentProfitAmount;

    public long getAllAgentProfitAmount() {
        return allAgentProfitAmount;
    }

    public long getMonthAgentProfitAmount() {
        return monthAgentProfitAmount;
    }

    public long getMonthUserProfitAmount() {
        return monthUserProfitAmount;
    }

    public long getTodayAgentProfitAmount() {
        return todayAgentProfitAmount;
    }

    public long getTotalUserProfitWithdrewAmount() {
        return totalUserProfitWithdrewAmount;
    }

    public void setAllAgentProfitAmount(long allAgentProfitAmount) {
        this.allAgentProfitAmount = allAgentProfitAmount;
    }

    public void setMonthAgentProfitAmount(long monthAgentProfitAmount) {
        this.monthAgentProfitAmount = monthAgentProfitAmount;
    }

    public void setMonthUserProfitAmount(long monthUserProfitAmount) {
        this.monthUserProfitAmount = monthUserProfitAmount;
    }

    public void setTodayAgentProfitAmount(long todayAgentProfitAmount) {
        this.todayAgentProfitAmount = todayAgentProfitAmount;
    }

    public void setTotalUserProfitWithdrewAmount(long totalUserProfitWithdrewAmount) {
        this.totalUserProfitWithdrewAmount = totalUserProfitWithdrewAmount;
    }
}

/*
 * Response splitting profit into four long categories: course recommendation with rebate, reward,
 * course sales and task reward. It has no total field and does no arithmetic, so any sum must be
 * computed by the caller.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.account;

import java.io.Serializable;

public class AccountProfitModel implements Serializable {
    /**
     * Recommendation and rebate profit are reported together in this one field, with no separate
     * figure for either.
     */
    public long recommendCourseAndRebateProfit;
    public long rewardProfit;
    public long saleCourseProfit;
    public long taskRewardProfit;

    public long getRecommendCourseAndRebateProfit() {
        return recommendCourseAndRebateProfit;
    }

    public long getRewardProfit() {
        return rewardProfit;
    }

    public long getSaleCourseProfit() {
        return saleCourseProfit;
    }

    public long getTaskRewardProfit() {
        return taskRewardProfit;
    }

    public void setRecommendCourseAndRebateProfit(long recommendCourseAndRebateProfit) {
        this.recommendCourseAndRebateProfit = recommendCourseAndRebateProfit;
    }

    public void setRewardProfit(long rewardProfit) {
        this.rewardProfit = rewardProfit;
    }

    public void setSaleCourseProfit(long saleCourseProfit) {
        this.saleCourseProfit = saleCourseProfit;
    }

    public void setTaskRewardProfit(long taskRewardProfit) {
        this.taskRewardProfit = taskRewardProfit;
    }


}

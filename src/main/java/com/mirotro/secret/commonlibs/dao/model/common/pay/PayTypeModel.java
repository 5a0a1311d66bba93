/*
 * Describes one payment option: its int id, a name, an int payRes, a checked flag and a pageFrom
 * string. The four-argument constructor delegates to the five-argument one with
 * PAGE_FROM_DIAMONDS, so callers that leave out pageFrom get that value.
 */
package com.mirotro.secret.commonlibs.dao.model.common.pay;

/**
 * 类描述:支付方式类
 */

public class PayTypeModel {

    public String payName;
    public int payRes;
    public int payId;

    /**
     * 从哪个页面跳过来的
     */
    public final static String PAGE_FROM_DIAMONDS = "PAGE_FROM_DIAMONDS";//充值钻石
    public final static String PAGE_FROM_VIP = "PAGE_FROM_VIP";//充值会员

    public String pageFrom;

    /**
     * Because the field is named isChecked, its accessors are isChecked() and setChecked(boolean),
     * the JavaBean form for a boolean property called checked.
     */
    public boolean isChecked;

    public PayTypeModel(int payId, String payName, int payRes, boolean isChecked) {
        this(payId, payName, payRes, isChecked, PAGE_FROM_DIAMONDS);
    }

    public PayTypeModel(int payId, String payName, int payRes, boolean isChecked, String pageFrom) {
        this.payName = payName;
        this.payRes = payRes;
        this.isChecked = isChecked;
        this.payId = payId;
        this.pageFrom = pageFrom;
    }

    public String getPageFrom() {
        return pageFrom;
    }

    public int getPayId() {
        return payId;
    }

    public String getPayName() {
        return payName;
    }

    public int getPayRes() {

        return payRes;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setPageFrom(String pageFrom) {
        this.pageFrom = pageFrom;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayRes(int payRes) {
        this.payRes = payRes;
    }
}

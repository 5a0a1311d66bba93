/*
 * Form data for a talent application, all held as plain strings with getters and setters. It
 * covers a real name, image URLs for both sides of a card and for a license, a field of expertise,
 * a team size, a type, a note and a WeChat id.
 */
package com.mirotro.secret.commonlibs.dao.model.req.talent;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.io.Serializable;

/**
 * There is no constructor with arguments, and every field starts null, so any field the caller
 * never sets remains null.
 */
public class ReqTalentInfoModel extends ReqDataBaseModel implements Serializable {

    public String realName;
    /**
     * cardBackUrl and cardPositiveUrl are stored exactly as given; the setters do no checking, so
     * any format rule is up to the caller.
     */
    public String cardBackUrl;
    public String cardPositiveUrl;
    public String goodAtField;
    public String licenseUrl;
    public String note;
    /**
     * A String rather than a number, so whatever text the caller sets is kept as-is.
     */
    public String teamSize;
    public String type;
    public String wechatNo;

    public String getCardBackUrl() {
        return cardBackUrl;
    }

    public String getCardPositiveUrl() {
        return cardPositiveUrl;
    }

    public String getGoodAtField() {
        return goodAtField;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public String getNote() {
        return note;
    }

    public String getRealName() {
        return realName;
    }

    public String getTeamSize() {
        return teamSize;
    }

    public String getType() {
        return type;
    }

    public String getWechatNo() {
        return wechatNo;
    }

    public void setCardBackUrl(String cardBackUrl) {
        this.cardBackUrl = cardBackUrl;
    }

    public void setCardPositiveUrl(String cardPositiveUrl) {
        this.cardPositiveUrl = cardPositiveUrl;
    }

    public void setGoodAtField(String goodAtField) {
        this.goodAtField = goodAtField;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setTeamSize(String teamSize) {
        this.teamSize = teamSize;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWechatNo(String wechatNo) {
        this.wechatNo = wechatNo;
    }
}

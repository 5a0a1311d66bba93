/*
 * Carries three Yes/No follow-status strings for the current user relative to another user and
 * turns them into booleans. Only getAttentionStatus substitutes "No" for null; the other two
 * getters return null unchanged. Each is* method returns true only for the exact string "Yes", so
 * null, "yes" or any other value reads as false.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.user;

import java.io.Serializable;

public class FavorSnapshot implements Serializable {

    /**
     * 当前用户是否有关注该对象 Yes: 是，No: 否
     */
    public String attentionStatus;

    /**
     * 当前用户是否被该用户 关注 Yes: 是，No: 否
     */
    public String vBeAttentionStatus;

    /**
     * 是否互相关注 Yes: 是，No: 否
     */
    public String vMutualAttentionStatus;

    public String getAttentionStatus() {
        // A null field yields "No", while a stored "Yes" passes through unchanged.
        String attentionStatus = this.attentionStatus;
        return attentionStatus == null ? "No" : attentionStatus;
    }

    public String getvBeAttentionStatus() {
        return vBeAttentionStatus;
    }

    public String getvMutualAttentionStatus() {
        return vMutualAttentionStatus;
    }

    /**
     * 当前是否有关注该对象
     */
    public boolean isAttention() {
        return "Yes".equals(attentionStatus);
    }

    /**
     * 当前是否被该对象关注
     */
    public boolean isBeAttention() {
        return "Yes".equals(vBeAttentionStatus);
    }

    /**
     * 是否互相关注
     */
    public boolean isMutualAttention() {
        return "Yes".equals(vMutualAttentionStatus);
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public void setvBeAttentionStatus(String vBeAttentionStatus) {
        this.vBeAttentionStatus = vBeAttentionStatus;
    }

    public void setvMutualAttentionStatus(String vMutualAttentionStatus) {
        this.vMutualAttentionStatus = vMutualAttentionStatus;
    }
}

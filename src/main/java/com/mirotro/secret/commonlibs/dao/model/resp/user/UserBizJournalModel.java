/*
 * Holds a reset time string and a BizAuthorityBean that groups five per-feature status records:
 * image or video upload, masonry, lucky turntable, balance and user. Each record is its own class
 * with identical status and freezeExpiryTime strings and plain accessors, so a method written for
 * one record type cannot accept another. Nothing here parses the strings or checks expiry, and
 * every nested field stays null until it is set.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.user;

import java.io.Serializable;

public class UserBizJournalModel implements Serializable {

    /**
     * 重置时间
     */
    public String resetTime;
    /**
     * Null until set; callers reach all five statuses through this object and must check it first.
     */
    public BizAuthorityBean bizAuthority;

    public BizAuthorityBean getBizAuthority() {
        return bizAuthority;
    }

    /**
     * Returned as stored, with no parsing into a date.
     */
    public String getResetTime() {
        return resetTime;
    }

    public void setBizAuthority(BizAuthorityBean bizAuthority) {
        this.bizAuthority = bizAuthority;
    }

    public void setResetTime(String resetTime) {
        this.resetTime = resetTime;
    }

    /**
     * Every nested status class also implements Serializable, which Java serialization needs for
     * any non-null nested record; otherwise writing would throw NotSerializableException.
     */
    public static class BizAuthorityBean implements Serializable {

        /**
         * Each of these five fields is null until set, so the matching getters can return null.
         */
        public UploadImageOrVideoStatusBean UploadImageOrVideoStatus;
        public MasonryStatusBean MasonryStatus;
        public LuckyTurntableBean LuckyTurntable;
        public BalanceStatusBean BalanceStatus;
        public UserStatusBean UserStatus;

        public BalanceStatusBean getBalanceStatus() {
            return BalanceStatus;
        }

        public LuckyTurntableBean getLuckyTurntable() {
            return LuckyTurntable;
        }

        public MasonryStatusBean getMasonryStatus() {
            return MasonryStatus;
        }

        public UploadImageOrVideoStatusBean getUploadImageOrVideoStatus() {
            return UploadImageOrVideoStatus;
        }

        public UserStatusBean getUserStatus() {
            return UserStatus;
        }

        public void setBalanceStatus(BalanceStatusBean balanceStatus) {
            // No "this." is needed because the parameter is lowercase balanceStatus and the field
            // is capitalized BalanceStatus; renaming either one to match the other would turn this
            // line into a self-assignment.
            BalanceStatus = balanceStatus;
        }

        public void setLuckyTurntable(LuckyTurntableBean luckyTurntable) {
            LuckyTurntable = luckyTurntable;
        }

        public void setMasonryStatus(MasonryStatusBean masonryStatus) {
            MasonryStatus = masonryStatus;
        }

        public void setUploadImageOrVideoStatus(UploadImageOrVideoStatusBean uploadImageOrVideoStatus) {
            UploadImageOrVideoStatus = uploadImageOrVideoStatus;
        }

        public void setUserStatus(UserStatusBean userStatus) {
            UserStatus = userStatus;
        }

        /**
         * Status and freezeExpiryTime are both raw strings, and no format or allowed values are
         * checked here.
         */
        public static class UploadImageOrVideoStatusBean implements Serializable {

            public String status;
            public String freezeExpiryTime;

            public String getFreezeExpiryTime() {
                return freezeExpiryTime;
            }

            public String getStatus() {
                return status;
            }

            public void setFreezeExpiryTime(String freezeExpiryTime) {
                this.freezeExpiryTime = freezeExpiryTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Has the same two fields as UploadImageOrVideoStatusBean but is a distinct type, so
         * instances of the two are not interchangeable.
         */
        public static class MasonryStatusBean implements Serializable {

            public String status;
            public String freezeExpiryTime;

            public String getFreezeExpiryTime() {
                return freezeExpiryTime;
            }

            public String getStatus() {
                return status;
            }

            public void setFreezeExpiryTime(String freezeExpiryTime) {
                this.freezeExpiryTime = freezeExpiryTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Follows the same pattern, a distinct class with status and freezeExpiryTime strings,
         * held in BizAuthorityBean.LuckyTurntable.
         */
        public static class LuckyTurntableBean implements Serializable {

            public String status;
            public String freezeExpiryTime;

            public String getFreezeExpiryTime() {
                return freezeExpiryTime;
            }

            public String getStatus() {
                return status;
            }

            public void setFreezeExpiryTime(String freezeExpiryTime) {
                this.freezeExpiryTime = freezeExpiryTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Has the same shape again, held in BizAuthorityBean.BalanceStatus; its setters store
         * values without validation.
         */
        public static class BalanceStatusBean implements Serializable {

            public String status;
            public String freezeExpiryTime;

            public String getFreezeExpiryTime() {
                return freezeExpiryTime;
            }

            public String getStatus() {
                return status;
            }

            public void setFreezeExpiryTime(String freezeExpiryTime) {
                this.freezeExpiryTime = freezeExpiryTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Has the same shape, held in BizAuthorityBean.UserStatus; getFreezeExpiryTime returns the
         * stored string as is, null included.
         */
        public static class UserStatusBean implements Serializable {

            public String status;
            public String freezeExpiryTime;

            public String getFreezeExpiryTime() {
                return freezeExpiryTime;
            }

            public String getStatus() {
                return status;
            }

            public void setFreezeExpiryTime(String freezeExpiryTime) {
                this.freezeExpiryTime = freezeExpiryTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}

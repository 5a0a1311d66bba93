/*
 * Response model for one account bill entry. It holds an amount change, its creation time and
 * description, and the business record it links to by type and id, with a display text for that
 * type. It also holds a UserModel snapshot and a nested AccountDetailModel with content details.
 * Both the bill and its nested detail implement Serializable and only carry data; no logic ties
 * the fields together.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.account;

import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import java.io.Serializable;
import java.util.List;

public class AccountBillModel implements Serializable {
    /**
     * Read together with associatedBizType; on its own the id does not say which kind of record it
     * points to.
     */
    public long associatedBizId;
    public String associatedBizType;
    /**
     * A signed long, so it can carry a negative change; this class applies no sign rule of its
     * own.
     */
    public long changeAmount;
    /**
     * A String here, while AccountDetailModel.creationTime is a long, so the two times need
     * different handling before they can be compared.
     */
    public String creationTime;
    public String description;
    public AccountDetailModel detail;
    public long id;
    /**
     * Holds the user model object as given to the setter.
     */
    public UserModel userSnapshot;
    /**
     * The accessors below keep the lowercase v right after get and set, so the name after the
     * prefix matches this field exactly.
     */
    public String vAssociatedBizTypeText;

    public long getAssociatedBizId() {
        return associatedBizId;
    }

    public String getAssociatedBizType() {
        return associatedBizType;
    }

    public long getChangeAmount() {
        return changeAmount;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getDescription() {
        return description;
    }

    public AccountDetailModel getDetail() {
        return detail;
    }

    public long getId() {
        return id;
    }

    public UserModel getUserSnapshot() {
        return userSnapshot;
    }

    public String getvAssociatedBizTypeText() {
        return vAssociatedBizTypeText;
    }

    public void setAssociatedBizId(long associatedBizId) {
        this.associatedBizId = associatedBizId;
    }

    public void setAssociatedBizType(String associatedBizType) {
        this.associatedBizType = associatedBizType;
    }

    public void setChangeAmount(long changeAmount) {
        this.changeAmount = changeAmount;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(AccountDetailModel detail) {
        this.detail = detail;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserSnapshot(UserModel userSnapshot) {
        this.userSnapshot = userSnapshot;
    }

    public void setvAssociatedBizTypeText(String vAssociatedBizTypeText) {
        this.vAssociatedBizTypeText = vAssociatedBizTypeText;
    }

    /**
     * Static and final: it needs no outer AccountBillModel instance and cannot be subclassed.
     */
    public static final class AccountDetailModel implements Serializable {
        public long creationTime;
        /**
         * id and userId are int while the bill's own id is long, so a value above 2147483647
         * cannot be stored here.
         */
        public int id;
        /**
         * infoCoverUrl and listCoverUrl are separate fields; neither falls back to the other when
         * empty.
         */
        public String infoCoverUrl;
        public String listCoverUrl;
        public String operationalLabel;
        public String sourceType;
        /**
         * Starts null rather than empty when nothing sets it.
         */
        public List<String> tags;
        public String themeLabel;
        public String title;
        public int userId;

        public long getCreationTime() {
            return creationTime;
        }

        public int getId() {
            return id;
        }

        public String getInfoCoverUrl() {
            return infoCoverUrl;
        }

        public String getListCoverUrl() {
            return listCoverUrl;
        }

        public String getOperationalLabel() {
            return operationalLabel;
        }

        public String getSourceType() {
            return sourceType;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getThemeLabel() {
            return themeLabel;
        }

        public String getTitle() {
            return title;
        }

        public int getUserId() {
            return userId;
        }

        public void setCreationTime(long creationTime) {
            this.creationTime = creationTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInfoCoverUrl(String infoCoverUrl) {
            this.infoCoverUrl = infoCoverUrl;
        }

        public void setListCoverUrl(String listCoverUrl) {
            this.listCoverUrl = listCoverUrl;
        }

        public void setOperationalLabel(String operationalLabel) {
            this.operationalLabel = operationalLabel;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setThemeLabel(String themeLabel) {
            this.themeLabel = themeLabel;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}

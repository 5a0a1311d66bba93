/*
 * Request to update a user's labels. The outer object holds one StyleConfigParams, which carries
 * two separate lists of label ids.
 */
package com.mirotro.secret.commonlibs.dao.model.req.user;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.util.List;

public class ReqUpdateUserLabelParams extends ReqDataBaseModel {
    public StyleConfigParams styleConfig;

    /**
     * The style config is kept by reference, so later changes to that object still show in this
     * request.
     */
    public ReqUpdateUserLabelParams(StyleConfigParams styleConfig) {
        this.styleConfig = styleConfig;
    }

    public StyleConfigParams getStyleConfig() {
        return styleConfig;
    }

    public void setStyleConfig(StyleConfigParams styleConfig) {
        this.styleConfig = styleConfig;
    }

    /**
     * Static nested class, so it can be built without an outer ReqUpdateUserLabelParams instance.
     */
    public static class StyleConfigParams {
        public List<Long> interestLabels;//兴趣
        public List<Long> labels;//风格

        public StyleConfigParams() {
        }

        /**
         * Sets only labels; interestLabels remains null.
         */
        public StyleConfigParams(List<Long> labels) {
            this.labels = labels;
        }

        public List<Long> getInterestLabels() {
            return interestLabels;
        }

        public List<Long> getLabels() {
            return labels;
        }

        public void setInterestLabels(List<Long> interestLabels) {
            this.interestLabels = interestLabels;
        }

        public void setLabels(List<Long> labels) {
            this.labels = labels;
        }
    }
}

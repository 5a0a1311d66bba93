/*
 * Plain data holder for a nested result. The outer object wraps one ResultBeanX, which carries an
 * int code, a message and a ResultBean. ResultBean pairs an overall suggestion string with a
 * ScenesBean. ScenesBean holds three per-scene beans, each with its own suggestion string, and two
 * of those scenes also hold lists of details with a score, a label and a suggestion. Every field
 * is public and also has a getter and setter, so values can be read or filled either way; nothing
 * is validated or computed here.
 */
package com.mirotro.secret.commonlibs.dao.db.entity.im;

import java.util.List;

public class ResSendorModel {
    /**
     * Null until set, so callers must check it before reading getCode() or anything deeper.
     */
    public ResultBeanX result;

    public ResultBeanX getResult() {
        return result;
    }

    public void setResult(ResultBeanX result) {
        this.result = result;
    }

    public static class ResultBeanX {
        /**
         * Primitive, so it reads 0 when never set rather than null; a zero code cannot be told
         * apart from a missing one.
         */
        public int code;
        public String message;
        /**
         * Inner result with the same field name as the outer one; the two levels are different
         * types, ResultBeanX and ResultBean.
         */
        public ResultBean result;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {
            public ScenesBean scenes;
            /**
             * Overall suggestion, kept separate from the per-scene suggestion strings inside
             * scenes.
             */
            public String suggestion;

            public ScenesBean getScenes() {
                return scenes;
            }

            public void setScenes(ScenesBean scenes) {
                this.scenes = scenes;
            }

            public String getSuggestion() {
                return suggestion;
            }

            public void setSuggestion(String suggestion) {
                this.suggestion = suggestion;
            }

            public static class ScenesBean {
                /**
                 * Each of the three scenes is null until set, and each is read independently of
                 * the others.
                 */
                public PoliticianBean politician;
                public PulpBean pulp;
                public TerrorBean terror;

                public PoliticianBean getPolitician() {
                    return politician;
                }

                public void setPolitician(PoliticianBean politician) {
                    this.politician = politician;
                }

                public PulpBean getPulp() {
                    return pulp;
                }

                public void setPulp(PulpBean pulp) {
                    this.pulp = pulp;
                }

                public TerrorBean getTerror() {
                    return terror;
                }

                public void setTerror(TerrorBean terror) {
                    this.terror = terror;
                }

                /**
                 * Unlike the other two scenes, it has only a suggestion and no details list.
                 */
                public static class PoliticianBean {

                    public String suggestion;

                    public String getSuggestion() {
                        return suggestion;
                    }

                    public void setSuggestion(String suggestion) {
                        this.suggestion = suggestion;
                    }
                }

                public static class PulpBean {

                    public String suggestion;
                    /**
                     * The setter stores the list reference as given and the getter returns that
                     * same list, so changes made through either are visible to this holder.
                     */
                    public List<DetailsBean> details;

                    public List<DetailsBean> getDetails() {
                        return details;
                    }

                    public void setDetails(List<DetailsBean> details) {
                        this.details = details;
                    }

                    public String getSuggestion() {
                        return suggestion;
                    }

                    public void setSuggestion(String suggestion) {
                        this.suggestion = suggestion;
                    }

                    /**
                     * Score defaults to 0.0 and the strings default to null when they are not set.
                     */
                    public static class DetailsBean {
                        public double score;
                        public String label;
                        public String suggestion;

                        public double getScore() {
                            return score;
                        }

                        public void setScore(double score) {
                            this.score = score;
                        }

                        public String getLabel() {
                            return label;
                        }

                        public void setLabel(String label) {
                            this.label = label;
                        }

                        public String getSuggestion() {
                            return suggestion;
                        }

                        public void setSuggestion(String suggestion) {
                            this.suggestion = suggestion;
                        }
                    }

                }

                /**
                 * Same shape as PulpBean: a suggestion plus a details list whose reference is kept
                 * as given.
                 */
                public static class TerrorBean {

                    public String suggestion;
                    public List<DetailsBeanX> details;

                    public String getSuggestion() {
                        return suggestion;
                    }

                    public void setSuggestion(String suggestion) {
                        this.suggestion = suggestion;
                    }

                    public List<DetailsBeanX> getDetails() {
                        return details;
                    }

                    public void setDetails(List<DetailsBeanX> details) {
                        this.details = details;
                    }

                    /**
                     * Same three fields as DetailsBean but a separate type, so a List<DetailsBean>
                     * cannot be passed to setDetails here without converting each element.
                     */
                    public static class DetailsBeanX {
                        public double score;
                        public String label;
                        public String suggestion;

                        public double getScore() {
                            return score;
                        }

                        public void setScore(double score) {
                            this.score = score;
                        }

                        public String getLabel() {
                            return label;
                        }

                        public void setLabel(String label) {
                            this.label = label;
                        }

                        public String getSuggestion() {
                            return suggestion;
                        }

                        public void setSuggestion(String suggestion) {
                            this.suggestion = suggestion;
                        }
                    }
                }
            }
        }
    }
}

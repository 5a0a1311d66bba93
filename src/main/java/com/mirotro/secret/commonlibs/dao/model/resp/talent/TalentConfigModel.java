/*
 * Holds two lists of strings for talent settings, exposed through plain getters and setters that
 * neither copy nor null-check, so callers read and write the live lists.
 */
package com.mirotro.secret.commonlibs.dao.model.resp.talent;

import java.io.Serializable;
import java.util.List;

public class TalentConfigModel implements Serializable {

    /**
     * 擅长的领域
     */
    public List<String> goodAtField;
    /**
     * 团队规模
     */
    public List<String> teamSize;

    public List<String> getGoodAtField() {
        return goodAtField;
    }

    public List<String> getTeamSize() {
        return teamSize;
    }

    public void setGoodAtField(List<String> goodAtField) {
        this.goodAtField = goodAtField;
    }

    public void setTeamSize(List<String> teamSize) {
        this.teamSize = teamSize;
    }
}

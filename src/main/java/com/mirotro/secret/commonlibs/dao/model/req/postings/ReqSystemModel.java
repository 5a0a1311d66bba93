/*
 * Describes a system message query with plain settable fields: message channels, read status, a
 * single trigger type, a list of trigger types and a type string. Unlike ReqDataSystemModel, it
 * does not extend ReqDataBaseModel.
 */
package com.mirotro.secret.commonlibs.dao.model.req.postings;

import java.io.Serializable;
import java.util.List;

public class ReqSystemModel implements Serializable {

    public List<String> mesChannelList;
    public String readStatus;
    /**
     * triggerType and triggerTypeList are separate fields, and setting one does not touch the
     * other. Both can be sent at once, and nothing here keeps them consistent.
     */
    public String triggerType;
    public List<String> triggerTypeList;
    public String type;

    /**
     * Sets only triggerType; every other field stays null.
     */
    public ReqSystemModel(String triggerType) {
        this.triggerType = triggerType;
    }

    public List<String> getMesChannelList() {
        return mesChannelList;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public List<String> getTriggerTypeList() {
        return triggerTypeList;
    }

    public String getType() {
        return type;
    }

    public void setMesChannelList(List<String> mesChannelList) {
        this.mesChannelList = mesChannelList;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public void setTriggerTypeList(List<String> triggerTypeList) {
        this.triggerTypeList = triggerTypeList;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The empty form leaves all five fields null.
     */
    public ReqSystemModel(){

    }
}

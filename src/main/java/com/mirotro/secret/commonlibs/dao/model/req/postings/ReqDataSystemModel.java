/*
 * Carries two string lists, message channels and trigger types, on top of ReqDataBaseModel's
 * fields. Both start null and are set only through setters, which keep the caller's list
 * references.
 */
package com.mirotro.secret.commonlibs.dao.model.req.postings;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.io.Serializable;
import java.util.List;

public class ReqDataSystemModel extends ReqDataBaseModel implements Serializable {
    public List<String> mesChannelList;
    public List<String> triggerTypeList;

    public List<String> getMesChannelList() {
        return mesChannelList;
    }

    public List<String> getTriggerTypeList() {
        return triggerTypeList;
    }

    public void setMesChannelList(List<String> mesChannelList) {
        this.mesChannelList = mesChannelList;
    }

    public void setTriggerTypeList(List<String> triggerTypeList) {
        this.triggerTypeList = triggerTypeList;
    }
}

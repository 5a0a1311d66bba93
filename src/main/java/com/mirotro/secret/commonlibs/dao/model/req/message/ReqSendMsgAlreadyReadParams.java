/*
 * Holds a list of message channel strings for an already-read request, plus the fields of
 * ReqDataBaseModel. The list from the constructor is kept by reference, so later edits to it are
 * seen here.
 */
package com.mirotro.secret.commonlibs.dao.model.req.message;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

import java.util.List;

public class ReqSendMsgAlreadyReadParams extends ReqDataBaseModel {
    public List<String> mesChannelList;

    public ReqSendMsgAlreadyReadParams(List<String> mesChannelList) {
        this.mesChannelList = mesChannelList;
    }

    public List<String> getMesChannelList() {
        return mesChannelList;
    }

    public void setMesChannelList(List<String> mesChannelList) {
        this.mesChannelList = mesChannelList;
    }
}

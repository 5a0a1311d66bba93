/*
 * Wraps a list of message channel strings. Unlike ReqSendMsgAlreadyReadParams, it neither extends
 * ReqDataBaseModel nor implements Serializable.
 */
package com.mirotro.secret.commonlibs.dao.model.req.message;

import java.util.List;

public class ReqMsgParams {

    public List<String> mesChannelList;

    public ReqMsgParams(List<String> mesChannelList) {
        this.mesChannelList = mesChannelList;
    }

    public List<String> getMesChannelList() {
        return mesChannelList;
    }

    public void setMesChannelList(List<String> mesChannelList) {
        this.mesChannelList = mesChannelList;
    }
}

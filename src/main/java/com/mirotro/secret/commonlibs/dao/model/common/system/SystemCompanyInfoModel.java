/*
 * Carries the OfficialQQ, OfficialTel and OfficialWeChat contact strings, reached from
 * SystemConfigModel through its CompanyInfo field. The setters assign the capitalised fields
 * without a this qualifier, which works because no parameter shares their names.
 */
package com.mirotro.secret.commonlibs.dao.model.common.system;

import java.io.Serializable;

public class SystemCompanyInfoModel implements Serializable {
    public String OfficialQQ;
    public String OfficialTel;
    public String OfficialWeChat;

    public String getOfficialQQ() {
        return OfficialQQ;
    }

    public String getOfficialTel() {
        return OfficialTel;
    }

    public String getOfficialWeChat() {
        return OfficialWeChat;
    }

    public void setOfficialQQ(String officialQQ) {
        OfficialQQ = officialQQ;
    }

    public void setOfficialTel(String officialTel) {
        OfficialTel = officialTel;
    }

    public void setOfficialWeChat(String officialWeChat) {
        OfficialWeChat = officialWeChat;
    }

}

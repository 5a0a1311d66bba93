/*
 * Top-level system configuration bundling the app version, business rules, the
 * VipReceiveRewardDate holder and company contact info. Only getBizRule guards against an empty
 * value; the other getters return their field as stored, which may be null.
 */
package com.mirotro.secret.commonlibs.dao.model.common.system;

import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import java.io.Serializable;

public class SystemConfigModel implements Serializable {

    public AppVersion AppVersion;
    public BizRule BizRule;
    public SysFakeDataConfig SysFakeDataConfig;
    public SystemCompanyInfoModel CompanyInfo;

    public com.mirotro.secret.commonlibs.dao.model.common.system.AppVersion getAppVersion() {
        return AppVersion;
    }

    public BizRule getBizRule() {
        // When EmptyUtils reports the field empty, a fresh BizRule is built on each call and not
        // stored, so values set on it are lost by the next call. Otherwise the stored object is
        // returned.
        return EmptyUtils.isEmpty(BizRule) ? new BizRule() : BizRule;
    }

    public SystemCompanyInfoModel getCompanyInfo() {
        return CompanyInfo;
    }

    public SysFakeDataConfig getSysFakeDataConfig() {
        return SysFakeDataConfig;
    }

    public void setAppVersion(com.mirotro.secret.commonlibs.dao.model.common.system.AppVersion appVersion) {
        AppVersion = appVersion;
    }

    public void setBizRule(BizRule bizRule) {
        BizRule = bizRule;
    }

    public void setCompanyInfo(SystemCompanyInfoModel companyInfo) {
        CompanyInfo = companyInfo;
    }

    public void setSysFakeDataConfig(SysFakeDataConfig sysFakeDataConfig) {
        SysFakeDataConfig = sysFakeDataConfig;
    }
}

/*
 * Request body for binding a XinGe token; it is built around the token, and account is filled in
 * later.
 */
package com.mirotro.secret.commonlibs.dao.model.common.xinge;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

public class ReqBindXinGeModel extends ReqDataBaseModel {
    public String token;
    public String account;
    public String equipmentType;

    public ReqBindXinGeModel(String token) {
        this.token = token;
        // Presets equipmentType to "Android", so callers only change it through setEquipmentType;
        // account stays null until setAccount is called.
        this.equipmentType = "Android";
    }

    public String getAccount() {
        return account;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public String getToken() {
        return token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

package com.mirotro.secret.commonlibs.dao.model.req.user;

import com.mirotro.secret.commonlibs.dao.model.base.ReqDataBaseModel;

/**
 * 类描述: 修改生日 (only named in ApiPOSTService.updateUserBirthday; nothing builds it yet)
 */
public class ReqUpdateBirthdayParams extends ReqDataBaseModel {
}

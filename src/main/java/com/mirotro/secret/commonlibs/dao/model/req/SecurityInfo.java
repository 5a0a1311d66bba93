package com.mirotro.secret.commonlibs.dao.model.req;

import java.io.Serializable;

/**
 * 类描述: 上传凭证 (response of ApiGETService.generatePutParamsByJpg; no field is read)
 */
public class SecurityInfo implements Serializable {
}

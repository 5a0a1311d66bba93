package com.mirotro.secret.commonlibs.dao.model.base;

import java.io.Serializable;

/**
 * 类描述:空请求实体,用于请求参数可能为空的情况
 */
public class ReqBlankObjModel implements Serializable {
}

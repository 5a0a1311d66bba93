package com.mirotro.secret.commonlibs.dao.model.resp.video;

import java.io.Serializable;

/**
 * 类描述: 学习记录中的课节 (no field is read)
 */
public class DetailModel implements Serializable {
}

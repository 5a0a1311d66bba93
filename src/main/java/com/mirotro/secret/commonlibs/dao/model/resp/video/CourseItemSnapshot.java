package com.mirotro.secret.commonlibs.dao.model.resp.video;

import java.io.Serializable;

/**
 * 类描述: 课节快照 (no field is read)
 */
public class CourseItemSnapshot implements Serializable {
}

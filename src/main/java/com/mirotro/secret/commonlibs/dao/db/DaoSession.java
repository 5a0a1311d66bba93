package com.mirotro.secret.commonlibs.dao.db;

import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One greenDAO session: holds a DAO per entity, each with its own copy of the DAO config and its
 * identity scope. Written by hand in the shape greenDAO 3 generates.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig recordCourseModelDaoConfig;

    private final RecordCourseModelDao recordCourseModelDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        recordCourseModelDaoConfig = daoConfigMap.get(RecordCourseModelDao.class).clone();
        recordCourseModelDaoConfig.initIdentityScope(type);

        recordCourseModelDao = new RecordCourseModelDao(recordCourseModelDaoConfig, this);

        registerDao(RecordCourseModel.class, recordCourseModelDao);
    }

    public RecordCourseModelDao getRecordCourseModelDao() {
        return recordCourseModelDao;
    }
}

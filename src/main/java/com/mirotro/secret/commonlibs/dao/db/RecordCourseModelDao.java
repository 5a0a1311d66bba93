/*
 * Maps RecordCourseModel objects to and from the RECORD_COURSE_MODEL table for greenDAO. DaoMaster
 * calls createTable and dropTable. The bindValues methods fill insert and update statements in
 * column order, and the readEntity methods rebuild an entity from a cursor starting at a given
 * column offset. The two converter fields turn the detail and the course snapshot into TEXT and
 * back; a null object is stored as SQL NULL and read back as null. The course id is both the
 * primary key and the entity key, so a row is identified by its course.
 */
package com.mirotro.secret.commonlibs.dao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.CourseModel_Convert;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseDetailModel;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseDetailModel_Convert;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the table "RECORD_COURSE_MODEL": one study record per course, keyed by the course id.
 * The detail and the course snapshot are stored as JSON text through their converters.
 * Written by hand in the shape greenDAO 3 generates.
 */
public class RecordCourseModelDao extends AbstractDao<RecordCourseModel, Long> {

    public static final String TABLENAME = "RECORD_COURSE_MODEL";

    /**
     * Properties of entity RecordCourseModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * These ordinals 0 to 3 match the bind indexes 1 to 4 in bindValues (ordinal plus one) and
         * the cursor offsets in readEntity; moving a column means changing all three places.
         */
        public final static Property CourseId = new Property(0, long.class, "courseId", true, "COURSE_ID");
        public final static Property NeedSync = new Property(1, boolean.class, "needSync", false, "NEED_SYNC");
        public final static Property Detail = new Property(2, String.class, "detail", false, "DETAIL");
        public final static Property CourseSnapshot = new Property(3, String.class, "courseSnapshot", false, "COURSE_SNAPSHOT");
    }

    /**
     * Each DAO holds one instance of each converter, shared by every bind and every read.
     */
    private final RecordCourseDetailModel_Convert detailConverter = new RecordCourseDetailModel_Convert();
    private final CourseModel_Convert courseSnapshotConverter = new CourseModel_Convert();

    public RecordCourseModelDao(DaoConfig config) {
        super(config);
    }

    public RecordCourseModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running against an existing table leaves it as it is instead of
        // failing; DaoMaster.OpenHelper passes false because it only creates tables on a new
        // database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_COURSE_MODEL\" (" +
                "\"COURSE_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: courseId
                "\"NEED_SYNC\" INTEGER NOT NULL ," + // 1: needSync
                "\"DETAIL\" TEXT," + // 2: detail
                "\"COURSE_SNAPSHOT\" TEXT);"); // 3: courseSnapshot
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_COURSE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordCourseModel entity) {
        // Statements are reused, so old bindings must be cleared first; otherwise a null detail or
        // snapshot, which skips its bind, would keep the value from the previous row instead of
        // becoming NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCourseId());
        // needSync is stored as INTEGER 1 or 0; readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(2, entity.getNeedSync() ? 1L : 0L);

        RecordCourseDetailModel detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(3, detailConverter.convertToDatabaseValue(detail));
        }

        CourseModel courseSnapshot = entity.getCourseSnapshot();
        if (courseSnapshot != null) {
            stmt.bindString(4, courseSnapshotConverter.convertToDatabaseValue(courseSnapshot));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordCourseModel entity) {
        // Same binding as the DatabaseStatement variant above, for the raw SQLiteStatement path;
        // the two must be kept identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCourseId());
        stmt.bindLong(2, entity.getNeedSync() ? 1L : 0L);

        RecordCourseDetailModel detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(3, detailConverter.convertToDatabaseValue(detail));
        }

        CourseModel courseSnapshot = entity.getCourseSnapshot();
        if (courseSnapshot != null) {
            stmt.bindString(4, courseSnapshotConverter.convertToDatabaseValue(courseSnapshot));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's columns, which begin at offset.
        return cursor.getLong(offset + 0);
    }

    @Override
    public RecordCourseModel readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, and each converter is called
        // only when its column is not NULL.
        return new RecordCourseModel( //
                cursor.getLong(offset + 0), // courseId
                cursor.getShort(offset + 1) != 0, // needSync
                cursor.isNull(offset + 2) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 2)), // detail
                cursor.isNull(offset + 3) ? null : courseSnapshotConverter.convertToEntityProperty(cursor.getString(offset + 3)) // courseSnapshot
        );
    }

    @Override
    public void readEntity(Cursor cursor, RecordCourseModel entity, int offset) {
        // Fills an entity already in memory instead of creating a new one, with the same column
        // rules as the method above.
        entity.setCourseId(cursor.getLong(offset + 0));
        entity.setNeedSync(cursor.getShort(offset + 1) != 0);
        entity.setDetail(cursor.isNull(offset + 2) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setCourseSnapshot(cursor.isNull(offset + 3) ? null : courseSnapshotConverter.convertToEntityProperty(cursor.getString(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(RecordCourseModel entity, long rowId) {
        // COURSE_ID is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid; inserting courseId
        // 42 returns rowId 42, and writing it back keeps the entity equal to its stored key.
        entity.setCourseId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RecordCourseModel entity) {
        // A null entity has no key, so null is returned rather than throwing.
        if (entity != null) {
            return entity.getCourseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordCourseModel entity) {
        // courseId is a primitive long, so every entity carries some key value, and asking whether
        // one is set is reported as unsupported.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // RecordCourseModel has setters, so greenDAO may change its instances, as
        // updateKeyAfterInsert does.
        return true;
    }

}

/*
 * Keeps per-course study records in a local greenDAO table and merges them with the server's
 * study-history query. Writes run on a background thread and mark records for upload. Queries read
 * the table on a background thread, fill gaps from the server, sort the list, and hand it to the
 * caller on the UI thread. syncLocalData2Service uploads the flagged records. It clears a record's
 * flag only if that record was not changed during the upload.
 */
package com.mirotro.secret.commonlibs.dao.biz;

import com.mirotro.secret.commonlibs.dao.db.RecordCourseModelDao;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.db.helper.DaoManger;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.course.ReqRecordCourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.CloneUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;

import app.listener.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CourseRecordBiz {
    public static final String TAG = "CourseRecordBiz";
    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully
     * constructed object to other threads.
     */
    public static volatile CourseRecordBiz inst;
    public static final Object s_lockObj = new Object();

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two racing threads from each creating an instance.
     */
    public static CourseRecordBiz getInstance() {
        if (inst == null) {
            synchronized (s_lockObj) {
                if (inst == null) {
                    inst = new CourseRecordBiz();
                }
            }
        }
        return inst;
    }

    // Stores a locally changed record and marks it for upload.
    public void db_insertOrReplace(RecordCourseModel recordCourseModel) {
        // The passed object is changed and saved later on a worker thread, not during this call.
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                // This timestamp sets the newest-first order in onResultByQueryAll.
                // syncLocalData2Service also compares it to tell whether a record changed while it
                // was being uploaded.
                recordCourseModel.getDetail().setLastRecordTime(System.currentTimeMillis());
                // This flag makes db_queryAllByNeedSync pick up the record on the next sync.
                recordCourseModel.setNeedSync(true);
                // insertOrReplace overwrites any existing row with the same primary key instead of
                // failing.
                DaoManger.getInstance().getRecordCourseModelDao().insertOrReplace(recordCourseModel);
            }
        });
    }

    // Stores a record that is already in sync with the server.
    public void db_insertSynced(RecordCourseModel recordCourseModel) {
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                // lastRecordTime is left as it is here, so the stored time still matches the
                // uploaded copy.
                recordCourseModel.setNeedSync(false);
                DaoManger.getInstance().getRecordCourseModelDao().insertOrReplace(recordCourseModel);
            }
        });
    }

    /**
     * Runs on the calling thread; every caller in this class is already off the UI thread.
     * greenDAO's unique() returns null when no row matches and throws if more than one does.
     */
    private RecordCourseModel db_query(long courseId) {
        QueryBuilder<RecordCourseModel> queryBuilder = DaoManger.getInstance()
                .getRecordCourseModelDao().queryBuilder();
        queryBuilder.where(RecordCourseModelDao.Properties.CourseId.eq(courseId));
        return queryBuilder.unique();
    }

    /**
     * An IN query returns rows in no guaranteed order, so onResultByQueryCourseIds sorts them
     * again by the requested id order.
     */
    private List<RecordCourseModel> db_query(List<Long> courseIds) {
        QueryBuilder<RecordCourseModel> queryBuilder = DaoManger.getInstance()
                .getRecordCourseModelDao().queryBuilder();
        queryBuilder.where(RecordCourseModelDao.Properties.CourseId.in(courseIds));
        return queryBuilder.list();
    }

    private List<RecordCourseModel> db_queryAll() {
        return DaoManger.getInstance().getRecordCourseModelDao().loadAll();
    }

    /**
     * Selects only rows written through db_insertOrReplace that no later db_insertSynced has
     * cleared.
     */
    private List<RecordCourseModel> db_queryAllByNeedSync() {
        QueryBuilder<RecordCourseModel> queryBuilder = DaoManger.getInstance()
                .getRecordCourseModelDao().queryBuilder();
        queryBuilder.where(RecordCourseModelDao.Properties.NeedSync.eq(true));
        return queryBuilder.list();
    }

    public void db_deleteAll() {
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                DaoManger.getInstance().getRecordCourseModelDao().deleteAll();
            }
        });
    }

    /**
     * Reads every local row first, then sends an unfiltered request for the server's full list. A
     * non-empty page is merged with the local rows. An empty result or an error returns the local
     * rows alone. Nothing fetched here is written back to the table.
     */
    public void queryAll(final ResultCallback<List<RecordCourseModel>> resultCallback) {
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                final List<RecordCourseModel> dbRecordCourseModels = db_queryAll();
                ReqRecordCourseModel reqRecordCourseModel = new ReqRecordCourseModel();
                ApiHelper.post().UserStudyHistoryViewQueryMyAll(reqRecordCourseModel)
                        .compose(SchedulerTransformer.<PageModel<RecordCourseModel>>transformerSync())
                        .subscribe(new RetrofitCallback<PageModel<RecordCourseModel>>() {
                            @Override
                            public void onSuccess(PageModel<RecordCourseModel> result) {
                                super.onSuccess(result);
                                if (EmptyUtils.isNotEmpty(result)) {
                                    // The merged list is the server's content list itself, changed
                                    // in place.
                                    List<RecordCourseModel> recordCourseModels = getJoinRecordCourseModels(result.getContent(), dbRecordCourseModels);
                                    onResultByQueryAll(recordCourseModels, resultCallback);
                                } else {
                                    onResultByQueryAll(dbRecordCourseModels, resultCallback);
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                onResultByQueryAll(dbRecordCourseModels, resultCallback);
                            }
                        });
            }
        });
    }

    // Puts local records the server doesn't know yet in front of the server's list.
    private List<RecordCourseModel> getJoinRecordCourseModels(List<RecordCourseModel> serviceData, List<RecordCourseModel> dbData) {
        // The server copy wins when both sides hold the same courseId. Each pass scans the whole
        // server list, so the cost is local count times server count.
        for (RecordCourseModel recordCourseModel : dbData) {
            if (!isContain(serviceData, recordCourseModel)) {
                // Inserting at index 0 puts unknown local records ahead of the server's. For
                // example, server [A,B] and local [B,C] become [C,A,B]. The sort that follows
                // decides the final order anyway.
                serviceData.add(0, recordCourseModel);
            }
        }
        return serviceData;
    }

    /**
     * Records are matched by courseId alone; other fields are not compared.
     */
    private boolean isContain(List<RecordCourseModel> data, RecordCourseModel recordCourseModel) {
        for (RecordCourseModel recordCourseModel1 : data) {
            if (recordCourseModel1.getCourseId() == recordCourseModel.getCourseId()) {
                return true;
            }
        }
        return false;
    }

    // Newest record first.
    private void onResultByQueryAll(List<RecordCourseModel> data, final ResultCallback<List<RecordCourseModel>> resultCallback) {
        // Long.compare sorts descending without the overflow risk of subtracting two long times.
        // For example, times 100 and 300 put the 300 record first.
        Collections.sort(data, new Comparator<RecordCourseModel>() {
            @Override
            public int compare(RecordCourseModel o1, RecordCourseModel o2) {
                return Long.compare(o2.getDetail().getLastRecordTime(), o1.getDetail().getLastRecordTime());
            }
        });
        // The list is sorted on the worker thread, and only the callback itself is posted to the
        // UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resultCallback.onResult(data);
            }
        });
    }


    /**
     * A local row is returned as it is. Otherwise the server is asked for this one id. If that
     * call returns nothing or fails, a new record from RecordCourseModel.newInstance is returned.
     * A record fetched from the server is not saved locally here.
     */
    public void queryByCourseId(final long courseId, final ResultCallback<RecordCourseModel> resultCallback) {
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                final RecordCourseModel recordCourseModel = db_query(courseId);
                if (recordCourseModel != null) {
                    onResult(recordCourseModel, resultCallback);
                } else {
                    ReqRecordCourseModel reqRecordCourseModel = new ReqRecordCourseModel(courseId);
                    ApiHelper.post().UserStudyHistoryViewQueryMyAll(reqRecordCourseModel)
                            .compose(SchedulerTransformer.<PageModel<RecordCourseModel>>transformerSync())
                            .subscribe(new RetrofitCallback<PageModel<RecordCourseModel>>() {
                                @Override
                                public void onSuccess(PageModel<RecordCourseModel> result) {
                                    super.onSuccess(result);
                                    if (EmptyUtils.isNotEmpty(result.getContent())) {
                                        // The request carries a single courseId, so only the first
                                        // item of the page is used.
                                        onResult(result.getContent().get(0), resultCallback);
                                    } else {
                                        onResult(RecordCourseModel.newInstance(courseId), resultCallback);
                                    }
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    onResult(RecordCourseModel.newInstance(courseId), resultCallback);
                                }
                            });
                }
            }
        });
    }

    /**
     * Only ids missing locally are requested from the server. If the server returns some content,
     * only those records are added, and ids it leaves out stay missing from the result. An empty
     * reply or an error adds a new placeholder for every missing id.
     */
    public void queryByCourseIds(final List<Long> courseIds, final ResultCallback<List<RecordCourseModel>> resultCallback) {
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                final List<RecordCourseModel> recordCourseModels = db_query(courseIds);
                final List<Long> differenceCourseIds = getDifferenceCourseIds(courseIds, recordCourseModels);
                if (EmptyUtils.isEmpty(differenceCourseIds)) {
                    onResultByQueryCourseIds(courseIds, recordCourseModels, resultCallback);
                } else {
                    ReqRecordCourseModel reqRecordCourseModel = new ReqRecordCourseModel(differenceCourseIds);
                    ApiHelper.post().UserStudyHistoryViewQueryMyAll(reqRecordCourseModel)
                            .compose(SchedulerTransformer.<PageModel<RecordCourseModel>>transformerSync())
                            .subscribe(new RetrofitCallback<PageModel<RecordCourseModel>>() {
                                @Override
                                public void onSuccess(PageModel<RecordCourseModel> result) {
                                    super.onSuccess(result);
                                    if (EmptyUtils.isNotEmpty(result.getContent())) {
                                        recordCourseModels.addAll(result.getContent());
                                        onResultByQueryCourseIds(courseIds, recordCourseModels, resultCallback);
                                    } else {
                                        recordCourseModels.addAll(RecordCourseModel.newInstance(differenceCourseIds));
                                        onResultByQueryCourseIds(courseIds, recordCourseModels, resultCallback);
                                    }
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    recordCourseModels.addAll(RecordCourseModel.newInstance(differenceCourseIds));
                                    onResultByQueryCourseIds(courseIds, recordCourseModels, resultCallback);
                                }
                            });
                }
            }
        });
    }

    // Course ids that have no local record.
    private List<Long> getDifferenceCourseIds(List<Long> courseIds, List<RecordCourseModel> recordCourseModels) {
        // When no local rows exist, this returns the caller's own list object, not a copy.
        if (EmptyUtils.isEmpty(recordCourseModels)) {
            return courseIds;
        }
        List<Long> recordCourseModelIds = new ArrayList<>();
        for (RecordCourseModel recordCourseModel : recordCourseModels) {
            recordCourseModelIds.add(recordCourseModel.getCourseId());
        }
        // Copies the list so that removeAll does not change the caller's courseIds. For example,
        // requested [1,2,3] with local [2] gives [1,3].
        List<Long> differenceCourseIds = new ArrayList<>(courseIds);
        differenceCourseIds.removeAll(recordCourseModelIds);
        return differenceCourseIds;
    }


    // Keeps the order of the requested course ids.
    private void onResultByQueryCourseIds(final List<Long> courseIds, final List<RecordCourseModel> data, final ResultCallback<List<RecordCourseModel>> resultCallback) {
        Collections.sort(data, new Comparator<RecordCourseModel>() {
            @Override
            public int compare(RecordCourseModel o1, RecordCourseModel o2) {
                return courseIds.indexOf(o1.getCourseId()) - courseIds.indexOf(o2.getCourseId());
            }
        });
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resultCallback.onResult(data);
            }
        });
    }

    /**
     * Each flagged record is uploaded with its own request, and the requests are not serialized.
     */
    public void syncLocalData2Service() {
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                List<RecordCourseModel> recordCourseModels = db_queryAllByNeedSync();
                if (EmptyUtils.isEmpty(recordCourseModels)) {
                    return;
                }
                for (final RecordCourseModel recordCourseModel : recordCourseModels) {
                    // The snapshot is cleared on recordCourseModel1 only. After a successful
                    // upload, the stored record is read again and written back through
                    // db_insertSynced only if it has not changed since the copy was taken.
                    RecordCourseModel recordCourseModel1 = CloneUtils.deepClone(recordCourseModel, RecordCourseModel.class);
                    // A record that fails to clone is skipped and keeps needSync true, so a later
                    // sync tries it again.
                    if (recordCourseModel1 == null) {
                        continue;
                    }
                    recordCourseModel1.setCourseSnapshot(null);
                    ApiHelper.post().UserStudyHistoryTransactorSave(recordCourseModel1)
                            .compose(SchedulerTransformer.<String>transformerSync())
                            .subscribe(new RetrofitCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    SimLogUtils.d(TAG, "-------上传最新学习记录至服务器-------courseId:" + recordCourseModel1.getCourseId() + "----result----:" + result);
                                    // The row is read again because db_insertOrReplace may have
                                    // saved a newer version while the upload was in flight.
                                    RecordCourseModel current = db_query(recordCourseModel1.getCourseId());
                                    // Equal timestamps mean nothing changed since the copy was
                                    // taken. For example, if the copy has 1000 and an edit saved
                                    // 1200 in the meantime, the flag stays set and the 1200
                                    // version is uploaded next time.
                                    if (current != null && Long.compare(current.getDetail().getLastRecordTime(),
                                            recordCourseModel1.getDetail().getLastRecordTime()) == 0) {
                                        // Clears the flag on the freshly read row, which still has
                                        // its snapshot. The write runs on another worker thread.
                                        db_insertSynced(current);
                                    }
                                }

                                @Override
                                public void onError(String errorMessage) {
                                }
                            });
                }

            }
        });
    }

    private void onResult(final RecordCourseModel recordCourseModel, final ResultCallback<RecordCourseModel> resultCallback) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resultCallback.onResult(recordCourseModel);
            }
        });
    }

    /**
     * Searches only the given list, not the database. It returns the first record with a matching
     * id, or a new record when none matches.
     */
    public static RecordCourseModel getRecordCourseByCourseId(long courseId, List<RecordCourseModel> recordCourseModels) {
        for (RecordCourseModel recordCourseModel : recordCourseModels) {
            if (courseId == recordCourseModel.getCourseId()) {
                return recordCourseModel;
            }
        }
        return RecordCourseModel.newInstance(courseId);
    }
}

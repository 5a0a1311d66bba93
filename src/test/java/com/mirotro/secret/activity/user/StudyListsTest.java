/*
 * Tests the recent-study, bought-course and collected-course screens against the backend's Store,
 * whose JSON lists the tests edit directly. Each screen is opened through open, which runs the
 * AppRouter route and builds the activity from the intent it started. rowOf, nextStarted and click
 * then find rows, check which screen a tap started and press dialog buttons. Recent study merges
 * study records in the store, added by addStoreRecord, with rows in the app's local database,
 * added by addLocalRecord. setUp resets the database singleton and empties that table, and
 * tearDown takes out of the store every course addCourse put in, so later tests see the seeded
 * course list.
 */
package com.mirotro.secret.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.db.DaoMaster;
import com.mirotro.secret.commonlibs.dao.db.RecordCourseModelDao;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseDetailModel;
import com.mirotro.secret.commonlibs.dao.db.entity.recordcourse.RecordCourseModel;
import com.mirotro.secret.commonlibs.dao.db.helper.DaoManger;
import com.mirotro.secret.commonlibs.dao.db.helper.MySQLiteOpenHelper;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.base.AppRouter;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Store;

/** Recent study with recommendations, the bought courses and the collected ones. */
@RunWith(RobolectricTestRunner.class)
public class StudyListsTest {
    /**
     * Courses this test put into the store, removed again in tearDown.
     */
    private final List<JsonObject> addedCourses = new ArrayList<>();
    private Application app;
    private Store store;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        store = TestSupport.backend().store();
        app = RuntimeEnvironment.getApplication();
        DaoManger.inst = null; // the local study records of this test's app
        // Emptying the table means the only local records are those a test adds.
        DaoManger.getInstance().getRecordCourseModelDao().deleteAll();
    }

    @After
    public void tearDown() {
        store.courses.removeAll(addedCourses);
    }

    @Test
    public void recentStudyMergesStoreAndLocalRecordsAndClearsThem() {
        long uid = TestSupport.login("13800000003").getId();
        // Existing store records for this user are dropped so only the two added below are listed.
        store.studyRecords.removeIf(r -> Store.L(r, "userId") == uid);
        // The store record is two hours old (7,200,000 ms) and the local one is one minute old, so
        // the local course is expected first, at row 0.
        addStoreRecord(uid, 2001, 5002, System.currentTimeMillis() - 7_200_000L);
        addLocalRecord(2002, "每天十分钟冥想入门", System.currentTimeMillis() - 60_000L);
        // An app update that raises the schema keeps the local records.
        new MySQLiteOpenHelper(app, DaoManger.DB_NAME).onUpgrade(DaoManger.getInstance().daoSession.getDatabase(),
                DaoMaster.SCHEMA_VERSION, DaoMaster.SCHEMA_VERSION + 1);

        Activity near = open(() -> AppRouter.openNearStudy(), UserNearStudyActivity.class);
        View root = near.findViewById(android.R.id.content);
        TestSupport.waitFor(() -> TestSupport.text(root).contains("为你推荐"));
        String shown = TestSupport.text(root);
        // In order, the local title must appear, then the store course's title with a line break,
        // then the chapter 5002 title, then the recommendation header with a course. (?s) lets .*
        // cross line breaks.
        assertTrue(shown, shown.matches("(?s).*每天十分钟冥想入门.*职场沟通的十个技巧\n.*第2讲 会议中的提问.*为你推荐\n职场沟通的十个技巧\n.*"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvClear).getVisibility());

        RecyclerView recent = (RecyclerView) root.findViewById(R.id.recentLoadingLayout).findViewById(R.id.recyclerView);
        // Row 1 is the older store record, whose play button opens the player for course 2001.
        // Tapping row 0 opens the detail page of local course 2002.
        recent.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.playBtn).performClick();
        Intent play = nextStarted("CoursePlayActivity");
        assertEquals(2001L, play.getLongExtra("courseId", 0));
        recent.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2002L, nextStarted("ShotView2CourseActivity").getLongExtra("id", 0));

        // Clearing must hide every store record of this user rather than delete them, and must
        // also empty the local table.
        root.findViewById(R.id.tvClear).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认清除");
        TestSupport.waitFor(() -> TestSupport.text(root).contains("你最近还没有学习哦"));
        for (JsonObject r : store.studyRecords) {
            assertTrue(Store.L(r, "userId") != uid || Store.B(r, "hidden"));
        }
        RecordCourseModelDao dao = DaoManger.getInstance().getRecordCourseModelDao();
        TestSupport.waitFor(() -> dao.count() == 0);
    }

    @Test
    public void moreThanTwoRecentCoursesStartCollapsedAndRecommendationsPageByTwelve() throws Exception {
        long uid = TestSupport.login("13800000003").getId();
        store.studyRecords.removeIf(r -> Store.L(r, "userId") == uid);
        // Each record is 2001 to 2003 ms older than now, so course 2001 is the newest, and three
        // entries exceed the two shown at first.
        for (long courseId = 2001; courseId <= 2003; courseId++) {
            addStoreRecord(uid, courseId, 0, System.currentTimeMillis() - courseId);
        }
        // With the courses the store already recommends, these eleven give 14 in all, as the last
        // check shows: a first page of 12, then 2 more.
        for (int i = 1; i <= 11; i++) {
            JsonObject c = addCourse("推荐课程" + i);
            c.addProperty("recommended", true);
        }
        Activity near = open(() -> AppRouter.openNearStudy(), UserNearStudyActivity.class);
        View root = near.findViewById(android.R.id.content);
        RecyclerView list = root.findViewById(R.id.refreshLayout).findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> recommend = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestSupport.waitFor(() -> recommend.getData().size() == 12);
        RecyclerView recent = (RecyclerView) root.findViewById(R.id.recentLoadingLayout).findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) recent.getAdapter()).getData().size() == 3);
        // The adapter holds three entries but shows two until tvAll expands it.
        assertEquals(2, recent.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvAll).getVisibility());
        root.findViewById(R.id.tvAll).performClick();
        assertEquals(3, recent.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvClear).getVisibility());

        // A failed page is asked for again from the footer, and none is skipped.
        Backend backend = TestSupport.backend();
        // The backend is stopped so the next page request fails. It is restarted on the same port
        // in finally, so the app's address still reaches it even if the wait throws.
        int port = backend.port();
        backend.stop();
        try {
            list.scrollToPosition(recommend.getItemCount() - 1);
            TestSupport.waitFor(() -> TestSupport.text(list).endsWith("加载失败，点击重试\n"));
        } finally {
            backend.start(port);
        }
        // The last adapter item is the failed footer. Clicking it asks again for the same page, so
        // the data grows from 12 to exactly 14.
        list.findViewHolderForAdapterPosition(recommend.getItemCount() - 1).itemView.performClick();
        TestSupport.waitFor(() -> recommend.getData().size() == 14);
        list.scrollToPosition(recommend.getItemCount() - 1);
        // Idling the main looper lets the scroll bind the footer before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.text(list).endsWith("没有更多了\n"));
    }

    @Test
    public void boughtCoursesListThePurchasesAndPlay() {
        TestSupport.login("13800000002");
        // This user's seeded purchase of course 2004 is checked first, so a wrong store fails here
        // and not in the list.
        assertTrue(store.purchased(1002, 2004));
        Activity owned = open(() -> AppRouter.openOwnerCourse(), UserOwnerCourseActivity.class);
        RecyclerView list = owned.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> TestSupport.text(list).contains("家常菜的火候"));
        // The row's adapter position is taken once it is bound. Its play button opens the player
        // and the row itself opens the course detail, both for course 2004.
        int row = rowOf(list, "家常菜的火候");
        TestSupport.waitFor(() -> TestSupport.text(list).contains("番茄炒蛋的火候"));

        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.playBtn).performClick();
        assertEquals(2004L, nextStarted("CoursePlayActivity").getLongExtra("courseId", 0));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertEquals(2004L, nextStarted("ShotView2CourseActivity").getLongExtra("id", 0));
    }

    @Test
    public void noPurchasesShowTheEmptyPageUntilOneIsMade() {
        // This user has no purchases, so the empty page shows and the list is hidden.
        long uid = TestSupport.login("13800000071").getId();
        AppRouter.openOwnerCourse();
        ActivityController<UserOwnerCourseActivity> controller =
                Robolectric.buildActivity(UserOwnerCourseActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Activity owned = controller.get();
        View empty = owned.findViewById(R.id.emptyScrollView);
        TestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, owned.findViewById(R.id.refreshLayout).getVisibility());
        assertTrue(TestSupport.text(empty).contains("购买的课程会显示在这里哦"));

        // A copy of the first seeded purchase is given to this user. The add is done under the
        // store's lock, and pause then resume makes the screen load again.
        JsonObject purchase = store.purchases.get(0).deepCopy();
        purchase.addProperty("userId", uid);
        synchronized (store) {
            store.purchases.add(purchase);
        }
        controller.pause().resume();
        TestSupport.waitFor(() -> TestSupport.text(owned.findViewById(R.id.refreshLayout)).contains("家常菜的火候"));
        // Once a purchase exists, the empty page must be hidden again.
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void collectedCoursesListTheCollections() {
        TestSupport.login("13800000002");
        Activity collected = open(() -> AppRouter.openCourseCollection(), UserCourseCollectionActivity.class);
        RecyclerView list = collected.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> TestSupport.text(list).contains("职场沟通的十个技巧"));
        int row = rowOf(list, "职场沟通的十个技巧");
        // Each row shows its collection date after the 收藏于 prefix.
        assertTrue(TestSupport.text(list).contains("收藏于2020-06-16"));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertEquals(2001L, nextStarted("ShotView2CourseActivity").getLongExtra("id", 0));
    }

    @Test
    public void collectionsPageByTenFromTheOffsetShown() {
        long uid = TestSupport.login("13800000072").getId();
        // The twelve collections cycle through courses 2001 to 2005 (i % 5), and seconds 00 to 11
        // in their time give each a distinct timestamp.
        for (int i = 0; i < 12; i++) {
            JsonObject x = new JsonObject();
            x.addProperty("id", store.newId());
            x.addProperty("userId", uid);
            x.addProperty("courseId", 2001 + i % 5);
            x.addProperty("associatedBizType", "Course");
            x.addProperty("associatedBizId", 2001 + i % 5);
            x.addProperty("time", String.format("2020-07-01 10:00:%02d", i));
            store.collections.add(x);
        }
        Activity collected = open(() -> AppRouter.openCourseCollection(), UserCourseCollectionActivity.class);
        RecyclerView list = collected.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Pages hold ten. The first load stops at 10, and scrolling to the end asks from offset 10
        // and gets the last 2. A further scroll shows the end footer, and the count staying 12
        // shows nothing was repeated.
        TestSupport.waitFor(() -> adapter.getData().size() == 10);
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestSupport.waitFor(() -> adapter.getData().size() == 12);
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestSupport.waitFor(() -> TestSupport.text(list).endsWith("没有更多了\n"));
        assertEquals(12, adapter.getData().size());
    }

    /** Opens the screen the way the app does: its route, then the intent that was started. */
    private <T extends Activity> T open(Runnable route, Class<T> screen) {
        route.run();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails if the route started a screen other than the expected one.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling lets work posted during setup run before the test reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Adds a study row in the store's shape, holding the user and the course, with record.detail
     * holding the last record time. When chapterId is not 0, the detail also holds one chapter
     * item with its store title and 60 seconds played. A chapterId of 0 gives an empty chapter
     * list and a lastPlayCourseItemId of 0.
     */
    private void addStoreRecord(long uid, long courseId, long chapterId, long lastRecordTime) {
        JsonObject detail = new JsonObject();
        JsonArray items = new JsonArray();
        if (chapterId != 0) {
            JsonObject item = new JsonObject();
            item.addProperty("id", chapterId);
            item.addProperty("title", Store.S(store.chapter(chapterId), "title"));
            item.addProperty("lastPlaySeconds", 60);
            items.add(item);
        }
        detail.add("courseItemList", items);
        detail.addProperty("lastRecordTime", lastRecordTime);
        detail.addProperty("lastPlayCourseItemId", chapterId);
        JsonObject record = new JsonObject();
        record.addProperty("courseId", courseId);
        record.add("detail", detail);
        JsonObject row = new JsonObject();
        row.addProperty("id", store.newId());
        row.addProperty("userId", uid);
        row.addProperty("courseId", courseId);
        row.add("record", record);
        row.addProperty("hidden", false);
        store.studyRecords.add(row);
    }

    /**
     * Writes a local study record whose course snapshot carries only the id and the title, with
     * the given last record time.
     */
    private static void addLocalRecord(long courseId, String title, long lastRecordTime) {
        CourseModel snapshot = new CourseModel();
        snapshot.setId(courseId);
        snapshot.setTitle(title);
        RecordCourseModel record = RecordCourseModel.newInstance(courseId);
        record.getDetail().setLastRecordTime(lastRecordTime);
        record.setCourseSnapshot(snapshot);
        DaoManger.getInstance().getRecordCourseModelDao().insertOrReplace(record);
    }

    private JsonObject addCourse(String title) {
        // Copying course 2004 gives the new course every field the list reads. It then gets a
        // fresh id and the title.
        JsonObject c = store.course(2004).deepCopy();
        c.addProperty("id", store.newId());
        c.addProperty("title", title);
        store.courses.add(c);
        addedCourses.add(c);
        return c;
    }

    /** The adapter position of the row that shows this title. */
    private static int rowOf(RecyclerView list, String title) {
        // Only attached children are searched. The adapter position, not the child index, is
        // returned so it can be passed to findViewHolderForAdapterPosition.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (TestSupport.text(child).contains(title)) {
                return list.getChildAdapterPosition(child);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private Intent nextStarted(String simpleName) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        // Matching on "." plus the simple name keeps the check independent of the screen's
        // package.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("." + simpleName));
        return next;
    }

    /** Clicks the view that shows exactly this text. */
    private static void click(View root, String text) {
        // Fails with the text in the message when no view shows it.
        View view = TestSupport.find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }

}

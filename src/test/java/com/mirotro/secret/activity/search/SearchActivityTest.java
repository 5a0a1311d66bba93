/*
 * Tests the search screen and its results screen against the fake backend from TestSupport.
 * openSearch starts SearchActivity from the intent that AppRouter.openSearch fires and waits for
 * its three hot searches. A search starts SearchResultActivity for a result. The test builds that
 * activity from the same intent and later hands a result back through receiveResult. SearchHistory
 * is a static keyword store read and written by the screens and the tests alike. Courses added to
 * the shared store are kept in added and removed after each test.
 */
package com.mirotro.secret.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.model.resp.search.SearchHotModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.base.AppRouter;
import app.common.SearchHistory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

/** Search with hot searches and the local history, then the paged results. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Courses this class adds to the shared store, removed in tearDown so that other tests see
     * only the seeded courses.
     */
    private final List<JsonObject> added = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.backend().store().courses.removeAll(added);
    }

    @Test
    public void searchFromHotListRecordHistoryAndClearIt() {
        SearchActivity search = openSearch();
        View root = search.findViewById(android.R.id.content);
        // The hot searches are listed in the store's order under their heading, and the history
        // section starts hidden.
        assertTrue(TestSupport.text(root).contains("热门搜索\n职场沟通\n冥想\n亲密关系\n"));
        assertEquals(View.GONE, search.findViewById(R.id.historyLayout).getVisibility());

        search.searchEdit.setText("冥想");
        click(root, "搜索");
        // A search starts the results screen for a result with request code 4096, passing the
        // keyword in the keyWord extra.
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(4096, started.requestCode);
        assertEquals("冥想", started.intent.getStringExtra("keyWord"));
        // Robolectric only records started intents, so the results screen is built by hand from
        // that intent.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, started.intent).setup().get();
        TestSupport.waitFor(() -> result.resultAdapter.getData().size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.text(result.findViewById(R.id.recyclerView)).contains("每天十分钟冥想入门"));
        // A search that finds something records its keyword in the history.
        assertEquals(Arrays.asList("冥想"), SearchHistory.getHistory());

        ((RecyclerView) result.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2002L, nextStarted(result, "ShotView2CourseActivity").getLongExtra("id", 0));

        // back on the search page the keyword is in the history, which can be cleared
        shadowOf(search).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.historyLayout).getVisibility());
        assertTrue(TestSupport.text(search.findViewById(R.id.historyRecyclerView)).contains("冥想"));
        search.findViewById(R.id.clearHistoryImage).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.historyLayout).getVisibility());
        assertTrue(SearchHistory.getHistory().isEmpty());

        // a hot search opens its course
        ((RecyclerView) search.findViewById(R.id.hotRecyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(2001L, nextStarted(search, "ShotView2CourseActivity").getLongExtra("id", 0));
    }

    @Test
    public void anEmptyQueryOpensTheCourseOfTheHint() {
        SearchActivity search = openSearch();
        // Finds the course of the hot search whose title is the hint; if none matches, courseId
        // stays 0.
        String hint = search.searchEdit.getHint().toString();
        long courseId = 0;
        for (SearchHotModel hot : search.hotAdapter.getData()) {
            if (hot.getTitle().equals(hint)) {
                courseId = hot.getCourseId();
            }
        }
        // A search with an empty field opens the hint's course and adds nothing to the history.
        click(search.findViewById(android.R.id.content), "搜索");
        assertEquals(courseId, nextStarted(search, "ShotView2CourseActivity").getLongExtra("id", 0));
        assertTrue(SearchHistory.getHistory().isEmpty());
    }

    @Test
    public void nothingFoundShowsTheEmptyNoticeAndTheHotSearches() {
        SearchHotModel hot = new SearchHotModel();
        hot.setTitle("冥想");
        hot.setCourseId(2002);
        hot.setIcon("New");
        // The hot searches come in the intent, so the results screen can show them when nothing is
        // found.
        Intent intent = new Intent(app, SearchResultActivity.class).putExtra("keyWord", "没有这样的课")
                .putExtra("hotModels", new ArrayList<>(Arrays.asList(hot)));
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        View loading = result.findViewById(R.id.loadingLayout);
        TestSupport.waitFor(() -> TestSupport.text(loading).contains("暂时没有搜索到相关内容"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.hotLayout).getVisibility());
        assertTrue(TestSupport.text(result.findViewById(R.id.hotLayout)).contains("冥想"));
    }

    @Test
    public void resultsComeTwelveAPageUntilTheLast() {
        Store s = TestSupport.backend().store();
        // Adds 13 copies of course 2004 with fresh ids and a shared title prefix: a full first
        // page of 12 and one item on a second page.
        for (int i = 1; i <= 13; i++) {
            JsonObject c = s.course(2004).deepCopy();
            c.addProperty("id", s.newId());
            c.addProperty("title", "分页搜索课程" + i);
            s.courses.add(c);
            added.add(c);
        }
        Intent intent = new Intent(app, SearchResultActivity.class).putExtra("keyWord", "分页搜索");
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> result.resultAdapter.getData().size() == 12);
        RecyclerView list = result.findViewById(R.id.recyclerView);
        // Scrolling to the last item loads the next page, which brings the total to 13.
        list.scrollToPosition(result.resultAdapter.getItemCount() - 1);
        TestSupport.waitFor(() -> result.resultAdapter.getData().size() == 13);
        list.scrollToPosition(result.resultAdapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the last page is in, the list's footer must report that there is no more.
        assertTrue(TestSupport.text(list).endsWith("没有更多了\n"));
    }

    @Test
    public void historyKeepsTheTenNewestKeywordsNewestFirst() {
        // Adding 词1 to 词11 keeps ten and drops the oldest, 词1. Adding 词5 again moves it to the
        // front instead of duplicating it, giving 词5, 词11, 词10 and so on down to 词2.
        for (int i = 1; i <= 11; i++) {
            SearchHistory.addHistory("词" + i);
        }
        SearchHistory.addHistory("词5");
        List<String> history = SearchHistory.getHistory();
        assertEquals(10, history.size());
        assertEquals(Arrays.asList("词5", "词11", "词10"), history.subList(0, 3));
        assertEquals("词2", history.get(9));
        assertFalse(history.contains("词1"));

        // more than two show collapsed to two behind the arrow; a row's delete button removes its keyword
        SearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.historyRecyclerView);
        // Ten entries show as two behind a visible arrow, and the clear button stays hidden while
        // the list is collapsed.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.arrowLayout).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.clearHistoryImage).getVisibility());
        search.findViewById(R.id.arrowLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getAdapter().getItemCount());
        // Deleting the first row, 词5, leaves 9 entries with 词11 first.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteBtn).performClick();
        assertEquals(9, SearchHistory.getHistory().size());
        assertEquals("词11", SearchHistory.getHistory().get(0));
    }

    @Test
    public void aTapKeepsTheKeyboardAndADragDownHidesIt() {
        SearchActivity search = openSearch();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(search.searchEdit, 0);
        View content = search.findViewById(R.id.contentView);
        // A tap, down and up at the same y, keeps the keyboard; a drag of 80 px downward hides it.
        touch(content, MotionEvent.ACTION_DOWN, 400);
        touch(content, MotionEvent.ACTION_UP, 400);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        touch(content, MotionEvent.ACTION_DOWN, 400);
        touch(content, MotionEvent.ACTION_MOVE, 480);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    private static void touch(View view, int action, float y) {
        // Every event has x 100 and time 0, and it is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private SearchActivity openSearch() {
        AppRouter.openSearch();
        Intent intent = shadowOf(app).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Waits for the three hot searches, then idles the main looper so that their rows are
        // bound before the test reads them.
        TestSupport.waitFor(() -> search.hotAdapter.getData().size() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    /**
     * Asserts that something was started and that its class name ends with the given simple name;
     * the started intent is returned for its extras.
     */
    private static Intent nextStarted(Activity from, String simpleName) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("." + simpleName));
        return next;
    }

    /** Clicks the view that shows exactly this text. */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
    }

    /**
     * Searches depth-first and returns the first shown TextView whose text equals the given text
     * exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Drives the course tab inside a one-page ViewPager against the in-process backend, checking its
 * column titles, the three-slide banner's auto-advance and tap targets, paging within a column,
 * and the screens that taps start. setUp re-points ARouter at this test's Application and starts
 * the backend before each test. The backend and its store live in a static, so they outlast a
 * test. Courses a test adds are therefore kept in `added` and taken out again in tearDown. Each
 * started screen is read by popping the next intent from the application shadow, so every check
 * consumes the intent it looks at.
 */
package app.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.adapter.discover.DiscoverItemAdapter;
import com.mirotro.secret.commonlibs.dao.constant.Config;
import com.mirotro.secret.commonlibs.dao.model.resp.discover.DiscoverCategoryModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.viewer.FragmentListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Store;

/** The course tab: columns, the banner carousel, each column's courses paged by 10. */
@RunWith(RobolectricTestRunner.class)
public class CourseTabFragmentTest {
    /**
     * Rows this class put into the shared store; tearDown removes exactly these, so later tests
     * see the store's own course list again.
     */
    private final List<JsonObject> added = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        // Must come before anything routes through ARouter, which otherwise still holds an earlier
        // test's Application.
        TestSupport.currentApp();
        TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.backend().store().courses.removeAll(added);
    }

    @Test
    public void browseColumnsBannerAndPagedCourses() {
        TestSupport.login("13800000003");
        // Nine extra courses in the first column, with seq 101 to 109. With that column's own
        // courses they make the 12 rows checked below: a first page of 10, then 2 more. The last
        // one, seq 109, is expected at index 11.
        for (int i = 1; i <= 9; i++) {
            addCourse("分页课程" + i, "推荐", 100 + i);
        }
        FragmentActivity main = openCourseTab();
        View root = main.findViewById(android.R.id.content);
        // The column list comes back asynchronously, so this waits for the last column's title
        // before reading the screen.
        TestSupport.waitFor(() -> TestSupport.text(root).contains("情感"));
        String shown = TestSupport.text(root);
        // TestSupport.text ends every visible text with a newline, so this checks that the four
        // titles are adjacent and in this order.
        assertTrue(shown, shown.contains("推荐\n职场\n生活\n情感"));

        // the banner pages its three slides every 5 seconds; a tap goes where the slide's link sends it
        ConvenientBanner banner = root.findViewById(R.id.convenientBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's first child is taken to be the pager that holds its slides.
        ViewPager slides = (ViewPager) banner.getChildAt(0);
        assertEquals(3, slides.getAdapter().getCount());
        // Moves the looper clock 5.1 s, just past one 5 s turn, so the banner goes from item 0 to
        // item 1 once and not twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, banner.getCurrentItem());
        // page(slides, 1) is the child laid out one pager width from the left, which is the slide
        // now showing.
        page(slides, 1).performClick();
        assertEquals("com.mirotro.secret.activity.account.AccountVipHomeActivity", nextStarted().getComponent().getClassName());

        // the first column: 10 courses, seq first; the end of the list asks for the last 2
        RecyclerView list = columnList(main, "推荐");
        DiscoverItemAdapter adapter = (DiscoverItemAdapter) list.getAdapter();
        // Only the first page is loaded at first; the rest is asked for only when the list reaches
        // its end.
        TestSupport.waitFor(() -> adapter.getData().size() == 10);
        assertTrue(TestSupport.text(list).startsWith("职场沟通的十个技巧\n"));
        // Scrolling to the last row is what makes the adapter request the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestSupport.waitFor(() -> adapter.getData().size() == 12);
        assertEquals("分页课程9", adapter.getData().get(11).getTitle());

        list.scrollToPosition(0);
        // Lets the list lay out row 0 again after the jump back; before that,
        // findViewHolderForAdapterPosition(0) can return null.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent course = nextStarted();
        assertEquals("com.mirotro.secret.activity.txvideo.ShotView2CourseActivity", course.getComponent().getClassName());
        // The first row is course 2001, and its id travels as a long extra.
        assertEquals(2001L, course.getLongExtra("id", 0));
        assertEquals("FROM_PAGE_COURSE_MANE", course.getStringExtra("fromPageType"));

        root.findViewById(R.id.ivSearch).performClick();
        assertEquals("com.mirotro.secret.activity.search.SearchActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void aShortColumnEndsPagingAfterItsFirstPage() {
        FragmentActivity main = openCourseTab();
        TestSupport.waitFor(() -> TestSupport.text(main.findViewById(android.R.id.content)).contains("情感"));
        RecyclerView list = columnList(main, "情感");
        DiscoverItemAdapter adapter = (DiscoverItemAdapter) list.getAdapter();
        // The column holds one course, fewer than a page of 10, so its first answer also ends its
        // paging.
        TestSupport.waitFor(() -> adapter.getData().size() == 1);
        // One more idle so the load-more footer has drawn its end state before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("亲密关系心理学", adapter.getData().get(0).getTitle());
        // The footer's end text is the last visible text in the list.
        assertTrue(TestSupport.text(list).endsWith("没有更多了\n"));
    }

    @Test
    public void aBannerTapAsksALoggedOutUserToLogIn() {
        FragmentActivity main = openCourseTab();
        ConvenientBanner banner = main.findViewById(R.id.convenientBanner);
        // The slides are laid out in a later pass than the one that shows the banner.
        TestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE && page((ViewPager) banner.getChildAt(0), 0) != null);
        page((ViewPager) banner.getChildAt(0), 0).performClick();
        assertEquals("com.mirotro.secret.activity.login.LoginMobileActivity", nextStarted().getComponent().getClassName());
    }

    /** The tab in a pager of its own, as MainActivity pages its tabs. */
    private FragmentActivity openCourseTab() {
        // A bare FragmentActivity hosts the pager, so the tab runs without the rest of the main
        // screen.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Fragment adapters for a ViewPager add their pages into the pager by its view id, so the
        // pager needs an id of its own.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(new FragmentListAdapter(activity.getSupportFragmentManager(),
                Collections.singletonList(new CourseTabFragment()), Collections.singletonList("课程")));
        // The banner view exists once the tab's fragment has made and attached its view.
        TestSupport.waitFor(() -> activity.findViewById(R.id.convenientBanner) != null);
        return activity;
    }

    /** The list of the column with this name. */
    private static RecyclerView columnList(FragmentActivity main, String column) {
        // Walks a fixed nesting: the pager's only fragment, then its first child, then that
        // child's children, one per column. Each column's DiscoverCategoryModel is read from its
        // arguments under Config.INTENT_DATA.
        Fragment tab = main.getSupportFragmentManager().getFragments().get(0);
        Fragment discover = tab.getChildFragmentManager().getFragments().get(0);
        for (Fragment f : discover.getChildFragmentManager().getFragments()) {
            DiscoverCategoryModel category = (DiscoverCategoryModel) f.getArguments().getSerializable(Config.INTENT_DATA);
            if (column.equals(category.getName())) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Fails the test rather than returning null when no column has this name.
        throw new AssertionError("no column " + column);
    }

    /** The page view the banner shows at this position, or null: pages lie side by side, one pager width apart. */
    private static View page(ViewPager slides, int position) {
        // Pages are matched by left edge. For example, with a pager 1080 px wide, position 1 is
        // the child whose left is 1080. The result is null until a child has been laid out at that
        // offset.
        for (int i = 0; i < slides.getChildCount(); i++) {
            View child = slides.getChildAt(i);
            if (child.getLeft() == position * slides.getWidth()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Clones course 2004 with deepCopy, so that the stored 2004 itself is left as it is, then
     * gives the clone a fresh store id, a title, a seq and a one-entry columns array.
     */
    private void addCourse(String title, String column, int seq) {
        Store s = TestSupport.backend().store();
        JsonObject c = s.course(2004).deepCopy();
        c.addProperty("id", s.newId());
        c.addProperty("title", title);
        c.addProperty("seq", seq);
        JsonArray columns = new JsonArray();
        columns.add(column);
        c.add("columns", columns);
        s.courses.add(c);
        // Recorded here so that tearDown can take it out of the store again.
        added.add(c);
    }

    /**
     * Pops the queued intent, or gives null if nothing was started; callers then fail on
     * getComponent().
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}

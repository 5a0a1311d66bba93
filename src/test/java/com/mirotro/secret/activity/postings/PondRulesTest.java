/*
 * Checks the post board's rules under Robolectric, using a PondFlowsTest instance as the fixture.
 * That fixture's setUp seeds the backend. Its newPost and newComment add rows, and post(id)
 * exposes the stored JSON so a test can set virtual counts. Each test logs in as needed and opens
 * the detail screen through openDetail. It then taps or long-presses views and polls with
 * TestSupport.waitFor until the label text or the store shows the change. The helpers imported
 * from PondFlowsTest find rows by their text, read the sheet's items and send comments. The last
 * test checks SwipeRefreshLayout alone, inside a bare Activity.
 */
package com.mirotro.secret.activity.postings;

import static com.mirotro.secret.activity.postings.PondFlowsTest.choose;
import static com.mirotro.secret.activity.postings.PondFlowsTest.openShareSheet;
import static com.mirotro.secret.activity.postings.PondFlowsTest.row;
import static com.mirotro.secret.activity.postings.PondFlowsTest.send;
import static com.mirotro.secret.activity.postings.PondFlowsTest.sheetItems;
import static com.mirotro.secret.activity.postings.PondFlowsTest.shows;
import static com.mirotro.secret.activity.postings.PondFlowsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.PostingsBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;
import com.mirotro.secret.commonlibs.thirdparty.view.like.LikeButton;
import com.widget.refresh.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.base.AppRouter;

/** The rules the pond rests on: like toggling, comment counts, delete rights, the word filter. */
@RunWith(RobolectricTestRunner.class)
public class PondRulesTest {
    /**
     * Used only as a helper: its fixture and seeded store serve every test here, so its setUp must
     * run before any of its methods.
     */
    private final PondFlowsTest pond = new PondFlowsTest();
    private Application app;

    @Before
    public void setUp() {
        // JUnit calls only this class's own @Before, so the borrowed fixture's setup is started by
        // hand, before the application is read.
        pond.setUp();
        app = RuntimeEnvironment.getApplication();
    }

    /** A tap likes (real plus virtual count up one), a second takes it back; logged out it is undone and login opens. */
    @Test
    public void likeToggles() {
        // The first tap must take the guest path, so the test starts logged out; logout runs only
        // when someone is logged in.
        if (LoginBiz.isLogin()) {
            LoginBiz.logout();
        }
        long post = pond.newPost(1001, "规则 点赞");
        // With 10 virtual likes and no real ones the label starts at "10"; one real like makes it
        // "11", and taking it back returns it to "10".
        pond.post(post).addProperty("virtualThumbUpCount", 10);
        PostingsDetailActivity guest = openDetail(post);
        LikeButton like = guest.findViewById(R.id.likeButton);
        // As a guest the tap is undone, so the button stays unliked, and the next started activity
        // must be the mobile login screen.
        like.performClick();
        assertFalse(like.isLiked());
        assertEquals("com.mirotro.secret.activity.login.LoginMobileActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login("13800000003");
        // A fresh detail screen is opened after login so that it reads the logged-in state, not
        // the guest one.
        PostingsDetailActivity detail = openDetail(post);
        LikeButton button = detail.findViewById(R.id.likeButton);
        assertEquals("10", text(detail, R.id.tv_details_praise_count));
        button.performClick();
        // The like request is asynchronous, so the test waits until both the store's record for
        // user 1003 and the label agree.
        TestSupport.waitFor(() -> pond.liked(1003, "Postings", post) && "11".equals(text(detail, R.id.tv_details_praise_count)));
        button.performClick();
        TestSupport.waitFor(() -> !pond.liked(1003, "Postings", post) && "10".equals(text(detail, R.id.tv_details_praise_count)));
    }

    /** The count is real plus virtual; a comment and a reply add one each; a deleted comment takes its replies along. */
    @Test
    public void commentCounts() {
        long post = pond.newPost(1001, "规则 评论数");
        pond.post(post).addProperty("virtualCommentCount", 5);
        // Parent 0 makes this a root comment; the three replies below point at it.
        long root = pond.newComment(post, 0, 1002, "规则 要删的评论");
        for (int i = 0; i < 3; i++) {
            pond.newComment(post, root, 1003, "规则 回复" + i);
        }
        TestSupport.login("13800000001");
        PostingsDetailActivity detail = openDetail(post);
        TestSupport.waitFor(() -> shows(detail, "规则 要删的评论"));
        TextView count = detail.findViewById(R.id.tv_comment_count);
        // The count is 1 root plus 3 replies plus 5 virtual, which is 9.
        assertEquals("评论数: 9", count.getText().toString());
        assertEquals("共3条回复", text(row(list(detail), "规则 要删的评论"), R.id.tvCommentCount));

        // A new root comment raises the count to 10, and a reply to it raises it to 11.
        detail.findViewById(R.id.tv_comment_entry).performClick();
        send(detail, "规则 新评论");
        TestSupport.waitFor(() -> "评论数: 10".contentEquals(count.getText()));
        row(list(detail), "规则 新评论").findViewById(R.id.tvReply).performClick();
        send(detail, "规则 新回复");
        TestSupport.waitFor(() -> "评论数: 11".contentEquals(count.getText()));

        // A long press on the root's text opens the action sheet, where delete is chosen.
        row(list(detail), "规则 要删的评论").findViewById(R.id.tvComment).performLongClick();
        choose("删除");
        // Deleting the root takes its 3 replies along, so 11 minus 4 leaves 7.
        TestSupport.waitFor(() -> "评论数: 7".contentEquals(count.getText()));
        ((com.widget.refresh.SwipeRefreshLayout) detail.findViewById(R.id.swipeRefreshLayout)).setRefreshing(true);
        // After a forced refresh the deleted comment must be gone and the new reply still shown,
        // and the count must stay 7, so the reloaded data agrees with the local count.
        TestSupport.waitFor(() -> !shows(detail, "规则 要删的评论") && shows(detail, "规则 新回复"));
        assertEquals("评论数: 7", count.getText().toString());
    }

    /** Only the author may delete a post; a comment may go by its writer or by the post's author. */
    @Test
    public void deleteRights() {
        long post = pond.newPost(1001, "规则 删除权限");
        long comment = pond.newComment(post, 0, 1002, "规则 莲子的评论");
        // This user wrote neither the post nor the comment.
        TestSupport.login("13800000003");
        PostingsDetailActivity other = openDetail(post);
        TestSupport.waitFor(() -> shows(other, "规则 莲子的评论"));
        View sheet = openShareSheet(other);
        // In the share sheet a non-author sees report but not delete.
        assertEquals(View.GONE, sheet.findViewById(R.id.share_delet).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.share_report).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        row(list(other), "规则 莲子的评论").findViewById(R.id.tvComment).performLongClick();
        // On someone else's comment, a user who doesn't own the post is offered only copy and
        // report.
        assertEquals(Arrays.asList("复制", "举报"), sheetItems());
        ShadowDialog.getLatestDialog().dismiss();

        // The biz layer is called directly, past the hidden buttons, so the server's own refusals
        // are checked; each callback stores its error in its own slot.
        String[] refusals = new String[2];
        ResPostingsModel model = new ResPostingsModel();
        model.setId(post);
        PostingsBiz.deletePostings(model, new RetrofitCallback<Integer>() {
            @Override
            public void onError(String error) {
                refusals[0] = error;
            }
        });
        PostingsBiz.deleteComment(comment, new RetrofitCallback<Integer>() {
            @Override
            public void onError(String error) {
                refusals[1] = error;
            }
        });
        TestSupport.waitFor(() -> refusals[0] != null && refusals[1] != null);
        assertEquals("只能删除自己的帖子", refusals[0]);
        assertEquals("只能删除自己的评论", refusals[1]);
        // After both refusals the stored post must carry no deleted flag.
        assertFalse(pond.post(post).has("deleted"));

        // Logs in as the post's author, who may delete another user's comment on that post and the
        // post itself.
        TestSupport.login("13800000001");
        PostingsDetailActivity own = openDetail(post);
        TestSupport.waitFor(() -> shows(own, "规则 莲子的评论"));
        row(list(own), "规则 莲子的评论").findViewById(R.id.tvComment).performLongClick();
        assertEquals(Arrays.asList("复制", "删除", "举报"), sheetItems());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(View.VISIBLE, openShareSheet(own).findViewById(R.id.share_delet).getVisibility());
    }

    /** An empty post and one with a listed word are refused before anything is sent (leaving the draft asks first); shown text masks listed words. */
    @Test
    public void emptyPostAndWordFilter() throws InterruptedException {
        TestSupport.login("13800000002");
        // The post count is taken first, so it can be shown later that neither refused attempt
        // reached the store.
        int posts = pond.store().posts.size();
        AppRouter.openPublishPostings(new ArrayList<>());
        PublishPostingsActivity publish = pond.next(PublishPostingsActivity.class);
        // An empty draft is refused at once with a toast.
        publish.findViewById(R.id.tvPublish).performClick();
        assertEquals("说点什么或添加图片吧~", TestSupport.latestToast().trim());

        ((EditText) publish.findViewById(R.id.etContent)).setText("周末一起去赌博吧");
        Thread.sleep(700); // a user's pause: the button ignores taps within 600 ms of the last
        publish.findViewById(R.id.tvPublish).performClick();
        assertEquals("内容包含敏感词,请修改后再发布", TestSupport.latestToast().trim());
        TestSupport.waitFor(() -> true);
        // The filtered text must not reach the store: the count is unchanged and no post holds
        // that text.
        assertEquals(posts, pond.store().posts.size());
        assertNull(pond.postWith("周末一起去赌博吧"));
        // Leaving a draft with text asks for confirmation first; confirming finishes the screen.
        publish.onBackPressed();
        assertTrue(PondFlowsTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(publish.isFinishing());

        // A post written straight into the store skips the publish-time filter, so the detail
        // screen must mask the listed word with two asterisks when it shows the text.
        long masked = pond.newPost(1001, "千万别去赌博");
        PostingsDetailActivity detail = openDetail(masked);
        TestSupport.waitFor(() -> shows(detail, "千万别去**"));
    }

    /** Pull to refresh: started before the first layout the header shows; a drag that a parent cancels springs back; moving up takes the pull back first. */
    @Test
    public void pullToRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(activity);
        refresh.addView(new View(activity));
        int[] refreshes = {0};
        refresh.setOnRefreshListener(() -> refreshes[0]++);
        // Refreshing is switched on before the view is attached or laid out, which is the case
        // under test.
        refresh.setRefreshing(true);
        activity.setContentView(refresh);
        settle(refresh);
        // The listener fires once, and the header is open when the scroll equals minus its
        // measured height.
        assertEquals(1, refreshes[0]);
        assertTrue(refresh.refreshHeight > 0);
        assertEquals(-refresh.refreshHeight, refresh.getScrollY());
        refresh.setRefreshing(false);
        settle(refresh);
        assertEquals(0, refresh.getScrollY());

        long now = SystemClock.uptimeMillis();
        // A 30 px downward drag pulls the content, which gives a negative scrollY.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 130, 0));
        assertTrue(refresh.getScrollY() < 0);
        // A cancel, as sent when a parent takes the gesture, must let the header spring back to 0.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 100, 130, 0));
        settle(refresh);
        assertEquals(0, refresh.getScrollY());

        // Pulled 50 px down, an upward pre-scroll of 30 is consumed fully by the pull: minus 50
        // plus 30 leaves minus 20.
        refresh.scrollTo(0, -50);
        int[] consumed = new int[2];
        refresh.onNestedPreScroll(refresh.target, 0, 30, consumed);
        assertEquals(30, consumed[1]);
        assertEquals(-20, refresh.getScrollY());
    }

    /** Lets the header's 400 ms animation and its delayed reset run out. */
    private static void settle(SwipeRefreshLayout refresh) {
        // 500 ms covers the 400 ms animation; computeScroll then applies the scroller's position
        // to the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        refresh.computeScroll();
    }

    /**
     * Routes through AppRouter so the real intent is used, takes the started activity from the
     * fixture, and waits for the subscribe row to become visible, taken here as the sign that the
     * post has loaded.
     */
    private PostingsDetailActivity openDetail(long post) {
        AppRouter.openPostingsDetail(post, false);
        PostingsDetailActivity detail = pond.next(PostingsDetailActivity.class);
        TestSupport.waitFor(() -> detail.findViewById(R.id.llSubscribe).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static RecyclerView list(PostingsDetailActivity detail) {
        return detail.findViewById(R.id.recyclerView);
    }
}

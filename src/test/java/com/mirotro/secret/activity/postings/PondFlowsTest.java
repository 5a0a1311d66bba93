/*
 * Robolectric tests of the pond screens, each driven through its views while the test backend's
 * Store holds posts, comments, likes, follows, read records and notices. Tests seed the store
 * directly with newPost and newComment, then open screens through openPondTab, AppRouter or view
 * clicks. Each started activity is built from its recorded intent by next, and the tests poll both
 * the UI (shows, row) and the store (liked, following, wasRead, unread) with TestSupport.waitFor.
 * The helpers take the store's lock around each lookup or insert. Comment text is entered through
 * the dialog that the fragment manager holds under the tag "input".
 */
package com.mirotro.secret.activity.postings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirotro.secret.R;
import com.mirotro.secret.TestSupport;
import com.mirotro.secret.activity.setting.ReportActivity;
import com.mirotro.secret.activity.user.UserPostActivity;
import com.mirotro.secret.adapter.postings.PostingsRecommendUserAdapter;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.base.AppRouter;
import app.dialog.CommentInputDialog;
import app.postings.ui.PostingsTabFragment;
import backend.Backend;
import backend.Store;

/** The pond (池塘): each screen opened as the app opens it, driven through its views. */
@RunWith(RobolectricTestRunner.class)
public class PondFlowsTest {
    /**
     * Set in setUp before every test; next and the shadow calls use it to read recorded activity
     * starts.
     */
    private Application app;
    private Store store;

    @Before
    public void setUp() {
        TestSupport.currentApp();
        // The backend's live store, which the tests change directly and whose stored objects they
        // keep and re-read for later assertions.
        store = TestSupport.backend().store();
        app = RuntimeEnvironment.getApplication();
        // The screen the app is on: AppRouter opens most screens from the top activity.
        Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    /** Recommended posts in pages of 15, each page marked read; a like reaches the store. */
    @Test
    public void recommendedPostsPageAreMarkedReadAndLiked() {
        TestSupport.login("13800000003");
        // Sixteen posts is one more than a 15-post page. The first page holds ids[15] down to
        // ids[1], and ids[0] arrives only when the list loads its next page.
        long[] ids = new long[16];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = newPost(1001, "F1 推荐帖 #" + i);
        }
        FragmentActivity pond = openPondTab();
        RecyclerView list = pond.findViewById(R.id.content_list_view);
        TestSupport.waitFor(() -> shows(pond, "F1 推荐帖 #15"));
        // Once ids[1], the last post of the first page, has a read record, the first page has been
        // marked read.
        TestSupport.waitFor(() -> wasRead(1003, ids[1]));

        View row = row(list, "F1 推荐帖 #15");
        // With no likes, the like label shows the text "赞" instead of a count.
        assertEquals("赞", text(row, R.id.id_ranking));
        row.findViewById(R.id.id_thumb).performClick();
        // Waits for both sides of the like: the store record and the row's count changing to "1".
        TestSupport.waitFor(() -> liked(1003, "Postings", ids[15]) && "1".equals(text(row, R.id.id_ranking)));

        // A user followed from the recommended users' row shows followed when the row is bound again.
        list.scrollToPosition(3);
        // The recommended users' row sits near position 3, so its nested list may be bound only
        // after the scroll.
        TestSupport.waitFor(() -> recommendedUsers(list) != null && recommendedUsers(list).getChildCount() > 0);
        // The first recommended user's id is read from the adapter before the click, so the follow
        // can then be checked in the store.
        long user = ((PostingsRecommendUserAdapter) recommendedUsers(list).getAdapter()).getItem(0).getId();
        recommendedUsers(list).getChildAt(0).findViewById(R.id.checkBox).performClick();
        TestSupport.waitFor(() -> following(1003, user));
        // Rebinding every row forces the recommended users' row to be bound again. The check below
        // then shows whether the followed state survives a rebind, not just the click.
        list.getAdapter().notifyDataSetChanged();
        TestSupport.waitFor(() -> !list.isLayoutRequested() && recommendedUsers(list).getChildCount() > 0);
        assertTrue(((CheckBox) recommendedUsers(list).getChildAt(0).findViewById(R.id.checkBox)).isChecked());

        // Scrolling to the last item asks for the next page, which loads ids[0] and marks it read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> wasRead(1003, ids[0]));
        // getId() is a nullable Long, so it is null-checked before being unboxed and compared.
        assertTrue(postsOf(list).stream().anyMatch(p -> p.getId() != null && p.getId() == ids[0]));
    }

    /** With nobody followed the recommended users show; follow, unfollow, follow, then their posts on a refresh. */
    @Test
    public void followedPostsAfterFollowingFromTheEmptyList() {
        // Removes every follow made by user 1000, so the followed list is empty and shows its
        // empty text together with recommended users.
        synchronized (store) {
            store.follows.removeIf(f -> f.get("from").getAsLong() == 1000);
        }
        TestSupport.login("13800000000");
        long post = newPost(1002, "F2 关注的人发的帖");
        FragmentActivity pond = openPondTab();
        ((ViewPager) pond.findViewById(R.id.view_pager)).setCurrentItem(1);
        TestSupport.waitFor(() -> shows(followList(pond), "你关注的人还没有发帖") && shows(followList(pond), "莲子同学"));

        RecyclerView list = followList(pond);
        // The same checkbox is clicked three times. Each click toggles the follow, and the test
        // waits for the store to change before the next click, so no two requests overlap.
        View follow = row(list, "莲子同学").findViewById(R.id.checkBox);
        follow.performClick();
        TestSupport.waitFor(() -> following(1000, 1002));
        follow.performClick();
        TestSupport.waitFor(() -> !following(1000, 1002));
        follow.performClick();
        TestSupport.waitFor(() -> following(1000, 1002));

        com.widget.refresh.SwipeRefreshLayout refresh = followPage(pond).findViewById(R.id.refreshLayout);
        // Puts the header into its refreshing position. The clock advances below let computeScroll
        // move the scroll forward.
        refresh.setRefreshing(true);
        // A scroll of the list that ends while the header shows leaves it showing.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        refresh.computeScroll();
        // Ends a nested scroll while the header is showing. After the next clock step, the header
        // must still sit exactly one header height up, e.g. scrollY of -h for a refreshHeight of
        // h.
        refresh.onStopNestedScroll(followList(pond));
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        refresh.computeScroll();
        assertTrue(refresh.refreshHeight > 0);
        assertEquals(-refresh.refreshHeight, refresh.getScrollY());
        // The refresh reloads the followed list, which now holds the post by the user who was just
        // followed.
        TestSupport.waitFor(() -> shows(followList(pond), "F2 关注的人发的帖"));
        assertEquals(post, (long) postsOf(followList(pond)).get(0).getId());
    }

    /** The followed list's errors: logged out, the list offers login; logged in, a failed load offers a retry that reloads. */
    @Test
    public void followListErrorOffersLoginThenRetry() throws Exception {
        LoginBiz.logout();
        FragmentActivity pond = openPondTab();
        ((ViewPager) pond.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Logged out, the followed page offers "点击登录" instead of a list.
        TestSupport.waitFor(() -> shows(followPage(pond), "点击登录"));
        TestSupport.login("13800000002");
        com.widget.refresh.SwipeRefreshLayout refresh = followPage(pond).findViewById(R.id.refreshLayout);
        // After login, a refresh reloads the page, and the list becomes visible once the load
        // succeeds.
        refresh.setRefreshing(true);
        TestSupport.waitFor(() -> followList(pond).isShown());

        Backend backend = TestSupport.backend();
        int port = backend.port();
        // Stopping the backend makes the next load fail. The finally block restarts it on the same
        // port even if the wait times out, so the retry below and later tests reach it again.
        backend.stop();
        try {
            refresh.setRefreshing(true);
            TestSupport.waitFor(() -> shows(followPage(pond), "点击重试"));
        } finally {
            backend.start(port);
        }
        // With the backend back, the retry button reloads the page and the list shows again.
        followPage(pond).findViewById(R.id.retry_button).performClick();
        TestSupport.waitFor(() -> followList(pond).isShown());
    }

    /** Comment and reply, like, report another's post; delete one's own. */
    @Test
    public void postDetailCommentReplyLikeReportAndDelete() {
        TestSupport.login("13800000003");
        long other = newPost(1001, "F3 别人的帖子");
        AppRouter.openPostingsDetail(other, false);
        PostingsDetailActivity detail = next(PostingsDetailActivity.class);
        TestSupport.waitFor(() -> shows(detail, "F3 别人的帖子") && shows(detail, "还没有评论"));
        // A post with no comments shows the label "评论数: 0".
        assertEquals("评论数: 0", text(detail, R.id.tv_comment_count));

        detail.findViewById(R.id.tv_comment_entry).performClick();
        // send waits for the input dialog, types, taps send and waits for the dialog to close.
        send(detail, "F3 第一条评论");
        TestSupport.waitFor(() -> shows(detail, "F3 第一条评论"));
        // The comment is found in the store by post id and text; its userId must be the logged-in
        // user's.
        JsonObject comment = commentOn(other, "F3 第一条评论");
        assertEquals(1003, comment.get("userId").getAsLong());
        assertEquals("评论数: 1", text(detail, R.id.tv_comment_count));

        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        // The reply button on the comment's row opens the dialog aimed at that comment, so the
        // reply's parentId must be that comment's id.
        row(comments, "F3 第一条评论").findViewById(R.id.tvReply).performClick();
        send(detail, "F3 回复自己");
        TestSupport.waitFor(() -> shows(detail, "F3 回复自己"));
        assertEquals(comment.get("id").getAsLong(), commentOn(other, "F3 回复自己").get("parentId").getAsLong());
        // A reply left as a draft and taken up again from the comment bar still goes to that comment.
        TestSupport.pause();
        row(comments, "F3 第一条评论").findViewById(R.id.tvReply).performClick();
        // The draft is left without sending. Reopening the dialog from the comment bar and sending
        // must still use the first comment as parent.
        leaveDraft(detail, "F3 草稿回复");
        detail.findViewById(R.id.tv_comment_entry).performClick();
        send(detail, "F3 草稿回复");
        assertEquals(comment.get("id").getAsLong(), commentOn(other, "F3 草稿回复").get("parentId").getAsLong());

        detail.findViewById(R.id.likeButton).performClick();
        TestSupport.waitFor(() -> liked(1003, "Postings", other) && "1".equals(text(detail, R.id.tv_details_praise_count)));

        View sheet = openShareSheet(detail);
        // On another user's post the share sheet hides the delete entry and offers a report, which
        // starts ReportActivity.
        assertEquals(View.GONE, sheet.findViewById(R.id.share_delet).getVisibility());
        sheet.findViewById(R.id.share_report).performClick();
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());

        long mine = newPost(1003, "F3 我自己的帖子");
        AppRouter.openPostingsDetail(mine, false);
        PostingsDetailActivity own = next(PostingsDetailActivity.class);
        TestSupport.waitFor(() -> shows(own, "F3 我自己的帖子"));
        // The follow button is hidden on one's own post.
        assertEquals(View.GONE, own.findViewById(R.id.isFollow).getVisibility());
        openShareSheet(own).findViewById(R.id.share_delet).performClick();
        // click returns false when no view shows "确定", so a missing confirm button fails here.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestSupport.waitFor(() -> own.isFinishing());
        // The deleted post stays in the store with deleted set to true, so post(mine) still finds
        // it.
        assertTrue(post(mine).get("deleted").getAsBoolean());
        assertTrue(TestSupport.latestToast().contains("删除成功"));
    }

    /** A comment's thread, opened from the post: replies masked, with their virtual likes; reply, like the comment, delete one's reply. */
    @Test
    public void commentThreadReplyLikeAndDelete() {
        TestSupport.login("13800000003");
        long post = newPost(1001, "F4 帖子");
        // A parentId of 0 makes this a top-level comment in the store; the next comment is a reply
        // under it.
        long root = newComment(post, 0, 1002, "F4 根评论");
        newComment(post, root, 1001, "F4 作者的回复，别去赌博");
        // The virtual like count is set directly on the stored reply; the thread must show it as
        // "7".
        commentOn(post, "F4 作者的回复，别去赌博").addProperty("virtualThumbUpCount", 7);
        AppRouter.openPostingsDetail(post, false);
        PostingsDetailActivity detail = next(PostingsDetailActivity.class);
        // The prefix matches the reply however its ending is displayed.
        TestSupport.waitFor(() -> shows(detail, "F4 作者的回复"));
        // The root comment's row holds a nested list of replies, and tapping its first child opens
        // the thread.
        RecyclerView replies = row(detail.findViewById(R.id.recyclerView), "F4 根评论").findViewById(R.id.list);
        replies.getChildAt(0).performClick();

        CommentReceiverActivity thread = next(CommentReceiverActivity.class);
        // In the thread, the reply shows with its ending masked as "**".
        TestSupport.waitFor(() -> shows(thread, "F4 作者的回复，别去**"));
        assertEquals("7", text(row(thread.findViewById(R.id.recycler_view), "F4 作者的回复"), R.id.like_count));
        // The reply count goes from 1 to 2 once the test's own reply is sent from the thread's
        // bar, and that reply's parent is the root comment.
        assertEquals("回复 1", text(thread, R.id.tv_reply_count));
        thread.findViewById(R.id.tv_reply).performClick();
        send(thread, "F4 我也回复");
        TestSupport.waitFor(() -> shows(thread, "F4 我也回复"));
        assertEquals("回复 2", text(thread, R.id.tv_reply_count));
        JsonObject reply = commentOn(post, "F4 我也回复");
        assertEquals(root, reply.get("parentId").getAsLong());

        // The thread's thumb-up likes the root comment, stored with subject "Comment".
        thread.findViewById(R.id.view_thumbUp).performClick();
        TestSupport.waitFor(() -> liked(1003, "Comment", root));

        RecyclerView list = thread.findViewById(R.id.recycler_view);
        // A reply to a reply leaves the replied-to one as it was; a reply's draft, taken up again from the bar, keeps its target.
        long authorsReply = commentOn(post, "F4 作者的回复，别去赌博").get("id").getAsLong();
        row(list, "F4 作者的回复").findViewById(R.id.mTvReply).performClick();
        send(thread, "F4 回复作者");
        TestSupport.waitFor(() -> shows(list, "小荷老师: F4 回复作者"));
        // After a reply to the author's reply, that item's root snapshot still points at the post;
        // getId() is unboxed before the == comparison.
        assertEquals(post, (long) thread.adapter.getData().stream().filter(c -> c.getId() == authorsReply)
                .findFirst().get().getRootContentSnapshot().getId());
        TestSupport.pause();
        row(list, "F4 作者的回复").findViewById(R.id.mTvReply).performClick();
        leaveDraft(thread, "F4 草稿回复");
        thread.findViewById(R.id.tv_reply).performClick();
        send(thread, "F4 草稿回复");
        assertEquals(authorsReply, commentOn(post, "F4 草稿回复").get("parentId").getAsLong());

        // A long press on one's own reply opens an action sheet, and choosing "删除" must set
        // deleted on the same stored JsonObject and remove the row.
        row(list, "F4 我也回复").findViewById(R.id.posting_tv_comment).performLongClick();
        choose("删除");
        TestSupport.waitFor(() -> reply.has("deleted") && !shows(list, "F4 我也回复"));
    }

    /** Comments and likes received, each tab marking its notices read; a reply from the list. */
    @Test
    public void interactionNoticesAreListedAndMarkedRead() {
        // Seeds a comment, a like and their two notices for user 1001 before login, so the notice
        // screen has both kinds unread when it opens.
        long post = newPost(1001, "F5 小荷的帖子");
        long comment = newComment(post, 0, 1003, "F5 评论了你");
        synchronized (store) {
            store.notify(1001, "UserCommentNotify", 1003, comment, "F5 评论了你");
            JsonObject like = new JsonObject();
            like.addProperty("id", store.newId());
            like.addProperty("userId", 1002);
            like.addProperty("subject", "Postings");
            like.addProperty("subjectId", post);
            like.addProperty("time", Store.now());
            store.likes.add(like);
            store.notify(1001, "UserThumbUpNotify", 1002, post, "F5 小荷的帖子");
        }
        TestSupport.login("13800000001");
        FragmentActivity pond = openPondTab();
        // tvNotice exists only once the tab's views are set up, so the test waits for it before
        // clicking.
        TestSupport.waitFor(() -> pond.findViewById(R.id.tvNotice) != null);
        pond.findViewById(R.id.tvNotice).performClick();
        // The next helper does not wait for a start, so the test waits until one is recorded
        // first.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        CommentAwesomeActivity notices = next(CommentAwesomeActivity.class);
        assertTrue(notices.commentCount > 0 && notices.thumbUpCount > 0);

        // Showing the comments tab marks user 1001's comment notices read, so their unread count
        // drops to 0 and the tab's dot hides.
        TestSupport.waitFor(() -> shows(notices, "F5 评论了你") && unread(1001, "UserCommentNotify") == 0);
        SlidingTabLayout tabs = notices.findViewById(R.id.tl_tabs);
        TestSupport.waitFor(() -> tabs.getMsgView(0).getVisibility() == View.GONE);
        // likeIV on a comment notice opens the reply dialog; the sent reply's parent is the
        // commented comment.
        row(notices.findViewById(R.id.content_list_view), "F5 评论了你").findViewById(R.id.likeIV).performClick();
        send(notices, "F5 谢谢评论");
        TestSupport.waitFor(() -> commentOn(post, "F5 谢谢评论") != null);
        assertEquals(comment, commentOn(post, "F5 谢谢评论").get("parentId").getAsLong());

        ((ViewPager) notices.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Switching to the second tab lists the like notice and marks those notices read in turn.
        TestSupport.waitFor(() -> shows(notices, "赞了你的帖子") && unread(1001, "UserThumbUpNotify") == 0);
    }

    /** Pictures from the picker, text and a linked chapter; uploaded, posted, then shown in the pond and in the user's posts. */
    @Test
    public void publishWithPictureAndChapterShowsInTheLists() throws Exception {
        TestSupport.login("13800000002");
        FragmentActivity pond = openPondTab();
        pond.findViewById(R.id.tvPublish).performClick();
        // Publishing first starts a GET_CONTENT picker. The test answers it with a 64x48 JPEG
        // written to the cache directory, returned as a file Uri.
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = new File(app.getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(pond).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Once the picked image is received, the pond starts the publish screen, which is built
        // from that intent.
        Intent publishIntent = shadowOf(app).getNextStartedActivity();
        PublishPostingsActivity publish = Robolectric.buildActivity(PublishPostingsActivity.class, publishIntent).setup().get();
        ((EditText) publish.findViewById(R.id.etContent)).setText("F6 红烧肉成功了");
        publish.findViewById(R.id.llCourse).performClick();
        Intent coursesIntent = shadowOf(app).getNextStartedActivity();
        PostingsCourseActivity courses = Robolectric.buildActivity(PostingsCourseActivity.class, coursesIntent).setup().get();
        TestSupport.waitFor(() -> shows(courses, "家常菜的火候"));
        row(courses.findViewById(R.id.recyclerView), "家常菜的火候").performClick();
        Intent chaptersIntent = shadowOf(app).getNextStartedActivity();
        PostingsSubCourseActivity chapters = Robolectric.buildActivity(PostingsSubCourseActivity.class, chaptersIntent).setup().get();
        TestSupport.waitFor(() -> shows(chapters, "红烧肉的收汁"));
        row(chapters.findViewById(R.id.recyclerView), "红烧肉的收汁").performClick();
        // Tapping a chapter finishes the chapter screen with a result. Robolectric does not
        // deliver results by itself, so the two results are passed back by hand, innermost first:
        // chapters to courses, then courses to publish.
        assertTrue(chapters.isFinishing());
        shadowOf(courses).receiveResult(chaptersIntent, Activity.RESULT_OK, shadowOf(chapters).getResultIntent());
        shadowOf(publish).receiveResult(coursesIntent, Activity.RESULT_OK, shadowOf(courses).getResultIntent());
        assertEquals("红烧肉的收汁", text(publish, R.id.tvCourse));

        publish.findViewById(R.id.tvPublish).performClick();
        TestSupport.waitFor(() -> publish.isFinishing());
        JsonObject post = postWith("F6 红烧肉成功了");
        assertEquals(1002, post.get("userId").getAsLong());
        assertEquals(5032, post.get("courseItemId").getAsLong());
        String url = post.getAsJsonArray("imgs").get(0).getAsJsonObject().get("url").getAsString();
        // The storage key is the URL from "upload/" on. If the URL lacked it, indexOf would give
        // -1 and substring would throw, failing the test. A non-empty entry means the image bytes
        // reached the backend.
        String key = url.substring(url.indexOf("upload/"));
        assertTrue(TestSupport.backend().storage.get(key).length > 0);

        TestSupport.waitFor(() -> shows(pond, "F6 红烧肉成功了"));
        AppRouter.openUserPosts(1002);
        UserPostActivity mine = next(UserPostActivity.class);
        // The user's posts list shows the new post together with the title of the course that
        // holds the linked chapter.
        TestSupport.waitFor(() -> shows(mine, "F6 红烧肉成功了") && shows(mine, "家常菜的火候"));
    }

    /** A user's posts, newest first; a tap opens the post. */
    @Test
    public void userPostsListAndOpen() {
        long post = newPost(1001, "F7 小荷的新帖");
        AppRouter.openUserPosts(1001);
        UserPostActivity posts = next(UserPostActivity.class);
        TestSupport.waitFor(() -> shows(posts, "F7 小荷的新帖"));
        RecyclerView list = posts.findViewById(R.id.recyclerView);
        // The newest post comes first, and every loaded post belongs to user 1001.
        assertEquals(post, (long) postsOf(list).get(0).getId());
        for (ResPostingsModel p : postsOf(list)) {
            assertEquals(1001, (long) p.getUserSnapshot().getId());
        }
        row(list, "F7 小荷的新帖").performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(PostingsDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail intent carries the post id in the long extra "id"; 0 is only the default when
        // the extra is missing.
        assertEquals(post, open.getLongExtra("id", 0));
    }

    // ------------------------------------------------------------------ helpers

    /** The pond tab as the main screen hosts it (PostingsTabFragment, whose pager holds the recommended and the followed list). */
    static FragmentActivity openPondTab() {
        // Builds a bare activity and gives it a FrameLayout with a generated id, since add() needs
        // a container id. The fragment is committed with commitNow, so its views exist when this
        // returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(activity);
        box.setId(View.generateViewId());
        activity.setContentView(box);
        activity.getSupportFragmentManager().beginTransaction().add(box.getId(), new PostingsTabFragment()).commitNow();
        return activity;
    }

    /** The followed list's page of the pond tab. */
    private static View followPage(FragmentActivity pond) {
        // The first fragment is the PostingsTabFragment added by openPondTab. Its child fragments
        // are the pager's pages, and the loop throws if the followed page has not been created
        // yet.
        androidx.fragment.app.Fragment tab = pond.getSupportFragmentManager().getFragments().get(0);
        for (androidx.fragment.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof app.postings.ui.FollowFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no FollowFragment");
    }

    private static RecyclerView followList(FragmentActivity pond) {
        return followPage(pond).findViewById(R.id.content_list_view);
    }

    Store store() {
        return store;
    }

    /** A post written straight into the store (as if published earlier), recommended; its id. */
    long newPost(long userId, String content) {
        // Stores the post as recommended, with an empty image array and the current time. The id
        // comes from store.newId() under the store's lock.
        synchronized (store) {
            JsonObject p = new JsonObject();
            long id = store.newId();
            p.addProperty("id", id);
            p.addProperty("userId", userId);
            p.addProperty("content", content);
            p.add("imgs", new JsonArray());
            p.addProperty("recommended", true);
            p.addProperty("time", Store.now());
            store.posts.add(p);
            return id;
        }
    }

    /**
     * parentId 0 stores a top-level comment; any other value makes it a reply to that comment id.
     */
    long newComment(long postId, long parentId, long userId, String content) {
        synchronized (store) {
            JsonObject c = new JsonObject();
            long id = store.newId();
            c.addProperty("id", id);
            c.addProperty("postId", postId);
            c.addProperty("parentId", parentId);
            c.addProperty("userId", userId);
            c.addProperty("content", content);
            c.addProperty("time", Store.now());
            store.comments.add(c);
            return id;
        }
    }

    JsonObject post(long id) {
        synchronized (store) {
            // Returns null when no post has that id.
            return store.posts.stream().filter(p -> p.get("id").getAsLong() == id).findFirst().orElse(null);
        }
    }

    JsonObject postWith(String content) {
        synchronized (store) {
            // Returns the first post with exactly this content, or null when there is none.
            return store.posts.stream().filter(p -> content.equals(p.get("content").getAsString())).findFirst().orElse(null);
        }
    }

    JsonObject commentOn(long postId, String content) {
        synchronized (store) {
            // Matches on both post id and exact text and returns the earliest match or null; the
            // publish and reply tests wait on it becoming non-null.
            return store.comments.stream().filter(c -> c.get("postId").getAsLong() == postId
                    && content.equals(c.get("content").getAsString())).findFirst().orElse(null);
        }
    }

    boolean wasRead(long userId, long postId) {
        synchronized (store) {
            // A post counts as read only through a record whose kind is "alreadyRead" for that
            // user and post.
            return store.records.stream().anyMatch(r -> "alreadyRead".equals(r.get("kind").getAsString())
                    && r.get("userId").getAsLong() == userId && r.get("subjectId").getAsLong() == postId);
        }
    }

    boolean liked(long userId, String subject, long id) {
        synchronized (store) {
            return store.liked(userId, subject, id);
        }
    }

    boolean following(long from, long to) {
        synchronized (store) {
            return store.isFollowing(from, to);
        }
    }

    long unread(long userId, String trigger) {
        synchronized (store) {
            // Counts the user's notices of one trigger type whose readStatus is still "No".
            return store.notices.stream().filter(n -> n.get("userId").getAsLong() == userId
                    && trigger.equals(n.get("triggerType").getAsString()) && "No".equals(n.get("readStatus").getAsString())).count();
        }
    }

    @SuppressWarnings("unchecked")
    static List<ResPostingsModel> postsOf(RecyclerView list) {
        // Works only for lists backed by a BaseQuickAdapter; getData() returns the adapter's own
        // list of posts.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<ResPostingsModel, ?>) list.getAdapter()).getData();
    }

    /** Types into the comment input dialog the activity shows, and sends. */
    static void send(FragmentActivity activity, String text) {
        // Waits for the dialog and its view, because the dialog appears only after the click that
        // opens it.
        TestSupport.waitFor(() -> input(activity) != null && input(activity).getView() != null);
        View view = input(activity).getView();
        ((EditText) view.findViewById(R.id.dialogInput)).setText(text);
        view.findViewById(R.id.tvSend).performClick();
        // The dialog is gone from the fragment manager once it closes, so this wait ends when the
        // send has closed it.
        TestSupport.waitFor(() -> input(activity) == null);
    }

    /** Types a draft in the input dialog and taps outside it. */
    static void leaveDraft(FragmentActivity activity, String text) {
        // Shown, the dialog first sets its initial text.
        TestSupport.waitFor(() -> input(activity) != null && input(activity).getView() != null
                && input(activity).getView().isAttachedToWindow());
        // The extra pass lets the dialog's initial text land first; otherwise that text could
        // replace the draft typed below.
        TestSupport.waitFor(() -> true);
        View view = input(activity).getView();
        ((EditText) view.findViewById(R.id.dialogInput)).setText(text);
        // A click on the dialog's root view stands for the tap outside, which closes the dialog
        // with the text left unsent.
        view.performClick();
        TestSupport.waitFor(() -> input(activity) == null);
    }

    private static CommentInputDialog input(FragmentActivity activity) {
        // Returns null once the dialog is removed, which send and leaveDraft use to detect that it
        // closed.
        return (CommentInputDialog) activity.getSupportFragmentManager().findFragmentByTag("input");
    }

    /** Taps the share icon of the title bar; the share sheet's view. */
    static View openShareSheet(Activity activity) {
        // Takes the first visible ImageView with a click listener in the title bar as the share
        // icon. The sheet is read from the latest dialog.
        TestSupport.find(activity.findViewById(R.id.titleLayout), v -> v instanceof ImageView && v.getVisibility() == View.VISIBLE
                && v.hasOnClickListeners()).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Picks an item of the action sheet on screen. */
    static void choose(String item) {
        ListView sheet = TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // indexOf gives -1 for an item that is not on the sheet. The same value is passed as both
        // position and id.
        int position = sheetItems().indexOf(item);
        sheet.performItemClick(null, position, position);
    }

    /** The items of the action sheet on screen. */
    static List<Object> sheetItems() {
        ListView sheet = TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < sheet.getAdapter().getCount(); i++) {
            items.add(sheet.getAdapter().getItem(i));
        }
        return items;
    }

    /** Clicks the text view showing exactly this text. */
    static boolean click(View root, String label) {
        // Returns false when no view shows the label, so callers can assert on the result.
        View button = TestSupport.find(root, label);
        return button != null && button.performClick();
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        return TestSupport.text(view).contains(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list row (item view) showing this text, scrolled into view. */
    private static RecyclerView recommendedUsers(RecyclerView list) {
        // Finds the nested recommended users' list by id anywhere inside the list; it returns null
        // until that row is bound.
        return (RecyclerView) TestSupport.find(list, v -> v.getId() == R.id.id_recommend_recycler_view);
    }

    static View row(RecyclerView list, String text) {
        // Scans the children on screen for the text. If none matches, it scrolls one position
        // further and waits for layout before scanning again, throwing once every position has
        // been tried.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (TestSupport.text(child).contains(text)) {
                    return child;
                }
            }
            list.scrollToPosition(position);
            TestSupport.waitFor(() -> !list.isLayoutRequested());
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The activity the app started last, built from its intent. */
    <T extends Activity> T next(Class<T> type) {
        // Takes the next recorded start without waiting, checks that it targets the expected
        // class, then builds and sets up that activity from the intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

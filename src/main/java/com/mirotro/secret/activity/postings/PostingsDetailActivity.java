/*
 * Shows one post with its paged comments and lets the user like it, follow its author, comment,
 * reply, share, report or delete it. onCreate builds the views and calls loadDetail. A loaded post
 * goes through bindPostingsModel, which fills the header and then calls loadComments, whose pages
 * land in bindCommentPage. Paging state (pageIndex, cursor, recentCommentIds) is shared by every
 * comment request and reset together by onRefresh. New comments, replies, deletions and likes
 * change commentCount and the postings model in place instead of reloading, and the single
 * messageEvent carries the current post to EventBus when the screen is destroyed.
 */
package com.mirotro.secret.activity.postings;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.GridImageAdapter;
import com.mirotro.secret.adapter.postings.PostingsCommentAdapter;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.PostingsBiz;
import com.mirotro.secret.commonlibs.dao.biz.ThumbUpBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserFollowParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ClassBCommentModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.PostingsCommentModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.circle.CircleImageView;
import com.mirotro.secret.commonlibs.thirdparty.view.like.LikeButton;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.dialog.CommentInputDialog;
import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.like.OnLikeStateListener;
import app.common.dialog.UserShareDialog;
import feedback.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子Activity
 */

@Route(path = "/app/postings/PostingsDetailActivity")
public class PostingsDetailActivity extends NetworkAwareActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener,
        PostingsCommentAdapter.OnReplyCommentListener, PostingsCommentAdapter.OnDeleteCommentListener {

    /**
     * 1-based comment page. onLoadMoreRequested raises it before requesting, and the error handler
     * in loadComments lowers it back when a later page fails.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * One dialog serves both top-level comments and replies. It is created on first use and keeps
     * its draft text, reply type, target and position between shows.
     */
    private CommentInputDialog commentInputDialog;
    /**
     * Set by bindPostingsModel. It is set to null before finishing after a deletion or a
     * missing-post error, so the event posted on destroy then carries null.
     */
    private ResPostingsModel postings;
    /**
     * Real plus virtual comment total shown in the header. New comments and replies add one,
     * deletions subtract locally, and each change is copied into postings.
     */
    private long commentCount;

    private LikeButton likeButton;
    private TextView likeCountView;
    private TextView commentEntryView;
    private TextView commentCountView;

    private View headerView;
    private View emptyView;
    private LoadingLayout loadingLayout;
    private SwipeRefreshLayout refreshLayout;
    private PostingsCommentAdapter commentAdapter;
    private RecyclerView recyclerView;

    /**
     * Post id from the route; it keys the detail, comment and upload requests and is the target of
     * top-level comments.
     */
    @Autowired()
    public long id;

    /**
     * When true, the first comment page scrolls to the first comment and opens the input dialog;
     * onRefresh clears it so a refresh does not repeat that.
     */
    @Autowired()
    public boolean isScroll;

    /**
     * Copied into the event type of messageEvent, so the receiver of the event posted on destroy
     * gets it back unchanged.
     */
    @Autowired()
    public int index;

    /**
     * Built once in initData with a fixed action and posted from onDestroy; its message is updated
     * whenever the post is bound or its likes change.
     */
    private MessageEvent messageEvent;
    /**
     * Creation timestamp of the last comment loaded so far, sent with the next page request; null
     * until page 1 arrives and again after onRefresh.
     */
    private String cursor;
    /**
     * Ids of the first one or two comments of page 1, sent with every page request; cleared on
     * refresh so the next first page sets them again.
     */
    private List<Long> recentCommentIds;

    /**
     * The layout and views are set up before initData because the callbacks of loadDetail write to
     * refreshLayout, loadingLayout and the header views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_postings_detail);
        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    private void initData() {
        // Page size 15 sets both the request size and the short-page checks in bindCommentPage and
        // addComment.
        pageSize = 15;
        pageIndex = 1;
        messageEvent = new MessageEvent();
        messageEvent.setEventType(index);
        recentCommentIds = new ArrayList<>();
        messageEvent.setAction("ACTION_AWESOME_POSTINGS");
        // Starts the chain: the detail loads first, then bindPostingsModel loads the comments.
        loadDetail();
    }

    /**
     * The event is posted here, after the post may have been liked, commented on or deleted, so it
     * carries the latest state; unregistering comes last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        publishMessageEvent();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Raises the page before the request; bindCommentPage checks pageIndex to choose between
     * replacing and appending.
     */
    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        loadComments();
    }

    /**
     * ACTION_COMMENT replaces one loaded comment. The event type is its 1-based place among the
     * adapter's data items, headers excluded, so type 3 overwrites getData() index 2. The type
     * must lie between 1 and the number of loaded comments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        String action = event.getAction();
        switch (action) {
            case "ACTION_COMMENT":
                PostingsCommentModel updatedComment = (PostingsCommentModel) event.getMessage();
                int eventType = event.getEventType();
                if (commentAdapter != null) {
                    List<PostingsCommentModel> models = commentAdapter.getData();
                    models.set(eventType - 1, updatedComment);
                    commentAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh resets all paging state before reloading the detail, which in turn reloads
     * page 1 of the comments. isScroll is cleared so the auto-scroll and input dialog do not come
     * back.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        isScroll = false;
        cursor = null;
        recentCommentIds.clear();
        loadDetail();
    }

    /**
     * initViews
     */
    private void initViews() {
        // Builds the title bar, list, header views and comment entry once; data binding happens
        // later in bindPostingsModel and bindCommentPage.
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        // share icon
        titleLayout.setRightImage(R.mipmap.icon_black_share);
        titleLayout.setRightImageClickable(true);
        // Clicks are debounced; the share dialog does nothing until the post has loaded.
        titleLayout.setRightImageClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showShareDialog();
            }
        });
        titleLayout.setTitle("帖子正文");

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // The activity itself handles the reply and delete callbacks from the comment adapter.
        commentAdapter = new PostingsCommentAdapter(this);
        commentAdapter.setOnReplyCommentListener(this);
        commentAdapter.setOnDeleteCommentListener(this);

        // header showing the post itself
        headerView = View.inflate(this, R.layout.include_postings_content, null);
        // Headers are added in order: the post first, then the empty placeholder, which therefore
        // sits between the post and the comments.
        commentAdapter.addHeaderView(headerView);
        commentCountView = headerView.findViewById(R.id.tv_comment_count);

        // placeholder shown while there are no comments
        emptyView = View.inflate(this, R.layout.empty_postings_splash_layout, null);
        commentAdapter.addHeaderView(emptyView);
        // Stays hidden until bindCommentPage finds page 1 empty; addComment hides it again.
        emptyView.setVisibility(View.GONE);

        recyclerView.setAdapter(commentAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load more is bound to the list after the adapter is attached and calls
        // onLoadMoreRequested for each further page.
        commentAdapter.setOnLoadMoreListener(this, recyclerView);
        commentEntryView = findViewById(R.id.tv_comment_entry);
        // Guests are sent to login instead of getting the input dialog.
        commentEntryView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                    return;
                }
                showCommentInputDialog();
            }
        });
    }

    /**
     * 加载评论
     */
    private void loadComments() {
        // Requests one comment page with the shared paging state: page number, size, post id,
        // cursor and the ids of the first comments already shown.
        PostingsBiz.queryPostingsComments(pageIndex, pageSize, id, cursor,
                recentCommentIds, new RetrofitCallback<PageModel<PostingsCommentModel>>() {
                    @Override
                    public void onSuccess(PageModel<PostingsCommentModel> model) {
                        bindCommentPage(model);
                    }

                    @Override
                    public void onError(String error) {
                        // Only a failed later page is rolled back. If page 3 fails, pageIndex
                        // returns to 2, so the next load more asks for page 3 again. A failed
                        // first page just stops the refresh spinner.
                        super.onError(error);
                        refreshLayout.setRefreshing(false);
                        if (pageIndex > 1) {
                            pageIndex--;
                            commentAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 加载帖子详情数据
     */
    private void loadDetail() {
        // On success the post is bound, which also loads comments, and then uploadPostingsDetails
        // is sent. On failure the bottom bar is hidden and the error text fills the loading
        // layout.
        PostingsBiz.queryPostingsDetail(id, new RetrofitCallback<ResPostingsModel>() {
            @Override
            public void onSuccess(ResPostingsModel model) {
                bindPostingsModel(model);
                uploadPostingsDetails();
            }

            @Override
            public void onError(String error) {
                refreshLayout.setRefreshing(false);
                findViewById(R.id.llSubscribe).setVisibility(View.GONE);
                loadingLayout.showEmptyWithTitle(error);
            }
        });
    }

    /**
     * Attaches the current post, which is null after a deletion, right before posting.
     */
    private void publishMessageEvent() {
        messageEvent.setMessage(postings);
        EventBus.getDefault().post(messageEvent);
    }

    private void confirmDeletePostings() {
        // The dialog is built on the top activity. The first button only closes it, and the second
        // closes it and deletes the post.
        final com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
        dialog.content("确定删除这条帖子吗?")
                .isTitleShow(false)
                .contentTextColor(Color.parseColor("#333333"))
                .btnText(ResUtil.getString(com.tencent.qcloud.tim.uikit.R.string.cancel), ResUtil.getString(R.string.confirm))
                .show();
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                deletePostings();
            }
        });
    }

    /**
     * Creates the dialog on first use, configures it, shows it and then sets its comment and
     * dismiss listeners. A posted comment goes to addComment and a failure goes to handleError.
     */
    private void showCommentInputDialog() {
        if (commentInputDialog == null) {
            commentInputDialog = new CommentInputDialog();
        }
        // An empty draft resets the dialog to a new top-level comment (type 1) on this post;
        // otherwise the draft keeps its previous type, target and hint.
        if (EmptyUtils.isEmpty(commentInputDialog.getInputText())) {
            // Reply type 1 with the post id as target and position -1; handleError reads type 1 as
            // a comment on the post itself.
            commentInputDialog.configure(1, id, "评论帖子", "", -1);
        } else {
            commentInputDialog.configure(commentInputDialog.getReplyType(), commentInputDialog.targetId, commentInputDialog.getHint(), commentInputDialog.getInputText(), -1);
        }
        commentInputDialog.show(getSupportFragmentManager(), "input");
        commentInputDialog.setOnCommentListener(new CommentInputDialog.CommentListener() {
            @Override
            public void onCommented(Integer commentId, String content) {
                addComment(commentId, content);
            }

            @Override
            public void onError(String error) {
                handleError(error);
            }
        });

        commentInputDialog.setOnInputBoardDismissListener(new CommentInputDialog.DismissListener() {
            @Override
            public void onDismiss(String content) {
                // Unsent text is mirrored into the entry view when the input closes.
                commentEntryView.setText(content);
            }
        });
    }

    /**
     * Nothing happens before the post is bound. The report, group share and delete actions are
     * wired onto a new dialog each time it opens.
     */
    private void showShareDialog() {
        if (postings == null) return;
        UserShareDialog shareDialog = new UserShareDialog(this, postings.getUserId(), postings.getId(), 3L, 5L);
        shareDialog.showWithContent(postings.getUserSnapshot().getNickname() + "发布了新内容",
                postings.getContent(), ApiHelper.getPostShareDownloadUrl(postings.getId()),
                PostingsBiz.getShareImageUrl(postings));
        shareDialog.setReportListener(new UserShareDialog.ReportListener() {
            @Override
            public void onReport() {
                // Reporting needs login; the report carries the author snapshot, the content and
                // the post id.
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                    return;
                }
                AppRouter.openReport(new ReportParamModel(postings.getUserSnapshot(), postings.getContent(),
                        postings.getId(), "Post", "帖子正文"));
            }
        });
        shareDialog.setOnSharedWaouListener(new UserShareDialog.WaouListener() {
            @Override
            public void onWaou() {
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                    return;
                }
                // Sharing to a chat group also needs login and passes the whole post model.
                IMRouterHelper.GroupListActivity(postings, "TYPE_GROUP_SHARE_POST");
            }
        });
        shareDialog.setOnDeleteListener(new UserShareDialog.DeleteListener() {
            @Override
            public void onDelete() {
                // Deletion goes through the confirmation dialog first.
                confirmDeletePostings();
            }
        });
    }

    /**
     * Sent after each successful detail load; its result and errors are ignored.
     */
    private void uploadPostingsDetails() {
        PostingsBiz.uploadPostingsDetails(id, new RetrofitCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {

            }

            @Override
            public void onError(String error) {
            }
        });
    }

    // 绑定帖子数据
    private void bindPostingsModel(ResPostingsModel model) {
        // Fills the post header and bottom bar from a fresh detail model. It runs on first load
        // and on each refresh, so every view it touches is bound more than once.
        postings = model;
        // Keeps the pending event in step with the newest post even if nothing else changes.
        messageEvent.setMessage(postings);
        refreshLayout.setRefreshing(false);
        // Undoes the hiding done by the error handler of loadDetail.
        findViewById(R.id.llSubscribe).setVisibility(View.VISIBLE);
        UserModel userSnapshot = model.getUserSnapshot();
        if (userSnapshot != null) {
            // Owner mode is on only when someone is logged in and their id equals the author's id;
            // with no logged-in user it is false.
            commentAdapter.setOwnerMode(UserInfoBiz.getInstance().getUserModel() != null
                    && model.getUserSnapshot().getId() == UserInfoBiz.getInstance().getUserModel().getId());
            TextView nicknameText = headerView.findViewById(R.id.tv_userName);
            TextView commentTimeText = headerView.findViewById(R.id.comment_date);
            nicknameText.setText(model.getUserSnapshot().getNickname());
            commentTimeText.setText(TimeUtils.getCommentTime(model.getCreationTime()));
            CircleImageView userPhotoImage = headerView.findViewById(R.id.iv_user_photo);

            GlideManger.load(userPhotoImage, model.getUserSnapshot().getAvatarUrl());
            headerView.findViewById(R.id.iv_system).setVisibility(model.getUserSnapshot().getBehavior().equals("System") ? View.VISIBLE : View.GONE);
            headerView.findViewById(R.id.tvExpert).setVisibility(EmptyUtils.isNotEmpty(model.getUserSnapshot().getDarenBindTime()) ? View.VISIBLE : View.GONE);
            headerView.findViewById(R.id.iv_vip).setVisibility(model.getUserSnapshot().isVip() ? View.VISIBLE : View.GONE);
            // One debounced listener opens the author's profile from both the avatar and the name.
            DebouncedClickListener debouncedClickListener = new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    AppRouter.openUserDetailById(model.getUserSnapshot().getId());
                }
            };
            userPhotoImage.setOnClickListener(debouncedClickListener);
            nicknameText.setOnClickListener(debouncedClickListener);
        }
        ConstraintLayout constraintLayout = headerView.findViewById(R.id.conTest);
        // The course card is hidden when the post has no course snapshot. Otherwise it shows the
        // course title, the item title and the play count, and opens the course on tap.
        if (model.getCourseItemSnapshot() == null) {
            constraintLayout.setVisibility(View.GONE);
        } else {
            TextView csTitle = headerView.findViewById(R.id.tvTitle);
            TextView tvBod = headerView.findViewById(R.id.tvBod);
            TextView tvPeople = headerView.findViewById(R.id.tvPeople);

            csTitle.setText(model.getCourseItemSnapshot().getCourseTitle());
            tvBod.setText(model.getCourseItemSnapshot().getTitle());
            tvPeople.setText(model.getCourseItemSnapshot().getVirtualPlayCount() + "人在学习");
            constraintLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    AppRouter.openShotView2CourseById(model.getCourseItemSnapshot().getCourseId());
                }
            });
        }
        TextView contentText = headerView.findViewById(R.id.tv_discussion);
        contentText.setText(FinderUtil.replace(model.getContent()));

        CheckBox followCheckBox = headerView.findViewById(R.id.isFollow);
        // A refresh binds again: the listener of the earlier bind must not take the new state for a tap.
        followCheckBox.setOnCheckedChangeListener(null);
        if (UserInfoBiz.getInstance().getUserModel() != null) {
            // The follow box is hidden on the viewer's own post, shown to guests, and left as it
            // is for other logged-in viewers.
            if (userSnapshot != null && userSnapshot.getId() == UserInfoBiz.getInstance().getUserModel().getId()) {
                followCheckBox.setVisibility(View.GONE);
            }
        } else {
            followCheckBox.setVisibility(View.VISIBLE);
        }
        // An empty follow status leaves the box unchecked. 'Mutual' and 'Follow', matched ignoring
        // case, set their labels, and any other non-empty status checks the box without changing
        // its text.
        if (EmptyUtils.isEmpty(model.getFollowStatus())) {
            followCheckBox.setChecked(false);
        } else {
            followCheckBox.setChecked(true);
            if ("Mutual".equalsIgnoreCase(model.getFollowStatus())) {
                followCheckBox.setText("相互关注");
                followCheckBox.setCompoundDrawables(null, null, null, null);
            } else if ("Follow".equalsIgnoreCase(model.getFollowStatus())) {
                followCheckBox.setText("已关注");
            }
        }
        // Runs only for changes made after this bind. Guests are sent to login and the box is
        // reset to unchecked. Otherwise the label and icon switch first and then the follow or
        // unfollow request is sent.
        followCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!LoginBiz.isLogin()) {
                AppRouter.openLoginMobileDefault();
                followCheckBox.setChecked(false);
                followCheckBox.setText("关注");
                return;
            }
            if (isChecked) {
                // The label for a checked box comes from the follow status of the bound model,
                // which this listener does not update.
                if ("Mutual".equals(model.getFollowStatus())) {
                    followCheckBox.setText("相互关注");
                    followCheckBox.setCompoundDrawables(null, null, null, null);
                } else {
                    followCheckBox.setText("已关注");
                    // "followed" icon
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_user_focus_success);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        followCheckBox.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            } else {
                // "follow" icon
                Drawable drawable = getResources().getDrawable(R.drawable.icon_user_focus_normal);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    followCheckBox.setCompoundDrawables(drawable, null, null, null);
                }
                followCheckBox.setText("关注");
            }
            followUser(model.getUserSnapshot().getId(), isChecked);
        });
        likeCountView = findViewById(R.id.tv_details_praise_count);
        likeButton = findViewById(R.id.likeButton);
        // The + operators run left to right, so the two counts are added before the text is
        // appended: 5 real and 20 virtual likes show as 25.
        likeCountView.setText(model.getThumbUpCount() + model.getVirtualThumbUpCount() + "");
        likeButton.setLiked(model.isThumbUp());
        // Both states call the same toggle request; updateThumbUpCount then reads the button's new
        // state to adjust the count.
        likeButton.setOnLikeListener(new OnLikeStateListener() {
            @Override
            public void onLiked(LikeButton likeButton) {
                toggleThumbUp(postings.getId());
            }

            @Override
            public void onUnliked(LikeButton likeButton) {
                toggleThumbUp(postings.getId());
            }
        });
        // Images are shown only when the post has at least one. On a refresh the existing grid
        // adapter just gets the new list, and the span count chosen on the first bind stays.
        if (model.getImgs() != null && model.getImgs().size() > 0) {
            RecyclerView rvImages = headerView.findViewById(R.id.rv_postings_photo);
            int photoCount = model.getImgs().size();
            if (rvImages.getAdapter() != null) {
                if (rvImages.getAdapter() instanceof GridImageAdapter) {
                    ((GridImageAdapter) rvImages.getAdapter()).setNewData(model.getImgs());
                }
            } else {
                // Span count: 1 photo fills one column, 4 photos form a 2 by 2 grid, and any other
                // count uses 3 columns.
                int spanCount = 3;
                if (photoCount == 1) {
                    spanCount = 1;
                } else if (photoCount == 4) {
                    spanCount = 2;
                }
                // Scrolling is disabled in both directions so the grid lays out in full inside the
                // header and the outer list does the scrolling.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                GridImageAdapter gridImageAdapter = new GridImageAdapter(this, model.getImgs(), spanCount);
                rvImages.setLayoutManager(gridLayoutManager);
                rvImages.setAdapter(gridImageAdapter);
                int space = SizeUtils.dp2px(3);
                int finalSpanCount = spanCount;
                // Adds a 3 dp gap as a right offset on every column but the last, and as a top
                // offset from the second row on. With 3 columns, position 4 gets both (4 % 3 = 1,
                // 4 >= 3). With 2 columns, positions 0 and 2 get right gaps and positions 2 and 3
                // get top gaps. A single column gets none.
                rvImages.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        int spanIndex = parent.getChildAdapterPosition(view);
                        if (finalSpanCount == 2) {
                            int half = 2;
                            if (spanIndex % half == 0) {
                                outRect.right = space;
                            }
                            if (spanIndex >= half) {
                                outRect.top = space;
                            }
                        } else if (finalSpanCount == 3) {
                            int threshold = 3;
                            if (spanIndex % threshold != threshold - 1) {
                                outRect.right = space;
                            }
                            if (spanIndex >= threshold) {
                                outRect.top = space;
                            }
                        }
                    }
                });
            }
        }
        // The header total is real plus virtual comments; local edits change it from here on.
        commentCount = model.getCommentCount() + model.getVirtualCommentCount();
        commentCountView.setText("评论数: " + commentCount);
        loadingLayout.showContent();
        // Comments are loaded only after the post is bound, so every detail load or refresh also
        // reloads page 1.
        loadComments();
    }

    /**
     * Removes the comment and each of its replies from the total: a comment with 2 replies lowers
     * it by 3, and one with no reply list lowers it by 1. The new total is written back to
     * postings so it reaches the destroy event.
     */
    @Override
    public void onDelete(PostingsCommentModel postingsComment, int position) {
        if (postingsComment.getPostingsComments() != null) {
            commentCount = commentCount - (postingsComment.getPostingsComments().size() + 1);
        } else {
            commentCount = commentCount - 1;
        }
        commentCountView.setText("评论数: " + commentCount);
        postings.setCommentCount(commentCount);
    }

    /**
     * Binds one page of comments. The refresh spinner stops first, then page 1 replaces the list
     * and later pages append to it.
     */
    private void bindCommentPage(PageModel<PostingsCommentModel> model) {
        refreshLayout.setRefreshing(false);
        boolean isEmpty = (model.getContent() == null || model.getContent().size() == 0);
        if (pageIndex == 1) {
            if (isEmpty) {
                commentAdapter.setNewData(new ArrayList<>());
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                commentAdapter.setNewData(model.getContent());
                if (model.getContent().size() > 0) {
                    // The last comment's creation timestamp becomes the cursor for the next page.
                    cursor = String.valueOf(model.getContent().get(model.getContent().size() - 1).getvCreationTimeStamp());
                }
                // The first two ids of page 1 are kept for every later page request; a one-comment
                // page keeps just one.
                recentCommentIds.add(model.getContent().get(0).getId());
                if (model.getContent().size() > 1) {
                    recentCommentIds.add(model.getContent().get(1).getId());
                }
            }
            // A first page shorter than the page size means there are no more pages: 10 comments
            // with size 15 end load more at once.
            if (isEmpty || model.getContent().size() < pageSize) {
                commentAdapter.loadMoreComplete();
                commentAdapter.loadMoreEnd();
            }
        } else {
            // Later pages are appended and only an empty page ends load more, so a short page of 7
            // still allows one more request.
            if (model.getContent() != null) {
                commentAdapter.addData(model.getContent());
            }
            commentAdapter.loadMoreComplete();
            int sizeInt = isEmpty ? 0 : model.getContent().size();
            if (sizeInt > 0) {
                cursor = String.valueOf(model.getContent().get(sizeInt - 1).getvCreationTimeStamp());
            }
            if (isEmpty) {
                commentAdapter.loadMoreEnd();
            }
        }

        // Applies only to the first page of a screen opened with isScroll. The adapter keeps its
        // header views at position 0, so position 1 is the first comment. The input dialog then
        // opens for a top-level comment.
        if (isScroll && pageIndex == 1) {
            if (recyclerView.getLayoutManager() != null) {
                int scrollIndex = 1;
                ((LinearLayoutManager) (recyclerView.getLayoutManager())).scrollToPositionWithOffset(scrollIndex, 0);
            }
            showCommentInputDialog();
        }
    }


    /**
     * Inserts a just-posted top-level comment at the top of the list without reloading. It is
     * built from the returned id, the current time, the text and the logged-in user.
     */
    private void addComment(Integer commentId, String content) {

        PostingsCommentModel commentModel = new PostingsCommentModel();
        commentModel.setId(commentId);
        commentModel.setCreationTime(TimeUtils.getNowString());
        commentModel.setContent(content);
        commentModel.setUserSnapshot(UserInfoBiz.getInstance().getUserModel());

        // 更新评论列表
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        if (commentAdapter != null) {
            // Shows the incremented total before the field itself is incremented below, so both
            // end up equal.
            commentCountView.setText("评论数: " + (commentCount + 1));
            commentAdapter.addData(0, commentModel);
        }
        commentEntryView.setText("");
        commentCount = commentCount + 1;
        postings.setCommentCount(commentCount);
        // With the new comment counted, a first page still below page size ends load more: 4
        // loaded plus 1 new is 5, below 15.
        if (pageIndex == 1 && commentAdapter.getData().size() < pageSize) {
            commentAdapter.loadMoreEnd();
        }
    }


    /**
     * Picks the follow or unfollow endpoint from the checkbox state and runs it through the shared
     * scheduler transformer; the result is only passed to the base callback.
     */
    private void followUser(long userId, boolean follow) {
        ReqUserFollowParams params = new ReqUserFollowParams(userId);
        (follow ? ApiHelper.post().reqUserFollow(params) : ApiHelper.post().reqUserUnFollow(params))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                    }
                });
    }

    /**
     * Each failure path inverts the button's current state, undoing the tap. For a guest the state
     * is flipped back and login opens. Otherwise a failed request flips it back and a successful
     * one adjusts the count.
     */
    private void toggleThumbUp(Long postId) {
        if (!LoginBiz.isLogin()) {
            likeButton.setLiked(!likeButton.isLiked());
            AppRouter.openLoginMobileDefault();
        } else {
            ThumbUpBiz.thumbUp(postId, "Postings", new RetrofitCallback<Integer>() {
                @Override
                public void onError(String error) {
                    super.onError(error);
                    likeButton.setLiked(!likeButton.isLiked());
                }

                @Override
                public void onSuccess(Integer thumb) {
                    updateThumbUpCount(thumb);
                }
            });
        }
    }

    /**
     * The returned value is not read; the count follows the button state. Liked adds one, and
     * unliked subtracts one but never goes below zero: with 20 virtual and 0 real likes, unliking
     * keeps real at 0 and shows 20.
     */
    private void updateThumbUpCount(Integer thumb) {
        if (likeButton.isLiked() == true) {
            postings.setThumbUpCount(postings.getThumbUpCount() + 1);
        } else {
            if (postings.getThumbUpCount() > 0) {
                postings.setThumbUpCount(postings.getThumbUpCount() - 1);
            } else {
                postings.setThumbUpCount(0L);
            }
        }
        postings.setThumbUp(likeButton.isLiked());

        // The updated post goes into the pending event so the event posted on destroy carries the
        // new like state.
        messageEvent.setMessage(postings);
        likeCountView.setText(NumberUtils.formatBigDecimal(postings.getVirtualThumbUpCount() + postings.getThumbUpCount()));
    }

    /**
     * Guests are sent to login. After the server confirms, postings is cleared before finish, so
     * the event posted from onDestroy carries null instead of the deleted post.
     */
    private void deletePostings() {
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }
        PostingsBiz.deletePostings(postings, new RetrofitCallback<Integer>() {
            @Override
            public void onSuccess(Integer success) {
                postings = null;
                finish();
                ToastHelper.showSuccess("删除成功!");
            }
        });
    }

    /**
     * 回复评论
     */
    @Override
    public void onReply(PostingsCommentModel postingsComment, int position, String replyName) {
        // Replies need login. The dialog is shared with top-level comments, and reply type 0
        // targets the tapped comment's id. The draft is kept only when the same position is
        // answered again; otherwise it starts empty.
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }

        if (commentInputDialog == null) {
            commentInputDialog = new CommentInputDialog();
        }

        if (position != commentInputDialog.getPosition()) {

            commentInputDialog.configure(0, postingsComment.getId(), replyName, "", position);
        } else {
            commentInputDialog.configure(0, postingsComment.getId(), replyName, commentInputDialog.getInputText(), position);
        }

        commentInputDialog.show(getSupportFragmentManager(), "input");
        // A posted reply is inserted under the same comment position; errors go to handleError.
        commentInputDialog.setOnCommentListener(new CommentInputDialog.CommentListener() {
            @Override
            public void onCommented(Integer commentId, String content) {
                addCommentReply(postingsComment, commentId, content, position);

            }

            @Override
            public void onError(String error) {
                handleError(error);
            }
        });

        commentInputDialog.setOnInputBoardDismissListener(new CommentInputDialog.DismissListener() {
            @Override
            public void onDismiss(String content) {
                commentEntryView.setText(content);
            }
        });
    }

    /**
     * Only NO_POST_EXIST is handled, and the dialog's reply type decides the outcome. For type 1
     * the screen closes with postings cleared. For type 0 the draft preview is cleared and a toast
     * is shown. Other errors are ignored here.
     */
    private void handleError(String error) {
        if (error.equalsIgnoreCase("NO_POST_EXIST")) {
            if (commentInputDialog.getReplyType() == 1) {
                postings = null;
                finish();
            } else if (commentInputDialog.getReplyType() == 0) {
                commentEntryView.setText("");
                ToastHelper.showSuccess("该评论已被删除!");
            }
        }
    }

    /**
     * Builds the reply from the returned id, the text, the current user and the parent comment id,
     * and adds it to the adapter at the tapped position.
     */
    private void addCommentReply(PostingsCommentModel postingsComment, Integer commentId, String content, int position) {
        ClassBCommentModel bCommentModel = new ClassBCommentModel();
        bCommentModel.setId(commentId);
        bCommentModel.setContent(content);
        bCommentModel.setUserSnapshot(UserInfoBiz.getInstance().getUserModel());
        bCommentModel.setParentId(postingsComment.getId());

        if (commentAdapter != null) {
            // The reply is added under the comment at the given position without a reload.
            commentAdapter.addReply(position, bCommentModel);
        }
        commentEntryView.setText("");
        // Replies count in the post's comment total, as deleting a comment with its replies shows.
        commentCount = commentCount + 1;
        commentCountView.setText("评论数: " + commentCount);
        postings.setCommentCount(commentCount);
    }
}

/*
 * Shows one comment as a header above a paged list of its replies, and lets the user reply, like
 * the header comment and drop replies from the comment's local reply list. loadComments fetches
 * pages using the shared pageIndex and pageSize, and onCommentsLoaded either replaces or appends
 * the data and decides when paging ends. Replies sent through the shared CommentInputDialog are
 * inserted at the top of the list and copied into postingsComment's nested reply list. onDestroy
 * then posts postingsComment on the event bus, tagged with index, so subscribers receive the
 * changed reply total, thumb-up state and replies.
 */
package com.mirotro.secret.activity.postings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.postings.CommentDetailAdapter;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.PostingsBiz;
import com.mirotro.secret.commonlibs.dao.biz.ThumbUpBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ClassBCommentModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.PostingsCommentModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResContentSnapshot;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.like.LikeButton;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.like.OnLikeStateListener;
import feedback.ToastHelper;
import app.dialog.CommentInputDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息收信箱-评论
 */
@Route(path = "/app/postings/CommentReceiverActivity")
public class CommentReceiverActivity extends NetworkAwareActivity implements CommentDetailAdapter.OnDetailCommentClickListener, CommentDetailAdapter.OnDeleteCommentClickListener {

    /**
     * pageIndex is 1-based: 1 means the first page and makes onCommentsLoaded replace the list.
     * pageSize is fixed at 20 in initData.
     */
    public int pageIndex, pageSize;
    public LoadingLayout loadingLayout;
    public SwipeRefreshLayout refreshLayout;
    public CommentDetailAdapter adapter;
    /**
     * The comment shown in the header and whose replies are listed. initViews calls getId() on it
     * without a null check, so it must be non-null before onCreate.
     */
    @Autowired
    public PostingsCommentModel postingsComment;

    /**
     * Not used for display. It is only copied into the event type of the event posted from
     * onDestroy.
     */
    @Autowired
    public int index;

    @Autowired
    public boolean belongCurrentUser;
    public TextView replyHintView;
    public TextView replyCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_comment_receiver);
        // initViews must run first: initData starts a load whose callbacks use adapter,
        // refreshLayout and loadingLayout.
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initData having created messageEvent during onCreate.
        postCommentEvent();
    }

    public final void initViews() {
        ((SDTitleLayout) findViewById(R.id.titleLayout)).setTitle("回复");
        replyHintView = findViewById(R.id.tv_reply);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.iv_share).setVisibility(View.GONE);
        findViewById(R.id.iv_menu).setVisibility(View.GONE);
        // The adapter is built only once, so the header and the load-more hook are attached a
        // single time even if initViews runs again.
        if (adapter == null) {
            adapter = new CommentDetailAdapter(this, postingsComment.getId());
            adapter.setShowExtraOptions(belongCurrentUser);
            adapter.setOnDeleteCommentClickListener(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The list asks for the next page through loadNextPage when the user scrolls to the
            // end, until onCommentsLoaded calls loadMoreEnd.
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadNextPage();
                }
            }, recyclerView);
            adapter.setOnDetailCommentClickListener(this);

            addHeader();
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);

        //设置下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes onCommentsLoaded replace the list through setNewData
                // instead of appending to it.
                pageIndex = 1;
                loadComments();
            }
        });

        //回复
        replyHintView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showReplyDialog();
            }
        });
    }

    /**
     * Created in initData with action "ACTION_COMMENT". Its message is filled only in
     * postCommentEvent, just before posting.
     */
    public MessageEvent messageEvent;

    public final void initData() {
        pageIndex = 1;
        pageSize = 20;
        messageEvent = new MessageEvent();
        messageEvent.setAction("ACTION_COMMENT");
        // The same index value is later delivered to event subscribers as the event type.
        messageEvent.setEventType(index);
        loadComments();
    }

    public final void loadNextPage() {
        // The page number moves forward before the request is made. If that request fails, the
        // retry in loadComments asks for this same page again.
        pageIndex++;
        loadComments();
    }

    public final void loadComments() {
        // Without a comment there is no id to query, so nothing is loaded and the loading view is
        // left unchanged.
        if (postingsComment == null) {
            return;
        }
        PostingsBiz.queryCommentDetails(pageIndex, pageSize, postingsComment.getId(), new RetrofitCallback<PageModel<PostingsCommentModel>>() {
            @Override
            public void onError(String errMsg) {
                refreshLayout.setRefreshing(false);
                // The retry action calls loadComments with the current pageIndex, so it repeats
                // the page that failed.
                loadingLayout.showErrorWithAction(errMsg, new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        loadComments();
                    }
                });
            }

            @Override
            public void onSuccess(PageModel<PostingsCommentModel> t) {
                onCommentsLoaded(t);
            }
        });
    }

    public final void postCommentEvent() {
        // Sends the live postingsComment object, with every local change made on this screen:
        // reply total, thumb-up count and state, and replies added or removed.
        messageEvent.setMessage(postingsComment);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * 添加头文件
     */
    public final void addHeader() {
        View headerView = View.inflate(this, R.layout.layout_moment_item_header, null);
        adapter.addHeaderView(headerView);
        bindHeader(headerView);
    }

    /**
     * 绑定头文件数据
     */
    public final void bindHeader(View headerView) {
        // Without a user snapshot the header stays unbound, and replyCountView stays null.
        if (postingsComment == null || postingsComment.getUserSnapshot() == null) {
            return;
        }
        GlideManger.load(headerView.findViewById(R.id.iv_icon), postingsComment.getUserSnapshot().getAvatarUrl());
        TextView tv_name = headerView.findViewById(R.id.tv_name);
        replyCountView = headerView.findViewById(R.id.tv_reply_count);

        replyCountView.setText("回复 " + postingsComment.getPostingsCommentTotal());
        tv_name.setText(postingsComment.getUserSnapshot().getNickname());

        headerView.findViewById(R.id.img_daren).setVisibility(postingsComment.getUserSnapshot().isDaren() ? View.VISIBLE : View.GONE);
        headerView.findViewById(R.id.img_vip).setVisibility(postingsComment.getUserSnapshot().isVip() ? View.VISIBLE : View.GONE);
        //评论时间
        TextView tv_time = headerView.findViewById(R.id.tv_time);
        TextView tv_text = headerView.findViewById(R.id.tv_text);
        FaceManager.handlerEmojiText(tv_text, postingsComment.getContent());
        tv_time.setText(postingsComment.getCreationTime());

        final TextView thumbUpCountView = headerView.findViewById(R.id.tv_thumbUp);
        final LikeButton likeButton = headerView.findViewById(R.id.view_thumbUp);
        likeButton.setLiked(postingsComment.isThumbUp());
        // Liking and unliking both send the same request. The new state is read back from the
        // button in updateThumbUpText after success.
        likeButton.setOnLikeListener(new OnLikeStateListener() {
            @Override
            public void onLiked(LikeButton button) {
                thumbUpComment(postingsComment, thumbUpCountView, button);
            }

            @Override
            public void onUnliked(LikeButton button) {
                thumbUpComment(postingsComment, thumbUpCountView, button);
            }
        });

        // Like updateThumbUpText(), this shows the virtual count added to the real one.
        thumbUpCountView.setText(NumberUtils.formatBigDecimal(postingsComment.getVirtualThumbUpCount() + postingsComment.getThumbUpCount()));
    }

    /**
     * Example: a total of 4 becomes 5, and the header shows "回复 5". The new reply goes to the top
     * of the list and into the nested list through addLocalComment.
     */
    public final void addReply(Integer bizId, String text) {
        postingsComment.setPostingsCommentTotal(postingsComment.getPostingsCommentTotal() + 1);
        replyCountView.setText("回复 " + postingsComment.getPostingsCommentTotal());
        if (adapter != null) {
            PostingsCommentModel reply = new PostingsCommentModel();
            reply.setId(bizId);
            reply.setUserSnapshot(UserInfoBiz.getInstance().getUserModel());
            reply.setContent(text);
            reply.setCreationTime(TimeUtils.getNowString());
            adapter.addData(0, reply);
        }
        addLocalComment(bizId, text);
    }

    public final void thumbUpComment(PostingsCommentModel mCommentModel, final TextView thumbUpCountView, final LikeButton likeButton) {
        // When logged out, flipping the button undoes the tap's toggle before the login screen
        // opens, so no request is sent.
        if (!LoginBiz.isLogin()) {
            likeButton.setLiked(!likeButton.isLiked());
            AppRouter.openLoginMobileDefault();
            return;
        }
        ThumbUpBiz.thumbUp(mCommentModel.getId(), "Comment", new RetrofitCallback<Integer>() {
            @Override
            public void onSuccess(Integer activityModel) {
                super.onSuccess(activityModel);
                updateThumbUpText(thumbUpCountView, likeButton);
            }

            // On failure the count is not touched, and only the button's state is flipped back.
            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                //撤回
                likeButton.setLiked(!likeButton.isLiked());
            }
        });
    }

    public final void updateThumbUpText(final TextView thumbUpCountView, LikeButton likeButton) {
        // Example: with a real count of 3 and a virtual count of 10, liking gives 4 and shows 14.
        // Unliking at a real count of 0 keeps it at 0 and shows 10, so the count never goes
        // negative.
        if (likeButton.isLiked()) {
            postingsComment.setThumbUpCount(postingsComment.getThumbUpCount() + 1);
        } else {
            if (postingsComment.getThumbUpCount() > 0) {
                postingsComment.setThumbUpCount(postingsComment.getThumbUpCount() - 1);
            } else {
                postingsComment.setThumbUpCount(0);
            }
        }
        postingsComment.setThumbUp(likeButton.isLiked());
        thumbUpCountView.setText(NumberUtils.formatBigDecimal(postingsComment.getVirtualThumbUpCount() + postingsComment.getThumbUpCount()));
    }

    public final void onCommentsLoaded(PageModel<PostingsCommentModel> pageModel) {
        // A null content list counts as empty, just like a zero-length one.
        final boolean isEmpty = pageModel.getContent() == null || pageModel.getContent().size() == 0;
        if (pageIndex == 1) {
            if (isEmpty) {
                loadingLayout.showEmptyWithTitle("你还没有收到提醒哦~");
            } else {
                adapter.setNewData(pageModel.getContent());
            }
            // A short first page ends paging at once. For example, 12 items with pageSize 20 means
            // no page 2 is requested.
            if (isEmpty || pageModel.getContent().size() < pageSize) {
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
            }
        } else {
            // Later pages end paging only when they come back empty. For example, a page of 5
            // items is appended, and the next request, which returns nothing, ends paging.
            if (pageModel.getContent() != null) {
                adapter.addData(pageModel.getContent());
            }
            adapter.loadMoreComplete();
            if (isEmpty) {
                adapter.loadMoreEnd();
            }
        }
        // Runs for every page, so the pull-to-refresh spinner also stops after a refresh.
        refreshLayout.setRefreshing(false);
        loadingLayout.showContent();
    }

    public CommentInputDialog inputDialog;

    /**
     * Opens the shared input dialog to reply to the header comment. Position -1 marks the header
     * as the target.
     */
    public final void showReplyDialog() {
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }
        if (inputDialog == null) {
            inputDialog = new CommentInputDialog();
        }
        // An empty draft starts a fresh reply to this comment (type 0, position -1) with an
        // "@nickname的回复" hint. A non-empty draft keeps its type, target, hint and text, so unsent
        // text survives reopening.
        if (EmptyUtils.isEmpty(inputDialog.getInputText())) {
            inputDialog.configure(0, postingsComment.getId(), "@" + postingsComment.getUserSnapshot().getNickname() + "的回复", null, -1);
        } else {
            inputDialog.configure(inputDialog.getReplyType(), inputDialog.targetId, inputDialog.getHint(), inputDialog.getInputText(), -1);
        }
        // The listener is set again on each opening, so a sent reply is handled by addReply, while
        // onReplyClick installs its own listener that uses addReplyItem.
        inputDialog.setOnCommentListener(new CommentInputDialog.CommentListener() {
            @Override
            public void onCommented(Integer bizId, String text) {
                addReply(bizId, text);
            }

            @Override
            public void onError(String errorMsg) {
                showCommentDeleted(errorMsg);
            }
        });
        inputDialog.show(getSupportFragmentManager(), "input");
        // After the board closes, the draft text is shown in replyHintView. Emoji are rendered
        // only when the text is non-empty, and empty text clears the hint.
        inputDialog.setOnInputBoardDismissListener(new CommentInputDialog.DismissListener() {
            @Override
            public void onDismiss(String text) {
                if (EmptyUtils.isEmpty(text)) {
                    replyHintView.setText(text);
                } else {
                    FaceManager.handlerEmojiText(replyHintView, text);
                }
            }
        });

    }

    /**
     * 评论已经被删除
     */
    public final void showCommentDeleted(String errorMsg) {
        // Only the "NO_POST_EXIST" error, compared without case, is handled, and only for reply
        // type 0. Any other error message does nothing here.
        if (errorMsg.equalsIgnoreCase("NO_POST_EXIST")) {
            if (inputDialog.getReplyType() == 0) {
                ToastHelper.showSuccess("该评论已被删除!");
                replyHintView.setText("");
            }
        }
    }

    @Override
    public void onReplyClick(int position, String hint, final PostingsCommentModel model) {
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }
        if (inputDialog == null) {
            inputDialog = new CommentInputDialog();
        }
        // A draft is kept only when the same list position is tapped again. Choosing a different
        // position starts with empty text for the new target.
        if (inputDialog.getPosition() != position) {
            inputDialog.configure(0, model.getId(), hint, null, position);
        } else {
            inputDialog.configure(0, model.getId(), hint, inputDialog.getInputText(), position);
        }
        inputDialog.setOnCommentListener(new CommentInputDialog.CommentListener() {
            @Override
            public void onCommented(Integer id, String text) {
                addReplyItem(id, text, model);
            }

            @Override
            public void onError(String errorMsg) {
                showCommentDeleted(errorMsg);
            }
        });
        inputDialog.show(getSupportFragmentManager(), "input");
        inputDialog.setOnInputBoardDismissListener(new CommentInputDialog.DismissListener() {
            @Override
            public void onDismiss(String text) {
                if (EmptyUtils.isEmpty(text)) {
                    replyHintView.setText(text);
                } else {
                    FaceManager.handlerEmojiText(replyHintView, text);
                }
            }
        });
    }

    public final void addReplyItem(Integer bizId, String text, PostingsCommentModel replyModel) {
        // Builds a local copy of the reply so it appears at once, without reloading the page. The
        // current user is set as its author.
        PostingsCommentModel reply = new PostingsCommentModel();
        reply.setUserSnapshot(UserInfoBiz.getInstance().getUserModel());
        // The new reply takes a new snapshot, given the replied-to comment's author, as both parent
        // and root. Its id, user and content are then set to the new reply's values.
        ResContentSnapshot snapshot = new ResContentSnapshot();
        snapshot.setUserSnapshot(replyModel.getUserSnapshot());
        reply.setParentContentSnapshot(snapshot);
        reply.setId(bizId);
        reply.setCreationTime(TimeUtils.getNowString());
        reply.setRootContentSnapshot(snapshot);
        // Parent and root are the same object, so these three setters change what
        // getParentContentSnapshot returns as well.
        reply.getRootContentSnapshot().setId(bizId);
        reply.getRootContentSnapshot().setUserId(UserInfoBiz.getInstance().getUserModel().getId());
        reply.getRootContentSnapshot().setContent(text);
        reply.setContent(text);
        // Inserted at index 0, above the loaded replies, just as addReply does.
        adapter.addData(0, reply);
        addLocalComment(bizId, text);
    }

    public final void addLocalComment(Integer id, String content) {
        // Records the reply in postingsComment's nested list with the header comment as its
        // parent. This is the list carried by the event from onDestroy, and it must be non-null.
        ClassBCommentModel classBComment = new ClassBCommentModel();
        classBComment.setId(id);
        classBComment.setContent(content);
        classBComment.setUserSnapshot(UserInfoBiz.getInstance().getUserModel());
        classBComment.setParentId(postingsComment.getId());
        postingsComment.getPostingsComments().add(0, classBComment);
    }

    /**
     * 删除二级评论
     */
    @Override
    public void onCommentDeleted(PostingsCommentModel mModel, int position) {
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }
        // The position is shifted down by one before indexing, and the check allows a position
        // equal to the size. For example, with 3 replies, position 3 removes index 2.
        if (postingsComment.getPostingsComments() != null
                && postingsComment.getPostingsComments().size() >= position) {
            // Only the local nested list changes here. This method sends no server request and
            // does not change the adapter.
            postingsComment.getPostingsComments().remove(position-1);
        }
    }
}

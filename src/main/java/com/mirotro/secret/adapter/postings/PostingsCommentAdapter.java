/*
 * Renders each top-level comment on a post as a row with author info, time, a like toggle,
 * filtered content and a preview of up to two replies, and turns taps and long presses into
 * actions. A long press opens a copy/delete/report menu whose options depend on ownerMode and on
 * whether the viewer wrote the comment; delete, like and report first require a login. Delete and
 * reply events go out through the two listener interfaces, and addReply lets the host push a new
 * reply back in. deleteComment and addReply turn row positions into data indexes by subtracting
 * one.
 */
package com.mirotro.secret.adapter.postings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.PostingsBiz;
import com.mirotro.secret.commonlibs.dao.biz.ThumbUpBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ClassBCommentModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.PostingsCommentModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.like.LikeButton;

import java.util.ArrayList;

import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import app.base.AppRouter;
import app.viewer.DialogHelper;
import app.like.OnLikeStateListener;
import feedback.ToastHelper;

public class PostingsCommentAdapter extends BaseQuickAdapter<PostingsCommentModel, BaseViewHolder> {

    /**
     * Host screen. It owns the choice dialog, supplies the clipboard service and gives the nested
     * reply list's layout manager its context.
     */
    public final androidx.fragment.app.FragmentActivity activity;
    /**
     * When set, the menu also offers delete on other users' comments. The flag is also passed on
     * to the reply screen.
     */
    public boolean ownerMode;

    public PostingsCommentAdapter(androidx.fragment.app.FragmentActivity activity) {
        super(R.layout.item_comment);
        this.activity = activity;
    }

    public void setOnDeleteCommentListener(OnDeleteCommentListener deleteCommentListener) {
        this.deleteListener = deleteCommentListener;
    }

    public OnDeleteCommentListener deleteListener;
    public OnReplyCommentListener replyListener;

    public void setOnReplyCommentListener(OnReplyCommentListener deleteCommentListener) {
        this.replyListener = deleteCommentListener;
    }

    public void setOwnerMode(boolean ownerMode) {
        this.ownerMode = ownerMode;
    }

    public final void showCommentMenu(PostingsCommentModel model, int position) {
        // Compares the comment author's id with the signed-in user's id from UserInfoBiz.
        boolean isSelfComment = model.getUserSnapshot().getId() == UserInfoBiz.getInstance().getUserModel().getId();

        String[] choices;

        // The post's author may delete any comment on it; anyone may delete their own.
        if (ownerMode) {
            if (isSelfComment) {
                choices = new String[]{"复制", "删除"};
            } else {
                choices = new String[]{"复制", "删除", "举报"};
            }
        } else {
            if (isSelfComment) {
                choices = new String[]{"复制", "删除"};
            } else {
                choices = new String[]{"复制", "举报"};
            }
        }


        DialogHelper.showChoiceDialogWithTitle(activity, choices,
                "", (parent, view, choose, id) -> {
                    // Maps the choice index back to an action. Index 1 reads its label because it
                    // is delete in three of the four layouts and report in the fourth. For
                    // example, a non-owner on someone else's comment gets copy and report, so
                    // tapping index 1 reports.
                    switch (choose) {
                        case 0:
                            copyContent(model);
                            break;
                        case 1:
                            if (choices[1].contentEquals("删除")) {
                                deleteComment(model, position);
                            } else if (choices[1].contentEquals("举报")) {
                                reportComment(model);
                            }
                            break;
                        // Only the owner's menu for another user's comment has a third entry.
                        case 2:
                            reportComment(model);
                            break;
                    }
                });
    }

    @Override
    public void convert(BaseViewHolder holder, PostingsCommentModel model) {

        GlideManger.load(holder.getView(R.id.imgAvatar), model.getUserSnapshot().getAvatarUrl());


        TextView name = holder.getView(R.id.tvName);
        name.setText(model.getUserSnapshot().getNickname());

        holder.setGone(R.id.tvVip, model.getUserSnapshot().isVip());

        ImageView giftIcon = holder.getView(R.id.giftIcon);
        // The gift icon shows only when the author has a non-empty bind time.
        giftIcon.setVisibility(EmptyUtils.isEmpty(model.getUserSnapshot().getDarenBindTime()) ? View.GONE : View.VISIBLE);

        TextView time = holder.getView(R.id.tvTime);
        time.setText(TimeUtils.getCommentTime(model.getCreationTime()));

        TextView tvThumbUp = holder.getView(R.id.tvThumbUp);
        LikeButton collectLike = holder.getView(R.id.collectLike);
        collectLike.setLiked(model.isThumbUp());

        // toggleThumbUp treats the button's current state as the new choice, so both directions
        // share one handler.
        collectLike.setOnLikeListener(new OnLikeStateListener() {
            @Override
            public void onLiked(LikeButton likeButton) {
                toggleThumbUp(model, tvThumbUp, likeButton);
            }

            @Override
            public void onUnliked(LikeButton likeButton) {
                toggleThumbUp(model, tvThumbUp, likeButton);
            }
        });

        // The shown likes are the real count plus the virtual count, formatted by NumberUtils. For
        // example, 3 real plus 20 virtual gives 23.
        tvThumbUp.setText(NumberUtils.formatBigDecimal( model.getThumbUpCount() + model.getVirtualThumbUpCount()));

        TextView tvComment = holder.getView(R.id.tvComment);
        // The content passes through FinderUtil.replace before emoji rendering. The same view also
        // starts a reply on tap (see below).
        FaceManager.handlerEmojiText(tvComment, FinderUtil.replace( model.getContent()));

        // Uses the holder's current layout position, so the menu acts on where the row is now
        // rather than where it was first bound.
        tvComment.setOnLongClickListener(v -> {
            showCommentMenu(model, holder.getLayoutPosition());
            return true;
        });

        RecyclerView recyclerView = holder.getView(R.id.list);
        // A recycled row may still hold the previous comment's reply adapter. It is dropped before
        // anything else, so a comment with null replies shows an empty list.
        if (recyclerView.getAdapter() != null) {
            recyclerView.setAdapter(null);
        }

        if (model.getPostingsComments() != null) {
            ClassBCommentAdapter adapter;
            // Only the first two replies are previewed; for example, five replies show indexes 0
            // and 1. subList gives a view over the model's own list.
            if (model.getPostingsComments().size() > 2) {
                adapter = new ClassBCommentAdapter(model.getPostingsComments().subList(0, 2));
            } else {
                adapter = new ClassBCommentAdapter(model.getPostingsComments());
            }
            recyclerView.setAdapter(adapter);

            // The layout manager is created once per row view and kept across rebinds. Scrolling
            // is off in both directions so the preview never scrolls on its own inside the outer
            // list.
            if (recyclerView.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                recyclerView.setLayoutManager(linearLayoutManager);
            }

            // Tapping any previewed reply opens the reply screen for the parent comment, not for
            // the tapped reply.
            adapter.setOnItemClickListener(new DebouncedItemClickListener() {
                @Override
                public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                    AppRouter.openCommentReceiver(model, ownerMode,
                            holder.getLayoutPosition());
                }
            });
        }

        // The server total decides, not the list size: the "N replies" link shows only when the
        // total exceeds the two previewed. For example, a total of 3 shows it and a total of 2
        // hides it.
        boolean checkCountMore = model.getPostingsCommentTotal() > 2;
        //横线
        holder.setGone(R.id.lineView, model.getPostingsComments() != null && model.getPostingsComments().size() > 0);

        TextView tvCommentMore = holder.getView(R.id.tvCommentCount);
        tvCommentMore.setVisibility(checkCountMore ? View.VISIBLE : View.GONE);
        tvCommentMore.setText("共" + model.getPostingsCommentTotal() + "条回复");
        tvCommentMore.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openCommentReceiver(model, ownerMode,
                        holder.getLayoutPosition());
            }
        });

        //去评论
        DebouncedClickListener toReplyListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (replyListener != null) {
                    // The reply hint is the author's nickname prefixed with @. Nothing happens
                    // when no reply listener is set.
                    String replyUserNameSend = "@" + model.getUserSnapshot().getNickname() + "";
                    replyListener.onReply(model, holder.getLayoutPosition(), replyUserNameSend);
                }
            }
        };
        // The Reply button and the comment text share one listener, so either one starts a reply.
        holder.getView(R.id.tvReply).setOnClickListener(toReplyListener);
        tvComment.setOnClickListener(toReplyListener);
        holder.getView(R.id.llUserInfo).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openUserDetailById(model.getUserSnapshot().getId());
            }
        });
    }

    /**
     * A logged-out user is sent to login instead. Otherwise it opens the report screen with the
     * comment tagged as type "Comment".
     */
    public final void reportComment(PostingsCommentModel model) {
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }
        // 举报原因
        String reportReason = model.getContent();
        // 被举报评论的id
        Long reportId = model.getId();

        // 被举报用户信息
        ReportParamModel paramModel = new ReportParamModel(model.getUserSnapshot(), reportReason, reportId, "Comment", "帖子正文评论");
        AppRouter.openReport(paramModel);
    }

    /**
     * Runs only after the server accepts a like toggle, and the button's state decides the
     * direction. Liking adds one; unliking subtracts one but never goes below zero, so 0 stays 0
     * and 4 becomes 3. The model's liked flag is synced so a rebind shows the same state.
     */
    public final void updateThumbUpCount(PostingsCommentModel model, TextView textView, LikeButton button) {
        if (button.isLiked()) {
            model.setThumbUpCount(model.getThumbUpCount() + 1);
        } else {
            if (model.getThumbUpCount() > 0) {
                model.setThumbUpCount(model.getThumbUpCount() - 1);
            } else {
                model.setThumbUpCount(0L);
            }
        }
        model.setThumbUp(button.isLiked());
        textView.setText(NumberUtils.formatBigDecimal( model.getThumbUpCount() + model.getVirtualThumbUpCount()));
    }

    /**
     * Requires a login, then asks the server to delete. Local changes happen only in onSuccess.
     */
    public final void deleteComment(PostingsCommentModel model, int position) {
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }

        PostingsBiz.deleteComment(model.getId(), new RetrofitCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                ToastHelper.showSuccess("删除成功");
                // The data index is the layout position minus one; for example, position 3 removes
                // item 2. Position 0 removes nothing locally, but the listener is still called
                // with the raw position.
                if(position >= 1) {
                    PostingsCommentAdapter.this.remove(position - 1);
                }
                if(deleteListener != null) {
                    deleteListener.onDelete(model, position);
                }
            }
        });
    }

    /**
     * Puts the comment's plain text on the clipboard. The success toast appears even when no
     * clipboard service is returned.
     */
    public final void copyContent(PostingsCommentModel comment) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData copyContent = ClipData.newPlainText("label", comment.getContent());

        // Set it as primary clip
        if (cmb != null) {
            cmb.setPrimaryClip(copyContent);
        }
        ToastHelper.showSuccess("复制成功");

    }


    /**
     * When logged out, it undoes the button's flip and opens login without sending a request.
     * Otherwise it makes the same thumbUp call for both like and unlike. Success updates the
     * count, and an error flips the button back.
     */
    public final void toggleThumbUp(PostingsCommentModel model, TextView textView, LikeButton button) {
        if (!LoginBiz.isLogin()) {
            button.setLiked(!button.isLiked());
            AppRouter.openLoginMobileDefault();
            return;
        }

        ThumbUpBiz.thumbUp(model.getId(), "Comment", new RetrofitCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                super.onSuccess(data);
                updateThumbUpCount(model, textView, button);

            }

            @Override
            public void onError(String errorTip) {
                super.onError(errorTip);
                button.setLiked(!button.isLiked());
            }
        });
    }

    /**
     * Uses the same one-position offset as deleteComment, so position 1 updates item 0. The reply
     * goes in at the front so it lands in the two-reply preview. The total grows by one and the
     * whole list is rebound.
     */
    public void addReply(int position, ClassBCommentModel replyComment) {
        if(getData().get(position - 1).getPostingsComments() == null) {
            getData().get(position - 1).setPostingsComments(new ArrayList<>());
        }
        getData().get(position - 1).getPostingsComments().add(0, replyComment);
        getData().get(position - 1).setPostingsCommentTotal( getData().get(position - 1).getPostingsCommentTotal() + 1 );
        notifyDataSetChanged();
    }

    /**
     * Called after a successful server delete, with the layout position the delete was started
     * from.
     */
    public interface OnDeleteCommentListener {
        void onDelete(PostingsCommentModel model, int position);
    }

    public interface OnReplyCommentListener {
        void onReply(PostingsCommentModel model, int position, String replyUserNameSend);
    }
}

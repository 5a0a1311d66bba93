/*
 * Binds each comment of a post into a list row showing the author, badges, like count and text,
 * and wires the row's actions. Tapping the avatar or name opens the author's profile. Tapping the
 * text or reply button sends an "@nickname" reply request to the detail listener. A long press
 * opens a menu whose copy, delete and report items call the matching methods here. Likes, deletes
 * and reports first check for a logged-in user, and the like count or list changes only after the
 * server call succeeds.
 */
package com.mirotro.secret.adapter.postings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import com.mirotro.secret.commonlibs.dao.model.resp.postings.PostingsCommentModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.like.LikeButton;

import app.base.AppRouter;
import app.listener.DebouncedClickListener;
import app.viewer.DialogHelper;
import app.like.OnLikeStateListener;
import feedback.ToastHelper;
import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * 帖子详情评论列表
 **/
public class CommentDetailAdapter extends BaseQuickAdapter<PostingsCommentModel, BaseViewHolder> {
    /**
     * Used to show the long-press choice dialog and to get the clipboard service.
     */
    public final FragmentActivity context;
    /**
     * Id of the post being viewed. A comment whose parent snapshot has this id is a direct reply
     * to the post, so its text gets no parent-name prefix.
     */
    public final long postingsId;

    /**
     * Optional; reply taps do nothing while it is null.
     */
    public OnDetailCommentClickListener detailListener;

    public void setOnDeleteCommentClickListener(OnDeleteCommentClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Optional; after a successful delete it is told about the removed comment when set.
     */
    public OnDeleteCommentClickListener deleteListener;
    /**
     * When true, the long-press menu for another user's comment also offers delete. Own comments
     * get copy and delete either way.
     */
    public boolean showExtraOptions;

    public void setOnDetailCommentClickListener(OnDetailCommentClickListener listener) {
        this.detailListener = listener;
    }

    public void setShowExtraOptions(boolean showExtraOptions) {
        this.showExtraOptions = showExtraOptions;
    }

    public CommentDetailAdapter(FragmentActivity context, long postingsId) {
        super(R.layout.item_comment_item_layout);
        this.context = context;
        this.postingsId = postingsId;
    }

    @Override
    public void convert(BaseViewHolder holder, PostingsCommentModel item) {
        GlideManger.load(holder.<ImageView>getView(R.id.iv_icon), item.getUserSnapshot().getAvatarUrl());
        holder.<TextView>getView(R.id.posting_tv_name).setText(item.getUserSnapshot().getNickname());
        DebouncedClickListener clickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openUserDetailById(item.getUserSnapshot().getId());
            }
        };
        holder.getView(R.id.iv_icon).setOnClickListener(clickListener);
        holder.getView(R.id.posting_tv_name).setOnClickListener(clickListener);
        // Badge visibility follows the author's isVip and isDaren flags on each bind, so recycled
        // rows never keep a stale badge.
        holder.setGone(R.id.posting_iv_lady_card, item.getUserSnapshot().isVip());
        holder.setGone(R.id.posting_iv_authentication, item.getUserSnapshot().isDaren());
        holder.<TextView>getView(R.id.posting_tv_date).setText(item.getCreationTime());
        TextView like_count = holder.getView(R.id.like_count);
        LikeButton like = holder.getView(R.id.like);
        // The shown count is virtual plus real likes, e.g. 10 virtual and 3 real gives 13, which
        // is then formatted.
        like_count.setText(NumberUtils.formatBigDecimal(item.getVirtualThumbUpCount() + item.getThumbUpCount()));
        like.setLiked(item.isThumbUp());
        // Liking and unliking both call sendThumbUp. The button has already switched state when
        // these fire, and the later code reads that new state to decide the direction.
        like.setOnLikeListener(new OnLikeStateListener() {
            @Override
            public void onLiked(LikeButton likeButton) {
                sendThumbUp(item, like_count, likeButton);
            }

            @Override
            public void onUnliked(LikeButton likeButton) {
                sendThumbUp(item, like_count, likeButton);
            }
        });
        TextView commetText = holder.getView(R.id.posting_tv_comment);
        // Only replies to another comment get the parent author's prefix. With a parent id that
        // differs from postingsId, the text becomes the parent's nickname, then ": ", then the
        // content. Only the content goes through FinderUtil.replace, not the nickname.
        if (EmptyUtils.isEmpty(item.getParentContentSnapshot())){
            FaceManager.handlerEmojiText(commetText, FinderUtil.replace(item.getContent()));
        } else {
            if (postingsId==item.getParentContentSnapshot().getId()) {
                FaceManager.handlerEmojiText(commetText, FinderUtil.replace(item.getContent()));
            } else {
                FaceManager.handlerEmojiText(commetText, item.getParentContentSnapshot().getUserSnapshot().getNickname() + ": " + FinderUtil.replace(item.getContent()));
            }
        }

        DebouncedClickListener replayClickListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (detailListener != null) {
                    // Sends the adapter position, the author's name prefixed with "@", and the
                    // comment itself so the listener can start a reply to it.
                    detailListener.onReplyClick(holder.getAdapterPosition(), "@" + item.getUserSnapshot().getNickname() + "", item);
                }
            }
        };
        holder.getView(R.id.mTvReply).setOnClickListener(replayClickListener);
        commetText.setOnClickListener(replayClickListener);
        commetText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The layout position is passed on and is later used by deleteComment to find the
                // row to remove.
                showCommentMenu(item, holder.getLayoutPosition());
                return true;
            }
        });
    }

    public final void showCommentMenu(PostingsCommentModel item, int position) {
        // Compares the comment author's id with the logged-in user's id, so the user model must be
        // available whenever the menu opens.
        boolean isSelf = item.getUserSnapshot().getId() == UserInfoBiz.getInstance().getUserModel().getId();
        String[] choices;
        // The post's author may delete any reply; anyone may delete their own.
        if (showExtraOptions) {
            choices = isSelf ? new String[]{"复制", "删除"} :
                    new String[]{"复制", "删除", "举报"};
        } else {
            choices = isSelf ? new String[]{"复制", "删除"} :
                    new String[]{"复制", "举报"};
        }
        DialogHelper.showChoiceDialogWithTitle(context, choices, "", new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int which, long id) {
                switch (which) {
                    case 0:
                        copyComment(item);
                        break;
                    case 1:
                        // The second entry is delete in some lists and report in others, so its
                        // label decides which action runs.
                        if (choices[1].contentEquals("删除")) {
                            deleteComment(item, position);
                        } else if (choices[1].contentEquals("举报")) {
                            reportComment(item);
                        }
                        break;
                    // A third entry exists only in the extra-options list for another user's
                    // comment, and it is always report.
                    case 2:
                        reportComment(item);
                        break;
                }
            }
        });
    }

    public final void reportComment(PostingsCommentModel item) {
        // Without a login, the report screen is not opened and the login screen is shown instead.
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }
        AppRouter.openReport(new ReportParamModel(item.getUserSnapshot(), item.getContent(), item.getId(), "Comment", "帖子正文评论"));
    }

    public final void sendThumbUp(PostingsCommentModel item, TextView like_count, LikeButton likeButton) {
        if (!LoginBiz.isLogin()) {
            // Flips the button back to the state it had before the tap, because no request is
            // sent.
            likeButton.setLiked(!likeButton.isLiked());
            AppRouter.openLoginMobileDefault();
            return;
        }
        // The same call is made for both like and unlike; the returned value is ignored.
        ThumbUpBiz.thumbUp(item.getId(), "Comment", new RetrofitCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                super.onSuccess(data);
                applyThumbUpChange(item, like_count, likeButton);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // On failure the button returns to its previous state and the count stays
                // unchanged.
                likeButton.setLiked(!likeButton.isLiked());
            }
        });
    }

    public final void applyThumbUpChange(PostingsCommentModel item, TextView like_count, LikeButton likeButton) {
        // The button's new state decides the direction: liked adds one, unliked removes one.
        if (likeButton.isLiked()) {
            item.setThumbUpCount(item.getThumbUpCount() + 1);
        } else {
            // The real count never goes below zero. Unliking at a count of 0 leaves it at 0.
            if (item.getThumbUpCount() > 0) {
                item.setThumbUpCount(item.getThumbUpCount() - 1);
            } else {
                item.setThumbUpCount(0);
            }
        }
        item.setThumbUp(likeButton.isLiked());
        like_count.setText(NumberUtils.formatBigDecimal(item.getVirtualThumbUpCount() + item.getThumbUpCount()));
    }

    public final void deleteComment(PostingsCommentModel item, final int position) {
        if (!LoginBiz.isLogin()) {
            AppRouter.openLoginMobileDefault();
            return;
        }
        PostingsBiz.deleteComment(item.getId(), new RetrofitCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                ToastHelper.showSuccess("删除成功");
                // The row index is taken as position minus one. Position 0 removes nothing, but
                // the listener below is still told about the delete.
                if (position >= 1) {
                    CommentDetailAdapter.this.remove(position - 1);
                }
                if (deleteListener != null) {
                    // The listener receives the unshifted layout position, not the index that was
                    // removed.
                    deleteListener.onCommentDeleted(item, position);
                }
            }
        });
    }

    public final void copyComment(PostingsCommentModel item) {
        // The raw content is copied, not the FinderUtil-replaced text shown in the row.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clipData = ClipData.newPlainText("label", item.getContent());
        if (cm != null) {
            cm.setPrimaryClip(clipData);
        }
        // The success toast is shown even when no clipboard service was returned.
        ToastHelper.showSuccess("复制成功");
    }

    /**
     * Called when the reply button or comment text is tapped.
     */
    public interface OnDetailCommentClickListener {
        void onReplyClick(int position, String content, PostingsCommentModel data);
    }

    /**
     * Called only after the server confirms a delete.
     */
    public interface OnDeleteCommentClickListener {
        void onCommentDeleted(PostingsCommentModel item, int position);
    }
}

/*
 * Renders comments and like notices in the item_comment_awesome layout, in one of two modes fixed
 * at construction by isReplyList. In reply mode, each row shows the comment, prefixed with the
 * replied-to user when a parent snapshot exists, plus a quote of the parent and the root post. In
 * the other mode, the content line becomes a fixed notice that a comment or post was liked. Taps
 * on the quote open the root post, and taps on the avatar area open the author. The like icon
 * opens showCommentInput, which needs the stored activity for its fragment manager.
 */
package com.mirotro.secret.adapter.postings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.listener.DebouncedClickListener;
import app.base.AppRouter;
import feedback.ToastHelper;
import app.dialog.CommentInputDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.common.img.ImageCommonModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.CommentModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResContentSnapshot;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.OtherUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;

public class CommentAwesomeAdapter extends BaseQuickAdapter<CommentModel, BaseViewHolder> {

    /**
     * Host whose support fragment manager shows the reply dialog in showCommentInput.
     */
    public final FragmentActivity activity;
    /**
     * Selects reply mode (true) or liked-message mode (false) for every row, and also decides
     * whether the like icon is visible.
     */
    public final boolean isReplyList;

    public CommentAwesomeAdapter(FragmentActivity activity, boolean isReplyList) {
        super(R.layout.item_comment_awesome);
        this.activity = activity;
        this.isReplyList = isReplyList;
    }
    @Override
    public void convert(BaseViewHolder helper, CommentModel item) {
        // All author fields are skipped when the comment has no user snapshot.
        if (item.getUserSnapshot() != null){
            GlideManger.load((ImageView) helper.getView(R.id.commentAvatarIV), item.getUserSnapshot().getAvatarUrl());
            TextView nickNameTV = helper.getView(R.id.commentNickNameTV);
            nickNameTV.setText(item.getUserSnapshot().getNickname());
            OtherUtil.setTvIvTag(nickNameTV,item.getUserSnapshot().getNickname(),item.getUserSnapshot().isVip(),item.getUserSnapshot().isDaren());
            helper.setText(R.id.timeTV,  TimeUtils.getCommentTime(item.getCreationTime()));
        }

        TextView cotentTV = helper.getView(R.id.commentContentTV);
        if (EmptyUtils.isNotEmpty(item.getContent())) {
            // The @-reply prefix needs reply mode, a parent snapshot and that parent's user.
            // Otherwise only the replaced content is shown.
            if (isReplyList && item.getParentContentSnapshot() != null && item.getParentContentSnapshot().getUserSnapshot() != null) {
                FaceManager.handlerEmojiText(cotentTV, "回复@" + item.getParentContentSnapshot().getUserSnapshot().getNickname() + ": " + FinderUtil.replace(item.getContent()));
            } else {
                FaceManager.handlerEmojiText(cotentTV, FinderUtil.replace(item.getContent()));
            }
        } else {
            // Clears text left over from a reused row when the comment has no content.
            cotentTV.setText("");
        }
        // The like icon is visible only in reply mode, and its click opens the reply input.
        helper.setGone(R.id.likeIV,isReplyList);// like显示
        TextView replyTV = helper.getView(R.id.replyTV);
        boolean isQuote;
        if (isReplyList){ // 回复列表
            // In reply mode, a row counts as a quote when it replies to a parent comment, and
            // replyTV then shows the parent's author and content.
            isQuote = item.getParentContentSnapshot() != null;
            ResContentSnapshot rootSnapshot = item.getRootContentSnapshot();
            TextView tvContent, tvNickname;
            if (isQuote){// @xx：XXXXX
                tvContent = helper.getView(R.id.tvContent);
                tvNickname = helper.getView(R.id.tvNickname);
                // Only the first image of the root post is shown. When there are no images the
                // ImageView is reset to the placeholder.
                if (rootSnapshot.getImgs() !=null && rootSnapshot.getImgs().size()>0){
                    GlideManger.load((ImageView) helper.getView(R.id.imageView), ((ImageCommonModel) rootSnapshot.getImgs().get(0)).getUrl());
                } else {
                    GlideManger.load((ImageView) helper.getView(R.id.imageView), null);
                }
                // A missing parent author leaves an empty name after the @.
                FaceManager.handlerEmojiText(replyTV,"@"+(item.getParentContentSnapshot().getUserSnapshot() != null ? item.getParentContentSnapshot().getUserSnapshot().getNickname() : "") + ": " + FinderUtil.replace(item.getParentContentSnapshot().getContent()));
            }else {
                tvContent = helper.getView(R.id.tvContent1);
                tvNickname = helper.getView(R.id.tvNickname1);
                if (rootSnapshot.getImgs() !=null && rootSnapshot.getImgs().size()>0){
                    GlideManger.load((ImageView) helper.getView(R.id.imageView1), ((ImageCommonModel) rootSnapshot.getImgs().get(0)).getUrl());
                } else {
                    GlideManger.load((ImageView) helper.getView(R.id.imageView1), null);
                }
            }
            // Both branches fill the chosen nickname and content views with the root post's author
            // and replaced text.
            tvNickname.setText("@" + rootSnapshot.getUserSnapshot().getNickname());
            tvContent.setText(FinderUtil.replace(rootSnapshot.getContent()));
        }else {// 消息列表
            // In message mode, a row counts as a quote when a liked-comment snapshot exists. The
            // content line then shows the liked-comment notice; otherwise it shows the liked-post
            // notice.
            isQuote = item.getUserCommentSnapshot() != null;
            ResContentSnapshot rootSnapshot = item.getRootContentSnapshot();
            TextView tvContent, tvNickname;
            if (isQuote){
                tvNickname = helper.getView(R.id.tvNickname);
                tvContent = helper.getView(R.id.tvContent);
                cotentTV.setText("赞了你的评论");
                if (rootSnapshot.getImgs() !=null && rootSnapshot.getImgs().size()>0){
                    GlideManger.load((ImageView) helper.getView(R.id.imageView), ((ImageCommonModel) rootSnapshot.getImgs().get(0)).getUrl());
                } else {
                    GlideManger.load((ImageView) helper.getView(R.id.imageView), null);
                }
                FaceManager.handlerEmojiText(replyTV,"@"+item.getUserCommentSnapshot().getUserSnapshot().getNickname() + ": " + FinderUtil.replace(item.getUserCommentSnapshot().getContent()));
            }else {
                tvNickname = helper.getView(R.id.tvNickname1);
                tvContent = helper.getView(R.id.tvContent1);
                cotentTV.setText("赞了你的帖子");
                if (rootSnapshot.getImgs() !=null && rootSnapshot.getImgs().size()>0){
                    GlideManger.load((ImageView) helper.getView(R.id.imageView1), ((ImageCommonModel) rootSnapshot.getImgs().get(0)).getUrl());
                } else {
                    GlideManger.load((ImageView) helper.getView(R.id.imageView1), null);
                }
            }
            tvNickname.setText("@" + rootSnapshot.getUserSnapshot().getNickname());
            tvContent.setText(FinderUtil.replace(rootSnapshot.getContent()));
        }

        // Listeners are set anew on every bind so that a reused view acts on the item currently
        // bound to it.
        helper.getView(R.id.replyRoot).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openPostingsDetail(item.getRootContentSnapshot().getId(), false);
            }
        });
        
        helper.getView(R.id.likeIV).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showCommentInput(item.getId());
            }
        });
        // Exactly one of replyRoot1 and replyRoot2 is visible: replyRoot2 for quotes, replyRoot1
        // otherwise. This matches which set of views was filled above: unsuffixed views for
        // quotes, "1"-suffixed views otherwise.
        helper.setGone(R.id.replyRoot1, !isQuote);
        helper.setGone(R.id.replyRoot2, isQuote);
        //  头像|昵称点击
        helper.getView(R.id.layoutAvatar).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Does nothing without a user snapshot, which the binding above treats as optional.
                if (item.getUserSnapshot() != null) {
                    AppRouter.openUserDetailById(item.getUserSnapshot().getId());
                }
            }
        });
    }

    /**
     * 回复评论
     */
    public final void showCommentInput(long commentId) {
        CommentInputDialog commentInputDialog = new CommentInputDialog();
        // The comment id goes in as the second argument, so the dialog targets this comment; the
        // other arguments are fixed.
        commentInputDialog.configure(0, commentId, null,
                null, -1);
        commentInputDialog.setOnCommentListener(new CommentInputDialog.CommentListener() {
            @Override
            public void onCommented(Integer commentAwesomeCount, String commentContent) {
                // A successful comment only shows a toast; the list itself is not updated here.
                ToastHelper.showSuccess("评论成功!");
            }

            @Override
            public void onError(String ApiMsg) {

            }
        });
        // The dialog is attached to the activity's support fragment manager under the tag "input".
        commentInputDialog.show(activity.getSupportFragmentManager(), "input");
    }
}

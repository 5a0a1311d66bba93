/*
 * Binds a feed of postings into a RecyclerView with two row kinds: type 0 is a posting card
 * (author, folded text, image grid, linked course, share/reply/like counters) and type 1 is a row
 * of recommended users. convert picks the branch by view type, and because holders are recycled
 * each branch first drops the nested adapters, layout managers and decorations left by the
 * previous row before building new ones. Actions that need an account check LoginBiz.isLogin()
 * first and route to the login screen otherwise. A like toggle runs handleLike, then thumbUp,
 * whose successful response calls updateThumbUpCount to change the model's count and the label.
 * Share opens a UserShareDialog whose delete hook is a DeleteAction bound to this adapter and the
 * row's position.
 */
package com.mirotro.secret.adapter.postings;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.mirotro.secret.adapter.GridImageAdapter;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.PostingsBiz;
import com.mirotro.secret.commonlibs.dao.biz.ThumbUpBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResRecommendUserInfoModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.circle.CircleImageView;
import com.mirotro.secret.commonlibs.thirdparty.view.like.LikeButton;
import com.mirotro.secret.commonlibs.thirdparty.view.textview.foldtext.SpannableFoldTextView;

import androidx.fragment.app.FragmentActivity;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;
import app.base.AppRouter;
import app.common.dialog.UserShareDialog;
import app.like.OnLikeStateListener;

import java.util.List;

/**
 * 帖子
 */
public class PostingsAdapter extends BaseMultiItemQuickAdapter<ResPostingsModel, BaseViewHolder> {

    /**
     * Activity used for the nested image adapter, the recommend-user adapter and grid, and
     * dimension lookups.
     */
    public final FragmentActivity context;
    /**
     * Applies to every posting row: when true the creation-time label is hidden instead of filled.
     */
    public boolean hideTime;

    public PostingsAdapter(FragmentActivity context, List<ResPostingsModel> data, boolean hideTime) {
        super(data);
        // The multi-item base adapter picks the layout from the item type each model reports: 0 is
        // a posting card and 1 is the recommend-user row.
        addItemType(0, R.layout.adapter_postings_layout);
        addItemType(1, R.layout.adapter_suggest_layout);
        this.context = context;
        this.hideTime = hideTime;
    }

    /**
     * Only matters when the outer list uses a GridLayoutManager: each row's span follows its own
     * image count, so 1 image gives span 1, exactly 4 give span 2, and any other count, including
     * 0, gives span 3.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    List imgs = getData().get(position).getImgs();
                    int spanSize = imgs.size() == 1 ? 1 : imgs.size() == 4 ? 2 : 3;
                    return spanSize;
                }
            });
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, final ResPostingsModel model) {
        // Posting card branch; every view is rebound here because the holder may still show
        // another posting.
        if (helper.getItemViewType() == 0) {

            CircleImageView avatar = helper.getView(R.id.id_author_avatar);
            GlideManger.loadAvatar(avatar, model.getUserSnapshot().getAvatarUrl());
            TextView nickname = helper.getView(R.id.id_author_nickname);
            nickname.setText(model.getUserSnapshot().getNickname());
            // The system-account badge depends on the author's behavior being exactly "System".
            helper.setGone(R.id.id_sysAccount, model.getUserSnapshot().getBehavior().equals("System"));
            helper.getView(R.id.id_vip).setVisibility(model.getUserSnapshot().isVip() ? View.VISIBLE : View.GONE);
            // The daren badge shows only when the author has a non-empty daren bind time.
            helper.getView(R.id.id_daren).setVisibility(EmptyUtils.isNotEmpty(model.getUserSnapshot().getDarenBindTime()) ? View.VISIBLE : View.GONE);
            TextView creationTime = helper.getView(R.id.id_time);

            // One debounced listener is shared by nickname and avatar, and both open the author's
            // profile by user id.
            DebouncedClickListener rl = new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    AppRouter.openUserDetailById(model.getUserSnapshot().getId());
                }
            };

            nickname.setOnClickListener(rl);
            avatar.setOnClickListener(rl);

            if (hideTime) {
                creationTime.setVisibility(View.GONE);
            } else {
                creationTime.setText(TimeUtils.getCommentTime(model.getCreationTime()));
            }

            SpannableFoldTextView tvFoldText = helper.getView(R.id.id_foldTextView);
            // The content passes through FinderUtil.replace before it is shown.
            tvFoldText.setText(FinderUtil.replace(model.getContent()));
            RecyclerView gridView = helper.getView(R.id.id_grid_img);
            // A null image list and an empty one are both treated as no images, which hides the
            // grid.
            boolean hasImgs = model.getImgs() != null && model.getImgs().size() > 0;

            gridView.setVisibility(hasImgs ? View.VISIBLE : View.GONE);
            // Detaching the old adapter and manager first keeps a recycled holder from showing the
            // previous posting's images when this posting has none.
            gridView.setAdapter(null);
            gridView.setLayoutManager(null);
            final int layoutColumns;
            if (hasImgs) {
                final int itemNumber = model.getImgs().size();
                // Uses the same column rule as the span lookup: 1 image → 1 column, 4 images → a
                // 2×2 grid, anything else → 3 columns, so 5 images fill one row of three and a
                // second row of two.
                layoutColumns = itemNumber == 1 ? 1 : itemNumber == 4 ? 2 : 3;
                // Both scroll directions are disabled so the nested grid never scrolls on its own
                // inside the feed.
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(getRecyclerView().getContext(), layoutColumns) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }

                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };

                gridView.setAdapter(new GridImageAdapter(context, model.getImgs(), layoutColumns));
                gridView.setLayoutManager(gridLayoutManager);
                final int spacing = SizeUtils.dp2px(3);
                // Old decorations must go before adding one, or every rebind of this holder would
                // stack another set of offsets and widen the gaps.
                clearItemDecorations(gridView);
                gridView.addItemDecoration(new RecyclerView.ItemDecoration() {

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // With 2 columns, even indexes (left column) get a 3dp right gap and
                        // indexes from 2 on get a 3dp top gap. With 3 columns, every item not in
                        // the last column (index % 3 != 2) gets a right gap and indexes from 3 on
                        // get a top gap. Example: in 3 columns, index 4 is the middle of row two
                        // and gets both. A single column gets no offsets.
                        int itemPosition = parent.getChildAdapterPosition(view);
                        if (layoutColumns == 2) {
                            //左一
                            if (itemPosition % 2 == 0) {
                                outRect.right = spacing;
                            } else {
                                outRect.left = 0;
                                outRect.right = 0;
                            }
                            //第一行数据下边的留白区域
                            if (itemPosition >= 2) {
                                outRect.top = spacing;
                            }
                        } else if (layoutColumns == 3) {
                            if (itemPosition % 3 != 2) {
                                outRect.right = spacing;
                            }
                            //第一行数据下边的留白区域
                            if (itemPosition >= 3) {
                                outRect.top = spacing;
                            }
                        }
                    }
                });
            }


            ConstraintLayout constraintLayout = helper.getView(R.id.id_course_item_layout);
            // The course card shows only when the posting carries a course item snapshot; tapping
            // it opens that course by id.
            if (model.getCourseItemSnapshot() == null) {
                constraintLayout.setVisibility(View.GONE);
            } else {
                constraintLayout.setVisibility(View.VISIBLE);
                TextView cTitle = helper.getView(R.id.id_course_title);
                TextView ciTitle = helper.getView(R.id.id_course_item_title);
                TextView learnCount = helper.getView(R.id.id_study_info);
                cTitle.setText(model.getCourseItemSnapshot().getCourseTitle());
                ciTitle.setText(model.getCourseItemSnapshot().getTitle());
                // Shows the course's virtual play count followed by "people are learning".
                learnCount.setText(model.getCourseItemSnapshot().getVirtualPlayCount() + "人在学习");

                constraintLayout.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        AppRouter.openShotView2CourseById(model.getCourseItemSnapshot().getCourseId());
                    }
                });
            }

            TextView share = helper.getView(R.id.id_share);
            TextView reply = helper.getView(R.id.id_reply);
            TextView thumbUp = helper.getView(R.id.id_ranking);
            LikeButton record = helper.getView(R.id.id_thumb);

            // A zero count shows the label text instead of a number. The thumb-up count shown here
            // is the real count plus the virtual count.
            reply.setText(model.getCommentCount() == 0 ? "评论" : NumberUtils.formatBigDecimal(model.getCommentCount()) + "");
            thumbUp.setText(model.getThumbUpCount() + model.getVirtualThumbUpCount() == 0 ? "赞" : NumberUtils.formatBigDecimal(model.getThumbUpCount() + model.getVirtualThumbUpCount()) + "");
            share.setText(model.getShareCount() == 0 ? "分享" : NumberUtils.formatBigDecimal(model.getShareCount()) + "");
            // The liked state comes from the model before the like listener is attached, so
            // binding shows the stored state.
            record.setLiked(model.isThumbUp());
            // getLayoutPosition is read at click time, so the dialog gets the row's current
            // position rather than the one at bind time.
            share.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (!LoginBiz.isLogin()) {
                        AppRouter.openLoginMobileDefault();
                        return;
                    }
                    //打开
                    showShareDialog(model, helper.getLayoutPosition());
                }
            });

            // Reply opens the posting detail with the flag true, while a tap on the image grid
            // opens it with false.
            reply.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    if (!LoginBiz.isLogin()) {
                        AppRouter.openLoginMobileDefault();
                        return;
                    }
                    //打开
                    AppRouter.openPostingsDetailAt(model.getId(), true, helper.getLayoutPosition());
                }
            });

            // Liking and unliking both go to handleLike; the button already shows its new state,
            // and updateThumbUpCount reads that state to choose increment or decrement.
            record.setOnLikeListener(new OnLikeStateListener() {
                @Override
                public void onLiked(LikeButton likeButton) {
                    handleLike(model, thumbUp, likeButton);
                }

                @Override
                public void onUnliked(LikeButton likeButton) {
                    handleLike(model, thumbUp, likeButton);
                }
            });

            // On ACTION_UP a grid tap opens the posting detail, or the login screen when logged
            // out; returning false leaves the event unconsumed so the grid and its images still
            // handle it.
            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_UP:
                            if (!LoginBiz.isLogin()) {
                                AppRouter.openLoginMobileDefault();
                                break;
                            }
                            AppRouter.openPostingsDetailAt(model.getId(), false, helper.getLayoutPosition());
                            break;
                    }
                    return false;
                }
            });

        } else if (helper.getItemViewType() == 1) {
            // Recommend-user branch: the recycled holder's manager, adapter and decorations are
            // cleared before new ones are set.
            final List<ResRecommendUserInfoModel> userInfoModels = model.getUserInfoModels();
            RecyclerView recommendRecycler = helper.getView(R.id.id_recommend_recycler_view);
            recommendRecycler.setLayoutManager(null);
            recommendRecycler.setAdapter(null);
            clearItemDecorations(recommendRecycler);

            BaseQuickAdapter<ResRecommendUserInfoModel, BaseViewHolder> recommendUserAdapter =
                    new PostingsRecommendUserAdapter(context, userInfoModels);
            recommendRecycler.setAdapter(recommendUserAdapter);
            recommendUserAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
                @Override
                public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click position indexes the same list handed to the nested adapter, so it
                    // maps straight to a user id.
                    AppRouter.openUserDetailById(userInfoModels.get(position).getId());
                }
            });

            // The span count equals the number of users, so every user sits in one row; vertical
            // scrolling is turned off.
            recommendRecycler.setLayoutManager(new GridLayoutManager(context, userInfoModels.size()) {
                @Override
                public boolean canScrollVertically() {
                    //禁止滑动
                    return false;
                }
            });


            // The first item gets dp_6 on both sides and every later item only dp_6 on its right,
            // so the row has equal dp_6 gaps at both ends and between items; the last-item branch
            // and the middle branch set the same offsets.
            recommendRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int itemPosition = parent.getChildAdapterPosition(view);
                    if (itemPosition == 0) {
                        outRect.left = (int) context.getResources().getDimension(R.dimen.dp_6);
                        outRect.right = (int) context.getResources().getDimension(R.dimen.dp_6);
                    } else {
                        if (itemPosition == userInfoModels.size() - 1) {
                            outRect.right = (int) context.getResources().getDimension(R.dimen.dp_6);
                            outRect.left = 0;
                        } else {
                            outRect.right = (int) context.getResources().getDimension(R.dimen.dp_6);
                            outRect.left = 0;
                        }
                    }
                }
            });
        }
    }

    /**
     * When logged out, the button's toggle is flipped back to its previous state and the login
     * screen opens; no request is sent.
     */
    public final void handleLike(final ResPostingsModel model, final TextView thumbUp, final LikeButton likeButton) {
        if (!LoginBiz.isLogin()) {
            likeButton.setLiked(!likeButton.isLiked());
            AppRouter.openLoginMobileDefault();
            return;
        }
        //点赞等逻辑
        thumbUp(model, thumbUp, likeButton);
    }

    /**
     * Runs before a new decoration is added so rebinding a holder does not stack offsets.
     */
    public final void clearItemDecorations(RecyclerView recyclerView) {
        if (recyclerView.getItemDecorationCount() > 0) {
            for (int i = 0, size = recyclerView.getItemDecorationCount(); i < size; i++) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
    }

    /**
     * The same request is sent for like and unlike, with target type "Postings"; model and label
     * change only in the success callback, so a failed request leaves the count as it was.
     */
    public final void thumbUp(final ResPostingsModel model, final TextView thumbUp, final LikeButton likeButton) {
        ThumbUpBiz.thumbUp(model.getId(), "Postings", new RetrofitCallback<Integer>() {
            @Override
            public void onSuccess(Integer id) {
                super.onSuccess(id);
                updateThumbUpCount(model, thumbUp, likeButton);
            }
        });
    }

    /**
     * The shown total is the real count plus the virtual count. Liked: real count +1. Unliked:
     * real count −1 but not below 0, and a total of 0 shows the label. Example: real 0, virtual 3
     * → liking makes real 1 and shows 4; unliking returns to real 0 and shows 3.
     */
    public final void updateThumbUpCount(ResPostingsModel model, TextView thumbUp, LikeButton likeButton) {
        if (likeButton.isLiked()) {
            model.setThumbUpCount(model.getThumbUpCount() + 1);
            thumbUp.setText(NumberUtils.formatBigDecimal(model.getThumbUpCount() + model.getVirtualThumbUpCount()));
        } else {
            if (model.getThumbUpCount() > 0) {
                model.setThumbUpCount(model.getThumbUpCount() - 1);
            }
            if (model.getVirtualThumbUpCount() + model.getThumbUpCount() == 0) {
                thumbUp.setText("赞");
            } else {
                thumbUp.setText(NumberUtils.formatBigDecimal(model.getThumbUpCount() + model.getVirtualThumbUpCount()));
            }
        }
    }

    public final void showShareDialog(final ResPostingsModel model, final int position) {
        UserShareDialog dialog = new UserShareDialog(getRecyclerView().getContext(), model.getUserId(), model.getId(), 3L, 4L);
        // The share title is the author's nickname followed by "posted new content", with the
        // post's content, a download URL built from the post id and an image from PostingsBiz.
        dialog.showWithContent(model.getUserSnapshot().getNickname() + "发布了新内容", model.getContent(), ApiHelper.getPostShareDownloadUrl(model.getId()), PostingsBiz.getShareImageUrl(model));
        dialog.setReportListener(new UserShareDialog.ReportListener() {
            @Override
            public void onReport() {
                // The report is filed with category "Post" and the posting's author, content and
                // id.
                ReportParamModel reportParamModel = new ReportParamModel(model.getUserSnapshot(), model.getContent(), model.getId(), "Post", "帖子正文");
                AppRouter.openReport(reportParamModel);
            }
        });

        dialog.setOnSharedWaouListener(new UserShareDialog.WaouListener() {
            @Override
            public void onWaou() {
                IMRouterHelper.GroupListActivity(model, "TYPE_GROUP_SHARE_POST");
            }
        });

        // DeleteAction captures this adapter and the position passed in when the dialog opened;
        // its RemoveCallback removes that index once the server confirms.
        dialog.setOnDeleteListener(new DeleteAction(this, model, position));

    }

}

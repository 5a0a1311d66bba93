/*
 * Binds user posts into list rows: time, text run through FinderUtil.replace, an image grid, and
 * comment, like and share counts. Because row views are reused, convert first clears the nested
 * image RecyclerView and then rebuilds it with a 3-column GridImageAdapter and a spacing
 * decoration. A like toggle updates the count on screen and in the model before calling
 * ThumbUpBiz. Share opens a UserShareDialog with report, group-share and delete actions. The
 * caller must set context, since every GridImageAdapter is given it.
 */
package com.mirotro.secret.adapter.user;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.IMRouterHelper;
import com.mirotro.secret.adapter.GridImageAdapter;
import com.mirotro.secret.adapter.postings.DeleteAction;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.PostingsBiz;
import com.mirotro.secret.commonlibs.dao.biz.ThumbUpBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.model.resp.account.ReportParamModel;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResPostingsModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.NumberUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.textview.foldtext.SpannableFoldTextView;

import app.base.AppRouter;
import app.listener.DebouncedClickListener;
import app.common.dialog.UserShareDialog;

public class UserPostAdapter extends BaseQuickAdapter<ResPostingsModel, BaseViewHolder> {
    /**
     * Nothing in this class assigns it, so it holds whatever the owner sets before rows are bound.
     */
    public Context context;

    protected UserPostAdapter() {
        super(0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Runs only when the outer list uses a grid. The span is chosen from each post's image
        // count: 1 for one image, 2 for four, and 3 otherwise (for example 0, 2 or 9 images).
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    final int size = getData().get(position).getImgs().size();
                    if (size == 1) {
                        return 1;
                    } else if (size == 4) {
                        return 2;
                    } else {
                        return 3;
                    }
                }
            });
        }

    }

    @Override
    public void convert(final BaseViewHolder holder, final ResPostingsModel model) {
        holder.setText(R.id.tv_time, TimeUtils.getCommentTime(model.getCreationTime()));

        final SpannableFoldTextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(FinderUtil.replace(model.getContent()));

        final TextView tvImageCount = holder.getView(R.id.tv_img_count);
        final RelativeLayout llImageCount = holder.getView(R.id.ll_img_count);
        final RecyclerView rvImages = holder.getView(R.id.rv_images);
        final int size = model.getImgs() != null ? model.getImgs().size() : 0;

        // The reused row may still hold the previous post's adapter, layout manager and
        // decorations. Clearing them first stops spacing decorations from piling up on each bind.
        rvImages.setAdapter(null);
        rvImages.setLayoutManager(null);
        removeItemDecorations(rvImages);

        rvImages.setNestedScrollingEnabled(false);
        // On finger up over the image grid, the post detail opens with false. Returning false
        // leaves the event to the grid, so its own touch handling still runs.
        rvImages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_UP) {
                    AppRouter.openPostingsDetail(model.getId(), false);
                }
                return false;
            }
        });

        // Posts with no images, or a null list, hide the count area, and the grid stays empty
        // after the reset above.
        if (model.getImgs() == null || model.getImgs().size() <= 0) {
            llImageCount.setVisibility(View.GONE);
        } else {
            llImageCount.setVisibility(View.VISIBLE);
            int count = model.getImgs().size();
            tvImageCount.setVisibility(View.GONE);
            // The count badge shows only above three images. For 5 images the area shows "5"; for
            // 1 to 3 images the area is visible but the badge stays hidden.
            if (count > 3) {
                tvImageCount.setVisibility(View.VISIBLE);
                tvImageCount.setText("" + count + "");
            } else if (count <= 0) {
                llImageCount.setVisibility(View.GONE);
            }
            // Always three columns, matching the 3 given to GridImageAdapter.
            GridLayoutManager layoutManager = new GridLayoutManager(getRecyclerView().getContext(), 3);
            GridImageAdapter adapter = new GridImageAdapter(context, model.getImgs(), 3);
            rvImages.setLayoutManager(layoutManager);
            rvImages.setAdapter(adapter);

            //条目之间的间距
            final int spacing = SizeUtils.dp2px(3);
            // Items outside the last column get right spacing, and items from the second row on
            // get top spacing. For index 4: 4 % 3 = 1, not 2, so right = spacing; and 4 >= 3, so
            // top = spacing.
            rvImages.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int itemPosition = parent.getChildAdapterPosition(view);
                    final int spanCount = 3;
                    if (spanCount == 2) {
                        if (itemPosition % spanCount == 0) {
                            outRect.right = spacing;
                        }
                        if (itemPosition >= spanCount) {
                            outRect.top = spacing;
                        }
                    } else if (spanCount == 3) {
                        if (itemPosition % spanCount != spanCount - 1) {
                            outRect.right = spacing;
                        }
                        if (itemPosition >= spanCount) {
                            outRect.top = spacing;
                        }
                    }
                }

            });
        }

        TextView tvShare = holder.getView(R.id.tv_share);
        TextView tvComment = holder.getView(R.id.tv_comment);
        CheckBox cbThumbUp = holder.getView(R.id.cb_thumb_up);
        // A zero count shows as empty text rather than "0"; any other count is formatted by
        // NumberUtils.formatBigDecimal.
        tvComment.setText(model.getCommentCount() == 0 ?
                "" : "" + NumberUtils.formatBigDecimal(model.getCommentCount()));
        cbThumbUp.setText(model.getThumbUpCount() == 0 ?
                "" : "" + NumberUtils.formatBigDecimal(model.getThumbUpCount()));
        tvShare.setText(model.getShareCount() == 0 ?
                "" : "" + NumberUtils.formatBigDecimal(model.getShareCount()));

        // 复用的条目上先移除旧的监听，避免 setChecked 触发上一条数据的点赞
        cbThumbUp.setOnCheckedChangeListener(null);
        cbThumbUp.setChecked(model.isThumbUp());

        tvShare.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Sharing needs a login, so logged-out users are sent to mobile login. The row
                // position is read at click time, not at bind time.
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                } else {
                    sharePost(model, holder.getLayoutPosition());
                }
            }
        });
        tvComment.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Opens the post detail with true, where a touch on the image grid passes false.
                AppRouter.openPostingsDetail(model.getId(), true);
            }
        });
        cbThumbUp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The count changes locally before the request. Checking from 0 shows "1", and
                // from 7 shows 8. Unchecking from 1 shows empty text, and from 8 shows 7. The
                // model is updated too, so a rebind shows the same value.
                if (isChecked) {
                    cbThumbUp.setText(model.getThumbUpCount() == 0 ? "1" :
                            NumberUtils.formatBigDecimal(model.getThumbUpCount() + 1L));
                    model.setThumbUpCount(model.getThumbUpCount() + 1L);
                } else {
                    cbThumbUp.setText(model.getThumbUpCount() == 1 ? "" :
                            NumberUtils.formatBigDecimal(model.getThumbUpCount() - 1L));
                    model.setThumbUpCount(model.getThumbUpCount() - 1);
                }
                model.setThumbUp(isChecked);
                // Sent on both check and uncheck; the request carries only the post id and the
                // type, not isChecked.
                thumbUp(model);
            }
        });
    }


    /**
     * convert calls this before adding its one spacing decoration, so a reused row starts without
     * the previous decoration.
     */
    public final void removeItemDecorations(RecyclerView recyclerView) {
        if (recyclerView.getItemDecorationCount() > 0) {
            int count = recyclerView.getItemDecorationCount();
            for (int i = 0; i < count; i++) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
    }


    /**
     * Reports a like toggle for an item of type "Postings". The success handler only calls the
     * base RetrofitCallback, and the on-screen count has already changed before this call.
     */
    public final void thumbUp(ResPostingsModel model) {
        ThumbUpBiz.thumbUp(
                model.getId(),
                "Postings",
                new RetrofitCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer response) {
                        super.onSuccess(response);
                    }
                });
    }


    /**
     * Builds and shows the share dialog for one post. position is the row index taken at click
     * time, and it is handed to DeleteAction for a later removal.
     */
    public final void sharePost(final ResPostingsModel model, int position) {
        UserShareDialog shareDialog = new UserShareDialog(getRecyclerView().getContext(),
                model.getUserId(), model.getId(), 3L, 4L);

        shareDialog.showWithContent(
                model.getUserSnapshot().getNickname() + "发布了新内容",
                model.getContent(),
                ApiHelper.getPostShareDownloadUrl(model.getId()),
                PostingsBiz.getShareImageUrl(model));
        shareDialog.setReportListener(new UserShareDialog.ReportListener() {
            @Override
            public void onReport() {
                // The report carries the author snapshot, content and post id, tagged with the
                // type "Post".
                AppRouter.openReport(new ReportParamModel(model.getUserSnapshot(), model.getContent(),
                        model.getId(), "Post", ""));
            }
        });
        shareDialog.setOnSharedWaouListener(new UserShareDialog.WaouListener() {
            @Override
            public void onWaou() {
                // Hands the whole post model to the group list screen with the
                // "TYPE_GROUP_SHARE_POST" type.
                IMRouterHelper.GroupListActivity(model, "TYPE_GROUP_SHARE_POST");
            }
        });
        // The delete action gets this adapter together with the same model and position, so it can
        // act on this row.
        shareDialog.setOnDeleteListener(new DeleteAction(this, model, position));
    }


}

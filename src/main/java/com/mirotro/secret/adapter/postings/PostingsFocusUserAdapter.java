/*
 * Binds recommended users into rows with VIP and gift badges, an avatar, a fan count, an optional
 * course title and a follow checkbox. The checkbox is set from the model's follow status while its
 * listener is detached. A new listener then handles user changes: it checks login, updates the
 * label and icon, and calls updateFollow, which posts a follow or unfollow request. Tapping the
 * row body opens the user's detail page.
 */
package com.mirotro.secret.adapter.postings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserFollowParams;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResRecommendUserInfoModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import app.listener.DebouncedClickListener;
import app.base.AppRouter;

public class PostingsFocusUserAdapter extends BaseQuickAdapter<ResRecommendUserInfoModel, BaseViewHolder> {

    /**
     * Used to load the follow icons inside the checkbox listener.
     */
    public final Context context;

    public PostingsFocusUserAdapter(Context context) {
        super(R.layout.adapter_item_postings_focus_user);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, final ResRecommendUserInfoModel model) {

        // The gift badge needs a non-empty good-at field, and the VIP badge a non-empty VIP value.
        holder.getView(R.id.giftIcon).setVisibility(EmptyUtils.isEmpty(model.getDarengoodatfield()) ? View.GONE : View.VISIBLE);
        holder.getView(R.id.tvVip).setVisibility(EmptyUtils.isEmpty(model.getVip()) ? View.GONE : View.VISIBLE);
        TextView name = holder.getView(R.id.tvName);
        name.setText(model.getNickname());
        ImageView avatarView = holder.getView(R.id.imgAvatar);
        GlideManger.loadAvatar(avatarView, model.getAvatarurl());


        TextView fansTextView = holder.getView(R.id.tvFans);
        fansTextView.setText("" + model.getFansSum());

        TextView tvCourseName = holder.getView(R.id.tvCourseName);
        // An empty course title hides the line. Otherwise the line is shown again, because a
        // recycled row may have hidden it.
        if (EmptyUtils.isEmpty(model.getCourseTitle())) {
            tvCourseName.setVisibility(View.GONE);
        } else {
            tvCourseName.setVisibility(View.VISIBLE);
            tvCourseName.setText(model.getCourseTitle());
        }


        CheckBox follow = holder.getView(R.id.checkBox);
        // A recycled row still carries the listener of the user it showed before.
        follow.setOnCheckedChangeListener(null);
        // An empty status means not following. "Follow" is compared ignoring case, while "Mutual"
        // must match exactly.
        if (EmptyUtils.isEmpty(model.getFollowStatus())) {
            follow.setChecked(false);
            follow.setText("关注");
        } else if ("Follow".equalsIgnoreCase(model.getFollowStatus())) {
            follow.setText("已关注");
            follow.setChecked(true);
        } else if ("Mutual".equals(model.getFollowStatus())) {
            follow.setText("相互关注");
            follow.setChecked(true);
        }

        follow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without a login, the box is forced back to unchecked with the plain follow
                // label, login opens and no request is sent.
                if (!LoginBiz.isLogin()) {
                    AppRouter.openLoginMobileDefault();
                    follow.setChecked(false);
                    follow.setText("关注");
                    return;
                }
                if (isChecked) {
                    // A mutual follow shows its own label with no icon. Any other status shows the
                    // followed label with the followed icon.
                    if ("Mutual".equals(model.getFollowStatus())) {
                        follow.setText("相互关注");
                        follow.setCompoundDrawables(null
                                , null, null, null);
                    } else {
                        follow.setText("已关注");
                        Drawable drawableRight = context.getDrawable(R.mipmap.icon_followed);
                        if (drawableRight != null) {
                            // setCompoundDrawables draws a drawable within its existing bounds, so
                            // they are set to the intrinsic size first; otherwise the icon would
                            // have empty bounds.
                            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                            follow.setCompoundDrawables(drawableRight
                                    , null, null, null);
                        }
                    }
                    // The label and icon change before the request is sent.
                    updateFollow(model.getId(), true);

                } else {
                    Drawable drawable = context.getDrawable(R.mipmap.icon_follow_center);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                    // If the drawable could not be loaded, null is passed and the left icon is
                    // cleared.
                    follow.setCompoundDrawables(drawable
                            , null, null, null);
                    follow.setText("关注");
                    updateFollow(model.getId(), false);
                }
            }
        });

        holder.getView(R.id.clLayout).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The id is widened to long for the router.
                AppRouter.openUserDetailById((long) model.getId());
            }
        });
    }


    /**
     * Picks the follow or unfollow endpoint by the flag and runs it through SchedulerTransformer.
     * The response is only passed to the base callback's onSuccess.
     */
    public final void updateFollow(long id, boolean follow) {
        if (follow) {
            ApiHelper.post().reqUserFollow(new ReqUserFollowParams(id)).compose(SchedulerTransformer.transformer())
                    .subscribe(new RetrofitCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);
                        }
                    });
        } else {
            ApiHelper.post().reqUserUnFollow(new ReqUserFollowParams(id)).compose(SchedulerTransformer.transformer())
                    .subscribe(new RetrofitCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            super.onSuccess(data);

                        }
                    });
        }
    }
}

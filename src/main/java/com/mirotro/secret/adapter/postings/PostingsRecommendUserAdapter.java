/*
 * Binds recommended users into rows with badges, an avatar, a fan count, a course title and a
 * follow checkbox, and keeps the model in step when the box is toggled. A toggle updates the
 * label, the model's follow status and its fan count, then refreshes the shown count. It then
 * sends the follow or unfollow request through followUser.
 */
package com.mirotro.secret.adapter.postings;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserFollowParams;
import com.mirotro.secret.commonlibs.dao.model.resp.postings.ResRecommendUserInfoModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import java.util.List;

public class PostingsRecommendUserAdapter extends BaseQuickAdapter<ResRecommendUserInfoModel, BaseViewHolder> {

    public PostingsRecommendUserAdapter(Context context, List<ResRecommendUserInfoModel> list) {
        super(R.layout.adapter_item_postings_recommend_user, list);
    }

    @Override
    public void convert(BaseViewHolder holder, ResRecommendUserInfoModel model) {

        holder.getView(R.id.giftIcon).setVisibility(EmptyUtils.isEmpty(model.getDarenbindtime()) ? View.GONE : View.VISIBLE);
        holder.getView(R.id.tvVip).setVisibility(EmptyUtils.isEmpty(model.getVip()) ? View.GONE : View.VISIBLE);
        TextView name = holder.getView(R.id.tvName);
        name.setText(model.getNickname());
        ImageView avatarView = holder.getView(R.id.imgHead);
        GlideManger.load(avatarView, model.getAvatarurl());

        TextView fansTextView = holder.getView(R.id.tvFansCount);
        fansTextView.setText("" + model.getFansSum());
        TextView tvCourseName = holder.getView(R.id.tvCourseName);
        tvCourseName.setText(model.getCourseTitle());

        CheckBox follow = holder.getView(R.id.checkBox);
        // A recycled row still carries the listener of the user it showed before.
        follow.setOnCheckedChangeListener(null);
        // "Follow" and "Mutual" both show as followed here; there is no separate mutual label.
        if (EmptyUtils.isEmpty(model.getFollowStatus())) {
            follow.setChecked(false);
            follow.setText("关注");
        } else if ("Follow".equals(model.getFollowStatus()) || "Mutual".equals(model.getFollowStatus())) {
            follow.setText("已关注");
            follow.setChecked(true);
        }

        follow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                follow.setText(isChecked ? "已关注" : "关注");
                // The status is written back so a rebind of this row shows the new state. Checking
                // stores "Follow" and unchecking clears it to null.
                model.setFollowStatus(isChecked ? "Follow" : null);
                // The fan count moves by one each way; for example, 12 becomes 13 on follow and
                // goes back to 12 on unfollow.
                model.setFansSum(isChecked ? model.getFansSum() + 1 : model.getFansSum() - 1);
                fansTextView.setText("" + model.getFansSum());
                followUser(model.getId(), isChecked);
            }
        });
    }

    /**
     * Chooses the follow or unfollow request from the flag and subscribes with a callback that
     * only defers to its base onSuccess.
     */
    public final void followUser(int userId, boolean follow) {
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
}

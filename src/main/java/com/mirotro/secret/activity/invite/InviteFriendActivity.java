/*
 * Shows an invite-friends screen that cycles through VIP reward entries from SystemBiz and offers
 * share and invite actions. initData starts a 3-second interval, and each tick picks a random
 * entry into currentReward that differs from the last one. The first tick writes the entry
 * straight into both text views; later ticks animate rewardText upward and slide rewardSubText in
 * with the new text. The share button saves a bundled image to the cache folder and opens
 * ShareImageDialog, while the other button opens InviteFriendDialog. Clearing disposables in
 * onDestroy stops the timer.
 */
package com.mirotro.secret.activity.invite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.biz.SystemBiz;
import com.mirotro.secret.commonlibs.dao.constant.CommonConfig;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.system.VipReceiveRewardDate;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ImageUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.common.dialog.ShareImageDialog;
import app.dialog.InviteFriendDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/app/invite/InviteFriendActivity")
public class InviteFriendActivity extends NetworkAwareActivity {
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Read once in initData. If it is null or empty, no entry is ever picked and the text views
     * are only made visible.
     */
    public List<VipReceiveRewardDate> rewards;
    /**
     * The last picked entry. pickRandomReward compares against it to avoid repeats, and the
     * animation listeners read it when they fire.
     */
    public VipReceiveRewardDate currentReward;
    public TextView rewardText;
    public TextView rewardSubText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_invite_friend);
        initViews();
        initData();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    public final void initData() {
        rewards = SystemBiz.getInstance().getVipReceiveRewardDate();
        // The first tick fires at 0 seconds and then every 3 seconds. For example, ticks 0, 1 and
        // 2 fire at 0s, 3s and 6s; tick 0 only sets the text, while ticks 1 and 2 animate.
        disposables.add(Observable.interval(0, 3, TimeUnit.SECONDS).compose(SchedulerTransformer.transformer(this)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                //随机取第几个
                currentReward = pickRandomReward();
                //首次初始化文字
                if (aLong == 0) {
                    refreshRewardText();
                    return;
                }
                //开始播放动画
                playRewardAnimation();
            }
        }));
    }

    public final void setupTitle() {
        SDTitleLayout title = findViewById(R.id.titleLayout);
        title.setTitle("邀请好友");
    }

    public final void initViews() {
        setupTitle();
        rewardText = findViewById(R.id.textView_reward);
        rewardSubText = findViewById(R.id.textView_reward_sub);
    }

    public final void bindClickListeners() {
        //分享
        findViewById(R.id.textView_invite).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //准备图片
                String savePath = CommonConfig.DIR_IMAGE_CACHE + StringUtils.get36UUID() + ".jpg";
                ImageUtils.save(ImageUtils.getBitmap(R.mipmap.icon_share_vip), savePath, Bitmap.CompressFormat.JPEG);
                ShareImageDialog dialog = new ShareImageDialog(InviteFriendActivity.this);
                dialog.showWithContent("赠你3天星课会员，百门精选好课0元学。", "点击领取星课尊贵会员，畅享会员好课、课程优惠、尊贵标识3大特权！",
                        ApiHelper.getDownloadH5Url(true, "vip"), savePath);
            }
        });
        //邀请
        findViewById(R.id.tvShareCode).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                new InviteFriendDialog(InviteFriendActivity.this).show();
            }
        });
    }

    public final void playRewardAnimation() {
        if (EmptyUtils.isEmpty(rewards)) {
            rewardText.setVisibility(View.VISIBLE);
            rewardSubText.setVisibility(View.VISIBLE);
        } else {
            AnimationBuilder builder = ViewAnimator.animate(rewardText);
            // rewardText slides from its place up by 30dp over 600ms. rewardSubText is chained
            // with andAnimate, so it rises from 30dp below to 0 at the same time.
            builder.translationY(0, SizeUtils.dp2px(-30));
            builder.duration(600L);
            AnimationBuilder subBuilder = builder.andAnimate(rewardSubText);
            subBuilder.translationY(SizeUtils.dp2px(30), 0);
            subBuilder.duration(600L);
            subBuilder.onStart(new AnimationListener.Start() {
                @Override
                public void onStart() {
                    // The sub text takes the new entry as it starts sliding in, and the main text
                    // takes the same text only when the animation stops, so after each cycle both
                    // views show one entry.
                    rewardSubText.setText(currentReward.getName() + ResUtil.getString(R.string.space_1_unit) + "获得了" + currentReward.getReward() + "天会员");
                }
            });
            subBuilder.onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    rewardText.setText(currentReward.getName() + ResUtil.getString(R.string.space_1_unit) + "获得了" + currentReward.getReward() + "天会员");
                }
            });
            subBuilder.start();
        }
    }

    //随机取第几个
    public final VipReceiveRewardDate pickRandomReward() {
        if (EmptyUtils.isEmpty(rewards)) {
            return null;
        }
        VipReceiveRewardDate date = null;
        while (true) {
            // Math.random returns a value in [0,1), so the index spans 0 to size-1. With 4
            // entries, 0.99 becomes 3.96, which gives index 3.
            int randomIndex = (int) (Math.random() * rewards.size());
            date = rewards.get(randomIndex);
            // Accepts the pick when there is no previous entry or the pick differs from it. A
            // one-element list is also accepted, because no other pick exists and the loop would
            // otherwise never end.
            if (EmptyUtils.isEmpty(currentReward) || !currentReward.equals(date) || rewards.size() == 1) {
                break;
            }
        }
        return date;
    }

    //首次初始化文字
    public final void refreshRewardText() {
        // Uses the same empty-list handling as playRewardAnimation. Otherwise both views get
        // identical text at once, without animation.
        if (EmptyUtils.isEmpty(rewards)) {
            rewardText.setVisibility(View.VISIBLE);
            rewardSubText.setVisibility(View.VISIBLE);
            return;
        }
        rewardSubText.setText(currentReward.getName() + ResUtil.getString(R.string.space_1_unit) + "获得了" + currentReward.getReward() + "天会员");
        rewardText.setText(currentReward.getName() + ResUtil.getString(R.string.space_1_unit) + "获得了" + currentReward.getReward() + "天会员");
    }
}

/*
 * Builds the membership home page: a header that switches between member and non-member layouts,
 * two horizontal course lists, and red-dot badges that flag newly added member courses. onCreate
 * runs initViews, updateVipViews, setupListeners and initData in that order, because the adapters
 * used by the listeners and load callbacks are created in initViews. showCourseNum compares
 * fetched counts with the last values saved in SPUtils and keeps them in discountNum and freeNum,
 * which the badge click handlers write back as the seen baseline. A successful ACTION_PAY_RESULT
 * event on EventBus refreshes the user and the counts.
 */
package com.mirotro.secret.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.widget.MsgView;
import com.just.agentweb.R;
import com.mirotro.secret.adapter.course.CourseVipHomeAdapter;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseNumVipModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SPUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.MNestedScrollView;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.common.result.ApiResult;
import app.listener.DebouncedClickListener;
import app.listener.DebouncedItemClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会员首页
 */
@Route(path = "/app/account/AccountVipHomeActivity")
public class AccountVipHomeActivity extends NetworkAwareActivity {

    /**
     * Both adapters are created in initViews; setupListeners and the load callbacks dereference
     * them, so they must exist before either runs.
     */
    public CourseVipHomeAdapter discountAdapter;
    public CourseVipHomeAdapter freeAdapter;
    /**
     * Stays 0 until showCourseNum runs, so a badge click before the counts arrive stores 0 as the
     * seen baseline.
     */
    public long discountNum = 0;//优惠课程数量
    public long freeNum = 0;//免费好课数量


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status bar with a white navigation bar and dark icons; the scroll listener
        // restores this same setup whenever the page scrolls back to 100 or less.
        mImmersionBar.reset()
                .transparentStatusBar()
                .navigationBarColor("#ffffff")
                .navigationBarDarkIcon(true).init();
        // Order matters: initViews registers with EventBus and builds the adapters, updateVipViews
        // needs the inflated layout, setupListeners attaches to the adapters, and initData starts
        // requests whose callbacks fill them.
        setContentView(R.layout.activity_account_vip_home);
        initViews();
        updateVipViews();
        setupListeners();
        initData();
    }

    /**
     * The count request runs only for members, so non-members never get badges; both course lists
     * load for everyone.
     */
    public final void initData() {
        //1、只有已经开通了会员的情况下 才会进行查询
        if (UserInfoBiz.getInstance().isVip()) {
            //查询数量
            loadVipCourseNum();
        }
        //查询优惠课程
        loadDiscountCourses();
        //查询免费好课
        loadFreeCourses();

    }

    /**
     * Unregisters the EventBus subscription made in initViews, so this page no longer receives
     * events once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only ACTION_PAY_RESULT is handled and other actions are ignored. Its message is cast to
     * ApiResult. On success the header is redrawn once the user refresh finishes, and the counts
     * are fetched again so badges appear for the new member.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        String action = event.getAction();
        switch (action) {
            case "ACTION_PAY_RESULT":
                //支付结果
                ApiResult apiResult = (ApiResult) event.getMessage();
                if (apiResult.isSuccess()) {
                    refreshUserInfo();
                    loadVipCourseNum();
                }
                break;
        }
    }

    /**
     * EventBus registration happens here, paired with the unregister in onDestroy. recyclerView4DC
     * shows discount courses and recyclerView shows free courses, each in its own horizontal
     * LinearLayoutManager.
     */
    public final void initViews() {
        EventBus.getDefault().register(this);
        //set text
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("会员");
        //优惠课程
        RecyclerView recyclerView4DC = findViewById(R.id.recyclerView4DC);
        LinearLayoutManager linearLayoutManager4DC = new LinearLayoutManager(this);
        linearLayoutManager4DC.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView4DC.setLayoutManager(linearLayoutManager4DC);
        discountAdapter = new CourseVipHomeAdapter();
        recyclerView4DC.setAdapter(discountAdapter);
        //免费好课
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        freeAdapter = new CourseVipHomeAdapter();
        recyclerView.setAdapter(freeAdapter);
    }


    /**
     * 更新 是否会员的View
     */
    public final void updateVipViews() {
        // Reads the cached user model from UserInfoBiz. Members see rl_vip with avatar, nickname
        // and an expiry date formatted from the VIP end time, with the pay bar hidden and
        // background vip_history_bg1. Non-members see rl_unVip and the pay bar, with background
        // vip_history_bg2 and an avatar loaded from an empty URL. Called at startup and after
        // every user refresh.
        RelativeLayout rlUnVip = findViewById(R.id.rl_unVip);
        RelativeLayout rlVip = findViewById(R.id.rl_vip);
        RelativeLayout rbParent = findViewById(R.id.rb_parent);
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        LinearLayout ll_pay = findViewById(R.id.ll_pay);

        UserModel user = UserInfoBiz.getInstance().getUserModel();
        if (user.isVip()) {
            //是会员了
            rlUnVip.setVisibility(View.GONE);
            rlVip.setVisibility(View.VISIBLE);
            ll_pay.setVisibility(View.GONE);
            rbParent.setBackgroundResource(R.mipmap.vip_history_bg1);
            //加载头像
            GlideManger.loadAvatar(ivAvatar, user.getAvatarUrl());
            //加载数据
            TextView tvNickName = findViewById(R.id.tv_nickName);
            TextView tvExpiredTime = findViewById(R.id.tv_expiredTime);
            tvNickName.setText(user.getNickname());
            tvExpiredTime.setText("有效期至：" + TimeUtils.getYearMonthDay(user.getVipInfo().getEndTime()));
        } else {
            //非会员
            rlUnVip.setVisibility(View.VISIBLE);
            rlVip.setVisibility(View.GONE);
            ll_pay.setVisibility(View.VISIBLE);
            rbParent.setBackgroundResource(R.mipmap.vip_history_bg2);
            //加载头像
            GlideManger.loadAvatar(ivAvatar, "");
        }
    }

    /**
     * 刷新用户信息
     */
    public final void refreshUserInfo() {
        // onSuccess saves the returned model in SPUtils under KEY_USER_MODEL_MIME, and onFinish
        // redraws the header from UserInfoBiz's model through updateVipViews.
        UserInfoBiz.getInstance().querySelfUser(new RetrofitCallback<UserModel>() {
            @Override
            public void onFinish() {
                super.onFinish();
                updateVipViews();
            }

            @Override
            public void onSuccess(UserModel userModel) {
                super.onSuccess(userModel);
                SPUtils.getInstance().put("KEY_USER_MODEL_MIME", userModel);

            }
        });
    }

    /**
     * 加载会员课程数量
     */
    public final void loadVipCourseNum() {
        // A successful response goes to showCourseNum. On error both red-dot badges are hidden, so
        // no badge is left showing from an earlier result.
        ApiHelper.post().queryVipCourseNum()
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<CourseNumVipModel>() {
                    @Override
                    public void onSuccess(CourseNumVipModel model) {
                        super.onSuccess(model);
                        showCourseNum(model);
                    }

                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        findViewById(R.id.tv_dot_v_num).setVisibility(View.GONE);
                        findViewById(R.id.tv_dot_g_num).setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 优惠课程 加载
     */
    public final void loadDiscountCourses() {
        // Requests only the first page of 10 discount courses; setNewData replaces whatever the
        // adapter held with the returned content.
        ReqPageModel reqPageModel = new ReqPageModel();
        reqPageModel.setPage(1);
        reqPageModel.setSize(10);
        ApiHelper.post().queryVipDiscountCourse(reqPageModel)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<PageModel<CourseModel>>() {
                    @Override
                    public void onSuccess(PageModel<CourseModel> courseModelPageModel) {
                        super.onSuccess(courseModelPageModel);
                        discountAdapter.setNewData(courseModelPageModel.getContent());
                    }
                });
    }

    /**
     * 加载 免费好课
     */
    public final void loadFreeCourses() {
        // Same first-page request of 10 as loadDiscountCourses, but for free courses, feeding
        // freeAdapter.
        ReqPageModel reqPageModel = new ReqPageModel();
        reqPageModel.setPage(1);
        reqPageModel.setSize(10);
        ApiHelper.post().queryVipFreeCourse(reqPageModel)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<PageModel<CourseModel>>() {
                    @Override
                    public void onSuccess(PageModel<CourseModel> courseModelPageModel) {
                        super.onSuccess(courseModelPageModel);
                        freeAdapter.setNewData(courseModelPageModel.getContent());
                    }
                });
    }

    /**
     * Wires the scrolling title bar, the navigation links, the badge entries and the item clicks.
     * It dereferences discountAdapter and freeAdapter, so it has to run after initViews.
     */
    public final void setupListeners() {
        MNestedScrollView mNestedScrollView = findViewById(R.id.mNestedScrollView);
        //监听scrollView的滑动
        RelativeLayout titleLayout = findViewById(R.id.titleLayout);
        ImageView titleBack = findViewById(R.id.iv_back);
        TextView texViewTitle = findViewById(R.id.tv_title);
        mNestedScrollView.setListener(new MNestedScrollView.ScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldX, int oldY) {
                // A threshold of 100: at scrollY 150 the title turns white with a black arrow and
                // dark text and immersionBarInit runs; at scrollY 80 it goes back to transparent
                // with a white arrow and the transparent status bar. One branch runs on every
                // scroll event.
                if (scrollY > 100) {
                    titleLayout.setBackgroundColor(ResUtil.getColor(R.color.white));
                    titleBack.setImageResource(com.tencent.liteav.demo.play.R.mipmap.icon_arrow_left_black);
                    texViewTitle.setTextColor(ResUtil.getColor(com.tencent.liteav.demo.play.R.color.c_333333));
                    immersionBarInit();
                } else {
                    titleLayout.setBackgroundColor(ResUtil.getColor(com.tencent.liteav.demo.play.R.color.transparent));
                    titleBack.setImageResource(com.tencent.liteav.demo.play.R.mipmap.icon_arrow_left_white);
                    texViewTitle.setTextColor(ResUtil.getColor(R.color.white));
                    mImmersionBar.reset()
                            .transparentStatusBar()
                            .navigationBarColor("#ffffff")
                            .navigationBarDarkIcon(true).init();
                }
            }
        });
        titleBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                finish();
            }
        });
        //查看全部
        findViewById(R.id.tv_seeAll1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                //表示 优惠课
                AppRouter.openVipRight(0);
            }
        });
        findViewById(R.id.tv_seeAll2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                //表示 免费好课
                AppRouter.openVipRight(1);
            }
        });
        //会员权益
        findViewById(R.id.tv_vip).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                //尊贵标识
                AppRouter.openVipRight(2);
            }
        });
        //查看更多优惠
        //优惠课程
        findViewById(R.id.tv_vip_dot).setOnClickListener(new DebouncedClickListener() {
            // Saving the current count marks it as seen. For example, with 3 saved and 5 now
            // reported, the badge shows; after this click 5 is stored, so the next showCourseNum
            // compares 5 < 5 and keeps the badge hidden.
            @Override
            public void onDebouncedClick(View view) {
                SPUtils.getInstance().put("KEY_VIP_DISCOUNT_COURSE_NUM", discountNum);
                AppRouter.openVipPrivilege(0);
                findViewById(R.id.tv_dot_v_num).setVisibility(View.GONE);
            }
        });
        //免费好课
        findViewById(R.id.tv_vip_dot_g).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                SPUtils.getInstance().put("KEY_VIP_FREE_COURSE_NUM", freeNum);
                AppRouter.openVipPrivilege(1);
                findViewById(R.id.tv_dot_g_num).setVisibility(View.GONE);
            }
        });
        //查看更多优惠
        findViewById(R.id.tv_vip_right_dot).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                SPUtils.getInstance().put("KEY_VIP_DISCOUNT_COURSE_NUM", discountNum);
                AppRouter.openVipPrivilege(0);
                findViewById(R.id.tv_dot_v_num).setVisibility(View.GONE);
            }
        });
        //免费好课
        findViewById(R.id.tv_vip_right_dot_g).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                SPUtils.getInstance().put("KEY_VIP_FREE_COURSE_NUM", freeNum);
                AppRouter.openVipPrivilege(1);
                findViewById(R.id.tv_dot_g_num).setVisibility(View.GONE);
            }
        });
        //立即开通
        findViewById(R.id.tv_unVip_buy).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                //跳转到 购买VIP界面
                AppRouter.openVipBuy();
            }
        });
        findViewById(R.id.tv_becomeVip).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                AppRouter.openVipBuy();
            }
        });

        //监听优惠的点击
        discountAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, which was last replaced by
                // loadDiscountCourses.
                CourseModel course = discountAdapter.getData().get(position);
                AppRouter.openShotView2CourseById(course.getId());
            }
        });
        //监听免费好课的点击
        freeAdapter.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onDebouncedItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes freeAdapter's current data, which was last replaced by
                // loadFreeCourses.
                CourseModel course = freeAdapter.getData().get(position);
                AppRouter.openShotView2CourseById(course.getId());
            }
        });
    }

    /**
     * 显示数目
     */
    public final void showCourseNum(CourseNumVipModel data) {
        //需要在数据更新之前的数据
        TextView tvDotDotVNum = (MsgView) findViewById(R.id.tv_dot_v_num);
        // The saved baselines have to be read before discountNum and freeNum are overwritten. The
        // right-hand labels show the raw counts, and each red dot shows only when the new count is
        // strictly greater than the saved one. For example, with 4 saved and 4 reported the dot
        // stays hidden; with 6 reported it shows.
        TextView tvDotVip = (MsgView) findViewById(R.id.tv_dot_g_num);
        TextView tvVipRightDotVNum = findViewById(R.id.tv_vip_right_dot_v_num);
        TextView tvVipRightDotGNum = findViewById(R.id.tv_vip_right_dot_g_num);
        //从sp中获取 以前的数据 ，如果有更多的数量 需要显示红点
        long oldDiscountNum = SPUtils.getInstance().getLong("KEY_VIP_DISCOUNT_COURSE_NUM");
        long oldFreeNum = SPUtils.getInstance().getLong("KEY_VIP_FREE_COURSE_NUM");
        //1、更新当前数据
        discountNum = data.getDiscountNumber();
        freeNum = data.getVipIsFreeNumber();
        tvVipRightDotVNum.setText(String.valueOf(discountNum));
        tvVipRightDotGNum.setText(String.valueOf(freeNum));
        //2、更新红点
        if (oldDiscountNum < discountNum) {
            //优惠课程数目变多了
            tvDotDotVNum.setVisibility(View.VISIBLE);
        } else {
            tvDotDotVNum.setVisibility(View.GONE);
        }
        if (oldFreeNum < freeNum) {
            //免费好课数目变多了
            tvDotVip.setVisibility(View.VISIBLE);
        } else {
            tvDotVip.setVisibility(View.GONE);
        }

    }

}

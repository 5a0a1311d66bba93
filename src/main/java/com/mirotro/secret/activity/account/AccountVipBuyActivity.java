/*
 * Screen for buying or renewing a VIP membership. onCreate lays out a horizontal list of charge
 * plans and a vertical list of two pay types, and wires the back button, the pay button and a
 * scroll listener. It then loads the Long from queryVIPOrderNum, stores it in the plan adapter as
 * the renewal flag, and only then loads the plans; the user profile loads separately.
 * submitPayment reads that flag to choose the price sent to PayManager. The result returns as an
 * EventBus event, so this activity stays registered from initViews until onDestroy.
 */
package com.mirotro.secret.activity.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.adapter.account.AccountVipAssetAdapter;
import com.mirotro.secret.adapter.account.PayTypeAdapter;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.common.pay.PayTypeModel;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserAssetChargeParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountUserAssetModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.TimeUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.MNestedScrollView;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.share.PayManager;
import app.common.result.ApiResult;
import feedback.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的会员购买页面
 */
@Route(path = "/app/account/AccountVipBuyActivity")
public class AccountVipBuyActivity extends NetworkAwareActivity {

    /**
     * Holds the plan list and the renewal flag. It is created in initAssetRecycler, which has to
     * run before any network callback touches it.
     */
    public AccountVipAssetAdapter assetAdapter;
    /**
     * Holds the two fixed pay options built in initPayTypeRecycler; submitPayment reads its
     * selected item.
     */
    public PayTypeAdapter payTypeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the init calls because they all look views up with
        // findViewById, and initData goes last because its callbacks use adapters made in
        // initViews.
        super.onCreate(savedInstanceState);
        // Transparent status bar with a white navigation bar matches the unscrolled state that the
        // scroll listener's else branch restores.
        mImmersionBar.reset().transparentStatusBar().navigationBarColor("#ffffff").navigationBarDarkIcon(true).init();
        setContentView(R.layout.activity_account_vip_buy);
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so EventBus drops its reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        String action = event.getAction();
        // Only ACTION_PAY_RESULT is acted on. The VIP_SUCCESS event this class posts reaches this
        // subscriber too and falls through untouched.
        switch (action) {
            case "ACTION_PAY_RESULT":
                // The cast relies on pay-result events always carrying an ApiResult as their
                // message.
                ApiResult result = (ApiResult) event.getMessage();
                if (result.isSuccess()) {
                    showPaySuccessDialog();
                    // Posted after the dialog opens so that other subscribers can refresh their
                    // VIP state.
                    EventBus.getDefault().post(new MessageEvent("VIP_SUCCESS"));
                } else {
                    ToastHelper.showInfo(result.getMessage());
                }
                break;
        }
    }

    public final void initViews() {
        EventBus.getDefault().register(this);
        TextView titleTv = findViewById(R.id.tv_title);
        titleTv.setText("会员");
        initAssetRecycler();
        initPayTypeRecycler();
    }

    public final void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_pay).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                submitPayment();
            }
        });
        //滚动超过100时标题栏变为白底黑字，否则为透明底白字
        MNestedScrollView nestedScrollView = findViewById(R.id.scrollView);
        RelativeLayout layoutTitle = findViewById(R.id.layout_title);
        ImageView backIv = findViewById(R.id.iv_back);
        TextView titleTv = findViewById(R.id.tv_title);
        nestedScrollView.setListener(new MNestedScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // t is the new vertical scroll offset. At t = 150 the bar turns white with a black
                // arrow and dark title, and at t = 80 it goes back to transparent with white
                // icons. Every scroll event re-applies one of the two states.
                if (t > 100) {
                    layoutTitle.setBackgroundColor(ResUtil.getColor(com.just.agentweb.R.color.white));
                    backIv.setImageResource(R.mipmap.icon_arrow_left_black);
                    titleTv.setTextColor(ResUtil.getColor(R.color.c_333333));
                    // The opaque state uses the base class's immersionBarInit, while the
                    // transparent branch repeats the setup from onCreate.
                    immersionBarInit();
                } else {
                    layoutTitle.setBackgroundColor(ResUtil.getColor(R.color.transparent));
                    backIv.setImageResource(R.mipmap.icon_arrow_left_white);
                    titleTv.setTextColor(ResUtil.getColor(com.just.agentweb.R.color.white));
                    mImmersionBar.reset()
                            .transparentStatusBar()
                            .navigationBarColor("#ffffff").navigationBarDarkIcon(true)
                            .init();
                }
            }
        });
    }

    public final void initData() {
        // The plan list is requested from inside loadVipOrderNum's success callback, so the
        // renewal flag is set before plans appear. If that call fails, no plans load and the user
        // profile still does.
        loadVipOrderNum();
        loadUserInfo();
    }

    public final void loadUserInfo() {
        UserInfoBiz.getInstance().querySelfUser(new RetrofitCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel data) {
                super.onSuccess(data);
                bindUserInfo(data);
            }
        });
    }

    public final void loadAssetChargeList() {
        ReqPageModel pageModel = new ReqPageModel<>();
        // Requests only the first page of 20 plans, sorted by seq ascending and then id
        // descending.
        pageModel.setSize(20);
        pageModel.setPage(1);
        pageModel.setSort("seq,asc");
        pageModel.addSort("id,desc");
        ReqUserAssetChargeParams params = new ReqUserAssetChargeParams();
        // Restricts the plans to the Vip category on the Android platform.
        params.setCategory("Vip");
        params.setPlatform("Android");
        pageModel.setParams(params);
        ApiHelper.post()
                .queryAssetChargeList(pageModel)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<PageModel<AccountUserAssetModel>>() {
                    @Override
                    public void onSuccess(PageModel<AccountUserAssetModel> data) {
                        super.onSuccess(data);
                        List<AccountUserAssetModel> list = data.getContent();
                        // Preselects the first plan. An empty list leaves nothing selected, so
                        // submitPayment shows its choose-content toast.
                        if (list.size() > 0) {
                            list.get(0).setDefaultX(true);
                        }
                        assetAdapter.setNewData(list);
                    }
                });
    }

    public final void loadVipOrderNum() {
        ApiHelper.post()
                .queryVIPOrderNum()
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<Long>() {
                    @Override
                    public void onSuccess(Long data) {
                        super.onSuccess(data);
                        // A value of 0 makes submitPayment charge the first price, and any other
                        // value charges the continuation price.
                        assetAdapter.setRenewalFlag(data);
                        loadAssetChargeList();
                    }
                });
    }

    public final void initAssetRecycler() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Turned off so the outer MNestedScrollView does the scrolling and its title-bar listener
        // sees every offset.
        recyclerView.setNestedScrollingEnabled(false);
        assetAdapter = new AccountVipAssetAdapter();
        recyclerView.setAdapter(assetAdapter);
    }

    public final void initPayTypeRecycler() {
        RecyclerView recyclerView = findViewById(R.id.recycler_pay_bottom);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        List<PayTypeModel> list = new ArrayList<>();
        // Pay id 2 goes to WeChat Pay and 1 to Alipay. The fourth argument is true only for WeChat
        // Pay.
        list.add(new PayTypeModel(2, "微信支付", R.mipmap.ic_wechat_pay, true, "PAGE_FROM_VIP"));
        list.add(new PayTypeModel(1, "支付宝支付", R.mipmap.ic_ali_pay, false, "PAGE_FROM_VIP"));
        payTypeAdapter = new PayTypeAdapter(list);
        recyclerView.setAdapter(payTypeAdapter);
    }

    public final void bindUserInfo(UserModel model) {
        ImageView avatarIv = findViewById(R.id.iv_avatar_buy);
        TextView nickTv = findViewById(R.id.tv_nick_buy);
        TextView titleTv = findViewById(R.id.tv_title_vip_buy);
        TextView payTipTv = findViewById(R.id.tv_pay);
        GlideManger.loadAvatar(avatarIv, model.getAvatarUrl());
        nickTv.setText(model.getNickname());
        // For a member the title shows the remaining days and an icon, and the pay button reads
        // renew now. Otherwise it shows a not-a-member message and buy now.
        if (model.isVip()) {
            titleTv.setText("VIP剩余时间：" + TimeUtils.getVipRightsDays(model.getVipInfo().getEndTime()) + "天");
            Drawable drawable = ResUtil.getDrawable(R.mipmap.image_vip_icon);
            // setCompoundDrawables draws nothing without bounds, so each drawable is sized to its
            // minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTv.setCompoundDrawables(drawable, null, null, null);
            payTipTv.setText("立即续费");
        } else {
            titleTv.setText("您还不是会员哦");
            Drawable drawable = ResUtil.getDrawable(R.mipmap.icon_vip_un);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTv.setCompoundDrawables(drawable, null, null, null);
            payTipTv.setText("立即购买");
        }
    }

    public final void showPaySuccessDialog() {
        final NormalDialog confirmDialog = new NormalDialog(this);
        confirmDialog.content("支付成功，到账可能有延迟");
        confirmDialog.isTitleShow(false).btnText("知道了").show();
        // The listener is attached after show, which works because it only runs on a later click.
        // The button closes the dialog and also finishes the screen.
        confirmDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                confirmDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 支付
     */
    public final void submitPayment() {
        // Guards against a tap arriving before initViews has created the adapters.
        if (assetAdapter == null || payTypeAdapter == null) {
            return;
        }
        AccountUserAssetModel userAssetModel = assetAdapter.getSelectedModel();
        if (userAssetModel == null) {
            ToastHelper.showInfo("请选择充值内容");
            return;
        }
        PayTypeModel payTypeModel = payTypeAdapter.getSelectedItem();
        // Sends the pay type id, the plan id and a price chosen by the renewal flag. A flag of 0
        // sends getFirstPrice and a flag of 3 sends getContinuationFeePrice.
        PayManager.getInstance().startPay(payTypeModel.getPayId(), userAssetModel.getId()
                , Long.valueOf(assetAdapter.getRenewalFlag() == 0 ? userAssetModel.getExt().getFirstPrice() : userAssetModel.getExt().getContinuationFeePrice()).longValue());
    }

}

/*
 * Shows the logged-in user's diamond balance, a grid of recharge options and two payment-type
 * rows, and starts a payment for the chosen option and pay type. onCreate builds both adapters and
 * registers with EventBus inside initTitle, wires the click listeners, and then calls initData,
 * which loads the balance and the option list only when logged in. Payment results come back as a
 * MessageEvent with action "ACTION_PAY_RESULT". On success a dialog is shown, and closing it calls
 * initData again to reload. Both adapters are shared fields, created before any request callback
 * or click reads them.
 */
package com.mirotro.secret.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.adapter.account.AccountChargeAdapter;
import com.mirotro.secret.adapter.account.PayTypeAdapter;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.common.pay.PayTypeModel;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUserAssetChargeParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountUserAssetModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.common.PriceFormatter;
import app.common.result.ApiResult;
import app.listener.DebouncedClickListener;
import app.share.PayManager;
import feedback.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 余额
 */
@Route(path = "/app/user/AccountBalanceActivity")
public class AccountBalanceActivity extends NetworkAwareActivity {
    /**
     * Created in initChargeGrid during onCreate, filled by loadChargeList's callback, and read by
     * submitPayOrder for the selected option.
     */
    public AccountChargeAdapter chargeAdapter;
    /**
     * Created in initPayTypes with a fixed two-item list; submitPayOrder reads its selected item.
     */
    public PayTypeAdapter payTypeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_account_balance);
        initTitle();
        initListeners();
        initData();
    }

    public final void initTitle() {
        // Pairs with the unregister in onDestroy; without this registration onMessageEvent would
        // never receive payment results.
        EventBus.getDefault().register(this);
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle("账户余额");
        titleLayout.setRightText("明细");

        // Both adapters must exist before initData runs in onCreate, because loadChargeList's
        // callback writes into chargeAdapter.
        initChargeGrid();
        initPayTypes();
    }

    /**
     * 加载余额
     */
    public final void loadBalance() {
        UserInfoBiz.getInstance().querySelfUser(new RetrofitCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel model) {
                super.onSuccess(model);
                TextView balanceText = findViewById(R.id.balanceText);
                // getDiamondBalance() must not be null, since longValue() is called on it before
                // formatting.
                String price = PriceFormatter.formatDiamondToYuan(model.getDiamondBalance().longValue());
                balanceText.setText(price);
            }
        });
    }

    /**
     * 加载充值列表
     */
    public final void loadChargeList() {
        ReqPageModel model = new ReqPageModel();
        // Asks only for page 1 with at most 20 options; the sort is set to seq ascending and then
        // id descending is added.
        model.setSize(20);
        model.setPage(1);
        model.setSort("seq,asc");
        model.addSort("id,desc");

        //参数
        ReqUserAssetChargeParams params = new ReqUserAssetChargeParams();
        // Limits the list to Diamond-category items for the Android platform.
        params.setCategory("Diamond");
        params.setPlatform("Android");

        model.setParams(params);
        ApiHelper.post().queryAssetChargeList(model)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<PageModel<AccountUserAssetModel>>() {
                    @Override
                    public void onSuccess(PageModel<AccountUserAssetModel> model) {
                        super.onSuccess(model);
                        // The returned content goes through markFirstAsDefault, so the first
                        // option arrives flagged as the default.
                        chargeAdapter.setNewData(markFirstAsDefault(model.getContent()));
                    }
                });
    }

    /**
     * 充值项目，默认标记选中第一个
     */
    public final List<AccountUserAssetModel> markFirstAsDefault(List<AccountUserAssetModel> list) {
        // Changes the items in place: for three options, only item 0 gets defaultX true and the
        // same list is returned. An empty list is returned unchanged; a null list would throw
        // here.
        if (list.size() > 0) {
            list.get(0).setDefaultX(true);
        }
        return list;
    }

    public final void initData() {
        // A logged-out user sees the screen with no balance and an empty grid, because nothing is
        // requested.
        if (!LoginBiz.isLogin()) {
            return;
        }
        loadBalance();
        loadChargeList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initTitle, so the bus stops delivering events to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode means the dialog and the toast are always created on the UI thread,
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        String action = msg.getAction();
        // Any other action is ignored; a null action would throw, because a switch on a String
        // calls hashCode on it.
        switch (action) {
            //支付结果
            case "ACTION_PAY_RESULT":
                // For this action the message must be an ApiResult, otherwise the cast throws
                // ClassCastException.
                ApiResult result = (ApiResult) msg.getMessage();
                if (result.isSuccess()) {
                    showPaySuccessDialog();
                } else {
                    ToastHelper.showInfo(result.getMessage());
                }
                break;
        }
    }

    /**
     * 支付成功提示弹窗
     */
    public final void showPaySuccessDialog() {
        com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(this);
        dialog.content("支付成功，到账可能有延迟");
        dialog.isTitleShow(false);
        dialog.btnText(new String[]{"知道了"});
        dialog.show();
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{
                new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // Reloads the balance and the option list after a successful payment; the
                        // reloaded list marks its first option as the default again.
                        initData();
                    }
                }
        });
    }

    public final void initListeners() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setRightTextClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openAccountDetails();
            }
        });
        findViewById(R.id.agreementTx).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                String url = "https://app.example/agreement/Index/Index/agree/充值协议";
                AppRouter.openWebView(url);
            }
        });
        findViewById(R.id.btn_chong).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                submitPayOrder();
            }
        });
    }

    /**
     * 按选中的充值项和支付方式发起支付
     */
    public final void submitPayOrder() {
        // Guards against a click arriving before the adapters exist; after onCreate both are set.
        if (chargeAdapter == null || payTypeAdapter == null) {
            return;
        }
        AccountUserAssetModel selectedModel = chargeAdapter.getSelectedModel();
        if (selectedModel == null) {
            ToastHelper.showInfo("请选择充值内容");
            return;
        }
        PayTypeModel payTypeModel = payTypeAdapter.getSelectedItem();
        // Passes the pay type's id, the option's id and the option's price as a long to
        // PayManager.
        PayManager.getInstance().startPay(payTypeModel.getPayId(), selectedModel.getId(), selectedModel.getPrice().longValue());
    }

    /**
     * 初始化支付列表
     */
    public final void initPayTypes() {
        RecyclerView recyclerView = findViewById(R.id.payTypeRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off for this list.
        recyclerView.setNestedScrollingEnabled(false);

        List<PayTypeModel> data = new ArrayList<>();
        // The pay ids 2 and 1 are what startPay later receives; only the first row is built with
        // the flag set to true.
        data.add(new PayTypeModel(2, "微信支付", R.mipmap.icon_wx, true));
        data.add(new PayTypeModel(1, "支付宝支付", R.mipmap.icon_alipay, false));
        payTypeAdapter = new PayTypeAdapter(data);
        recyclerView.setAdapter(payTypeAdapter);
    }

    /**
     * 初始化充值选项列表
     */
    public final void initChargeGrid() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Lays the recharge options out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        chargeAdapter = new AccountChargeAdapter();
        recyclerView.setAdapter(chargeAdapter);
    }


}

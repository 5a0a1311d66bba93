/*
 * Shows the user's profit: the profit balance from the user model, this month's and the total
 * withdrawn amounts from an agent-profit query, and a paged list of incoming bills. onCreate binds
 * the views, wires a collapsing app bar that fades the title bar in, and loads the first bill
 * page. onResume refreshes the balance and totals every time the screen comes back. Bill paging is
 * driven by pageIndex, which onLoadMoreRequested raises and onError lowers again. showBillPage
 * sets hasSuccessRequest, which decides whether a failure shows a full error footer with retry or
 * only a load-more failure.
 */
package com.mirotro.secret.activity.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.adapter.account.AccountProfitAdapter;
import com.mirotro.secret.commonlibs.dao.biz.TokenBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqBlankObjModel;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.account.ReqAccountBillParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountAgentProfitModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.AccountBillModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.common.PriceFormatter;
import app.listener.DebouncedClickListener;

import app.home.video.RealNameUrlCallback;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 收益
 */
@Route(path = "/app/account/AccountProfitActivity")
public class AccountProfitActivity extends NetworkAwareActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Title bar container whose alpha follows the app bar collapse in updateTitleAlpha.
     */
    public View titleLayout;
    public TextView titleText;
    public ImageView backButton;
    public TextView withdrewProfitText;//累计已提现收益
    public TextView monthProfitText;//本月收益

    /**
     * 1-based page number of the latest bill request; raised on load-more and lowered again if
     * that page fails.
     */
    public int pageIndex = 1;
    public AccountProfitAdapter profitAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_account_profit);
        initViews();
        initListeners();
        initData();
    }

    public final void initData() {
        // Only the bills load here; balance and totals load in onResume, which the activity
        // lifecycle also runs after onCreate.
        loadBills();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        loadAgentProfit();
    }

    public final void initViews() {
        titleLayout = findViewById(R.id.titleLayout);
        titleText = findViewById(R.id.titleText);
        backButton = findViewById(R.id.backButton);
        withdrewProfitText = findViewById(R.id.withdrewProfitText);
        monthProfitText = findViewById(R.id.monthProfitText);

        titleText.setText("我的收益");

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        profitAdapter = new AccountProfitAdapter();
        recyclerView.setAdapter(profitAdapter);
        // Scrolling near the end of the list calls back onLoadMoreRequested on this activity.
        profitAdapter.setOnLoadMoreListener(this, recyclerView);
    }

    /**
     * 提现
     */
    public final void openWithdraw() {
        // A null cached user model would throw here. Only the exact status "Yes" opens withdrawal;
        // any other value, null included, shows the real-name dialog.
        String status = UserInfoBiz.getInstance().getUserModel().getRealNameCertificationStatus();
        if ("Yes".equals(status)) {
            AppRouter.openDrawCash();
        } else {
            showRealNameDialog();
        }
    }


    /**
     * 分销推广后的收益
     */
    public final void loadAgentProfit() {
        ApiHelper.post().queryAgentProfit(new ReqBlankObjModel())
                .compose(SchedulerTransformer.transformer(this)).subscribe(new RetrofitCallback<AccountAgentProfitModel>() {
            @Override
            public void onSuccess(AccountAgentProfitModel model) {
                super.onSuccess(model);
                // Both amounts are formatted with formatFenValue.
                monthProfitText.setText(PriceFormatter.formatFenValue(model.getMonthUserProfitAmount()));
                withdrewProfitText.setText(PriceFormatter.formatFenValue(model.getTotalUserProfitWithdrewAmount()));
            }
        });
    }

    public final void loadBills() {
        ReqPageModel model = new ReqPageModel();
        // Page and size give the slice: with pageIndex 3 and size 20 the request covers entries 41
        // to 60 in newest-first order.
        model.setPage(pageIndex);
        model.setSize(20);
        model.setSort("creationTime,desc");

        ReqAccountBillParams params = new ReqAccountBillParams();
        ArrayList<String> subjects = new ArrayList<>();
        // Filters to incoming entries on the UserProfitBalance subject from the ReceiveReward and
        // SaleCourse business types.
        subjects.add("UserProfitBalance");

        ArrayList<String> bizTypes = new ArrayList<>();
        bizTypes.add("ReceiveReward");
        bizTypes.add("SaleCourse");
        params.setAssociatedBizTypes(bizTypes);

        // Moves five months back and then to day 1, so the range covers the current month plus the
        // five before it; %tF formats the date as year-month-day.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -5);
        calendar.set(Calendar.DATE, 1);
        String atDate = String.format("%tF", calendar.getTime());
        params.setCreationTimeBegin(atDate);

        params.setSubjects(subjects);
        params.setDirection("In");

        model.setParams(params);
        ApiHelper.post().queryAccountBill(model)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<PageModel<AccountBillModel>>() {
                    @Override
                    public void onError(String err) {
                        // Until any page has succeeded, a failure replaces the footer with a retry
                        // error view. After that, a failed later page rolls pageIndex back so the
                        // next load-more asks for the same page again, and the base error handling
                        // runs.
                        if (hasSuccessRequest) {
                            if (pageIndex > 1) {
                                pageIndex--;
                                profitAdapter.loadMoreFail();
                            }
                            super.onError(err);
                        } else {
                            showNetworkError();
                        }
                    }

                    // Only delegates to the base class.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(PageModel<AccountBillModel> model) {
                        super.onSuccess(model);
                        showBillPage(model);
                    }


                });
    }

    /**
     * 先显示缓存的用户信息，再请求最新的
     */
    public final void refreshUserInfo() {
        // Shows the cached model first so a balance appears at once, then overwrites it when the
        // fresh user arrives.
        showProfitBalance(UserInfoBiz.getInstance().getUserModel());
        UserInfoBiz.getInstance().querySelfUser(new RetrofitCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel model) {
                super.onSuccess(model);
                showProfitBalance(model);
            }

            // Not calling super skips the base class's error handling for this refresh.
            @Override
            public void onError(String err) {
                // 刷新失败时不提示，保留已显示的余额
            }
        });
    }

    /**
     * 展示网络请求异常部分
     */
    public final void showNetworkError() {
        // Clears the footers so only one error view shows; retry reloads the balance, the totals
        // and the bill page at the current pageIndex.
        profitAdapter.removeAllFooterView();
        LoadingLayout layout = new LoadingLayout(this);
        layout.setBackgroundColor(ResUtil.getColor(R.color.c_f4f4f4));
        layout.showErrorWithAction("网络连接错误", new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                refreshUserInfo();
                loadAgentProfit();
                loadBills();
            }
        });
        profitAdapter.addFooterView(layout);
    }

    /**
     * 提示用户进行实名认证
     */
    public final void showRealNameDialog() {
        // Attached to the top activity from ActivityUtils rather than to this instance.
        com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
        dialog.content("请先进行实名认证");
        dialog.isTitleShow(false);
        dialog.btnText(new String[]{"取消", "确定"});
        dialog.show();

        // Button handlers match the texts by index: 取消 only dismisses, while 确定 dismisses and then
        // queries a token that is handled by RealNameUrlCallback for this activity.
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{
                dialog::dismiss,
                () -> {
                    dialog.dismiss();
                    TokenBiz.queryToken(new RealNameUrlCallback(AccountProfitActivity.this));
                }
        });
    }

    public final void initListeners() {
        AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Last offset seen, starting at 0; a repeated offset returns early so the title is not
            // restyled for the same position.
            public int lastOffset;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (lastOffset == verticalOffset) {
                    return;
                }
                lastOffset = verticalOffset;
                int absOffset = Math.abs(verticalOffset);
                // Alpha is the absolute offset divided by this height: an offset of -75 over a
                // height of 150 gives 0.5, and scrolling past the height gives values above 1.
                float maxHeight = SizeUtils.dp2px(ResUtil.getDimen(R.dimen.dp_50));
                updateTitleAlpha(absOffset * 1.0f / maxHeight);
            }
        });
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });
        findViewById(R.id.withdrewButton).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                openWithdraw();
            }
        });
        findViewById(R.id.myFansButton).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                AppRouter.openAccountFocusFans();
            }
        });
    }

    /**
     * 标题栏的动态效果
     */
    public final void updateTitleAlpha(float alphaProgress) {
        titleLayout.setAlpha(alphaProgress);
        // Above 0.5 it switches to the black arrow and dark title text; at 0.5 or below it uses
        // the white arrow and white text.
        if (alphaProgress > 0.5) {
            backButton.setImageResource(R.mipmap.icon_arrow_left_black);
            titleText.setTextColor(ResUtil.getColor(R.color.c_2a2a2a));
        } else {
            backButton.setImageResource(R.mipmap.icon_arrow_left_white);
            titleText.setTextColor(ResUtil.getColor(com.just.agentweb.R.color.white));
        }
    }

    /**
     * 展示收益余额
     */
    public final void showProfitBalance(UserModel model) {
        TextView balance = findViewById(R.id.profitBalanceText);
        // The model must not be null; the cached model passed in refreshUserInfo is used without a
        // check.
        balance.setText(PriceFormatter.formatFenValue(model.getUserProfitBalance()));
    }


    /**
     * 展示一页账单，首页为空时显示空数据提示
     */
    public final void showBillPage(PageModel<AccountBillModel> model) {
        // Marks that a page has loaded once, so later loadBills failures take the load-more path
        // instead of the error footer.
        hasSuccessRequest = true;
        // On an empty page, only the first page swaps the footers for an empty-state view.
        // loadMoreComplete runs either way, and loadMoreEnd is not called on this path.
        if (EmptyUtils.isEmpty(model.getContent())) {
            if (model.isFirst()) {
                profitAdapter.removeAllFooterView();
                LoadingLayout layout = new LoadingLayout(this);
                layout.setBackgroundColor(ResUtil.getColor(R.color.c_f4f4f4));
                layout.showEmptyWithTitle("还没有相关数据");
                profitAdapter.addFooterView(layout);
            }
            profitAdapter.loadMoreComplete();
        } else if (EmptyUtils.isNotEmpty(model.getContent())) {
            // The first page clears the footers, adds the bill header layout as a footer and
            // replaces the data; later pages append their grouped content.
            if (model.isFirst()) {
                profitAdapter.removeAllFooterView();
                profitAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.view_account_bill_header, null, false));
                profitAdapter.setGroupedData(model.getContent());
            } else {
                profitAdapter.appendGroupedData(model.getContent());
            }
            // Stops load-more once the server marks the page as the last one.
            if (model.isLast()) {
                profitAdapter.loadMoreEnd(true);
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; onError in loadBills lowers it again if this page fails.
        pageIndex++;
        loadBills();
    }
}

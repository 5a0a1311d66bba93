/*
 * Lists the user's fans in pages of 20, newest follows first, inside a pull-to-refresh list whose
 * adapter receives the injected groupInfo. The page field tracks the last requested page: onCreate
 * and onRefresh load page 1, and onLoadMoreRequested advances it. Each loadPage response goes to
 * handlePageData, which replaces the list for page 1 and appends for later pages. A configured
 * invite limit caps how far load-more can go, and tapping a row opens that user's profile.
 */
package com.mirotro.secret.im.activity.contact;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.commonlibs.dao.biz.SystemBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.FocusUserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ToastUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;
import com.mirotro.secret.im.adapter.GroupFocusAdapter;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/contact/InviteMemberListActivity")
public class InviteMemberListActivity extends NetworkAwareActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @Autowired
    public GroupInfo groupInfo;

    public SwipeRefreshLayout refreshLayout;
    public GroupFocusAdapter focusAdapter;
    public LoadingLayout loadingLayout;
    /**
     * Pages start at 1. handlePageData reads this field, not the page sent with the request, to
     * choose between replacing and appending.
     */
    public int page = 1;

    public final void initViews() {

        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle(ResUtil.getString(R.string.follow));
        titleLayout.setLeftImage(R.mipmap.icon_arrow_left_gray);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        loadingLayout = findViewById(R.id.loadingView);
        initRecyclerView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_member_list);
        immersionBarInit();
        initViews();
        loadPage(page);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        //获取最大数量
        long maxNum = SystemBiz.getInstance().getSystemConfigModel().getBizRule().getInviteGroupFansNumLimit();
        // Take a limit of 50: the request for page 3 checks 60 > 50, stops load-more and leaves 40
        // rows. A limit of 0 means no cap. After a stop, page stays advanced until onRefresh
        // resets it to 1.
        if (page * 20 > maxNum && maxNum != 0) {
            ToastUtils.showShort("最多显示" + maxNum + "条数据");
            focusAdapter.loadMoreEnd(true);
            return;
        }
        loadPage(page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadPage(page);
    }

    public final void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.fansRecyclerView);
        focusAdapter = new GroupFocusAdapter(groupInfo);
        focusAdapter.setOnLoadMoreListener(this, recyclerView);
        focusAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Each row holds a FocusUserModel, and its followed-user id selects the profile to
            // open.
            FocusUserModel itemModel = (FocusUserModel) adapter.getItem(position);
            //去个人资料页
            AppRouter.openUserDetailById(itemModel.getFocusOnUserId());
        });
        recyclerView.setAdapter(focusAdapter);
    }

    public final void loadPage(int page) {
        // The request asks for 20 items of the given page, sorted by "followDate,desc", with an
        // empty params object.
        ReqPageModel<Object> reqPageModel = new ReqPageModel<>();
        reqPageModel.setSize(20);
        reqPageModel.setPage(page);
        List<String> selectType = new ArrayList<>();
        selectType.add("followDate,desc");
        reqPageModel.setSort(selectType);
        reqPageModel.setParams(new Object());
        ApiHelper.post()
                .fans(reqPageModel)
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<PageModel<FocusUserModel>>() {
                    @Override
                    public void onFinish() {
                        // onFinish clears the pull-to-refresh spinner.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        // Here page is the requested one. A failed load-more rolls the field back,
                        // so the next load-more asks for the same page again: if page 3 fails, the
                        // field returns to 2 and the retry requests 3.
                        if (page > 1) {
                            InviteMemberListActivity.this.page--;
                            focusAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(PageModel<FocusUserModel> focusUserModelPageModel) {
                        super.onSuccess(focusUserModelPageModel);
                        handlePageData(focusUserModelPageModel);
                    }
                });
    }

    public final void handlePageData(PageModel<FocusUserModel> model) {
        // For non-empty content, page 1 replaces the list and later pages append, then load-more
        // is marked complete. For empty content, page 1 shows the empty view and a later page ends
        // load-more.
        if (EmptyUtils.isNotEmpty(model.getContent()) &&
                model.getContent().size() > 0) {
            if (this.page == 1) {
                focusAdapter.setNewData(model.getContent());
            } else {
                focusAdapter.addData(model.getContent());
            }
            focusAdapter.loadMoreComplete();
            loadingLayout.showContent();
        } else {
            if (this.page == 1) {
                loadingLayout.showEmpty();
            } else {
                focusAdapter.loadMoreEnd();
            }
        }
    }
}

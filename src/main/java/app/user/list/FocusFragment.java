/*
 * Lists the users a given user follows in pages of 20, newest follow first. Rows open that
 * followed user's profile, and the follow button can unfollow or refollow them in place. initView
 * reads the profile id, and isOwnProfile decides whether loadFocus calls the own-follow endpoint
 * or the other-user endpoint. Responses go to setPageData, which compares the page field with 1.
 * Taps pass through confirmUnfollow, where a dialog guards unfollowing, and then to toggleFollow,
 * which changes the row's snapshot after the server confirms.
 */
package app.user.list;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.demo.play.R;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.activity.user.FocusFansActivity;
import com.mirotro.secret.adapter.account.FocusAdapter;
import com.mirotro.secret.commonlibs.dao.biz.UserBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.req.account.ReqUseridModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.account.FocusUserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ToastUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import com.flyco.dialog.widget.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class FocusFragment extends LazyFragment {

    public SwipeRefreshLayout refreshLayout;

    public LoadingLayout loadingLayout;

    /**
     * Id of the user whose follow list is shown. The default is 0, and isOwnProfile treats 0, -1
     * and the logged-in id as the viewer.
     */
    public long userId;

    //页码
    public int page = 1;
    //数据集合
    public List<FocusUserModel> items = new ArrayList<>();
    /**
     * Created over items in initViews, so items is the list the adapter starts from.
     */
    public FocusAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_focus;
    }

    public final void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);

        //下拉刷新
        refreshLayout.setOnRefreshListener(() -> {
            // Resetting the field matters as well as passing 1, because setPageData reads the
            // field to choose between replacing and appending.
            page = 1;
            loadFocus(1);
        });

        // In the load-more lambda below, ++page updates the field first and passes the new value,
        // so the second page is requested as 2 with the field already at 2.
        RecyclerView recyclerView = findView(R.id.recyclerView);

        //创建适配器
        adapter = new FocusAdapter(items, FocusFansActivity.TYPE_FOCUS);
        //加载更多
        adapter.setOnLoadMoreListener(() -> loadFocus(++page), recyclerView);

        //event
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            FocusUserModel item = (FocusUserModel) adapter.getItem(position);
            // Only the tv_follow child with a non-null item starts the follow flow.
            if (view.getId() == R.id.tv_follow && item != null) {
                confirmUnfollow(item);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            FocusUserModel item = (FocusUserModel) adapter.getItem(position);
            // Rows here open the followed user's profile, taken from getBeFocusOnUserId.
            AppRouter.openUserDetailById(item.getBeFocusOnUserId());
        });

        //设置适配器
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without an "id" key the id becomes 0, so the viewer's own follow list is loaded.
            userId = bundle.getLong("id", 0);
        }
        loadingLayout = (LoadingLayout) findView(R.id.loading_layout);
        initViews();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Both the field and the argument start at 1, so the first result overwrites the list.
        page = 1;
        loadFocus(1);
    }

    /**
     * 加载数据
     */
    public final void loadFocus(int page) {
        // The parameter page hides the field. The request and the page > 1 check use the
        // parameter, and the rollback writes the field through FocusFragment.this.
        List<String> sorts = new ArrayList<>();
        sorts.add("followDate,desc");

        //自己的
        if (isOwnProfile()) {
            // Own profile: the focus endpoint with an empty params object. Another user's profile:
            // focusOther with userId wrapped in ReqUseridModel. Size and sort are the same for
            // both.
            ReqPageModel<Object> pageModel = new ReqPageModel<>();
            pageModel.setSize(20);
            pageModel.setPage(page);
            pageModel.setSort(sorts);
            pageModel.setParams(new Object());

            ApiHelper.post().focus(pageModel)
                    .compose(SchedulerTransformer.transformer(this))
                    .subscribe(new RetrofitCallback<PageModel<FocusUserModel>>() {
                        @Override
                        public void onFinish() {
                            // onFinish here only ends the refresh animation.
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(String message) {
                            super.onError(message);
                            // A failed loadFocus(2) puts the field back to 1 and triggers the
                            // adapter's retry footer. A failed page 1 gets only the inherited
                            // error handling.
                            if (page > 1) {
                                FocusFragment.this.page--;
                                adapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onSuccess(PageModel<FocusUserModel> model) {
                            super.onSuccess(model);
                            setPageData(model);
                        }
                    });
        } else {
            //别人的
            ReqPageModel<ReqUseridModel> pageModel = new ReqPageModel<>();
            pageModel.setSize(20);
            pageModel.setPage(page);
            pageModel.setSort(sorts);
            ReqUseridModel model = new ReqUseridModel<>();
            model.setUserId(userId);
            pageModel.setParams(model);
            ApiHelper.post().focusOther(pageModel).compose(SchedulerTransformer.transformer(this))
                    .subscribe(new RetrofitCallback<PageModel<FocusUserModel>>() {
                        @Override
                        public void onFinish() {
                            refreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(String message) {
                            super.onError(message);
                            if (page > 1) {
                                FocusFragment.this.page--;
                                adapter.loadMoreFail();
                            }
                        }

                        @Override
                        public void onSuccess(PageModel<FocusUserModel> model) {
                            super.onSuccess(model);
                            setPageData(model);
                        }
                    });
        }
    }

    /**
     * 设置数据
     */
    public final void setPageData(PageModel<FocusUserModel> pageModel) {
        // Marks that a response has arrived.
        lazyLoaded = true;
        if (EmptyUtils.isNotEmpty(pageModel.getContent())) {
            // Page 1 replaces the rows and later pages add to them, both followed by
            // loadMoreComplete.
            if (1 == page) {
                adapter.setNewData(pageModel.getContent());
            } else {
                adapter.addData(pageModel.getContent());
            }

            adapter.loadMoreComplete();
            loadingLayout.showContent();
        } else {
            if (1 == page) {
                // The empty message for a first page depends on whether the list is the viewer's
                // own.
                String msg = isOwnProfile() ? getString(R.string.no_relation_follow_mine) : getString(R.string.no_relation_follow_other);
                loadingLayout.showEmptyWithImage(msg, R.mipmap.icon_data_empty_base);
            } else {
                // No rows beyond page 1 means the list has ended.
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * 关注和取消关注
     */
    public final void toggleFollow(FocusUserModel item) {
        // A followed user is unfollowed, anyone else followed. The local snapshot is then flipped
        // from its previous state so the row updates without reloading.
        String current = item.getBeFocusOnUserSnapshot().getLoginUserFollow();
        // Runs on success and re-reads the snapshot. An empty or null state becomes "Mutual" when
        // the user follows the viewer back, otherwise "Follow". "Follow" or "Mutual" becomes
        // empty. Other values stay unchanged with no toast.
        RetrofitCallback<String> callback = new RetrofitCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                FocusUserModel.BeFocusOnUserSnapshotBean snapshot = item.getBeFocusOnUserSnapshot();
                String follow = snapshot.getLoginUserFollow();
                if (follow == null || follow.isEmpty()) {
                    if (snapshot.getUserFollowLogin() != null && !snapshot.getUserFollowLogin().isEmpty()) {
                        snapshot.setLoginUserFollow("Mutual");
                    } else {
                        snapshot.setLoginUserFollow("Follow");
                    }
                    ToastUtils.showLong(getString(R.string.fan_follow_success));
                } else {
                    if ("Follow".equals(follow)
                            || "Mutual".equals(follow)) {
                        snapshot.setLoginUserFollow("");
                        ToastUtils.showLong(getString(R.string.cancel_follow_success));
                    }
                }
                // A full redraw is used because only the snapshot inside the item changed.
                adapter.notifyDataSetChanged();
            }
        };
        // Chosen from the state read before the call, e.g. "Follow" sends unFollowUser and an
        // empty state sends followUser.
        if ("Follow".equals(current) || "Mutual".equals(current)) {
            UserBiz.getInstance().unFollowUser(item.getBeFocusOnUserId(), callback);
        } else {
            UserBiz.getInstance().followUser(item.getBeFocusOnUserId(), callback);
        }
    }

    /**
     * 取关确认框
     */
    public final void confirmUnfollow(FocusUserModel item) {
        FocusUserModel.BeFocusOnUserSnapshotBean snapshot = item.getBeFocusOnUserSnapshot();
        // A null snapshot only shows an error toast, so toggleFollow, which reads the snapshot
        // without a null check, is never reached with one.
        if (null != snapshot) {
            String follow = snapshot.getLoginUserFollow();
            // A dialog appears only when the action would unfollow; a follow runs at once.
            if ("Follow".equals(follow)
                    || "Mutual".equals(follow)) {
                NormalDialog dialog = new NormalDialog(ActivityUtils.getTopActivity());
                dialog.content(getString(R.string.confirm_unfollow))
                        .isTitleShow(false)
                        .btnText(getString(com.tencent.qcloud.tim.uikit.R.string.cancel), getString(R.string.confirm))
                        .show();
                // The array order matches the button labels. Cancel dismisses, and confirm
                // dismisses before calling toggleFollow.
                dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{dialog::dismiss, () -> {
                    dialog.dismiss();
                    toggleFollow(item);
                }});
            } else {
                //直接操作关注事件
                toggleFollow(item);
            }
        } else {
            ToastUtils.showShort(R.string.content_user_error);
        }
    }

    /**
     * 判断是否本人
     */
    public final boolean isOwnProfile() {
        // True for 0, -1, or the logged-in id. For example, newInstance(-1) shows the viewer's own
        // follow list.
        return userId == 0 || userId == -1
                || userId == UserInfoBiz.getInstance().getUserModel().getId();
    }

    //构建Fragment
    public static FocusFragment newInstance(long id) {
        FocusFragment recommendFragment = new FocusFragment();
        Bundle bundle = new Bundle();
        // Saved under "id", the key initView reads.
        bundle.putLong("id", id);
        recommendFragment.setArguments(bundle);
        return recommendFragment;
    }

}

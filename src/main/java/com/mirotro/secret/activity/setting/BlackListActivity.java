/*
 * Lists the users on the instant-messaging blacklist. initData asks ImBiz.getBlackList for the
 * list; on success it turns each TIMFriend into a MyFriend holding only its identifier and
 * replaces the adapter data, or shows an empty state, and on error it shows a retry action.
 * Pull-to-refresh and that retry both call onRefresh, which re-runs the whole request, and both
 * outcomes clear the refresh spinner. initViews must run before the first load because the
 * callbacks use the loading, refresh and adapter fields.
 */
package com.mirotro.secret.activity.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.biz.ImBiz;
import com.tencent.qcloud.tim.uikit.modules.contact.MyFriend;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.setting.BlackListAdapter;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/setting/BlackListActivity")
public class BlackListActivity extends NetworkAwareActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private LoadingLayout loadingLayout;
    private SwipeRefreshLayout refreshLayout;
    private BlackListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_black_list);
        initViews();
        initData();
    }


    /**
     * Reached from the swipe gesture and from the error retry button; it reloads the full list
     * rather than a page.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * The whole blacklist arrives in one getBlackList call, so there is no further page to fetch.
     */
    @Override
    public void onLoadMoreRequested() {

    }


    private void initData() {
        ImBiz.getBlackList(new RetrofitCallback<List<TIMFriend>>() {
            @Override
            public void onError(String error) {
                super.onError(error);
                refreshLayout.setRefreshing(false);
                // The retry action goes through onRefresh, which starts a new getBlackList
                // request.
                loadingLayout.showErrorWithAction(ResUtil.getString(R.string.net_error_and_retry), new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        onRefresh();
                    }
                });
            }

            @Override
            public void onSuccess(List<TIMFriend> list) {
                super.onSuccess(list);
                // showContent runs first so that an empty result can then switch to the empty
                // state, while a non-empty list stays on the content view.
                loadingLayout.showContent();
                refreshLayout.setRefreshing(false);
                // A null list is treated the same as an empty one here, so both show the
                // no-blacklist title.
                if(EmptyUtils.isEmpty(list)) {
                    loadingLayout.showEmptyWithTitle(ResUtil.getString(R.string.no_black_list));
                }
                else {
                    // Only the identifier is carried over, in the same order: three TIMFriend
                    // entries give three MyFriend rows. setNewData replaces rather than appends,
                    // so a refresh doesn't duplicate rows.
                    List<MyFriend>myFriends = new ArrayList<>();
                    for(TIMFriend timFriend:list) {
                        myFriends.add(new MyFriend(timFriend.getIdentifier()));
                    }
                    adapter.setNewData(myFriends);
                }
            }
        });

    }

    private void initViews() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle(ResUtil.getString(R.string.black_list));
        loadingLayout = findViewById(R.id.loading_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        final RecyclerView recyclerView = findViewById(R.id.recyclerView);
       // The adapter exists before any request is started, so onSuccess always has one to fill.
       adapter = new BlackListAdapter();
       recyclerView.setAdapter(adapter);
       refreshLayout.setOnRefreshListener(this);
    }


}

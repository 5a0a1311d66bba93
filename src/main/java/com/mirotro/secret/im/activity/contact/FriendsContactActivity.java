/*
 * Shows the user's mutual-follow contacts, loaded 20 per page with the newest follow date first,
 * as ContactModelSection rows with a side index bar for jumping. The routed fromModule value sets
 * the mode. For "联系人", a tap opens a chat with that friend. In any other mode the list starts in
 * edit mode, and taps either submit one contact or toggle a multi-select whose count appears in
 * the title's right text. onCreate fixes the order: initRecyclerView builds the adapter before
 * initTitleLayout uses it, initListeners then needs both, and only after that is page 1 loaded.
 * The page field is shared by refresh, load-more, the error rollback and showContacts.
 */
package com.mirotro.secret.im.activity.contact;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.widget.refresh.SwipeRefreshLayout;
import com.mirotro.secret.adapter.user.AttentionContactAdapter;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.contact.ContactModel;
import com.mirotro.secret.commonlibs.dao.model.resp.contact.ContactModelSection;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.index.IndexBarView;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;
import com.mirotro.secret.im.activity.ChatActivity;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import feedback.ToastHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/contact/FriendsContactActivity")
public class FriendsContactActivity extends NetworkAwareActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Read when the adapter is built and by every mode check, so it must already be set when
     * onCreate reaches initRecyclerView.
     */
    @Autowired
    public String fromModule;
    public SwipeRefreshLayout swipeRefreshLayout; //加载
    public SDTitleLayout titleLayout;
    public LoadingLayout loadingLayout;
    public IndexBarView indexBar;
    public AttentionContactAdapter contactAdapter;
    /**
     * Page of the latest request, counted from 1; load-more raises it and a failed load-more
     * lowers it again.
     */
    public int page = 1;
    private List<ContactModel> selectContacts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_contact);
        immersionBarInit();
        initRecyclerView();
        initListeners();
        loadContacts(page);
    }

    /**
     * Uses contactAdapter, which is why initRecyclerView calls this only after creating the
     * adapter; outside contacts mode it switches the adapter into edit mode.
     */
    public final void initTitleLayout() {
        titleLayout = findViewById(R.id.titleLayout);
        if ("联系人".equals(fromModule)) {
            titleLayout.setTitle("联系人");
        } else {
            if ("".equals(fromModule)) {
                titleLayout.setTitle("");
            } else {
                titleLayout.setTitle("");
            }

            titleLayout.setRightText("");
            contactAdapter.setEditMode(true);
        }
    }

    public final void initRecyclerView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The activity is the refresh listener, so a pull calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        loadingLayout = findViewById(R.id.loadingLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        contactAdapter = new AttentionContactAdapter(fromModule);
        recyclerView.setAdapter(contactAdapter);
        // The activity is also the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        contactAdapter.setOnLoadMoreListener(this, recyclerView);
        initIndexBar(layoutManager);
        // Called last, once contactAdapter exists.
        initTitleLayout();
    }

    public final void initIndexBar(LinearLayoutManager layoutManager) {
        indexBar = findViewById(R.id.indexBar);
        indexBar.setIndexChangeListener(new IndexBarView.IndexChangeListener() {
            @Override
            public void onIndexChanged(String indexStr) {
                // "#" jumps to the top. Any other letter scrolls to the row after that letter's
                // header; a header at position 5, for example, puts row 6 at the top with no
                // offset. A negative position means the letter has no header, and the list stays
                // where it is.
                if ("#".equalsIgnoreCase(indexStr)) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                } else {
                    int position = contactAdapter.findHeaderPosition(indexStr);
                    if (position >= 0) {
                        layoutManager.scrollToPositionWithOffset(position + 1, 0);
                    }
                }
            }
        });
    }

    public final void initListeners() {
        // Taps on the right title text either switch the edit state or submit the adapter's
        // selected contacts, depending on the current right text and fromModule.
        titleLayout.setRightTextClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if ("".equals(titleLayout.getRightText())) {
                    titleLayout.setRightText("");
                    contactAdapter.setEditMode(true);
                } else if ("".equals(titleLayout.getRightText())) {
                    titleLayout.setRightText("");
                    titleLayout.setRightTextColor(ResUtil.getColor(R.color.c_cccccc));
                    contactAdapter.setEditMode(false);
                } else if (titleLayout.getRightText().contains("")) {
                    if ("".equals(fromModule)) {
                        submitContacts(contactAdapter.getSelectedContacts());
                    } else if ("".equals(fromModule)) {
                        submitShareContacts(contactAdapter.getSelectedContacts());
                    } else if ("".equals(fromModule)) {
                        finishSelection(contactAdapter.getSelectedContacts());
                    }
                }
            }
        });
        //条目点击
        contactAdapter.setOnItemClickListener(onItemClickListener);
        //条目子控件点击
        contactAdapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Refresh restarts from page 1, so showContacts replaces the data instead of appending it.
        page = 1;
        loadContacts(page);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; onError lowers it again on failure, so the same
        // page is retried next time.
        page++;
        loadContacts(page);
    }

    /**
     * 加载好友通信录
     */
    public final void loadContacts(
            int pageNumber) {
        // Requests 20 mutual contacts per page, sorted by followDate descending, with an empty
        // params object.
        ReqPageModel<Object> reqPage = new ReqPageModel<>();
        List<String> pageSort = new ArrayList<>();
        pageSort.add("followDate,desc");
        reqPage.setSize(20);
        reqPage.setPage(pageNumber);
        reqPage.setSort(pageSort);
        reqPage.setSize(20);
        reqPage.setParams(new Object());

        ApiHelper.post().reqMutual(reqPage)
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new RetrofitCallback<PageModel<ContactModel>>() {

                    @Override
                    public void onError(String message) {
                        // Before any success, the whole screen shows a retry error whose action
                        // reloads from page 1. After a success the list stays: a failed load-more
                        // undoes its increment, for example from page 3 back to 2, and marks
                        // load-more as failed, so the next attempt asks for page 3 again. The
                        // default error handling runs only while the user is logged in.
                        if (!FriendsContactActivity.this.hasSuccessRequest) {
                            loadingLayout.showErrorWithAction(ResUtil.getString(R.string.net_error_click_retry),
                                    new DebouncedClickListener() {
                                        @Override
                                        public void onDebouncedClick(View view) {
                                            FriendsContactActivity.this.onRefresh();
                                        }
                                    });
                        } else {
                            if (page > 1) {
                                page--;
                                contactAdapter.loadMoreFail();
                            }
                            if (LoginBiz.isLogin()) {
                                super.onError(message);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Stops the refresh spinner once the request has finished.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(PageModel<ContactModel> pageModel) {
                        super.onSuccess(pageModel);
                        showContacts(pageModel);
                    }
                });

    }

    public final void showContacts(PageModel<ContactModel> pageModel) {
        // Marks that a request has succeeded, which moves later errors from full-screen to in-list
        // handling.
        hasSuccessRequest = true;
        // Null and empty content are treated alike: an empty page 1 shows the empty-state image,
        // and an empty later page ends load-more.
        if (!EmptyUtils.isNotEmpty(pageModel.getContent()) || pageModel.getContent().size() <= 0) {
            if (page == 1) {
                loadingLayout.showEmptyWithImage("", R.mipmap.icon_data_empty_base);
            } else {
                contactAdapter.loadMoreEnd();
            }
        } else {
            //展示索引
            indexBar.setIndexBars(ContactModelSection.getContactModelPinyin(pageModel.getContent()));
            // The index bar is rebuilt from this page's contacts alone; page 1 replaces the
            // adapter data, and later pages append their sections.
            if (page == 1) {
                contactAdapter.setNewData(ContactModelSection.getContactModelSection(pageModel.getContent()));
            } else {
                contactAdapter.addData(ContactModelSection.getContactModelSection(pageModel.getContent()));
            }
            // Lets the adapter request the next page again.
            contactAdapter.loadMoreComplete();
            loadingLayout.showContent();
        }
    }

    //条目选中事件
    public BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A row may hold a plain ContactModel or a section that wraps one in t; for any other
            // row type contactModel stays null and the tap is ignored.
            ContactModel contactModel = null;
            if (adapter.getItem(position) instanceof ContactModel) {
                contactModel = (ContactModel) adapter.getItem(position);
            } else if (adapter.getItem(position) instanceof ContactModelSection) {
                ContactModelSection model = (ContactModelSection) adapter.getItem(position);
                if (model != null) {
                    contactModel = model.t;
                } else {
                    return;
                }
            }

            if (contactModel == null) {
                return;
            }
            // 打开与该好友的单聊
            if ("联系人".equals(fromModule)) {
                // Contacts mode opens a chat through ChatActivity.startFromConversation, using the
                // friend's IM identifier and nickname; a contact without an identifier gets a
                // toast instead.
                ConversationInfo conversationInfo = new ConversationInfo();
                // Reads the row again from the adapter data as a section, so this path expects
                // section rows.
                ContactModelSection model = (ContactModelSection) contactAdapter.getData().get(position);
                ContactModel contactModel1 = model.t;
                UserModel userModel = contactModel1.getUserSnapshot();
                String imUserId = userModel.getImInfo().getIdentifier();
                if (EmptyUtils.isEmpty(imUserId)) {
                    ToastHelper.showResource(R.string.this_user_cannot_chat);
                    return;
                }
                conversationInfo.setId(imUserId);
                conversationInfo.setTitle(userModel.getNickname());
                conversationInfo.setType(1);
                ChatActivity.startFromConversation(FriendsContactActivity.this, conversationInfo);
                return;
            }
            //编辑模式
            if (contactAdapter.isEditMode()) {
                // In edit mode a tap submits this single contact right away, with the target
                // chosen by fromModule, instead of toggling it.
                ArrayList<ContactModel> selectContacts = new ArrayList<>();
                selectContacts.add(contactModel);
                SimLogUtils.d(TAG, " selectContacts.add(contactMode)=" + selectContacts.size());
                if ("".equals(fromModule)) {
                    submitContacts(selectContacts);
                } else if ("".equals(fromModule)) {
                    submitShareContacts(selectContacts);
                } else if ("".equals(fromModule)) {
                    finishSelection(selectContacts);
                }
            } else {
                // Selection is capped at 10 and deselecting is never blocked: with 10 selected,
                // tapping an unselected contact only shows a toast, while tapping a selected one
                // unselects it.
                if (!contactModel.isSelected() &&
                        contactAdapter.getSelectedCount() >= 10) {
                    ToastHelper.showInfo("一次只能分享10个好友哦");
                    return;
                }
                // For one fromModule value the cap is lowered to 8, matching its at-mention limit.
                if ("".equals(fromModule)
                        && !contactModel.isSelected()
                        && contactAdapter.getSelectedCount() >= 8) {
                    ToastHelper.showInfo("最多只能@8个好友");
                    return;
                }
                long id = contactModel.getId();
                boolean isSelect = contactModel.isSelected();
                // toggleSelected gets the contact id together with its selection state from before
                // the tap.
                contactAdapter.toggleSelected(id, isSelect);
                int selectedCount = contactAdapter.getSelectedCount();
                // The right text shows the new count; with nothing selected it falls back to the
                // plain text and turns gray.
                if (selectedCount > 0) {
                    titleLayout.setRightText("" + selectedCount + "");
                    titleLayout.setRightTextColor(ResUtil.getColor(2131099740));
                } else {
                    titleLayout.setRightText("");
                    titleLayout.setRightTextColor(ResUtil.getColor(R.color.c_cccccc));
                }
            }
        }
    };
    //条目子控件点击事件
    public BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            ContactModel contactModel = null;
            if (adapter.getItem(position) instanceof ContactModel) {
                contactModel = (ContactModel) adapter.getItem(position);
            } else if (adapter.getItem(position) instanceof ContactModelSection) {
                ContactModelSection model = (ContactModelSection) adapter.getItem(position);
                if (model != null) {
                    contactModel = model.t;
                } else {
                    return;
                }
            }
        }
    };

    //直接提交选中的
    public final void finishSelection(ArrayList<ContactModel> contacts) {
        finish();
    }

    public final void submitContacts(ArrayList<ContactModel> contacts) {
    }

    public final void submitShareContacts(ArrayList<ContactModel> contacts) {
    }

}

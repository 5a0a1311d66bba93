/*
 * Shows a course's introduction as one list: a header with the author, follow controls, group
 * entry, title and watch progress; the course album as rows; and a footer of synopsis images.
 * initView reads the course and progress from the fragment arguments, inflates the header and
 * footer, fills them, and hands all three to the list adapter. Follow state, group data and
 * synopsis images arrive asynchronously and are written into header and footer views kept as
 * fields, which the group callbacks also read and write. It is subscribed to EventBus from
 * initView until onDestroy, so login, logout and follow events query the follow state again.
 */
package app.course.detail;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.mirotro.secret.adapter.course.CourseIntroAdapter;
import com.mirotro.secret.adapter.course.SynopsisImageAdapter;
import com.mirotro.secret.activity.user.GroupEntryHost;
import com.mirotro.secret.activity.user.GroupMembersCallback;
import com.mirotro.secret.adapter.user.AvatarUrlAdapter;
import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.dao.model.base.ReqPageModel;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.discover.ReqDiscoverBannerModel;
import com.mirotro.secret.commonlibs.dao.model.req.im.ReqGroupListParams;
import com.mirotro.secret.commonlibs.dao.model.req.im.ReqGroupMembersParams;
import com.mirotro.secret.commonlibs.dao.model.resp.PageModel;
import com.mirotro.secret.commonlibs.dao.model.resp.course.CourseModel;
import com.mirotro.secret.commonlibs.dao.model.resp.discover.DiscoverBannerModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.ResGroupMembersModel;
import com.mirotro.secret.commonlibs.dao.model.resp.im.RespGroupInfoModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.view.circle.CircleImageView;
import com.mirotro.secret.commonlibs.thirdparty.view.loading.LoadingLayout;
import com.mirotro.secret.im.activity.ChatActivity;

import app.base.AppRouter;
import app.fragment.LazyFragment;
import app.group.helper.GroupHelper;
import app.listener.DebouncedClickListener;

import com.flyco.dialog.widget.NormalDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.codeboy.android.aligntextview.CBAlignTextView;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程介绍页
 */
public class CourseIntroFragment extends LazyFragment implements GroupEntryHost {

    public LoadingLayout loadingLayout;
    public View headerView;
    public View footerView;
    public CourseModel course;
    /**
     * Watch progress as a percentage, read from the "progressTime" argument; Bundle.getDouble
     * gives 0.0 when the key is absent, and that hides the progress row.
     */
    public double progressTime;
    public RelativeLayout followBar;
    public RelativeLayout mutualBar;
    public TextView followTip;
    public TextView mutualTip;
    /**
     * Set only by GroupMembersCallback for another user's group, so it stays false for the
     * author's own group.
     */
    public boolean isInGroup;

    /**
     * These header views and the avatar adapter are assigned in initHeader and loadGroupInfo, then
     * written by the group member callback, so they must be set before any group request returns.
     */
    public TextView groupCountText;
    public RelativeLayout groupEntryLayout;
    public RecyclerView avatarRecycler;
    public AvatarUrlAdapter avatarAdapter;
    public SynopsisImageAdapter synopsisAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_intro;
    }

    @Override
    public void initView() {
        super.initView();
        // Both arguments are read first because initHeader and loadSynopsis dereference course and
        // progressTime.
        course = (CourseModel) getArguments().getSerializable("detail_data");
        progressTime = getArguments().getDouble("progressTime");
        // Registered here and unregistered in onDestroy; while registered, onMessageEvent receives
        // login, logout and follow events on the main thread.
        EventBus.getDefault().register(this);

        loadingLayout = (LoadingLayout) findView(R.id.loadingLayout);
        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CourseIntroAdapter adapter = new CourseIntroAdapter();
        recyclerView.setAdapter(adapter);

        //添加头部布局
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_course_intro_header, null, false);
        // initHeader reads its views from headerView, so it has to run after the inflate above.
        initHeader();
        //添加尾部布局
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_course_intro_footer, null, false);
        // Needs footerView, inflated just above, to find the synopsis image list.
        loadSynopsis();
        //设置header和footer
        adapter.addHeaderView(headerView);
        // The header and footer wrap the album rows set next, so the list reads header, album
        // items, footer.
        adapter.addFooterView(footerView);
        //设置数据
        adapter.setNewData(course.getAlbum());
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Login, logout and both spellings of the follow action all query the follow state again;
        // any other action is ignored.
        switch (event.getAction()) {
            case "LOGOUT_SUCCESS":
            case "LOGIN_SUCCESS":
            case "Followed":
            case "followed":
                refreshFollowStatus();
                break;
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Data is already bound in initView, so the lazy load only switches the loading layout to
        // its content state.
        loadingLayout.showContent();
    }

    /**
     * Fills the header from the course and starts the group lookup. The group views are assigned
     * before loadGroupInfo because its callbacks write into them.
     */
    public final void initHeader() {
        CircleImageView circleImageView = headerView.findViewById(R.id.circleImageView);
        TextView nickNameTxt = headerView.findViewById(R.id.nickNameTxt);
        CBAlignTextView synopsisText = headerView.findViewById(R.id.synopsisText);

        groupCountText = headerView.findViewById(R.id.groupCountText);
        groupEntryLayout = headerView.findViewById(R.id.groupEntryLayout);
        avatarRecycler = headerView.findViewById(R.id.avatarRecycler);

        loadGroupInfo();

        GlideManger.loadAvatar(circleImageView, course.getUserSnapshot().getAvatarUrl());
        nickNameTxt.setText(course.getUserSnapshot().getNickname());
        // Every avatar after the first gets a left offset of -8 pixels, so the group avatars
        // overlap; the first keeps its normal position.
        avatarRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) != 0) {
                    outRect.left = -8;
                }
            }
        });
        // Empty content skips setText and leaves the synopsis view as inflated.
        if (EmptyUtils.isNotEmpty(course.getContent())) {
            synopsisText.setText(course.getContent());
        }
        // System accounts get a distinct nickname color from normal users.
        if (course.getUserSnapshot().isSysUser()) {
            nickNameTxt.setTextColor(ResUtil.getColor(R.color.color_system_nickname));
        } else {
            nickNameTxt.setTextColor(ResUtil.getColor(R.color.color_normal_nickname));
        }

        followBar = headerView.findViewById(R.id.followBar);
        mutualBar = headerView.findViewById(R.id.mutualBar);
        followTip = headerView.findViewById(R.id.followTip);
        mutualTip = headerView.findViewById(R.id.mutualTip);
        // Needs followBar, mutualBar and both tips assigned just above, since the logged-out
        // branch and updateFollowState change their visibility.
        refreshFollowStatus();

        //设置标题
        TextView courseTitle = headerView.findViewById(R.id.courseTitle);
        LinearLayout progressLayout = headerView.findViewById(R.id.progressLayout);
        TextView designNumText = headerView.findViewById(R.id.designNumText);
        ProgressBar progressBar = headerView.findViewById(R.id.progressBar);
        TextView progressTxt = headerView.findViewById(R.id.progressTxt);
        courseTitle.setText(course.getTitle());
        // Shows the purchase count and the lesson count separated by a bar, for example 120 buyers
        // and 8 lessons.
        designNumText.setText(course.getVirtualBuyCount() + "人购买" + "  |  " + course.getResourceCount() + "课时  ");
        //设置进度
        int progress = (int) Math.ceil(progressTime);
        if (progress <= 100) {
            if (progress < 100) {
                progressBar.setSecondaryProgress(progress);
            } else {
                progressBar.setSecondaryProgress(100);
                progress = 100;
            }
        } else {
            progressBar.setSecondaryProgress(100);
            progress = 100;
        }
        // The row is hidden only when progressTime is exactly 0, which is also the value when the
        // argument is absent.
        if (progressTime == 0) {
            progressLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            progressTxt.setText(progress + "%");
        }
        //点击头像跳转到用户详情
        circleImageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Login is checked on each tap, so a user who logs in later can open the author's
                // profile without rebuilding the header.
                if (LoginBiz.isLogin()) {
                    AppRouter.openUserDetailById(course.getUserSnapshot().getId());
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
        // Same behavior as the avatar tap.
        nickNameTxt.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (LoginBiz.isLogin()) {
                    AppRouter.openUserDetailById(course.getUserSnapshot().getId());
                } else {
                    AppRouter.openLoginMobileDefault();
                }
            }
        });
        //点击关注按钮跳转到登录页或者关注用户
        followBar.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                followUser();
            }
        });
        //点击取关按钮弹出是否取关的对话框
        mutualBar.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Confirming calls followUser, the same call the follow bar makes; cancel only
                // dismisses the dialog.
                NormalDialog dialog = new NormalDialog(ActivityUtils.getTopActivity());
                dialog.content(getString(R.string.attention_or_not))
                        .isTitleShow(false)
                        .btnText(getString(com.tencent.qcloud.tim.uikit.R.string.cancel), getString(R.string.yes))
                        .show();
                dialog.setOnBtnClickL(
                        () -> {
                            dialog.dismiss();
                        },
                        () -> {
                            dialog.dismiss();
                            followUser();
                        }
                );
            }
        });
    }

    /**
     * A logged-out user is sent to the login screen. Otherwise the follow request runs, and the
     * bars are queried again on both success and error, so a failed request shows the server's
     * current state.
     */
    public final void followUser() {
        //判断当前登录状态
        if (LoginBiz.isLogin()) {
            UserBiz.getInstance().followUser(course.getUserSnapshot().getId(), new RetrofitCallback<String>() {
                @Override
                public void onError(Throwable t) {
                    refreshFollowStatus();
                }

                @Override
                public void onSuccess(String model) {
                    super.onSuccess(model);
                    // This event also reaches this fragment's own onMessageEvent, so the status is
                    // queried once from there and once from the next line.
                    EventBus.getDefault().post(new MessageEvent("Followed"));
                    refreshFollowStatus();
                }
            });
        } else {
            AppRouter.openLoginMobileDefault();
        }
    }

    /**
     * Logged in: asks the server for the relation between the current user and the author and
     * passes the string to updateFollowState. Logged out: shows the follow bar and hides the
     * mutual bar without a request.
     */
    public final void refreshFollowStatus() {
        if (LoginBiz.isLogin()) {
            UserBiz.getInstance().followStatus(UserInfoBiz.getInstance().getUserModel().getId(), course.getUserSnapshot().getId(), new RetrofitCallback<String>() {
                @Override
                public void onSuccess(String model) {
                    super.onSuccess(model);
                    updateFollowState(model);
                }
            });
        } else {
            followBar.setVisibility(View.VISIBLE);
            mutualBar.setVisibility(View.GONE);
        }
    }

    public final void updateFollowState(String model) {
        // The author viewing their own course sees neither bar.
        if (UserInfoBiz.getInstance().getUserModel().getId() == course.getUserSnapshot().getId()) {
            followBar.setVisibility(View.GONE);
            mutualBar.setVisibility(View.GONE);
            return;
        }
        // null means no relation and shows the follow bar; "Follow" and "Mutual" show the mutual
        // bar with the matching tip; any other string leaves the bars as they were.
        if (model == null) {
            followBar.setVisibility(View.VISIBLE);
            mutualBar.setVisibility(View.GONE);
        } else {
            if ("Follow".equals(model)) {
                followBar.setVisibility(View.GONE);
                mutualBar.setVisibility(View.VISIBLE);
                followTip.setVisibility(View.VISIBLE);
                mutualTip.setVisibility(View.GONE);
            } else if ("Mutual".equals(model)) {
                followBar.setVisibility(View.GONE);
                mutualBar.setVisibility(View.VISIBLE);
                followTip.setVisibility(View.GONE);
                mutualTip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses only the first group of the first page; isSelfGroup is true for the author. The entry's
     * taps read the login state when they happen (GroupMembersCallback). A null or empty list hides
     * the group entry.
     */
    public final void loadGroupInfo() {
        // The list and adapter are set up before any request, so the member callback finds
        // avatarAdapter set when it fills the avatars.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        avatarRecycler.setLayoutManager(manager);
        avatarAdapter = new AvatarUrlAdapter();
        avatarRecycler.setAdapter(avatarAdapter);
        if (LoginBiz.isLogin()) {
            // The author viewing their own course loads the groups they created; another logged-in
            // user loads the author's groups by id.
            if (course.getUserSnapshot().getId() == UserInfoBiz.getInstance().getUserModel().getId()) {
                GroupHelper.queryMineCreatedGroups(new RetrofitCallback<PageModel<RespGroupInfoModel>>() {
                    @Override
                    public void onSuccess(PageModel<RespGroupInfoModel> content) {
                        super.onSuccess(content);
                        if (content.getContent() != null && content.getContent().size() > 0) {
                            queryGroupMembers(content.getContent().get(0), true);
                        } else {
                            groupEntryLayout.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                ApiHelper.post().queryGroupListById(new ReqGroupListParams(course.getUserSnapshot().getId()))
                        .compose(SchedulerTransformer.transformer())
                        .subscribe(new RetrofitCallback<PageModel<RespGroupInfoModel>>() {
                            @Override
                            public void onSuccess(PageModel<RespGroupInfoModel> resPageModel) {
                                super.onSuccess(resPageModel);
                                if (resPageModel.getContent() != null && resPageModel.getContent().size() > 0) {
                                    queryGroupMembers(resPageModel.getContent().get(0), false);
                                } else {
                                    groupEntryLayout.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        } else {
            // A logged-out visitor makes the same request as a logged-in visitor, so the group
            // entry still shows for guests.
            ApiHelper.post().queryGroupListById(new ReqGroupListParams(course.getUserSnapshot().getId()))
                    .compose(SchedulerTransformer.transformer())
                    .subscribe(new RetrofitCallback<PageModel<RespGroupInfoModel>>() {
                        @Override
                        public void onSuccess(PageModel<RespGroupInfoModel> resPageModel) {
                            super.onSuccess(resPageModel);
                            if (resPageModel.getContent() != null && resPageModel.getContent().size() > 0) {
                                queryGroupMembers(resPageModel.getContent().get(0), false);
                            } else {
                                groupEntryLayout.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    public final void loadSynopsis() {
        // Builds the footer image list, then requests the first page of up to 10 banners of the
        // "CourseSynopsis" kind.
        RecyclerView synopsisRecycler = footerView.findViewById(R.id.synopsisRecycler);
        synopsisRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        synopsisAdapter = new SynopsisImageAdapter();
        synopsisRecycler.setAdapter(synopsisAdapter);
        // Price is read once before the request; the images are shown only for a price above 0, so
        // free courses keep an empty footer list.
        long price = course.getCurrentPrice();
        ReqPageModel<ReqDiscoverBannerModel> params = new ReqPageModel<>();
        params.setSize(10);
        params.setPage(1);
        ReqDiscoverBannerModel param = new ReqDiscoverBannerModel("CourseSynopsis");
        params.setParams(param);
        ApiHelper.post().queryBanner(params).compose(SchedulerTransformer.transformer(this)).subscribe(new RetrofitCallback<List<DiscoverBannerModel>>() {
            @Override
            public void onSuccess(List<DiscoverBannerModel> discoverBannerModelList) {
                super.onSuccess(discoverBannerModelList);
                if (price > 0) {
                    showSynopsisImages(discoverBannerModelList);
                }
            }
        });
    }

    public final void showSynopsisImages(List<DiscoverBannerModel> discoverBannerModelList) {
        // A null or empty list returns without touching the adapter, so the footer list stays as
        // it was.
        if (discoverBannerModelList == null) {
            return;
        }
        if (discoverBannerModelList.size() <= 0) {
            return;
        }
        synopsisAdapter.setNewData(discoverBannerModelList);
    }

    /**
     * Requests the members of the chosen group and passes the page to a GroupMembersCallback built
     * with this fragment, the self-group flag and the group, which fills the header's group entry.
     */
    public final void queryGroupMembers(RespGroupInfoModel item, boolean isSelfGroup) {
        ApiHelper.post().queryGroupMembers(new ReqGroupMembersParams(item.getGroupId()))
                .compose(SchedulerTransformer.transformer())
                .subscribe(new GroupMembersCallback(this, isSelfGroup, item));
    }

    /**
     * Scans the whole member page and returns true on the first member whose user snapshot and id
     * are present and whose id equals the logged-in user's id; an empty page gives false. It reads
     * the current user model, so it needs a logged-in user and a non-null content list.
     */
    public final boolean checkUserInGroup(PageModel<ResGroupMembersModel> content) {
        for (int i = 0; i < content.getContent().size(); i++) {
            if (EmptyUtils.isNotEmpty(content.getContent().get(i).getUserSnapshot())) {
                if (EmptyUtils.isNotEmpty(content.getContent().get(i).getUserSnapshot().getId())) {
                    if (UserInfoBiz.getInstance().getUserModel().getId() == content.getContent().get(i).getUserSnapshot().getId()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The GroupEntryHost methods below expose the header's group views, the avatar adapter and the
     * membership flag to the group callbacks; isSelfInGroup delegates to checkUserInGroup.
     */
    @Override
    public TextView getGroupCountText() {
        return groupCountText;
    }

    @Override
    public AvatarUrlAdapter getGroupAvatarAdapter() {
        return avatarAdapter;
    }

    @Override
    public View getGroupEntryView() {
        return groupEntryLayout;
    }

    @Override
    public boolean isSelfInGroup(PageModel<ResGroupMembersModel> content) {
        return checkUserInGroup(content);
    }

    @Override
    public boolean isInGroup() {
        return isInGroup;
    }

    @Override
    public void setInGroup(boolean inGroup) {
        isInGroup = inGroup;
    }

    /**
     * The chat id comes from the first member's groupId and the title from the group's name, so
     * the member page must not be empty.
     */
    public final void openGroupChat(PageModel<ResGroupMembersModel> content, RespGroupInfoModel item) {
        ChatInfo info = new ChatInfo();
        info.setId(content.getContent().get(0).getGroupId());
        info.setType(TIMConversationType.Group);
        info.setChatName(item.getName());
        ChatActivity.start(getActivity(), info);
    }

}

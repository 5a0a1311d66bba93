/*
 * Lists a group's members in a RecyclerView. The GroupInfo passed in supplies the title's member
 * count and the owner, then GroupInfoProvider reloads the group and the adapter receives its
 * members sorted by GroupHelper. Tapping a member opens their profile by IM account, and a delete
 * click removes that member through the same provider, with GroupMemberRemoveCallback handling the
 * result. initViews must run before setListeners and initData, because it creates both
 * infoProvider and adapter.
 */
package com.mirotro.secret.im.activity.group;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;
import com.mirotro.secret.im.adapter.GroupMembersAdapter;

import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.im.group.member.GroupMemberRemoveCallback;
import app.group.helper.GroupHelper;
import feedback.ToastHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/group/GroupMembersActivity")
public class GroupMembersActivity extends NetworkAwareActivity {

    /**
     * Injected from the "groupInfo" intent extra; it must be non-null before onCreate, which reads
     * its count, owner and id.
     */
    @Autowired
    public GroupInfo groupInfo;

    /**
     * The same provider is used both to reload the group and to remove members.
     */
    private GroupInfoProvider infoProvider;

    public GroupMembersAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_group_members);
        initViews();
        setListeners();
        initData();
    }

    private void initViews() {
        ((SDTitleLayout) findViewById(R.id.titleLayout)).setTitle(
                ResUtil.getString(R.string.group_member_count, groupInfo.getMemberCount()));
        infoProvider = new GroupInfoProvider();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first row gets a 10dp offset above and below it, which spaces the list
                // from the title bar.
                if (parent.getChildCount() > 0
                        && parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = ResUtil.getDimen(R.dimen.dp_10);
                    outRect.bottom = ResUtil.getDimen(R.dimen.dp_10);
                }

            }
        });
        // The owner is handed to the adapter so it can treat the owner's row separately from the
        // others.
        adapter = new GroupMembersAdapter(groupInfo.getOwner());
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        infoProvider.loadGroupInfo(groupInfo.getId(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The reloaded GroupInfo replaces the adapter's whole list with its members in
                // GroupHelper's sorted order.
                adapter.setNewData(GroupHelper.getSortedMembers((GroupInfo) data));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failed reload only shows a toast, and the list stays empty.
                ToastHelper.showPlain(errMsg);
            }
        });
    }

    private void setListeners() {
        adapter.setItemDeleteClickListener(position -> {
            List<GroupMemberInfo> deleteItemList = new ArrayList<>();
            // removeGroupMembers takes a list, so the tapped member is wrapped alone; the position
            // also goes to the callback for updating that row.
            deleteItemList.add(adapter.getData().get(position));
            infoProvider.removeGroupMembers(deleteItemList, new GroupMemberRemoveCallback(this, position));
        });

        adapter.setItemClickListener(position -> {
            GroupMemberInfo info = (GroupMemberInfo) adapter.getData().get(position);
            // Opens the member's profile by IM account.
            AppRouter.openUserDetailByImId(info.getAccount());
        });
    }
}

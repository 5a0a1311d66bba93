/*
 * Shows a screen where the user asks to join one group. On creation it fetches that group's name
 * and avatar through TIMGroupManager, and tapping the title bar's right text sends a join request
 * carrying the typed reason. The target group comes only from groupId, which must be set from the
 * "groupId" intent extra before onCreate reaches initData. Both network calls report back through
 * callbacks that show toasts, and only a successful request closes the activity.
 */
package com.mirotro.secret.im.activity.group;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.img.GlideManger;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import feedback.ToastHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/group/ApplyJoinGroupActivity")
public class ApplyJoinGroupActivity extends NetworkAwareActivity {

    /**
     * Filled by ARouter injection; it is the only group id used by both the info lookup and the
     * join request.
     */
    @Autowired
    public String groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        // The layout must be inflated before initTitle and initData, because both look up views by
        // id.
        setContentView(R.layout.activity_apply_join_group);
        initTitle();
        initData();
    }

    private void initTitle() {
        SDTitleLayout sdTitleLayout = findViewById(R.id.titleLayout);
        sdTitleLayout.setTitle(ResUtil.getString(R.string.join_group_apply));
        sdTitleLayout.setLeftText(ResUtil.getString(com.tencent.qcloud.tim.uikit.R.string.cancel));
        sdTitleLayout.setRightText(ResUtil.getString(com.tencent.qcloud.tim.uikit.R.string.send));
        // The left back view is hidden, so the title bar shows only its left text.
        sdTitleLayout.setLeftBackViewVisible(View.GONE);
        sdTitleLayout.setRightTextClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                applyJoinGroup();
            }
        });
    }

    private void applyJoinGroup() {
        EditText reasonEdit = findViewById(R.id.et_reason);
        // The reason is read at tap time; an empty field is sent as an empty string.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, reasonEdit.getText().toString(), new TIMCallBack() {//发送申请
            @Override
            public void onError(int code, String desc) {
                //接口返回了错误码 code和错误信息desc
                SimLogUtils.e(TAG, "addGroup err code = " + code + ", desc = " + desc);
                // Error code 10013 gets the "already a group member" message; every other code
                // falls back to the generic network error toast.
                if (10013 == code) {
                    ToastHelper.showResource(R.string.you_are_group_member);
                } else {
                    ToastHelper.showResource(R.string.net_error_tip_msg);
                }
            }

            @Override
            public void onSuccess() {//申请成功
                SimLogUtils.i(TAG, "addGroup success");
                ToastHelper.showResource(R.string.apply_join_sent);
                // The screen closes only on success, so after a failure the user can edit the
                // reason and send again.
                finish();
            }
        });
    }

    private void initData() {
        // getGroupInfo takes a list of ids, so the single group id is wrapped in a one-element
        // list.
        List<String> ids = new ArrayList<>();
        ids.add(groupId);
        TIMGroupManager.getInstance().getGroupInfo(ids, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                // A failed lookup only shows a toast; the name and avatar views keep their layout
                // defaults and sending still works.
                ToastHelper.showResource(R.string.net_error_tip_msg);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> list) {
                // Only the first result is shown, matching the single requested id; a null or
                // empty list leaves the views unchanged.
                if (EmptyUtils.isNotEmpty(list) && list.size() > 0) {
                    showGroupInfo(list.get(0));
                }
            }
        });
    }

    private void showGroupInfo(TIMGroupDetailInfoResult groupDetailInfoResult) {
        TextView tv_group_name = findViewById(R.id.tv_group_name);
        tv_group_name.setText(groupDetailInfoResult.getGroupName());
        // The avatar is loaded from the group's face URL.
        GlideManger.loadAvatar(findViewById(R.id.img_head), groupDetailInfoResult.getFaceUrl());
    }
}

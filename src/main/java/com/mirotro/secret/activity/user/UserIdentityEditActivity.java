/*
 * Second step of a setup flow after login: it loads identity labels from the server into a
 * FlowLayout and lets the user pick some. Confirm sends the selected ids through updateUserLabel,
 * then on success opens jumpUrl and finishes. Skip and system back open jumpUrl and then perform
 * the default back. onCreate's order matters because bindListeners uses the nextButton that
 * initTitleBar looks up.
 */
package com.mirotro.secret.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUpdateUserLabelParams;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserLabelModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.view.flowlayout.FlowLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.label.LabelTagAdapter;
import app.base.NetworkAwareActivity;
import app.base.SchemeRouter;
import app.listener.DebouncedClickListener;
import feedback.ProgressHud;

import java.util.List;

@Route(path = "/app/user/UserIdentityEditActivity")
public class UserIdentityEditActivity extends NetworkAwareActivity {

    /**
     * Destination opened when this step ends. When it is null or empty, jumpAfterLogin does
     * nothing and the screen just closes.
     */
    @Autowired(name = "loginSuccessJumpUrl")
    public String jumpUrl;

    public TextView nextButton;
    public FlowLayout flowLayout;
    public LabelTagAdapter labelAdapter;

    /**
     * jumpUrl is opened before the default back handling closes this screen, so leaving by Skip or
     * back still continues to the destination.
     */
    @Override
    public void onBackPressed() {
        jumpAfterLogin();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.user_activity_identity_edit);
        initTitleBar();
        bindListeners();
        initData();
    }

    public final void initTitleBar() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        // Step counter for the flow. UserLabelEditActivity shows step 1/2 in its login mode.
        titleLayout.setTitle("2/2");
        titleLayout.setRightTextAndColor("跳过", ResUtil.getColor(R.color.c_c2c2c2));
        titleLayout.setRightTextClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                UserIdentityEditActivity.this.onBackPressed();
            }
        });
        flowLayout = findViewById(R.id.flow_layout);
        nextButton = findViewById(R.id.tv_confirm);
        nextButton.setText(R.string.common_sure);
    }

    public final void bindListeners() {
        nextButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                saveLabels();
            }
        });
    }

    /**
     * The adapter and its selection listener are created only when the label list arrives, and the
     * list is shown as received, without preselection.
     */
    public final void initData() {
        ApiHelper.post().queryUserIdentity()
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<List<UserLabelModel>>() {
                    @Override
                    public void onSuccess(List<UserLabelModel> data) {
                        super.onSuccess(data);
                        labelAdapter = new LabelTagAdapter(data);
                        // The listener reports how many labels are selected, so confirm is enabled
                        // only while at least one is chosen.
                        labelAdapter.setListener(selectedCount -> nextButton.setEnabled(selectedCount > 0));
                        flowLayout.setAdapter(labelAdapter);
                    }
                });
    }

    /**
     * Shared by back and by a successful save. Both call it before closing, so the destination
     * opens in either case.
     */
    public final void jumpAfterLogin() {
        if (EmptyUtils.isNotEmpty(jumpUrl)) {
            SchemeRouter.openUri(jumpUrl);
        }
    }

    /**
     * Builds the request by setting the adapter's selected ids as interest labels on a
     * StyleConfigParams, then wrapping that in ReqUpdateUserLabelParams. On success it hides the
     * progress HUD, opens jumpUrl and finishes.
     */
    public final void saveLabels() {

        ProgressHud.showProgress(false, this);

        ReqUpdateUserLabelParams.StyleConfigParams param = new ReqUpdateUserLabelParams.StyleConfigParams();
        param.setInterestLabels(labelAdapter.getSelectedIds());

        ReqUpdateUserLabelParams reqParam = new ReqUpdateUserLabelParams(param);

        ApiHelper.post().updateUserLabel(reqParam)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        ProgressHud.dismissProgress();
                        jumpAfterLogin();
                        UserIdentityEditActivity.this.finish();
                    }
                });
    }


}

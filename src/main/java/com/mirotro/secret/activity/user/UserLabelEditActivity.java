/*
 * Interest-label picker with two modes chosen by editType: profile editing ("TYPE_EDIT") and step
 * 1/2 of a setup flow after login ("TYPE_LOGIN_SELECT"). onCreate looks up views and defaults the
 * mode, configures the title bar and buttons for that mode, then fetches labels. populateLabels
 * builds the adapter with the server's preselected positions. A save posts the selected ids and,
 * on success, either broadcasts a profile-change event or opens UserIdentityEditActivity with
 * jumpUrl, then finishes.
 */
package com.mirotro.secret.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUpdateUserLabelParams;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserLabelModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.view.flowlayout.FlowLayout;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.label.LabelTagAdapter;
import app.base.AppRouter;
import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import feedback.ProgressHud;

import java.util.List;

@Route(path = "/app/user/UserLabelEditActivity")
public class UserLabelEditActivity extends NetworkAwareActivity {


    /**
     * A null or empty value becomes "TYPE_EDIT" in initFields. initTitleBar, onBackPressed and
     * saveLabels all branch on this field.
     */
    @Autowired(name = "type")
    public String editType;

    /**
     * Passed on untouched to UserIdentityEditActivity, which is the screen that actually opens it.
     */
    @Autowired(name = "loginSuccessJumpUrl")
    public String jumpUrl;

    /**
     * Null until the label list has loaded. saveLabels returns early while it is null, so a save
     * tapped before loading does nothing.
     */
    public LabelTagAdapter labelAdapter;

    public TextView nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        immersionBarInit();

        setContentView(R.layout.user_activity_edit_labels);

        // Must come before initTitleBar, whose switch needs the defaulted editType and the
        // nextButton looked up here.
        initFields();

        initTitleBar();

        initData();
    }

    public final void initFields() {

        nextButton = findViewById(R.id.tv_confirm);

        if (EmptyUtils.isEmpty(editType)) {
            editType = "TYPE_EDIT";
        }
    }


    public final void initTitleBar() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        LinearLayout bottomLayout = findViewById(R.id.ll_bottom);

        // A value other than the two cases leaves the title bar, bottom bar and next button as the
        // layout defines them.
        switch (editType) {
            case "TYPE_LOGIN_SELECT":
                titleLayout.setTitle("1/2");
                titleLayout.setRightTextAndColor("跳过", ResUtil.getColor(R.color.c_c2c2c2));
                // In login mode the back arrow is hidden and not clickable, so leaving goes
                // through Skip or system back. Both reach onBackPressed and go on to step 2/2.
                titleLayout.setLeftBackViewVisible(View.INVISIBLE);
                titleLayout.setLeftImageClickable(false);
                titleLayout.setRightTextClickListener(new DebouncedClickListener() {

                    @Override
                    public void onDebouncedClick(View v) {

                        UserLabelEditActivity.this.onBackPressed();
                    }
                });

                // Only login mode shows the bottom bar, the input label view and the next button,
                // which is the save trigger in this mode.
                bottomLayout.setVisibility(View.VISIBLE);

                findViewById(R.id.tv_input_label).setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setText("下一步");
                nextButton.setOnClickListener(new DebouncedClickListener() {

                    @Override
                    public void onDebouncedClick(View v) {

                        saveLabels();
                    }
                });
                break;

            // Edit mode saves from the title's right text instead, and hides the bottom bar, the
            // input label view and the next button.
            case "TYPE_EDIT":
                titleLayout.setTitle("个性标签");
                titleLayout.setRightTextAndColor("保存", ResUtil.getColor(R.color.c_2a2a2a));
                titleLayout.setRightTextClickListener(new DebouncedClickListener() {

                    @Override
                    public void onDebouncedClick(View v) {

                        saveLabels();
                    }
                });
                bottomLayout.setVisibility(View.GONE);
                findViewById(R.id.tv_input_label).setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Only login mode navigates onward, to step 2/2; edit mode simply closes.
        if ("TYPE_LOGIN_SELECT".equals(editType)) {
            AppRouter.openIdentityEdit(jumpUrl);
        }

        super.onBackPressed();
    }

    public final void saveLabels() {

        if (labelAdapter == null) {
            return;
        }

        ProgressHud.showProgress(false, this);

        // The selected ids go into a StyleConfigParams built through its constructor. This is the
        // same request type that UserIdentityEditActivity fills by setter for step 2/2.
        ReqUpdateUserLabelParams param = new ReqUpdateUserLabelParams(
                new ReqUpdateUserLabelParams.StyleConfigParams(labelAdapter.getSelectedIds()));
        ApiHelper.post().updateUserLabel(param)
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        ProgressHud.dismissProgress();

                        // After saving, edit mode broadcasts the profile-change event and login
                        // mode continues to step 2/2, which opens jumpUrl. Both then finish.
                        switch (editType) {
                            case "TYPE_EDIT":
                                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("KEY_USER_MODEL_MIME_CHANGE"));
                                break;

                            case "TYPE_LOGIN_SELECT":
                                AppRouter.openIdentityEdit(jumpUrl);
                                break;
                        }
                        UserLabelEditActivity.this.finish();
                    }
                });
    }

    /**
     * Only the success path is handled here, and the received list goes straight to
     * populateLabels.
     */
    public final void initData() {
        ApiHelper.post().queryUserLabel()
                .compose(SchedulerTransformer.transformer())
                .subscribe(new RetrofitCallback<List<UserLabelModel>>() {
                    @Override
                    public void onSuccess(List<UserLabelModel> data) {
                        super.onSuccess(data);

                        populateLabels(data);
                    }
                });
    }

    /**
     * Normalizes the server list with UserLabelModel.rebuildModel, then shows it with the
     * positions from getSelectPosition already selected. The listener enables the next button for
     * one or more selections and switches its text at exactly three. For example, 0 selected
     * disables the button, 3 shows the finish text, and 2 or 4 show the next-step text. In edit
     * mode the button is hidden, so these changes are not visible.
     */
    public final void populateLabels(List<UserLabelModel> data) {

        List<UserLabelModel> models = UserLabelModel.rebuildModel(data);

        labelAdapter = new LabelTagAdapter(models);
        labelAdapter.setListener(selectedCount -> {

            nextButton.setEnabled(selectedCount > 0);

            if (selectedCount == 3) {
                nextButton.setText("完成");
            } else {
                nextButton.setText("下一步");
            }
        });
        FlowLayout flLayout = findViewById(R.id.flow_layout);


        flLayout.setAdapterWithSelection(labelAdapter, UserLabelModel.getSelectPosition(models));
    }
}

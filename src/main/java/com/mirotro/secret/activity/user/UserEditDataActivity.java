/*
 * Lets the user edit one text value of their profile, either the nickname or the signature, chosen
 * by editType and prefilled from originalContent. onCreate builds the title bar, which in turn
 * wires the input. Each text change runs updateCounter, while the title's save text and the
 * back-press save prompt both route through saveByType to the matching server request. On success
 * the local user record is updated, a profile-change MessageEvent is posted on EventBus, and the
 * screen finishes.
 */
package com.mirotro.secret.activity.user;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.biz.ImBiz;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqCharacteristicsParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUpdateNicknameParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUpdateUserSignParams;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.SimpleTextWatcher;
import feedback.ProgressHud;
import feedback.ToastHelper;

@Route(path = "/app/user/UserEditDataActivity")
public class UserEditDataActivity extends NetworkAwareActivity {


    /**
     * Expected to be "TYPE_SIGN" or "TYPE_USERNAME". Both initInput and saveByType switch on it,
     * and neither switch has a branch for any other value, so such a value sets no title or hint
     * and saving does nothing.
     */
    @Autowired(name = "type")
    public String editType;

    /**
     * Starting text of the editor. onBackPressed compares the live input against it to decide
     * whether there are unsaved changes.
     */
    @Autowired(name = "content")
    public String originalContent;

    public SDTitleLayout titleLayout;
    public EditText inputField;


    @Override
    public void onBackPressed() {

        // The prompt appears only when the text differs from the starting content and is not
        // blank. Clearing the field or leaving it unchanged goes straight back without asking.
        if (!originalContent.equals(inputField.getText().toString()) && !StringUtils.isTrimEmpty(inputField.getText().toString())) {
            com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
            dialog.content(ResUtil.getString(R.string.edit_text_save));
            dialog.btnText(ResUtil.getString(R.string.common_cancel), ResUtil.getString(R.string.common_save));
            dialog.show();
            // The first button finishes without saving. The second dismisses the dialog and saves,
            // and it is the save's success callback that closes the screen, so a failed or
            // rejected save keeps the user here.
            dialog.setOnBtnClickL(this::finish, () -> {
                dialog.dismiss();
                saveByType();
            });
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.user_activity_edit_data);
        initTitleBar();
    }

    /**
     * Runs from the text watcher on every change. It shows the StringUtils.counterChars count as a
     * black number beside a gray "/20". When the field is non-empty it shows the clear icon and
     * darkens the save text; when it is empty it hides the icon and greys the save text.
     */
    public final void updateCounter(CharSequence text) {

        TextView textView = findViewById(R.id.tv_nickname_count);

        int characterCount = StringUtils.counterChars(text.toString());

        String countText = "<font color=\"#000000\">" + characterCount + "</font><font color=\"#cccccc\">/20</font>";
        textView.setText(Html.fromHtml(countText));

        if (inputField.getText().length() != 0) {
            findViewById(R.id.iv_cleal).setVisibility(View.VISIBLE);
            titleLayout.setRightTextColor(getResources().getColor(R.color.c_333333));

            // Over the limit, the text is cut to the prefix length that
            // StringUtils.subStringLength gives for 20, and the cursor moves to the end. That
            // setText fires the watcher again, so this method reruns on the shorter text and the
            // counter ends up showing the trimmed count. This cap and toast apply in both edit
            // types.
            if (characterCount > 20) {

                inputField.setText(inputField.getText().toString().substring(0,
                        StringUtils.subStringLength(inputField.getText().toString(), 20)));

                inputField.setSelection(inputField.getText().length());
                ToastHelper.showPlain("昵称不能超过20个字符");
            }
        } else {

            findViewById(R.id.iv_cleal).setVisibility(View.GONE);

            titleLayout.setRightTextColor(getResources().getColor(R.color.c_cccccc));
        }
    }

    /**
     * Must run after setContentView. It assigns titleLayout before calling initInput, which sets
     * the title from editType, so the order of these two steps matters.
     */
    public final void initTitleBar() {
        titleLayout = findViewById(R.id.titleLayout);

        titleLayout.setRightText("保存");
        titleLayout.setRightTextColor(getResources().getColor(R.color.c_333333));
        titleLayout.setRightTextClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                saveByType();
            }
        });

        findViewById(R.id.iv_cleal).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {

                // The resulting text change runs updateCounter, which hides this icon again and
                // greys the save text.
                inputField.setText("");
            }
        });

        initInput();
    }

    public final void initInput() {

        TextView inputTip = findViewById(R.id.tv_tip);

        inputField = findViewById(R.id.edit);


        // Registered before the prefill setText below, so the initial content also updates the
        // counter, the clear icon and the save color.
        inputField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCounter(s);
            }
        });

        switch (editType) {
            case "TYPE_SIGN":
                titleLayout.setTitle("个性签名");
                inputTip.setText("个性签名");
                inputField.setHint("填写个性签名更容易获得别人关注哦~");
                break;
            case "TYPE_USERNAME":
                titleLayout.setTitle("修改昵称");
                inputTip.setText("修改昵称");
                inputField.setHint("请设置你的昵称");
                break;
        }

        inputField.setText(originalContent);
        inputField.setSelection(inputField.getText().length());

    }

    /**
     * Shared by the title's save text and the back-press dialog. It dispatches on editType only.
     */
    public final void saveByType() {
        switch (editType) {
            case "TYPE_USERNAME":
                saveNickname();
                break;
            case "TYPE_SIGN":
                saveSign();
                break;
        }
    }

    /**
     * Checks run in order: first the trimmed text against the sensitive-word finder, then for
     * blankness, stopping with a toast at the first failure. The request itself carries the
     * untrimmed text. On success the returned string becomes the local user name, while the typed
     * text is what goes to ImBiz as the IM nickname.
     */
    public final void saveNickname() {

        if (FinderUtil.hasSensitiveWords(inputField.getText().toString().trim())) {
            ToastHelper.showResource(R.string.sensitive_words_tips);
            return;
        }

        if (StringUtils.isTrimEmpty(inputField.getText().toString())) {
            ToastHelper.showPlain("请输入昵称");
            return;
        }

        ProgressHud.showProgress(false);
        ApiHelper.post().updateNickname(new ReqUpdateNicknameParams(inputField.getText().toString()))
                .compose(SchedulerTransformer.transformer(this)).subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        ProgressHud.dismissProgress();
                        ToastHelper.showPlain("保存成功");
                        UserInfoBiz.getInstance().updateLocalUserName(data);
                        ImBiz.modifyNickName(inputField.getText().toString());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("KEY_USER_MODEL_MIME_CHANGE"));
                        UserEditDataActivity.this.finish();
                    }
                });
    }

    /**
     * Only the sensitive-word check runs here, with no blank check and no progress indicator. The
     * text is wrapped in ReqCharacteristicsParams inside ReqUpdateUserSignParams. On success the
     * change event is posted before the returned string is stored as the local signature, and then
     * the screen finishes.
     */
    public final void saveSign() {

        if (FinderUtil.hasSensitiveWords(inputField.getText().toString().trim())) {
            ToastHelper.showResource(R.string.sensitive_words_tips);
            return;
        }

        ApiHelper.post().updateUserSign(new ReqUpdateUserSignParams(new ReqCharacteristicsParams(inputField.getText().toString())))
                .compose(SchedulerTransformer.transformer(this)).subscribe(new RetrofitCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        ToastHelper.showResource(R.string.save_success);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("KEY_USER_MODEL_MIME_CHANGE"));
                        UserInfoBiz.getInstance().updateLocalUserSign(data);
                        UserEditDataActivity.this.finish();
                    }
                });
    }

}

/*
 * Lets the user edit either a nickname or a personal signature in one text field and post it to
 * the server, choosing which by the injected type string. onCreate inflates the layout and calls
 * initTitleBar, which wires the save and close handlers and then calls initEditText to pick the
 * title and hint and fill in the injected content. Separate listener classes reach back into the
 * activity through the public static accessors. The save button leads to submit, which dispatches
 * on type to the matching request. onBackPressed asks before leaving with edits that are neither
 * unchanged nor blank.
 */
package com.mirotro.secret.activity.user;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.core.screen.user.DiscardListener;
import com.app.core.screen.user.BackClickListener;
import com.app.core.screen.user.EditDataTextWatcher;
import com.app.core.screen.user.KeepListener;
import com.app.core.screen.user.NicknameSubscriber;
import com.app.core.screen.user.SaveClickListener;
import com.app.core.screen.user.UserSignSubscriber;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import app.base.NetworkAwareActivity;
import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqCharacteristicsParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUpdateNicknameParams;
import com.mirotro.secret.commonlibs.dao.model.req.user.ReqUpdateUserSignParams;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import feedback.ProgressHud;
import feedback.ToastHelper;

@Route(path = "/app/user/EditDataActivity")
public class EditDataActivity extends NetworkAwareActivity {

    @Autowired
    public String type;
    @Autowired
    public String content;

    public SDTitleLayout titleLayout;
    public EditText editText;
    /**
     * Only the counter's denominator reads this; the truncation in updateCounter compares against
     * a literal 20.
     */
    public int maxLength = 20;

    // Accessors used by the screen's listener classes
    public static void callSubmit(EditDataActivity activity) {
        activity.submit();
    }

    public static EditText getEditText(EditDataActivity activity) {
        return activity.editText;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();

        setContentView(R.layout.activity_edit_data);
        // initTitleBar needs the inflated layout, and it calls initEditText itself, so titleLayout
        // is assigned before initEditText sets the title on it.
        initTitleBar();

    }

    public final void initEditText() {
        TextView tvText = (TextView) findViewById(R.id.ajj_tv_top_name);
        editText = (EditText) findViewById(R.id.ajj_et_content);
        // The watcher is attached before setText(content) below, so loading the initial content
        // fires it like an ordinary edit.
        editText.addTextChangedListener(new EditDataTextWatcher(this));

        // Any type other than these two keys keeps the layout's default title and hint.
        switch (type) {
            case "TYPE_USERNAME":
                titleLayout.setTitle("修改昵称");
                tvText.setText("修改昵称");
                editText.setHint("请设置你的昵称");
                break;
            case "TYPE_SIGN":
                titleLayout.setTitle("个性签名");
                tvText.setText("个性签名");
                editText.setHint("填写个性签名更容易获得别人关注哦~");
                break;
            default:
                break;
        }

        editText.setText(content);
        // Puts the cursor after the last character: for content of length 5 the selection index is
        // 5.
        editText.setSelection(editText.getText().length());
    }

    public final void initTitleBar() {
        titleLayout = (SDTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.setRightText("保存");
        titleLayout.setRightTextColor(getResources().getColor(R.color.c_333333));
        titleLayout.setRightTextClickListener(new SaveClickListener(this));

        findViewById(R.id.ajj_iv_close).setOnClickListener(new BackClickListener(this));

        initEditText();
    }

    public static void callUpdateCounter(EditDataActivity activity, CharSequence text) {
        activity.updateCounter(text);
    }

    public final void updateCounter(CharSequence text) {
        TextView tv_count = (TextView) findViewById(R.id.btb_tv_count);
        // The count comes from StringUtils.counterChars rather than length(), and this count, not
        // the raw length, is what is tested against 20 below.
        int textCount = StringUtils.counterChars(text.toString());
        StringBuilder countInfo = new StringBuilder();
        // For a count of 7 this builds a black "7" followed by a grey "/20", rendered as styled
        // text through Html.fromHtml.
        countInfo.append("<font color=\"#000000\">").append(textCount).append("</font>")
                .append("<font color=\"#cccccc\">").append("/").append(maxLength).append("</font>");
        tv_count.setText(Html.fromHtml(countInfo.toString()));

        // Any text shows the close icon and darkens the save text; an empty field hides the icon
        // and greys the save text.
        if (editText.getText().length() != 0) {
            findViewById(R.id.ajj_iv_close).setVisibility(View.VISIBLE);
            titleLayout.setRightTextColor(getResources().getColor(R.color.c_333333));

            if (textCount > 20) {
                String substring = editText.getText().toString();
                // The index returned by subStringLength for a limit of 20 is used as the end of
                // the prefix that is kept.
                int index = StringUtils.subStringLength(editText.getText().toString(), 20);
                editText.setText(substring.substring(0, index));
                // setText replaces the whole content, so the cursor is put back at the end.
                editText.setSelection(editText.getText().length());

                ToastHelper.showPlain("昵称不能超过20个字符");
            }
        } else {
            findViewById(R.id.ajj_iv_close).setVisibility(View.GONE);
            titleLayout.setRightTextColor(getResources().getColor(R.color.c_cccccc));
        }
    }

    public final void submit() {
        // A type matching neither case makes saving do nothing.
        switch (type) {
            case "TYPE_USERNAME":
                submitNickname();
                break;
            case "TYPE_SIGN":
                submitUserSign();
                break;
        }
    }

    public final void submitNickname() {
        String text = editText.getText().toString().trim();

        // The sensitive-word check runs on the trimmed text, while the request below sends the
        // text as typed.
        if (FinderUtil.hasSensitiveWords(text)) {
            ToastHelper.showPlain("存在敏感词");
            return;
        }

        // Runs after the sensitive-word check, so text failing both shows the sensitive-word
        // message; whitespace-only input counts as empty here.
        if (StringUtils.isTrimEmpty(editText.getText().toString())) {
            ToastHelper.showPlain("请输入昵称");
            return;
        }
        // The progress indicator is shown only on the nickname path; submitUserSign shows none.
        ProgressHud.showProgress(false);
        ApiHelper.post().updateNickname(new ReqUpdateNicknameParams(editText.getText().toString()))
                .compose(SchedulerTransformer.transformer(this))
                .subscribe(new NicknameSubscriber(this));
    }

    public final void submitUserSign() {
        String text = editText.getText().toString().trim();

        if (FinderUtil.hasSensitiveWords(text)) {
            ToastHelper.showPlain("存在敏感词");
            return;
        }

        // Unlike the nickname path there is no empty check, so a blank signature is posted,
        // wrapped in ReqCharacteristicsParams inside the update request.
        ApiHelper.post().updateUserSign(new ReqUpdateUserSignParams(
                new ReqCharacteristicsParams(editText.getText().toString())
        )).compose(SchedulerTransformer.transformer(this))
                .subscribe(new UserSignSubscriber(this));
    }


    @Override
    public void onBackPressed() {
        // Leaves at once when the text equals the injected content or is blank: with content "abc"
        // and text "abc", no dialog is shown.
        if (content.equals(editText.getText().toString()) || StringUtils.isTrimEmpty(editText.getText().toString())) {
            super.onBackPressed();
            return;
        }
        // The dialog is attached to whatever ActivityUtils reports as the top activity rather than
        // to this instance directly.
        final com.flyco.dialog.widget.NormalDialog confirmDialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
        confirmDialog.content((CharSequence) "是否保留修改内容");
        ((com.flyco.dialog.widget.internal.BaseAlertDialog) confirmDialog).btnText("放弃", "确定");
        confirmDialog.show();
        // Listeners are given in the same order as the button labels, so DiscardListener handles
        // the first button and KeepListener, holding the dialog, the second.
        confirmDialog.setOnBtnClickL(new DiscardListener(this), new KeepListener(this, confirmDialog));
    }
}

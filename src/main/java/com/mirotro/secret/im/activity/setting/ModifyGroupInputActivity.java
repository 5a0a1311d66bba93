/*
 * Lets the user edit a group's name (type 1) or notice (type 2) and submits the change with
 * TIMGroupManager.modifyGroupInfo. initViews finds the views, wires the listeners and then calls
 * setupInputByType, which fills and shapes the input for the mode. Every text change runs
 * updateTextCount, which caps the name or refreshes the notice counter. onBackPressed offers
 * showExitConfirmDialog when edits would be lost. Both that dialog and the title bar's finish text
 * lead to modifyGroupInfo, which closes the screen with RESULT_OK once the SDK reports success.
 * groupInfo is dereferenced without null checks, so it must be set before onCreate runs.
 */
package com.mirotro.secret.im.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.SimpleTextWatcher;
import feedback.ToastHelper;

/**
 * Module: IMSDK 群相关设置
 **/
@Route(path = "/app/setting/ModifyGroupInputActivity")
public class ModifyGroupInputActivity extends NetworkAwareActivity {

    /**
     * The only identifier put into ModifyGroupInfoParam; groupInfo supplies just the current
     * values and the owner flag.
     */
    @Autowired
    public String groupId;

    //输入模式：1-群名称；2-群公告
    @Autowired
    public int type = 0;//1-群名称；2-群公告

    //群组信息
    @Autowired
    public GroupInfo groupInfo;

    public SDTitleLayout titleLayout;
    public EditText contentEditText;
    public TextView countTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.group_info_activity);
        initViews();
    }

    public final void initViews() {
        titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setRightText(ResUtil.getString(R.string.finish));
        contentEditText = findViewById(R.id.contentEditText);
        countTextView = findViewById(R.id.countTextView);
        // Listeners are attached before setupInputByType, so its setText calls already reach
        // updateTextCount. A notice shows its counter at once, and a name that is too long is
        // shortened as soon as the screen opens.
        setListeners();
        setupInputByType();
    }

    public final void setupInputByType() {
        switch (type) {
            case 1://编辑群名称
                titleLayout.setTitle(ResUtil.getString(com.tencent.qcloud.tim.uikit.R.string.group_name));
                contentEditText.setText(groupInfo.getGroupName());
                // setText leaves the cursor at the start; this moves it to the end of the existing
                // name.
                contentEditText.setSelection(contentEditText.getText().length());
                contentEditText.setHint(ResUtil.getString(R.string.group_name_hint));
                contentEditText.setGravity(Gravity.CENTER_VERTICAL);
                contentEditText.setMaxLines(1);
                countTextView.setVisibility(View.GONE);
                break;
            case 2://编辑群公告
                titleLayout.setTitle(ResUtil.getString(R.string.group_notice));
                contentEditText.setMaxLines(Integer.MAX_VALUE);
                contentEditText.setGravity(Gravity.START);
                // Caps the notice at 100 characters, the same limit the counter displays. The
                // filter is installed before the setText below, so a longer stored notice is cut
                // to 100 when it is loaded.
                contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                contentEditText.setPadding(ResUtil.getDimen(R.dimen.dp_15), ResUtil.getDimen(R.dimen.dp_12), ResUtil.getDimen(R.dimen.dp_15), ResUtil.getDimen(R.dimen.dp_12));
                // The layout params are edited in place and set again so the field grows to 150dp
                // for multi-line text.
                ViewGroup.LayoutParams params = contentEditText.getLayoutParams();
                params.height = ResUtil.getDimen(R.dimen.dp_150);
                contentEditText.setLayoutParams(params);
                contentEditText.setText(groupInfo.getNotice());
                // Non-owners get a read-only view. Hiding and disabling the right text keeps them
                // from reaching modifyGroupInfo through the title bar.
                if (groupInfo.isOwner()) {//群主才可以编辑
                    countTextView.setVisibility(View.VISIBLE);
                    contentEditText.setHint(ResUtil.getString(R.string.enter_notice));
                    contentEditText.setSelection(contentEditText.getText().length());
                } else {
                    titleLayout.setRightTextViewVisible(View.INVISIBLE);
                    titleLayout.setRightTextClickable(false);
                    findViewById(R.id.lineView).setVisibility(View.VISIBLE);
                    countTextView.setVisibility(View.GONE);
                    // Making the field unclickable, unfocusable and cursorless turns it into plain
                    // display text.
                    contentEditText.setClickable(false);
                    contentEditText.setFocusable(false);
                    contentEditText.setCursorVisible(false);
                    if (EmptyUtils.isEmpty(groupInfo.getNotice())) {
                        // Placeholder for an empty notice; non-owners have no way to submit, so
                        // this text is only displayed.
                        contentEditText.setText(R.string.no_group_notice_now);
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void setListeners() {
        titleLayout.setRightTextClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                modifyGroupInfo();
            }
        });
        contentEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateTextCount(s);
            }
        });
    }

    public final void updateTextCount(CharSequence s) {
        // The name limit is measured with StringUtils.counterChars, while the notice counter below
        // uses s.length(), which is what the LengthFilter counts.
        int textCountLength = StringUtils.counterChars(s.toString());
        if (1 == type) {//群名称
            if (textCountLength > 20) {//修改群名限制20
                // Keeps the prefix that StringUtils.subStringLength allows for 20. This setText
                // fires onTextChanged again, which re-enters this method with the shortened text,
                // and it resets the cursor, hence the setSelection after it.
                contentEditText.setText(s.toString().substring(0, StringUtils.subStringLength(s.toString(), 20)));
                contentEditText.setSelection(contentEditText.getText().length());
                ToastHelper.showResource(R.string.modify_too_long);
            }
        } else if (2 == type) {//群公告
            if (s.length() > 0) {
                // Shows the current length in dark grey followed by a light grey "/100"; for
                // example, 37 characters render as 37/100.
                countTextView.setText(Html.fromHtml("<font color=\"#2a2a2a\">" + s.length() + "</font><font color=\"#c2c2c2\">" + "/100" + "</font>"));
            } else {
                // Empty text shows a hint instead of 0/100.
                countTextView.setText(R.string.input_group_notice_hint);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In name mode, unchanged text leaves at once. Changed but empty text also leaves without
        // asking, because modifyGroupInfo would refuse an empty name. Only a changed, non-empty
        // name prompts the user.
        if (1 == type) {
            // getGroupName() must be non-null here for equals to work.
            if (!groupInfo.getGroupName().equals(contentEditText.getText().toString())) {
                if (!EmptyUtils.isEmpty(contentEditText.getText().toString())) {
                    showExitConfirmDialog();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else if (2 == type) {
            // Non-owners cannot edit, so they leave directly. For owners, getNotice() must be non-null here.
            if (!groupInfo.isOwner() || groupInfo.getNotice().equals(contentEditText.getText().toString())) {
                super.onBackPressed();
            } else {
                showExitConfirmDialog();
            }
        }
    }

    /**
     * 显示退出确认弹框
     */
    public final void showExitConfirmDialog() {
        // The dialog is attached to whatever ActivityUtils reports as the top activity.
        final com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(ActivityUtils.getTopActivity());
        dialog.content(ResUtil.getString(R.string.whether_submit_changes))
                .btnText(ResUtil.getString(R.string.give_up), ResUtil.getString(R.string.confirm))
                .show();
        // The left button (give up) finishes without saving. The right button (confirm) dismisses
        // the dialog and submits, and the screen closes only if the SDK call succeeds.
        dialog.setOnBtnClickL(this::finish, () -> {
            dialog.dismiss();
            modifyGroupInfo();
        });
    }

    /**
     * 修改群信息
     */
    public final void modifyGroupInfo() {
        // Only groupId is set up front; each mode then adds one field, and any other type sends
        // the param with just the id.
        TIMGroupManager.ModifyGroupInfoParam param = new TIMGroupManager.ModifyGroupInfoParam(groupId);
        switch (type) {
            case 1://设置群名称
                // Name mode rejects empty text and sensitive words with a toast and returns before
                // any SDK call is made.
                if (EmptyUtils.isEmpty(contentEditText.getText().toString())) {
                    ToastHelper.showResource(R.string.group_name_empty_hint);
                    return;
                }
                //敏感词
                if (FinderUtil.hasSensitiveWords(contentEditText.getText().toString())) {
                    ToastHelper.showResource(R.string.content_have_sensitive_words);
                    return;
                }
                param.setGroupName(contentEditText.getText().toString());
                break;
            case 2://设置群公告
                // Notices are never rejected: the text is passed through FinderUtil.replace and
                // sent, even when empty.
                param.setNotification(FinderUtil.replace(contentEditText.getText().toString()));
                break;
            default:
                break;
        }
        TIMGroupManager.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // The SDK's description is shown as it is, and the screen stays open so the user
                // can retry.
                ToastHelper.showPlain(desc);
            }

            @Override
            public void onSuccess() {
                // RESULT_OK tells a caller that started this screen for a result that the group
                // info changed.
                setResult(Activity.RESULT_OK);//修改成功
                ToastHelper.showResource(R.string.modify_success);
                ModifyGroupInputActivity.this.finish();
            }
        });
    }
}

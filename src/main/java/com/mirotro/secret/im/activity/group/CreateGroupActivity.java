/*
 * Collects a name, an announcement and a join rule for a new public group, then creates the group
 * through GroupChatManagerKit with the current user's avatar as the group face. initTitle sets up
 * the title bar and also looks up the two EditTexts and the join-type label, so it must run before
 * bindListeners, which attaches watchers to those fields. The joinType field is written by the
 * action-sheet picker and read by createGroup when the Create text is tapped. While the user
 * types, the name length is capped and the announcement shows a live character counter.
 */
package com.mirotro.secret.im.activity.group;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.liteav.demo.play.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.mirotro.secret.commonlibs.dao.biz.UserInfoBiz;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.sensitivie.FinderUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ActivityUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.KeyboardUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SimLogUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.SimpleTextWatcher;
import feedback.ToastHelper;

@Route(path = "/app/group/CreateGroupActivity")
public class CreateGroupActivity extends NetworkAwareActivity {

    /**
     * Log tag used for the creation success message.
     */
    private final static String simpleName = CreateGroupActivity.class.getSimpleName();
    private EditText groupNameEdit;
    private EditText noticeEdit;

    /**
     * Join rule sent with the group: 2 for the "allow anyone" option and 1 for the "need
     * verification" option. It defaults to 2 when the picker is never opened.
     */
    private int joinType = 2;
    private TextView joinTypeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        setContentView(R.layout.activity_create_group);
        initTitle();
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused, so it does not stay up over the
        // next screen.
        KeyboardUtils.hideSoftInput(this);
    }

    private void bindListeners() {
        TextView countText = findViewById(R.id.count_text);
        ImageView ivClearNotice = findViewById(R.id.iv_clear);
        // groupNameEdit must already be assigned by initTitle, or this line throws a
        // NullPointerException.
        groupNameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String newStr = s.toString();
                // StringUtils.counterChars gives the name's length in that utility's units;
                // anything over 20 is cut back to the longest prefix subStringLength allows.
                int languageLen = StringUtils.counterChars(newStr);
                if (languageLen > 20) {
                    // Calling setText here fires this watcher again with the shortened text, which
                    // passes the check when it is within 20 units.
                    groupNameEdit.setText(newStr.substring(0, StringUtils.subStringLength(newStr, 20)));
                    // 将光标定位到文本末尾
                    groupNameEdit.setSelection(groupNameEdit.getText().length());
                    ToastHelper.showResource(R.string.at_most_ten_chars);
                }
            }
        });
        noticeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // For example, 35 typed characters render a dark "35" followed by a light "/600".
                // An empty field falls back to the plain word_count_600 string.
                if (s.length() > 0) {
                    countText.setText(Html.fromHtml("<font color=\""
                            + "#2a2a2a" + "\">"
                            + s.length()
                            + "</font><font color=\""
                            + "#c2c2c2" + "\">/600</font>"));
                } else {
                    countText.setText(R.string.word_count_600);
                }
                // The clear icon is visible only while the announcement has text.
                ivClearNotice.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        ivClearNotice.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Clearing the text fires the watcher above, which resets the counter and hides
                // this icon.
                noticeEdit.setText("");
            }
        });
        // Tapping the join-type row opens the picker that sets joinType.
        findViewById(R.id.rl_join_type).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                showJoinTypeDialog();
            }
        });
    }

    private void initTitle() {
        SDTitleLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setTitle(getString(R.string.create_group));
        titleLayout.setRightText(ResUtil.getString(R.string.create));
        titleLayout.setRightTextClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                createGroup();
            }
        });

        // These views are looked up here rather than in bindListeners, which relies on them being
        // non-null.
        groupNameEdit = findViewById(R.id.et_group_name);
        noticeEdit = findViewById(R.id.et_notice);
        joinTypeText = findViewById(R.id.list_join_type);
    }

    private void showJoinTypeDialog() {
        String[] joinTypeArray = new String[]{ResUtil.getString(R.string.allow_anyone_join),
                ResUtil.getString(R.string.need_verify_join)};
        // The sheet is attached to the current top activity and has no title, only the two join
        // options.
        com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(ActivityUtils.getTopActivity(), joinTypeArray, null);
        dialog.isTitleShow(false);
        dialog.show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            // Option 0 ("allow anyone") maps to joinType 2 and option 1 ("need verification") maps
            // to joinType 1; the label shows the chosen option's text.
            joinTypeText.setText(joinTypeArray[position]);
            switch (position) {
                case 1:
                    this.joinType = 1;
                    break;
                case 0:
                    this.joinType = 2;
                    break;
            }
            dialog.dismiss();
        });
    }

    private void createGroup() {
        String name = groupNameEdit.getText().toString();
        // An empty name stops creation with a prompt before any other check runs.
        if (EmptyUtils.isEmpty(name)) {
            ToastHelper.showResource(R.string.input_group_name);
            return;
        }
        // 命中敏感词组名
        if (FinderUtil.hasSensitiveWords(groupNameEdit.getText().toString())) {
            ToastHelper.showResource(R.string.content_have_sensitive_words);
            return;
        }
        GroupInfo groupInfo = new GroupInfo();
        // The join rule comes from the picker, or the default 2.
        groupInfo.setJoinType(this.joinType);
        // The group type is always "Public".
        groupInfo.setGroupType("Public");
        groupInfo.setGroupName(groupNameEdit.getText().toString());
        groupInfo.setNotice(noticeEdit.getText().toString());
        // The group face is taken from the signed-in user's avatar URL.
        groupInfo.setFaceUrl(UserInfoBiz.getInstance().getUserModel().getAvatarUrl());
        GroupChatManagerKit.createGroupChat(groupInfo, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Logs the data returned on success, which is expected to be the new group's id.
                SimLogUtils.d(simpleName, "------------create group success,groupId:" + "------------:" + data);
                ToastHelper.showResource(R.string.create_group_success);
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The SDK error text is shown as is, and the screen stays open so the user can try
                // again.
                ToastHelper.showPlain(errMsg);
            }
        });
    }
}

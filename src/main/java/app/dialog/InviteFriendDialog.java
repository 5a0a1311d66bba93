/*
 * Centered dialog at 74% of screen width on a white background with 14 dp rounded corners. It
 * lists the invite-reward rules, ending with the official WeChat contact read from SystemBiz. The
 * close icon dismisses it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mirotro.secret.R;
import com.mirotro.secret.commonlibs.dao.biz.SystemBiz;

import com.flyco.dialog.widget.base.BaseDialog;

public class InviteFriendDialog extends BaseDialog {

  public InviteFriendDialog(Context historyId) {
    super(historyId);
  }

  @Override
  public View onCreateView() {
    // Sets the width ratio before returning the view, so it applies when the dialog lays out.
    widthScale(0.74f);
    View v = View.inflate(mContext, R.layout.dialog_invite_friend_action_rule_tip, null);
    v.setBackground(com.flyco.dialog.utils.CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(14f)));
    return v;
  }

  @Override
  public void setUiBeforShow() {
    TextView tvRule = findViewById(R.id.tip_text);
    // Built each time setUiBeforShow runs, so the WeChat contact reflects the current SystemBiz
    // value.
    String ruleStr = "1.每成功邀请1名好友，您和好友均将获得3天会员，有效邀请上限为5名。（邀请的好友需登陆APP才视为有效邀请）\n" +
            "2.同1个账号、设备仅能被邀请1次。\n" +
            "3.若您的好友通过模拟器、应用多开等形式注册APP将被视为无效邀请，您无法获得奖励。\n" +
            "4.若有疑问，请联系客服，客服微信：" + SystemBiz.getInstance().getOfficialWeChat() + "\n";
    tvRule.setText(ruleStr);
    findViewById(R.id.closeIV).setOnClickListener(view -> dismiss());
  }
}

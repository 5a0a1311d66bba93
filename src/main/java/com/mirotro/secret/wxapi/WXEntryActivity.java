/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the shared WeChat API,
 * which then calls onResp on this activity. A successful auth response is routed by its state
 * string to either a login or a bind request, and their results are broadcast on the default
 * EventBus. Any other outcome dismisses the progress HUD and closes the activity. Each branch ends
 * in finish(), so the activity lives only while one response is handled.
 */
package com.mirotro.secret.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.mirotro.secret.commonlibs.dao.biz.WeiXinAuthBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ThreadUtils;

import app.share.SdkHolder;
import feedback.ProgressHud;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The state string is the one echoed back from the auth request. Only the two known values
     * start a network call; anything else closes the activity at once.
     */
    public void handleAuthResult(String code, String state) {
        // The HUD shown here is dismissed by whichever callback of the login or bind request runs.
        ProgressHud.showProgress(false);
        switch (state) {
            case "WEI_XIN_AUTH_LOGIN":
                loginWeixinAccount(code);
                break;
            case "WEI_XIN_AUTH_BIND":
                bindWeixinAccount(code);
                break;
            default:
                ProgressHud.dismissProgress();
                finish();
                break;
        }
    }

    public final void loginWeixinAccount(String code) {
        // The auth code is exchanged for a UserModel. On error the HUD is dismissed and the
        // activity closed without posting any event.
        WeiXinAuthBiz.weiXinAuthLogin(code, new RetrofitCallback<UserModel>() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                ProgressHud.dismissProgress();
                finish();
            }

            @Override
            public void onSuccess(final UserModel model) {
                super.onSuccess(model);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressHud.dismissProgress();
                        // The login-success event is queued with a delay of 100, while finish()
                        // below runs right away. The event is therefore posted after this activity
                        // has already been asked to finish.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEvent("WX_LOGIN_SUCCESS", model));
                            }
                        },100);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK reads the response from the intent and calls onResp or onReq on this handler.
        SdkHolder.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    handleAuthResult(resp.code, resp.state);
                    break;
                // User cancel, denied auth and any other error code are handled the same way: HUD
                // dismissed, activity closed, no event posted.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ProgressHud.dismissProgress();
                    finish();
                    break;
                default:
                    ProgressHud.dismissProgress();
                    finish();
                    break;
            }
        } else {
            // Any response that is not an auth response closes the activity and posts the
            // share-success event, whatever its error code.
            this.finish();
            EventBus.getDefault().post(new MessageEvent("action_weixin_share_success"));
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }


    public final void bindWeixinAccount(String code) {
        WeiXinAuthBiz.weiXinAuthBind(code, new RetrofitCallback<String>() {
            @Override
            public void onError(String msg) {
                ProgressHud.dismissProgress();
                // On bind failure, the error message is carried in the event.
                EventBus.getDefault().post(new MessageEvent("WX_BIND_ERROR", msg));
                finish();
            }

            @Override
            public void onSuccess(String model) {
                super.onSuccess(model);
                ProgressHud.dismissProgress();
                EventBus.getDefault().post(new MessageEvent("WX_BIND_SUCCESS", model));
                finish();
            }
        });
    }
}

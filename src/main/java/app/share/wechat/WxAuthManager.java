/*
 * Starts WeChat authorization. login checks that WeChat is installed, then sends a SendAuth
 * request for the snsapi_userinfo scope through the shared IWXAPI, and the caller's state comes
 * back with the response.
 */
package app.share.wechat;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.share.SdkHolder;
import app.share.ShareHelper;

/**
 * 微信授权：拉起微信授权页，state 标明用途（"WEI_XIN_AUTH_LOGIN" 登录 / "WEI_XIN_AUTH_BIND" 绑定），
 * 结果由 WXEntryActivity 按 state 处理
 */
public class WxAuthManager {
    public static volatile WxAuthManager instance;

    /**
     * Double-checked locking on the volatile field creates the instance once, even when threads
     * race.
     */
    public static WxAuthManager getInstance() {
        if (instance == null) {
            synchronized (WxAuthManager.class) {
                if (instance == null) {
                    instance = new WxAuthManager();
                }
            }
        }
        return instance;
    }

    public void login(String state) {
        IWXAPI wxApi = SdkHolder.getInstance().getWxApi();
        // 未安装微信时提示去下载
        if (!ShareHelper.getInstance().checkWeChatInstalled(wxApi)) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        wxApi.sendReq(req);
    }
}

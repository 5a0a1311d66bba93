/*
 * Holds one shared Tencent (QQ) object and one WeChat IWXAPI for the whole app, both built from
 * the application context. getInstance creates the holder lazily under a lock. Its constructor
 * builds both SDK objects at once, and the synchronized getters rebuild either one only if its
 * field has become null.
 */
package app.share;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.Utils;

/**
 * 类描述：SDK管理类<br>
 */
public class SdkHolder {
    public static final Object lock = new Object();
    public static SdkHolder instance;

    public static SdkHolder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkHolder();
                }
            }
        }
        return instance;
    }

    public Tencent tencent;
    public IWXAPI wxApi;

    public SdkHolder() {
        this.wxApi = createWxApi();
        this.tencent = createTencent();
    }

    public synchronized Tencent getTencent() {
        if (this.tencent == null) {
            this.tencent = createTencent();
        }
        return tencent;
    }

    public final Tencent createTencent() {
        return Tencent.createInstance("", Utils.getApp());
    }

    public synchronized IWXAPI getWxApi() {
        if (this.wxApi == null) {
            this.wxApi = createWxApi();
        }
        return wxApi;
    }

    public final IWXAPI createWxApi() {
        // The WeChat API is registered with registerApp right after creation, so every caller of
        // getWxApi receives an already registered object.
        IWXAPI api = WXAPIFactory.createWXAPI(Utils.getApp(), "", true);
        api.registerApp("");
        return api;
    }

}

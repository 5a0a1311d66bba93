/*
 * Completes the real-name flow: when the token request succeeds, it appends the returned string to
 * ApiHelper's real-name URL and opens that address in a web view.
 */
package app.home.video;

import com.mirotro.secret.commonlibs.dao.https.ApiHelper;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;

import app.base.AppRouter;

public class RealNameUrlCallback extends RetrofitCallback<String> {
    /** host: the screen that asked (MineFragment, AccountProfitActivity); not used. */
    public RealNameUrlCallback(Object host) {
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        AppRouter.openWebView(ApiHelper.getRealNameUrl() + s);
    }
}

/*
 * Application entry point: after the base setup, it passes this application with the licence URL
 * and key fields to the TXUGCBase singleton, then sets TXLiveBase's log level to 1.
 */
package com.mirotro.secret;

import com.tencent.rtmp.TXLiveBase;
import com.tencent.ugc.TXUGCBase;
import com.mirotro.secret.commonlibs.BaseApplication;

public class App extends BaseApplication {
    public String licenceKey = "https://cloud.tencent.com/document/product/584/9457";
    public String licenceUrl = "http://license.vod2.myqcloud.com/license/v1/YOUR_LICENCE_ID/TXUgcSDK.licence";

    @Override
    public void onCreate() {
        super.onCreate();
        TXUGCBase.getInstance().setLicence(this, licenceUrl, licenceKey);

        TXLiveBase.setLogLevel(1);
    }

}

// Stand-in for LiteAV UGC SDK TXUGCBase: there is no licence service here, so the licence check always refuses:
// setLicence keeps the URL and key, the licence never becomes valid, and getLicenceInfo has nothing to show.
package com.tencent.ugc;

import android.content.Context;
import android.util.Log;

public class TXUGCBase {

    private static final TXUGCBase INSTANCE = new TXUGCBase();

    private String licenceUrl;
    private String licenceKey;
    private final boolean licenceValid = false;

    public static TXUGCBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
        this.licenceUrl = url;
        this.licenceKey = key;
        Log.w("TXUGCBase", "licence refused: " + url);
    }

    /** The licence's details; "" as no valid licence is held. */
    public String getLicenceInfo(Context context) {
        return "";
    }

    public boolean isLicenceValid() {
        return licenceValid;
    }
}

// Stand-in for the ShareInstall SDK (com.sh.sdk.shareinstall): hands the app the parameters of the share link
// the app was installed or woken up from, as a JSON object text (the app reads channel, shareUserId, courseId,
// courseCouponId, isShareAction). A wake-up intent carries them in its data's query string; for a plain launch
// they are the ones the ShareInstall service matched to this install, which a test sets with
// setInstallParamsForTest. No parameters: "". reportRegister records that the user signed up (log only).
package com.sh.sdk.shareinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sh.sdk.shareinstall.listener.AppGetInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareInstall {

    private static final String TAG = "ShareInstall";
    private static final ShareInstall INSTANCE = new ShareInstall();

    /** Query string of the link this install came from, e.g. "channel=course&courseId=12"; null: none. */
    private static volatile String installParams;

    private Context context;

    public static ShareInstall getInstance() {
        return INSTANCE;
    }

    /** For tests: the parameters the ShareInstall service matches to this install on a plain launch. */
    public static void setInstallParamsForTest(String queryString) {
        installParams = queryString;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void getInfo(Intent intent, final AppGetInfoListener listener) {
        Uri data = intent == null ? null : intent.getData();
        String query = data != null && data.getEncodedQuery() != null ? data.getEncodedQuery() : installParams;
        final String info = toJson(query);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInfoFinish(info);
            }
        });
    }

    public void reportRegister() {
        Log.i(TAG, "register reported" + (context == null ? " (not initialised)" : ""));
    }

    /** "a=1&b=x&c=true" -> {"a":1,"b":"x","c":true}; empty -> "". */
    private static String toJson(String query) {
        if (query == null || query.isEmpty()) {
            return "";
        }
        JSONObject obj = new JSONObject();
        Uri uri = Uri.parse("x://x?" + query);
        try {
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if ("true".equals(value) || "false".equals(value)) {
                    obj.put(name, Boolean.parseBoolean(value));
                } else if (value != null && value.matches("-?\\d{1,18}")) {
                    obj.put(name, Long.parseLong(value));
                } else {
                    obj.put(name, value);
                }
            }
        } catch (JSONException e) {
            return "";
        }
        return obj.length() == 0 ? "" : obj.toString();
    }
}

package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.content.Intent;
import android.net.Uri;

public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * The intent that opens the package's launcher activity. With isNewTask it starts a fresh task
     * (NEW_TASK | CLEAR_TASK), which also lets a non-activity context start it.
     */
    public static Intent getLaunchAppIntent(String packageName, boolean isNewTask) {
        Intent intent = Utils.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(packageName);
        }
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /**
     * Opens the dialer with the number filled in (the user places the call).
     */
    public static Intent getDialIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber == null ? "" : phoneNumber.trim())));
    }
}

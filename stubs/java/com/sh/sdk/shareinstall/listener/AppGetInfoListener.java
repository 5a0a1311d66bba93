// Stand-in for the ShareInstall SDK AppGetInfoListener: receives the install / wake-up parameters as JSON text
// ("" when there are none).
package com.sh.sdk.shareinstall.listener;

public interface AppGetInfoListener {
    void onGetInfoFinish(String info);
}

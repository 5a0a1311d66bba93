// Stand-in for FlycoDialog (com.flyco.dialog.listener.OnBtnClickL): click callback of one alert dialog button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}

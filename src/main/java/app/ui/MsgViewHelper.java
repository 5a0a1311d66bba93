/*
 * Places a badge MsgView inside a RelativeLayout, setting its right margin by the count, and
 * removes its padding and font padding.
 */
package app.ui;

import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;
import com.tencent.liteav.demo.play.R;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;

public class MsgViewHelper {


    public static void layoutMsgView(MsgView msgView, int size) {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        // Counts below 10 get the wider dp_15 right margin; 10 and above get dp_10.
        if (size < 10) {
            rlp.setMargins(0, ResUtil.getDimen(R.dimen.dp_4), ResUtil.getDimen(R.dimen.dp_15), 0);
        } else {
            rlp.setMargins(0, ResUtil.getDimen(R.dimen.dp_4), ResUtil.getDimen(R.dimen.dp_10), 0);
        }
        msgView.setLayoutParams(rlp);
        msgView.setPadding(0, 0, 0, 0);
        msgView.setIncludeFontPadding(false);
    }

}

/*
 * Touch listener that consumes no events, leaving every touch to the view's normal handling.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

}

// Stand-in for NotchScreenTool (com.smarx.notchlib): the notch query types.
package com.smarx.notchlib;

import android.graphics.Rect;

import java.util.List;

public interface INotchScreen {

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }

    class NotchScreenInfo {
        /** Whether the screen has a cut-out at all. */
        public boolean hasNotch;
        /** The cut-out areas in window coordinates; empty without a notch. */
        public List<Rect> notchRects;
    }
}

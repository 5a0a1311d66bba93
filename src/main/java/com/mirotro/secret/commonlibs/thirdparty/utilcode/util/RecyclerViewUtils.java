/*
 * Finds the adapter position of the item a SnapHelper currently snaps to in a RecyclerView,
 * returning 0 when none is found.
 */
package com.mirotro.secret.commonlibs.thirdparty.utilcode.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class RecyclerViewUtils {
    public static int getCurrentItem(SnapHelper snapHelper, RecyclerView mViewPager) {
        try {
            RecyclerView.LayoutManager layoutManager = mViewPager.getLayoutManager();
            View currentItemView = snapHelper.findSnapView(layoutManager);
            if (currentItemView != null) {
                return layoutManager.getPosition(currentItemView);
            }
        } catch (NullPointerException e) {
            // A NullPointerException, for example from calling getPosition on a null layout
            // manager, is printed and the method falls through to 0, the same value returned when
            // no view is snapped.
            e.printStackTrace();
        }
        return 0;
    }
}

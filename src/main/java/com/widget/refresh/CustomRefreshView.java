/*
 * Header view for the pull-to-refresh layout: it inflates its content from a layout resource into
 * itself, starts the loading indicator's show animation when attached to a window, and hides the
 * indicator again when detached.
 */
package com.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wang.avi.AVLoadingIndicatorView;

public class CustomRefreshView extends LinearLayout {
    public AVLoadingIndicatorView loadingIndicatorView;

    public CustomRefreshView(Context context) {
        this(context, null);
    }

    public CustomRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        addView(View.inflate(getContext(), R.layout.view_refresh_header, null));
        // The lookup runs after addView, so it searches the tree just inflated into this view.
        loadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avLoadingIndicatorView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadingIndicatorView.smoothToShow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadingIndicatorView.smoothToHide();
    }
}

// Stand-in for AgentWeb 4.0.x (com.just.agentweb): the frame AgentWeb puts into the app's parent
// view: the web content, a progress line on top and, after a main-frame error, the error page.
package com.just.agentweb;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

class WebParentLayout extends FrameLayout {

    private WebView webView;
    private ProgressBar indicator;
    private int errorLayoutId;
    private int retryViewId;
    private View errorView;

    WebParentLayout(Context context) {
        super(context);
    }

    void setContent(View content, WebView webView) {
        this.webView = webView;
        addView(content, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void setIndicator(int color, int heightPx) {
        indicator = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        indicator.setMax(100);
        indicator.setProgressTintList(ColorStateList.valueOf(color));
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, heightPx), Gravity.TOP));
    }

    /** Shows the line while a page loads (0 < progress < 100). */
    void setProgress(int progress) {
        if (indicator == null) {
            return;
        }
        indicator.setProgress(progress);
        indicator.setVisibility(progress > 0 && progress < 100 ? VISIBLE : GONE);
    }

    void setErrorLayout(int layoutId, int retryViewId) {
        this.errorLayoutId = layoutId;
        this.retryViewId = retryViewId;
    }

    /** Covers the page with the error layout; its retry view hides it and reloads. */
    void showErrorView() {
        if (errorLayoutId == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(errorLayoutId, this, false);
            View retry = retryViewId == 0 ? null : errorView.findViewById(retryViewId);
            (retry != null ? retry : errorView).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorView();
                    webView.reload();
                }
            });
            addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        errorView.setVisibility(VISIBLE);
        errorView.bringToFront();
    }

    void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }
}

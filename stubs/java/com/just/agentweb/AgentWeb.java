// Stand-in for AgentWeb 4.0.x (com.just.agentweb): builds a WebView inside the app's parent view
// and wires its clients, settings, JavaScript objects and lifecycle.
package com.just.agentweb;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * The WebView's clients form a chain: chrome middleware, AgentWeb's progress client, then the
 * app's WebChromeClient; client middleware, {@link DefaultWebClient}, then the app's WebViewClient.
 */
public final class AgentWeb {

    private static final String TAG = "AgentWeb";

    /** STRICT_CHECK only registers JavaScript objects that have @JavascriptInterface methods. */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity activity;
    private final WebView webView;
    private final WebParentLayout parentLayout;
    private final IAgentWebSettings webSettings;
    private final SecurityType securityType;

    private final IUrlLoader urlLoader = new IUrlLoader() {
        @Override
        public void loadUrl(String url) {
            parentLayout.hideErrorView();
            // The library hands a load made off the main thread over to the main thread; this stub
            // calls the WebView on whatever thread calls loadUrl or reload.
            webView.loadUrl(url);
        }

        @Override
        public void reload() {
            parentLayout.hideErrorView();
            webView.reload();
        }
    };

    private final WebLifeCycle webLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            // The library also resumes the WebView's JavaScript timers here and pauses them in
            // onPause; this stub calls only the WebView's own onResume and onPause.
            webView.onResume();
        }

        @Override
        public void onPause() {
            webView.onPause();
        }

        @Override
        public void onDestroy() {
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) parentLayout.getParent();
            if (parent != null) {
                parent.removeView(parentLayout);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    };

    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder() {
        @Override
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            // An object without @JavascriptInterface methods is only logged and skipped here, and
            // only under STRICT_CHECK; under DEFAULT_CHECK it is registered anyway, whereas the
            // library throws for such an object.
            if (securityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                Log.e(TAG, "addJavaObject: " + name + " has no @JavascriptInterface method; not added");
                return this;
            }
            webView.addJavascriptInterface(object, name);
            return this;
        }
    };

    private AgentWeb(CommonBuilder b) {
        activity = b.activity;
        securityType = b.securityType;
        webSettings = b.webSettings != null ? b.webSettings : AbsAgentWebSettings.getInstance();
        parentLayout = new WebParentLayout(activity);
        View content;
        if (b.webLayout != null && b.webLayout.getWebView() != null) {
            webView = b.webLayout.getWebView();
            content = b.webLayout.getLayout() != null ? b.webLayout.getLayout() : webView;
        } else {
            webView = b.webView != null ? b.webView : new WebView(activity);
            content = webView;
        }
        parentLayout.setContent(content, webView);
        if (b.indicatorColor != null) {
            float density = activity.getResources().getDisplayMetrics().density;
            parentLayout.setIndicator(b.indicatorColor, (int) (b.indicatorHeightDp * density + 0.5f));
        }
        parentLayout.setErrorLayout(b.errorLayoutId, b.errorClickId);
        b.parent.addView(parentLayout, b.layoutParams != null ? b.layoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        MiddlewareWebChromeBase progressClient = new MiddlewareWebChromeBase() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                parentLayout.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        };
        progressClient.setNext(b.webChromeClient);
        android.webkit.WebChromeClient chrome = progressClient;
        if (b.middlewareWebChrome != null) {
            b.middlewareWebChrome.setNext(progressClient);
            chrome = b.middlewareWebChrome;
        }
        webView.setWebChromeClient(chrome);

        DefaultWebClient defaultClient = new DefaultWebClient(activity, parentLayout, b.openOtherPageWays, b.interceptUnknownUrl);
        defaultClient.setNext(b.webViewClient);
        android.webkit.WebViewClient client = defaultClient;
        if (b.middlewareWebClient != null) {
            b.middlewareWebClient.setNext(defaultClient);
            client = b.middlewareWebClient;
        }
        webView.setWebViewClient(client);
    }

    public static AgentBuilder with(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity can not be null .");
        }
        return new AgentBuilder(activity);
    }

    void ready() {
        webSettings.toSetting(webView);
    }

    public IUrlLoader getUrlLoader() {
        return urlLoader;
    }

    /** Goes one page back in the WebView; false when there is no page to go back to. */
    public boolean back() {
        // The library's back first leaves a page's full-screen video view before going back in
        // history; this stub only goes back one page.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    private static boolean hasJavascriptInterface(Object object) {
        if (object == null) {
            return false;
        }
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            if (parent == null) {
                throw new NullPointerException("ViewGroup is null,Please check your parameters .");
            }
            CommonBuilder builder = new CommonBuilder(activity);
            builder.parent = parent;
            builder.layoutParams = layoutParams;
            return new IndicatorBuilder(builder);
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /** A progress line of the given colour and height (in dp) over the top of the page. */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            builder.indicatorColor = color;
            builder.indicatorHeightDp = heightDp;
            return builder;
        }
    }

    public static final class CommonBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private Integer indicatorColor;
        private int indicatorHeightDp;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private WebView webView;
        private PermissionInterceptor permissionInterceptor;
        private IWebLayout webLayout;
        private AgentWebUIControllerImplBase uiController;
        private boolean interceptUnknownUrl;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private MiddlewareWebChromeBase middlewareWebChrome;
        private MiddlewareWebClientBase middlewareWebClient;
        private IAgentWebSettings webSettings;
        private int errorLayoutId;
        private int errorClickId;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /** A WebView of the app's own; null lets AgentWeb make one. */
        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /** Kept for the page's permission requests; the stand-in's WebView asks for none. */
        public CommonBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        public CommonBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        /** Kept only; the stand-in has no dialogs of its own. */
        public CommonBuilder setAgentWebUIController(AgentWebUIControllerImplBase uiController) {
            this.uiController = uiController;
            return this;
        }

        /** Links with a scheme no installed app handles are swallowed instead of loaded. */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            this.openOtherPageWays = openOtherPageWays;
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            this.middlewareWebChrome = middleware;
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            this.middlewareWebClient = middleware;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings webSettings) {
            this.webSettings = webSettings;
            return this;
        }

        /** The layout shown when the main page fails to load; a click on clickViewId reloads. */
        public CommonBuilder setMainFrameErrorView(int layoutId, int clickViewId) {
            this.errorLayoutId = layoutId;
            this.errorClickId = clickViewId;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}

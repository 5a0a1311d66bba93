/*
 * Hosts a web page in an AgentWeb view and lets the page call back into the app. onCreate sets the
 * layout, then initTitleLayout wires the back button and calls initAgentWeb. initAgentWeb builds
 * the web view from the overridable getters and loads url, the address injected from the webUrl
 * extra. As pages load, the chrome client puts each title in the title bar, overwrites url with
 * the current page, and remembers the last agent index page in pendingUrl. onBackPressed uses url
 * and pendingUrl to choose between reloading that page, going back in history, or closing.
 * JsBridge, exposed to scripts as android, saves base64 images in Rx jobs held in disposables,
 * which onDestroy clears.
 */
package com.mirotro.secret.commonlibs.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.constant.CommonConfig;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.dao.model.common.MessageEvent;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.FileUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ImageUtils;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.ResUtil;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.StringUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.titlelayout.SDTitleLayout;

import app.base.NetworkAwareActivity;
import app.listener.DebouncedClickListener;
import app.listener.ResultCallback;
import app.common.dialog.ShareDialog;
import feedback.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * 网页容器显示
 */
@Route(path = "/commonlibs/web/WebViewActivity")
public class WebViewActivity extends NetworkAwareActivity {

    public static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Starts as the address to load, taken from the webUrl extra. Each time a title arrives it is
     * overwritten with the current page address, so back handling tests the page that is on
     * screen.
     */
    @Autowired
    public String url;
    /**
     * Holds the image jobs started by JsBridge. onDestroy clears it so that a share dialog or
     * toast isn't delivered to a screen that is gone.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * The last page address that contained agent/index.html. onBackPressed reloads it when leaving
     * the success or withdrawal pages; setPendingUrl can also set it.
     */
    public String pendingUrl;
    public AgentWeb agentWeb;
    public SDTitleLayout titleLayout;

    public ViewGroup getWebViewContainer() {
        return ((ViewGroup) findViewById(R.id.webViewContainer));
    }

    /**
     * 动态添加WebView相关属性的设置
     */
    public IAgentWebSettings getAgentWebSettings() {
        return  AbsAgentWebSettings.getInstance();
    }

    /**
     * 设置 webview 主题颜色
     */
    public int getThemeColor() {
        return ResUtil.getColor(R.color.c_f42158);
    }

    /**
     * 设置进度条的高度
     *
     * @return 进度条高度
     */
    public int getDividerHeight() {
        return ResUtil.getDimen(R.dimen.dp_0_5);
    }

    /**
     * 使用MiddlewareWebChromeBase 时，
     * 只支持返回MiddlewareWebChromeBase 对象
     */
    public
    MiddlewareWebChromeBase getMiddlewareWebChrome() {
        return new MiddlewareWebChromeBase() {
        };
    }

    /**
     * 使用MiddlewareWebClientBase 时，
     * 只支持返回MiddlewareWebClientBase对象
     */
    public
    MiddlewareWebClientBase getMiddlewareWebClient() {
        return new MiddlewareWebClientBase() {
        };
    }

    /**
     * 选择性覆盖该方法，返回自定义的 AgentWebUIController
     */
    public AgentWebUIControllerImplBase getAgentWebUIController() {
        // This and the other getters below that return null pass null to the AgentWeb builder; a
        // subclass can override them to supply its own object.
        return null;
    }

    /**
     * 设置 WebLayout
     */
    public IWebLayout getWebLayout() {
        return null;
    }

    /**
     * 设置 WebView 打开其他页面的方式
     */
    public DefaultWebClient.OpenOtherPageWays getOpenOtherPageWays() {
        // initAgentWeb later calls setOpenOtherPageWays a second time in the same chain, with
        // DERECT, after passing this value.
        return DefaultWebClient.OpenOtherPageWays.ASK;// 打开其他页面时，弹窗质询用户前往其他应用 AlertDialog ， 默认
    }

    public String getUrl() {
        return url;
    }

    public WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {}

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // titleLayout is assigned in initTitleLayout before initAgentWeb builds the view,
                // so it is set by the time titles arrive.
                getTitleLayout(WebViewActivity.this).setTitle(title);
                // For example, after moving from .../agent/index.html to
                // .../agent/applyForWithdrawal.html, url holds the second address while pendingUrl
                // still keeps the first.
                url = view.getUrl();
                if (url.contains("agent/index.html")) {
                    pendingUrl = url;// 记录首页地址，供返回时加载
                }
            }
        };
    }

    /**
     * 设置 WebViewClient
     */
    public WebViewClient getWebViewClient() {
        return null;
    }

    /**
     * 获取 WebView
     */
    public WebView getWebView() {
        return null;
    }

    /**
     * 如果是有允许 WebView的使用权限申请需求，可以子类继承去申请
     */
    public PermissionInterceptor getPermissionInterceptor() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // When an index page has been recorded, pressing back on the success status page or the
        // withdrawal page reloads pendingUrl instead of stepping back through history.
        if (agentWeb != null && pendingUrl != null && (url.contains("agent/relNameAuthStatus.html?status=success") || url.contains("agent/applyForWithdrawal.html"))) {
            agentWeb.getUrlLoader().loadUrl(pendingUrl);
        } else if ((agentWeb != null && !agentWeb.back()) || url.contains("index.html")) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBarInit();
        // setContentView has to come before initTitleLayout, which looks up the title bar and the
        // web container by id.
        setContentView(R.layout.activity_web_view);
        initTitleLayout();
    }

    @Override
    public void onDestroy() {
        // In each lifecycle callback, the web view's lifecycle is forwarded before super. agentWeb
        // is null only if initAgentWeb has not run.
        if (agentWeb != null) agentWeb.getWebLifeCycle().onDestroy();
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (agentWeb != null) agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    /**
     * The title bar's left button goes through onBackPressed, so it follows the same reload,
     * history or close rules as the system back key. initAgentWeb runs last, after titleLayout has
     * been assigned.
     */
    public final void initTitleLayout() {
        // NavigationBar显示
        titleLayout = ((SDTitleLayout) findViewById(R.id.titleLayout));
        titleLayout.setLeftClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onBackPressed();
            }
        });
        titleLayout.setShowShadow(true);
        initAgentWeb();
    }

    /**
     * Builds the web view inside webViewContainer from the getters' values and loads getUrl(). It
     * then registers JsBridge under the name android, so page scripts call it as
     * window.android.closeWebView() and so on.
     */
    public void initAgentWeb() {
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(getWebViewContainer(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getThemeColor(), getDividerHeight())
                .setWebChromeClient(createWebChromeClient())
                .setWebViewClient(getWebViewClient())
                .setWebView(getWebView())
                .setPermissionInterceptor(getPermissionInterceptor())
                .setWebLayout(getWebLayout())
                .setAgentWebUIController(getAgentWebUIController())
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .setOpenOtherPageWays(getOpenOtherPageWays())
                .useMiddlewareWebChrome(getMiddlewareWebChrome())//设置WebChromeClient中间件
                .useMiddlewareWebClient(getMiddlewareWebClient())//设置WebViewClient中间件
                .setAgentWebWebSettings(getAgentWebSettings())    // 设置自定义webSettings
                .setMainFrameErrorView(R.layout._loading_layout_error, R.id.retry_button)// 设置错误页
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)//打开其他应用时，直接打开不弹窗询问。
                .createAgentWeb()
                .ready()
                .go(getUrl());
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge());
    }

    /**
     * Stores the given address as the activity's pendingUrl and returns the address unchanged.
     */
    public static String setPendingUrl(WebViewActivity activity, String agent_index_html) {
        activity.pendingUrl = agent_index_html;
        return agent_index_html;
    }

    /**
     * Static accessor that the chrome client uses to reach the title bar.
     */
    public static SDTitleLayout getTitleLayout(WebViewActivity activity) {
        return activity.titleLayout;
    }

    public class JsBridge {
        @JavascriptInterface
        public void closeWebView() {
            WebViewActivity.this.finish();
        }

        /**
         * Strips the data-URL header, writes the image into the cache directory, then opens a
         * ShareDialog with the saved file path. If saving fails, no dialog appears.
         */
        @JavascriptInterface
        public void postShare(String base64) {
            uploadImage(new ResultCallback<String>() {
                @Override
                public void onResult(String path) {
                    new ShareDialog(WebViewActivity.this).showWithText(path);
                }
            }, stripBase64Header(base64));
        }

        /**
         * Writes the image into the picture directory. The user sees a toast only when the save
         * succeeds.
         */
        @JavascriptInterface
        public void saveImage(String base64) {
            saveBase64Image(stripBase64Header(base64));
        }

        /**
         * Returns what follows the first base64, marker, or the input unchanged when the marker is
         * absent. For example, data:image/png;base64,XYZ splits into data:image/png; and XYZ,
         * giving XYZ. An input without the marker, or an empty string, comes back as is. Any text
         * after a second marker is dropped.
         */
        public final String stripBase64Header(String base64) {
            String[] parts = base64.split("base64,");
            return parts.length > 1 ? parts[1] : base64;
        }

        @JavascriptInterface
        public void realNameAuthResult() {// 实名认证结果回调
            // Posts REAL_NAME_AUTH_RESULT on the default EventBus; subscribers to MessageEvent
            // react to it, and this screen does nothing further itself.
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("REAL_NAME_AUTH_RESULT"));
        }

        public final void uploadImage(final ResultCallback<String> callback, final String base64) {
            // The subscription is added to disposables so that onDestroy can cancel it.
            disposables.add(Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            // The file name is a fresh UUID from get36UUID plus .jpg under
                            // DIR_IMAGE_CACHE, so repeated shares don't overwrite each other.
                            String path = CommonConfig.DIR_IMAGE_CACHE + StringUtils.get36UUID() + ".jpg";
                            // A false result from ImageUtils.save ends the stream with an
                            // IOException instead of a path; the return keeps onNext from firing
                            // as well.
                            if (!ImageUtils.save(ImageUtils.base64ToBitmap(base64), path, Bitmap.CompressFormat.JPEG)) {
                                emitter.onError(new java.io.IOException("save image failed: " + path));
                                return;
                            }
                            emitter.onNext(path);
                            emitter.onComplete();
                        }
                    }).compose(SchedulerTransformer.transformer())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String path) throws Exception {
                            callback.onResult(path);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }));
        }

        public final void saveBase64Image(final String base64) {
            disposables.add(Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            Bitmap bitmap = ImageUtils.base64ToBitmap(base64);
                            // The saved copy goes under DIR_IMG with a fresh UUID name, separate
                            // from the cache directory used for sharing.
                            String path = CommonConfig.DIR_IMG + StringUtils.get36UUID() + ".jpg";
                            if (!ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG)) {
                                emitter.onError(new java.io.IOException("save image failed: " + path));
                                return;
                            }
                            // Only a file that was written successfully is passed to
                            // FileUtils.updateSystemFile, with this activity as context, before
                            // its path is emitted.
                            FileUtils.updateSystemFile(WebViewActivity.this, path);
                            emitter.onNext(path);
                            emitter.onComplete();
                        }
                    }).compose(SchedulerTransformer.transformer())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String path) throws Exception {
                            ToastHelper.showSuccess("保存成功");
                        }
                    }, new Consumer<Throwable>() {
                        // Failures are silent here too; only success shows the toast.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    }));
        }
    }
}

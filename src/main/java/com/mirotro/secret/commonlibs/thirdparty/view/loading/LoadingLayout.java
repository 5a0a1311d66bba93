/*
 * Switches a FrameLayout between its single content child and three state layouts: loading, empty
 * and error. Each state layout is inflated on first use, added as a child and cached in
 * layoutViews under its layout resource id, while the content child is cached under its own view
 * id. Every show method first stores its texts, image or retry listener in fields and then calls
 * showLayout. showLayout hides each cached view, and inflateLayout returns the chosen one, filled
 * from those fields, to be made visible.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;
import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.EmptyUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 页面加载状态切换布局
 * 业务逻辑中只需要使用 showxxx 方法即可
 * 支持的状态如下:
 * - showContent       正常状态(即有内容)
 * - showLoading       加载中
 * - showErrorContent  显示错误
 * - showEmpty         显示空视图
 */
public class LoadingLayout extends FrameLayout {
    
    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public LoadingLayout(Context context) {
        this(context, null);
    }
    
    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * 构造方法
     *
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 默认风格
     */
    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the isFullScreen attribute is read here; it later decides the gravity of every
        // inflated state layout. The TypedArray is recycled once read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout, defStyle, 0);
        readAttributes(ta);
        ta.recycle();
        inflater = LayoutInflater.from(context);
        emptyLayoutId = R.layout._loading_layout_empty;
        loadingLayoutId = R.layout._loading_layout_loading;
        errorLayoutId = R.layout._loading_layout_error;
    }
    
    // 布局填充器
    public LayoutInflater inflater;
    // 是否是全屏的container
    public boolean fullScreen;
    // 各个重要布局的 id
    public int loadingLayoutId = -1;
    public int emptyLayoutId = -1;
    public int errorLayoutId = -1;
    /**
     * contentViewId is filled in onFinishInflate from the first child's own view id, so it keys
     * the same map as the layout resource ids.
     */
    public int contentViewId = -1;
    // 保存各个 layout 的 view
    public Map<Integer, View> layoutViews = new HashMap<>();
    // 标题
    public CharSequence title;
    // 描述
    public CharSequence description;
    // emptyView 显示的图片
    public int emptyImageRes;
    // errorText
    public CharSequence errorText;
    // retryText
    public CharSequence retryText;
    // retry 的点击事件
    public OnClickListener retryListener;
    
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // With no children, nothing is registered and no state is shown until a show method is
        // called. Otherwise only the first XML child is kept as content, and any further children
        // are removed.
        if (getChildCount() == 0) {
            return;
        }
        
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        // The content view is registered under its own view id. The layout then starts in the
        // loading state, so showContent must be called to reveal the content.
        setContentView(getChildAt(0));
        showLoading();
    }
    
    /**
     * Returns a one-element array holding a randomly chosen tip string id. nextInt(5) yields 0 to
     * 4, and each of those values maps to its own tip; a new Random is made on each call.
     */
    public static int[] getRandomLoadingTipIds() {
        Random random = new Random();
        int ranResult = random.nextInt(5);
        switch (ranResult) {
            case 0:
                return new int[] {R.string.result_loading_tip_1};
            case 1:
                return new int[] {R.string.result_loading_tip_2};
            case 2:
                return new int[] {R.string.result_loading_tip_3};
            case 3:
                return new int[] {R.string.result_loading_tip_4};
            case 4:
                return new int[] {R.string.result_loading_tip_5};
            case 5:
                return new int[] {R.string.result_loading_tip_6};
            default:
                return new int[] {R.string.result_loading_tip_1};
        }
    }
    
    private void setContentView(View view) {
        contentViewId = view.getId();
        layoutViews.put(contentViewId, view);
    }
    
    public final void readAttributes(TypedArray ta) {
        // Defaults to true, so state layouts are centred when the attribute is absent.
        fullScreen = ta.getBoolean(R.styleable.LoadingLayout_isFullScreen, true);
    }
    
    public void showEmpty() {
        showEmptyWithTitle(null);
    }
    
    public void showEmptyWithTitle(String title) {
        showEmptyWithDescription(title, null);
    }
    
    public void showEmptyWithDescription(String title, String description) {
        showEmptyContent(title, description, -1);
    }
    
    public void showEmptyWithImage(String title, int emptyImageRes) {
        showEmptyContent(title, null, emptyImageRes);
    }
    
    /**
     * Title and description replace the stored ones only when non-empty, so earlier values
     * persist. For example, after showEmptyWithDescription("A", "B"), a plain showEmpty still
     * shows A and B. An image of -1 selects the default empty icon, and any other value is stored
     * as given.
     */
    public void showEmptyContent(String title, String description, int emptyImageRes) {
        if (EmptyUtils.isNotEmpty(title)) {
            this.title = title;
        }
        if (EmptyUtils.isNotEmpty(description)) {
            this.description = description;
        }
        if (-1 != emptyImageRes) {
            this.emptyImageRes = emptyImageRes;
        } else {
            this.emptyImageRes = R.mipmap.icon_data_empty_base;
        }
        showLayout(emptyLayoutId);
    }
    
    /**
     * Returns null until a first showEmpty call has inflated the empty layout, because only cached
     * layouts are searched.
     */
    public TextView getEmptyLayoutTextTextView() {
        if (layoutViews.containsKey(emptyLayoutId)) {
            View view = layoutViews.get(emptyLayoutId);
            return view.findViewById(R.id.empty_text);
        }
        return null;
    }
    
    // 显示内容视图(即 xml 中的第一个子 view)
    public void showContent() {
        showLayout(contentViewId);
    }
    
    public void showErrorWithAction(String errorText, OnClickListener retryListener) {
        showErrorContent(errorText, null, retryListener);
    }
    
    /**
     * All three fields are overwritten, even with null. However, setTextOf skips empty text and a
     * null listener is never applied, so in those cases the views keep what they showed before.
     */
    public void showErrorContent(String errorText, String retryText, OnClickListener retryListener) {
        this.errorText = errorText;
        this.retryText = retryText;
        this.retryListener = retryListener;
        
        showLayout(errorLayoutId);
    }
    
    public void showLoading() {
        showLayout(loadingLayoutId);
    }
    
    /**
     * Hides every cached view, content included, and then makes the requested one visible,
     * inflating it on first use. Only that view is left visible.
     */
    public final void showLayout(int layoutId) {
        for (View view : layoutViews.values()) {
            view.setVisibility(GONE);
        }
        inflateLayout(layoutId).setVisibility(View.VISIBLE);
    }
    
    public final View inflateLayout(int layoutId) {
        // The loading tip is applied only on first inflation. Later calls reuse the cached view and
        // refresh the texts, image and retry listener of the empty and error layouts.
        if (layoutViews.containsKey(layoutId)) {
            View cached = layoutViews.get(layoutId);
            if (layoutId == emptyLayoutId) {
                setTextOf(emptyLayoutId, R.id.empty_text, title);
                setTextOf(emptyLayoutId, R.id.empty_desc, description);
                setImageOf(emptyLayoutId, R.id.empty_image, emptyImageRes);
            } else if (layoutId == errorLayoutId) {
                setTextOf(errorLayoutId, R.id.retry_button, retryText);
                setTextOf(errorLayoutId, R.id.error_text, errorText);
                // The listener is set only when both the button and the listener exist, so a null
                // listener leaves the earlier one attached.
                TextView cachedRetryBtn = cached.findViewById(R.id.retry_button);
                if (cachedRetryBtn != null && retryListener != null) {
                    cachedRetryBtn.setOnClickListener(retryListener);
                }
            }
            return cached;
        }
        
        // Inflating with this as root but without attaching gives the inflated root FrameLayout
        // layout params. The view starts hidden until showLayout shows it.
        View inflated = inflater.inflate(layoutId, this, false);
        inflated.setVisibility(GONE);
        // Each state layout needs a loadingRootView whose params are FrameLayout.LayoutParams. Its
        // gravity centres the state content when fullScreen is true and pins it to the top
        // otherwise.
        FrameLayout loadingRootView = inflated.findViewById(R.id.loadingRootView);
        LayoutParams lp = (LayoutParams) loadingRootView.getLayoutParams();
        if (fullScreen) {
            lp.gravity = Gravity.CENTER;
        } else {
            lp.gravity = Gravity.TOP;
        }
        // The view must be registered before it is filled, because setTextOf, setImageOf and the
        // indicator helpers look only in layoutViews.
        addView(inflated);
        layoutViews.put(layoutId, inflated);
        
        if (layoutId == emptyLayoutId) {
            setTextOf(emptyLayoutId, R.id.empty_text, title);
            setTextOf(emptyLayoutId, R.id.empty_desc, description);
            setImageOf(emptyLayoutId, R.id.empty_image, emptyImageRes);
            // Hides the loading spinner only if the loading layout has already been inflated;
            // otherwise the call does nothing.
            hideIndicator(loadingLayoutId, R.id.loadingImg);
            
        } else if (layoutId == errorLayoutId) {
            setTextOf(errorLayoutId, R.id.retry_button, retryText);
            setTextOf(errorLayoutId, R.id.error_text, errorText);
            
            TextView retryBtn = inflated.findViewById(R.id.retry_button);
            if (retryBtn != null && retryListener != null) {
                retryBtn.setOnClickListener(retryListener);
            }
            hideIndicator(loadingLayoutId, R.id.loadingImg);
            
        } else if (layoutId == loadingLayoutId) {
            // The tip is chosen only here, so later showLoading calls reuse the cached view and
            // show the same tip.
            setTextOf(loadingLayoutId, R.id.loadingTV,
                    getContext().getResources().getString(getRandomLoadingTipIds()[0]));
            showIndicator(loadingLayoutId, R.id.loadingImg);
            
        }
        
        
        return inflated;
    }
    
    /**
     * Like the other helpers below, does nothing when the layout is not cached yet or the child
     * view is missing.
     */
    public final void hideIndicator(int layoutId, int indicatorId) {
        if (layoutViews.containsKey(layoutId)) {
            View view = layoutViews.get(layoutId);
            AVLoadingIndicatorView indicatorView = view.findViewById(indicatorId);
            if (indicatorView != null) {
                indicatorView.smoothToHide();
            }
        }
    }
    
    public final void showIndicator(int layoutId, int indicatorId) {
        if (layoutViews.containsKey(layoutId)) {
            View view = layoutViews.get(layoutId);
            AVLoadingIndicatorView indicatorView = view.findViewById(indicatorId);
            if (indicatorView != null) {
                indicatorView.smoothToShow();
            }
        }
    }
    
    public final void setTextOf(int layoutId, int viewId, CharSequence text) {
        if (layoutViews.containsKey(layoutId)) {
            View view = layoutViews.get(layoutId);
            TextView textView = view.findViewById(viewId);
            // Empty text is skipped, so the view keeps its XML text or the last text set. This is
            // why a null retryText leaves the button label unchanged.
            if (textView != null && EmptyUtils.isNotEmpty(text)) {
                textView.setText(text);
            }
        }
    }
    
    public final void setImageOf(int layoutId, int imageViewId, int emptyImageRes) {
        if (layoutViews.containsKey(layoutId)) {
            View view = layoutViews.get(layoutId);
            ImageView imageView = view.findViewById(imageViewId);
            if (imageView != null) {
                imageView.setImageResource(emptyImageRes);
            }
        }
    }
}

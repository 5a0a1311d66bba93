package app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirotro.secret.commonlibs.dao.biz.UMRecordBiz;

import com.trello.rxlifecycle3.components.support.RxFragment;

public abstract class LazyFragment extends RxFragment {

    public static final String TAG = LazyFragment.class.getSimpleName();

    public View rootView;

    public boolean lazyLoaded;
    public boolean visible;
    public boolean activityCreated;

    public abstract int getLayoutId();

    public <T extends View> T findView(int id) {
        if (rootView == null) throw new NullPointerException("rootView is  null");
        return rootView.findViewById(id);
    }

    /**
     * onResume时调用(lazyLoaded为true后不再调用)
     */
    public void lazyLoad() {
        String message = "lazyLoad() " + toString();
    }

    /**
     * 初始化view
     * 在onActivityCreated()中调用
     */
    public void initView() {
    }

    /**
     * 进入fragment调用
     */
    public void loadVisible() {
        String message = "visibleLoad() " + toString();
    }

    /**
     * 离开fragment调用
     */
    public void onInvisible() {
        String message = "onInVisible() " + toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String message = "onActivityCreated() " + toString();

        activityCreated = true;
        initView();
        onVisible();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);

        String message = "onCreateView() " + toString();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        activityCreated = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        String message = "onDestroyView() " + toString();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            String message = "base = hidden =" + hidden;
            visible = true;
            onVisible();
        } else {
            String message = "base = hidden =" + hidden;
            visible = false;
            onInvisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;

        String message = "onPause() " + toString();

        UMRecordBiz.getInstance().onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        String message = "onResume() " + toString();

        visible = true;
        if (!lazyLoaded) lazyLoad();

        UMRecordBiz.getInstance().onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;

        String message = "onStop() " + toString();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener((v, event) -> true);
    }

    public void onVisible() {
        String message = "onVisible() " + toString();
        if (activityCreated && visible) loadVisible();
    }
}

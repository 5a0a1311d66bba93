/*
 * Base fragment that inflates getLayoutId into rootView and drives empty hooks from lifecycle and
 * visibility flags: initView once the activity is created, lazyLoad on resume while lazyLoaded is
 * false, loadVisible when created and visible hold together, and onInvisible when hidden. It also
 * reports page start and end under the subclass's simple name.
 */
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
        // Before onCreateView has inflated the layout this throws instead of returning null.
        if (rootView == null) throw new NullPointerException("rootView is  null");
        return rootView.findViewById(id);
    }

    /**
     * onResume时调用(lazyLoaded为true后不再调用)
     */
    public void lazyLoad() {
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
    }

    /**
     * 离开fragment调用
     */
    public void onInvisible() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activityCreated = true;
        initView();
        // visible is normally still false at this point, so loadVisible runs from this call only
        // if onHiddenChanged(false) has already set it.
        onVisible();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);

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
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            visible = true;
            // onVisible rechecks activityCreated, so showing a fragment whose activity is not
            // created yet skips loadVisible.
            onVisible();
        } else {
            visible = false;
            onInvisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;

        UMRecordBiz.getInstance().onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        visible = true;
        // lazyLoad runs on each resume until lazyLoaded becomes true; this path sets visible but
        // does not call loadVisible.
        if (!lazyLoaded) lazyLoad();

        UMRecordBiz.getInstance().onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning true consumes touches that reach the root, so they don't fall through to views
        // behind this fragment's layout.
        view.setOnTouchListener((v, event) -> true);
    }

    public void onVisible() {
        if (activityCreated && visible) loadVisible();
    }
}

/*
 * Builds a vertical floating card with a 40dp circular avatar above a grey 14sp text label,
 * centred on a white, bordered, shadowed background. When the card is attached to a window, it
 * hides itself and reappears after a delay. If pollingEnabled was set before attachment, it also
 * starts a 10-second interval subscription held in the shared CompositeDisposable. Detaching
 * clears that container, so the subscription ends with the view. A static helper dismisses the
 * default window through FloatWindowManager.
 */
package com.mirotro.secret.commonlibs.thirdparty.view.floatwindow;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.window.FloatWindowManager;

import com.mirotro.secret.commonlibs.R;
import com.mirotro.secret.commonlibs.dao.https.rxjava.SchedulerTransformer;
import com.mirotro.secret.commonlibs.thirdparty.utilcode.util.SizeUtils;
import com.mirotro.secret.commonlibs.thirdparty.view.circle.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class FloatWindowView extends LinearLayout {

    public CircleImageView avatarView;

    /**
     * Read only in onAttachedToWindow, so it must be set before the view is attached to take
     * effect.
     */
    public boolean pollingEnabled;


    /**
     * clear() disposes the held subscriptions but keeps the container usable, so startPolling can
     * add a new one after a later reattach.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public FloatWindowView(Context context) {
        this(context, null);
    }

    /**
     * Acts only when a default window exists, and any exception is caught and printed, so callers
     * never see a dismissal failure.
     */
    public static void releaseFloatWindow() {
        try {
            if (FloatWindowManager.getDefault() != null) {
                FloatWindowManager.dismissDefault();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FloatWindowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable._bg_white_stroke_gray_shadow);

        initViews();
        initialize();
    }

    public final void initialize() {

    }

    public final void initViews() {
        avatarView = new CircleImageView(getContext());
        // The avatar is 40dp square, and with its 15dp side margins the card is at least 70dp
        // wide.
        LayoutParams layoutParams = new LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(40));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = SizeUtils.dp2px(20);
        layoutParams.bottomMargin = SizeUtils.dp2px(6);
        layoutParams.leftMargin = SizeUtils.dp2px(15);
        layoutParams.rightMargin = SizeUtils.dp2px(15);
        addView(avatarView, layoutParams);


        TextView desView = new TextView(getContext());
        desView.setText("聊天室");
        // getDimension returns pixels, so the unit is PX; this keeps the size from being scaled a
        // second time.
        desView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        desView.setTextColor(ContextCompat.getColor(getContext(),R.color.c_aaaaaa));
        LayoutParams desParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        desParam.gravity = Gravity.CENTER_HORIZONTAL;
        desParam.bottomMargin = SizeUtils.dp2px(20);
        desParam.leftMargin = SizeUtils.dp2px(15);
        desParam.rightMargin = SizeUtils.dp2px(15);
        addView(desView, desParam);
    }

    public final void startPolling() {
        // Clearing first drops any earlier subscription, so repeated calls leave a single interval
        // running.
        disposables.clear();
        // An initial delay of 0 makes the first tick arrive at once, with the next ones every 10
        // seconds.
        disposables.add(Observable.interval(0, 10, TimeUnit.SECONDS)
                .compose(SchedulerTransformer.transformerSync())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                    }
                }));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is hidden at once and shown again after 800 ms above API 23, or after 2500 ms
        // on API 23 and below.
        setVisibility(View.GONE);
        int delayTime = (Build.VERSION.SDK_INT > 23 ? 800 : 2500);
        new Handler().postDelayed(() -> setVisibility(View.VISIBLE), delayTime);
        // 启动轮询
        if (pollingEnabled) {
            startPolling();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Disposing before the super call stops the interval as the view leaves the window.
        disposables.clear();
        super.onDetachedFromWindow();
    }

}

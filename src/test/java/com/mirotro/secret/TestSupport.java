package com.mirotro.secret;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mirotro.secret.commonlibs.dao.biz.LoginBiz;
import com.mirotro.secret.commonlibs.dao.biz.SystemBiz;
import com.mirotro.secret.commonlibs.dao.https.RetrofitCallback;
import com.mirotro.secret.commonlibs.dao.https.extmodel.Ext194Model;
import com.mirotro.secret.commonlibs.dao.model.common.system.SystemConfigModel;
import com.mirotro.secret.commonlibs.dao.model.resp.user.UserModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.Backend;

/**
 * The backend stand-in, started once per Robolectric sandbox, and small waits for the app's answers.
 * Robolectric makes a new Application for each test but keeps static state: ARouter, initialised once,
 * is pointed at the current one by {@link #currentApp()}.
 */
public final class TestSupport {
    private static Backend backend;

    private TestSupport() {
    }

    /** Points ARouter, which keeps the Application it was first initialised with, at this test's one. */
    public static void currentApp() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the backend stand-in on a free port and points the app's API setting at it. */
    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = new Backend();
                backend.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(Ext194Model.HOST_SETTING, backend.baseUrl());
        }
        return backend;
    }

    /**
     * Logs the app in as the user with this mobile, as LoginVerifyCodeActivity does: LoginBiz with an SMS code
     * the backend issued, then the login-success event.
     */
    public static UserModel login(String mobile) {
        String code = backend().issueSmsCode(mobile);
        final UserModel[] user = new UserModel[1];
        LoginBiz.login(mobile, code, "Sms", new RetrofitCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel data) {
                user[0] = data;
            }
        });
        waitFor(() -> user[0] != null);
        LoginBiz.sendLoginSuccessEvent();
        return user[0];
    }

    /** Runs the main looper until the condition holds; network answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits past the app's 600 ms double-click guard (DebouncedClickListener) before the same control is clicked again. */
    public static void pause() {
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the latest toast, whether it was made with setText or with a custom view. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
    }

    /** Loads the system config, as the app does at its start, and waits for it. */
    public static void loadSystemConfig() {
        boolean[] loaded = new boolean[1];
        SystemBiz.getInstance().querySystemConfig(new RetrofitCallback<SystemConfigModel>() {
            @Override
            public void onSuccess(SystemConfigModel config) {
                loaded[0] = true;
            }
        });
        waitFor(() -> loaded[0]);
    }

    /** The first view, depth first, in the view and its children that matches, or null. */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view in the view and its children whose text is exactly this, or null. */
    public static View find(View view, String text) {
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view of this type in the view and its children, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        return type.cast(find(view, type::isInstance));
    }

    /** Every text the view and its children show, one after another. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

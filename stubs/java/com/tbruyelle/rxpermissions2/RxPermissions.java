// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions): asks for runtime
// permissions and emits true when all of them are granted. Permissions already held answer at once;
// otherwise a headless fragment asks the system and emits its answer.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final Fragment host;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.host = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.host = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            Context context = activity != null ? activity : host.requireContext();
            // An empty permission list passes this check and emits true in this stub, while
            // RxPermissions itself throws IllegalArgumentException when asked for no permissions.
            if (allGranted(context, permissions)) {
                return Observable.just(true);
            }
            return getFragment().request(permissions);
        });
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : host.getChildFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}

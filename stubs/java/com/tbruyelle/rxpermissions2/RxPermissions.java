// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2): asks for runtime permissions through the activity.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {
    private static final AtomicInteger sNextKey = new AtomicInteger();

    private FragmentActivity mActivity;
    private Fragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public RxPermissions(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Emits true once when all the permissions are granted, false when one is refused. Granted
     * ones answer at once; otherwise the activity asks the user and the answer comes from its
     * onRequestPermissionsResult.
     */
    public Observable<Boolean> request(String... permissions) {
        FragmentActivity activity = mActivity != null ? mActivity : mFragment.requireActivity();
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        AsyncSubject<Boolean> answer = AsyncSubject.create();
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("rxpermissions#" + sNextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    answer.onNext(!result.isEmpty() && !result.containsValue(false));
                    answer.onComplete();
                });
        launcher[0].launch(permissions);
        return answer;
    }

    /** True when a device policy has revoked the permission, so that asking for it is pointless. */
    public boolean isRevoked(String permission) {
        FragmentActivity activity = mActivity != null ? mActivity : mFragment.requireActivity();
        return activity.getPackageManager().isPermissionRevokedByPolicy(permission, activity.getPackageName());
    }
}

package me.hz.framework.util;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: success() at once when all are granted; otherwise, if request is true, asks
 * the user (through a view-less fragment that receives the answer) and reports success() when all
 * are granted, fail() when any is refused. With request false a missing permission is a fail().
 */
public class PermissonUtil {

    public interface Callback {
        void success();

        void fail();
    }

    public static void confirmPermission(FragmentActivity activity, boolean request, Callback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.success();
        } else if (!request) {
            callback.fail();
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.callback = callback;
            fragment.permissions = missing.toArray(new String[0]);
            activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        }
    }

    /** Asks once when added, reports the answer, then removes itself. */
    public static class RequestFragment extends Fragment {

        private Callback callback;
        private String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            if (granted) {
                callback.success();
            } else {
                callback.fail();
            }
        }
    }
}

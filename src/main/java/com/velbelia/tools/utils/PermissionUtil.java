/*
 * Wraps Android runtime permissions for an activity or a support fragment. A request first checks
 * every permission: if all are held, the callback fires at once with the request code; otherwise
 * the rationale toast may show and the system dialog opens. The host must pass its
 * onRequestPermissionsResult to the matching method here. That method calls back only when every
 * result is a grant, and otherwise shows the DENIED toast.
 */
package com.velbelia.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.velbelia.tools.views.ToastUtil;

/**
 * Runtime permissions: check, ask (showing the reason when the user refused before), and read the
 * answer. The callback hears only of a grant; a refusal shows a hint.
 */
public class PermissionUtil {

    private static final String DENIED = "权限被拒绝，请在系统设置中开启";

    public interface PermissionsResultCallback {
        void onPermissionGranted(int requestCode, String[] perms);
    }

    /**
     * True only when every permission is granted; an empty list gives true, so a request with no
     * permissions calls back at once.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String[] perms, PermissionsResultCallback callback) {
        if (hasPermissions(activity, perms)) {
            if (callback != null) {
                callback.onPermissionGranted(requestCode, perms);
            }
            return;
        }
        // The rationale toast shows at most once, for the first permission the system says needs
        // it.
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                ToastUtil.showToast(activity, rationale);
                break;
            }
        }
        // The answer arrives in the activity's onRequestPermissionsResult, which must hand it to
        // the matching method below with the same callback.
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    public static void requestPermissions(Fragment fragment, String rationale, int requestCode, String[] perms, PermissionsResultCallback callback) {
        if (hasPermissions(fragment.getContext(), perms)) {
            if (callback != null) {
                callback.onPermissionGranted(requestCode, perms);
            }
            return;
        }
        for (String perm : perms) {
            if (fragment.shouldShowRequestPermissionRationale(perm)) {
                ToastUtil.showToast(fragment.getContext(), rationale);
                break;
            }
        }
        // Asking through the fragment sends the answer to the fragment's own
        // onRequestPermissionsResult, not to the activity's.
        fragment.requestPermissions(perms, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults, Activity activity, PermissionsResultCallback callback) {
        onResult(activity, requestCode, perms, grantResults, callback);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults, Fragment fragment, PermissionsResultCallback callback) {
        onResult(fragment.getContext(), requestCode, perms, grantResults, callback);
    }

    private static void onResult(Context context, int requestCode, String[] perms, int[] grantResults, PermissionsResultCallback callback) {
        // A null or empty result array counts as refused; otherwise one refusal is enough, e.g.
        // {GRANTED, DENIED} gives false.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) {
            if (callback != null) {
                callback.onPermissionGranted(requestCode, perms);
            }
        } else {
            ToastUtil.showToast(context, DENIED);
        }
    }
}

/*
 * Asks Android for runtime permissions on behalf of an Activity or Fragment and reports the
 * outcome through one PermissionCallback held in a static field. request and requestPermissions
 * check which permissions are missing, then either report success at once or start the system
 * request. The answer comes back through onRequestResult, which sorts it into granted, rationale
 * or denied. Each notify method fires the stored callback at most once and then clears it.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public Object target;
    public int requestCode;
    public String[] permissions;
    /**
     * Static, so setCallback on any instance replaces whatever callback an earlier request left
     * pending.
     */
    public static PermissionCallback callback;

    public interface PermissionCallback {
        void onGranted(Object target, int requestCode);

        void onRationale(Object target, int requestCode);

        void onDenied(Object target, int requestCode);
    }

    public static void notifyGranted(Object target, int requestCode) {
        if (callback != null) {
            callback.onGranted(target, requestCode);
            // Cleared after use, so a second notification for the same request reaches no one.
            callback = null;
        }
    }

    public static void notifyRationale(Object target, int requestCode) {
        if (callback != null) {
            callback.onRationale(target, requestCode);
            callback = null;
        }
    }

    public static void notifyDenied(Object target, int requestCode) {
        if (callback != null) {
            callback.onDenied(target, requestCode);
            callback = null;
        }
    }

    public PermissionHelper(Object target) {
        this.target = target;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void request() {
        requestPermissions(this.target, this.requestCode, this.permissions);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Object object, int requestCode, String[] permissions) {
        // Before API 23 permissions are granted at install, so success is reported without asking.
        if (!PermissionUtils.isMarshmallow()) {
            notifyGranted(object, requestCode);
            return;
        }
        Activity activity = PermissionUtils.getActivity(object);
        List<String> deniedPermissions = PermissionUtils.findDeniedPermissions(activity, permissions);
        // Only the still-missing permissions are requested. If none are missing, success is
        // reported without a system dialog.
        if (!deniedPermissions.isEmpty()) {
            if (object instanceof Activity) {
                ((Activity) object).requestPermissions(
                        deniedPermissions.toArray(new String[deniedPermissions.size()]),
                        requestCode
                );
            } else if (object instanceof Fragment) {
                ((Fragment) object).requestPermissions(
                        deniedPermissions.toArray(new String[deniedPermissions.size()]),
                        requestCode
                );
            } else {
                // Only Activity and Fragment targets can start the system request.
                throw new IllegalArgumentException(object.getClass().getName() + " is not supported");
            }
        } else {
            notifyGranted(object, requestCode);
        }
    }

    public static void onRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        dispatchResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * For permissions CAMERA and RECORD_AUDIO with results GRANTED and DENIED, denied holds
     * RECORD_AUDIO, and shouldShowRationale then chooses between onRationale and onDenied. An
     * empty result array, which Android delivers when the request is interrupted, counts as
     * denied.
     */
    public static void dispatchResult(Object object, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (grantResults.length == 0) {
            notifyDenied(object, requestCode);
        } else if (denied.size() > 0) {
            Activity activity = PermissionUtils.getActivity(object);
            if (PermissionUtils.shouldShowRationale(activity, denied)) {
                notifyRationale(object, requestCode);
            } else {
                notifyDenied(object, requestCode);
            }
        } else {
            notifyGranted(object, requestCode);
        }
    }
}

/*
 * Static helpers for runtime permission checks: which permissions are missing, whether a missing
 * one can no longer be prompted for, the API level test, and finding the Activity behind an
 * Activity or Fragment.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> findDeniedPermissions(Activity activity, String... permission) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permission) {
            if (activity.checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRationale(Activity activity, List<String> permissions) {
        for (String value : permissions) {
            if (activity.checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                if (!activity.shouldShowRequestPermissionRationale(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Activity getActivity(Object object) {
        // A Fragment that is not attached gives null here, and any object that is neither a
        // Fragment nor an Activity also gives null.
        if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        }
        if (object instanceof Activity) {
            return (Activity) object;
        }
        return null;
    }
}

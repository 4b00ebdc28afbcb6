/*
 * Configures a permission request for an Activity and runs it through PermissionHelper, adding
 * user feedback around the caller's callback. The rationale outcome opens a settings dialog and
 * denial shows a short toast, both only while showSettings is true.
 */
package app.permission;

import android.app.Activity;

import app.ui.UiUtils;
import app.util2.ToastUtils;

public class PermissionRequest {
    public Object target;
    public String[] permissions;
    public boolean showSettings = true;
    public String deniedMessage;
    public String deniedHint;
    public PermissionHelper.PermissionCallback callback;

    public static PermissionRequest of(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest(Object target) {
        this.target = target;
    }

    public PermissionRequest setShowSettings(boolean showSettings) {
        this.showSettings = showSettings;
        return this;
    }

    public PermissionRequest setCallback(PermissionHelper.PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public PermissionRequest setDeniedHint(String deniedHint) {
        this.deniedHint = deniedHint;
        return this;
    }

    public void request() {
        // The target must be an Activity, or the cast throws. The wrapper reads showSettings,
        // deniedHint, deniedMessage and callback only when the result arrives, so changes made
        // after request still apply to the pending result.
        PermissionHelper.with((Activity) target).setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(Object o, int requestCode) {
                if (callback != null) {
                    callback.onGranted(o, requestCode);
                }
            }

            @Override
            public void onRationale(Object o, int requestCode) {
                if (showSettings) {
                    // The dialog or toast is shown before the caller's own callback runs.
                    UiUtils.showSettingsDialog((Activity) target, deniedHint);
                }
                if (callback != null) {
                    callback.onRationale(o, requestCode);
                }
            }

            @Override
            public void onDenied(Object o, int requestCode) {
                if (showSettings) {
                    ToastUtils.showShortToast(deniedMessage);
                }
                if (callback != null) {
                    callback.onDenied(o, requestCode);
                }
            }
        }).setPermissions(permissions).request();
    }

}

/*
 * Decides from the cached business global info whether an app update is due, and shows a
 * VersionUpdateDialog for it. A forced update makes the dialog non-cancellable and turns its
 * cancel button into an exit button. In VersionUpdateDialog, the confirm button calls onOperation
 * and the cancel button calls onChange.
 */
package app.update.helper;

import android.app.Activity;

import cn.lanlelin.version_update.model.VersionInfo;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.BusinessGlobalInfoDto;

import app.common.EventDispatcher;
import app.common.GlobalInfoStore;
import app.core.AppContext;
import app.dialog.BaseDialog;
import app.ui.dialog2.LoadingDialog;
import app.update.ui.VersionUpdateDialog;
import app.util2.AppUtils;
import app.util2.FileUtils;

public class VersionUpdateHelper {


    /**
     * needUpdate returns false when global info or its version info is null, so getting past it
     * means both were non-null at that check.
     */
    public static void showIfNeeded(Activity activity) {
        if (!needUpdate()) {
            return;
        }

        BusinessGlobalInfoDto businessGlobalInfoDto = GlobalInfoStore.getInstance().getBusinessGlobalInfo();
        VersionInfo versionInfo = businessGlobalInfoDto.getVersionInfo();
        showUpdateDialog(activity, versionInfo);
    }

    /**
     * 当前App是否需要App更新
     */
    public static boolean needUpdate() {
        BusinessGlobalInfoDto businessGlobalInfoDto = GlobalInfoStore.getInstance().getBusinessGlobalInfo();
        // Missing global info or version info means no update, so callers get false rather than an
        // error.
        if (null != businessGlobalInfoDto && null != businessGlobalInfoDto.getVersionInfo()) {
            return businessGlobalInfoDto.getVersionInfo().needUpdate();
        }
        return false;
    }

    public static void showUpdateDialog(final Activity activity, final VersionInfo versionInfo) {
        final VersionUpdateDialog dialog = new VersionUpdateDialog(activity);
        // A forced update blocks dismissal by the back key and by touching outside, so the user
        // has to pick a button.
        boolean forceUpdate = versionInfo.isNeedForceUpdate();
        dialog.setCancelable(!forceUpdate);
        dialog.setCanceledOnTouchOutside(!forceUpdate);

        dialog.setContentText(versionInfo.getVersionDesc());
        dialog.setConfirmText(AppContext.getString(R.string.version_update_confirm));
        String cancelText = forceUpdate ? AppContext.getString(R.string.version_update_exit) : AppContext.getString(R.string.version_update_cancel);
        dialog.setCancelText(cancelText);

        dialog.setCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onOperation() {
                // The download starts in both cases. A forced update keeps the dialog open and
                // adds a loading dialog. An optional update dismisses the dialog and posts the
                // upgrade-dismiss event.
                FileUtils.downloadApk(activity, versionInfo.getUrl());
                if (forceUpdate) {
                    LoadingDialog.showLoadingWithHint(activity, false,  AppContext.getString(R.string.version_update_downloading));
                    return;
                }
                dialog.dismiss();
                EventDispatcher.postUpgradeDismissEvent();
            }

            @Override
            public void onChange() {
                // When the update is forced, the cancel button exits the app. Otherwise it closes
                // the dialog the same way a confirmed optional update does.
                if (forceUpdate) {
                    AppUtils.exitApp(activity);
                    return;
                }

                dialog.dismiss();
                EventDispatcher.postUpgradeDismissEvent();
            }
        });
        dialog.show();
    }
}

/*
 * Drives invite sharing. shareInvite checks the cached app global info, builds the invite content
 * and opens a ShareDialog whose two callbacks route to shareLink and shareImage. Both paths first
 * load a bitmap through CommonUtils.loadBitmap with the image URL and the content. shareLink ends
 * in shareImageUrl, which passes a cached local file path to QqShare. shareImage ends in
 * saveImageToGallery, which passes the loaded Bitmap to WeChatShare. Load errors are ignored on
 * both paths.
 */
package app.boxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.data.model.AppGlobalInfoDto;

import app.common.CacheStore;
import app.common.CommonUtils;
import app.common.GlobalInfoStore;
import app.common.QqShare;
import app.common.WeChatShare;
import app.dialog.BaseDialog;
import app.dialog.ShareDialog;
import app.listener.EventHub;
import app.net.callback.ResponseListener;
import app.text.ClipboardUtils;
import app.util2.LogUtils;
import app.util2.ToastUtils;
import f.k.c.c_2;
import f.k.c.e_2;

public class ShareHelper {

    /**
     * 分享图片
     */
    public static void shareImage(Activity activity, String imgUrl, String content) {
        ShareHelper.saveImageToGallery(activity, imgUrl, content);
    }

    /**
     * 分享链接
     */
    public static void shareLink(Activity activity, String imgUrl, String content) {
        ShareHelper.shareImageUrl(activity, imgUrl, content);
    }

    public static void shareImageUrl(final Activity activity, final String imgUrl, final String content) {
        CommonUtils.loadBitmap(activity, imgUrl, content, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // The path is looked up under ClipboardUtils.md5Hex of imgUrl followed by content,
                // so the same pair always maps to the same cache key.
                String imgLocalPath = CacheStore.getPhoneScopedValue(activity, ClipboardUtils.md5Hex(imgUrl + content));

                // Only the c override notifies EventHub and logs. a and onCancel only log, and b
                // does nothing.
                QqShare.getInstance().shareImage(activity, imgLocalPath, new c_2() {
                    @Override
                    public void c(Object o) {
                        EventHub.getInstance().notifyReset();
                        LogUtils.logTest("shareImage onComplete");
                    }

                    @Override
                    public void a(e_2 uiError) {
                        LogUtils.logTest("shareImage onError:" + uiError.toString());
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.logTest("shareImage onCancel");
                    }

                    @Override
                    public void b(int i) {
                    }
                });
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
            }
        });
    }

    public static void saveImageToGallery(final Activity activity, String imgUrl, String content) {
        CommonUtils.loadBitmap(activity, imgUrl, content, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                Bitmap bmp = (Bitmap) response;
                // EventHub is notified with the activity only when shareImage returns true.
                if (WeChatShare.getInstance().shareImage(bmp, false)) {
                    EventHub.getInstance().notifyActivity(activity);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
            }
        });
    }

    /**
     * 分享邀请好友
     */
    public static void shareInvite(Activity activity) {

        AppGlobalInfoDto appGlobalInfoDto = GlobalInfoStore.getInstance().getAppGlobalInfo();
        // The checks run in order and stop at the first failure, each with its own toast: missing
        // global info, then a missing H5 URL, then a missing picture URL.
        if (null == appGlobalInfoDto) {
            ToastUtils.showInfoToast("中台全局信息不存在");
            return;
        } else if (TextUtils.isEmpty(appGlobalInfoDto.getInviteH5Url())) {
            ToastUtils.showInfoToast("邀请好友链接不存在");
            return;
        } else if (TextUtils.isEmpty(appGlobalInfoDto.getInvitePictureUrl())) {
            ToastUtils.showInfoToast("分享图片不存在");
            return;
        }

        String imgUrl = appGlobalInfoDto.getInvitePictureUrl();
        // For H5 URL X and invite code Y the content is X?inviteCode=Y. The code itself is not
        // checked, so a null code is formatted as the text null.
        String content = String.format("%s?inviteCode=%s", appGlobalInfoDto.getInviteH5Url(), GlobalInfoStore
                .getInstance()
                .getExclusiveInviteCode());

        showShareDialog(activity, imgUrl, content);

    }

    /**
     * 分享弹框
     */
    public static void showShareDialog(Activity activity, final String imgUrl, final String content) {
        BaseDialog shareDialog = new ShareDialog(activity);
        // The dialog's onOperation maps to shareLink and its onChange maps to shareImage. Both
        // reuse the same URL and content.
        shareDialog.setCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onOperation() {
                ShareHelper.shareLink(activity, imgUrl, content);
            }

            @Override
            public void onChange() {
                ShareHelper.shareImage(activity, imgUrl, content);
            }
        });
        shareDialog.show();
    }
}

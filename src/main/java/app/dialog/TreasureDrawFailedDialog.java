/*
 * Shows a treasure-draw failure notice in the dialog_40 style with a transparent window and
 * requests an ad for placement "tp031" on construction. During setup it tells the server to close
 * the treasure push and clears the local push flag whichever way that request ends. The close icon
 * and the operation button dismiss; other clicks go to the base handler.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import app.boxapi.BoxApi;
import app.common.GlobalInfoStore;
import app.net.callback.ResponseListener;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import wendu.dsbridge.R;

public class TreasureDrawFailedDialog extends BaseDialog {

    @SuppressLint("WrongConstant")
    public TreasureDrawFailedDialog(@NonNull Activity ownerActivity) {
        super(ownerActivity, R.style.dialog_40);
        showAd("tp031");
    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
    }

    @Override
    public void setupExtra() {
        // Both outcomes clear the flag, so the local state is turned off even if the server call
        // fails.
        BoxApi.closeTreasurePush(getOwnerActivity(), new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                GlobalInfoStore.getInstance().setTreasurePush(false);
            }

            @Override
            public void onSuccessResponse(Object data) {
                GlobalInfoStore.getInstance().setTreasurePush(false);
            }
        });
    }

    @Override
    public void bindViews() {
        findViewById(cn.mirelin.boxfun.R.id.iv_close).setOnClickListener(this);
        findViewById(cn.mirelin.boxfun.R.id.tv_operation).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only these two views close the dialog; any other click is passed to the base class.
        if (id == cn.mirelin.boxfun.R.id.iv_close || id == cn.mirelin.boxfun.R.id.tv_operation) {
            dismiss();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_treasure_draw_failed;
    }

}

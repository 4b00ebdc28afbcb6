/*
 * Shows a tomorrow-reward popup with no data to bind. The constructor calls showAd with the same
 * tag the other reward dialogs use, and bindViews wires the close and operation buttons to this
 * dialog. A click on either button runs the base handler, then dismisses.
 */
package app.dialog.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import cn.mirelin.boxfun.R;

import app.dialog.BaseDialog;

public class TomorrowRewardDialog extends BaseDialog {

    @SuppressLint("WrongConstant")
    public TomorrowRewardDialog(@NonNull Activity activity) {
        super(activity);
        showAd("tp032");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tomorrow_reward;
    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
    }

    @Override
    public void bindViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_operation).setOnClickListener(this);
    }

    @Override
    public void setupExtra() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        dismiss();
    }

}

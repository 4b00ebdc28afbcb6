/*
 * Shows the account cancellation confirmation screen under a transparent status bar; the back
 * button closes it and the cancellation button hands off to CommonUtils.checkAndEnter.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;
import cn.mirelin.boxfun.ui.widget.TitleNavigationbar;

import app.ui.UiUtils;
import app.common.CommonUtils;

/**
 * 注销确认页
 */
public class CancellationConfirmActivity extends BaseActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, CancellationConfirmActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cancellation_confirm);
        UiUtils.setTransparentStatusBar(mActivity);
        // UiUtils receives false here, leaving the status bar out of its dark mode.
        UiUtils.setStatusBarDarkMode(false, mActivity);
        initViews();
    }

    public final void initViews() {
        TitleNavigationbar navigationbar = findViewById(R.id.titlebar);
        navigationbar.setDelegate(new TitleNavigationbar.TitleActionDelegate() {
            @Override
            public void onBackClick() {
                // The base delegate runs first, then finish() closes this screen; the close and
                // right actions only run the base behaviour.
                super.onBackClick();
                finish();

            }

            @Override
            public void onCloseClick() {
                super.onCloseClick();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
            }
        });

        findViewById(R.id.tv_cancellation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, so its handling runs before the cancellation
        // check; ids other than tv_cancellation get nothing more here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancellation:
                CommonUtils.checkAndEnter(mActivity);
                break;
            default:
                break;
        }
    }
}

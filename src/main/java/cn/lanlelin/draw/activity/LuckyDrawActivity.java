/*
 * Shows the lucky draw layout and wires its back button. onCreate sets the status-bar style, pads
 * the button and registers this activity as its click listener, and onClick sends that button's id
 * to onBackPressed.
 */
package cn.lanlelin.draw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.base.BaseEventActivity;

import app.util2.StatusBarUtils;

public class LuckyDrawActivity extends BaseEventActivity {

    @Override
    public void onClick(View v) {
        // Only the back button's id is handled; clicks from any other view do nothing.
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw);
        StatusBarUtils.initStatusBar(mActivity);
        StatusBarUtils.setLightStatusBar(mActivity, false);

        View view = findViewById(R.id.iv_back);
        // Pads the button's top so it clears the status bar set up just above.
        StatusBarUtils.applyTopPadding(view);
        view.setOnClickListener(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LuckyDrawActivity.class));
    }
}

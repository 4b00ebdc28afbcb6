/*
 * Shows the exchange record screen. start() launches it from any Context, onCreate inflates the
 * layout and sets up a title bar whose back action finishes the activity, and onDestroy passes the
 * activity to AppStartupHelper.clearMemory.
 */
package cn.mirelin.boxfun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;
import cn.mirelin.boxfun.ui.widget.TitleNavigationbar;

import app.common.AppStartupHelper;

/**
 * 描述:兑换记录
 */
public class ExchangeRecordActivity extends BaseActivity {

    public TitleNavigationbar titleBar;

    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Must run after setContentView, because view_title is looked up in the inflated layout; the
     * right-side action is left empty.
     */
    public final void initTitleBar() {
        titleBar = findViewById(R.id.view_title);
        titleBar.setTitleText("兑换记录");
        titleBar.setDelegate(new TitleNavigationbar.TitleActionDelegate() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTheme(true);
        setContentView(R.layout.activity_exchange_record);
        initTitleBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The memory cleanup runs only after the base class has done its own teardown.
        AppStartupHelper.clearMemory(this);
    }
}

/*
 * Shows a blank page with a title bar whose back button runs the normal back press; the right
 * action does nothing.
 */
package cn.mirelin.boxfun.ui.activity;

import android.os.Bundle;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.activity.base.BaseActivity;
import cn.mirelin.boxfun.ui.widget.TitleNavigationbar;

/**
 * 空白页
 */

public class EmptyActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTheme(true);
        setContentView(R.layout.activity_empty);
        initViews();
    }

    public final void initViews() {
        TitleNavigationbar navigationbar = findViewById(R.id.view_title);
        navigationbar.setDelegate(new TitleNavigationbar.TitleActionDelegate() {
            @Override
            public void onBackClick() {
                // Going through onBackPressed rather than finish lets any back handling in the
                // base class apply.
                onBackPressed();
            }

            @Override
            public void onRightClick() {

            }
        });
    }


}

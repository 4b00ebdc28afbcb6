/*
 * Shows the invite screen. The title bar's back action finishes it, one view opens the friend
 * list, and another starts an invite share through ShareHelper.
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

import app.boxapi.ShareHelper;
import app.common.AppStartupHelper;
import app.ui.UiUtils;

/**
 * 邀请好友页面
 */
public class InviteFriendActivity extends BaseActivity {

    public TitleNavigationbar titleBar;

    /**
     * Starts the screen from any Context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InviteFriendActivity.class);
        context.startActivity(intent);
    }


    /**
     * Looks views up in the layout set in onCreate, so it must run after setContentView; the right
     * title action does nothing.
     */
    public final void initTitleBar() {
        titleBar = findViewById(R.id.view_title);
        titleBar.setTitleText("邀请好友");
        titleBar.setDelegate(new TitleNavigationbar.TitleActionDelegate() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        findViewById(R.id.tv_my_friend).setOnClickListener(this);
        findViewById(R.id.iv_yaoqing).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees each click first; only the two views registered in initTitleBar are
        // handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_my_friend) {
            MyFriendActivity.start(mContext);
        } else if (id == R.id.iv_yaoqing) {
            //邀请好友
            ShareHelper.shareInvite(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        UiUtils.setTransparentStatusBar(mActivity);
        UiUtils.setStatusBarDarkMode(false, mActivity);
        initTitleBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The memory cleanup runs after the base teardown.
        AppStartupHelper.clearMemory(this);
    }
}

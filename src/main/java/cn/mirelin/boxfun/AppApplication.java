/*
 * Starts the Android application process. attachBaseContext installs MultiDex before any other
 * step runs. onCreate stores the default app setting, configures the libraries through
 * initLibraries and pre-initialises startup. It runs the full startup only when the environment
 * check passes. initLibraries initialises each library in a fixed sequence and points built-in web
 * pages at SystemWebviewActivity.
 */
package cn.mirelin.boxfun;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import cn.mirelin.boxfun.ui.activity.SystemWebviewActivity;

import lib.business.app.AppSetting;
import lib.business.app.startup.StartupHelper;
import lib.common.env.check.EnvChecker;
import lib.common.framework.base.config.AppConfig;
import lib.common.framework.base.config.AppManager;
import lib.common.framework.module.loader.ModuleLoader;
import lib.common.framework.web.setup.WebPageConfig;
import lib.common.framework.web.setup.WebSetup;

import vendor.sdk.core.init.setup.SdkInitializer;

public class AppApplication extends Application {


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, ahead of onCreate, so classes in extra dex files can be
        // loaded before the library setup touches them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.setAppSetting(AppSetting.DEFAULT);
        initLibraries();
        StartupHelper.preInit(this);

        // preInit always runs, but the full StartupHelper.init is skipped when EnvChecker reports
        // the environment is not ready.
        if (EnvChecker.isReady(this)) {
            StartupHelper.init(this);
        }
    }

    public final void initLibraries() {
        AppConfig.init(this);
        AppConfig.setup(this);
        AppConfig.setEnvironment("release");
        AppConfig.setBuildTime("2022/04/21 11:51:57");
        AppConfig.setServerUrl("https://api.example");
        SdkInitializer.init(this);
        WebSetup.init(this);
        ModuleLoader.init(this);
        // 指定内置网页使用的 Activity
        WebPageConfig.webActivityClassName = SystemWebviewActivity.class.getName();

        AppManager.getInstance().init(this);
    }
}

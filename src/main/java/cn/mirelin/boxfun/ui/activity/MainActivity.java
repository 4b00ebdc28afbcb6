/*
 * Hosts the app's four bottom tabs. It builds a list of fragment class names, creates each
 * fragment by reflection the first time its tab is shown, and swaps them by hide/show in one
 * container so created fragments keep their state. Tab changes come from the bottom bar, from
 * intents with a "position" extra, or from a saved bundle on re-creation. Most paths go through
 * showTab, which also updates the status bar flag and starts that tab's ad countdown. Bus events
 * refresh user, task and sign-in data, toggle the guide shadow and red dot, and open a hidden-box
 * dialog.
 */
package cn.mirelin.boxfun.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.lanlelin.draw.fragment.LuckyDrawFragment;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.event.BaseEvent;
import cn.mirelin.boxfun.data.event.DebrisReloadEvent;
import cn.mirelin.boxfun.data.event.GuideEvent;
import cn.mirelin.boxfun.data.event.HiddenBoxAccountInfoEvent;
import cn.mirelin.boxfun.data.event.RedInfoUpdateEvent;
import cn.mirelin.boxfun.data.event.SignConfigChangeEvent;
import cn.mirelin.boxfun.data.event.SignInEvent;
import cn.mirelin.boxfun.data.event.TaskReloadEvent;
import cn.mirelin.boxfun.data.event.UpgradeDismissEvent;
import cn.mirelin.boxfun.data.event.UserDataEvent;
import cn.mirelin.boxfun.data.event.WechatBindEvent;
import cn.mirelin.boxfun.data.model.UserDto;
import cn.mirelin.boxfun.service.RookieGuideBgmService;
import cn.mirelin.boxfun.ui.activity.base.BaseEventActivity;
import cn.mirelin.boxfun.ui.fragment.BlindBoxFragment;
import cn.mirelin.boxfun.ui.fragment.ClockInFragment;
import cn.mirelin.boxfun.ui.fragment.MineFragment;
import cn.mirelin.boxfun.ui.fragment.TreasureV2Fragment;
import cn.mirelin.boxfun.ui.widget.NavigationbarBottom;

import app.net.callback.ResponseListener;
import app.core.AppContext;
import app.util2.LogUtils;
import app.util2.ToastUtils;
import app.ui.UiUtils;
import app.signin.SignInHelper;
import app.task.TaskActions;
import app.update.helper.VersionUpdateHelper;
import ad.mediation.AdConfig;
import app.boxapi.BoxApi;
import app.boxapi.HiddenBoxManager;
import app.listener.EventHub;
import app.dialog.BaseDialog;
import app.dialog.HiddenBoxTriggerDialog;
import app.dialog.RookieWelfareDialog;
import app.dialog.ExitDialog;
import app.common.AdTimerManager;
import app.common.AppStartupHelper;
import app.common.CommonUtils;
import app.common.CrashReporter;
import app.common.EventDispatcher;
import app.common.GlobalInfoStore;

public class MainActivity extends BaseEventActivity implements EventHub.ActivityListener, EventHub.ResetListener, AppContext.AppListener {

    public NavigationbarBottom bottomNavigationbar;
    /**
     * Parallel to fragmentClassNames: slot i holds tab i's fragment once created, else null.
     * getFragment fills it, and onSaveInstanceState and restoreState save and reload it under that
     * class name.
     */
    public Fragment[] fragments;
    public String[] fragmentClassNames;

    /**
     * The fragment now shown in the container. switchFragment compares against it to skip a switch
     * to the same tab, and hides it when another tab is shown.
     */
    public Fragment currentFragment;
    public int selectedPosition = 0;
    /**
     * Remembers the last state set in updateStatusBarStyle so the status bar call runs only when
     * that state changes.
     */
    public boolean statusBarDark = false;

    /**
     * Kept so a second HiddenBoxAccountInfoEvent can't open another copy while one is showing. It
     * is cleared on dismissal, so the next event builds a fresh dialog.
     */
    public HiddenBoxTriggerDialog accountInfoDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void startFirstTab(Context context) {
        startAtPosition(context, 0);
    }

    public static void startSecondTab(Context context) {
        startAtPosition(context, 1);
    }

    /**
     * Tabs are numbered 0 to 3 in fragmentClassNames order. handleIntent reads the "position"
     * extra, from onCreate for a new instance or from onNewIntent for an existing one.
     */
    public static void startAtPosition(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", position);
        intent.setFlags(67108864);
        context.startActivity(intent);
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Idempotent, because the tab arrays are built only while fragmentClassNames is null. It
        // just makes sure they exist before the bounds check below.
        initFragmentTabs();

        String clickLinkUrl = intent.getStringExtra("clickLinkUrl");
        if (!TextUtils.isEmpty(clickLinkUrl)) {
            AppStartupHelper.logEvent(mContext, clickLinkUrl);
        }
        if (intent.hasExtra("position")) {
            int position = intent.getIntExtra("position", 0);
            // With four tabs, only 0 to 3 switch; any other value, or a missing extra, leaves the
            // current tab. Passing false also moves the bottom bar's selection.
            if (position >= 0 && position < fragmentClassNames.length) {
                showTab(position, false);
            }
        }
    }


    /**
     * Order matters. initFragmentTabs creates fragmentClassNames and fragments[], which restoreState
     * reads. initBottomBar must run before restoreState, handleIntent and initModules because they
     * use bottomNavigationbar. The bus is joined last, once the views its sticky events reach exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initFragmentTabs();

        // 初始化底部导航 UI
        initBottomBar();

        // 恢复状态或默认页
        restoreState(savedInstanceState);

        // 再解析启动 Intent（可能包含导航位置）
        if (savedInstanceState == null) {
            // Skipped on re-creation so the restored tab isn't overridden by the launch intent's
            // position.
            handleIntent(getIntent());
        }

        // 初始化模块
        initModules();

        AppStartupHelper.onCreateHook(mContext);
        // 监听事件
        EventHub.getInstance().addActivityListener(this);
        EventHub.getInstance().addResetListener(this);
        // bottomNavigationbar is set by now, so the override below lets this registration through.
        registerEventBus(true);
    }

    /** The base class registers before the content exists: that call waits for the end of onCreate. */
    @Override
    public void registerEventBus(boolean register) {
        // Unregister calls always pass. Register calls pass only after initBottomBar has set
        // bottomNavigationbar.
        if (!register || bottomNavigationbar != null) {
            super.registerEventBus(register);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // These static flags are set on every resume and cleared only in onDestroy, so they stay
        // on while this activity exists, including while it is paused.
        AppStartupHelper.enabled = true;
        AdConfig.debugMode = true;
    }

    @Override
    public void onDestroy() {
        AppStartupHelper.enabled = false;
        AdConfig.debugMode = false;
        // Removes the listeners added in initModules and onCreate so these singletons no longer
        // hold this activity.
        AppContext.removeListener(this);
        EventHub.getInstance().removeActivityListener(this);
        EventHub.getInstance().removeResetListener(this);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it always opens the exit dialog.
        showExitDialog();
    }

    @Override
    public void onActivity(Activity activity) {
        // Both this callback and reset submit any pending task with this activity as context.
        TaskActions.submitPendingTask(mActivity);
    }

    @Override
    public void reset() {
        TaskActions.submitPendingTask(mActivity);
    }

    @Override
    public void onEvent() {
        handleNotLoggedIn();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on ACTION_DOWN and opens the exit dialog; every other key goes to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMessageEvent(BaseEvent messageEvent) {
        // Each event type triggers its own refresh or dialog; types not listed here are ignored.
        if (messageEvent instanceof UserDataEvent) {
            BoxApi.getUserInfo(mActivity);
            BoxApi.fetchUseRedInfo(mActivity);
        } else if (messageEvent instanceof SignInEvent) {
            TaskActions.loadTaskList(mActivity);
            SignInHelper.loadSignInInfo();
        } else if (messageEvent instanceof DebrisReloadEvent) {
            // 碎片刷新事件在此无需处理
        } else if (messageEvent instanceof TaskReloadEvent) {
            TaskActions.loadTaskList(mActivity);
        } else if (messageEvent instanceof WechatBindEvent) {
            // Marks the cached user as bound locally first, then fetches fresh user info from the
            // server.
            markWechatBound();
            BoxApi.getUserInfo(mActivity);
        } else if (messageEvent instanceof GuideEvent) {
            View shadow = findViewById(R.id.view_tab_shadow);
            GuideEvent ge = (GuideEvent) messageEvent;
            // The tab shadow is visible only while the event reports the guide as started.
            UiUtils.setVisibleOrGone(shadow, ge.isGuideStart());
            // The sign-in check needs both the event and the stored state to report the guide as
            // complete.
            if (ge.isGuideComplete() && GlobalInfoStore.getInstance().isGuideComplete()) {
                SignInHelper.checkSignIn(mActivity);
            }
        } else if (messageEvent instanceof SignConfigChangeEvent) {
            // The sign-in check is held back while VersionUpdateHelper.needUpdate() is true.
            // UpgradeDismissEvent resumes it once the upgrade dialog closes.
            if (!VersionUpdateHelper.needUpdate()) {
                if (GlobalInfoStore.getInstance().isGuideComplete()) {
                    SignInHelper.checkSignIn(mActivity);
                }
            }
        } else if (messageEvent instanceof UpgradeDismissEvent) {
            // Once the upgrade dialog has closed, a user who hasn't finished the guide gets the
            // welfare dialog instead of the sign-in check.
            if (!GlobalInfoStore.getInstance().isGuideComplete()) {
                showLoginDialog();
            } else {
                SignInHelper.checkSignIn(mActivity);
            }
        } else if (messageEvent instanceof RedInfoUpdateEvent) {
            // Index 3 is the fourth tab, which is MineFragment in fragmentClassNames.
            bottomNavigationbar.setRedTipVisible(3, GlobalInfoStore.getInstance().hasMineRedDot());
        } else if (messageEvent instanceof HiddenBoxAccountInfoEvent) {
            HiddenBoxAccountInfoEvent event = (HiddenBoxAccountInfoEvent) messageEvent;
            // No dialog opens when the event already leads to the illustrated page, when the
            // manager reports no tip is due, or when one is already showing.
            if (event.isGotoIllustrated()) {
                return;
            }
            if (!HiddenBoxManager.getInstance().shouldShowTipDialog()) {
                return;
            }
            if (accountInfoDialog != null && accountInfoDialog.isShowing()) {
                return;
            }
            // The dialog and its callback are built once and reused until dismissal clears the
            // field.
            if (accountInfoDialog == null) {
                accountInfoDialog = new HiddenBoxTriggerDialog(mActivity);
                accountInfoDialog.setCallback(new BaseDialog.DialogCallback() {
                    @Override
                    public void onOperation() {
                        // The dialog's action brings MainActivity forward on tab 0, then posts the
                        // event that opens the illustrated book.
                        MainActivity.startFirstTab(mActivity);
                        EventDispatcher.postIllustratedBookEvent();
                    }

                    @Override
                    public void onDismissed(DialogInterface dialog) {
                        accountInfoDialog = null;
                    }

                    @Override
                    public void onShown(DialogInterface dialog) {
                        // Showing the dialog reports the push as closed. The hidden-box state is
                        // fetched again only on success; errors are ignored.
                        BoxApi.closeHideBoxPush(mActivity, new ResponseListener() {
                            @Override
                            public void onSuccessResponse(Object response) {
                                HiddenBoxManager.getInstance().fetchHiddenBox();
                            }

                            @Override
                            public void onErrorResponse(ResponseBean errorMsg) {

                            }
                        });
                    }
                });
            }
            accountInfoDialog.show();
        }
    }

    public final void markWechatBound() {
        // Does nothing when no user is cached. Otherwise it sets the binding flag to 1 and writes
        // the object back through the store.
        UserDto dto = GlobalInfoStore.getInstance().getUserDto();
        if (dto == null) {
            return;
        }
        dto.setIsBindingWechatAccount(1);
        GlobalInfoStore.getInstance().setUserDto(mActivity, dto);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must match the ones restoreState reads: the position under LAST_SELECTED_POSITION,
        // and each fragment under its class name.
        outState.putInt("LAST_SELECTED_POSITION", selectedPosition);
        super.onSaveInstanceState(outState);

        FragmentManager manager = getSupportFragmentManager();
        int size = fragmentClassNames.length;
        for (int i = 0; i < size; i++) {
            // Only created fragments are saved. Slots never created stay null after restore and
            // are built when first needed.
            if (fragments[i] != null) {
                manager.putFragment(outState, fragmentClassNames[i], fragments[i]);
            }
        }
    }

    public final void updateStatusBarStyle(int position) {
        LogUtils.logTest(String.format("posotion:%s isDark%s", position, statusBarDark));
        // Position -1 clears the flag if it is set; positions 0 to 3 set it if it is clear; any
        // other value changes nothing.
        if (position == -1) {
            if (statusBarDark) {
                UiUtils.setStatusBarDarkMode(false, mActivity);
                statusBarDark = false;
            }
            return;
        }
        if (position == 0 || position == 1 || position == 2 || position == 3) {
            if (!statusBarDark) {
                UiUtils.setStatusBarDarkMode(false, mActivity);
                statusBarDark = true;
            }
        }
    }

    public void switchFragment(Fragment target) {
        // Locks on the activity so two switches can't interleave reading and updating
        // currentFragment.
        synchronized (this) {
            if (currentFragment != target) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // A target already known to the manager, including by its class-string tag, is
                // only shown. Otherwise it is added to fl_content_main under that tag. Example:
                // opening tab 1 the first time adds ClockInFragment; coming back to it later just
                // hides the current fragment and shows it.
                if (target.isAdded()
                        || target.isVisible()
                        || target.isRemoving()
                        || getSupportFragmentManager().findFragmentByTag(target.getClass().toString()) != null) {
                    transaction.hide(currentFragment).show(target).commitAllowingStateLoss();
                } else {
                    if (currentFragment == null) {
                        transaction.add(R.id.fl_content_main, target, target.getClass().toString()).commitAllowingStateLoss();
                    } else {
                        transaction.hide(currentFragment)
                                .add(R.id.fl_content_main, target, target.getClass().toString())
                                .commitAllowingStateLoss();
                    }
                }
                // Runs the commit now, so the fragment is attached before currentFragment changes
                // and before a later switch checks isAdded.
                getSupportFragmentManager().executePendingTransactions();
                currentFragment = target;
            }
        }
    }

    public final void showTab(int position, boolean isFromSelect) {
        selectedPosition = position;
        updateStatusBarStyle(position);
        switchFragment(getFragment(selectedPosition));
        if (!isFromSelect) {
            // When the bar reported the selection itself (isFromSelect true), it already shows it
            // and isn't set again.
            bottomNavigationbar.setSelectedTab(selectedPosition);
        }

        // Each tab gets its own ad page id: 0 gives 2, 1 gives 5, 2 gives 8, 3 gives 11. Any other
        // position keeps the default 2.
        int adPageId = 2;
        switch (position) {
            case 0: adPageId = 2; break;
            case 1: adPageId = 5; break;
            case 2: adPageId = 8; break;
            case 3: adPageId = 11; break;
        }
        AdTimerManager.getInstance().startAdCountdown(mActivity, adPageId);
    }

    public Fragment getFragment(int position) {
        // Creates the fragment on first use from its class name, which needs a public no-argument
        // constructor, and caches it in fragments[]. If one of the caught exceptions is thrown, it
        // is logged, null is returned and the slot stays empty for a later try. A position outside
        // 0 to 3 throws ArrayIndexOutOfBoundsException.
        Fragment fragment = fragments[position];
        if (fragment == null) {
            try {
                Class<?> clz = Class.forName(fragmentClassNames[position]);
                fragment = (Fragment) clz.newInstance();
                fragments[position] = fragment;
            } catch (InstantiationException e) {
                LogUtils.logException(e);
            } catch (IllegalAccessException e) {
                LogUtils.logException(e);
            } catch (ClassNotFoundException e) {
                LogUtils.logException(e);
            }
        }
        return fragment;
    }

    public final void showLoginDialog() {
        // Shows the dialog only while the guide isn't complete; after that this does nothing.
        if (GlobalInfoStore.getInstance().isGuideComplete()) {
            return;
        }
        new RookieWelfareDialog(mActivity).show();
    }

    public final void showExitDialog() {
        new ExitDialog(mActivity).show();
    }

    public final void handleNotLoggedIn() {
        ToastUtils.showShortToast("您未登录或登录过期，请重新登录");
        CommonUtils.resetUserData(mContext);
    }

    public final void initModules() {
        // Reads bottomNavigationbar at the end, so it must run after initBottomBar.
        CrashReporter.getInstance(this);
        AdConfig.preloadAds(mActivity);
        AppContext.addListener(this);

        // The update prompt is shown only when the channel check returns false.
        if (!AppStartupHelper.isSupportedChannel(mActivity)) {
            VersionUpdateHelper.showIfNeeded(mActivity);
        }
        AppStartupHelper.handleDeepLinkDelayed(mActivity, handler);
        TaskActions.loadTaskList(mActivity);
        SignInHelper.loadSignInInfo();

        // While an update is pending the welfare dialog is held back; UpgradeDismissEvent shows it
        // later if the guide is still incomplete.
        if (!VersionUpdateHelper.needUpdate()) {
            showLoginDialog();
        }
        if (!GlobalInfoStore.getInstance().isGuideComplete()) {
            // The guide music service starts only for users who haven't completed the guide.
            startService(new Intent(mActivity, RookieGuideBgmService.class));
        }
        bottomNavigationbar.setRedTipVisible(3, GlobalInfoStore.getInstance().hasMineRedDot());
    }

    /**
     * 从 savedInstanceState 或默认状态恢复 Fragment 的显示
     */
    public final void restoreState(Bundle savedInstanceState) {
        // Gets the saved fragments back by their class-name keys, hides them all and shows only
        // the saved tab, all in one transaction.
        if (savedInstanceState != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            int size = fragmentClassNames.length;
            for (int i = 0; i < size; i++) {
                fragments[i] = manager.getFragment(savedInstanceState, fragmentClassNames[i]);
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
            // getInt returns 0 when the key is absent, so tab 0 is used then. If no fragment was
            // saved for that position, currentFragment stays null and nothing is shown.
            selectedPosition = savedInstanceState.getInt("LAST_SELECTED_POSITION");
            currentFragment = fragments[selectedPosition];
            if (currentFragment != null) {
                transaction.show(currentFragment);
            }
            transaction.commit();
            // Sets the bar and the status bar without calling showTab, so no ad countdown starts
            // on re-creation.
            bottomNavigationbar.setSelectedTab(selectedPosition);
            updateStatusBarStyle(selectedPosition);
        } else {
            // Fresh start: creates and adds tab 0. showTab then repeats the switch as a no-op,
            // since currentFragment already matches, but still sets the status bar flag and starts
            // the ad countdown.
            selectedPosition = 0;
            fragments[0] = getFragment(selectedPosition);
            switchFragment(fragments[selectedPosition]);
            bottomNavigationbar.setSelectedTab(selectedPosition);
            showTab(0, false);
        }
    }

    public final void initFragmentTabs() {
        // Built only once, so the loot-entrance setting read here fixes the third tab for the life
        // of this activity.
        if (fragmentClassNames == null) {
            fragmentClassNames = new String[]{
                    BlindBoxFragment.class.getName(),
                    ClockInFragment.class.getName(),
                    GlobalInfoStore.getInstance().isLootEntranceEnabled() ?
                            LuckyDrawFragment.class.getName() : TreasureV2Fragment.class.getName(),
                    MineFragment.class.getName()
            };
            // Same length as the name list; every slot starts null.
            fragments = new Fragment[fragmentClassNames.length];
        }
    }

    public final void initBottomBar() {
        UiUtils.setTransparentStatusBar(mActivity);
        bottomNavigationbar = (NavigationbarBottom) findViewById(R.id.tab_bottom);

        // These three arrays are parallel by tab index. Their third entries follow the same
        // loot-entrance flag as initFragmentTabs, so that tab's icon and title match its fragment.
        int[] tabViewIds = new int[]{
                R.id.view_tab1, R.id.view_tab2, R.id.view_tab3, R.id.view_tab4
        };
        int[] tabIcons = new int[]{
                R.drawable.tab_bottom_001_selector,
                R.drawable.tab_bottom_002_selector,
                GlobalInfoStore.getInstance().isLootEntranceEnabled()
                        ? R.drawable.tab_bottom_005_selector
                        : R.drawable.tab_bottom_003_selector,
                R.drawable.tab_bottom_004_selector
        };
        int[] tabTitles = new int[]{
                R.string.tab_bottom_001_text,
                R.string.tab_bottom_002_text,
                GlobalInfoStore.getInstance().isLootEntranceEnabled()
                        ? R.string.tab_bottom_005_text
                        : R.string.tab_bottom_003_text,
                R.string.tab_bottom_004_text
        };

        bottomNavigationbar.setTabs(tabViewIds, tabIcons, tabTitles);
        bottomNavigationbar.setDelegate(new NavigationbarBottom.TabSelectDelegate() {
            @Override
            public void onTabSelected(int curPosition) {
                // Passes true so showTab doesn't push the selection back to the bar, then asks for
                // the red info to be refreshed.
                showTab(curPosition, true);
                BoxApi.refreshRedInfoIfExpired(mContext);
            }

            @Override
            public void onTabReselected(int curPosition) {
            }
        });
        findViewById(R.id.view_tab_shadow).setOnClickListener(this);
    }
}

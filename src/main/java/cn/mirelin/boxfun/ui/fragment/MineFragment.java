/*
 * Builds the personal page: nickname, avatar, money balance, a feedback red dot, a resource-site
 * banner and a task list, plus entries that open the matching activities. onViewCreated wraps the
 * inflated layout in MineViews before anything else reads the views. initView routes the entry
 * views' clicks to onClick and banner taps to the tapped item. initData fills the header and
 * banner from the shared GlobalInfoStore. Pull-to-refresh fires three requests, and the spinner is
 * stopped and the header redrawn only when the matching events arrive through onMessageEvent.
 */
package cn.mirelin.boxfun.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.lanlelin.task.model.TaskListVo;
import cn.lanlelin.task.view.TaskView;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.event.BaseEvent;
import cn.mirelin.boxfun.data.event.RedInfoUpdateEvent;
import cn.mirelin.boxfun.data.event.TaskUpdateEvent;
import cn.mirelin.boxfun.data.event.UserUIEvent;
import cn.mirelin.boxfun.data.model.BusinessGlobalInfoDto;
import cn.mirelin.boxfun.data.model.MachineListVo;
import cn.mirelin.boxfun.data.model.ResourceSiteListVo;
import cn.mirelin.boxfun.ui.activity.AboutActivity;
import cn.mirelin.boxfun.ui.activity.ExchangeRecordActivity;
import cn.mirelin.boxfun.ui.activity.FeedbackActivity;
import cn.mirelin.boxfun.ui.activity.IllustratedBookActivity;
import cn.mirelin.boxfun.ui.activity.IllustratedBookAllActivity;
import cn.mirelin.boxfun.ui.activity.InviteFriendActivity;
import cn.mirelin.boxfun.ui.activity.PersonalDataActivity;
import cn.mirelin.boxfun.ui.activity.WechatBindActivity;
import cn.mirelin.boxfun.ui.adapter.ResourceSiteBannerAdapter;
import cn.mirelin.boxfun.ui.fragment.base.BaseEventFragment;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import f.n.a.util.CollectionUtils;
import app.core.AppContext;
import app.signin.SignInHelper;
import app.task.TaskActions;
import app.boxapi.BoxApi;
import app.common.GlobalInfoStore;
import app.common.ImageLoadUtils;
import app.dialog.BaseDialog;
import app.dialog.TipDialog;
import ui.webview.WebViewHelper;

import java.util.List;

/**
 * Serves both as click listener for the entry views and as TaskView.TaskCallback, so button taps
 * and task taps all land in this class and are passed on to activity starters or TaskActions.
 */
public class MineFragment extends BaseEventFragment implements TaskView.TaskCallback {

    /**
     * Holds the views bound in onViewCreated; it is null until then, so every method here that
     * touches it must run after that point.
     */
    public MineViews mineViews;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // Fills the header and the banner from GlobalInfoStore's current values.
        refreshUserInfo();
        loadBanners();
    }

    @Override
    public void initView() {
        // Registers this fragment for task and reward taps; the nine view listeners below all go
        // to onClick, which tells them apart by view id.
        mineViews.taskView.setCallback(this);
        mineViews.avatarView.setOnClickListener(this);
        mineViews.usernameView.setOnClickListener(this);
        mineViews.settingsView.setOnClickListener(this);
        mineViews.inviteView.setOnClickListener(this);
        mineViews.skinView.setOnClickListener(this);
        mineViews.feedbackView.setOnClickListener(this);
        mineViews.signInView.setOnClickListener(this);
        mineViews.exchangeView.setOnClickListener(this);
        mineViews.serviceView.setOnClickListener(this);
        // Ties banner autoplay to this fragment's lifecycle; the adapter set next is the same
        // lazily built instance that loadBanners fills, so data can arrive after start().
        mineViews.bannerView.addBannerLifecycleObserver(this);
        mineViews.bannerView.setAdapter(getBannerAdapter());
        mineViews.bannerView.setOnBannerListener(new OnBannerListener<ResourceSiteListVo>() {
            @Override
            public void OnBannerClick(ResourceSiteListVo bean, int position) {
                // Each banner item handles its own click, given the hosting activity.
                bean.onClick(activity);
            }
        });
        mineViews.bannerView.start();
        mineViews.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is not stopped here; it stops only in onMessageEvent, when a
                // UserUIEvent or TaskUpdateEvent arrives.
                BoxApi.getUserInfo(activity);
                BoxApi.fetchUseRedInfo(activity);
                TaskActions.loadTaskList(activity);
            }
        });
    }

    /**
     * Created on first use by getBannerAdapter and kept, so the banner view and loadBanners share
     * one adapter.
     */
    public ResourceSiteBannerAdapter bannerAdapter;

    public final ResourceSiteBannerAdapter getBannerAdapter() {
        if (bannerAdapter == null) {
            bannerAdapter = new ResourceSiteBannerAdapter();
        }
        return bannerAdapter;
    }

    public final void loadBanners() {
        // Banner items come from GlobalInfoStore's resource sites for the fixed argument 12; no
        // request is made here.
        List<ResourceSiteListVo> banners = GlobalInfoStore.getInstance()
                .getCurrentResourceSites(12);
        // A null or empty list hides the banner and returns, leaving the adapter's previous items
        // in place; a non-empty list makes it visible again, so a later call can bring back a
        // hidden banner.
        if (banners == null || banners.isEmpty()) {
            mineViews.bannerView.setVisibility(View.GONE);
            return;
        } else {
            mineViews.bannerView.setVisibility(View.VISIBLE);
        }

        getBannerAdapter().setDatas(banners);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Ids not listed here fall through to super.onClick in the default branch.
        switch (v.getId()) {
            case R.id.tv_sign_in:
                SignInHelper.showSignInDialog(activity);
                break;
            case R.id.iv_head:
            case R.id.tv_username:
                // Only a user with a bound WeChat account reaches personal data; otherwise a tip
                // dialog appears, and its confirm callback opens WechatBindActivity.
                if (GlobalInfoStore.getInstance().isWeChatBound()) {
                    PersonalDataActivity.start(activity);
                } else {
                    TipDialog tipDialog = new TipDialog(activity, "tp014");
                    tipDialog.setTipsIcon(R.mipmap.tc_wz_wenxintishi);
                    tipDialog.setContent("您尚未登陆，请先登陆哦");
                    tipDialog.setConfirmText(AppContext.getString(R.string.text_confirm));
                    tipDialog.setCancelText(AppContext.getString(R.string.text_cancel));
                    tipDialog.setCallback(new BaseDialog.DialogCallback() {
                        @Override
                        public void onOperation() {
                            // 跳转到微信登陆界面
                            WechatBindActivity.start(activity);
                        }
                    });
                    tipDialog.show();
                }
                break;
            case R.id.view_yaoqing:
                InviteFriendActivity.start(context);
                break;
            case R.id.view_duihuan:
                ExchangeRecordActivity.start(activity);
                break;
            case R.id.view_fankui:
                FeedbackActivity.start(activity);
                break;
            case R.id.view_shezhi:
                AboutActivity.start(context);
                break;
            case R.id.view_skin:
                // 跳转至皮肤界面
                List<MachineListVo> machineList = GlobalInfoStore.getInstance().getMachineList();
                // Picks the skin screen by machine count: with 3 machines the all-machines book
                // opens, with 1 the book for that machine's id, with 0 the plain book screen.
                int size = CollectionUtils.sizeOf(machineList);
                if (size > 1) {
                    IllustratedBookAllActivity.start(activity);
                } else if (size == 1) {
                    IllustratedBookActivity.start(activity, machineList.get(0).getId());
                } else {
                    IllustratedBookActivity.start(activity);
                }
                break;
            case R.id.view_kefu:
                BusinessGlobalInfoDto businessGlobalInfo = GlobalInfoStore.getInstance().getBusinessGlobalInfo();
                // The contact_customer URL is looked up twice; the page opens and the feedback
                // flag is marked read only when global info exists and that URL is non-empty,
                // otherwise the tap does nothing.
                if (businessGlobalInfo != null && !TextUtils.isEmpty(businessGlobalInfo.getH5UrlByKey("contact_customer"))) {
                    WebViewHelper.openWebPage(activity, businessGlobalInfo.getH5UrlByKey("contact_customer"));
                    // The red dot on screen is redrawn only by refreshUserInfo, which reads
                    // isFeedbackRed.
                    GlobalInfoStore.getInstance().markFeedbackRead();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Base handling runs first. A UserUIEvent stops the spinner and redraws the header, a
        // TaskUpdateEvent only stops the spinner, and a RedInfoUpdateEvent redraws the header
        // without touching the spinner.
        super.onMessageEvent(event);
        if (event instanceof UserUIEvent) {
            mineViews.refreshLayout.setRefreshing(false);
            refreshUserInfo();
        } else if (event instanceof TaskUpdateEvent) {
            mineViews.refreshLayout.setRefreshing(false);
        } else if (event instanceof RedInfoUpdateEvent) {
            refreshUserInfo();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are bound before the super call, so anything super.onViewCreated triggers can
        // already read mineViews.
        mineViews = new MineViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onReceiveRewardClick(TaskListVo taskInfo) {
        // Task callbacks pass the tapped TaskListVo straight to TaskActions along with the hosting
        // activity.
        TaskActions.claimMoneyReward(activity, taskInfo);
    }

    @Override
    public void onTaskClick(TaskListVo taskInfo) {
        TaskActions.handleTaskClick(activity, taskInfo);
    }

    /**
     * Sets nickname, avatar, balance and red dot from GlobalInfoStore; it runs on first load and
     * on user or red-info events, and since it only sets view state, running it again just shows
     * the latest stored values.
     */
    public final void refreshUserInfo() {
        mineViews.usernameView.setText(GlobalInfoStore.getInstance().getNickname());
        ImageLoadUtils.loadAvatar(activity, GlobalInfoStore.getInstance().getHeadAvatar(), mineViews.avatarView);
        // The balance is shown as its toString() text with no formatting.
        String moneyStr = GlobalInfoStore.getInstance().getMoneyBalance().toString();
        mineViews.goldView.setText(moneyStr);
        if (GlobalInfoStore.getInstance().isFeedbackRed()) {
            mineViews.redView.setVisibility(View.VISIBLE);
        } else {
            mineViews.redView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds each view the fragment uses by id in the inflated layout; the layout must contain
     * these ids, or the fields stay null and the listener setup in initView fails.
     */
    public static class MineViews {
        public TextView signInView;
        public ImageView avatarView;
        public TextView usernameView;
        public ImageView settingsView;
        public ConstraintLayout skinView;
        public ConstraintLayout inviteView;
        public ConstraintLayout feedbackView;
        public ConstraintLayout serviceView;
        public ConstraintLayout exchangeView;
        /**
         * Typed to ResourceSiteListVo so the banner listener in initView receives the tapped item
         * directly.
         */
        public Banner<ResourceSiteListVo, ResourceSiteBannerAdapter> bannerView;
        public TextView goldView;
        public TaskView taskView;
        public View redView;
        public SwipeRefreshLayout refreshLayout;

        public MineViews(View rootView) {
            ImageView imageView = rootView.findViewById(R.id.imageView3);
            avatarView = rootView.findViewById(R.id.iv_head);
            TextView textView = rootView.findViewById(R.id.tv_username_text);
            usernameView = rootView.findViewById(R.id.tv_username);
            ConstraintLayout constraintLayout = rootView.findViewById(R.id.cl_username);
            signInView = rootView.findViewById(R.id.tv_sign_in);
            ImageView imageView2 = rootView.findViewById(R.id.iv_duihuan);
            TextView textView2 = rootView.findViewById(R.id.tv_duihuan);
            exchangeView = rootView.findViewById(R.id.view_duihuan);
            ImageView imageView3 = rootView.findViewById(R.id.iv_yaoqing_icon);
            TextView textView3 = rootView.findViewById(R.id.textView7);
            inviteView = rootView.findViewById(R.id.view_yaoqing);
            ImageView imageView4 = rootView.findViewById(R.id.iv_fankui);
            TextView textView4 = rootView.findViewById(R.id.tv_fankui);
            feedbackView = rootView.findViewById(R.id.view_fankui);
            serviceView = rootView.findViewById(R.id.view_kefu);
            ImageView imageView5 = rootView.findViewById(R.id.iv_kefu);
            TextView textView5 = rootView.findViewById(R.id.tv_kefu);
            settingsView = rootView.findViewById(R.id.view_shezhi);
            bannerView = rootView.findViewById(R.id.view_banner);
            ConstraintLayout cl2 = rootView.findViewById(R.id.layout_banner);
            ImageView imageView6 = rootView.findViewById(R.id.imageView14);
            ImageView imageView7 = rootView.findViewById(R.id.imageView13);
            goldView = rootView.findViewById(R.id.tv_gold);
            TextView textView6 = rootView.findViewById(R.id.textView11);
            ConstraintLayout constraintLayout2 = rootView.findViewById(R.id.view_jinbi);
            ImageView imageView8 = rootView.findViewById(R.id.imageView15);
            ImageView imageView9 = rootView.findViewById(R.id.iv_skin);
            TextView textView7 = rootView.findViewById(R.id.tv_skin);
            skinView = rootView.findViewById(R.id.view_skin);
            ImageView imageView10 = rootView.findViewById(R.id.imageView4);
            taskView = rootView.findViewById(R.id.task_view);
            TextView textView8 = rootView.findViewById(R.id.textView);
            refreshLayout = rootView.findViewById(R.id.swipe_refresh);
            redView = rootView.findViewById(R.id.cs_red);

        }
    }
}

/*
 * Drives a daily clock-in screen with a vertical banner, a reward-selection view and a progress
 * detail view, showing at most one of the last two at a time. initData starts two requests, and
 * loadClockInDetail stores the server's ClockInDetailVo in clockInDetail, the shared state that
 * refreshClockInView reads to choose a view. Actions from the two child views lead to server calls
 * or rewarded ad videos. Each success either updates clockInDetail and re-renders, or re-fetches
 * the detail or reward list. The reward list is written to preferences as JSON and read back under
 * the same key when the user has not joined.
 */
package cn.mirelin.boxfun.ui.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.ClockInDetailVo;
import cn.mirelin.boxfun.data.model.ClockInRewardVo;
import cn.mirelin.boxfun.data.model.RewardVo;
import cn.mirelin.boxfun.ui.fragment.base.BaseFragment;
import cn.mirelin.boxfun.ui.widget.ClockInDetailView;
import cn.mirelin.boxfun.ui.widget.ClockInSelectView;
import cn.brivirix.verticalbannerview.VerticalBannerView;

import app.net.callback.ResponseListener;
import app.util2.JsonUtils;
import app.util2.PrefsUtils;
import app.util2.ToastUtils;
import app.banner.BannerAdapter2;
import app.dialog.BaseDialog;
import app.dialog.ClockInDialog;
import app.common.AdVideoPlayer;
import app.common.RewardDialogHelper;
import app.boxapi.BoxApi;
import app.boxapi.ShareHelper;
import com.google.gson.reflect.TypeToken;
import f.n.a.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ClockInFragment extends BaseFragment implements ClockInSelectView.SelectCallback, ClockInDetailView.DetailCallback {
    /**
     * Starts with an empty list in initView and receives its items when loadRewardList succeeds.
     */
    public BannerAdapter2 rewardAdapter;
    public VerticalBannerView bannerView;
    public ClockInSelectView selectView;
    public ClockInDetailView detailView;
    /**
     * Null until the first successful loadClockInDetail; while null, refreshClockInView takes the
     * cached-reward path and onOperate and completeTaskReward do nothing.
     */
    public ClockInDetailVo clockInDetail;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_clock_in;
    }

    @Override
    public void initView() {
        bannerView = (VerticalBannerView) findView(R.id.view_banner);
        selectView = (ClockInSelectView) findView(R.id.clock_select_view);
        detailView = (ClockInDetailView) findView(R.id.clock_detail_view);
        // Giving the banner an adapter before any data arrives lets loadRewardList fill it later
        // by replacing items.
        rewardAdapter = new BannerAdapter2(new ArrayList<>());
        bannerView.setAdapter(rewardAdapter);
        // Every handler below uses the views assigned above, so initView must run before any
        // callback can fire.
        selectView.setSelectCallback(this);
        detailView.setDetailCallback(this);
    }

    @Override
    public void initData() {
        // The two requests are independent and may complete in either order, because the banner
        // and the clock-in views are updated separately.
        loadRewardList();
        loadClockInDetail();
    }

    public final void loadRewardList() {
        BoxApi.getClockInRoundList(activity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;

                AppResponseDto responseObj = (AppResponseDto) response;
                // A raw cast, so the element type of the banner items is not checked here.
                List data = (List) responseObj.data;

                // 设置数据
                rewardAdapter.setItems(data);

                bannerView.m();

                bannerView.l();
            }

            @Override
            public void onErrorResponse(ResponseBean respBean) {
            }
        });
    }

    // 领取奖励
    public final void claimDailyReward() {
        BoxApi.receiveClockInReward(activity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;

                // Records the claim in the local copy, so the re-render reflects it without
                // another detail request.
                if (clockInDetail != null) {
                    clockInDetail.setIsReceive(1);
                    refreshClockInView();
                }

                AppResponseDto responseObj = (AppResponseDto) response;
                List<RewardVo> data = (List<RewardVo>) responseObj.data;
                // Only the first reward returned is shown in a dialog; an empty list shows none.
                if (!CollectionUtils.isEmpty(data)) {
                    RewardVo vo = data.get(0);
                    RewardDialogHelper.showReward(getActivity(), vo);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean respBean) {

            }
        });
    }

    // 请求并显示奖品列表，同时缓存
    public final void showRewardList() {
        BoxApi.getClockInRewardList(activity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // A null response hides the selection view and skips the cache write, so any
                // earlier cached list is kept.
                if (response == null) {
                    selectView.setVisibility(View.GONE);
                    return;
                }

                AppResponseDto responseObj = (AppResponseDto) response;
                List<ClockInRewardVo> data = (List<ClockInRewardVo>) responseObj.data;

                selectView.setRewardList(data);
                selectView.setVisibility(View.VISIBLE);

                detailView.setVisibility(View.GONE);

                // The TypeToken keeps the element type in the JSON round trip, so
                // loadCachedRewards can rebuild a List of ClockInRewardVo.
                String json = JsonUtils.toJson(data, new TypeToken<List<ClockInRewardVo>>() {
                }.getType());
                PrefsUtils.putStringPref(activity, "key_clock_in_reward_list", json);
            }

            @Override
            public void onErrorResponse(ResponseBean respBean) {
            }
        });
    }

    /**
     * 领取任务奖励
     */
    public final void completeTaskReward() {
        BoxApi.watchClockInVideo(activity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // The response body is not inspected; only a missing clockInDetail stops the local
                // update.
                if (clockInDetail == null) return;

                ToastUtils.showInfoToast("成功领取一次");
                clockInDetail.doTaskSuccess();
                refreshClockInView();
            }

            @Override
            public void onErrorResponse(ResponseBean respBean) {
            }
        });
    }

    public final void refreshClockInView() {
        // Chooses the view: with no detail, or when not joined, it shows cached rewards; when
        // successful and claimed, it shows a fresh reward list; otherwise it shows the detail
        // view. For example, isSuccess true with hasReceiveReward false shows the detail view,
        // where onOperate can then claim.
        if (clockInDetail != null && !clockInDetail.isNotJoined()) {
            // 已成功且已领取奖励，显示奖品列表
            if (clockInDetail.isSuccess() && clockInDetail.hasReceiveReward()) {
                showRewardList();
                return;
            }

            selectView.setVisibility(View.GONE);
            detailView.setVisibility(View.VISIBLE);
            detailView.setClockInDetailInfo(clockInDetail);

            // The detail view stays visible behind the failure dialog and is swapped for the
            // reward list only when the dialog is dismissed.
            if (clockInDetail.isFailure()) {
                ClockInDialog.showFailureDialog(activity, "tp004", new BaseDialog.DialogCallback() {
                    @Override
                    public void onDismissed(DialogInterface dialog) {
                        detailView.setVisibility(View.GONE);
                        showRewardList();
                    }
                });
            }
        } else {
            detailView.setVisibility(View.GONE);

            loadCachedRewards();
        }
    }

    @Override
    public void onRewardSelected(ClockInRewardVo vo) {
        // A null selection means nothing was chosen, so the user gets a toast and no request is
        // sent.
        if (vo == null) {
            ToastUtils.showShortToast("请先选择奖品");
            return;
        }
        claimReward(vo.getId());
    }

    @Override
    public void onOperate(String operateType) {
        if (clockInDetail == null) {
            return;
        }

        // Success is checked before task completion, so a finished round can only claim its reward
        // or report that it was already claimed.
        if (clockInDetail.isSuccess()) {
            if (clockInDetail.hasReceiveReward()) {
                ToastUtils.showInfoToast("奖励已领取，请明天再来哟");
            } else {
                claimDailyReward();
            }
            return;
        }

        if (clockInDetail.isTodayTaskComplete()) {
            ToastUtils.showInfoToast("今日任务已完成，请明日再来");
            return;
        }

        // An empty type is ignored, and any type other than the two cases falls through the switch
        // with no action.
        if (TextUtils.isEmpty(operateType)) {
            return;
        }

        switch (operateType) {
            case "watch_video":
                watchVideo();
                break;

            case "invite_friend":
                inviteFriend();
                break;
        }
    }

    @Override
    public void onChangeReward() {
        showWatchVideoDialog();
    }

    @Override
    public void onRefresh() {
        // The reward list is re-requested only after the ad video reports success.
        AdVideoPlayer.playAdVideo(activity, "sp012", new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                showRewardList();
            }

            @Override
            public void onErrorResponse(ResponseBean respBean) {

            }
        });
    }

    // 选择奖品
    public final void claimReward(int rewardId) {
        // On success, the reloaded detail drives refreshClockInView, which decides the next view.
        BoxApi.chooseClockInReward(activity, rewardId, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                selectView.setVisibility(View.GONE);
                loadClockInDetail();
            }

            @Override
            public void onErrorResponse(ResponseBean respBean) {
            }
        });
    }

    public final void loadClockInDetail() {
        BoxApi.getClockInDetail(activity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) return;

                AppResponseDto responseObj = (AppResponseDto) response;
                clockInDetail = (ClockInDetailVo) responseObj.data;

                refreshClockInView();
            }

            @Override
            public void onErrorResponse(ResponseBean respBean) {
            }
        });
    }

    public final void loadRewardDetail() {
        // Final step of the chain onChangeReward, confirm dialog, ad video, endClockIn; the detail
        // view is hidden at once, and showRewardList shows the selection view when its own
        // response arrives.
        BoxApi.endClockIn(activity, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                showRewardList();
                detailView.setVisibility(View.GONE);
            }

            @Override
            public void onErrorResponse(ResponseBean respBean) {

            }
        });
    }

    public final void watchVideo() {
        // Only a completed video reports the task through completeTaskReward; a failure just shows
        // a toast.
        AdVideoPlayer.playAdVideo(activity, "sp005", new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean errorBean) {
                ToastUtils.showShortToast("看视频失败");
            }

            @Override
            public void onSuccessResponse(Object response) {
                completeTaskReward();
            }
        });
    }

    public final void inviteFriend() {
        ShareHelper.shareInvite(activity);
    }

    public final void showWatchVideoDialog() {
        ClockInDialog.showChangeConfirm(activity, "tp003", new BaseDialog.DialogCallback() {
            @Override
            public void onChange() {
                AdVideoPlayer.playAdVideo(activity, "sp011", new ResponseListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        loadRewardDetail();
                    }

                    @Override
                    public void onErrorResponse(ResponseBean errorBean) {
                    }
                });
            }
        });
    }

    public final void loadCachedRewards() {
        // A missing or empty cache falls back to the network request, which also fills the cache.
        String cacheVal = PrefsUtils.getStringPrefApp("key_clock_in_reward_list");

        if (TextUtils.isEmpty(cacheVal)) {
            // 请求奖励
            showRewardList();
            return;
        }

        // The cached list is shown without a network call and stays as it is until showRewardList
        // runs again.
        List<ClockInRewardVo> rewardList = (List<ClockInRewardVo>) JsonUtils.fromJson(cacheVal, new TypeToken<List<ClockInRewardVo>>() {
        }.getType());

        selectView.setRewardList(rewardList);
        selectView.setVisibility(View.VISIBLE);
        detailView.setVisibility(View.GONE);
    }
}

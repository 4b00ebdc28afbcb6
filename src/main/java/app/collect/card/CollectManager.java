/*
 * Runs the card-collection server calls through one shared manager and pushes every result to a
 * single registered CollectCallback. Each load or action method calls DebrisApi and, on success,
 * casts the reply to the expected AppResponseDto and passes its data on. Several progress-changing
 * calls then reload activity info so the listener gets fresh state. Drawing a card, opening a box
 * and charging first play a reward video, and only after it succeeds do they report the watch to
 * BoxApi and call DebrisApi. Errors are ignored throughout, and the manager also owns one
 * countdown timer.
 */
package app.collect.card;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import cn.lanlelin.collect.cards.model.DebrisCollectionDto;
import cn.lanlelin.collect.cards.model.ParticipationActivityInfoVo;
import cn.lanlelin.collect.cards.model.RewardDebrisWindowVo;
import cn.lanlelin.collect.cards.model.SynthesisUserDto;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;

import app.collect.card.dialog.ConfirmCollectCardDialog;
import app.net.callback.ResponseListener;
import app.util2.ToastUtils;
import app.boxapi.BoxApi;
import app.boxapi.ShareHelper;
import app.dialog.BaseDialog;
import app.common.AdVideoPlayer;

import java.util.List;

public class CollectManager {

    /**
     * At most one timer is kept, because startCountDown cancels the previous one before replacing
     * it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Single listener slot used by every callback below; results that arrive while it is null are
     * dropped.
     */
    private CollectCallback listener;

    public interface CollectCallback {

        void onSynthesisUsers(List<SynthesisUserDto> list);

        void onDebrisList(List<DebrisCollectionDto> list);

        void onActivityInfo(ParticipationActivityInfoVo data);

        void onRewardWindow(RewardDebrisWindowVo window);

        void onCountDownTick(long day, long h, long m, long s);
    }


    private static CollectManager instance;

    /**
     * Lazily creates the instance under a class lock with a second null check, so concurrent first
     * calls still share one manager.
     */
    public static CollectManager getInstance() {
        if (instance == null) {
            synchronized (CollectManager.class) {
                if (instance == null) {
                    instance = new CollectManager();
                }
            }
        }
        return instance;
    }

    public void loadDebrisList(Context context) {
        DebrisApi.loadDebrisActivityList(context, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                // A null reply is dropped without notifying the listener.
                if (null == o) {
                    return;
                }
                AppResponseDto<List<DebrisCollectionDto>> res = (AppResponseDto<List<DebrisCollectionDto>>) o;
                List<DebrisCollectionDto> list = res.data;
                if (listener != null) {
                    listener.onDebrisList(list);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
    }

    public void exchangeReward(Context context, String rewardId) {
        DebrisApi.joinDebrisActivity(context, rewardId, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                // The refresh runs before the null check, so activity info is reloaded even when
                // the reply has no reward window.
                loadActivityInfo(context);

                if (null != o) {
                    AppResponseDto<RewardDebrisWindowVo> response = (AppResponseDto<RewardDebrisWindowVo>) o;
                    RewardDebrisWindowVo data = response.data;
                    if (listener != null) {
                        listener.onRewardWindow(data);
                    }
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
    }

    public void collectDebris(Context context, ParticipationActivityInfoVo data) {
        if (context == null || data == null) {
            return;
        }
        // Collecting needs both ids of the current participation taken from the activity info.
        DebrisApi.collectCard(context, data.getDebriCollectionId(), data.getDebriJoinId(), new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                if (null == o) {
                    return;
                }
                AppResponseDto<RewardDebrisWindowVo> res = (AppResponseDto<RewardDebrisWindowVo>) o;
                RewardDebrisWindowVo data = res.data;
                if (listener != null) {
                    listener.onRewardWindow(data);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
    }

    public void loadRewardDebris(Context context, String taskId, int taskType) {
        if (context == null || TextUtils.isEmpty(taskId)) {
            return;
        }
        // DebrisApi takes the task type before the id, the reverse of this method's parameter
        // order.
        DebrisApi.receiveTaskReward(context, taskType, taskId, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                if (null == o) {
                    return;
                }
                AppResponseDto<RewardDebrisWindowVo> res = (AppResponseDto<RewardDebrisWindowVo>) o;
                RewardDebrisWindowVo data = res.data;
                if (listener != null) {
                    listener.onRewardWindow(data);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
    }

    public void drawCardAndRefresh(Context context, String taskId, int taskType) {
        // There is no listener call of its own here; the refreshed activity info is the only
        // result the caller sees.
        DebrisApi.doTask(context, taskType, taskId, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                loadActivityInfo(context);
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
    }


    public void redeemAndRefresh(Context context, String debriJoinId) {
        DebrisApi.closeActivity(context, debriJoinId, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                loadActivityInfo(context);
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops all further callbacks, including countdown
     * ticks.
     */
    public void setListener(CollectCallback listener) {
        this.listener = listener;
    }

    //收集卡片
    public void openCardDraw(Activity activity, String taskId) {
        if (activity == null || TextUtils.isEmpty(taskId)) {
            return;
        }

        // The card draw happens only after the reward video reports success; a video error leaves
        // progress unchanged.
        AdVideoPlayer.playAdVideo(activity, "sp009", new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                // The same type value goes to the watch report and to the draw.
                int taskType_collect = 2;
                BoxApi.watchVideoDefault(activity, taskType_collect);
                drawCardAndRefresh(activity, taskId, taskType_collect);
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
    }


    //开宝箱
    public void openBoxOpen(Activity activity, ParticipationActivityInfoVo vo) {
        if (activity == null || activity.isFinishing() || vo == null) {
            return;
        }
        // The limit check comes before the video, so a capped user gets the toast and no ad plays.
        if (vo.isLimitMinigTimes()) {
            ToastUtils.showShortToast("开宝箱次数已达到上限！");
            return;
        }

        AdVideoPlayer.playAdVideo(activity, "sp008", new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                int taskType_box = 2;
                BoxApi.watchVideoDefault(activity, taskType_box);
                // The box's reward window arrives through collectDebris, which passes it to the
                // listener.
                collectDebris(activity, vo);
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });

    }

    public void openWebPage(Activity activity, String synUrl) {
        if (activity == null || TextUtils.isEmpty(synUrl)) {
            return;
        }

        ShareHelper.showShareDialog(activity, synUrl, "");
    }


    //重新选择
    public void showRetryDialog(Activity activity, ParticipationActivityInfoVo vo) {
        if (activity == null || activity.isFinishing() || vo == null) {
            return;
        }

        // The dialog only asks for confirmation; on confirm, redeemAndRefresh calls closeActivity
        // and then reloads activity info.
        ConfirmCollectCardDialog dialog = new ConfirmCollectCardDialog(activity, "tp008");
        dialog.setTitleImage(R.mipmap.tc_wz_jikajieshu);
        dialog.loadContentImage(vo.getActivityInfoVo().getSmallImgUrl());
        dialog.setContentText("重新选择福利，进度条将清零");
        dialog.setCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onOperation() {
                redeemAndRefresh(activity, vo.getDebriJoinId());
            }
        });
        dialog.show();
    }

    public void joinDebrisActivity(Context context, ParticipationActivityInfoVo data, int rewardId, int rewardType) {
        // The activity info is needed later to fill the window's title and card group count.
        if (context == null || data == null || data.getActivityInfoVo() == null) {
            return;
        }
        DebrisApi.exchangeReward(context, String.valueOf(rewardId), data.getDebriJoinId(), rewardType, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                loadActivityInfo(context);

                // The window is built locally from the participation data rather than from the
                // reply, with reward type "card" and the requested reward id.
                if (listener != null) {
                    RewardDebrisWindowVo rewardDebrisWindowVo = new RewardDebrisWindowVo();
                    rewardDebrisWindowVo.setRewardId(rewardId);
                    rewardDebrisWindowVo.setRewardType("card");

                    rewardDebrisWindowVo.setTitle(data.getActivityInfoVo().getTitle());
                    rewardDebrisWindowVo.setCardGroupNum(data.getActivityInfoVo().getCardGroupNum());
                    listener.onRewardWindow(rewardDebrisWindowVo);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
    }

    public void loadActivityInfo(Context context) {
        DebrisApi.loadJoinDetail(context, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                if (null == o) {
                    return;
                }
                // exchangeReward, drawCardAndRefresh, redeemAndRefresh, joinDebrisActivity and the
                // charge result all end by reloading through this method.
                AppResponseDto<ParticipationActivityInfoVo> res = (AppResponseDto<ParticipationActivityInfoVo>) o;
                ParticipationActivityInfoVo data = res.data;
                if (listener != null) {
                    listener.onActivityInfo(data);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
    }

    public void loadSynthesisUsers(Context context) {
        DebrisApi.loadRewardList(context, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                if (null == o) {
                    return;
                }
                AppResponseDto<List<SynthesisUserDto>> res = (AppResponseDto<List<SynthesisUserDto>>) o;
                List<SynthesisUserDto> list = res.data;
                if (listener != null) {
                    listener.onSynthesisUsers(list);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
    }

    //充电
    public void chargeDevice(Activity activity, String debriCollectionId, String debriJoinId) {
        if (activity == null || TextUtils.isEmpty(debriCollectionId) || TextUtils.isEmpty(debriJoinId)) {
            return;
        }
        // ChargeCallback carries the ids and this manager through the video; ChargeResultCallback
        // then refreshes activity info and shows the new rate.
        AdVideoPlayer.playAdVideo(activity, "sp010", new ChargeCallback(this, activity, debriCollectionId, debriJoinId));
    }


    /**
     * timeMills is the total duration, and ticks arrive about once a second.
     */
    public void startCountDown(long timeMills) {
        cancelCountDown();
        countDownTimer = new CountDownTimer(timeMills, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 将毫秒转换为天、时、分、秒
                long seconds = millisUntilFinished / 1000 % 60;
                // Each unit comes from whole seconds: 90061000 ms is 90061 s, giving 1 s, then
                // 1501 min mod 60 = 1 min, then 25 h mod 24 = 1 h, and 1 day.
                long minutes = millisUntilFinished / 1000 / 60 % 60;
                long hours = millisUntilFinished / 1000 / 60 / 60 % 24;
                long days = millisUntilFinished / 1000 / 60 / 60 / 24;
                // The last tick (under a second) reads all zeros; onFinish reports the end once.
                if (listener != null && millisUntilFinished >= 1000) {
                    listener.onCountDownTick(days, hours, minutes, seconds);
                }
            }

            @Override
            public void onFinish() {
                // Reports the end as all zeros; a cancelled timer never reaches this.
                if (listener != null) {
                    listener.onCountDownTick(0, 0, 0, 0);
                }
            }
        };
        // 开始计时器
        countDownTimer.start();
    }

    public void cancelCountDown() {
        // Returns early when no timer exists; clearing the field makes repeated calls do nothing.
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.cancel();
        countDownTimer = null;
    }

}

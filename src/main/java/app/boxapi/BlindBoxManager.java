/*
 * Process-wide singleton for blind-box state. It refreshes machine info and round lists from
 * BoxApi and runs a countdown to the next free open. Machine info goes into GlobalInfoStore and is
 * announced with a BlindBoxMachineEvent on the EventBus, while the round list stays in this
 * object's roundList field. A single CountDownTimer pushes hour, minute and second values to the
 * registered Listener objects.
 */
package app.boxapi;

import android.os.CountDownTimer;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.data.event.BlindBoxMachineEvent;
import cn.mirelin.boxfun.data.model.AccountBlindBoxVo;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.RoundListVo;

import app.common.GlobalInfoStore;
import app.core.AppContext;
import app.device.ElapsedTimer;
import app.net.callback.ResponseListener;
import f.n.a.util.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 盲盒
 */
public class BlindBoxManager {


    public static BlindBoxManager instance;
    /**
     * Counts machine-info retries. Only a successful non-null response resets it to 0.
     */
    public int retryCount;
    public List<RoundListVo> roundList;
    public CountDownTimer countDownTimer;
    public List<Listener> listeners;

    public static BlindBoxManager getInstance() {
        if (null == instance) {
            synchronized (BlindBoxManager.class) {
                if (null == instance) {
                    instance = new BlindBoxManager();
                }
            }
        }
        return instance;
    }

    public void stopCountdown() {
        cancelCountdown();
    }

    public void cancelCountdown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public List<RoundListVo> getRoundList() {
        // A null list yields a fresh empty list on each call, so items added to the returned list
        // are not kept.
        return null == roundList ? new ArrayList<RoundListVo>() : roundList;
    }

    public void refresh() {
        fetchBoxMachine();
        fetchRoundList();
    }

    public final void retryIfNeeded() {
        //         刷新失败，重试一次
        if (retryCount < 1) {
            // With the count at 0, a first failure raises it to 1 and refetches. A second failure
            // then does nothing until a success resets the count, so each run of failures gets at
            // most one retry.
            retryCount++;
            fetchBoxMachine();
        }
    }

    /**
     * 获取盲盒机详情
     */
    public void fetchBoxMachine() {
        BoxApi.getMachineInfo(AppContext.getContext(), new ResponseListener() {

            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    retryIfNeeded();
                    return;
                }
                // The data field is passed to GlobalInfoStore as it is. The retry count is then
                // cleared and subscribers are told through EventBus.
                List machineList = (List) ((AppResponseDto) response).data;
                GlobalInfoStore.getInstance().setMachineList(machineList);
                retryCount = 0;
                EventBus.getDefault().post(new BlindBoxMachineEvent());
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                retryIfNeeded();
            }
        });
    }

    public final void fetchRoundList() {
        BoxApi.getBlindBoxRoundList(AppContext.getContext(), new ResponseListener() {

            @Override
            public void onSuccessResponse(Object response) {
                // Unlike machine info, a failed or null round-list fetch is not retried, and the
                // previous roundList is kept.
                if (response == null) {
                    return;
                }
                roundList = ((AppResponseDto<List<RoundListVo>>) response).data;
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
            }
        });
    }

    public void startCountdown(final AccountBlindBoxVo accountBlindBoxVo) {
        if (accountBlindBoxVo == null) {
            return;
        }

        // Cancelling first keeps only one timer alive, so listeners never get ticks from two
        // countdowns.
        cancelCountdown();

        // 下一次开箱时间
        final long nextFreeOpenTime = accountBlindBoxVo.getNextFreeOpenTime();
        // 当前时间
        long currentTimeMillis = ElapsedTimer.getInstance().currentTimeMillis();
        // 过了倒计时时间
        if (currentTimeMillis >= nextFreeOpenTime) {
            // Both times come from ElapsedTimer in milliseconds. If the open time has already been
            // reached, listeners get 0:0:0 once and no timer starts.
            dispatchCountdown(0, 0, 0);
            return;
        }

        countDownTimer = new CountDownTimer(nextFreeOpenTime - currentTimeMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //以秒为单位计算
                long seconds = millisUntilFinished / 1000;
                // Example: 3,725,000 ms left gives 3725 s, so second is 5, min is 62, minute is 2
                // and hour is 1. Hours are not wrapped, so 25 hours stays 25.
                long second = seconds % 60;
                long min = (seconds / 60);
                long minute = (min % 60);
                long hour = (min / 60);

                if (hour > 0) {
                    dispatchCountdown(hour, minute, second);
                } else {
                    dispatchCountdown(0, minute, second);
                }
            }

            @Override
            public void onFinish() {
                //计时结束执行的方法
                dispatchCountdown(0, 0, 0);
            }
        };
        countDownTimer.start();
    }

    /**
     * Does nothing with no listeners. It iterates the live list, so adding or removing a listener
     * inside onTick throws ConcurrentModificationException.
     */
    public final void dispatchCountdown(long hour, long minute, long second) {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onTick(hour, minute, second);
        }
    }

    public void addListener(Listener listener) {
        if (null == listeners) {
            listeners = new ArrayList<>();
        }
        // Duplicates are ignored, so a listener is notified once per tick no matter how often it
        // is added.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        if (null == listeners) {
            return;
        }
        listeners.remove(listener);
    }


    public interface Listener {
        void onTick(long hour, long minute, long second);
    }

}

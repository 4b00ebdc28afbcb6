/*
 * Shows reward popups and credits coin rewards to the global store before each popup opens. Single
 * rewards use ClockInRewardDialog, or SlotMachineRewardDialog when a countdown string is supplied.
 * The queue variants take the head of a list, show it, and chain the next one from the dismiss
 * callback, so rewards appear one after another.
 */
package app.draw.state;

import android.app.Activity;
import android.content.DialogInterface;

import cn.mirelin.boxfun.data.model.RewardVo;

import app.dialog.BaseDialog;
import app.dialog.reward.ClockInRewardDialog;
import app.dialog.reward.SlotMachineRewardDialog;
import app.common.GlobalInfoStore;
import f.n.a.util.CollectionUtils;

import java.util.List;

public class RewardDialogs {
    /**
     * Only a reward whose key equals "money" changes state, adding its getRewardNum value through
     * GlobalInfoStore.addMoney; any other key, including null, returns without effect.
     */
    public static void grantMoneyReward(RewardVo rewardDto) {
        if (!"money".equals(rewardDto.getRewardKey())) {
            return;
        }
        GlobalInfoStore.getInstance().addMoney(rewardDto.getRewardNum());
    }

    /**
     * Money is credited before the dialog is built, so the balance already includes the reward
     * while the dialog is on screen.
     */
    public static void showReward(Activity context, RewardVo rewardDto, BaseDialog.DialogCallback callback) {
        grantMoneyReward(rewardDto);
        ClockInRewardDialog dialog = new ClockInRewardDialog(context);
        dialog.showReward(rewardDto);
        dialog.setCallback(callback);
        dialog.show();
    }

    /**
     * Shows rewards one at a time and empties the caller's list, so the list must allow removal.
     * The next dialog opens only after the previous one is dismissed. onChange and onOperation are
     * forwarded for every dialog, but onDismissed only after the last one. If CollectionUtils.isEmpty(list) is true
     * at the start, nothing is shown and no callback fires.
     */
    public static void showRewardQueue(Activity context, List<RewardVo> list, BaseDialog.DialogCallback callback) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // The next step runs from onDismissed, not from this call, so each dialog waits for the
        // user; for three rewards the list drops to 2, 1 and 0 entries, and the caller's
        // onDismissed fires once, after the third dialog. The wrapper checks callback for null, so
        // a queue can run without one.
        showReward(context, list.remove(0), new BaseDialog.DialogCallback() {
            @Override
            public void onChange() {
                if (null != callback) {
                    callback.onChange();
                }
            }

            @Override
            public void onOperation() {
                if (null != callback) {
                    callback.onOperation();
                }
            }

            @Override
            public void onDismissed(DialogInterface dialogInterface) {
                if (!CollectionUtils.isEmpty(list)) {
                    showRewardQueue(context, list, callback);
                } else {
                    if (null != callback) {
                        callback.onDismissed(dialogInterface);
                    }
                }
            }
        });
    }

    /**
     * Same order as showReward: credit money first, then show; setCountTime is called on the
     * dialog before showReward and setCallback.
     */
    public static void showRewardWithKey(Activity context, String countTime, RewardVo rewardDto, BaseDialog.DialogCallback callback) {
        grantMoneyReward(rewardDto);
        SlotMachineRewardDialog dialog = new SlotMachineRewardDialog(context);
        dialog.setCountTime(countTime);
        dialog.showReward(rewardDto);
        dialog.setCallback(callback);
        dialog.show();
    }

    /**
     * Mirrors showRewardQueue, passing the same countTime to every dialog in the queue; the rules
     * in that method's Javadoc on list removal, emptiness and callbacks hold here as well.
     */
    public static void showRewardQueueWithKey(Activity context, String countTime, List<RewardVo> list, BaseDialog.DialogCallback callback) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        showRewardWithKey(context, countTime, list.remove(0), new BaseDialog.DialogCallback() {
            @Override
            public void onChange() {
                if (null != callback) {
                    callback.onChange();
                }
            }

            @Override
            public void onOperation() {
                if (null != callback) {
                    callback.onOperation();
                }
            }

            @Override
            public void onDismissed(DialogInterface dialogInterface) {
                if (!CollectionUtils.isEmpty(list)) {
                    showRewardQueueWithKey(context, countTime, list, callback);
                } else {
                    if (null != callback) {
                        callback.onDismissed(dialogInterface);
                    }
                }
            }
        });
    }
}

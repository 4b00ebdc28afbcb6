/*
 * Shows the dialog that matches the reward kind. A skin reward opens a blind-box dialog with the
 * reward's icon. A gold reward shows a tip dialog with the amount and also updates the shared
 * money total. Rewards of any other kind do nothing.
 */
package app.common;

import android.app.Activity;

import app.dialog.BlindBoxOpenDialog;
import app.dialog.TipDialog;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.RewardVo;

public class RewardDialogHelper {

    public static void showReward(Activity activity, RewardVo vo) {
        if (vo.isSkinReward()) {
            BlindBoxOpenDialog openDialog = new BlindBoxOpenDialog(activity);
            openDialog.loadCardImage(vo.getRewardIcon());
            openDialog.show();
        } else if (vo.isGoldReward()) {
            TipDialog tipDialog = new TipDialog(activity, "tp013");
            tipDialog.setTipsIcon(R.mipmap.qiandao_wz_gxhuode);
            tipDialog.setContentImage(R.mipmap.mine_icon_jinbi);
            tipDialog.setContent("恭喜获得" + vo.getRewardNum() + "金币");
            tipDialog.setConfirmText("收下啦");
            tipDialog.setCancelText(null);
            tipDialog.show();
            // A positive balance replaces the stored total; otherwise the reward amount is added.
            // Example: balance 350 sets 350, while balance 0 with reward 20 adds 20.
            if (vo.balance > 0) {
                GlobalInfoStore.getInstance().updateMoney(vo.balance);
            } else {
                GlobalInfoStore.getInstance().addMoney(vo.getRewardNum());
            }
        }
    }
}

/*
 * Full-screen dialog in which the user picks one card in a nine-card grid and confirms the choice.
 * setCardData passes the participation info to the grid, which is made clickable in bindViews. On
 * confirm, the selected position goes to the callback's onPayloadResult. With no selection, a
 * toast is shown and the dialog stays open.
 */
package app.collect.card.dialog;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.dialog.BaseDialog;
import app.util2.ToastUtils;

import cn.lanlelin.collect.cards.model.ParticipationActivityInfoVo;
import cn.lanlelin.collect.cards.ui.widget.Collect9CardView;

import cn.mirelin.boxfun.R;

/**
 * 选择合成九宫图卡片对话框（选择要合成的卡片）
 */
public class SelectCollectCardDialog extends BaseDialog {

    public Collect9CardView cardView;
    public TextView confirmButton;
    public SelectCollectCardDialog(Activity context) {
        super(context, R.style.dialog_40);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_collectcards;
    }

    @Override
    public void configureWindow(Window window) {
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void bindViews() {
        TextView contentText = findViewById(R.id.tv_title);
        findViewById(R.id.iv_close).setOnClickListener(this);
        cardView = findViewById(R.id.collect9CardView);
        // Clicks are enabled on the grid in this dialog so that a selection can be made for the
        // confirm handler to read.
        cardView.setClickAble(true);
        confirmButton = findViewById(R.id.tv_yellow);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void setupExtra() {

    }

    /**
     * cardView is assigned in bindViews, so this must be called after it.
     */
    public void setCardData(ParticipationActivityInfoVo data) {
        cardView.setDatas(data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_yellow:
                // 获取选中的卡片，小于0表示没有选择
                if (cardView.getSelectPostion() < 0) {
                    ToastUtils.showErrorToast("请先选择卡片哦");
                    // Returning before dismiss keeps the dialog open for another try, and the
                    // callback is not called.
                    return;
                }
                if (callback != null) {
                    // The position is read again here and passed unchanged, so a selection of 3
                    // arrives as 3.
                    callback.onPayloadResult(cardView.getSelectPostion());
                }
                // The dialog is dismissed even when no callback is set.
                dismiss();
                break;
        }
    }
}

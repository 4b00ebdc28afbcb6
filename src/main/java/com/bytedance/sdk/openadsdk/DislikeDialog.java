/*
 * Builds the dialog's rows in onCreate from the DislikeInfo passed to the constructor. Each row's
 * click reads onDislikeItemClick only when tapped, so the listener may be set before or after the
 * dialog is shown. A tap reports the row's word and then closes the dialog.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.ScreenUtil;

/**
 * 自定义dislike弹窗
 * Lists the names of the ad's filter words, one row each. Tapping a row tells the listener which
 * word was picked and closes the dialog. The views are built in code.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    public DislikeInfo dislikeInfo;
    public OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp in pixels. Rows use half of it above and below, so each row gets 8 dp of vertical
        // padding and the root 16 dp at the sides.
        int padding = ScreenUtil.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding / 2, padding, padding / 2);
        // Without info or a word list, the dialog still shows, with an empty root.
        if (dislikeInfo != null && dislikeInfo.getFilterWords() != null) {
            // filterWord is final, so each row's listener keeps its own word.
            for (final FilterWord filterWord : dislikeInfo.getFilterWords()) {
                TextView item = new TextView(context);
                item.setText(filterWord.getName());
                item.setTextSize(16);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(0, padding / 2, 0, padding / 2);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDislikeItemClick != null) {
                            onDislikeItemClick.onItemClick(filterWord);
                        }
                        // Dismisses even when no listener is set, so a tap always closes the
                        // dialog.
                        dismiss();
                    }
                });
                root.addView(item, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(root);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}

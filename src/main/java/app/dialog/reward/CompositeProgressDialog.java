/*
 * Displays a progress bar that highlights a recent increase. Values are scaled so the bar's
 * maximum of 100000 equals 100 percent. setupExtra resets the bar to zero, and showProgress
 * converts BigDecimal percents to that scale and passes them to updateProgress. updateProgress
 * moves the bar, a marker Space and the percent label together. Clicking either continue view
 * dismisses the dialog.
 */
package app.dialog.reward;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mirelin.boxfun.R;

import java.math.BigDecimal;

import app.dialog.BaseDialog;

public class CompositeProgressDialog extends BaseDialog {

    public TextView increaseText;
    public ProgressBar progressBar;
    public Space spaceProgress;
    public TextView progressText;

    public CompositeProgressDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_composite_progress;
    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
    }

    @Override
    public void bindViews() {
        increaseText = findViewById(R.id.tv_increase);
        progressBar = findViewById(R.id.pb_progress);
        spaceProgress = findViewById(R.id.space_progress);
        progressText = findViewById(R.id.tv_progress);
        // progress is stored as percent * 1000
        progressBar.setMax(10 * 10000);
        findViewById(R.id.view_continue).setOnClickListener(this);
        findViewById(R.id.tv_continue).setOnClickListener(this);
    }

    /**
     * Null inputs count as zero. Example: curProgress 45.5 and increase 2.5 give a curRate of
     * 45500 and a start of 43000. The secondary bar reaches 45500 and the primary bar 43000,
     * leaving the 2.5 percent gap visible, and the label reads +2.5%.
     */
    public void showProgress(BigDecimal curProgress, BigDecimal increase) {
        if (curProgress == null) {
            curProgress = BigDecimal.ZERO;
        }
        if (increase == null) {
            increase = BigDecimal.ZERO;
        }
        int curRate = (int) (1000 * curProgress.floatValue());
        updateProgress(curRate, curRate - (int) (1000 * increase.floatValue()));
        StringBuilder rateBu = new StringBuilder();
        rateBu.append("+").append(increase.floatValue()).append("%");
        increaseText.setText(rateBu);
        rateBu.delete(0, rateBu.length());
    }

    public final void updateProgress(int curRate, int startRate) {
        progressBar.setSecondaryProgress(curRate);
        progressBar.setProgress(startRate);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) spaceProgress.getLayoutParams();
        // The bias is the filled fraction of the bar, so the marker Space sits at the end of the
        // current progress; 45500 gives 0.455.
        layoutParams.horizontalBias = curRate * 1.0f / (10 * 10000);
        spaceProgress.setLayoutParams(layoutParams);
        StringBuilder rateBu = new StringBuilder();
        // Integer division truncates: 45500 * 100 / 100000 yields 45, shown as 45%.
        rateBu.append(curRate * 100 / (10 * 10000))
                .append("%");
        progressText.setText(rateBu);
        rateBu.delete(0, rateBu.length());
    }

    @Override
    public void setupExtra() {
        updateProgress(0, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        dismiss();
    }

}

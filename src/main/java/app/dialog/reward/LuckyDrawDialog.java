/*
 * Shows a prize with its icon, name and a draw progress bar. showPrize fills the icon and name,
 * then loadPrize fetches the prize's progress through YoyoApi. The success callback stores the
 * result in prizeProgress, and refreshProgress converts it to the bar's scale of 100000 for 100
 * percent. Until a response arrives, or if the request fails, the bar stays at the zero set by
 * setupExtra. The operation button passes prizeProgress to the callback before dismissing.
 */
package app.dialog.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.lanlelin.draw.model.PrizeInfoDto;
import cn.lanlelin.draw.model.PrizeProgressVo;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AppResponseDto;

import app.common.ImageLoadUtils;
import app.dialog.BaseDialog;
import app.draw.api.YoyoApi;
import app.net.callback.ResponseListener;

public class LuckyDrawDialog extends BaseDialog {

    public ImageView image;
    public TextView nameText;
    public Space space;
    public ProgressBar progressBar;
    public TextView progressText;

    /**
     * Stays null until a fetch succeeds. It is also what the operation button hands to the
     * callback, so the callback can receive null if clicked early.
     */
    public PrizeProgressVo prizeProgress;

    @SuppressLint("WrongConstant")
    public LuckyDrawDialog(@NonNull Activity activity) {
        super(activity);
        showAd("tp032");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lucky_draw_composite;
    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
    }

    @Override
    public void bindViews() {
        image = findViewById(R.id.iv_image);
        nameText = findViewById(R.id.tv_name);
        progressBar = findViewById(R.id.pb_progress);
        space = findViewById(R.id.space_progress);
        progressText = findViewById(R.id.tv_progress);
        // progress is stored as percent * 1000
        progressBar.setMax(10 * 10000);
        findViewById(R.id.iv_operation).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public final void loadPrize(int id) {
        YoyoApi.fetchPrizeInfo(getOwnerActivity(), id, new ResponseListener() {
            @Override
            public void onSuccessResponse(Object result) {
                // A null result leaves the previous progress in place. A non-null result is cast
                // to an AppResponseDto whose data is taken as a PrizeProgressVo.
                if (result != null) {
                    prizeProgress = (PrizeProgressVo) ((AppResponseDto) result).data;
                    refreshProgress();
                }
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
            }
        });
    }

    public void showPrize(PrizeInfoDto prize) {
        ImageLoadUtils.loadImageDefault(image.getContext(), prize.getIcon(), image);
        nameText.setText(prize.getName());
        loadPrize(prize.getId());
    }

    public final void refreshProgress() {
        // Without fetched data the bar shows zero; otherwise a progress of 37.5 percent becomes
        // 37500 out of 100000.
        if (prizeProgress == null) {
            updateProgress(0);
            return;
        }
        updateProgress((int) (1000 * prizeProgress.getProgress().floatValue()));
    }

    /**
     * Sets only the primary progress, moves the marker Space to the same fraction and writes the
     * truncated percent; 37500 gives a bias of 0.375 and the text 37%.
     */
    public final void updateProgress(int progress) {
        progressBar.setProgress(progress);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) space.getLayoutParams();
        layoutParams.horizontalBias = progress * 1.0f / (10 * 10000);
        space.setLayoutParams(layoutParams);
        StringBuilder rateBu = new StringBuilder();
        rateBu.append(progress * 100 / (10 * 10000)).append("%");
        progressText.setText(rateBu);
        rateBu.delete(0, rateBu.length());
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // Close and operation clicks fall through to dismiss; a click from any other view returns
        // early and leaves the dialog open.
        switch (viewId) {
            case R.id.iv_close:
                break;
            case R.id.iv_operation:
                if (callback != null) {
                    callback.onPayloadResult(prizeProgress);
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public void setupExtra() {
        updateProgress(0);
    }

}

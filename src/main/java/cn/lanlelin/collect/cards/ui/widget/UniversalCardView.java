/*
 * Shows a card with a level readout in five labels, a rating bar or progress bar, and an action
 * button whose text and selected state follow the charge status. updateData sets the bar and
 * labels from a numeric level string and sets the button for status 1 or for any other status.
 * Clicks on the button or the operation icon call OperationCallback, choosing onStart or onStop
 * from that selected state. The ad icon follows AdConfig.adEnabled and is hidden whenever the card
 * is in status 1.
 */
package cn.lanlelin.collect.cards.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.mirelin.boxfun.R;

import ad.mediation.AdConfig;
import app.text.DigitSplitter;
import app.ui.UiUtils;

@SuppressLint("NewApi")
public class UniversalCardView extends LinearLayout implements View.OnClickListener {

    public Context context;

    public UniversalCardView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public UniversalCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public View rootView;
    public TextView[] labelViews;
    public View progressView;
    public TextView actionView;

    public final void initLabelViews() {
        int[] ids = new int[]{R.id.tv_universal_1, R.id.tv_universal_2, R.id.tv_universal_3,
                R.id.tv_universal_4, R.id.tv_universal_5};
        labelViews = new TextView[5];
        int index = 0;
        for (int id : ids) {
            // Slots are filled in id order, so labelViews[0] holds tv_universal_1.
            labelViews[index++] = rootView.findViewById(id);
        }
    }

    /**
     * 填充数据
     */
    public void updateData(String chargeLevel, int chargeStatus) {

        // An empty or null level leaves the bar and labels unchanged. Otherwise the level must
        // parse as a float, or parsing throws NumberFormatException.
        if (!TextUtils.isEmpty(chargeLevel)) {

            if (progressView instanceof RatingBar) {
                RatingBar progressView = (RatingBar) this.progressView;
                float rating = Float.parseFloat(chargeLevel);
                // The level is read as a percentage of the star count: 80 on a five-star bar gives
                // a rating of 4.0.
                progressView.setRating(progressView.getNumStars() * rating / 100);
            } else {
                ProgressBar progressView = (ProgressBar) this.progressView;
                float va = Float.valueOf(chargeLevel);
                // The cast drops the fraction, so 80.6 sets a progress of 80.
                progressView.setProgress((int) va);
            }

            String[] texts = DigitSplitter.splitDigits(chargeLevel);
            int index = 0;
            // Each of the five labels reads texts at its own index, so splitDigits has to return
            // at least five entries.
            for (TextView labelView : labelViews) {
                labelView.setText(texts[index]);
                index++;
            }
        }

        boolean isCompound = chargeStatus == 1;
        if (isCompound) {
            actionView.setText("合成");
        } else {
            actionView.setText("充电");
        }
        // 合成状态下不显示广告图标
        UiUtils.setVisibleOrGone(findViewById(R.id.iv_ad_icon),AdConfig.adEnabled && !isCompound);

        // onClick reads this selected state to decide which callback method to call.
        actionView.setSelected(isCompound);

    }

    public final void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_universal_card, this);
        initLabelViews();
        progressView = rootView.findViewById(R.id.view_rating);
        actionView = rootView.findViewById(R.id.tv_charge);
        actionView.setOnClickListener(this);
        rootView.findViewById(R.id.iv_operation).setOnClickListener(this);

        UiUtils.setVisibleOrGone(findViewById(R.id.iv_ad_icon),AdConfig.adEnabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_charge:
            case R.id.iv_operation:

                if (callback == null) {
                    return;
                }
                // Status 1 leaves the button selected, so both clickable views call onStart in
                // that status and onStop otherwise.
                if (actionView.isSelected()) {
                    callback.onStart();

                } else {
                    callback.onStop();
                }

                break;
        }
    }

    public interface OperationCallback {
        void onStart();

        void onStop();
    }

    public OperationCallback callback;

    public void setCallback(OperationCallback callback) {
        this.callback = callback;
    }
}

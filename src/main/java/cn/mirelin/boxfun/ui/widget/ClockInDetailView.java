/*
 * Detail card for a clock-in task. setClockInDetailInfo() fills the day progress, the star
 * progress, the reward picture and name, the task description, and the operation label, icon and
 * state from one ClockInDetailVo. Clicks come back through DetailCallback. The operation icon
 * reports onOperate with the task key from the most recent data. The reward picture, its name and
 * the change-reward text all report onChangeReward. The callback is optional: with none set,
 * clicks do nothing.
 */
package cn.mirelin.boxfun.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.ClockInDetailVo;

import ad.mediation.AdConfig;
import app.core.AppContext;

public class ClockInDetailView extends BaseAppView {
    public TextView dayProgressText;
    public RatingBar taskProgressBar;
    public ClockInItemView rewardImageView;
    public TextView rewardNameView;
    public TextView taskDescView;
    public TextView operationText;
    public ImageView operationIcon;
    public TextView changeRewardView;

    /**
     * Cached from the last setClockInDetailInfo() call and passed to onOperate. It is null until
     * data has been set.
     */
    public String taskKey;
    public interface DetailCallback {
        void onOperate(String key);
        void onChangeReward();
    }
    public DetailCallback callback;

    public ClockInDetailView(@NonNull Context context) {
        super(context);
    }

    public ClockInDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClockInDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_clock_in_detail;
    }

    @Override
    public void bindViews() {
        dayProgressText = findViewById(R.id.tv_day_progress);
        taskProgressBar = findViewById(R.id.rb_task_progress);
        rewardImageView = findViewById(R.id.view_reward_image);
        rewardNameView = findViewById(R.id.tv_reward_name);
        taskDescView = findViewById(R.id.tv_task_desc);
        operationIcon = findViewById(R.id.iv_operation);
        operationText = findViewById(R.id.tv_operation);
        changeRewardView = findViewById(R.id.tv_change_reward);

        // Kept selected permanently. ClockInItemView passes this state to its background and name.
        rewardImageView.setSelected(true);

        changeRewardView.setOnClickListener(this);
        rewardNameView.setOnClickListener(this);
        operationIcon.setOnClickListener(this);
        // A tap on the reward item bypasses this view's onClick and goes straight to
        // onChangeReward.
        rewardImageView.setCallback(new ClockInItemView.ItemCallback() {
            @Override
            public void onItemClick(ClockInItemView view) {
                if (callback != null) {
                    callback.onChangeReward();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // operationText gets no listener, so only taps on the icon trigger onOperate.
        if (v == operationIcon) {
            if (callback != null) {
                callback.onOperate(taskKey);
            }
        } else if (v == changeRewardView || v == rewardNameView) {
            if (callback != null) {
                callback.onChangeReward();
            }
        }
    }

    public void setClockInDetailInfo(ClockInDetailVo vo) {
        // A null vo leaves every child unchanged.
        if (vo == null) {
            return;
        }
        setDayProgress(vo);
        // Stars and max both equal the total, so one star is one unit of progress: total 5 and
        // progress 3 fill 3 of 5 stars.
        taskProgressBar.setNumStars(vo.getTotalProgress());
        taskProgressBar.setMax(vo.getTotalProgress());
        taskProgressBar.setProgress(vo.getProgressNow());

        rewardImageView.setImageUrl(vo.getPicture());
        rewardNameView.setText(vo.getName());

        // Four cases. Success and received gives the has_received text. Success and not received
        // gives can_receive. Not yet successful with tasks left gives the video text formatted
        // with the current progress. Not successful with none left gives today_complete.
        String desc = vo.isSuccess() ?
                (vo.hasReceiveReward() ? AppContext.getString(R.string.clock_in_task_desc_has_received)
                        : AppContext.getString(R.string.clock_in_task_desc_can_receive)) :
                (vo.getTaskLeftCount() > 0 ? AppContext.getFormattedString(R.string.clock_in_task_desc_video, vo.getProgressNow())
                        : AppContext.getString(R.string.clock_in_task_desc_today_complete));

        taskDescView.setText(desc);

        taskKey = vo.getTaskKey();

        // The leading icon appears only when all three hold: it is a video task, ads are enabled,
        // and today's task is not complete. Otherwise null clears any icon set by an earlier call.
        Drawable drawable = vo.isVideoTask() && AdConfig.adEnabled && !vo.isTodayTaskComplete() ?
                getContext().getDrawable(R.mipmap.daka_icon_shiping) : null;
        operationText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        if (vo.isSuccess()) {
            operationText.setText(vo.hasReceiveReward() ? "已领取" : "领取奖励");
        } else {
            // When today's task is complete, the label reuses the video description formatted with
            // the current progress. Otherwise it shows a fixed prompt.
            operationText.setText((vo.isTodayTaskComplete()) ?
                    AppContext.getFormattedString(R.string.clock_in_task_desc_video, vo.getProgressNow()) : "去领取");
        }
        // 任务进行中
        if (vo.isGoing()) {
            // The icon is selected only while an action is still open. That means a running task
            // not finished today, or a successful task whose reward is unclaimed.
            operationIcon.setSelected(!vo.isTodayTaskComplete());
        } else if (vo.isSuccess()) {
            // 任务成功，未领取奖励时可点击
            operationIcon.setSelected(!vo.hasReceiveReward());
        } else {
            operationIcon.setSelected(false);
        }
    }

    // 进度中的数字放大并修改颜色
    private void setDayProgress(ClockInDetailVo vo) {
        String numText;
        SpannableString spannableString;
        // One-day tasks show the count of tasks left. Others show a now/total fraction, for
        // example "3/7".
        if (vo.isOnlyOneDay()) {
            numText = String.valueOf(vo.getTaskLeftCount());
            spannableString = new SpannableString(AppContext.getFormattedString(R.string.clock_in_day_progress_one_day, numText));
        } else {
            numText = vo.getClockInDayNow() + "/" + vo.getTotalClockInDay();
            spannableString = new SpannableString(AppContext.getFormattedString(R.string.clock_in_day_progress_many_days, numText));
        }
        // Styles the first place numText appears in the formatted string, so the string resource
        // must not contain the same digits earlier.
        int startIndex = spannableString.toString().indexOf(numText);
        int endIndex = startIndex + numText.length();

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#CD67FF")),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the number by a factor of about 1.17, so a 12sp line shows it at about 14sp.
        spannableString.setSpan(new RelativeSizeSpan(1.1666666f), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dayProgressText.setText(spannableString);
    }

    public void setDetailCallback(DetailCallback callback) {
        this.callback = callback;
    }
}

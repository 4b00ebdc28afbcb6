/*
 * Shows one clock-in day cell. Subclasses choose the layout, bindViews caches the child views, and
 * setClockInDayInfo fills them from a ClockInDto along with state read from the YoyoManager
 * singleton. The cached fields must be bound before setClockInDayInfo or setEnabled runs, since
 * both use them. Clocked-in days are shown checked and disabled.
 */
package cn.lanlelin.draw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.lanlelin.draw.model.ClockInDto;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.ui.widget.BaseAppView;

import app.core.AppContext;
import app.draw.state.SlotIcons;
import app.draw.state.YoyoManager;
import app.ui.UiUtils;

public abstract class LuckyDrawClockInView extends BaseAppView {
    public ImageView  boardImage;
    public ImageView  iconImage;
    public TextView   numText;
    public ImageView  checkedImage;
    public TextView   dayText;
    public TextView   receiveText;

    public LuckyDrawClockInView(@NonNull Context context) {
        super(context);
    }

    public LuckyDrawClockInView(@NonNull Context context,
                                @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckyDrawClockInView(@NonNull Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        boardImage      = findViewById(R.id.iv_board);
        iconImage       = findViewById(R.id.iv_icon);
        numText         = findViewById(R.id.tv_num);
        checkedImage    = findViewById(R.id.iv_checked);
        dayText         = findViewById(R.id.tv_day);
        receiveText     = findViewById(R.id.tv_receive);

        findViewById(R.id.view_border);
    }

    @Override
    public void initData() {

    }

    public void setClockInDayInfo(final ClockInDto clockInDto) {
        dayText.setText(
            AppContext.getFormattedString(R.string.clock_in_day, clockInDto.getDay()));
        SlotIcons.bindRewardIcon(iconImage, clockInDto.getRewardName(), clockInDto.getRewardIcon());

        final StringBuilder sb = new StringBuilder();
        // Pads the formatted count with one space on each side.
        sb.append(" ")
          .append(AppContext.getFormattedString(R.string.text_num,
                                                clockInDto.getRewardNum()))
          .append(" ");
        numText.setText(sb.toString());

        // The count is shown only when the reward number is above 1. For example, 1 hides it and 2
        // shows it.
        UiUtils.setVisibleOrGone(numText, clockInDto.getRewardNum() > 1);

        UiUtils.setVisibleOrGone(checkedImage, clockInDto.hasClockedIn());
        // Calls the overridden setEnabled, so a clocked-in day also disables its board image and
        // day text.
        setEnabled(!clockInDto.hasClockedIn());

        final YoyoManager yoyoManager = YoyoManager.getInstance();
        final boolean canClockIn      = yoyoManager.canClockIn();
        // For example, if clockInDay is 3 and canClockIn is false, the day-4 cell shows the label
        // even when its status is not 2.
        final int clockInDay          = yoyoManager.getClockInDay();
        // The receive label also marks the next day when today's clock-in is no longer possible
        final boolean canReceive
            = clockInDto.isAvailable() || (!canClockIn
                                           && clockInDto.getDay() == (clockInDay + 1));
        // Invisible rather than gone keeps the label's space, so the cell layout does not shift.
        UiUtils.setVisibleOrInvisible(receiveText, canReceive);
    }


    /**
     * Also sets the enabled state of the board image and day text. Both are fields set in
     * bindViews, so they must be bound before this is called.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);

        boardImage.setEnabled(enabled);
        dayText.setEnabled(enabled);
    }
}

/*
 * A LuckyDrawClockInView variant that only supplies the view_clock_in_7th layout. Binding and the
 * clock-in state logic come from the parent, so this layout must contain every id the parent looks
 * up in bindViews.
 */
package cn.lanlelin.draw.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.mirelin.boxfun.R;

public class LuckyDrawClockIn7ThView extends LuckyDrawClockInView {

    public LuckyDrawClockIn7ThView(@NonNull Context context) {
        super(context);
    }

    public LuckyDrawClockIn7ThView(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckyDrawClockIn7ThView(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_clock_in_7th;
    }
}

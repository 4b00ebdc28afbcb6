/*
 * A LuckyDrawClockInView variant that only supplies the view_clock_in_normal layout. The three
 * constructors forward to the parent, so the view can be created from code or inflated from XML
 * with attributes and a default style.
 */
package cn.lanlelin.draw.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.mirelin.boxfun.R;

public class LuckyDrawClockInNormalView extends LuckyDrawClockInView {


    public LuckyDrawClockInNormalView(@NonNull Context context) {
        super(context);
    }

    public LuckyDrawClockInNormalView(@NonNull Context context,
                                      @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckyDrawClockInNormalView(@NonNull Context context,
                                      @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_clock_in_normal;
    }
}

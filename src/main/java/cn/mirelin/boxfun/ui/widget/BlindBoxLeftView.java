/*
 * Left-hand blind box. It only supplies its own layout, which must contain the iv_box, iv_image
 * and iv_border views that BlindBoxView.bindViews() looks up, and it has no extra setup.
 */
package cn.mirelin.boxfun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.mirelin.boxfun.R;

public class BlindBoxLeftView extends BlindBoxView {

    public BlindBoxLeftView(@NonNull Context context) {
        super(context);
    }

    public BlindBoxLeftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlindBoxLeftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        // Inflated by BaseAppView.initView() during construction, before bindViews() runs.
        return R.layout.view_blind_box_left;
    }
}

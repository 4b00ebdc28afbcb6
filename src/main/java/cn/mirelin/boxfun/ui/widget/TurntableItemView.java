/*
 * Prize cell for a turntable, built on BaseAppView: it binds a background, a prize image and a
 * count label from view_turntable_item, picks a large or small background selector from a size
 * attribute, and mirrors its selected state onto the background. setRewardInfo fills in the prize
 * image and count.
 */
package cn.mirelin.boxfun.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ImageLoadUtils;
import cn.mirelin.boxfun.R;

public class TurntableItemView extends BaseAppView{

    public ImageView bgView;
    public ImageView imageView;
    public TextView numView;

    public TurntableItemView(@NonNull Context context) {
        this(context, null);
    }

    public TurntableItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TurntableItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * sizeType defaults to 0, the small size, when the attribute is absent; bgView must already be
     * bound when this runs, since setSizeType writes to it.
     */
    public final void initAttrs(@NonNull Context ctx, @Nullable AttributeSet attrs) {
        TypedArray array = ctx.obtainStyledAttributes(attrs, R.styleable.TurntableItemView);
        int sizeType = array.getInteger(0, 0);
        array.recycle();

        setSizeType(sizeType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_turntable_item;
    }

    @Override
    public void bindViews() {
        bgView = findViewById(R.id.iv_bg);
        imageView = findViewById(R.id.iv_image);
        numView = findViewById(R.id.tv_num);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setSelected(boolean isSelected){
        super.setSelected(isSelected);
        // Passing selection on to bgView lets its selector drawable switch together with the cell.
        bgView.setSelected(isSelected);
    }

    /**
     * 设置奖励信息
     * @param imgUrl        奖励图片
     * @param num           奖励数量
     */
    public void setRewardInfo(String imgUrl, int num){
        ImageLoadUtils.loadImageDefault(imageView.getContext(), imgUrl, imageView);
        // A count of 3 shows as "x 3".
        numView.setText("x "+num);
    }

    /**
     * 设置大小
     * @param sizeType      1 为大尺寸, 其他为小尺寸
     */
    public void setSizeType(int sizeType){
        // Only 1 selects the big background; any other value, including the default 0, selects the
        // small one.
        bgView.setImageResource(sizeType == 1 ?
                R.drawable.selector_turntable_item_bg_big : R.drawable.selector_turntable_item_bg_small);
    }
}

/*
 * Title bar that reads its text, color, size, icon and background settings from XML attributes
 * into fields, after which initViews inflates layout_titlebar and applies each field that was
 * given. Clicks on the back and close icons and on the right icon or right text go to a
 * TitleActionDelegate, whose methods do nothing unless overridden. The public setters change the
 * child views directly and don't update the stored fields. With attributes, the constructor also
 * adds status-bar top padding unless an attribute turns it off.
 */
package cn.mirelin.boxfun.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.UiUtils;
import app.util2.StatusBarUtils;
import cn.mirelin.boxfun.R;

/**
 * 标题栏
 */
@SuppressLint("NewApi")
public class TitleNavigationbar extends LinearLayout implements View.OnClickListener {
    public Context context;
    public View rootView;

    public ImageView leftImgView;
    public ImageView closeImgView;
    public ImageView rightImgView;
    public TextView titleView;
    public TextView rightTextView;

    /**
     * These values are filled before initViews runs; initViews applies each only when it differs
     * from its unset marker (empty text, -1 size, resource 0).
     */
    public String titleText;
    public int titleTextColor;
    public float titleTextSize;
    public String rightText;
    public int rightTextColor;
    public float rightTextSize;
    public int leftImgRes;

    /**
     * Set only by the attribute constructor; while false, initViews leaves the layout's own text
     * color in place.
     */
    private boolean titleTextColorSet;
    private boolean rightTextColorSet;

    /**
     * 是否使用白色背景 默认 true
     * PS: 优先级低于 background
     */
    public boolean useWhiteBackground;

    /**
     * 背景
     */
    public Drawable background;

    public TitleNavigationbar(Context context) {
        super(context);

        this.context = context;
        // No attributes are read here; the text sizes are marked unset and the other fields keep
        // their defaults (null, 0, false), so with no background and useWhiteBackground false,
        // the bar gets colorPrimary.
        titleTextSize = -1f;
        rightTextSize = -1f;
        initViews();
    }

    public TitleNavigationbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleNavigationbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // defStyleAttr is passed on so a theme style can supply defaults; no default style
        // resource is used.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleNavigationbar, defStyleAttr, 0);

        // useWhiteBackground defaults to true here, so an XML bar without a background or this
        // attribute is white.
        useWhiteBackground = array.getBoolean(9, true);
        background = array.getDrawable(2);
        titleText = array.getString(6);
        // Whether each color was given is recorded separately, since opaque white is also -1 as
        // an int.
        titleTextColor = array.getColor(7, -1);
        titleTextColorSet = array.hasValue(7);
        // The title size is taken as a plain integer and later applied as pixels in initViews,
        // while the right size is read as a dimension in pixels.
        titleTextSize = array.getInt(8, -1);
        rightText = array.getString(3);
        rightTextColor = array.getColor(4, -1);
        rightTextColorSet = array.hasValue(4);
        rightTextSize = array.getDimension(5, -1f);
        leftImgRes = array.getResourceId(1, 0);

        boolean autoApplyStatusBar = array.getBoolean(0, true);

        // Recycled before initViews, which uses only the copied fields, not the TypedArray.
        array.recycle();

        // initViews must follow the attribute reads because it applies them; the status-bar
        // padding is added once the views exist.
        initViews();

        if (autoApplyStatusBar) {
            StatusBarUtils.applyTopPadding(this);
        }
    }

    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this);

        leftImgView = rootView.findViewById(R.id.iv_back);
        leftImgView.setOnClickListener(this);
        closeImgView = rootView.findViewById(R.id.iv_close);
        closeImgView.setOnClickListener(this);
        rightImgView = rootView.findViewById(R.id.iv_right);
        rightImgView.setOnClickListener(this);
        titleView = rootView.findViewById(R.id.tv_title);
        rightTextView = rootView.findViewById(R.id.tv_right);
        rightTextView.setOnClickListener(this);

        if (!TextUtils.isEmpty(titleText)) {
            setTitleText(titleText);
        }

        if (titleTextColorSet) {
            setTitleTextColor(titleTextColor);
        }

        // -1 marks an unset size; a set size is applied in raw pixels.
        if (titleTextSize != -1.0f) {
            setTitleTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }

        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText);
        }

        if (rightTextColorSet) {
            setRightTextColor(rightTextColor);
        }

        if (rightTextSize != -1f) {
            setRightTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }

        if (leftImgRes != 0) {
            leftImgView.setImageResource(leftImgRes);
        }

        // An explicit background drawable wins; otherwise useWhiteBackground picks white or
        // colorPrimary.
        if (background != null) {
            setBackground(background);
        } else {
            if (useWhiteBackground) {
                setBackgroundResource(R.color.white);
            } else {
                setBackgroundResource(R.color.colorPrimary);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both the right icon and the right text trigger onRightClick; with no delegate set,
        // clicks are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                if (delegate != null) {
                    delegate.onBackClick();
                }
                break;
            case R.id.iv_close:
                if (delegate != null) {
                    delegate.onCloseClick();
                }
                break;
            case R.id.iv_right:
            case R.id.tv_right:
                if (delegate != null) {
                    delegate.onRightClick();
                }
                break;
        }
    }

    public TitleActionDelegate delegate;

    public void setDelegate(TitleActionDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 设置左部图标 显示或隐藏
     * @param visibility 可见性
     */
    public void setLeftImgVis(int visibility) {
        leftImgView.setVisibility(visibility);
    }

    /**
     * Setting an icon also makes the right icon visible.
     */
    public void setRightImgRes(int imgRes) {
        rightImgView.setImageResource(imgRes);
        rightImgView.setVisibility(View.VISIBLE);
    }


    /**
     * Abstract with empty methods, so a caller overrides only the actions it needs.
     */
    public static abstract class TitleActionDelegate {

        public void onBackClick() {
            // 提供默认实现
        }

        public void onCloseClick() {
            // 提供默认实现
        }

        public void onRightClick() {
            // 提供默认实现
        }
    }

    public void setRightText(CharSequence text){
        UiUtils.setTextOrInvisible(rightTextView, text);
    }

    public void setRightTextColor(int textColor){
        rightTextView.setTextColor(textColor);
    }

    /**
     * With no unit, TextView reads the size as scaled pixels (sp); the two-argument form lets
     * callers pass pixels, as initViews does.
     */
    public void setRightTextSize(float textSize){
        rightTextView.setTextSize(textSize);
    }

    public void setRightTextSize(int unit, float textSize){
        rightTextView.setTextSize(unit, textSize);
    }

    public void setTitleText(CharSequence text){
        titleView.setText(text);
    }

    public void setTitleTextColor(int textColor){
        titleView.setTextColor(textColor);
    }

    /**
     * With no unit the size is in sp; initViews uses the pixel overload below.
     */
    public void setTitleTextSize(float textSize){
        titleView.setTextSize(textSize);
    }

    public void setTitleTextSize(int unit, float textSize){
        titleView.setTextSize(unit, textSize);
    }
}

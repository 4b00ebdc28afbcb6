/*
 * Compound list row that inflates a title, an optional content text and a trailing icon into
 * itself, and forwards taps on the item_view container to a ClickDelegate. Both constructors run
 * initViews, so the child view fields are ready before any setter or getter is used.
 */
package cn.mirelin.boxfun.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelin.boxfun.R;

/**
 * 带标题的列表item
 */
@SuppressLint("NewApi")
public class ItemTabDataView extends LinearLayout implements View.OnClickListener {

    public Context context;
    public View rootView;

    public TextView titleView;
    public TextView contentView;
    public ImageView moreView;


    public ItemTabDataView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ItemTabDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // Inflating with this as the parent attaches the layout to this view and returns this, so
        // rootView is the widget itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.include_item_tab_data, this);
        titleView = rootView.findViewById(R.id.tv_name);
        contentView = rootView.findViewById(R.id.tv_desc);
        moreView = rootView.findViewById(R.id.iv_more);

        // Only the item_view container is listened to; taps elsewhere in the layout don't reach
        // the delegate.
        rootView.findViewById(R.id.item_view).setOnClickListener(this);
    }


    public String getContentText() {
        return contentView.getText().toString();
    }

    public String getTitleText() {
        return titleView.getText().toString();
    }

    @Override
    public void onClick(View v) {

        // A click with no delegate set is dropped.
        if (v.getId() == R.id.item_view) {
            if (delegate != null) {
                delegate.onItemClick();
            }
        }
    }

    public ClickDelegate delegate;

    public interface ClickDelegate {
        void onItemClick();
    }

    /**
     * Setting content also forces the content view visible, so the text shows even if the layout
     * starts that view hidden.
     */
    public void setContentText(CharSequence content) {
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * 动态设置内容文本颜色
     * @param color 文本颜色
     */
    public void setContentTextColor(int color) {
        contentView.setTextColor(color);
    }

    public void setDelegate(ClickDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the row's text doesn't shift when the
     * icon is toggled.
     */
    public void setMoreVisibility(boolean visible){
        if (visible) {
            moreView.setVisibility(VISIBLE);
        } else {
            moreView.setVisibility(INVISIBLE);
        }
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }
}

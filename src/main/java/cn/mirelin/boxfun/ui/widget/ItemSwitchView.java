package cn.mirelin.boxfun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirelin.boxfun.R;

/**
 * Labelled on/off switch built from an inflated layout. The switch state is the image view's
 * selected state, and each state has its own image. A tap flips the state and then tells the
 * optional SwitchDelegate. Calls from code, such as setSwitch(), change only the look and never
 * notify the delegate.
 */
public class ItemSwitchView extends LinearLayout {
    public ImageView switchView;
    public TextView labelView;
    public Context context;
    public SwitchDelegate delegate;

    public ItemSwitchView(Context context) {
        super(context);
        init(context);
    }

    public ItemSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化控件
     */
    public final void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch_view, this);
        labelView = view.findViewById(R.id.tv_lab);
        switchView = view.findViewById(R.id.img_switch);
        // Only the selected flag is set here, so until the first toggle the image is whatever the
        // layout defines.
        switchView.setSelected(false);//默认状态为关闭
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selected flag decides the direction. The state changes before the
                // delegate hears of it, so the delegate sees the new state.
                if (switchView.isSelected()) {
                    setSwitchClose();
                    if (delegate != null) {
                        delegate.close();//关闭监听回调
                    }
                } else {
                    setSwitchOpen();
                    if (delegate != null) {
                        delegate.open();//开启监听回调
                    }
                }
            }
        });
    }

    /**
     * @param bolSwitch true开 false关
     */
    public void setSwitch(boolean bolSwitch) {
        // Matches setSwitchOpen() and setSwitchClose() but calls no delegate, so it suits
        // restoring saved state.
        if (bolSwitch) {
            //设置开关状态
            switchView.setSelected(true);
            //切换背景图
            switchView.setImageResource(R.mipmap.mine_icon_kaiqi2);
        } else {
            switchView.setSelected(false);
            //切换背景图
            switchView.setImageResource(R.mipmap.mine_icon_guanbi2);
        }
    }

    /**
     * 开 切换背景图
     */
    public void setSwitchOpen() {
        //设置开关状态
        switchView.setSelected(true);
        //切换背景图
        switchView.setImageResource(R.mipmap.mine_icon_kaiqi2);
    }

    /**
     * 关 切换背景图
     */
    public void setSwitchClose() {
        //设置开关状态
        switchView.setSelected(false);
        //切换背景图
        switchView.setImageResource(R.mipmap.mine_icon_guanbi2);
    }

    public void setDelegate(SwitchDelegate delegate) {
        this.delegate = delegate;
    }

    public void setLabText(String text) {
        labelView.setText(text);
    }

    /**
     * 开关状态监听回调
     */
    public interface SwitchDelegate {
        void open();

        void close();
    }
}

/*
 * Bottom tab bar: the constructors inflate tab_bottom, then setTabs binds one tab per given view
 * id and gathers its corner, icon, title and red-dot children into arrays indexed like tabIds. A
 * click finds the tab's index, updates the selected state of every tab when showCheckedState is
 * on, and reports selection and fast repeat taps to a TabSelectDelegate. setTabs must run before
 * setSelectedTab, setRedTipVisible, setTitlesColorRes or any click, because those read tabIds and
 * the per-tab arrays it builds.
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

import app.ui.UiUtils;
import cn.mirelin.boxfun.R;

/**
 * 底部标签按钮控件
 */
@SuppressLint("NewApi")
public class NavigationbarBottom extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public View rootView;
    public int[] tabIds;  //button id
    /**
     * Per-tab time in milliseconds of the last click that opened a new reselect window; 0 until
     * the first such click.
     */
    public long[] lastClickTimes;

    public View[] cornerViews;
    public ImageView[] imgViews; //图标
    public TextView[] titleViews;
    public View[] redTipViews;

    public TabSelectDelegate delegate;
    public boolean showCheckedState = true;

    public NavigationbarBottom(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NavigationbarBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * imgSelectorRes must hold at least tabIds.length entries; each is set on the icon at the same
     * index.
     */
    private void setImgSelectorRes(int[] imgSelectorRes) {
        for (int i = 0; i < tabIds.length; i++) {
            imgViews[i].setImageResource(imgSelectorRes[i]);
        }
    }

    private void setTitlesRes(int[] titleRes) {
        // A null or empty title array hides every title, leaving icon-only tabs.
        if (titleRes == null || titleRes.length == 0) {
            for (TextView view : titleViews) {
                view.setVisibility(View.GONE);
            }

            return;
        }

        // A shorter title array labels only the first tabs and leaves the rest with the layout's
        // own text; extra entries are ignored.
        for (int i = 0; i < tabIds.length; i++) {

            if (i < titleRes.length) {
                titleViews[i].setText(context.getString(titleRes[i]));
            } else {
                break;
            }
        }
    }

    /**
     * 初始化各个tab控件
     */
    public final void initTabViews() {
        // Every array is rebuilt here, so calling setTabs again also resets all click times to 0.
        lastClickTimes = new long[tabIds.length];
        cornerViews = new View[tabIds.length];
        imgViews = new ImageView[tabIds.length];
        titleViews = new TextView[tabIds.length];
        redTipViews = new View[tabIds.length];

        for (int i = 0; i < tabIds.length; i++) {
            lastClickTimes[i] = 0;

            View tabView = rootView.findViewById(tabIds[i]);
            // Each listed tab is forced visible, whatever its visibility in the layout.
            tabView.setVisibility(View.VISIBLE);
            cornerViews[i] = tabView.findViewById(R.id.view_corner);
            imgViews[i] = tabView.findViewById(R.id.img_bottom);
            titleViews[i] = tabView.findViewById(R.id.tv_bottom);
            redTipViews[i] = tabView.findViewById(R.id.iv_red_tip);
            tabView.setOnClickListener(this);
        }
    }

    /**
     * 初始化tabbar
     *
     * @param tabIds            tabIds
     * @param imgSelectorRes    图标
     * @param titleRes          标题
     */
    public void setTabs(int[] tabIds, int[] imgSelectorRes, int[] titleRes) {
        this.tabIds = tabIds;

        initTabViews();
        setImgSelectorRes(imgSelectorRes);
        setTitlesRes(titleRes);
    }

    /**
     * 动态设置选择哪个tab
     * @param selectIndex 选中的索引
     */
    public void setSelectedTab(int selectIndex){
        // Exactly one tab is marked selected when selectIndex is in range; an out-of-range index
        // clears them all. This runs regardless of showCheckedState.
        for (int i = 0; i < tabIds.length; i++) {
            imgViews[i].setSelected(i == selectIndex);
            titleViews[i].setSelected(i == selectIndex);
            UiUtils.setVisibleOrInvisible(cornerViews[i], i == selectIndex);
        }
    }


    public final void initView() {
        // In the layout editor nothing is inflated, so rootView stays null there.
        if (isInEditMode()) {
            return;
        }

        rootView = LayoutInflater.from(context).inflate(R.layout.tab_bottom, this);
    }


    /**
     * 设置某个对应 index 的红点可见或者不可见
     *
     * @param index   索引
     * @param visible 是否可见
     */
    public void setRedTipVisible(int index, boolean visible) {
        // An index outside the tab range is ignored instead of throwing.
        if (index < 0 || index >= redTipViews.length) {
            return;
        }
        UiUtils.setVisibleOrGone(redTipViews[index], visible);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        int index = 0;
        // index advances once per id, so it is the position of id in tabIds; a click on a view not
        // in tabIds matches nothing and, with showCheckedState on, deselects every tab.
        for (int id : tabIds) {
            if (id == viewId) {
                if (showCheckedState) {
                    imgViews[index].setSelected(true);
                    titleViews[index].setSelected(true);
                    cornerViews[index].setVisibility(View.VISIBLE);
                }

                // onTabSelected fires on every click of a tab, repeats included; with no delegate
                // set, click times are not recorded either.
                if (delegate != null) {
                    delegate.onTabSelected(index);
                    // 500ms 内再次点击同一个 tab 视为重复选中
                    if (System.currentTimeMillis() - lastClickTimes[index] > 500) {
                        // The time is stored only when a new window opens: with clicks at 1000,
                        // 1300 and 1600 ms (last time 0), the first stores 1000, the second is 300
                        // ms later and also reports reselection, and the third is 600 ms after
                        // 1000, so it stores 1600 and is not a reselect.
                        lastClickTimes[index] = System.currentTimeMillis();
                    } else {
                        delegate.onTabReselected(index);
                    }
                }
            } else {
                if (showCheckedState) {
                    imgViews[index].setSelected(false);
                    titleViews[index].setSelected(false);
                    cornerViews[index].setVisibility(View.INVISIBLE);
                }
            }
            index++;
        }
    }

    public void setDelegate(TabSelectDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 设置 tab 被点击时是否显示选中状态, 默认显示
     *
     * @param showCheckedState 是否显示选中状态
     */
    public void setShowCheckedState(boolean showCheckedState) {
        this.showCheckedState = showCheckedState;
    }

    /**
     * 设置每个tab标题颜色ColorStateList
     *
     * @param colorStateListId ColorStateList 资源 id
     */
    public void setTitlesColorRes(int colorStateListId) {
        for (int i = 0; i < tabIds.length; i++) {
            // The same ColorStateList goes to every title, so each title takes the list's color
            // for its own selected state.
            titleViews[i].setTextColor(context.getResources().getColorStateList(colorStateListId));
        }
    }

    /**
     * onTabReselected only follows an onTabSelected for the same position within the same click.
     */
    public static interface TabSelectDelegate {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

}

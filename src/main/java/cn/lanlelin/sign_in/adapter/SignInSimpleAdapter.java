/*
 * Renders a list of AppSignConfigDto sign-in days with the item_sign_in_simple layout. The adapter
 * only creates holders; all drawing happens in SignInItemViewHolder.onBindData. That method
 * compares each item's dayNum with SignInConfigManager's current sign day to class it as past or
 * future. From that and the item's sign and today flags, it sets label text, visibility and the
 * icon's enabled and selected states.
 */
package cn.lanlelin.sign_in.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppContext;
import app.ui.UiUtils;
import app.signin2.SignInConfigManager;
import cn.lanlelin.sign_in.model.AppSignConfigDto;
import cn.mirelin.boxfun.R;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;

public class SignInSimpleAdapter extends BaseRecyclerAdapter<AppSignConfigDto> {
    @Override
    public BaseRecyclerViewHolder<AppSignConfigDto> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SignInItemViewHolder(parent, R.layout.item_sign_in_simple);
    }

    /**
     * Nothing is bound here; the drawing code lives in the holder's onBindData.
     */
    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<AppSignConfigDto> holder, AppSignConfigDto item, int pos) {

    }

    public static class SignInItemViewHolder extends BaseRecyclerViewHolder<AppSignConfigDto> {
        public LinearLayout reissueLayout;
        public ImageView signIcon;
        public ImageView startDayIcon;
        public TextView dayNumberText;
        public TextView dayText;

        @Override
        public void onFindViews() {
            reissueLayout = findViewById(R.id.view_reissue);
            signIcon = findViewById(R.id.iv_day);
            startDayIcon = findViewById(R.id.iv_start_day_7th);
            dayNumberText = findViewById(R.id.tv_day_number);
            dayText = findViewById(R.id.tv_day);
        }

        public SignInItemViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindData(AppSignConfigDto item, int position) {
            // Labels repeat every seven positions, so both arrays need at least seven entries;
            // position 8 shows entry 1.
            String[] numbers = AppContext.getContext().getResources().getStringArray(R.array.sign_in_day_number);
            String[] days = AppContext.getContext().getResources().getStringArray(R.array.sign_in_day);
            dayNumberText.setText(numbers[position % 7]);
            dayText.setText(days[position % 7]);

            boolean hasSign = item.hasSign();
            boolean isToday = item.isToday();
            // Past and future are judged by dayNum against the manager's sign day, while today
            // comes from the item's own flag. For example, with sign day 3, dayNum 2 is history
            // and dayNum 5 is future.
            boolean isHistory = item.getDayNum() < SignInConfigManager.getInstance().getSignDay();
            boolean isFuture = item.getDayNum() > SignInConfigManager.getInstance().getSignDay();
            // The signed and today texts replace the repeating labels set just above.
            if (hasSign)
                dayText.setText(R.string.sign_in_has_signed);
            if (isToday)
                dayNumberText.setText(R.string.sign_in_day_number_today);

            // 修改ui
            UiUtils.setVisibleOrInvisible(dayNumberText, isFuture || (isToday && !hasSign));// 未来和今天未签到显示
            UiUtils.setVisibleOrInvisible(reissueLayout, !hasSign && !isToday && isHistory);// 以前未签到显示
            UiUtils.setVisibleOrInvisible(startDayIcon, item.getDayNum() == 7);//第7天显示
            // ui同步
            if (isHistory) {
                signIcon.setEnabled(!hasSign);
                signIcon.setSelected(hasSign);
            } else if (isFuture) {
                signIcon.setEnabled(true);
                signIcon.setSelected(true);
            } else {
                signIcon.setEnabled(!hasSign);
                signIcon.setSelected(!hasSign);
            }
        }
    }
}

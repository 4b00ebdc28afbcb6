/*
 * Feeds SynthesisUserDto records into a vertical banner. createView inflates one row layout per
 * item view. bindItemView fills that row's single text view with the record's phone value, its
 * time in whole minutes and the activity name.
 */
package app.collect.card.adapter;

import android.view.LayoutInflater;
import android.view.View;

import cn.lanlelin.collect.cards.model.SynthesisUserDto;
import cn.mirelin.boxfun.R;
import cn.brivirix.verticalbannerview.VerticalBannerView;

import com.misano.library.view.XMAutoSizeStrokeTextView;

import java.util.List;

import ui.banner.BannerAdapter2;

/**
 * 垂直轮播的数据适配器
 */
public class SynthesisBannerAdapter extends BannerAdapter2<SynthesisUserDto> {

    public SynthesisBannerAdapter(List<SynthesisUserDto> models) {
        super(models);
    }

    @Override
    public View createView(VerticalBannerView parentView) {
        // 循环的条目View
        return LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_collect_card_vertical_banner, parentView, false);
    }

    @Override
    public void bindItemView(View view, SynthesisUserDto model) {
        XMAutoSizeStrokeTextView tvContent = view.findViewById(R.id.tv_content);
        if (!tvContent.b()) {
            tvContent.setAutoSizeEnabled(true);
        }
        // The size is set on every bind, after the auto-size check.
        tvContent.setTextSize(14);
        // time / 60 is integer division, so 150 shows as 2 and any value under 60 shows as 0.
        tvContent.setText(String.format("%s 使用%s分钟合成 %s", model.getPhone(), model.time / 60, model.getActivityName()));
    }
}

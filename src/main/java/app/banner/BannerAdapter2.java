/*
 * Binds RoundListVo items to a vertical banner: createView inflates one item layout using the
 * container's context, and bindItemView writes each item's round data into that layout's name text
 * at size 12.
 */
package app.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.RoundListVo;
import cn.brivirix.verticalbannerview.VerticalBannerView;

import java.util.List;

public class BannerAdapter2 extends ui.banner.BannerAdapter2<RoundListVo> {

    public BannerAdapter2(List<RoundListVo> data) {
        super(data);
    }

    @Override
    public View createView(VerticalBannerView container) {
        Context context = container.getContext();
        // attachToRoot is false, so the layout takes the container's params while the banner
        // itself adds the view.
        return LayoutInflater.from(context).inflate(R.layout.item_clock_in_banner, container, false);
    }

    @Override
    public void bindItemView(View view, RoundListVo data) {
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setTextSize(12);
        tv_name.setText(data.getRoundData());
    }
}

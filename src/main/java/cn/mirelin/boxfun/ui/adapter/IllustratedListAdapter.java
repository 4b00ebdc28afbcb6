/*
 * Shows collectible illustration entries. Each item gets its image, its image under a shadow view,
 * or a fixed placeholder, depending on whether it was obtained, is a special skin or comes from a
 * hidden box. Unobtained items show how they are obtained and, when more than one step is needed,
 * a progress bar. Obtained items show their name. When HiddenBoxManager says activated icons
 * should show, a hidden-box item swaps its info area for an activate area. All clickable parts
 * send the same click to the adapter's click helper.
 */
package cn.mirelin.boxfun.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AccountIllustrateListVo;

import com.misano.library.adapter.BaseRecyclerAdapter;
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder;
import com.misano.library.view.XMAutoSizeTextView;

import app.common.ImageLoadUtils;
import app.boxapi.HiddenBoxManager;
import app.ui.UiUtils;

import com.bumptech.glide.Glide;

public class IllustratedListAdapter extends BaseRecyclerAdapter<AccountIllustrateListVo> {

    @Override
    public BaseRecyclerViewHolder<AccountIllustrateListVo> onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new IllustratedListViewHolder(parent);
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerViewHolder<AccountIllustrateListVo> holder, AccountIllustrateListVo data, int position) {

    }

    public static final class IllustratedListViewHolder extends BaseRecyclerViewHolder<AccountIllustrateListVo> {

        public ImageView coverView;
        public View shadowView;
        public ConstraintLayout infoLayout;
        public TextView activateView;
        public XMAutoSizeTextView originView;
        public ProgressBar progressBar;
        public XMAutoSizeTextView nameView;
        public ConstraintLayout activateLayout;

        public IllustratedListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_illustrated_list);
        }

        @Override
        public void onFindViews() {
            coverView = findViewById(R.id.iv_image);
            shadowView = findViewById(R.id.view_shadow);
            infoLayout = findViewById(R.id.layout_info);
            originView = findViewById(R.id.tv_origin);
            progressBar = findViewById(R.id.pb_progress);
            nameView = findViewById(R.id.tv_name);
            activateLayout = findViewById(R.id.layout_activate);
            activateView = findViewById(R.id.tv_activate);
        }

        @Override
        public void onBindData(AccountIllustrateListVo data, int position) {
            // Requires both the item's hidden-box origin and the global flag. This one value
            // steers the cover branch, the activate area and the info area.
            boolean canShowActivate = data.obtainByHiddenBox() && HiddenBoxManager.getInstance().shouldShowActivatedIcon();

           // Branch order matters here. An obtained item always shows its plain image without
           // shadow, even when it is also a special skin or from a hidden box.
           if (data.hasObtained()) {
                ImageLoadUtils.loadImageDefault(coverView.getContext(), data.getImage(), coverView);
                shadowView.setVisibility(View.GONE);
            } else if (data.isSpecialSkin()) {
                ImageLoadUtils.loadImageDefault(coverView.getContext(), data.getImage(), coverView);
                // A special skin shows its real image even when not obtained, with the shadow view
                // over it.
                shadowView.setVisibility(View.VISIBLE);
            } else if (data.obtainByHiddenBox() && canShowActivate) {
                // 隐藏盒盲盒中显示激活图
                ImageLoadUtils.loadImageDefault(coverView.getContext(), data.getImage(), coverView);
                shadowView.setVisibility(View.VISIBLE);
            } else {
                // Every remaining case shows the fixed placeholder with no shadow.
                shadowView.setVisibility(View.GONE);
                coverView.setImageResource(R.mipmap.tujian_kuan_zheng);
            }

            originView.setText(data.getObtainWay());
            UiUtils.setVisibleOrInvisible(originView, !data.hasObtained());

            nameView.setText(data.getName());
            UiUtils.setVisibleOrGone(nameView, data.hasObtained());

            // Shown only for unobtained items whose total is above one. For example, a total of 3
            // with 1 done shows 1 of 3, while a total of 1 hides the bar.
            UiUtils.setVisibleOrGone(progressBar, !data.hasObtained() && data.getTotalProgress() > 1);
            // Max and progress are set even while the bar is hidden, so they are current if a
            // later bind shows it.
            progressBar.setMax(data.getTotalProgress());
            progressBar.setProgress(data.getProgressNow());

            // 预加载图片
            if (data.obtainByHiddenBox()) {
                // Hidden-box images are fetched ahead through Glide even while the placeholder is
                // shown, so they are already loaded when the item later shows them.
                Glide.with(coverView).load(data.getImage()).preload();
            }

            UiUtils.setVisibleOrGone(activateLayout, canShowActivate);
            UiUtils.setVisibleOrGone(infoLayout, !canShowActivate);

            // One listener serves the cover, the shadow, the activate button and the whole row, so
            // a tap on any of them reports the same item and position.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 获取外部设置进来的item点击事件
                    getAdapter().getClickHelper().dispatchClick(v, data, position);
                }
            };
            coverView.setOnClickListener(clickListener);
            shadowView.setOnClickListener(clickListener);
            activateView.setOnClickListener(clickListener);
            itemView.setOnClickListener(clickListener);
        }
    }


}

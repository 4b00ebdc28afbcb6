/*
 * Shows up to six newcomer benefits, lets the user pick exactly one and claims it from the server.
 * Construction makes the dialog uncancelable, setupExtra starts the benefit request, and bindViews
 * collects the image, title and check views into index-aligned lists. The benefit response fills
 * the slots and stores benefitList, which claimReward later indexes with the position held by the
 * single-select manager. A successful claim shows the first reward, clears the slot images, sets
 * the guide state and dismisses; a failed request leaves the dialog open.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.EventDispatcher;
import app.common.ImageLoadUtils;
import app.common.RewardDialogHelper;
import app.guide.GuideState;
import app.boxapi.BoxApi;
import app.net.callback.ResponseListener;
import app.util2.ToastUtils;
import app.ui.UiUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.NewComerBenefitListVo;
import cn.mirelin.boxfun.data.model.RewardVo;

import com.misano.library.adapter.callback.SelectManager;
import com.misano.library.view.XMAutoHeightImageView;
import com.misano.library.view.XMRoundedImageView;

import f.n.a.adapter.data.SelectionManager;
import f.n.a.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.R;

/**
 * 新手福利
 */
public class RookieWelfareDialog extends BaseDialog {

    /**
     * View holder built in createContentView; every other view reference in this class comes from
     * it.
     */
    public WelfareViews views;
    /**
     * Slot images in order 1 to 6; index i here matches index i of titleList, the check list and
     * benefitList.
     */
    public List<ImageView> imageList;
    public List<TextView> titleList;
    /**
     * Set only by the benefit response; it stays null until then, so claimReward returns early if
     * the user confirms before data arrives.
     */
    public List<NewComerBenefitListVo> benefitList;

    public RookieWelfareDialog(@NonNull Activity ownerActivity) {
        super(ownerActivity, R.style.dialog_40);

        // Neither the back key nor an outside touch closes the dialog, leaving the close icon and
        // a successful claim as the ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setupExtra() {
        loadBenefits();
    }

    @Override
    public void configureWindow(Window window) {
        setTransparentWindow(window);
        // The dark backdrop comes from the window background drawable, applied after the
        // transparent setup so it is what remains.
        window.setBackgroundDrawableResource(R.color.translucent_60_black);
    }

    @SuppressLint("InflateParams")
    @Override
    public View createContentView() {
        // Inflated with no parent, so the root's own layout params are not applied until the
        // dialog attaches it.
        views = new WelfareViews(getLayoutInflater().inflate(cn.mirelin.boxfun.R.layout.dialog_rookie_welfare, null));
        return views.root;
    }

    @Override
    public void bindViews() {
        imageList = new ArrayList<>();
        imageList.add(views.image1);
        imageList.add(views.image2);
        imageList.add(views.image3);
        imageList.add(views.image4);
        imageList.add(views.image5);
        imageList.add(views.image6);

        titleList = new ArrayList<>();
        titleList.add(views.title1);
        titleList.add(views.title2);
        titleList.add(views.title3);
        titleList.add(views.title4);
        titleList.add(views.title5);
        titleList.add(views.title6);


        List<ImageView> selectableViews = new ArrayList<>();
        selectableViews.add(views.check1);
        selectableViews.add(views.check2);
        selectableViews.add(views.check3);
        selectableViews.add(views.check4);
        selectableViews.add(views.check5);
        selectableViews.add(views.check6);
        // The check views are the items the manager toggles, so selecting position i shows check
        // i+1 through the manager's callback.
        getSelectManager().updateItems(selectableViews);

        // the tag holds the position used for selection
        for (int i = 0; i < imageList.size(); i++) {
            ImageView view = imageList.get(i);
            view.setTag(i);
            view.setOnClickListener(this);
        }

        views.operationText.setOnClickListener(this);
        views.root.findViewById(cn.mirelin.boxfun.R.id.iv_close).setOnClickListener(this);
    }

    /**
     * Created lazily by getSelectManager, so always reach it through that method rather than this
     * field.
     */
    public SelectionManager<ImageView> selectManager;

    public SelectionManager<ImageView> getSelectManager() {
        if (selectManager == null) {
            selectManager = new SelectionManager<>();
            // Single mode keeps one picked benefit at a time, which is what claimReward relies on
            // when it reads one selected position.
            selectManager.setSelectMode(SelectManager.SelectMode.SINGLE);
            selectManager.setCallback(new SelectManager.a_2<ImageView>() {
                @Override
                public void a(ImageView imageView, boolean selected) {
                    // Shows the check mark of a selected item and hides it when the item is
                    // deselected.
                    UiUtils.setVisibleOrGone(imageView, selected);
                }
            });
        }
        return selectManager;
    }

    public final void claimReward() {
        if (CollectionUtils.isEmpty(benefitList)) {
            return;
        }
        int selectedPosition = getSelectManager().getSelectedPosition();
        // Slots can be tapped before or beyond the loaded data: with 4 benefits loaded, tapping
        // the sixth image selects 5, and 5 >= 4 makes the claim silently do nothing.
        if (selectedPosition < 0 || selectedPosition >= benefitList.size()) {
            return;
        }
        NewComerBenefitListVo data = benefitList.get(selectedPosition);
        BoxApi.receiveNewcomerReward(getOwnerActivity(), data.getId(), new ResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                // Posted before any null check, so the sync event fires on every successful
                // response, even one without data.
                EventDispatcher.postSyncMachineEvent();
                if (data == null) return;
                AppResponseDto responseDto = (AppResponseDto) data;
                List<RewardVo> rewards = (List<RewardVo>) responseDto.data;
                if (CollectionUtils.isEmpty(rewards)) return;
                // Only the first reward in the list is shown, however many the server returns.
                RewardDialogHelper.showReward(getOwnerActivity(), rewards.get(0));

                if (!CollectionUtils.isEmpty(imageList)) {
                    for (ImageView imageView : imageList) {
                        ImageLoadUtils.clearImage(getOwnerActivity(), imageView);
                    }
                }
                // Set just before dismissing so code reading the guide type afterwards sees
                // "guide_start".
                GuideState.guideType = "guide_start";

                dismiss();

            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case cn.mirelin.boxfun.R.id.iv_image_1:
            case cn.mirelin.boxfun.R.id.iv_image_2:
            case cn.mirelin.boxfun.R.id.iv_image_3:
            case cn.mirelin.boxfun.R.id.iv_image_4:
            case cn.mirelin.boxfun.R.id.iv_image_5:
            case cn.mirelin.boxfun.R.id.iv_image_6:
                // The tag set in bindViews gives the position; the cast needs that Integer tag to
                // be present.
                getSelectManager().setSelected((Integer) view.getTag(), true);
                // The selected state of the operation text doubles as the flag that a benefit was
                // picked, and it is checked again when that button is tapped.
                views.operationText.setSelected(true);
                views.operationText.setText(cn.mirelin.boxfun.R.string.text_select_confirm);
                break;
            case cn.mirelin.boxfun.R.id.iv_close:
                dismiss();
                break;
            case cn.mirelin.boxfun.R.id.tv_operation:
                // Until an image has been tapped the button is not selected, so the user gets a
                // hint toast instead of a claim.
                if (!view.isSelected()) {
                    ToastUtils.showInfoToast("请先选取一个皮肤~");
                    return;
                }
                claimReward();
                break;
        }
    }

    public final void loadBenefits() {
        BoxApi.getNewcomerBenefitList(getOwnerActivity(), new ResponseListener() {
            @Override
            public void onSuccessResponse(Object data) {
                if (data == null) return;
                AppResponseDto responseDto = (AppResponseDto) data;
                // Stored even when the response's data is null, which resets benefitList and is
                // caught on the next line.
                benefitList = (List<NewComerBenefitListVo>) responseDto.data;
                if (benefitList == null) return;

                // Fills min(6, benefits) slots: 8 benefits show only the first 6, while 3 benefits
                // leave slots 4 to 6 with their layout defaults. imageList and titleList must
                // already exist, so bindViews has to run before the response arrives.
                for (int i = 0; i < imageList.size() && i < benefitList.size(); i++) {
                    ImageView imageView = imageList.get(i);
                    TextView titleText = titleList.get(i);
                    NewComerBenefitListVo benefit = benefitList.get(i);
                    ImageLoadUtils.loadImageDefault(context, benefit.getImage(), imageView);
                    titleText.setText(benefit.getName());
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        // Same layout that createContentView inflates directly.
        return cn.mirelin.boxfun.R.layout.dialog_rookie_welfare;
    }

    /**
     * Looks up the views of the welfare layout once by id and keeps them as fields for the dialog.
     */
    public static class WelfareViews {
        public View root;

        public XMRoundedImageView image1;
        public XMAutoHeightImageView check1;
        public TextView title1;
        public XMRoundedImageView image2;
        public XMAutoHeightImageView check2;
        public TextView title2;
        public XMRoundedImageView image3;
        public XMAutoHeightImageView check3;
        public TextView title3;
        public XMRoundedImageView image4;
        public XMAutoHeightImageView check4;
        public TextView title4;
        public XMRoundedImageView image5;
        public XMAutoHeightImageView check5;
        public TextView title5;
        public XMRoundedImageView image6;
        public XMAutoHeightImageView check6;
        public TextView title6;
        public TextView operationText;

        public WelfareViews(View root) {
            this.root = root;
            FrameLayout expressContainer = root.findViewById(cn.mirelin.boxfun.R.id.express_container);
            RelativeLayout bannerAdContain = root.findViewById(cn.mirelin.boxfun.R.id.banner_feed_ad_contain);
            XMAutoHeightImageView bgImage = root.findViewById(cn.mirelin.boxfun.R.id.iv_bg);

            image1 = root.findViewById(cn.mirelin.boxfun.R.id.iv_image_1);
            check1 = root.findViewById(cn.mirelin.boxfun.R.id.iv_check_1);
            title1 = root.findViewById(cn.mirelin.boxfun.R.id.tv_title_1);
            image2 = root.findViewById(cn.mirelin.boxfun.R.id.iv_image_2);
            check2 = root.findViewById(cn.mirelin.boxfun.R.id.iv_check_2);
            title2 = root.findViewById(cn.mirelin.boxfun.R.id.tv_title_2);
            image3 = root.findViewById(cn.mirelin.boxfun.R.id.iv_image_3);
            check3 = root.findViewById(cn.mirelin.boxfun.R.id.iv_check_3);
            title3 = root.findViewById(cn.mirelin.boxfun.R.id.tv_title_3);
            image4 = root.findViewById(cn.mirelin.boxfun.R.id.iv_image_4);
            check4 = root.findViewById(cn.mirelin.boxfun.R.id.iv_check_4);
            title4 = root.findViewById(cn.mirelin.boxfun.R.id.tv_title_4);
            image5 = root.findViewById(cn.mirelin.boxfun.R.id.iv_image_5);
            check5 = root.findViewById(cn.mirelin.boxfun.R.id.iv_check_5);
            title5 = root.findViewById(cn.mirelin.boxfun.R.id.tv_title_5);
            image6 = root.findViewById(cn.mirelin.boxfun.R.id.iv_image_6);
            check6 = root.findViewById(cn.mirelin.boxfun.R.id.iv_check_6);
            title6 = root.findViewById(cn.mirelin.boxfun.R.id.tv_title_6);

            operationText = root.findViewById(cn.mirelin.boxfun.R.id.tv_operation);
            ImageView closeIcon = root.findViewById(cn.mirelin.boxfun.R.id.iv_close);
        }
    }
}

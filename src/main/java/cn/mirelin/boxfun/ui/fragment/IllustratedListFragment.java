/*
 * Shows the items of one illustration book passed in the arguments, its finished/total count, and
 * a guide overlay. initData sets the name and calls loadDetail, which stores illustrateDetail and
 * fills the list; it also shows the overlay when GuideState.guideType is "guide_draw". Clicking
 * the overlay, or the operation text while the guide is unfinished, hides the overlay, sets the
 * guide type to "guide_complete" and calls EventDispatcher.postGuideCompleteEvent. Tapping an
 * unobtained item opens the screen tied to its obtain key or the hidden-box dialog.
 * HiddenBoxOpenEvent messages carrying this book's id update the hidden boxes in illustrateDetail.
 */
package cn.mirelin.boxfun.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.boxapi.BoxApi;
import app.boxapi.HiddenBoxManager;
import app.guide.GuideState;
import app.common.EventDispatcher;
import app.common.GlobalInfoStore;
import app.dialog.HiddenBoxActivateDialog;
import app.net.callback.ResponseListener;
import app.util2.ToastUtils;
import app.ui.UiUtils;
import app.signin.SignInHelper;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.event.BaseEvent;
import cn.mirelin.boxfun.data.event.HiddenBoxOpenEvent;
import cn.mirelin.boxfun.data.model.AccountHideBoxListVo;
import cn.mirelin.boxfun.data.model.AccountIllustrateListVo;
import cn.mirelin.boxfun.data.model.AccountIllustrateVo;
import cn.mirelin.boxfun.data.model.AppResponseDto;
import cn.mirelin.boxfun.data.model.IllustrateListVo;
import cn.mirelin.boxfun.ui.activity.MainActivity;
import cn.mirelin.boxfun.ui.activity.TurntableActivity;
import cn.mirelin.boxfun.ui.adapter.IllustratedListAdapter;
import cn.mirelin.boxfun.ui.fragment.base.BaseEventFragment;

import app.ui.base.adapter.callback.OnItemClickListener;
import f.n.a.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图鉴列表
 * <p>查询对应图鉴的所有皮肤图片</p>
 */
public class IllustratedListFragment extends BaseEventFragment {

    /**
     * Both holders are null until onViewCreated; initView, initData and the response callback
     * dereference them.
     */
    public ListViews views;
    public GuideShadowViews guideShadow;

    /**
     * Book passed under "object_extra"; when null, initData skips the name and the request, and
     * hidden-box events are ignored.
     */
    public IllustrateListVo illustrate;
    /**
     * Last detail returned by loadDetail, null before the first success; onMessageEvent mutates
     * its hidden-box list and showHideBoxDialog hands it to the dialog.
     */
    public AccountIllustrateVo illustrateDetail;

    public IllustratedListAdapter listAdapter;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_illustrated_list;
    }

    public static class ListViews{
        public RecyclerView recyclerView;

        public TextView nameText;
        public TextView numText;

        public TextView operationText;

        /**
         * Looks each view up once; an id missing from this layout leaves its field null.
         */
        public ListViews(View view) {
            recyclerView = view.findViewById(R.id.rv_content);

            nameText = view.findViewById(R.id.tv_illustrated_name);
            numText = view.findViewById(R.id.tv_illustrated_num);

            operationText = view.findViewById(R.id.tv_operation);
            ConstraintLayout infoLayout = view.findViewById(R.id.layout_operation_base);
        }
    }

    /**
     * Groups the overlay layout and the four guide views so they can be shown or hidden as one.
     */
    public static class GuideShadowViews{
        public ConstraintLayout shadowLayout;
        public View topGuide;
        public View bottomGuide;
        public View leftGuide;
        public View rightGuide;

        public GuideShadowViews(View view) {
            shadowLayout = view.findViewById(R.id.layout_illustrated_shadow);
            topGuide = view.findViewById(R.id.view_guide_shadow_operation_top);
            bottomGuide = view.findViewById(R.id.view_guide_shadow_operation_bottom);
            leftGuide = view.findViewById(R.id.view_guide_shadow_operation_left);
            rightGuide = view.findViewById(R.id.view_guide_shadow_operation_right);
        }

        /**
         * Sets all five views to visible or gone together; calling it with false dismisses the
         * guide.
         */
        public void setGuideVisible(boolean visible){
            UiUtils.setVisibleOrGone(shadowLayout, visible);
            UiUtils.setVisibleOrGone(topGuide, visible);
            UiUtils.setVisibleOrGone(leftGuide, visible);
            UiUtils.setVisibleOrGone(bottomGuide, visible);
            UiUtils.setVisibleOrGone(rightGuide, visible);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both holders are built before the superclass call, so they exist by the time initView
        // and initData use them.
        views = new ListViews(view);
        guideShadow = new GuideShadowViews(view);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            illustrate = (IllustrateListVo) bundle.getSerializable("object_extra");
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Applies hidden-box events only to this fragment's book. For example, an open event with
        // id 7 and order 2, on book 7, calls openBox on every box with order 2; a reset event
        // calls resetBox on every box. If an event reports both, only the open branch runs.
        if (event instanceof HiddenBoxOpenEvent){
            if (illustrate == null){
                return;
            }
            int openActivityId = ((HiddenBoxOpenEvent)event).getIllustrateId();
            if (openActivityId != illustrate.getId()){
                return;
            }

            // Without a loaded detail, or with no hidden boxes in it, there is nothing to update.
            if (illustrateDetail==null|| CollectionUtils.isEmpty(illustrateDetail.getAccountHideBoxListVo())){
                return;
            }

            HiddenBoxOpenEvent openEvent = (HiddenBoxOpenEvent) event;
            if (openEvent.isOpenBox()){
                int order = openEvent.getOrder();
                List<AccountHideBoxListVo> list = illustrateDetail.getAccountHideBoxListVo();
                for (AccountHideBoxListVo accountHideBoxListVo : list) {
                    if (accountHideBoxListVo.getOrder() != order){
                        continue;
                    }
                    accountHideBoxListVo.openBox();
                }
            }else if (openEvent.isResetBox()){
                List<AccountHideBoxListVo> list = illustrateDetail.getAccountHideBoxListVo();
                for (AccountHideBoxListVo accountHideBoxListVo : list) {
                    accountHideBoxListVo.resetBox();
                }
            }

        }
    }

    @Override
    public void initData() {
        if (illustrate != null){
            views.nameText.setText(illustrate.getName());

            loadDetail();
        }

        // The overlay shows only while the shared guide type equals "guide_draw"; any other value,
        // null included, hides it.
        boolean guideEnable = "guide_draw".equals(GuideState.guideType);
        guideShadow.setGuideVisible(guideEnable);
    }

    @Override
    public void initView() {
        views.recyclerView.setAdapter(ensureListAdapter());

        views.operationText.setOnClickListener(this);

        // The overlay and each guide view share this fragment as click listener, so a tap on any
        // part of the guide reaches onClick and dismisses it.
        guideShadow.shadowLayout.setOnClickListener(this);
        guideShadow.rightGuide.setOnClickListener(this);
        guideShadow.topGuide.setOnClickListener(this);
        guideShadow.bottomGuide.setOnClickListener(this);
        guideShadow.leftGuide.setOnClickListener(this);

    }

    /**
     * Once the guide is complete, the operation text only shows the hint toast and returns. Before
     * that, its id matches the tv_operation case, so the click, like any click on the overlay
     * views, hides the overlay, sets the guide type to "guide_complete" and posts the completion
     * event. Lint's NonConstantResourceId warning is suppressed because the switch uses R.id
     * values as case labels.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v == views.operationText){
            if (GlobalInfoStore.getInstance().isGuideComplete()){
                ToastUtils.showInfoToast("集满当前图鉴9个皮肤即可兑换");
                return;
            }
        }

        // Ids not listed here fall through the switch and are ignored.
        switch (v.getId()){
            case R.id.layout_illustrated_shadow:
            case R.id.tv_operation:
            case R.id.view_guide_shadow_operation_bottom:
            case R.id.view_guide_shadow_operation_left:
            case R.id.view_guide_shadow_operation_right:
            case R.id.view_guide_shadow_operation_top:
                guideShadow.setGuideVisible(false);
                GuideState.guideType = "guide_complete";
                EventDispatcher.postGuideCompleteEvent();
                return;
        }
    }

    @NonNull
    public final IllustratedListAdapter ensureListAdapter() {
        // Created on the first call with its click listener attached; later calls return the same
        // instance, so the listener is added only once.
        if (listAdapter == null){
            listAdapter = new IllustratedListAdapter();
            listAdapter.getClickHelper().addClickListener(new OnItemClickListener<AccountIllustrateListVo>() {
                @Override
                public void onItemClick(View itemView, AccountIllustrateListVo data, int position) {
                    // Obtained items, and items without an obtain key, ignore taps.
                    if (data.hasObtained()){
                        return;
                    }
                    String obtain = data.getObtainKey();
                    if (TextUtils.isEmpty(obtain)){
                        return;
                    }

                    // Each obtain key opens its own screen or dialog; a key not listed here does
                    // nothing.
                    switch (obtain){
                        case "blind_box" :
                        case "must_obtain"://掉落
                            MainActivity.startFirstTab(getContext());
                            break;
                        case "sign"://签到
                            SignInHelper.showSignInDialog(getActivity());
                            break;
                        case "clock_in"://打卡
                            MainActivity.startSecondTab(getContext());
                            break;
                        case "turntable"://转盘
                            TurntableActivity.start(getContext());
                            break;
                        case "no_obtain"://隐藏宝箱
                            showHideBoxDialog(data);
                            break;
                    }
                }
            });
        }
        return listAdapter;
    }

    /**
     * Requests the items of illustrate, stores the result in illustrateDetail, and sets the count
     * text before replacing the list items. A null response or an error leaves the screen
     * unchanged.
     */
    public final void loadDetail() {
        if (illustrate == null){
            return;
        }

       BoxApi.getAccountIllustrateList(getContext(), illustrate.getId(), new ResponseListener() {
           @Override
           public void onErrorResponse(ResponseBean errorMessage) {

           }

           @Override
           public void onSuccessResponse(Object response) {
               if (response == null){
                   return;
               }
               illustrateDetail =
                       (AccountIllustrateVo) ((AppResponseDto) response).data;
               // With 4 of 9 finished, the text reads "4/9".
               String numText = illustrateDetail.getFinishBindBoxNum() + "/" + illustrateDetail.getTotalBindBoxNum();
               views.numText.setText(numText);

               ensureListAdapter().getDataSource().replaceItems(illustrateDetail.getAccountIllustrateListVos());
           }
       });
        
    }

    /**
     * Returns early unless HiddenBoxManager says the activated icon should show. The dialog gets
     * this fragment's book id when one is set, plus the tapped item's image. Its hidden boxes and
     * open limit come from illustrateDetail, or are an empty list and 2 before any detail has
     * loaded.
     */
    public final void showHideBoxDialog(AccountIllustrateListVo illustrateData){
        if (!HiddenBoxManager.getInstance().shouldShowActivatedIcon()){//不展示隐藏宝箱的情况不弹窗
            return;
        }

        HiddenBoxActivateDialog hiddenBoxActivateDialog = new HiddenBoxActivateDialog(activity);
        if (illustrate!=null){
            hiddenBoxActivateDialog.setActivityId(illustrate.getId());
        }

        hiddenBoxActivateDialog.bindBoxes(
                illustrateDetail!=null?illustrateDetail.getAccountHideBoxListVo():new ArrayList<>(),
                illustrateData.getImage());
        hiddenBoxActivateDialog.setOpenLimit(illustrateDetail!=null?illustrateDetail.getHideBoxShowMin():2);
        hiddenBoxActivateDialog.show();
    }

}

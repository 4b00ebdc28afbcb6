/*
 * Lists the illustration books of one machine and the items of the chosen book. onCreate reads the
 * machine from the arguments, and initData requests its books into the secondary adapter. That
 * adapter's select-manager callback calls loadDetail, which stores illustrateDetail and fills the
 * detail list and the two count texts. Tapping an unobtained item opens the screen tied to its
 * obtain key or the hidden-box dialog. HiddenBoxOpenEvent messages update the hidden boxes held in
 * illustrateDetail, which the dialog also reads, but only when the event's id matches the selected
 * book.
 */
package cn.mirelin.boxfun.ui.fragment;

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
import app.dialog.HiddenBoxActivateDialog;
import app.net.callback.ResponseListener;
import app.util2.ToastUtils;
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
import cn.mirelin.boxfun.data.model.MachineListVo;
import cn.mirelin.boxfun.ui.activity.MainActivity;
import cn.mirelin.boxfun.ui.activity.TurntableActivity;
import cn.mirelin.boxfun.ui.adapter.IllustratedCategorySecondaryAdapter;
import cn.mirelin.boxfun.ui.adapter.IllustratedListAdapter;
import cn.mirelin.boxfun.ui.fragment.base.BaseEventFragment;

import com.misano.library.adapter.callback.SelectManager;

import app.ui.base.adapter.callback.OnItemClickListener;
import f.n.a.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图鉴列表-全部(机台图鉴)
 * <p>查询对应机台的所有图鉴,展示在页面</p>
 */
public class IllustratedListAllFragment extends BaseEventFragment {

    /**
     * Holder of the layout's views; null until onViewCreated builds it, and initView, initData and
     * both response callbacks dereference it.
     */
    public AllListViews views;

    public IllustratedCategorySecondaryAdapter secondaryAdapter;
    public IllustratedListAdapter listAdapter;
    /**
     * Machine passed under "key_illustrated_book"; it stays null when the fragment has no
     * arguments, and then loadIllustrateList returns without a request.
     */
    public MachineListVo illustratedBook;
    /**
     * Detail of the book last loaded by loadDetail, replaced on every successful response and null
     * before the first one; onMessageEvent mutates its hidden boxes and showHideBoxDialog hands
     * them to the dialog.
     */
    public AccountIllustrateVo illustrateDetail;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_illustrated_list_all;
    }

    public static class AllListViews{
        public RecyclerView secondaryList;

        public TextView nameText;
        public TextView nowNumText;
        public TextView totalNumText;

        public RecyclerView detailList;

        public TextView operationText;

        /**
         * Looks each view up once from the inflated layout; an id missing from the layout leaves
         * its field null.
         */
        public AllListViews(View view) {
            secondaryList = view.findViewById(R.id.rv_category_secondary);

            nameText = view.findViewById(R.id.tv_illustrated_name);
            nowNumText = view.findViewById(R.id.tv_illustrated_num_now);
            totalNumText = view.findViewById(R.id.tv_illustrated_num_total);

            ConstraintLayout infoLayout = view.findViewById(R.id.layout_detail_info);
            detailList = view.findViewById(R.id.rv_detail);
            operationText = view.findViewById(R.id.tv_operation);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Built before the superclass call, so the holder exists by the time initView and initData
        // dereference it.
        views = new AllListViews(view);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read in onCreate, before the view exists, so illustratedBook is already
        // set when initData starts the first request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            illustratedBook = (MachineListVo) bundle.getSerializable("key_illustrated_book");
        }
    }

    /**
     * Applies hidden-box open and reset events to the boxes of the currently selected book. For
     * example, an open event with id 12 and order 3, while book 12 is selected, calls openBox on
     * every box whose order is 3, because the loop does not stop at the first match. A reset event
     * calls resetBox on every box. If an event reports both, only the open branch runs.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event instanceof HiddenBoxOpenEvent){
            IllustrateListVo selectedSecondary = (IllustrateListVo) ensureSecondaryAdapter().getSelectManager().getSelected();
            if (selectedSecondary == null){
                return;
            }
            int openActivityId = ((HiddenBoxOpenEvent)event).getIllustrateId();
            if (openActivityId != selectedSecondary.getId()){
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

        // Both counts show zero until loadDetail answers, so no stale numbers stay visible while
        // the request is pending.
        views.nowNumText.setText("0");
        views.totalNumText.setText("0");

        this.loadIllustrateList();
    }

    @Override
    public void initView() {
        // Adapters are attached before any data arrives; the requests later replace their items in
        // place.
        views.secondaryList.setAdapter(ensureSecondaryAdapter());
        views.detailList.setAdapter(ensureListAdapter());

        views.operationText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click on the operation text shows a fixed info toast; clicks on other views do nothing
        // here.
        if (v == views.operationText){
            ToastUtils.showInfoToast("集满当前图鉴9个皮肤即可兑换");
        }
    }


    /**
     * Creates the adapter on the first call and attaches its selection callback and item click
     * listener once. Later calls return the same instance, so the listeners are never added twice.
     */
    @NonNull
    public final IllustratedCategorySecondaryAdapter ensureSecondaryAdapter() {
        if (secondaryAdapter == null){
            secondaryAdapter = new IllustratedCategorySecondaryAdapter();
            secondaryAdapter.getSelectManager().setCallback(new SelectManager.a_2<IllustrateListVo>() {
                @Override
                public void a(IllustrateListVo newSelected, boolean fromInit) {
                    // The callback acts only when fromInit is true; then it requests the selected
                    // book's detail and shows its name, and any other selection change is ignored
                    // here.
                    if (!fromInit){
                        return;
                    }

                    loadDetail(newSelected.getId());
                    views.nameText.setText(newSelected.getName());
                }
            });
            secondaryAdapter.getClickHelper().addClickListener(new OnItemClickListener<IllustrateListVo>() {
                @Override
                public void onItemClick(View itemView, IllustrateListVo data, int position) {
                    // Selection goes through the select manager with true as the second argument,
                    // and the whole list is redrawn afterwards.
                    ensureSecondaryAdapter().getSelectManager().select(data, true);
                    ensureSecondaryAdapter().notifyDataSetChanged();
                }
            });
        }
        return secondaryAdapter;
    }

    @NonNull
    public final IllustratedListAdapter ensureListAdapter() {
        // Same lazy creation as the secondary adapter: one instance with one click listener.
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
     * Requests the books of illustratedBook and replaces the secondary adapter's items with them.
     * A null response or an error response leaves the current list as it is.
     */
    public final void loadIllustrateList(){
        if (illustratedBook == null){
            return;
        }

        BoxApi.getAccountIllustrateByMachine(context, illustratedBook.getId(), new ResponseListener() {
            @Override
            public void onErrorResponse(ResponseBean errorMessage) {

            }

            @Override
            public void onSuccessResponse(Object response) {
                if (response == null){
                    return;
                }
                // The response payload is cast unchecked to the book list.
                List<IllustrateListVo> list = (List<IllustrateListVo>) ((AppResponseDto) response).data;
                IllustratedCategorySecondaryAdapter adapter = ensureSecondaryAdapter();
                adapter.getDataSource().replaceItems(list);
            }
        });

    }

    /**
     * Requests the items of one book, stores the result in illustrateDetail and refreshes the list
     * and both counts. With 4 of 9 finished, the texts read "4" and "9".
     */
    public final void loadDetail(int illustratedId) {
        BoxApi.getAccountIllustrateList(context, illustratedId, new ResponseListener() {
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

                ensureListAdapter().getDataSource().replaceItems(illustrateDetail.getAccountIllustrateListVos());

                views.nowNumText.setText(String.valueOf(illustrateDetail.getFinishBindBoxNum()));
                views.totalNumText.setText(String.valueOf(illustrateDetail.getTotalBindBoxNum()));
            }
        });
    }

    /**
     * Opens the hidden-box dialog for a tapped item, or does nothing when HiddenBoxManager says
     * the activated icon should not show. The activity id comes from the selected book and is left
     * unset when none is selected. Without a loaded detail the dialog gets an empty box list and
     * an open limit of 2; otherwise both come from illustrateDetail. The tapped item's image is
     * passed along with the boxes.
     */
    public final void showHideBoxDialog(AccountIllustrateListVo illustrateData){
        if (!HiddenBoxManager.getInstance().shouldShowActivatedIcon()){//不展示隐藏宝箱的情况不弹窗
            return;
        }

        HiddenBoxActivateDialog hiddenBoxActivateDialog = new HiddenBoxActivateDialog(activity);
        IllustrateListVo selectedListData = (IllustrateListVo) ensureSecondaryAdapter().getSelectManager().getSelected();
        if (selectedListData!=null){
            hiddenBoxActivateDialog.setActivityId(selectedListData.getId());
        }

        hiddenBoxActivateDialog.bindBoxes(
                illustrateDetail!=null?illustrateDetail.getAccountHideBoxListVo(): new ArrayList<>(),
                illustrateData.getImage());
        hiddenBoxActivateDialog.setOpenLimit(illustrateDetail!=null?illustrateDetail.getHideBoxShowMin():2);
        hiddenBoxActivateDialog.show();

    }
}

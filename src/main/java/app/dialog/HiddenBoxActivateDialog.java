/*
 * Shows nine hidden boxes, lets the user pick one and open it, then shows the result and, when few
 * boxes remain, offers a reset. bindBoxes hides boxes that are already open; if none are open,
 * revealRandomBox briefly marks one slot and resetBoxes moves every box toward the middle box
 * before taps are enabled. Tapping a box selects its check icon through a single-choice selection
 * manager. The operation button then plays an ad video, and OpenBoxCallback, OpenBoxResultCallback
 * and the open animation lead back to openBox. Views, lists and selection use positions 0 to 8,
 * while the server and events use the 1-based order 1 to 9.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.boxapi.BoxApi;
import app.boxapi.HiddenBoxManager;
import app.common.AdVideoPlayer;
import app.common.EventDispatcher;
import app.core.AppContext;
import app.net.callback.ResponseListener;
import app.ui.UiUtils;
import app.util2.ToastUtils;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.R;
import cn.mirelin.boxfun.data.model.AccountHideBoxListVo;
import cn.mirelin.boxfun.ui.widget.BlindBoxLeftView;
import cn.mirelin.boxfun.ui.widget.BlindBoxMiddleView;
import cn.mirelin.boxfun.ui.widget.BlindBoxRightView;
import cn.mirelin.boxfun.ui.widget.BlindBoxView;

import com.misano.library.adapter.callback.SelectManager;
import com.misano.library.view.XMAutoHeightImageView;

import f.n.a.adapter.data.SelectionManager;
import f.n.a.anim.builder.TranslateAnimationBuilder;
import f.n.a.anim.listener.AnimationListenerAdapter;
import f.n.a.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HiddenBoxActivateDialog extends BaseDialog {

    /**
     * Box views in slot order: position i holds box i+1, and the same position indexes nameViews,
     * selectViews and the selection manager's check icons.
     */
    private List<BlindBoxView> blindBoxViews;

    private List<TextView> nameViews;

    /**
     * Markers that are only shown on the randomly revealed slot.
     */
    private List<ImageView> selectViews;

    /**
     * Holder for the inflated layout; bindViews and every later method read views through it, so
     * createContentView must have run first.
     */
    private ActivateViews views;

    /**
     * Created lazily; always reach it through getSelectManager.
     */
    private SelectionManager<ImageView> selectManager;

    /**
     * Threshold for showResetDialog: the reset dialog appears when the number of still-visible
     * boxes is at most this. It stays 0 unless setOpenLimit is called.
     */
    private int openLimit;

    /**
     * Last list given to bindBoxes; loadBoxes resets and rebinds it.
     */
    private List<AccountHideBoxListVo> boxes;

    /**
     * Package-private because OpenBoxCallback reads it for the open request; it is also sent with
     * the open event, the reset event and the refresh call.
     */
    int activityId;

    /**
     * Skin set id kept from bindBoxes, used for the revealed image and for the result card.
     */
    private String boxSetId;

    public HiddenBoxActivateDialog(@NonNull Activity context) {
        super(context, wendu.dsbridge.R.style.dialog_40);
    }

    public void setOpenLimit(int openLimit) {
        this.openLimit = openLimit;
    }

    @Override
    protected void configureWindow(@NonNull Window window) {
        setTransparentWindow(window);
        window.setBackgroundDrawableResource(wendu.dsbridge.R.color.translucent_60_black);
    }

    @Override
    protected void bindViews() {
        // All three lists are filled in the same slot order, so one index addresses a box, its
        // name label and its marker alike.
        blindBoxViews = new ArrayList<>();
        blindBoxViews.add(views.blindBox1);
        blindBoxViews.add(views.blindBox2);
        blindBoxViews.add(views.blindBox3);
        blindBoxViews.add(views.blindBox4);
        blindBoxViews.add(views.blindBox5);
        blindBoxViews.add(views.blindBox6);
        blindBoxViews.add(views.blindBox7);
        blindBoxViews.add(views.blindBox8);
        blindBoxViews.add(views.blindBox9);
        nameViews = new ArrayList<>();
        nameViews.add(views.nameText1);
        nameViews.add(views.nameText2);
        nameViews.add(views.nameText3);
        nameViews.add(views.nameText4);
        nameViews.add(views.nameText5);
        nameViews.add(views.nameText6);
        nameViews.add(views.nameText7);
        nameViews.add(views.nameText8);
        nameViews.add(views.nameText9);
        selectViews = new ArrayList<>();
        selectViews.add(views.selectIcon1);
        selectViews.add(views.selectIcon2);
        selectViews.add(views.selectIcon3);
        selectViews.add(views.selectIcon4);
        selectViews.add(views.selectIcon5);
        selectViews.add(views.selectIcon6);
        selectViews.add(views.selectIcon7);
        selectViews.add(views.selectIcon8);
        selectViews.add(views.selectIcon9);
        views.closeButton.setOnClickListener(this);
        views.operationButton.setOnClickListener(this);
        // The boxes and the button start disabled; bindBoxes or the end of the move animation
        // enables them.
        views.operationButton.setEnabled(false);
        for (int i = 0; i < blindBoxViews.size(); i++) {
            BlindBoxView view = blindBoxViews.get(i);
            // The tag holds the 0-based slot, which onClick passes on to the selection manager.
            view.setTag(i);
            view.setEnabled(false);
            view.setOnClickListener(this);
        }
        // The check icons become the selection manager's items, so a selected position is the same
        // slot index as the box.
        List<ImageView> checkViews = new ArrayList<>();
        checkViews.add(views.checkIcon1);
        checkViews.add(views.checkIcon2);
        checkViews.add(views.checkIcon3);
        checkViews.add(views.checkIcon4);
        checkViews.add(views.checkIcon5);
        checkViews.add(views.checkIcon6);
        checkViews.add(views.checkIcon7);
        checkViews.add(views.checkIcon8);
        checkViews.add(views.checkIcon9);
        getSelectManager().updateItems(checkViews);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void setupExtra() {
        // Sets the button's label and selected state from the open limit before any box is opened.
        updateOperationButton();
    }

    @SuppressLint("InflateParams")
    @Override
    public View createContentView() {
        views = new ActivateViews(getLayoutInflater().inflate(R.layout.dialog_hidden_box_activate, null));
        return views.rootView;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.view_blind_box_1:
            case R.id.view_blind_box_2:
            case R.id.view_blind_box_3:
            case R.id.view_blind_box_4:
            case R.id.view_blind_box_5:
            case R.id.view_blind_box_6:
            case R.id.view_blind_box_7:
            case R.id.view_blind_box_8:
            case R.id.view_blind_box_9:
                // Disabled boxes fire no click, so selection only works once a box is enabled.
                // Example: tapping box 3 sends tag 2, which selects the third check icon.
                getSelectManager().setSelected((int) v.getTag(), true);
                break;
            case R.id.tv_operation:
                tryOpenBox();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Places each server box by its 1-based order; opened boxes become invisible but keep their
     * space. An empty or null list returns at once and leaves the earlier state as it was.
     */
    public void bindBoxes(List<AccountHideBoxListVo> boxes, String boxSetId) {
        if (CollectionUtils.isEmpty(boxes)) return;
        this.boxes = boxes;
        this.boxSetId = boxSetId;
        int openCount = 0;
        for (AccountHideBoxListVo box : boxes) {
            // Order 1 maps to position 0; a box with no matching view is skipped.
            BlindBoxView view = CollectionUtils.getOrNull(blindBoxViews, box.getOrder() - 1);
            if (view == null) continue;
            UiUtils.setVisibleOrInvisible(view, !box.hasOpened());
            if (box.hasOpened()) {
                openCount++;
            }
        }
        // With nothing opened yet, the reveal and move sequence runs, and its animation end
        // enables the boxes. Otherwise the boxes and the button are enabled at once and the labels
        // are hidden.
        if (openCount <= 0) {
            revealRandomBox(boxSetId);
        } else {
            for (BlindBoxView view : blindBoxViews) {
                view.setEnabled(true);
            }
            for (TextView nameView : nameViews) {
                nameView.setVisibility(View.GONE);
            }
            views.operationButton.setEnabled(true);
        }
    }

    /**
     * Labels every slot as empty and shows the picked slot's image, marker and hidden label. After
     * 1300 ms it hides the marker and labels and starts the move animation. Example: nextInt(9)
     * returning 4 marks box 5.
     */
    private void revealRandomBox(final String boxSetId) {
        for (TextView nameView : nameViews) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(R.string.hidden_blind_box_empty_label);
        }
        final int randomIndex = new Random().nextInt(blindBoxViews.size());
        BlindBoxView randomBox = blindBoxViews.get(randomIndex);
        randomBox.showSelectedImage(boxSetId);
        nameViews.get(randomIndex).setText(R.string.hidden_blind_box_label);
        selectViews.get(randomIndex).setVisibility(View.VISIBLE);
        AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectViews.get(randomIndex).setVisibility(View.GONE);
                resetBoxes();
                for (TextView nameView : nameViews) {
                    nameView.setVisibility(View.GONE);
                }
            }
        }, 1300);
    }

    /**
     * Restores each box's image, then moves it toward the centre box and back.
     */
    private void resetBoxes() {
        for (BlindBoxView view : blindBoxViews) {
            view.resetImage();
            animateFromCenter(view);
        }
    }

    /**
     * With RELATIVE_TO_SELF the target is measured in the box's own widths and heights. Example: a
     * box 150 px wide whose centre lies 300 px left of box 5's centre gets xValue 2.0, that is 300
     * px. Box 5 itself gets 0 and stays put, but it still runs the timing.
     */
    private void animateFromCenter(View from) {
        if (from == null) return;
        float diffX = UiUtils.getViewCenterX(views.blindBox5) - UiUtils.getViewCenterX(from);
        float diffY = UiUtils.getViewCenterY(views.blindBox5) - UiUtils.getViewCenterY(from);
        float xValue = diffX / UiUtils.getViewWidth(from);
        float yValue = diffY / UiUtils.getViewHeight(from);
        TranslateAnimationBuilder builder = TranslateAnimationBuilder.create(Animation.RELATIVE_TO_SELF);
        builder.setFromXValue(0);
        builder.setToXValue(xValue);
        builder.setFromYValue(0);
        builder.setToYValue(yValue);
        // After a 1000 ms offset the box moves out for 700 ms and, through one reversed repeat,
        // back for 700 ms, ending about 2400 ms after the start.
        builder.setDuration(700L);
        builder.setRepeatCount(1);
        builder.setRepeatMode(Animation.REVERSE);
        builder.setInterpolator(new LinearInterpolator());
        builder.setStartOffset(1000L);
        final View view = from;
        builder.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setEnabled(false);
                views.operationButton.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setEnabled(true);
                views.operationButton.setEnabled(true);
            }
        });
        from.startAnimation((TranslateAnimation) builder.build());
    }

    /**
     * SINGLE mode keeps at most one check icon selected; the callback shows the selected icon and
     * removes the others from the layout.
     */
    private SelectionManager<ImageView> getSelectManager() {
        if (selectManager == null) {
            selectManager = new SelectionManager<>();
            selectManager.setSelectMode(SelectManager.SelectMode.SINGLE);
            selectManager.setCallback(new SelectManager.a_2<ImageView>() {
                @Override
                public void a(ImageView imageView, boolean isSelect) {
                    UiUtils.setVisibleOrGone(imageView, isSelect);
                }
            });
        }
        return selectManager;
    }

    /**
     * The button's selected state, not its enabled state, records whether another open is allowed;
     * tryOpenBox reads it.
     */
    private void updateOperationButton() {
        boolean isOpenLimited = HiddenBoxManager.getInstance().isOpenLimited();
        views.operationButton.setSelected(!isOpenLimited);
        views.operationButton.setText(isOpenLimited ? R.string.hidden_blind_box_activate_operation_disable : R.string.hidden_blind_box_activate_operation);
    }

    private void tryOpenBox() {
        // A limited button still takes clicks, so the limit is reported here by a toast.
        if (!views.operationButton.isSelected()) {
            ToastUtils.showInfoToast(AppContext.getString(R.string.hidden_blind_box_open_limited));
            return;
        }
        int position = getSelectManager().getSelectedPosition();
        // -1 means no box has been chosen.
        if (position == -1) {
            ToastUtils.showInfoToast(AppContext.getString(R.string.hidden_blind_box_open_choose_first));
            return;
        }
        // The selection is 0-based, but the server and events take the 1-based order, so position
        // 2 becomes box 3.
        final int index = position + 1;
        requestOpenBox(index);
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    private void requestOpenBox(int index) {
        // The open request is sent only after the ad player reports success to OpenBoxCallback,
        // which carries the index along.
        AdVideoPlayer.playAdVideo(getOwnerActivity(), "sp031", new OpenBoxCallback(this, index));
    }

    /**
     * Runs after the open animation is dismissed. index is the 1-based box order; answer is the
     * server's, isOpen 1 when the hidden skin came out. The reset check waits until the result
     * dialog is dismissed.
     */
    void openBox(int index, AccountHideBoxListVo answer) {
        final BaseDialog dialog;
        if (answer != null && answer.hasOpened()) { // 开出隐藏款: 其皮肤卡片
            BlindBoxOpenDialog card = new BlindBoxOpenDialog(getOwnerActivity());
            card.loadCardImage(boxSetId);
            dialog = card;
        } else {
            dialog = new OpenEmptyBoxDialog(getOwnerActivity());
        }
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDismissed(DialogInterface dialog) {
                showResetDialog();
            }
        });
        dialog.show();
        // index is 1-based, so box 3 hides position 2. INVISIBLE keeps the slot's space, and
        // showResetDialog no longer counts the box.
        BlindBoxView openedBox = CollectionUtils.getOrNull(blindBoxViews, index - 1);
        if (openedBox != null) {
            openedBox.setVisibility(View.INVISIBLE);
        }
        // Clearing hides the check icon, so the next open needs a new choice.
        getSelectManager().clear();
        // The manager records the open before the button re-reads isOpenLimited.
        HiddenBoxManager.getInstance().openBox();
        updateOperationButton();
        EventDispatcher.postHiddenBoxOpenEvent(activityId, index);
    }

    /**
     * Counts the boxes that are still visible and shows the reset dialog when that count is at
     * most openLimit. With openLimit 3, opening the sixth of nine boxes leaves 3 visible and
     * triggers it; with the default 0, all nine must be hidden.
     */
    private void showResetDialog() {
        int openedCount = 0;
        for (BlindBoxView box : blindBoxViews) {
            if (box.getVisibility() != View.VISIBLE) continue;
            openedCount++;
        }
        if (openedCount <= openLimit) {
            HiddenBoxResetDialog dialog = new HiddenBoxResetDialog(getOwnerActivity());
            // A one-element array lets the anonymous listeners share a flag. If the dialog is
            // dismissed before the refresh answers, the flag is still false and the boxes reload.
            final boolean[] refreshFailed = new boolean[1];
            dialog.setCallback(new DialogCallback() {
                @Override
                public void onDismissed(DialogInterface dialog) {
                    // Reloads locally on dismissal unless the refresh request has failed.
                    if (!refreshFailed[0]) {
                        loadBoxes();
                    }
                }

                @Override
                public void onShown(DialogInterface dialog) {
                    // The server refresh starts when the dialog is shown.
                    BoxApi.refreshHideBox(getOwnerActivity(), activityId, new ResponseListener() {
                        @Override
                        public void onSuccessResponse(Object response) {
                            EventDispatcher.postHiddenBoxResetEvent(activityId);
                        }

                        @Override
                        public void onErrorResponse(ResponseBean error) {
                            refreshFailed[0] = true;
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    /**
     * Without earlier data, it builds nine fresh boxes with orders 1 to 9 so that every slot gets
     * bound; existing boxes are reset in place.
     */
    private void loadBoxes() {
        if (CollectionUtils.isEmpty(boxes)) {
            boxes = new ArrayList<>();
            for (int i = 1; i <= 9; i++) {
                AccountHideBoxListVo vo = new AccountHideBoxListVo();
                vo.setOrder(i);
                vo.resetBox();
                boxes.add(vo);
            }
        } else {
            for (AccountHideBoxListVo vo : boxes) {
                vo.resetBox();
            }
        }
        bindBoxes(boxes, boxSetId);
    }

    /**
     * The nine numbered slots each have a box, a check icon, a select marker and a name label. Box
     * types repeat left, middle, right in each group of three.
     */
    private static class ActivateViews {

        private View rootView;

        private BlindBoxLeftView blindBox1;

        private ImageView checkIcon1;

        private ImageView selectIcon1;

        private TextView nameText1;

        private BlindBoxMiddleView blindBox2;

        private ImageView checkIcon2;

        private ImageView selectIcon2;

        private TextView nameText2;

        private BlindBoxRightView blindBox3;

        private ImageView checkIcon3;

        private ImageView selectIcon3;

        private TextView nameText3;

        private BlindBoxLeftView blindBox4;

        private ImageView checkIcon4;

        private ImageView selectIcon4;

        private TextView nameText4;

        private BlindBoxMiddleView blindBox5;

        private ImageView checkIcon5;

        private ImageView selectIcon5;

        private TextView nameText5;

        private BlindBoxRightView blindBox6;

        private ImageView checkIcon6;

        private ImageView selectIcon6;

        private TextView nameText6;

        private BlindBoxLeftView blindBox7;

        private ImageView checkIcon7;

        private ImageView selectIcon7;

        private TextView nameText7;

        private BlindBoxMiddleView blindBox8;

        private ImageView checkIcon8;

        private ImageView selectIcon8;

        private TextView nameText8;

        private BlindBoxRightView blindBox9;

        private ImageView checkIcon9;

        private ImageView selectIcon9;

        private TextView nameText9;

        private TextView operationButton;

        private ImageView closeButton;

        private ActivateViews(View rootView) {
            this.rootView = rootView;
            XMAutoHeightImageView bgView = rootView.findViewById(R.id.iv_bg);
            this.blindBox1 = rootView.findViewById(R.id.view_blind_box_1);
            this.checkIcon1 = rootView.findViewById(R.id.iv_check_1);
            this.selectIcon1 = rootView.findViewById(R.id.iv_select_1);
            this.nameText1 = rootView.findViewById(R.id.tv_name_1);
            this.blindBox2 = rootView.findViewById(R.id.view_blind_box_2);
            this.checkIcon2 = rootView.findViewById(R.id.iv_check_2);
            this.selectIcon2 = rootView.findViewById(R.id.iv_select_2);
            this.nameText2 = rootView.findViewById(R.id.tv_name_2);
            this.blindBox3 = rootView.findViewById(R.id.view_blind_box_3);
            this.checkIcon3 = rootView.findViewById(R.id.iv_check_3);
            this.selectIcon3 = rootView.findViewById(R.id.iv_select_3);
            this.nameText3 = rootView.findViewById(R.id.tv_name_3);
            this.blindBox4 = rootView.findViewById(R.id.view_blind_box_4);
            this.checkIcon4 = rootView.findViewById(R.id.iv_check_4);
            this.selectIcon4 = rootView.findViewById(R.id.iv_select_4);
            this.nameText4 = rootView.findViewById(R.id.tv_name_4);
            this.blindBox5 = rootView.findViewById(R.id.view_blind_box_5);
            this.checkIcon5 = rootView.findViewById(R.id.iv_check_5);
            this.selectIcon5 = rootView.findViewById(R.id.iv_select_5);
            this.nameText5 = rootView.findViewById(R.id.tv_name_5);
            this.blindBox6 = rootView.findViewById(R.id.view_blind_box_6);
            this.checkIcon6 = rootView.findViewById(R.id.iv_check_6);
            this.selectIcon6 = rootView.findViewById(R.id.iv_select_6);
            this.nameText6 = rootView.findViewById(R.id.tv_name_6);
            this.blindBox7 = rootView.findViewById(R.id.view_blind_box_7);
            this.checkIcon7 = rootView.findViewById(R.id.iv_check_7);
            this.selectIcon7 = rootView.findViewById(R.id.iv_select_7);
            this.nameText7 = rootView.findViewById(R.id.tv_name_7);
            this.blindBox8 = rootView.findViewById(R.id.view_blind_box_8);
            this.checkIcon8 = rootView.findViewById(R.id.iv_check_8);
            this.selectIcon8 = rootView.findViewById(R.id.iv_select_8);
            this.nameText8 = rootView.findViewById(R.id.tv_name_8);
            this.blindBox9 = rootView.findViewById(R.id.view_blind_box_9);
            this.checkIcon9 = rootView.findViewById(R.id.iv_check_9);
            this.selectIcon9 = rootView.findViewById(R.id.iv_select_9);
            this.nameText9 = rootView.findViewById(R.id.tv_name_9);
            this.operationButton = rootView.findViewById(R.id.tv_operation);
            this.closeButton = rootView.findViewById(R.id.iv_close);
        }
    }
}

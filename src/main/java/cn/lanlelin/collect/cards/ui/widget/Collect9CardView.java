/*
 * Draws a three-by-three board of card patches, each with a fill image, a hidden selection marker
 * and a progress label, all inflated into this layout. Construction inflates the layout, binds
 * nine views of each kind in board order with tags 0 to 8, and builds five resource tables indexed
 * by slot, one per fill stage. setDatas walks the fragment list and picks a stage image and a
 * count label for each slot from the owned count and the group size. Patch taps reach selectItem,
 * which shows a single marker only while clickable is true, and getSelectPostion reads that marker
 * back.
 */
package cn.lanlelin.collect.cards.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlelin.collect.cards.model.ParticipationActivityInfoVo;
import cn.mirelin.boxfun.R;

import java.util.List;

@SuppressLint("NewApi")
public class Collect9CardView extends LinearLayout implements View.OnClickListener {

    public interface Delegate {

    }

    public void setDelegate(Delegate delegate) {
    }

    public Context context;

    /**
     * Starts false, so patch taps are ignored until setClickAble(true) is called.
     */
    public boolean clickable;

    public Collect9CardView(Context context) {
        super(context);
        this.context = context;
        initResources();

    }

    public Collect9CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Collect9CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initResources();
    }

    /**
     * Each array holds nine entries in board order, so index i of any of them refers to the same
     * slot.
     */
    public ImageView[] selectViews;
    public ImageView[] patchViews;
    public TextView[] processViews;
    public int[] zeroResIds;
    public int[] oneResIds;
    public int[] twoResIds;
    public int[] threeResIds;
    public int[] fourResIds;
    public View rootView;

    /**
     * The tag set in bindPatchViews gives the slot index. Every other marker is hidden and the
     * tapped one is shown, so at most one is visible, and tapping the same patch again leaves it
     * shown.
     */
    public final void selectItem(View v) {
        if(!clickable){
            return;
        }
        int index = (Integer) v.getTag();
        for (ImageView selectView : selectViews) {
            if(selectView == selectViews[index]){
                continue;
            }
            selectView.setVisibility(View.GONE);
        }
        selectViews[index].setVisibility(View.VISIBLE);
    }

    /**
     * 获取组方式, 卡牌数资源id
     */
    public Integer getPatchResId(int groupPattern,int num){
        // Returns null when num is outside 1 to 9, the length of each table. Group size 4 picks
        // oneResIds, 2 picks twoResIds and any other value picks fourResIds; for example,
        // groupPattern 2 with num 3 gives twoResIds[2].
        if(num < 1 || num > zeroResIds.length){
            return null;
        }
        if(groupPattern == 4){
            return oneResIds[num-1];
        }else if(groupPattern == 2){
            return twoResIds[num-1];
        }else {
            return fourResIds[num-1];
        }
    }

    public final void bindSelectViews(View rootView) {
        int[] ids = new int[]{R.id.iv_select_1, R.id.iv_select_2, R.id.iv_select_3,
                R.id.iv_select_4, R.id.iv_select_5, R.id.iv_select_6,
                R.id.iv_select_7, R.id.iv_select_8, R.id.iv_select_9};
        // All nine markers start hidden, so getSelectPostion returns -1 until a patch is tapped.
        selectViews = new ImageView[9];
        int index = 0;
        for (int id : ids) {
            selectViews[index] = rootView.findViewById(id);
            selectViews[index].setVisibility(View.GONE);
            selectViews[index].setTag(index++);
        }
    }

    public final void bindPatchViews(View rootView) {
        int[] ids = new int[]{R.id.iv_patchwork_1, R.id.iv_patchwork_2, R.id.iv_patchwork_3,
                R.id.iv_patchwork_4, R.id.iv_patchwork_5, R.id.iv_patchwork_6,
                R.id.iv_patchwork_7, R.id.iv_patchwork_8, R.id.iv_patchwork_9};
        patchViews = new ImageView[9];
        int index = 0;
        for (int id : ids) {
            patchViews[index] = rootView.findViewById(id);
            // setTag advances index, so the listener goes on index-1, the same view that was just
            // tagged.
            patchViews[index].setTag(index++);
            patchViews[index-1].setOnClickListener(this);
        }

    }

    public final void bindProcessViews(View rootView) {
        int[] ids = new int[]{R.id.tv_process_1, R.id.tv_process_2, R.id.tv_process_3,
                R.id.tv_process_4, R.id.tv_process_5, R.id.tv_process_6,
                R.id.tv_process_7, R.id.tv_process_8, R.id.tv_process_9};
        processViews = new TextView[9];
        int index = 0;
        for (int id : ids) {
            processViews[index] = rootView.findViewById(id);
            processViews[index].setTag(index++);
        }

    }

    public final void initResources(){


        // Inflating with this view as the root attaches the layout to it, so the lookups below
        // search it. The view arrays must be bound before any tap or setDatas call uses them, and
        // the tables below must exist before any image is set.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_collect_9cards_v2,this);

        bindPatchViews(rootView);
        bindSelectViews(rootView);
        bindProcessViews(rootView);

        zeroResIds = new int[]{R.mipmap.ic_patch_1_0,R.mipmap.ic_patch_2_0,R.mipmap.ic_patch_3_0,
                R.mipmap.ic_patch_4_0,R.mipmap.ic_patch_5_0,R.mipmap.ic_patch_6_0,
                R.mipmap.ic_patch_7_0,R.mipmap.ic_patch_8_0,R.mipmap.ic_patch_9_0,};

        oneResIds = new int[]{R.mipmap.ic_patch_1_1,R.mipmap.ic_patch_2_1,R.mipmap.ic_patch_3_1,
                R.mipmap.ic_patch_4_1,R.mipmap.ic_patch_5_1,R.mipmap.ic_patch_6_1,
                R.mipmap.ic_patch_7_1,R.mipmap.ic_patch_8_1,R.mipmap.ic_patch_9_1,};

        twoResIds = new int[]{R.mipmap.ic_patch_1_2,R.mipmap.ic_patch_2_2,R.mipmap.ic_patch_3_2,
                R.mipmap.ic_patch_4_2,R.mipmap.ic_patch_5_2,R.mipmap.ic_patch_6_2,
                R.mipmap.ic_patch_7_2,R.mipmap.ic_patch_8_2,R.mipmap.ic_patch_9_2,};

        threeResIds = new int[]{R.mipmap.ic_patch_1_3,R.mipmap.ic_patch_2_3,R.mipmap.ic_patch_3_3,
                R.mipmap.ic_patch_4_3,R.mipmap.ic_patch_5_3,R.mipmap.ic_patch_6_3,
                R.mipmap.ic_patch_7_3,R.mipmap.ic_patch_8_3,R.mipmap.ic_patch_9_3,};

        fourResIds = new int[]{R.mipmap.ic_patch_1_4,R.mipmap.ic_patch_2_4,R.mipmap.ic_patch_3_4,
                R.mipmap.ic_patch_4_4,R.mipmap.ic_patch_5_4,R.mipmap.ic_patch_6_4,
                R.mipmap.ic_patch_7_4,R.mipmap.ic_patch_8_4,R.mipmap.ic_patch_9_4,};


    }




    /**
     * Returns the 1-based slot of the first visible marker, for example 3 when the third marker is
     * shown, or -1 when none is.
     */
    public int getSelectPostion(){
        int index = 1;
        for (ImageView selectView : selectViews) {
            if(selectView.getVisibility() == View.VISIBLE){
                return index;
            }
            index++;
        }
        return -1;
    }



    @Override
    public void onClick(View v) {
        // Only the nine patch ids lead to selectItem; bindPatchViews registered this view as their
        // click listener.
        switch (v.getId()) {
            case R.id.iv_patchwork_1:
            case R.id.iv_patchwork_2:
            case R.id.iv_patchwork_3:
            case R.id.iv_patchwork_4:
            case R.id.iv_patchwork_5:
            case R.id.iv_patchwork_6:
            case R.id.iv_patchwork_7:
            case R.id.iv_patchwork_8:
            case R.id.iv_patchwork_9:
                selectItem(v);
                break;

        }
    }

    public void setClickAble(boolean b){
        this.clickable = b;
    }


    public void setDatas(ParticipationActivityInfoVo participationActivityInfoVo){
        if(participationActivityInfoVo == null){
            return;
        }
        // A null info object or an empty fragment list leaves every slot as it was.
        if(participationActivityInfoVo.getDebridDetailVoList() == null || participationActivityInfoVo.getDebridDetailVoList().isEmpty()){
            return;
        }

        int groupPattern = participationActivityInfoVo.getActivityInfoVo().getCardGroupNum();
        List<ParticipationActivityInfoVo.DebridDetailVo> debridDetailVoList = participationActivityInfoVo.getDebridDetailVoList();
        // Stops at whichever is shorter, the list or the nine slots. Slots past the end of the
        // list keep their earlier image and label.
        for (int i = 0; i < debridDetailVoList.size() && i < processViews.length; i++) {
            ParticipationActivityInfoVo.DebridDetailVo debridDetailVo = debridDetailVoList.get(i);
            // A slot is selected once its count reaches groupPattern, a complete set.
            if(debridDetailVo.getNum()>=groupPattern){
                processViews[i].setSelected(true);
            }else {
                processViews[i].setSelected(false);
            }

            // With group size 2 there are three stages: a count of 0 uses zeroResIds, 1 uses
            // twoResIds, and 2 or more uses fourResIds.
            if(groupPattern==2){
                if(debridDetailVo.getNum()==0){
                    patchViews[i].setImageResource(zeroResIds[i]);
                }else if(debridDetailVo.getNum()==1){
                    patchViews[i].setImageResource(twoResIds[i]);
                }else {
                    patchViews[i].setImageResource(fourResIds[i]);
                }

            }else if(groupPattern == 4){
                // With group size 4 the count picks the table of the same number for 0 to 3, and 4
                // or more picks fourResIds; for example, num 2 shows twoResIds[i].
                if(debridDetailVo.getNum()==0){
                    patchViews[i].setImageResource(zeroResIds[i]);
                }else if(debridDetailVo.getNum()==1){
                    patchViews[i].setImageResource(oneResIds[i]);
                }else if(debridDetailVo.getNum()==2){
                    patchViews[i].setImageResource(twoResIds[i]);
                }else if(debridDetailVo.getNum()==3){
                    patchViews[i].setImageResource(threeResIds[i]);
                }else {
                    patchViews[i].setImageResource(fourResIds[i]);
                }
            }else {
                // Any other group size has only two stages: zeroResIds when nothing is owned and
                // fourResIds otherwise.
                if(debridDetailVo.getNum()==0){
                    patchViews[i].setImageResource(zeroResIds[i]);
                }else{
                    patchViews[i].setImageResource(fourResIds[i]);
                }
            }

            // The label reads owned over needed; num 3 with group size 4 gives 3/4.
            processViews[i].setText(debridDetailVo.getNum()+"/"+groupPattern);
        }
    }
}

/*
 * Maps reward codes and digits to drawable resources for slot-machine visuals, and binds a reward
 * image to an ImageView by choosing either a local icon or a loaded image.
 */
package app.draw.state;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.mirelin.boxfun.R;

import app.common.ImageLoadUtils;

public class SlotIcons {

   /**
    * Each of the ten triple-digit codes "000" through "999" has its own icon; any other non-empty
    * code, such as "12" or "abc", gets the coin icon, and null or empty returns 0, which is not a
    * valid resource id. The empty check must come first because switching on a null string throws.
    */
   public static int iconForCode(String rewardNum) {
        if (TextUtils.isEmpty(rewardNum)) {
            return 0;
        }
        switch (rewardNum) {
            case "000":
                return R.mipmap.icon_dqm_000;
            case "111":
                return R.mipmap.icon_dqm_111;
            case "222":
                return R.mipmap.icon_dqm_222;
            case "333":
                return R.mipmap.icon_dqm_333;
            case "444":
                return R.mipmap.icon_dqm_444;
            case "555":
                return R.mipmap.icon_dqm_555;
            case "666":
                return R.mipmap.icon_dqm_666;
            case "777":
                return R.mipmap.icon_dqm_777;
            case "888":
                return R.mipmap.icon_dqm_888;
            case "999":
                return R.mipmap.icon_dqm_999;
            default:
                return R.mipmap.tc_jinbi_1;
        }
    }

    public static void bindRewardIcon(ImageView imageView, String rewardNum, String rewardIcon) {
        if (null == imageView) {
            return;
        }
        // A non-empty code wins over rewardIcon and is drawn tilted by -25 degrees; otherwise the
        // rewardIcon image is loaded upright. Rotation is reset to 0 in that branch because an
        // ImageView keeps its last rotation.
        if (!TextUtils.isEmpty(rewardNum)) {
            imageView.setImageResource(iconForCode(rewardNum));
            imageView.setRotation(-25);
        } else {
            ImageLoadUtils.loadImageDefault(imageView.getContext(), rewardIcon, imageView);
            imageView.setRotation(0);
        }
    }

    /**
     * Digits 1 to 9 get their own image; everything else, including 0, negatives and values such
     * as 12, falls to num_0.
     */
    public static int numberIcon(int number) {
        switch (number) {
            case 1:
                return R.mipmap.num_1;
            case 2:
                return R.mipmap.num_2;
            case 3:
                return R.mipmap.num_3;
            case 4:
                return R.mipmap.num_4;
            case 5:
                return R.mipmap.num_5;
            case 6:
                return R.mipmap.num_6;
            case 7:
                return R.mipmap.num_7;
            case 8:
                return R.mipmap.num_8;
            case 9:
                return R.mipmap.num_9;
            default:
                return R.mipmap.num_0;

        }
    }
}

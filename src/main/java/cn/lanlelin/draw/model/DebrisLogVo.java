/*
 * Describes one debris log entry: an amount, a direction code in type, a reward category in
 * rewardType and a creation time string. getChangeNum combines num and type into a signed display
 * string, and the predicates classify the entry by its two codes.
 */
package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class DebrisLogVo extends BaseModel {

    /**
     * 1-优惠券
     * 2-金币
     * 3-超级可选
     */
    public static final int COUPON = 1;
    public static final int GOLD   = 2;
    public static final int SUPER_OPTIONAL = 3;

    public int id;
    public int num;
    public String name;
    /**
     * type is a direction code separate from the reward constants: 1 means an increase, 2 a
     * reduction, and any other value is neither.
     */
    public int type;
    public String rewardName;
    /**
     * rewardType is compared with COUPON and SUPER_OPTIONAL; no predicate in this class checks
     * GOLD.
     */
    public int rewardType;
    public String createTime;

    /**
     * Prefixes num with "+" for type 1, "-" for type 2 and nothing otherwise. For example, num 5
     * with type 2 gives "-5", and num 5 with type 3 gives "5".
     */
    public String getChangeNum() {
        final StringBuilder changeNum = new StringBuilder();

        if (isIncreaseType()) {
            changeNum.append("+");
        } else if (isReduceType()) {
            changeNum.append("-");
        }

        changeNum.append(getNum());

        return changeNum.toString();
    }



    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getType() {
        return type;
    }

    public boolean isCouponReward() {
        return getRewardType() == COUPON;
    }

    public boolean isIncreaseType() {
        return getType() == 1;
    }

    public boolean isReduceType() {
        return getType() == 2;
    }

    public boolean isSuperOptionalReward() {
        return getRewardType() == SUPER_OPTIONAL;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setType(int type) {
        this.type = type;
    }


}

/*
 * Describes one reward shown in a pop-up window: its type, id, count, names and image. The boolean
 * helpers sort the reward by comparing rewardType with fixed strings.
 */
package cn.lanlelin.collect.cards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class RewardDebrisWindowVo extends BaseModel {
    // 卡片ID
    private Integer rewardId;
    // 数量
    private int num;
    // 卡片名称
    private String cardName;

    private String title;
    // 贺卡元素名称
    private String elementsName;
    // 卡片组合数量
    private int cardGroupNum;
    // 奖励类型 ：red红宝石，green绿宝石,blue蓝宝石，money现金,card卡片，activity集字活动
    private String rewardType;
    // 图片地址
    private String imgUrl;

    public int getCardGroupNum() {
        return cardGroupNum;
    }

    public String getCardName() {
        return cardName;
    }

    public String getElementsName() {
        return elementsName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getNum() {
        return num;
    }

    /**
     * Returns a boxed Integer that may be null, unlike num, so unboxing it into an int without a
     * check can throw.
     */
    public Integer getRewardId() {
        return rewardId;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getTitle() {
        return title;
    }


   /**
    * Groups three gem types under one check: red, green and blue. Each helper puts the literal
    * first, so a null rewardType makes every helper return false rather than throw.
    */
   public boolean isPosyReward(){
        return "red".equals(rewardType)||"green".equals(rewardType)||"blue".equals(rewardType);
   }

   public boolean isCardsReward(){
       return "card".equals(rewardType);
   }

   public boolean isActivityReward(){
       return "activity".equals(rewardType);
   }

    public boolean isMoneyReward(){
        return "money".equals(rewardType);
    }

    /**
     * Checks for "none", a value the type list on the field does not include.
     */
    public boolean isNoReward(){
        return "none".equals(rewardType);
    }

    public void setCardGroupNum(int cardGroupNum) {
        this.cardGroupNum = cardGroupNum;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setElementsName(String elementsName) {
        this.elementsName = elementsName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRewardId(Integer rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

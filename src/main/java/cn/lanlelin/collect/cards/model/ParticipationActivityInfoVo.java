/*
 * Holds one user's state in a card-collecting activity: a numeric status, task flags, counters, a
 * nested ActivityInfoVo with the activity's settings, and a list of DebridDetailVo piece counts.
 * Boolean helpers turn the int codes into checks, each comparing against one fixed value.
 * isLimitMinigTimes is the only method that combines the two levels: it reads the limit from the
 * nested settings and the count from this object. The nested object must therefore be set before
 * that method is called.
 */
package cn.lanlelin.collect.cards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class ParticipationActivityInfoVo extends BaseModel {
    private String debrisCollectionId;//碎片集合ID
    private String debrisJoinId;//碎片参与ID
    /**
     * The helpers also test the value 4 through needSubmitData, and hasJoined treats every
     * non-zero value, 4 included, as joined.
     */
    private int status;//0:未参与，1：寻宝中，2：成功，3：失败,
    private int exchangeStatus;//盲盒兑换状态 0未打开 ，1打开
    private int hasMiningTimes;// 用户开宝箱次数
    /**
     * An int of seconds; no conversion to a date happens here.
     */
    private int expireTime;//未参与的活动剩余时间（单位s）
    private int signTaskRewardStatus;//用户活动期间签到状态 0-未签到，1-签到
    private int videoTaskRewardStatus;//用户活动期间观看视频状态 0-未看，1已看
    private int shareTaskRewardStatus;//用户活动期间分享任务状态 0未分享，1已分享
    private int universalCardExchangeStatus;//通用卡兑换状态 0 还没兑换 1，兑换过
    private String universalCardRate;
    /**
     * This and the next two flags read as true only when equal to 1; any other value, including 2,
     * reads as false.
     */
    private int isFirstSign;
    private int isFirstVideo;
    private int isFirstShare;
    /**
     * Only a raw getter and setter exist for this count; no helper interprets it.
     */
    private int hasChargeNum;
    private int shareUserStatus;//分享金额
    private int hasShareUserNum;//拉新成功
    private int hasShareNum;//分享成功次数
    private int hasViewVideoNum;//看视频成功次数

    /**
     * needShowDialog is true only when this equals 1.
     */
    private int isWindow;//是否需要弹出弹窗
    /**
     * Has no boolean helper; callers compare the raw int themselves.
     */
    private int closeStatus;//用户是否关闭过1.是 0.否

    /**
     * Kept as an unparsed string; expireTime holds the seconds-based countdown instead.
     */
    private String endTime;

    /**
     * Read and written through getActivityInfoVo and setActivityInfoVo, despite the different
     * field name. It stays null until set, and isLimitMinigTimes dereferences it without a check.
     */
    private ActivityInfoVo activityConfigInfoVo;

    /**
     * Null until set; the getter returns this same list, so a caller's changes to it change this
     * object.
     */
    private List<DebridDetailVo> debrisDetailVoList;


    /**
     * A limit below 1 means no limit and always gives false. With a limit of 5, a count of 5 gives
     * true and a count of 4 gives false.
     */
    public boolean isLimitMinigTimes(){
        int limitTimes=getActivityInfoVo().getMiningLimitNum();
        if(limitTimes<1){
            return false;
        }
        return getHasMiningTimes()>=limitTimes;
    }


    /**
     * Settings for the activity itself, shared by its participants. Accessors spelled Vedio read
     * and write the video fields.
     */
    public static class ActivityInfoVo extends BaseModel{
        private int activityDuration;//活动时长，按天计算
        private int invitationNum;//邀请用户拉新数量
        private int videoNum;//看视频
        private int videoTaskReward;//视频任务奖励次数
        private int cardGroupNum;//卡牌组合数量
        private String smallImgUrl;//列表小图片
        private String headImgUrl;//头部图片
        private String shareImgUrl;//分享小图
        private int shareTaskReward;//分享得到次数
        private int shareNum;//分享
        private String title;
        private String color;
        private int signReward;//签到奖励开宝箱次数
        private int universalCardVedioNum;//通用卡视频抵卡数量
        private int miningLimitNum;//开宝箱次数限制 小于1是不限制

        public int getActivityDuration() {
            return activityDuration;
        }

        public int getCardGroupNum() {
            return cardGroupNum;
        }

        public String getColor() {
            return color;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int getInvitationNum() {
            return invitationNum;
        }
        public int getMiningLimitNum() {
            return miningLimitNum;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public int getShareNum() {
            return shareNum;
        }

        public int getShareTaskReward() {
            return shareTaskReward;
        }

        public int getSignReward() {
            return signReward;
        }

        public String getSmallImgUrl() {
            return smallImgUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getUniversalCardVedioNum() {
            return universalCardVedioNum;
        }

        /**
         * Spelled Vedio but returns the videoNum field; the same holds for getVedioTaskReward and
         * both setters.
         */
        public int getVedioNum() {
            return videoNum;
        }

        public int getVedioTaskReward() {
            return videoTaskReward;
        }

        public void setActivityDuration(int activityDuration) {
            this.activityDuration = activityDuration;
        }

        public void setCardGroupNum(int cardGroupNum) {
            this.cardGroupNum = cardGroupNum;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public void setInvitationNum(int invitationNum) {
            this.invitationNum = invitationNum;
        }

        public void setMiningLimitNum(int miningLimitNum) {
            this.miningLimitNum = miningLimitNum;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }

        public void setShareTaskReward(int shareTaskReward) {
            this.shareTaskReward = shareTaskReward;
        }

        public void setSignReward(int signReward) {
            this.signReward = signReward;
        }

        public void setSmallImgUrl(String smallImgUrl) {
            this.smallImgUrl = smallImgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUniversalCardVedioNum(int universalCardVedioNum) {
            this.universalCardVedioNum = universalCardVedioNum;
        }

        public void setVedioNum(int videoNum) {
            this.videoNum = videoNum;
        }

        public void setVedioTaskReward(int videoTaskReward) {
            this.videoTaskReward = videoTaskReward;
        }
    }

    /**
     * One piece type and how many of it the user holds.
     */
    public static class DebridDetailVo extends BaseModel{

        /**
         * 碎片id
         */
        private int rewardId;
        /**
         * 碎片num
         */
        private int num;


        public int getNum() {
            return num;
        }

        public int getRewardId() {
            return rewardId;
        }

        /**
         * The range is inclusive: rewardId 1 and 9 give true, while 0 and 10 give false.
         */
        public boolean isNormalDebris(){
            return rewardId>=1&&rewardId<=9;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setRewardId(int rewardId) {
            this.rewardId = rewardId;
        }
    }




    public ActivityInfoVo getActivityInfoVo() {
        return activityConfigInfoVo;
    }

    public int getCloseStatus() {
        return closeStatus;
    }

    public String getDebriCollectionId() {
        return debrisCollectionId;
    }

    public String getDebriJoinId() {
        return debrisJoinId;
    }

    public List<DebridDetailVo> getDebridDetailVoList() {
        return debrisDetailVoList;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getExchangeStatus() {
        return exchangeStatus;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public int getHasChargeNum() {
        return hasChargeNum;
    }

    public int getHasMiningTimes() {
        return hasMiningTimes;
    }

    public int getHasShareNum() {
        return hasShareNum;
    }

    public int getHasShareUserNum() {
        return hasShareUserNum;
    }

    /**
     * Spelled Vedio but reads hasViewVideoNum; the matching setter writes that same field.
     */
    public int getHasViewVedioNum() {
        return hasViewVideoNum;
    }

    public int getIsFirstShare() {
        return isFirstShare;
    }

    public int getIsFirstSign() {
        return isFirstSign;
    }

    public int getIsFirstVideo() {
        return isFirstVideo;
    }

    public int getIsWindow() {
        return isWindow;
    }

    public int getShareTaskRewardStatus() {
        return shareTaskRewardStatus;
    }

    public int getShareUserStatus() {
        return shareUserStatus;
    }

    public int getSignTaskRewardStatus() {
        return signTaskRewardStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getUniversalCardExchangeStatus() {
        return universalCardExchangeStatus;
    }

    public String getUniversalCardRate() {
        return universalCardRate;
    }

    public int getVedioTaskRewardStatus() {
        return videoTaskRewardStatus;
    }

    /**
     * Any value other than 0 counts, including 4 and values the other helpers do not name.
     */
    public boolean hasJoined(){
        return status!=0;
    }

    public boolean isCollecting(){
        return status==1;
    }

    public boolean isSuccess(){
        return status==2;
    }

    public boolean isFailed(){
        return status==3;
    }

    /**
     * Status 4 is the only value this checks; none of the other status helpers covers it.
     */
    public boolean needSubmitData(){
        return status==4;
    }

    public boolean isFirstSign(){
        return isFirstSign==1;
    }

    public boolean isFirstVideo(){
        return isFirstVideo==1;
    }

    public boolean isFirstShare(){
        return isFirstShare==1;
    }

    public boolean needShowDialog(){
        return  isWindow==1;
    }

    public void setActivityInfoVo(ActivityInfoVo activityConfigInfoVo) {
        this.activityConfigInfoVo = activityConfigInfoVo;
    }

    public void setCloseStatus(int closeStatus) {
        this.closeStatus = closeStatus;
    }

    public void setDebriCollectionId(String debrisCollectionId) {
        this.debrisCollectionId = debrisCollectionId;
    }

    public void setDebriJoinId(String debrisJoinId) {
        this.debrisJoinId = debrisJoinId;
    }

    public void setDebridDetailVoList(List<DebridDetailVo> debrisDetailVoList) {
        this.debrisDetailVoList = debrisDetailVoList;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExchangeStatus(int exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setHasChargeNum(int hasChargeNum) {
        this.hasChargeNum = hasChargeNum;
    }

    public void setHasMiningTimes(int hasMiningTimes) {
        this.hasMiningTimes = hasMiningTimes;
    }

    public void setHasShareNum(int hasShareNum) {
        this.hasShareNum = hasShareNum;
    }

    public void setHasShareUserNum(int hasShareUserNum) {
        this.hasShareUserNum = hasShareUserNum;
    }

    /**
     * The parameter is spelled Vedio, but the value goes into hasViewVideoNum.
     */
    public void setHasViewVedioNum(int hasViewVedioNum) {
        this.hasViewVideoNum = hasViewVedioNum;
    }

    public void setIsFirstShare(int isFirstShare) {
        this.isFirstShare = isFirstShare;
    }

    public void setIsFirstSign(int isFirstSign) {
        this.isFirstSign = isFirstSign;
    }

    public void setIsFirstVideo(int isFirstVideo) {
        this.isFirstVideo = isFirstVideo;
    }

    public void setIsWindow(int isWindow) {
        this.isWindow = isWindow;
    }

    public void setShareTaskRewardStatus(int shareTaskRewardStatus) {
        this.shareTaskRewardStatus = shareTaskRewardStatus;
    }

    public void setShareUserStatus(int shareUserStatus) {
        this.shareUserStatus = shareUserStatus;
    }

    public void setSignTaskRewardStatus(int signTaskRewardStatus) {
        this.signTaskRewardStatus = signTaskRewardStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUniversalCardExchangeStatus(int universalCardExchangeStatus) {
        this.universalCardExchangeStatus = universalCardExchangeStatus;
    }

    public void setUniversalCardRate(String universalCardRate) {
        this.universalCardRate = universalCardRate;
    }

    public void setVedioTaskRewardStatus(int vedioTaskRewardStatus) {
        this.videoTaskRewardStatus = vedioTaskRewardStatus;
    }
}

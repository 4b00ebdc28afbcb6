/*
 * Describes one price layer of an ad flow: which platform and ad id to request and the limits on
 * showing it. The limit checks read that id's show counts and last show time through AdUtils and
 * the current time from ElapsedTimer, and a limit below 1 turns its check off. The leagueType and
 * adType codes match those checked in AdFlowVo.
 */
package cn.lanlelin.adunion.data;

import android.content.Context;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import ad.mediation.AdUtils;
import app.device.ElapsedTimer;

public class FlowPolicyPriceDetailDto extends BaseModel {
    public int adType;//广告类型
    public String leagueCodeId;
    public String debugMsg;
    public int leagueType;
    /**
     * Minimum seconds between shows; below 1 disables the cool-down check.
     */
    public int intervalTime;
    public int dailyLimit;
    public int hourLimit;
    public int weight;
    public String price;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getLeagueCodeId() {
        return leagueCodeId;
    }

    public void setLeagueCodeId(String leagueCodeId) {
        this.leagueCodeId = leagueCodeId;
    }

    public int getLeagueType() {
        return leagueType;
    }

    public void setLeagueType(int leagueType) {
        this.leagueType = leagueType;
    }

    /**
     * True once this hour's count reaches hourLimit; with hourLimit 3, a third show makes it true.
     */
    public boolean isWatchHourMaxTimes(Context context){
        if(!isSupportHourMaxTimes()){
            return false;
        }
        int times= AdUtils.getHourlyShowCount(context,leagueCodeId);
        if(times >=hourLimit){
            return true;
        }
        return false;
    }

    /**
     * intervalTime is in seconds: with 30 and a last show 10 000 ms ago, 10 000 < 30 000, so the
     * layer is still cooling down.
     */
    public boolean isIntervalTime(Context context){
        if(intervalTime< 1 ){
            return false;
        }
        long lastTime=AdUtils.getLastShowTime(context, leagueCodeId);
        long nowTime= ElapsedTimer.getInstance().currentTimeMillis();
        long betweenTime=nowTime-lastTime;
        if(betweenTime < (intervalTime*1000L) ){
            return true;
        }
        return false;
    }

    /**
     * Same rule as the hourly check, against dailyLimit and the daily count.
     */
    public boolean isWatchDayMaxTimes(Context context){
        if(!isSupportDayMaxTimes()){
            return false;
        }
        int times= AdUtils.getDailyShowCount(context,leagueCodeId);
        if(times >=dailyLimit){
            return true;
        }
        return false;
    }

    public boolean isSupportDayMaxTimes(){
        if( dailyLimit < 1 ){
            return false;
        }
        return true;
    }

    public boolean isSupportHourMaxTimes(){
        if( hourLimit < 1 ){
            return false;
        }
        return true;
    }


    public boolean isTTLeagueType(){
        return leagueType==1;
    }

    public boolean isYLHLeagueType(){
        return leagueType==2;
    }

    public boolean isTTUnionLeagueType(){
        return leagueType==6;
    }

    public boolean isFelinkLeagueType(){
        return leagueType==3;
    }

    public boolean isHuiduLeagueType(){
        return leagueType==4;
    }

    public boolean isYlbLeagueType(){
        return leagueType==5;
    }

    public boolean isKuaishouLeagueType(){
        return leagueType==7;
    }

    public boolean isTopOnLeagueType(){
        return leagueType==8;
    }

    public boolean isBeiziLeagueType(){
        return leagueType==10;
    }


    public boolean isFullScreenVideoAdType(){//全屏视频
        return adType==4;
    }

    public boolean isRewardVideoAdType(){//激励视频
        return adType==5;
    }


    /**
     * The name comes from AdUtils for the numeric leagueType; AdFlowVo puts it in its layer debug
     * note.
     */
    public String getLeagueTypeName(){
        return AdUtils.getPlatformName(leagueType);
    }
}

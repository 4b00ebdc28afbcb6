/*
 * Holds one ad slot's layered price strategy and steps through it with a cursor. getCurrentAdId
 * walks the id list priceList, getCurrentAdItem walks the layers in priceDetailDtoList, and both
 * advance the same index and record their pick in debugMsg. Only hasNextAdItem applies the
 * per-request layer cap num. resetLimitTimes clears show counters through AdUtils when every layer
 * within the cap is blocked.
 */
package cn.lanlelin.adunion.data;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import ad.mediation.AdUtils;

import java.util.ArrayList;
import java.util.List;

public class AdFlowVo extends BaseModel {//分层策略
    public String leagueCodeId;//最顶层的id (兼容）
    public int adType;
    public int leagueType;//平台id
    public String firstInsureId;
    public String secondInsureId;
    public String uuid;
    public String policyId;
    public List<FlowPolicyPriceDetailDto> priceDetailDtoList;
    public List<String> priceList;
    public int policyType;//1:min 价单
    public int num;//单次最多请求层数，0 为不限

    public String debugMsg;
    /**
     * Shared by both getters, so mixing calls to them skips entries in each list.
     */
    public int index;

    /**
     * With no layers, hasNextAdItem is false and getCurrentAdItem returns null; one layer built
     * from the top-level fields lets them yield leagueCodeId.
     */
    public void compatibleSplash(){
        if(priceDetailDtoList==null)priceDetailDtoList=new ArrayList<>();
        if(priceDetailDtoList.isEmpty()){
            FlowPolicyPriceDetailDto dto=new FlowPolicyPriceDetailDto();
            dto.setAdType(adType);
            dto.setLeagueCodeId(leagueCodeId);
            dto.setLeagueType(leagueType);
            priceDetailDtoList.add(dto);
        }
    }

    /**
     * Yields priceList entries in order, then leagueCodeId once the list is used up or absent:
     * with two entries, calls give entry 0, entry 1, then leagueCodeId each time after.
     */
    public String getCurrentAdId(){
        if(priceList==null || priceList.isEmpty()) {
            debugMsg="不保价，id= "+leagueCodeId;
            return leagueCodeId;
        }
        if (index < priceList.size()) {
            String id= priceList.get(index);
            index += 1;
            debugMsg=String.format("第%s保价，id=%s ",index,id);
            return id;
        }
        debugMsg="不保价，id= "+leagueCodeId;
        return leagueCodeId;
    }

    /**
     * Because getCurrentAdId ends on leagueCodeId, an id equal to it means the price list is
     * exhausted and false is returned.
     */
    public boolean hasNextAdId(String id){
        return !leagueCodeId.equals(id);
    }

    public boolean isMiniPrice(){
        return policyType==1;
    }

    public FlowPolicyPriceDetailDto getCurrentAdItem(){
        if(priceDetailDtoList==null || priceDetailDtoList.isEmpty()) {
            debugMsg="价格分层数据为空";
            return null;
        }
        if (index < priceDetailDtoList.size()) {
            FlowPolicyPriceDetailDto item= priceDetailDtoList.get(index);
            // The pre-increment makes the layer number 1-based, and the same note is stored on the
            // layer.
            debugMsg=String.format("分层第%s层，%s，id=%s ",++index, item.getLeagueTypeName(), item.getLeagueCodeId());
            item.debugMsg=debugMsg;
            return item;
        }
        debugMsg="价格分层数据遍历完未找到合适数据";
        return null;
    }

    public boolean hasNextAdItem() {
        if (priceDetailDtoList == null || priceDetailDtoList.isEmpty()) {
            return false;
        }
        if(isMaxNumberLayers(index)){
            return false;
        }
        if (index < priceDetailDtoList.size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when taking the layer at this 0-based position would exceed num: with num 3, positions
     * 0 to 2 pass and position 3 is refused, while num 0 never refuses.
     */
    public boolean isMaxNumberLayers(int index){
        return num>0 && index+1>num;
    }

    public void resetLimitTimes(Context context){
        if(priceDetailDtoList==null || priceDetailDtoList.isEmpty()) {
            return;
        }
        // These locals shadow the fields, so the scan leaves the shared cursor untouched; size
        // counts usable layers within the cap.
        int size=0;
        int index=0;
        for(FlowPolicyPriceDetailDto item:priceDetailDtoList){
            if(isMaxNumberLayers(index)){
                break;
            }
            index++;
            // A layer still in its cool-down or at its daily or hourly show cap is not counted.
            if(item.isIntervalTime(context)){
                continue;
            }
            if(item.isWatchDayMaxTimes(context)){
                continue;
            }
            if(item.isWatchHourMaxTimes(context)){
                continue;
            }
            size++;
        }
        // When no layer within the cap is usable, daily and hourly counters are cleared for every
        // layer that reached them, including layers past num; cool-downs are not reset.
        if(size<1){
            for(FlowPolicyPriceDetailDto item:priceDetailDtoList){
                if(item.isWatchDayMaxTimes(context)){
                    AdUtils.resetDailyShowCount(context,item.getLeagueCodeId());
                }
                if(item.isWatchHourMaxTimes(context)){
                    AdUtils.resetHourlyShowCount(context,item.getLeagueCodeId());
                }
            }
            AdUtils.showDebugMessage("分层配置全部受限,已重置,单次最多请求层数："+num);
        }
    }

    public String getLeagueCodeId() {
        return leagueCodeId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFirstInsureId() {
        return firstInsureId;
    }

    public String getSecondInsureId() {
        return secondInsureId;
    }


    public boolean hasFirstInsureId(){
        return !TextUtils.isEmpty(firstInsureId);
    }


    public boolean hasSecondInsureId(){
        return !TextUtils.isEmpty(secondInsureId);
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


    public boolean isNativieBannerAdType(){//原生Banner
        return adType==2;
    }

    public boolean isDrawBannerAdType(){
        return adType==3;
    }

    public boolean isFullScreenVideoAdType(){//全屏视频
        return adType==4;
    }

    public boolean isRewardVideoAdType(){//激励视频
        return adType==5;
    }

    public boolean isInterstitialAdType(){//插页
        return adType==6;
    }


    /**
     * Passes the error to a platform-specific AdUtils reporter for leagueType 1, 2, 5 or 7; other
     * types do nothing.
     */
    public void showErrorToast(int code,String msg){
        if(isTTLeagueType()){
            AdUtils.reportTError(code,msg);
        }else if(isYLHLeagueType()){
            AdUtils.reportYhError(code,msg);
        }else if(isYlbLeagueType()){
            AdUtils.onAdEventIgnored(code,msg);
        }else if(isKuaishouLeagueType()){
            AdUtils.reportKsError(code,msg);
        }
    }
}

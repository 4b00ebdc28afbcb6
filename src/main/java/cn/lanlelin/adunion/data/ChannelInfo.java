/*
 * Holds a distribution channel's ad settings: its scheme and policy ids, the ad keys per ad type,
 * and flags for sensitivity and rewarded ads, exposed through getters and setters.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

public class ChannelInfo extends BaseModel {
    public String channelCode;//渠道标识名
    public int adChannelSchemeId;//渠道方案id
    public String adPolicyId;//渠道策略id
    /**
     * Ad keys for this channel, each tied to an ad type.
     */
    public List<AdTypeKeyDto> adKeyList;
    public String channelName;
    public String adBlockingVersion;
    public int isSensitive;//敏感:1
    /**
     * Starts at 1, so isExcitationSwitch is true unless another value is set.
     */
    public int excitationSwitch = 1;//激励开关

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public int getAdChannelSchemeId() {
        return adChannelSchemeId;
    }

    public void setAdChannelSchemeId(int adChannelSchemeId) {
        this.adChannelSchemeId = adChannelSchemeId;
    }

    public String getAdPolicyId() {
        return adPolicyId;
    }

    public void setAdPolicyId(String adPolicyId) {
        this.adPolicyId = adPolicyId;
    }

    public String getAdBlockingVersion() {
        return adBlockingVersion;
    }

    public void setAdBlockingVersion(String adBlockingVersion) {
        this.adBlockingVersion = adBlockingVersion;
    }

    public int getIsSensitive() {
        return isSensitive;
    }

    public void setIsSensitive(int isSensitive) {
        this.isSensitive = isSensitive;
    }

    public int getExcitationSwitch() {
        return excitationSwitch;
    }

    public void setExcitationSwitch(int excitationSwitch) {
        this.excitationSwitch = excitationSwitch;
    }

    /**
     * The title accessors read and write channelName; there is no separate title field.
     */
    public String getChannelTitle() {
        return channelName;
    }

    public void setChannelTitle(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Only the exact value 1 counts as on; 0 or any other number is off.
     */
    public boolean isExcitationSwitch() {
            return excitationSwitch == 1;
        }
}

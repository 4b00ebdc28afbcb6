/*
 * Keeps the channel configuration in memory. It is loaded on demand from the cache entry
 * "ChannelInfoKey" and written back there as JSON when saved. The three ad-key checks share one
 * rule: find the first adKeyList entry whose adKey equals the given key, then compare its adType
 * with a fixed value (3 for reward, 4 for full-screen, 2 for banner). An empty key, missing info
 * or a missing list gives false.
 */
package ad.mediation;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlelin.adunion.data.AdTypeKeyDto;
import cn.lanlelin.adunion.data.ChannelInfo;

import app.db.CacheUtil;
import app.util2.JsonUtils;

public class ChannelInfoHolder {


    public final static ChannelInfoHolder instance = new ChannelInfoHolder();


    public static ChannelInfoHolder getInstance() {
        return instance;
    }

    public ChannelInfo channelInfo;

    public ChannelInfo getChannelInfo() {
        // A null result is not remembered, so while the cache holds nothing, the lookup repeats on
        // every call.
        if (channelInfo != null) {
            return channelInfo;
        }
        channelInfo = CacheUtil.getCache("ChannelInfoKey", ChannelInfo.class);
        return channelInfo;
    }

    public boolean isRewardAdKey(String adKey) {
        ChannelInfo channelInfo = getChannelInfo();

        if (TextUtils.isEmpty(adKey) || channelInfo == null || channelInfo.adKeyList == null) {
            return false;
        }
        // Only the first matching entry counts. If the same adKey appears twice, a later entry
        // with a different adType is ignored.
        for (AdTypeKeyDto adKeyListDto : channelInfo.adKeyList) {
            if (adKey.equals(adKeyListDto.adKey)) {
                return adKeyListDto.adType == 3;
            }
        }
        return false;
    }


    public boolean isFullScreenAdKey(String adKey) {
        ChannelInfo channelInfo = getChannelInfo();

        if (TextUtils.isEmpty(adKey) || channelInfo == null || channelInfo.adKeyList == null) {
            return false;
        }
        for (AdTypeKeyDto adKeyListDto : channelInfo.adKeyList) {
            if (adKey.equals(adKeyListDto.adKey)) {
                return adKeyListDto.adType == 4;
            }
        }
        return false;
    }

    public boolean isBannerAdKey(String adKey) {
        ChannelInfo channelInfo = getChannelInfo();

        if (TextUtils.isEmpty(adKey) || channelInfo == null || channelInfo.adKeyList == null) {
            return false;
        }
        for (AdTypeKeyDto adKeyListDto : channelInfo.adKeyList) {
            if (adKey.equals(adKeyListDto.adKey)) {
                return adKeyListDto.adType == 2;
            }
        }
        return false;
    }


    public void saveChannelInfo(Context context, ChannelInfo channelInfo) {
        // The in-memory copy is replaced before the cache write, so getChannelInfo returns the new
        // value without reading the cache back.
        this.channelInfo = channelInfo;
        // 保存到缓存
        String cache = JsonUtils.toJson(channelInfo, ChannelInfo.class);
        CacheUtil.saveCache("ChannelInfoKey", cache);
    }


}

/*
 * Bundles business-wide settings: a string map of H5 URLs, an invite-friend setting, a list of
 * resource sites, version info and a nested bean of named page URLs. getH5UrlByKey is the one
 * lookup with a guard. The other members are plain accessors that store or return references as
 * they are.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.lanlelin.version_update.model.VersionInfo;

import java.util.List;
import java.util.Map;

public class BusinessGlobalInfoDto extends BaseModel {

    public Map<String, String> h5UrlMap;
    public InviteFriendSettingVo inviteFriendSettingVo;
    public List<ResourceSiteListVo> resourceSiteListVoList;
    public VersionInfo versionInfo;

    public H5PageUrlVoBean h5PageUrlVo;

    public H5PageUrlVoBean getH5PageUrlVo() {
        return h5PageUrlVo;
    }

    /**
     * Returns null for a null or empty map, so callers need no null check on the map. With entries
     * it is an ordinary Map.get, which also returns null for a key that is absent.
     */
    public String getH5UrlByKey(String key) {
        if (h5UrlMap == null || h5UrlMap.isEmpty()) {
            return null;
        }
        return h5UrlMap.get(key);
    }

    public Map<String, String> getH5UrlMap() {
        return h5UrlMap;
    }

    public InviteFriendSettingVo getInviteFriendSettingVo() {
        return inviteFriendSettingVo;
    }

    public List<ResourceSiteListVo> getResourceSiteListVoList() {
        return resourceSiteListVoList;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setH5PageUrlVo(H5PageUrlVoBean h5PageUrlVo) {
        this.h5PageUrlVo = h5PageUrlVo;
    }

    public void setH5UrlMap(Map<String, String> h5UrlMap) {
        this.h5UrlMap = h5UrlMap;
    }

    public void setInviteFriendSettingVo(InviteFriendSettingVo inviteFriendSettingVo) {
        this.inviteFriendSettingVo = inviteFriendSettingVo;
    }

    public void setResourceSiteListVoList(List<ResourceSiteListVo> resourceSiteListVoList) {
        this.resourceSiteListVoList = resourceSiteListVoList;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Named page URL strings as public fields only, with no accessors, so code reads and writes
     * them directly.
     */
    public static class H5PageUrlVoBean extends BaseModel {

        public String configFileUrl;
        public String projectUrl;
        public String aboutUsUrl;
        public String registerAgreementUrl;
        public String inviteFriendUrl;
        public String service;
        public String yssmUrl;
        public String ruleCallUrl;
        public String ruleBigTurntableUrl;
        public String ruleNineColorGrid;
        public String askCard;
        public String giveCard;

    }
}

/*
 * Process-wide cache of the app config, business config, current user, machine list and account
 * red-dot flags, each kept both in a field and as JSON in preferences. Setters write the field and
 * the preference together. Getters return the field if set; otherwise they parse the preference
 * and keep the result, so values survive restarts. Mutators such as addMoney or setTaskRed read
 * through the getter, change the object in place and persist it through the matching setter, and
 * then post a UI or red-info event through EventDispatcher. getCurrentResourceSite and
 * getCurrentResourceSites filter the business config's resource sites by ad site id and current
 * time.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.AppContext;
import app.util2.JsonUtils;
import app.util2.PrefsUtils;
import cn.mirelin.boxfun.data.model.AccountRedInfoVo;
import cn.mirelin.boxfun.data.model.AppGlobalInfoDto;
import cn.mirelin.boxfun.data.model.BusinessGlobalInfoDto;
import cn.mirelin.boxfun.data.model.MachineListVo;
import cn.mirelin.boxfun.data.model.ResourceSiteListVo;
import cn.mirelin.boxfun.data.model.UserDto;
import cn.mirelin.boxfun.service.RookieGuideBgmService;
import ad.mediation.AdConfig;
import f.n.a.util.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GlobalInfoStore {
    /**
     * Created on the first getInstance call; the second null check inside the synchronized block
     * keeps two racing threads from both creating an instance.
     */
    public static GlobalInfoStore instance = null;


    /**
     * These fields are in-memory copies of the preference entries; each getter fills its field
     * from the stored JSON when the field is empty.
     */
    public AppGlobalInfoDto appGlobalInfo;
    public BusinessGlobalInfoDto businessGlobalInfo;
    public UserDto userDto;
    //机器配置
    public List<MachineListVo> machineList;
    public AccountRedInfoVo accountRedInfo;

    public void setAppGlobalInfo(AppGlobalInfoDto data) {
        this.appGlobalInfo = data;
        // Written under APP_GLOBAL_INFO_DTO so that getAppGlobalInfo can restore the config after
        // the process restarts.
        PrefsUtils.putStringPref(AppContext.getContext(), APP_GLOBAL_INFO_DTO, JsonUtils.toJson(data, AppGlobalInfoDto.class));
    }


    public void setBusinessGlobalInfo(BusinessGlobalInfoDto data) {
        this.businessGlobalInfo = data;
        PrefsUtils.putStringPref(AppContext.getContext(), BUSINESS_GLOBAL_INFO_DTO, JsonUtils.toJson(data, BusinessGlobalInfoDto.class));
    }

    /**
     * Preference keys shared by setters and getters; renaming one leaves JSON stored under the old
     * key unread.
     */
    private static final String APP_GLOBAL_INFO_DTO = "AppGlobalInfoDtoKey";
    private static final String BUSINESS_GLOBAL_INFO_DTO = "BusinessGlobalInfoDtoKey";

    public static GlobalInfoStore getInstance() {
        if (instance == null) {
            synchronized (GlobalInfoStore.class) {
                if (instance == null) {
                    instance = new GlobalInfoStore();
                }
            }
        }

        return instance;
    }


    public void setMachineList(List<MachineListVo> data) {
        this.machineList = data;
        // The TypeToken keeps the List element type, so Gson can serialize the list and later
        // rebuild MachineListVo entries from it.
        PrefsUtils.putStringPref(AppContext.getContext(), KEY_MACHINE_INFO, JsonUtils.toJson(data, new com.google.gson.reflect.TypeToken<List<MachineListVo>>() {
        }.getType()));
    }

    /**
     * Besides caching and persisting the user, this copies the account code into CacheStore and
     * AdConfig.toponAppKey. A null user clears the cached account code to "" but leaves
     * toponAppKey as it was.
     */
    public void setUserDto(Context context, UserDto userDto) {
        this.userDto = userDto;
        PrefsUtils.putStringPref(context, USER_DTO, JsonUtils.toJson(userDto, UserDto.class));

        if (userDto != null) {
            CacheStore.setAccountCode(context, userDto.getAccountCode());
            AdConfig.toponAppKey = userDto.getAccountCode();
        } else {
            CacheStore.setAccountCode(context, "");
        }
    }


    private static final String USER_DTO = "userDtoKey";
    private static final String KEY_ACCOUNT_RED_INFO = "key_account_red_info";
    public static final String KEY_MACHINE_INFO = "key_machine_info";


    /**
     * Replaces the balance with gold, unlike addMoney, which adds to it. Does nothing when no user
     * is stored; otherwise it persists the change and posts a user UI event.
     */
    public void updateMoney(long gold) {
        UserDto userDto = getUserDto();
        if (userDto == null) return;

        userDto.setMoneyNum(gold);

        setUserDto(AppContext.getContext(), userDto);
        EventDispatcher.postUserUIEvent();
    }


    public boolean isLootEntranceEnabled() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        if (appGlobalInfoDto == null) return false;

        // Only an exact value of 1 enables the entrance; missing config counts as disabled.
        return appGlobalInfoDto.getLootEntrance() == 1;
    }

    /**
     * 是否 有任务红点
     */
    public void setTaskRed(boolean red) {
        // Edits the cached red-info object in place, then setAccountRedInfo persists it and posts
        // a RedInfoUpdateEvent. With no red info stored, nothing changes and no event is posted;
        // the two setters below work the same way.
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        if (accountRedInfoVo == null) return;

        accountRedInfoVo.setIsTaskRed(red ? 1 : 0);
        setAccountRedInfo(accountRedInfoVo);
    }

    /**
     * 是否 有宝箱推送
     */
    public void setTreasurePush(boolean push) {
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        if (accountRedInfoVo == null) return;

        accountRedInfoVo.setIsTreasurePush(push ? 1 : 0);
        setAccountRedInfo(accountRedInfoVo);
    }

    /**
     * 是否 有转盘红点
     */
    public void setTurntableRed(boolean red) {
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        if (accountRedInfoVo == null) return;

        accountRedInfoVo.setIsTurntableRed(red ? 1 : 0);
        setAccountRedInfo(accountRedInfoVo);
    }


    public final AccountRedInfoVo getAccountRedInfo() {
        // Returns the field itself, so callers that change the returned object change the shared
        // cached copy.
        if (accountRedInfo != null) return accountRedInfo;

        String redInfoJson = PrefsUtils.getStringPrefApp(KEY_ACCOUNT_RED_INFO);
        // Missing or empty JSON yields null and leaves the field null, so the next call reads
        // preferences again.
        if (TextUtils.isEmpty(redInfoJson)) return null;

        accountRedInfo = JsonUtils.fromJson(redInfoJson, AccountRedInfoVo.class);
        return accountRedInfo;
    }

    public AppGlobalInfoDto getAppGlobalInfo() {
        if (appGlobalInfo != null) return appGlobalInfo;

        String jsonStr = PrefsUtils.getStringPrefApp(APP_GLOBAL_INFO_DTO);
        if (TextUtils.isEmpty(jsonStr)) return null;

        appGlobalInfo = (AppGlobalInfoDto) JsonUtils.fromJsonWithLog(jsonStr, AppGlobalInfoDto.class, "getAppGlobalInfoDto");
        return appGlobalInfo;
    }

    public BigDecimal getMoneyBalance() {
        UserDto userDto = getUserDto();
        if (userDto == null) return BigDecimal.ZERO;

        // Built from the long balance, e.g. 1500 becomes 1500 with scale 0; with no user the
        // result is BigDecimal.ZERO.
        return new BigDecimal(userDto.getMoneyNum());
    }

    public BusinessGlobalInfoDto getBusinessGlobalInfo() {
        if (businessGlobalInfo != null) return businessGlobalInfo;

        String jsonStr = PrefsUtils.getStringPrefApp(BUSINESS_GLOBAL_INFO_DTO);
        // The field is still null at this point, so an empty preference yields null.
        if (TextUtils.isEmpty(jsonStr)) return businessGlobalInfo;

        businessGlobalInfo = (BusinessGlobalInfoDto) JsonUtils.fromJsonWithLog(jsonStr, BusinessGlobalInfoDto.class, "getBusinessGlobalInfoDto");
        return businessGlobalInfo;
    }

    /**
     * 专属邀请码
     */
    public String getExclusiveInviteCode() {
        UserDto userDto = getUserDto();
        if (userDto == null) return "";

        return userDto.getExclusiveInviteCode();
    }


    public List<MachineListVo> getMachineList() {
        // An empty cached list counts as missing and triggers a reload from preferences. With no
        // stored JSON, a new empty list is returned and not cached.
        if (!CollectionUtils.isEmpty(machineList)) return machineList;

        String json = PrefsUtils.getStringPrefApp(KEY_MACHINE_INFO);
        if (TextUtils.isEmpty(json)) return new ArrayList<>();

        machineList = JsonUtils.fromJson(json, new com.google.gson.reflect.TypeToken<List<MachineListVo>>() {
        }.getType());
        return machineList;
    }

    public String getRegisterTime() {
        UserDto userDto = getUserDto();
        if (userDto == null) return "";

        return userDto.getRegisterTime();
    }


    /**
     * Returns the first entry in list order whose ad site id equals mallId and whose isCurrentTime
     * is true. For example, with entries [site 2, site 5 current, site 5 current] and mallId 5,
     * the second entry is returned. Returns null when there is no business config or no match.
     */
    public ResourceSiteListVo getCurrentResourceSite(int mallId) {
        BusinessGlobalInfoDto businessGlobalInfo = getBusinessGlobalInfo();
        if (businessGlobalInfo == null) {
            return null;
        }

        for (ResourceSiteListVo resourceSiteListVo : businessGlobalInfo.getResourceSiteListVoList()) {
            if (resourceSiteListVo.getAdSiteId() == mallId) {
                if (resourceSiteListVo.isCurrentTime()) {
                    return resourceSiteListVo;
                }
            }
        }

        return null;
    }

    /**
     * Same filter as getCurrentResourceSite but collects every match; with no config it returns an
     * empty list rather than null.
     */
    public List<ResourceSiteListVo> getCurrentResourceSites(int mallId) {
        List<ResourceSiteListVo> vos = new ArrayList<>();

        BusinessGlobalInfoDto businessGlobalInfo = getBusinessGlobalInfo();
        if (businessGlobalInfo == null) {
            return vos;
        }

        for (ResourceSiteListVo resourceSiteListVo : businessGlobalInfo.getResourceSiteListVoList()) {
            if (resourceSiteListVo.getAdSiteId() == mallId) {
                if (resourceSiteListVo.isCurrentTime()) {
                    vos.add(resourceSiteListVo);
                }
            }
        }

        return vos;
    }

    public long getActivityNum() {
        UserDto userDto = getUserDto();
        if (userDto == null) return 0;

        return userDto.getActivityNum();
    }

    public String getHeadAvatar() {
        UserDto userDto = getUserDto();
        // Returns null when no user is stored, while the string getters above return "".
        if (userDto == null) return null;

        return userDto.getHeadAvatar();
    }


    public UserDto getUserDto() {
        // The parsed user stays in the field, so edits made in place by updateMoney, addMoney and
        // completeNewcomerGuide are what later getters see.
        if (userDto != null) return userDto;

        String jsonStr = PrefsUtils.getStringPrefApp(USER_DTO);
        if (TextUtils.isEmpty(jsonStr)) return userDto;

        userDto = (UserDto) JsonUtils.fromJsonWithLog(jsonStr, UserDto.class, "getuserDto");
        return userDto;
    }

    public String getUserDtoCache() {
        // Raw JSON read straight from preferences without touching the in-memory user; it matches
        // the field only after setUserDto has written it.
        return PrefsUtils.getStringPrefApp(USER_DTO);
    }

    public String getNickname() {
        // Called only to load the field from preferences; the field is then read directly.
        getUserDto();

        return userDto == null ? "" : userDto.getNickname();
    }

    public boolean isWeChatBound() {
        UserDto userDto = getUserDto();
        if (userDto == null) return false;

        return userDto.hasBindWeChat();
    }

    public boolean hasMineRedDot() {
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        return accountRedInfoVo != null && accountRedInfoVo.hasMineRed();
    }

    public boolean hasTreasureTip() {
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        return accountRedInfoVo != null && accountRedInfoVo.hasTreasureTip();
    }

    public boolean hasTurntableRed() {
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        return accountRedInfoVo != null && accountRedInfoVo.hasTurntableRed();
    }

    public void markFeedbackRead() {
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        if (accountRedInfoVo == null) return;

        accountRedInfoVo.setFeedBackRead();

        setAccountRedInfo(accountRedInfoVo);
    }


    public void addMoney(long treasureCoin) {
        UserDto userDto = getUserDto();
        if (userDto == null) return;

        // Adds to the stored balance, e.g. 200 plus 50 gives 250; a negative treasureCoin lowers
        // it.
        long newTreasureNum = userDto.getMoneyNum() + treasureCoin;
        userDto.setMoneyNum(newTreasureNum);

        setUserDto(AppContext.getContext(), userDto);
        EventDispatcher.postUserUIEvent();
    }

    public boolean isGuideComplete() {
        UserDto userDto = getUserDto();
        // With no stored user, the guide is treated as complete.
        if (userDto == null) return true;

        return userDto.isGuideComplete();
    }

    /**
     * 招财猫 是否总开关打开
     */
    public boolean isLuckyCatOpen() {
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();

        return appGlobalInfoDto != null && appGlobalInfoDto.isOpenLuckyCat();
    }

    public boolean isFeedbackRed() {
        AccountRedInfoVo accountRedInfo = getAccountRedInfo();

        return accountRedInfo != null && accountRedInfo.isShowFeedbackRed();
    }

    /**
     * 完成新手教程
     */
    public void completeNewcomerGuide() {
        // Music is stopped both by event and by stopping RookieGuideBgmService, even when no user
        // is stored; only the user flag, the save and the UI event depend on a user.
        EventDispatcher.postRookieGuideBgmEvent("stop");
        AppContext.getContext().stopService(new Intent(AppContext.getContext(), RookieGuideBgmService.class));

        UserDto userDto = getInstance().getUserDto();
        if (userDto == null) return;

        userDto.setIsPassNewcomerBenefit(1);

        setUserDto(AppContext.getContext(), userDto);
        EventDispatcher.postUserUIEvent();
    }

    public void setAccountRedInfo(AccountRedInfoVo accountRedInfo) {
        // Every call, including each red-dot setter and markFeedbackRead, persists the object and
        // then posts a RedInfoUpdateEvent carrying it.
        this.accountRedInfo = accountRedInfo;
        PrefsUtils.putStringPref(AppContext.getContext(), KEY_ACCOUNT_RED_INFO, JsonUtils.toJson(accountRedInfo, AccountRedInfoVo.class));

        EventDispatcher.postRedInfoUpdateEvent(accountRedInfo);
    }
}

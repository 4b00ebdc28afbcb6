/*
 * Describes one resource slot entry (picture, title, link, display window) and acts on it when
 * tapped. isCurrentTime() checks whether the clock lies inside the entry's start and end times.
 * onClick() first reports the visit through AppApi with the id and title, then dispatches on
 * openType: 0 does nothing, 1 routes to an in-app screen through navigateByH5Url, 2 opens h5Url in
 * a web page, and 3 opens another app named by h5Url. Unknown open types and unknown page keys
 * both show an upgrade prompt toast.
 */
package cn.mirelin.boxfun.data.model;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlelin.collect.cards.ui.activity.CollectCardActivity;
import cn.lanlelin.quicklibrary.custom.bean.BaseModel;
import cn.mirelin.boxfun.ui.activity.InviteFriendActivity;
import cn.mirelin.boxfun.ui.activity.ShowOrderActivity;
import cn.mirelin.boxfun.ui.activity.TurntableActivity;

import app.device.ElapsedTimer;
import app.util2.AppUtils;
import app.util2.DateUtils;
import app.util2.ToastUtils;
import app.boxapi.AppApi;
import app.boxapi.BoxApi;
import ui.webview.WebViewHelper;

public class ResourceSiteListVo extends BaseModel {

    /**
     * 广告位置id
     */
    public int adSiteId;
    /**
     * 结束时间
     */
    public String endTime;
    /**
     * 跳转路径，openType 为 1 时是 app 页面标识，例如 app.function.invite_friend
     */
    public String h5Url;
    /**
     * id
     */
    public String id;
    /**
     * 打开类型
     */
    public int openType;
    /**
     * 图片路径
     */
    public String pic;
    /**
     * 开始时间
     */
    public String startTime;
    /**
     * 资源名称
     */
    public String title;

    public int getAdSiteId() {
        return adSiteId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getId() {
        return id;
    }

    public int getOpenType() {
        return openType;
    }

    public String getPic() {
        return pic;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setAdSiteId(int adSiteId) {
        this.adSiteId = adSiteId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public boolean isCurrentTime(){
        // With neither bound set the entry always counts as current; only this both-empty case
        // skips parsing.
        if(TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)){
            return true;
        }
        long startTimeMill = DateUtils.parseDateToMillis(startTime);
        long endTimeMill = DateUtils.parseDateToMillis(endTime);
        // The current time comes from ElapsedTimer, so the window check follows that timer's
        // clock.
        long currentTimeMill = ElapsedTimer.getInstance().currentTimeMillis();
        // Both bounds are inclusive: with a start of 1000 ms and an end of 2000 ms, a clock at
        // 1000 or 2000 passes, while 2001 fails.
        return currentTimeMill>=startTimeMill && currentTimeMill<=endTimeMill;
    }

    public void onClick(Context context){
        // The visit is reported before the switch, so it is sent even for openType 0 and for
        // unsupported types.
        AppApi.reportVisit(context,id,title);
        switch (openType) {
            case 0:
                break;
            case 1:
                navigateByH5Url(context);
                break;
            case 2:
                WebViewHelper.openWebPage(context,h5Url);
                break;
            case 3:
                AppUtils.openApp(context,h5Url);
                break;
            default:
                // Any openType outside 0 to 3 lands here and tells the user this version does not
                // support it and to upgrade.
                ToastUtils.showShortToast("该版本暂不支持，请升级哦");
                break;
        }
    }

    public final void navigateByH5Url(Context context) {
        if(TextUtils.isEmpty(h5Url)){
            return;
        }
        // Matches h5Url exactly against fixed app page keys; an unmatched key shows the same
        // upgrade toast.
        switch(h5Url){
            case "app.function.invite_friend":
                InviteFriendActivity.start(context);
                break;
            case "app.game.collect_card":
                CollectCardActivity.start(context);
                break;
            case "app.game.turntable":
                TurntableActivity.start(context);
                break;
            case "app.activity.comments":
                ShowOrderActivity.start(context);
                // Only the comments page also sends an extra stats report after starting its
                // activity.
                BoxApi.reportLuckyCatStatsType3(context);
                break;
            default:
                ToastUtils.showShortToast("该版本暂不支持，请升级哦");
                break;
        }
    }
}

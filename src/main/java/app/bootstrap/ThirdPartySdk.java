package app.bootstrap;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import app.common.CommonUtils;

/**
 * The analytics SDK (Umeng): its pre-initialization on every start, its start once the user has
 * agreed. The app key comes from the manifest's UMENG_APPKEY, the channel from UMENG_CHANNEL.
 */
public class ThirdPartySdk {

    public static void preInitUmeng(Context context) {
        UMConfigure.preInit(context, null, CommonUtils.getUmengChannel(context));
    }

    public static void initAll(Context context) {
        UMConfigure.init(context, null, CommonUtils.getUmengChannel(context), UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}

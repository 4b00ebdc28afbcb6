/*
 * Gathers build properties and stored device identifiers into a JSON string, a labelled text
 * string or an MD5 fingerprint, and stores those identifiers in shared preferences. loadAndroidId
 * and loadImei, which initDeviceIds calls together, read the live system values and write them
 * under the keys SpAndroid and SpImei. The getters and builders read only those stored values
 * back, so an identifier shows up as an empty string until its loader has run. Every builder reads
 * Build fields at call time, so its result stays stable only while the stored identifiers do.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.util2.LogUtils;
import app.util2.Md5Utils;
import app.util2.PrefsUtils;
import app.util2.RomUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    /**
     * Returns the stored value, not the live system setting; a missing key comes back from
     * PrefsUtils as an empty string.
     */
    public static String getAndroidIdPref(Context context) {
        return PrefsUtils.getStringPrefApp("SpAndroid");
    }

    public static String buildDeviceJson(Context context) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from any put leaves only the keys added before it, and that partial JSON
        // is still returned.
        try {
            jsonObject.put("BRAND", Build.BRAND);
            jsonObject.put("MODEL", Build.MODEL);
            jsonObject.put("RELEASE", Build.VERSION.RELEASE);
            jsonObject.put("MANUFACTURER", RomUtils.getRomName());
            jsonObject.put("SDK_INT", Build.VERSION.SDK_INT);
            jsonObject.put("SERIAL", Build.SERIAL);
            jsonObject.put("ANDROID_ID", getAndroidIdPref(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public static String getDeviceInfoHash(Context context) {
        String deviceJson = buildDeviceJson(context);
        // The hash covers the whole JSON text, so any change in a value, including the stored
        // ANDROID_ID, changes the hash.
        String hash = Md5Utils.md5(deviceJson);
        LogUtils.logTest(deviceJson + "\n" + hash);
        return hash;
    }

    public static String getImeiPref(Context context) {
        return PrefsUtils.getStringPrefApp("SpImei");
    }

    public static String buildDeviceInfoString(Context context) {
        StringBuffer sb = new StringBuffer();
        sb.append("brand:");
        sb.append(Build.BRAND);

        sb.append(",model:");
        sb.append(Build.MODEL);

        sb.append(",release:");
        sb.append(Build.VERSION.RELEASE);

        sb.append(",manufacturer:");
        sb.append(RomUtils.getRomName());

        sb.append(",serial:");
        sb.append(Build.SERIAL);

        sb.append(",android_id:");
        sb.append(getAndroidIdPref(context));

        String result = sb.toString();

        sb.delete(0, sb.length());

        return result;
    }

    public static String getDeviceFingerprint(Context context) {
        StringBuffer sb = new StringBuffer();
        // Fields are joined with no separator before hashing, so the stored Android ID comes first
        // and an empty one simply drops out.
        sb.append(getAndroidIdPref(context));
        sb.append(RomUtils.getRomName());
        sb.append(Build.BOARD);
        sb.append(Build.BRAND);
        sb.append(Build.CPU_ABI);
        sb.append(Build.DEVICE);
        sb.append(Build.DISPLAY);
        sb.append(Build.HOST);
        sb.append(Build.ID);
        sb.append(Build.MANUFACTURER);
        sb.append(Build.MODEL);
        sb.append(Build.PRODUCT);
        sb.append(Build.TAGS);
        sb.append(Build.TYPE);
        sb.append(Build.USER);

        String result = Md5Utils.md5(sb.toString());

        sb.delete(0, sb.length());

        return result;
    }

    public static String loadAndroidId(Context context) {
        // Reads the live value and saves whatever comes back, including null.
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        saveAndroidIdPref(context, androidId);

        return androidId;
    }

    public static String loadImei(Context context) {
        TelephonyManager telephonyManager
                = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;

        // getDeviceId can throw, for example a SecurityException without the phone-state
        // permission; then nothing is saved and null is returned.
        try {
            imei = telephonyManager.getDeviceId();
            saveImeiPref(context, imei);
        } catch (Exception e) {
            // ignore
        }

        return imei;
    }

    public static void initDeviceIds(Context context) {
        loadAndroidId(context);
        loadImei(context);
    }

    public static void saveAndroidIdPref(Context context, String androidId) {
        PrefsUtils.putStringPref(context, "SpAndroid", androidId);
    }

    public static void saveImeiPref(Context context, String imei) {
        PrefsUtils.putStringPref(context, "SpImei", imei);
    }
}

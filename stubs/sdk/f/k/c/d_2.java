package f.k.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Stand-in for the QQ SDK's entry point (not served here), under the name the app imports: it
 * hands an image share to the QQ app when that app is installed and reports the result back.
 */
public class d_2 {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_SHARE = 10103;

    public final String appId;
    public final Context context;
    public final String authority;

    public d_2(String appId, Context context, String authority) {
        this.appId = appId;
        this.context = context.getApplicationContext();
        this.authority = authority;
    }

    /** Creates the instance for an app id; authority names the app's file provider. */
    public static d_2 c(String appId, Context context, String authority) {
        return new d_2(appId, context, authority);
    }

    /** Whether the QQ app is installed. */
    public boolean f(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends the local image in params ("imageLocalUrl") to QQ; the result comes back through h. */
    public void i(Activity activity, Bundle params, c_2 listener) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(QQ_PACKAGE)
                .setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.getString("imageLocalUrl"))));
        try {
            activity.startActivityForResult(intent, REQUEST_SHARE);
        } catch (RuntimeException e) {
            listener.a(new e_2(-6, e.toString()));
        }
    }

    /** Routes a share result to the listener; false when the result is not a share's. */
    public static boolean h(int requestCode, int resultCode, Intent data, c_2 listener) {
        if (requestCode != REQUEST_SHARE || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.c(data);
        } else {
            listener.onCancel();
        }
        return true;
    }
}

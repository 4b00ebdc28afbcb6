/*
 * Shows Android toasts through one static Toast built from the application context, and logs the
 * message instead when no toast exists.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class ToastHelper {
    public static Toast lastToast;

    @SuppressLint({"ShowToast"})
    public static Toast getToast(Context context) {
        // With no context the last toast built is reused, which stays null until some call has
        // passed a context.
        if (context == null) {
            return lastToast;
        }
        lastToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        return lastToast;
    }

    public static void show(Context context, String msg) {
        showWithDuration(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(Context context, String msg, int duration) {
        Toast toast = getToast(context);
        if (toast != null) {
            toast.setDuration(duration);
            toast.setText(String.valueOf(msg));
            toast.show();
        } else {
            Log.i("TToast", "toast msg: " + msg);
        }
    }
}

/*
 * Shows toasts from any thread by posting each one to the main-thread handler from AppContext.
 * Text toasts go through showToastWithDuration. Icon toasts go through showCustomToast, with a
 * drawable chosen by the error, info, success or notice wrapper. Both paths wrap the toast's
 * internal handler with HandlerProxy before showing it, and both fall back to a plain platform
 * toast when anything in the styled path throws.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.AppContext;
import app.handler.HandlerProxy;

import cn.lanlelin.quicklibrary.R;

import java.lang.reflect.Field;

public class ToastUtils {
    /**
     * Uses reflection to reach the hidden mTN object of Toast and its mHandler field, then
     * replaces that handler with a HandlerProxy built around the original. Only missing fields and
     * access errors are caught here; other exceptions, such as a NullPointerException when mTN is
     * null, reach the caller's catch block, which then shows the plain fallback toast.
     */
    public static void hookToastHandler(Toast toast) {
        try {
            Field field = Toast.class.getDeclaredField("mTN");
            field.setAccessible(true);
            Object tn = field.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            handlerField.set(tn, new HandlerProxy((Handler) handlerField.get(tn)));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void showErrorToast(String text) {
        showCustomToast(text, R.drawable.icon_error);
    }

    public static void showInfoToast(String text) {
        showCustomToast(text, R.drawable.icon_info);
    }

    public static void showSuccessToast(String text) {
        showCustomToast(text, R.drawable.icon_success);
    }

    public static void showNoticeToast(String text) {
        // Uses the same icon as showInfoToast.
        showCustomToast(text, R.drawable.icon_info);
    }

    public static void showShortToast(final String text) {
        showToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    public static void showToastOnContext(final Context context, final String text) {
        // Unlike the other show methods, this one uses the caller's application context and skips
        // the handler hook.
        AppContext.getMainHandler().post(new Runnable() {
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToastWithDuration(final String text, final int duration) {
        AppContext.getMainHandler().post(new Runnable() {
            public void run() {
                try {
                    Toast toast = Toast.makeText(AppContext.getContext(), text, duration);
                    // Centers the text of the platform's "message" view; text toasts on current
                    // platforms have no view and show as they are. Any failure here, such as a
                    // missing id, falls to the catch block, which shows a plain toast of the same
                    // duration with no centering and no hook.
                    View toastView = toast.getView();
                    if (toastView != null) {
                        int messageId = Resources.getSystem().getIdentifier("message", "id", "android");
                        ((TextView) toastView.findViewById(messageId)).setGravity(Gravity.CENTER);
                    }
                    hookToastHandler(toast);
                    toast.show();
                } catch (Exception e) {
                    Toast.makeText(AppContext.getContext(), text, duration).show();
                }
            }
        });
    }

    public static void showCustomToast(final String text, final int resId) {
        AppContext.getMainHandler().post(new Runnable() {
            public void run() {
                try {
                    Toast toast = new Toast(AppContext.getContext());
                    View contentView = ((LayoutInflater) AppContext.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.item_custom_toast, null);

                    TextView textView = (TextView) contentView.findViewById(R.id.tv_content);
                    ImageView imageView = (ImageView) contentView.findViewById(R.id.img_icon);

                    // An empty or null text hides the text view, which leaves an icon-only toast.
                    if (!TextUtils.isEmpty(text)) {
                        textView.setText(text);
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }

                    imageView.setImageResource(resId);
                    toast.setView(contentView);
                    // The duration is fixed at short and the toast is centered, whichever wrapper
                    // called in.
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    hookToastHandler(toast);
                    toast.show();
                } catch (Exception e) {
                    // The fallback drops the icon and shows the text as a long plain toast, so its
                    // duration differs from the styled one.
                    Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}

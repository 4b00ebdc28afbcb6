/*
 * Static helpers for status bar appearance, view size and position, visibility, and a prompt that
 * opens the app's system settings page. From Android M, dark status bar icons use the platform
 * flag. Below M they use reflection on hidden window fields, and setStatusBarDarkMode picks the
 * route by SDK level. The size helpers fall back from laid-out size to layout params to an
 * unconstrained measure, and the center helpers build on them. The reflection helpers return false
 * instead of throwing when a field or method is absent.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lanlelin.quicklibrary.R;

import app.core.AppContext;
import app.ui.dialog2.YesNoDialog;
import app.util2.LogUtils;
import app.util2.StatusBarUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UiUtils {

    /**
     * Sets or clears the MEIZU_FLAG_DARK_STATUS_BAR_ICON bit in the hidden meizuFlags field of the
     * window's LayoutParams, then applies the params again. Returns true only if every reflective
     * step succeeds; when the fields are missing, getDeclaredField throws and false is returned.
     */
    public static boolean setMeizuDarkStatusBar(Window window, boolean dark) {
        if (window == null) return false;

        boolean result = false;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is a static field, so it is read with a null receiver. The bit is then ORed
            // in or masked out, and the other meizuFlags bits are left as they were.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Applies the edited params back to the window so the changed flag takes effect.
            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Calls setExtraFlags(value, mask) on the window by reflection, using
     * EXTRA_FLAG_STATUS_BAR_DARK_MODE from android.view.MiuiWindowManager$LayoutParams. Returns
     * false when that class, field or method cannot be found.
     */
    public static boolean setMiuiDarkStatusBar(Activity activity, boolean darkMode) {
        Window window = activity.getWindow();
        if (window == null) return false;

        boolean result = false;
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

            // The flag is the mask in both branches. Passing it as the value sets the bit, and
            // passing 0 clears that bit only.
            if (darkMode) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
            }
            result = true;

        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 设置状态栏为透明（仅支持4.4以上系统）
     */
    public static void setTransparentStatusBar(Activity activity) {
        int sdk = Build.VERSION.SDK_INT;
        // Below KitKat nothing changes. From Lollipop, content is laid out behind a status bar
        // with a transparent color. On KitKat, which cannot color the status bar, the translucent
        // status flag is used instead.
        if (sdk < Build.VERSION_CODES.KITKAT) return;
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    /**
     * Falls back in three steps: the laid-out height, then a positive height in the layout params,
     * then an unconstrained measure. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so
     * they go on to the measure step. For example, a view not yet laid out whose params give
     * height 200 returns 200.
     */
    public static int getViewHeight(View view) {
        int viewHeight = view.getHeight();
        if (viewHeight <= 0 && view.getLayoutParams() != null) {
            viewHeight = view.getLayoutParams().height;
        }
        if (viewHeight <= 0) {
            measureView(view);
            viewHeight = view.getMeasuredHeight();
        }
        return viewHeight;
    }


    /**
     * Returns the params only when they carry margins; otherwise, or for a null view, it returns
     * null.
     */
    public static ViewGroup.MarginLayoutParams getMarginLayoutParams(View view) {
        if (view == null) return null;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) layoutParams;
        }

        return null;
    }


    public static float getViewCenterX(View view) {
        if (view == null) return 0;

        float x = view.getX();
        int width = getViewWidth(view);
        // For example, x 100 and width 51 give 125.5; multiplying by 1f keeps the half pixel of an
        // odd width.
        float centerX = x + width * 1f / 2;

        return centerX;
    }

    public static float getViewCenterY(View view) {
        if (view == null) return 0;

        float y = view.getY();
        int height = getViewHeight(view);
        float centerY = y + height * 1f / 2;

        // Unlike getViewCenterX, this adds the status bar height. For example, y 200, height 100
        // and a status bar of 60 give 310.
        return centerY + StatusBarUtils.getStatusBarHeight(view.getContext());
    }

    /**
     * Uses the same three-step fallback as getViewHeight, applied to width.
     */
    public static int getViewWidth(View view) {
        int viewWidth = view.getWidth();
        if (viewWidth <= 0 && view.getLayoutParams() != null) {
            viewWidth = view.getLayoutParams().width;
        }
        if (viewWidth <= 0) {
            measureView(view);
            viewWidth = view.getMeasuredWidth();
        }
        return viewWidth;
    }


    /**
     * The result appears only in getMeasuredWidth and getMeasuredHeight; the view's laid-out size
     * does not change.
     */
    public static void measureView(View view) {
        if (view == null) return;
        //widthSpec=0,heightSpec=0,只是为了获取到view的长、宽。
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }


    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = getMarginLayoutParams(view);
        if (layoutParams == null) return;
        // setLayoutParams is skipped when the margin is already equal, which avoids a needless
        // layout request.
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns true whenever the view has layout params, even if nothing changed, and false only
     * when it has none. The params are applied again only if the width or the height differed.
     */
    public static boolean setViewSize(View v, int width, int height) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        boolean set = false;
        if (layoutParams != null) {
            if (layoutParams.width != width) {
                layoutParams.width = width;
                set = true;
            }
            if (layoutParams.height != height) {
                layoutParams.height = height;
                set = true;
            }
            if (set) {
                v.setLayoutParams(layoutParams);

            }
            return true;
        }

        return false;
    }

    public static void setStatusBarDarkMode(boolean darkMode, Activity activity) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // From M, the light status bar flag gives dark icons. Only that bit is toggled, and the
        // other visibility bits are kept. The MIUI call is made as well, and its result is
        // ignored.
        if (sdkVersion >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int option = decorView.getSystemUiVisibility();
            if (darkMode) {
                option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                option &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            }
            decorView.setSystemUiVisibility(option);

            setMiuiDarkStatusBar(activity, darkMode);

            LogUtils.logTest("option:" + decorView.getSystemUiVisibility());
        } else if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            boolean result = setMeizuDarkStatusBar(window, darkMode);
            if (!result) {
                setMiuiDarkStatusBar(activity, darkMode);
            }
        }
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no space. Text is set only when the
     * view is shown, so a hidden view keeps its old text.
     */
    public static void setTextOrGone(TextView textView, CharSequence text) {
        if (textView == null) return;

        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Same as setTextOrGone, except INVISIBLE keeps the view's space in the layout.
     */
    public static void setTextOrInvisible(TextView textView, CharSequence text) {
        if (textView == null) return;

        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        if (view == null) {
            return;
        }

        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        if (view == null) {
            return;
        }

        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示跳至应用详情页的提示弹框
     */
    public static void showSettingsDialog(final Activity activity, String reasonText) {
        final YesNoDialog permissionDialog = new YesNoDialog(activity);
        permissionDialog.setTitleText(reasonText);
        permissionDialog.setConfirmText(AppContext.getString(R.string.common_immediately_to));
        permissionDialog.setCancelableState(true);
        permissionDialog.setListener(new YesNoDialog.YesNoListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From SDK 9, the public APPLICATION_DETAILS_SETTINGS action with a package: URI
                // is used. The other branch names the settings app's InstalledAppDetails class
                // directly and passes the package name as an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
                }
                activity.startActivity(intent);
            }
        });
        permissionDialog.showSafely();
    }
}

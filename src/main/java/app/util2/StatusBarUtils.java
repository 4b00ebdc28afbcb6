/*
 * Adjusts views and the window for the system status bar. getStatusBarHeight looks up the
 * platform's status_bar_height dimension, and applyTopPadding and applyTopMargin add that height
 * to a view's current top padding or margin. setLightStatusBar changes system UI visibility bits
 * through the addFlags and removeFlags helpers.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.core.AppContext;
import app.ui.UiUtils;

public class StatusBarUtils {
    /**
     * Adds to the existing padding rather than replacing it, so two calls on one view shift it
     * down by two status-bar heights. A null view is ignored.
     */
    public static void applyTopPadding(View childView) {
        if (childView == null) return;
        int topHeight = 0;
        Context context = AppContext.getContext();
        topHeight = StatusBarUtils.getStatusBarHeight(context);
        int oldPaddingTop = childView.getPaddingTop();
        childView.setPadding(childView.getPaddingLeft(), oldPaddingTop + topHeight, childView.getPaddingRight(),
                childView.getPaddingBottom());
    }

    public static void applyTopMargin(View childView) {
        if (childView == null) return;
        int topHeight = 0;
        Context context = AppContext.getContext();
        topHeight = StatusBarUtils.getStatusBarHeight(context);
        ViewGroup.MarginLayoutParams child = UiUtils.getMarginLayoutParams(childView);
        int oldTopMargin = 0;
        // When margin params are present, the height is added to the current top margin. Otherwise
        // the height alone is passed to UiUtils.setTopMargin.
        if (child != null) {
            oldTopMargin = child.topMargin;
            UiUtils.setTopMargin(childView, oldTopMargin + topHeight);
        } else {
            UiUtils.setTopMargin(childView, topHeight);
        }
    }

    /**
     * Resolves the dimension by name from the "android" package. If it isn't found, the id is 0
     * and getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = context.getResources().getDimensionPixelSize(resourceId);

        return height;
    }

    public static void setLightStatusBar(Activity activity, boolean flag) {
        int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        // true sets LAYOUT_STABLE and clears LIGHT_STATUS_BAR, and false does the reverse. Other
        // bits are kept because the current visibility is read first.
        if (flag) {
            systemUiVisibility = addFlags(systemUiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            systemUiVisibility = removeFlags(systemUiVisibility, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            systemUiVisibility = addFlags(systemUiVisibility, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            systemUiVisibility = removeFlags(systemUiVisibility, View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    public static void initStatusBar(Activity activity) {
        f.f.a.a_2.b(activity);
    }

    /**
     * A bitwise OR, so 0x0100 with 0x2000 gives 0x2100. The assignment changes only the local
     * parameter.
     */
    public static int addFlags(int systemUiVisibility, int flags) {
        return systemUiVisibility |= flags;
    }

    /**
     * Clears the given bits, so 0x2100 with flags 0x2000 gives 0x0100.
     */
    public static int removeFlags(int systemUiVisibility, int flags) {
        return systemUiVisibility &= ~flags;
    }
}

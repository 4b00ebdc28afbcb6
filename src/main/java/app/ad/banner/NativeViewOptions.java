package app.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;

import app.util2.ScreenUtil;

/**
 * Builds the view of a self-rendered TopOn native ad: a plain "AD" panel, with the "广告" logo
 * label in its bottom-left corner when shown. The close view is handed to the SDK as the ad's close
 * button; the caller places it itself, so it is not put into the layout here.
 */
public class NativeViewOptions implements ATNativeAdRenderer {
    public View closeView;
    public boolean displayLogo = true;
    /**
     * The ad's view, built when the SDK renders the ad; null before.
     */
    public View layout;
    private final int logoPadding;

    public NativeViewOptions(Context context) {
        logoPadding = ScreenUtil.dp2px(context, 4f);
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public void setDisplayLogo(boolean displayLogo) {
        this.displayLogo = displayLogo;
    }

    public View getLayout() {
        return layout;
    }

    @Override
    public View createView(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.DKGRAY);

        TextView content = new TextView(context);
        content.setText("AD");
        content.setTextSize(24);
        content.setTextColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        root.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (displayLogo) {
            TextView logo = new TextView(context);
            logo.setText("广告");
            logo.setTextSize(10);
            logo.setTextColor(Color.WHITE);
            logo.setBackgroundColor(0x66000000);
            logo.setPadding(logoPadding, 0, logoPadding, 0);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
            root.addView(logo, lp);
        }

        layout = root;
        return root;
    }

    @Override
    public View getCloseView() {
        return closeView;
    }
}

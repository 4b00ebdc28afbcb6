/*
 * Shows one site's picture as a cancelable popup. The popup is centered on a transparent window
 * 70% of the screen wide. showSite builds the dialog, binds the site and shows it, in that order;
 * bindSite can load the image at once because the BaseDialog constructor has already bound
 * contentImage. Tapping the picture runs the site's own click action with the owner activity and
 * then closes; tapping close only closes.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.common.ImageLoadUtils;
import app.util2.ScreenUtil;
import cn.mirelin.boxfun.data.model.ResourceSiteListVo;

import wendu.dsbridge.R;

public class AdDialog extends BaseDialog {
    public ResourceSiteListVo site;

    public static void showSite(Activity activity, ResourceSiteListVo site) {
        AdDialog dialog = new AdDialog(activity);
        dialog.bindSite(site);
        dialog.show();
    }

    public AdDialog(Activity activity) {
        super(activity, R.style.dialog_20);
        setCancelable(true);
    }

    public ImageView contentImage;

    @Override
    public void configureWindow(Window window) {
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is 70% of the screen width, truncated to an int: a 1080 px wide screen gives 756
        // px.
        params.width = (int) (ScreenUtil.getScreenWidth(getOwnerActivity()) * 0.7);
        window.setAttributes(params);
    }

    @Override
    public void bindViews() {
        contentImage = (ImageView) findViewById(cn.mirelin.boxfun.R.id.iv_content);
        findViewById(cn.mirelin.boxfun.R.id.iv_close).setOnClickListener(this);
        contentImage.setOnClickListener(this);
    }

    @Override
    public void setupExtra() {

    }

    /**
     * site must not be null here, since its picture URL is read straight away.
     */
    public final void bindSite(ResourceSiteListVo site) {
        this.site = site;
        ImageLoadUtils.loadImageDefault(context, site.getPic(), contentImage);
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (viewId == cn.mirelin.boxfun.R.id.iv_close) {
            dismiss();
        } else if (viewId == cn.mirelin.boxfun.R.id.iv_content) {
            // site stays null until bindSite runs, so a picture tap on an unbound dialog just
            // closes it.
            if (site != null) {
                site.onClick(getOwnerActivity());
            }
            dismiss();
        }
    }


    @Override
    public int getLayoutId() {
        return cn.mirelin.boxfun.R.layout.dialog_ad;
    }
}

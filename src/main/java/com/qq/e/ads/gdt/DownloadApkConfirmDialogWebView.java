package com.qq.e.ads.gdt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.network.gdt.GDTDownloadFirmInfo;

import app.util2.ScreenUtil;

/**
 * Asks before a GDT ad downloads an app: shows the app's info page (appInfoUrl) in a WebView with
 * cancel and confirm buttons, and tells the callback the answer once. Back or an outside tap counts
 * as cancel. The views are built in code.
 */
public class DownloadApkConfirmDialogWebView extends Dialog implements View.OnClickListener {
    public Context context;
    public String appInfoUrl;
    public GDTDownloadFirmInfo.ConfirmCallBack callBack;
    public WebView webView;
    public TextView cancelView;
    public TextView confirmView;
    /**
     * Set once the callback has the answer, so a dismiss after a button does not cancel again.
     */
    public boolean answered;

    public DownloadApkConfirmDialogWebView(Context context, String appInfoUrl, GDTDownloadFirmInfo.ConfirmCallBack callBack) {
        super(context);
        this.context = context;
        this.appInfoUrl = appInfoUrl;
        this.callBack = callBack;
        initView();
    }

    public final void initView() {
        int padding = ScreenUtil.dp2px(context, 12f);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(context);
        titleView.setText("下载确认");
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(context);
        // Links inside the info page stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 300f)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = createButton("取消", Color.GRAY);
        confirmView = createButton("确认下载", Color.parseColor("#FF3D7FFF"));
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        // Back and outside taps close the dialog; the dismiss then counts as cancel.
        setCanceledOnTouchOutside(true);
        setOnDismissListener(dialog -> answer(false));

        // 90% of screen width, truncated.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        if (appInfoUrl != null) {
            webView.loadUrl(appInfoUrl);
        }
    }

    private TextView createButton(String text, int color) {
        int padding = ScreenUtil.dp2px(context, 12f);
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        answer(v == confirmView);
        dismiss();
    }

    /**
     * Tells the callback once: onConfirm when confirmed, else onCancel.
     */
    private void answer(boolean confirmed) {
        if (answered) {
            return;
        }
        answered = true;
        if (callBack != null) {
            if (confirmed) {
                callBack.onConfirm();
            } else {
                callBack.onCancel();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        webView.destroy();
    }
}

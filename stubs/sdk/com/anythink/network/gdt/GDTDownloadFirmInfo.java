package com.anythink.network.gdt;

import f.a.d.c.l;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's GDT download-confirm info (not served here): handed
 * over when a click on a GDT ad would download an app, which the stand-in's ads never do.
 */
public class GDTDownloadFirmInfo extends l {

    /** The page describing the app to download. */
    public String appInfoUrl;
    /** Told whether the user confirms the download. */
    public ConfirmCallBack confirmCallBack;

    /** The user's answer to a download confirmation. */
    public interface ConfirmCallBack {

        /** The user confirmed: the download goes ahead. */
        void onConfirm();

        /** The user declined. */
        void onCancel();
    }
}

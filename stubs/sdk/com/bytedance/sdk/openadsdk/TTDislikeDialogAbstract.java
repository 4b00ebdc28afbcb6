/**
 * Stand-in for the Pangle (CSJ) ad SDK's base of custom dislike dialogs (not served here): a plain
 * dialog an app extends and hands to {@link TTNativeExpressAd#setDislikeDialog}.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

/**
 * Base class of an app's own dislike dialog.
 */
public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}

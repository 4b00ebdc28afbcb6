/*
 * Runs the last step of opening a box: once the open animation dialog is dismissed, it calls
 * openBox on the activate dialog with the box index and the server result read at that moment.
 */
package app.dialog;

import android.content.DialogInterface;

public class OpenBoxAfterDismissListener extends BaseDialog.DialogCallback {

    private final OpenBoxResultCallback openBoxResultCallback;

    public OpenBoxAfterDismissListener(OpenBoxResultCallback openBoxResultCallback) {
        this.openBoxResultCallback = openBoxResultCallback;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        final OpenBoxCallback openBoxCallback = openBoxResultCallback.openBoxCallback;
        openBoxCallback.dialog.openBox(openBoxCallback.index, openBoxResultCallback.openedBox);
    }
}

package app.dialog;

import app.net.callback.ResponseListener;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

/**
 * Plays the open animation after the server opens the box. openBox runs only once that dialog is
 * dismissed. Errors show nothing.
 */
public class OpenBoxResultCallback implements ResponseListener {

    final OpenBoxCallback openBoxCallback;

    public OpenBoxResultCallback(OpenBoxCallback openBoxCallback) {
        this.openBoxCallback = openBoxCallback;
    }

    @Override
    public void onSuccessResponse(Object response) {
        BaseDialog dialog = new HiddenBoxOpenAnimDialog(openBoxCallback.dialog.getOwnerActivity());
        dialog.setCallback(new OpenBoxAfterDismissListener(this));
        dialog.show();
    }

    @Override
    public void onErrorResponse(ResponseBean error) {
    }
}

/*
 * Waits for the ad video before opening. On success it sends the open request with the activate
 * dialog's activityId and the 1-based box index, and hands on to OpenBoxResultCallback, which
 * reads both back through this object.
 */
package app.dialog;

import app.boxapi.BoxApi;
import app.net.callback.ResponseListener;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

public class OpenBoxCallback implements ResponseListener {

    final HiddenBoxActivateDialog dialog;

    final int index;

    public OpenBoxCallback(HiddenBoxActivateDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onSuccessResponse(Object response) {
        BoxApi.openHideBox(dialog.getOwnerActivity(), dialog.activityId, index, new OpenBoxResultCallback(this));
    }

    @Override
    public void onErrorResponse(ResponseBean error) {
    }
}

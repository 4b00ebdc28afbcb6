/*
 * Receives the server's open result, keeps the box data and shows the open animation; the
 * animation's dismissal passes that data on to openBox.
 */
package app.dialog;

import app.net.callback.ResponseListener;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.data.model.AccountHideBoxListVo;
import cn.mirelin.boxfun.data.model.AppResponseDto;

public class OpenBoxResultCallback implements ResponseListener {

    final OpenBoxCallback openBoxCallback;

    /** The server's answer: the box opened, isOpen 1 when the hidden skin came out of it. */
    AccountHideBoxListVo openedBox;

    public OpenBoxResultCallback(OpenBoxCallback openBoxCallback) {
        this.openBoxCallback = openBoxCallback;
    }

    @Override
    public void onSuccessResponse(Object response) {
        // A null response leaves openedBox null, which openBox treats as an empty box.
        openedBox = response == null ? null : ((AppResponseDto<AccountHideBoxListVo>) response).data;
        BaseDialog dialog = new HiddenBoxOpenAnimDialog(openBoxCallback.dialog.getOwnerActivity());
        dialog.setCallback(new OpenBoxAfterDismissListener(this));
        dialog.show();
    }

    @Override
    public void onErrorResponse(ResponseBean error) {
    }
}

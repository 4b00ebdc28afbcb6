/*
 * Singleton that holds the account's hidden box state fetched from BoxApi. Each query returns
 * false, or treats the box as inactive, while nothing has been loaded. A successful fetch replaces
 * hiddenBox and posts an account-info refresh event through EventDispatcher.
 */
package app.boxapi;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.data.model.AccountHideBoxVo;
import cn.mirelin.boxfun.data.model.AppResponseDto;

import app.common.EventDispatcher;
import app.core.AppContext;
import app.net.callback.ResponseListener;

/**
 * 隐藏宝箱
 */
public class HiddenBoxManager {
    public static HiddenBoxManager instance;
    public AccountHideBoxVo hiddenBox;

    public static HiddenBoxManager getInstance() {
        if (null == instance) {
            synchronized (HiddenBoxManager.class) {
                if (null == instance) {
                    instance = new HiddenBoxManager();
                }
            }
        }
        return instance;
    }


    public void refreshIfNeeded() {
        // A fetch only happens while no box is loaded or the loaded box reports that it is not
        // activated.
        if (isHiddenBoxInactive()) {
            getInstance().fetchHiddenBox();
        }
    }

    public boolean shouldShowTipDialog() {
        return hiddenBox != null && hiddenBox.showHiddenBoxTipDialog();
    }

    public boolean shouldShowActivatedIcon() {
        return hiddenBox != null && hiddenBox.showActivatedIcon();
    }

    // 获取隐藏宝箱信息
    public void fetchHiddenBox() {
        BoxApi.getAccountHideBox(AppContext.getContext(), new ResponseListener() {

            @Override
            public void onSuccessResponse(Object response) {
                // A null response keeps the previously loaded box, if there is one.
                if (response == null) {
                    return;
                }

                hiddenBox = ((AppResponseDto<AccountHideBoxVo>) response).data;
                EventDispatcher.postAccountInfoRefreshEvent();
            }

            @Override
            public void onErrorResponse(ResponseBean error) {

            }
        });
    }

    public void openBox() {
        // Before a box has been loaded, opening does nothing.
        if (hiddenBox == null) {
            return;
        }
        hiddenBox.dealOpenBox();
    }

    public boolean isOpenLimited() {
        return hiddenBox != null && hiddenBox.isOpenLimited();
    }

    public boolean isHiddenBoxInactive() {
        return hiddenBox == null || hiddenBox.isHiddenBoxNotActivate();
    }

}

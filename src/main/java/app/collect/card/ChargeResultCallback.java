/*
 * Handles the server reply to a charge request by refreshing activity info through the owning
 * CollectManager, then toasting the new universal card rate read from the ChargingDto.
 */
package app.collect.card;

import cn.lanlelin.collect.cards.model.ChargingDto;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.mirelin.boxfun.data.model.AppResponseDto;

import app.net.callback.ResponseListener;
import app.util2.ToastUtils;

public class ChargeResultCallback implements ResponseListener {
    public final ChargeCallback chargeCallback;

    public ChargeResultCallback(ChargeCallback chargeCallback) {
        this.chargeCallback = chargeCallback;
    }

    @Override
    public void onSuccessResponse(Object o) {
        chargeCallback.collectManager.loadActivityInfo(chargeCallback.activity);
        AppResponseDto<ChargingDto> res = (AppResponseDto<ChargingDto>) o;
        ChargingDto data = res.data;
        // The percent sign is passed as an argument because a bare one in the format would be read
        // as a specifier; a rate of 35 prints as 35%.
        ToastUtils.showSuccessToast(String.format("恭喜您充电成功，已有%s%s电量", data.getUniversalCardRate(), "%"));

    }

    @Override
    public void onErrorResponse(ResponseBean response) {

    }
}

/*
 * Continues the charge flow after the reward video reports success. It records the watch with task
 * type 2, then asks the server to charge the given debris entry. It hands itself to
 * ChargeResultCallback so the result handler can reach the activity and the manager. Errors from
 * the video are ignored.
 */
package app.collect.card;

import android.app.Activity;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import app.net.callback.ResponseListener;
import app.boxapi.BoxApi;

/**
 * 充电回调
 */
public class ChargeCallback implements ResponseListener {
    public final Activity activity;
    public final String debriCollectionId;
    public final String debriJoinId;
    public final CollectManager collectManager;

    public ChargeCallback(CollectManager collectManager, Activity activity, String debriCollectionId, String debriJoinId) {
        this.collectManager = collectManager;
        this.activity = activity;
        this.debriCollectionId = debriCollectionId;
        this.debriJoinId = debriJoinId;
    }

    @Override
    public void onSuccessResponse(Object o) {
        int taskType_charge = 2;
        BoxApi.watchVideoDefault(activity, taskType_charge);
        DebrisApi.chargeDebris(activity, debriCollectionId, debriJoinId, new ChargeResultCallback(this));
    }

    @Override
    public void onErrorResponse(ResponseBean response) {

    }
}

package f.a.d.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's ad info (ATAdInfo, under its obfuscated name), which no
 * registry here serves: what a loaded or shown ad is. The stand-in serves its ads itself, so there
 * is no upstream network (firm id 0), the network placement is the placement asked and the eCPM
 * is 0. Each ad gets its own show and request ids, numbered in the order the ads are made.
 */
public class b_2 {

    private static int lastNumber;

    private final String placementId;
    private final String showId;
    private final String requestId;
    private final String rewardCustomData;

    /**
     * Info for a new ad of placementId; rewardCustomData is the custom data the app gave for the
     * reward ("user_custom_data"), or null.
     */
    public b_2(String placementId, String rewardCustomData) {
        int number;
        synchronized (b_2.class) {
            number = ++lastNumber;
        }
        this.placementId = placementId;
        this.showId = placementId + "-" + number;
        this.requestId = "request-" + number;
        this.rewardCustomData = rewardCustomData;
    }

    /** The ad's eCPM. */
    public double a() {
        return 0;
    }

    /** The id of the network that served the ad: 0, none. */
    public int b() {
        return 0;
    }

    /** The network's placement id: the placement asked. */
    public String c() {
        return placementId;
    }

    /** The show id. */
    public String d() {
        return showId;
    }

    /**
     * The info as JSON: id (the show id), ext_info.request_id, reward_custom_data (when given),
     * network_placement_id and network_firm_id.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", showId);
            JSONObject extInfo = new JSONObject();
            extInfo.put("request_id", requestId);
            json.put("ext_info", extInfo);
            if (rewardCustomData != null) {
                json.put("reward_custom_data", rewardCustomData);
            }
            json.put("network_placement_id", c());
            json.put("network_firm_id", b());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}

package standin;

import static standin.StandInServer.error;
import static standin.StandInServer.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in server's paths for a blind-box machine as its page opens (blindbox/*: the six boxes
 * of the account on that machine with its open counters and gold price, the skins the machine may
 * give), the reward of the exit dialog's video (common/video_reward: gold credited to the account)
 * and the operator's switch of the lucky-draw entrance in the global config.
 */
public class BoxRoutes {

    /** Boxes on a machine, gold price of one open, opens a day (free and with gold). */
    public static final int BOXES = 6;
    public static final int COST = 30;
    public static final int FREE_OPENS = 3;
    public static final int GOLD_OPENS = 10;
    /** Skins in a machine's pool. */
    public static final int SKINS = 9;
    /** Gold of one exit-dialog video. */
    public static final int VIDEO_GOLD = 20;

    /** One account's boxes on one machine. */
    public static class Machine {
        public final boolean[] opened = new boolean[BOXES];
        public final String[] images = new String[BOXES];
        public int freeOpens;
        public int goldOpens;
        public long nextFreeOpenTime;
    }

    /** One account's machines (by id) and its exit-video rewards. */
    public static class State {
        public final Map<Integer, Machine> machines = new HashMap<Integer, Machine>();
        public int videoRewards;
    }

    static final Map<StandInServer.Account, State> STATES =
            Collections.synchronizedMap(new WeakHashMap<StandInServer.Account, State>());

    public static State state(StandInServer.Account account) {
        return STATES.computeIfAbsent(account, a -> new State());
    }

    /** The operator's switch of the lucky-draw entrance (global config lootEntrance), per server. */
    static final Map<StandInServer, Boolean> LOOT_ENTRANCE =
            Collections.synchronizedMap(new WeakHashMap<StandInServer, Boolean>());

    public static void setLootEntrance(StandInServer server, boolean on) {
        LOOT_ENTRANCE.put(server, on);
    }

    static void install(StandInServer server) {
        final StandInServer.Route globalInfo = server.open.get("mapi/global/get_global_info");
        server.open.put("mapi/global/get_global_info", (account, data, exchange) -> {
            StandInServer.Answer answer = globalInfo.answer(account, data, exchange);
            if (answer.data instanceof Map && Boolean.TRUE.equals(LOOT_ENTRANCE.get(server))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> info = (Map<String, Object>) answer.data;
                info.put("lootEntrance", 1);
            }
            return answer;
        });
        server.routes.put("mapi/blindbox/get_account_blind_box_v2", (account, data, exchange) -> {
            Integer id = machineId(server, data);
            if (id == null) {
                return error(1001, "参数错误");
            }
            Machine machine = state(account).machines.computeIfAbsent(id, k -> new Machine());
            List<Map<String, Object>> boxes = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < BOXES; i++) {
                Map<String, Object> box = new LinkedHashMap<String, Object>();
                box.put("position", i + 1);
                box.put("isOpen", machine.opened[i] ? 1 : 0);
                box.put("image", machine.images[i]);
                boxes.add(box);
            }
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("costMoney", COST);
            vo.put("totalFreeBoxNum", FREE_OPENS);
            vo.put("moneyFreeNumNow", machine.freeOpens);
            vo.put("totalMoneyBoxNum", GOLD_OPENS);
            vo.put("moneyBoxNumNow", machine.goldOpens);
            vo.put("nextFreeOpenTime", machine.nextFreeOpenTime);
            vo.put("blindBoxListVos", boxes);
            return ok(vo);
        });
        server.routes.put("mapi/blindbox/get_may_reward_list_v2", (account, data, exchange) -> {
            Integer id = machineId(server, data);
            if (id == null) {
                return error(1001, "参数错误");
            }
            List<Map<String, Object>> skins = new ArrayList<Map<String, Object>>();
            for (int i = 1; i <= SKINS; i++) {
                skins.add(Collections.singletonMap("image", (Object) server.url("images/skin-" + id + "-" + i + ".png")));
            }
            return ok(skins);
        });
        server.routes.put("mapi/common/video_reward", (account, data, exchange) -> {
            state(account).videoRewards++;
            account.moneyNum += VIDEO_GOLD;
            Map<String, Object> reward = new LinkedHashMap<String, Object>();
            reward.put("rewardKey", "money");
            reward.put("rewardName", "金币");
            reward.put("rewardNum", VIDEO_GOLD);
            reward.put("rewardIcon", server.url("images/gold.png"));
            reward.put("balance", account.moneyNum);
            return ok(Collections.singletonList(reward));
        });
    }

    /** The machine of the request: ParamDataDto's id, a machine the server has. */
    static Integer machineId(StandInServer server, JsonObject data) {
        if (!data.has("id") || data.get("id").isJsonNull()) {
            return null;
        }
        Integer id = data.get("id").getAsInt();
        return server.machines().stream().anyMatch(m -> id.equals(m.get("id"))) ? id : null;
    }
}

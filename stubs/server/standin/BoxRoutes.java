package standin;

import static standin.StandInServer.error;
import static standin.StandInServer.ok;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in server's paths for the blind-box machines (blindbox/*: the six boxes of the account
 * on a machine with its open counters and gold price, the skins the machine may still give, opening
 * a box free (a cooling time after each) or with gold, resetting the boxes), the reward of the exit
 * dialog's video (common/video_reward: gold credited to the account) and the operator's switch of
 * the lucky-draw entrance in the global config. An opened box gives the first skin of the machine's
 * books that drops from boxes and that the account lacks (IllustrateRoutes); when none is left the
 * pool is empty (code 1000). Each open joins the round list's marquee.
 */
public class BoxRoutes {

    /** Boxes on a machine, gold price of one open, opens a day (free and with gold). */
    public static final int BOXES = 6;
    public static final int COST = 30;
    public static final int FREE_OPENS = 3;
    public static final int GOLD_OPENS = 10;
    /** Skins in a machine's pool. */
    public static final int SKINS = 9;
    /** Cooling time after a free open, in ms. */
    public static final long FREE_COOLING = 10 * 60 * 1000L;
    public static final int POOL_EMPTY = 1000;
    /** Gold of one exit-dialog video. */
    public static final int VIDEO_GOLD = 20;

    /** One account's boxes on one machine. */
    public static class Machine {
        public final boolean[] opened = new boolean[BOXES];
        public final String[] images = new String[BOXES];
        public int goldOpens;
    }

    /** One account's machines (by id), its free opens (one cooling time for all machines) and exit-video rewards. */
    public static class State {
        public final Map<Integer, Machine> machines = new HashMap<Integer, Machine>();
        public int freeOpens;
        public long nextFreeOpenTime;
        /** The machine the account last opened a box on. */
        public int lastMachineId;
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
            State state = state(account);
            Machine machine = state.machines.computeIfAbsent(id, k -> new Machine());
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
            vo.put("moneyFreeNumNow", state.freeOpens);
            vo.put("totalMoneyBoxNum", GOLD_OPENS);
            vo.put("moneyBoxNumNow", machine.goldOpens);
            vo.put("nextFreeOpenTime", state.nextFreeOpenTime);
            vo.put("blindBoxListVos", boxes);
            return ok(vo);
        });
        server.routes.put("mapi/blindbox/get_may_reward_list_v2", (account, data, exchange) -> {
            Integer id = machineId(server, data);
            if (id == null) {
                return error(1001, "参数错误");
            }
            List<Map<String, Object>> skins = new ArrayList<Map<String, Object>>();
            for (int skin : pool(server, account, id)) {
                skins.add(Collections.singletonMap("image", (Object) skinImage(server, skin)));
            }
            return ok(skins);
        });
        server.routes.put("mapi/blindbox/free_open_box_v2", (account, data, exchange) -> open(server, account, data, false));
        server.routes.put("mapi/blindbox/cost_money_open_box_v2", (account, data, exchange) -> open(server, account, data, true));
        server.routes.put("mapi/blindbox/refresh_v2", (account, data, exchange) -> {
            Integer id = machineId(server, data);
            if (id == null) {
                return error(1001, "参数错误");
            }
            Machine machine = state(account).machines.computeIfAbsent(id, k -> new Machine());
            Arrays.fill(machine.opened, false);
            Arrays.fill(machine.images, null);
            return ok(null);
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

    /** Opens the machine's first closed box, free or with gold, and gives the skin it holds. */
    static synchronized StandInServer.Answer open(StandInServer server, StandInServer.Account account, JsonObject data, boolean withGold) {
        Integer id = machineId(server, data);
        if (id == null) {
            return error(1001, "参数错误");
        }
        State state = state(account);
        Machine machine = state.machines.computeIfAbsent(id, k -> new Machine());
        long now = System.currentTimeMillis();
        if (withGold && machine.goldOpens >= GOLD_OPENS || !withGold && state.freeOpens >= FREE_OPENS) {
            return error(1003, "今日开盒次数已用完");
        }
        if (!withGold && now < state.nextFreeOpenTime) {
            return error(1004, "免费开盒冷却中");
        }
        if (withGold && account.moneyNum < COST) {
            return error(1002, "金币不足");
        }
        int position = 0;
        while (position < BOXES && machine.opened[position]) {
            position++;
        }
        if (position == BOXES) {
            return error(1005, "盲盒已全部打开");
        }
        List<Integer> pool = pool(server, account, id);
        if (pool.isEmpty()) {
            return error(POOL_EMPTY, "奖池已空");
        }
        int skin = pool.get(0);
        IllustrateRoutes.grant(account, skin);
        machine.opened[position] = true;
        state.lastMachineId = id;
        machine.images[position] = skinImage(server, skin);
        if (withGold) {
            machine.goldOpens++;
            account.moneyNum -= COST;
        } else {
            state.freeOpens++;
            state.nextFreeOpenTime = now + FREE_COOLING;
        }
        server.roundLog.add(account.nickname + "开出了" + skinName(server, skin));

        Map<String, Object> reward = new LinkedHashMap<String, Object>();
        reward.put("rewardKey", "skin");
        reward.put("rewardName", skinName(server, skin));
        reward.put("rewardNum", 1);
        reward.put("rewardIcon", machine.images[position]);
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("position", position + 1);
        vo.put("image", machine.images[position]);
        vo.put("costMoney", COST);
        vo.put("moneyBoxNumNow", machine.goldOpens);
        vo.put("totalMoneyBoxNum", GOLD_OPENS);
        vo.put("freeNumNow", state.freeOpens);
        vo.put("totalFreeBoxNum", FREE_OPENS);
        vo.put("nextFreeOpenTime", state.nextFreeOpenTime);
        vo.put("rewardVoList", Collections.singletonList(reward));
        return ok(vo);
    }

    /** The skins (ids) of the machine's books that drop from boxes and that the account lacks, in order. */
    static List<Integer> pool(StandInServer server, StandInServer.Account account, int machineId) {
        List<Integer> pool = new ArrayList<Integer>();
        for (Map<String, Object> book : IllustrateRoutes.books(server, machineId)) {
            for (int n = 1; n <= IllustrateRoutes.SKINS; n++) {
                int skin = (Integer) book.get("id") * 100 + n;
                String way = IllustrateRoutes.WAYS[n - 1][0];
                if ((way.equals("blind_box") || way.equals("must_obtain")) && !IllustrateRoutes.held(account).contains(skin)) {
                    pool.add(skin);
                }
            }
        }
        return pool;
    }

    static String skinImage(StandInServer server, int skin) {
        return server.url("images/skin-" + skin + ".png");
    }

    /** A skin's name as its book lists it. */
    static String skinName(StandInServer server, int skin) {
        for (Map<String, Object> book : IllustrateRoutes.books(server, skin / 10000)) {
            if ((Integer) book.get("id") == skin / 100) {
                return book.get("name") + "·" + skin % 100 + "号";
            }
        }
        return String.valueOf(skin);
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

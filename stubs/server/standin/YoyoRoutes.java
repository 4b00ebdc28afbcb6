package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's paths for the lucky draw (yoyo/*). Each account holds yoyo coins (one
 * spin a day of its own, more for a watched video), a 7-day clock-in streak, debris and compose
 * progress per prize, a debris log and the last number it drew. A spin whose number is a prize's
 * lucky number wins one debris of it, any other number 10 gold; composing spends a prize's needed
 * debris for progress, and a prize composed to 100% becomes its winner's show order.
 */
public class YoyoRoutes {

    /** The prizes: id, name, lucky number, debris needed. */
    static final Object[][] PRIZES = {
            {1, "蓝牙耳机碎片", "777", 10},
            {2, "口红碎片", "888", 20},
            {3, "毛绒玩偶碎片", "666", 5},
            {4, "充电宝碎片", "999", 30},
    };
    static final int PARTICIPATION_GOLD = 10;

    /** One prize's debris and compose progress for an account. */
    public static class Progress {
        public int debrisNum;
        public int compoundNum;
        public int todayCompoundNum;
        public BigDecimal progress = BigDecimal.ZERO;
        public BigDecimal upProgress = BigDecimal.ZERO;
    }

    /** One account's lucky-draw state. */
    public static class State {
        public int yoyoNum = 1;
        /** Spins received for videos today, and in all (each needs one more watched video). */
        public int yoyoVideoNum;
        public int joinVideosUsed;
        public int clockInDay;
        public LocalDate lastClockIn;
        public int clockInVideosUsed;
        public int composeVideosUsed;
        public String drawnNumber;
        public LocalDate today = LocalDate.now();
        public final Map<Integer, Progress> progress = new HashMap<Integer, Progress>();
        /** Newest first. */
        public final List<Map<String, Object>> debrisLog = new ArrayList<Map<String, Object>>();

        State() {
            // The newcomer's gift: enough debris of the first prize to compose it.
            addDebris(1, 20, 1);
        }

        Progress of(int prizeId) {
            Progress p = progress.get(prizeId);
            if (p == null) {
                p = new Progress();
                progress.put(prizeId, p);
            }
            return p;
        }

        /** type 1: gained, 2: spent. */
        void addDebris(int prizeId, int num, int type) {
            Object[] prize = PRIZES[prizeId - 1];
            of(prizeId).debrisNum += type == 1 ? num : -num;
            Map<String, Object> log = new LinkedHashMap<String, Object>();
            log.put("id", debrisLog.size() + 1);
            log.put("num", num);
            log.put("name", prize[2]);
            log.put("type", type);
            log.put("rewardName", prize[1]);
            log.put("rewardType", 1);
            log.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            debrisLog.add(0, log);
        }

        /** A new day: today's counts start again; a streak missed for a day or finished starts over. */
        void roll() {
            LocalDate now = LocalDate.now();
            if (!now.equals(today)) {
                today = now;
                yoyoVideoNum = 0;
                for (Progress p : progress.values()) {
                    p.todayCompoundNum = 0;
                }
            }
            if (lastClockIn != null && !lastClockIn.equals(now)
                    && (clockInDay >= 7 || !lastClockIn.equals(now.minusDays(1)))) {
                clockInDay = 0;
            }
        }

        boolean clockedInToday() {
            return today.equals(lastClockIn);
        }
    }

    static void install(StandInServer server) {
        Map<StandInServer.Account, State> states = new HashMap<StandInServer.Account, State>();
        List<Map<String, Object>> showOrders = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
        showOrders.add(showOrder(server, "盒友8", "images/avatar8.png", "毛绒玩偶", "广东省深圳市", "2022-05-01 10:00:00"));

        // The user the app caches carries the account's coins and clock-in.
        userWithYoyo(server, server.open, "mapi/session/register_login", states);
        userWithYoyo(server, server.routes, "mapi/userinfo/get_use_info", states);

        server.routes.put("mapi/yoyo/list", (account, data, exchange) -> {
            State state = state(states, account);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Object[] prize : PRIZES) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", prize[0]);
                item.put("name", prize[1]);
                item.put("icon", server.url("images/prize_" + prize[0] + ".png"));
                item.put("accountHasNum", state.of((Integer) prize[0]).debrisNum);
                item.put("needNum", prize[3]);
                item.put("luckyNumber", prize[2]);
                list.add(item);
            }
            return StandInServer.ok(list);
        });
        server.routes.put("mapi/yoyo/click/in/clock_in_list", (account, data, exchange) -> {
            State state = state(states, account);
            List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
            for (int day = 1; day <= 7; day++) {
                Map<String, Object> item = clockInReward(server, day);
                item.put("id", day);
                item.put("day", day);
                item.put("status", day <= state.clockInDay ? 3
                        : day == state.clockInDay + 1 && !state.clockedInToday() ? 2 : 1);
                days.add(item);
            }
            return StandInServer.ok(days);
        });
        server.routes.put("mapi/yoyo/click/in/receive_clock_in_reward", (account, data, exchange) -> {
            State state = state(states, account);
            if (state.clockedInToday()) {
                return StandInServer.error(1001, "今日已打卡，明天再来吧");
            }
            if (watched(account, 15) <= state.clockInVideosUsed) {
                return StandInServer.error(1001, "请先观看视频");
            }
            state.clockInVideosUsed++;
            state.clockInDay++;
            state.lastClockIn = state.today;
            Map<String, Object> reward = clockInReward(server, state.clockInDay);
            account.moneyNum += (Integer) reward.get("rewardNum");
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("day", state.clockInDay);
            result.put("rewardVos", Collections.singletonList(reward));
            return StandInServer.ok(result);
        });
        server.routes.put("mapi/yoyo/receive_join_num", (account, data, exchange) -> {
            State state = state(states, account);
            if (state.yoyoVideoNum >= (Integer) server.globalInfo().get("yoyoJoinVideoNum")) {
                return StandInServer.error(1001, "今日获取抽奖次数已用完");
            }
            if (watched(account, 17) <= state.joinVideosUsed) {
                return StandInServer.error(1001, "请先观看视频");
            }
            state.joinVideosUsed++;
            state.yoyoVideoNum++;
            state.yoyoNum++;
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("yoyoNum", state.yoyoNum);
            info.put("yoyoVideoNum", state.yoyoVideoNum);
            return StandInServer.ok(info);
        });
        server.routes.put("mapi/yoyo/join", (account, data, exchange) -> {
            State state = state(states, account);
            String val = data.has("val") ? data.get("val").getAsString() : "";
            if (!val.matches("\\d{3}")) {
                return StandInServer.error(1001, "幸运数字无效");
            }
            if (state.yoyoNum <= 0) {
                return StandInServer.error(1001, "悠悠币不足");
            }
            state.yoyoNum--;
            state.drawnNumber = val;
            Map<String, Object> reward = new LinkedHashMap<String, Object>();
            Object[] won = null;
            for (Object[] prize : PRIZES) {
                if (prize[2].equals(val)) {
                    won = prize;
                }
            }
            if (won != null) {
                state.addDebris((Integer) won[0], 1, 1);
                reward.put("rewardKey", "debris");
                reward.put("rewardName", val);
                reward.put("rewardIcon", server.url("images/prize_" + won[0] + ".png"));
                reward.put("rewardNum", 1);
            } else {
                account.moneyNum += PARTICIPATION_GOLD;
                reward.put("rewardKey", "money");
                reward.put("rewardName", "金币");
                reward.put("rewardIcon", server.url("images/coin.png"));
                reward.put("rewardNum", PARTICIPATION_GOLD);
                reward.put("balance", account.moneyNum);
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("yoyoNum", state.yoyoNum);
            result.put("rewardVos", Collections.singletonList(reward));
            return StandInServer.ok(result);
        });
        server.routes.put("mapi/yoyo/show/single/get_one", (account, data, exchange) -> showOrders.isEmpty()
                ? StandInServer.error(1001, "暂无晒单") : StandInServer.ok(showOrders.get(0)));
        server.routes.put("mapi/yoyo/progress/get_info", (account, data, exchange) -> {
            Integer id = prizeId(data);
            return id == null ? StandInServer.error(1001, "奖品不存在")
                    : StandInServer.ok(progress(state(states, account), id));
        });
        server.routes.put("mapi/yoyo/progress/compound", (account, data, exchange) -> {
            State state = state(states, account);
            Integer id = prizeId(data);
            if (id == null) {
                return StandInServer.error(1001, "奖品不存在");
            }
            Progress p = state.of(id);
            int need = (Integer) PRIZES[id - 1][3];
            if (p.debrisNum < need) {
                return StandInServer.error(1001, "碎片数量不足");
            }
            if (p.todayCompoundNum >= (Integer) server.globalInfo().get("yoyoCompoundVideoNum")) {
                return StandInServer.error(1001, "今日合成次数已用完");
            }
            if (watched(account, 16) <= state.composeVideosUsed) {
                return StandInServer.error(1001, "请先观看视频");
            }
            state.composeVideosUsed++;
            state.addDebris(id, need, 2);
            p.compoundNum++;
            p.todayCompoundNum++;
            // Each compose closes a fifth of the way left (at least 1%), up to 100%.
            BigDecimal left = new BigDecimal(100).subtract(p.progress);
            p.upProgress = left.divide(new BigDecimal(5), 1, RoundingMode.HALF_UP).max(BigDecimal.ONE).min(left);
            p.progress = p.progress.add(p.upProgress);
            if (p.progress.compareTo(new BigDecimal(100)) >= 0) {
                String name = ((String) PRIZES[id - 1][1]).replace("碎片", "");
                showOrders.add(0, showOrder(server, account.nickname, "images/avatar.png", name, "",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            }
            return StandInServer.ok(progress(state, id));
        });
        server.routes.put("mapi/yoyo/debris_page", (account, data, exchange) -> {
            JsonObject page = StandInServer.parse(exchange.body).has("pageQueryReq")
                    ? StandInServer.parse(exchange.body).getAsJsonObject("pageQueryReq") : new JsonObject();
            int number = page.has("page") ? Math.max(1, page.get("page").getAsInt()) : 1;
            int size = page.has("pageSize") ? Math.max(1, page.get("pageSize").getAsInt()) : 10;
            List<Map<String, Object>> log = state(states, account).debrisLog;
            int from = Math.min(log.size(), (number - 1) * size);
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("list", new ArrayList<Map<String, Object>>(log.subList(from, Math.min(log.size(), from + size))));
            return StandInServer.ok(result);
        });
    }

    static State state(Map<StandInServer.Account, State> states, StandInServer.Account account) {
        State state = states.get(account);
        if (state == null) {
            state = new State();
            states.put(account, state);
        }
        state.roll();
        return state;
    }

    /** Adds the yoyo fields to the user a path answers. */
    @SuppressWarnings("unchecked")
    static void userWithYoyo(StandInServer server, Map<String, StandInServer.Route> paths, String path,
                             Map<StandInServer.Account, State> states) {
        StandInServer.Route route = paths.get(path);
        paths.put(path, (account, data, exchange) -> {
            StandInServer.Answer answer = route.answer(account, data, exchange);
            if (answer.data instanceof Map) {
                Map<String, Object> user = (Map<String, Object>) answer.data;
                StandInServer.Account known = server.accountsByToken.get(user.get("token"));
                State state = state(states, known);
                user.put("yoyoNum", state.yoyoNum);
                user.put("yoyoVal", state.drawnNumber);
                user.put("yoyoVideoNum", state.yoyoVideoNum);
                user.put("clockInDay", state.clockInDay);
                user.put("clockIn", state.clockedInToday() ? 1 : 0);
            }
            return answer;
        });
    }

    /** Day 1 to 6: 10 gold a day more; day 7: 100 gold. */
    static Map<String, Object> clockInReward(StandInServer server, int day) {
        Map<String, Object> reward = new LinkedHashMap<String, Object>();
        reward.put("rewardKey", "money");
        reward.put("rewardName", "金币");
        reward.put("rewardIcon", server.url("images/coin.png"));
        reward.put("rewardNum", day >= 7 ? 100 : day * 10);
        return reward;
    }

    static Integer prizeId(JsonObject data) {
        int id = data.has("id") ? data.get("id").getAsInt() : 0;
        return id >= 1 && id <= PRIZES.length ? id : null;
    }

    static Map<String, Object> progress(State state, int id) {
        Progress p = state.of(id);
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("id", id);
        vo.put("debrisNum", p.debrisNum);
        vo.put("needNum", PRIZES[id - 1][3]);
        vo.put("compoundNum", p.compoundNum);
        vo.put("todayCompoundNum", p.todayCompoundNum);
        vo.put("progress", p.progress);
        vo.put("upProgress", p.upProgress);
        return vo;
    }

    static int watched(StandInServer.Account account, int videoType) {
        int count = 0;
        for (Integer type : account.videosWatched) {
            if (type == videoType) {
                count++;
            }
        }
        return count;
    }

    static Map<String, Object> showOrder(StandInServer server, String nickname, String avatar, String name,
                                         String address, String date) {
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("id", name.hashCode() & 0xFFFF);
        order.put("nickname", nickname);
        order.put("headAvatar", server.url(avatar));
        order.put("name", name);
        order.put("address", address);
        order.put("createDate", date);
        order.put("decription", "合成成功，" + name + "已收到，很喜欢！");
        order.put("imageOne", server.url("images/show_" + name.hashCode() + "_1.png"));
        order.put("imageTwo", server.url("images/show_" + name.hashCode() + "_2.png"));
        order.put("imageThree", server.url("images/show_" + name.hashCode() + "_3.png"));
        return order;
    }
}

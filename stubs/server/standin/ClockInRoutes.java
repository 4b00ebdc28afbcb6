package standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in server's paths for clock-in (clock_in/*). An account picks a prize, then clocks in
 * once a day by watching the prize's number of videos that day; a day left out ends the run as
 * failed (status 3), the last day makes it succeed (4) and the prize can then be received once.
 */
public class ClockInRoutes {

    /** A prize on offer: its days to clock in, videos a day, and gold (0: the prize is a skin). */
    static class Prize {
        final int id;
        final String name;
        final int days;
        final int videosPerDay;
        final int gold;

        Prize(int id, String name, int days, int videosPerDay, int gold) {
            this.id = id;
            this.name = name;
            this.days = days;
            this.videosPerDay = videosPerDay;
            this.gold = gold;
        }
    }

    static final List<Prize> PRIZES = new ArrayList<Prize>();

    static {
        String[] names = {"100金币", "萌宠皮肤·小猫", "星空皮肤·流星", "美食皮肤·甜甜圈", "500金币", "萌宠皮肤·柴犬",
                "星空皮肤·月亮", "美食皮肤·寿司", "1000金币", "萌宠皮肤·兔子", "星空皮肤·土星", "200金币"};
        int[] days = {1, 3, 5, 7, 3, 3, 5, 7, 7, 5, 7, 2};
        int[] videos = {1, 1, 2, 2, 2, 1, 1, 1, 3, 2, 2, 1};
        for (int i = 0; i < names.length; i++) {
            int gold = names[i].endsWith("金币") ? Integer.parseInt(names[i].replace("金币", "")) : 0;
            PRIZES.add(new Prize(i + 1, names[i], days[i], videos[i], gold));
        }
    }

    /** The list shows this many prizes; each request moves on by half of them. */
    static final int LIST_SIZE = 10;

    /** One account's run. */
    static class State {
        Prize chosen;
        LocalDate started;
        /** Days clocked in, and the last of them. */
        int days;
        LocalDate lastDay;
        /** Videos watched on videoDay. */
        int videos;
        LocalDate videoDay;
        boolean received;
        /** Reward lists asked for. */
        int lists;
    }

    static final Map<StandInServer, ClockInRoutes> INSTALLED = Collections.synchronizedMap(new WeakHashMap<StandInServer, ClockInRoutes>());

    final StandInServer server;
    final Map<StandInServer.Account, State> states = new HashMap<StandInServer.Account, State>();
    /** Completed runs of all accounts, newest first: the round ticker. */
    final List<String> rounds = new ArrayList<String>();
    /** How many days the server's calendar runs ahead of the date: lets days pass. */
    public volatile int daysAhead;

    ClockInRoutes(StandInServer server) {
        this.server = server;
    }

    /** The clock-in paths of the server. */
    public static ClockInRoutes of(StandInServer server) {
        return INSTALLED.get(server);
    }

    static void install(StandInServer server) {
        ClockInRoutes clockIn = new ClockInRoutes(server);
        INSTALLED.put(server, clockIn);
        server.routes.put("mapi/clock_in/get_clock_in_reward_list_v2", (account, data, exchange) -> clockIn.rewardList(account));
        server.routes.put("mapi/clock_in/clock_in_detail", (account, data, exchange) -> StandInServer.ok(clockIn.detail(account)));
        server.routes.put("mapi/clock_in/get_round_list", (account, data, exchange) -> clockIn.roundList());
        server.routes.put("mapi/clock_in/choose_clock_in_reward", clockIn::choose);
        server.routes.put("mapi/clock_in/watch_clock_in_video", (account, data, exchange) -> clockIn.watchVideo(account));
        server.routes.put("mapi/clock_in/receive_clock_in_reward", (account, data, exchange) -> clockIn.receive(account));
        server.routes.put("mapi/clock_in/end_clock_in", (account, data, exchange) -> clockIn.end(account));
    }

    LocalDate today() {
        return LocalDate.now().plusDays(daysAhead);
    }

    State stateOf(StandInServer.Account account) {
        State state = states.get(account);
        if (state == null) {
            state = new State();
            states.put(account, state);
        }
        return state;
    }

    /** 1 none chosen, 2 going, 3 failed (a day left out), 4 succeeded. */
    int status(State state) {
        if (state.chosen == null) {
            return 1;
        }
        if (state.days >= state.chosen.days) {
            return 4;
        }
        LocalDate last = state.lastDay != null ? state.lastDay : state.started.minusDays(1);
        return today().isAfter(last.plusDays(1)) ? 3 : 2;
    }

    StandInServer.Answer rewardList(StandInServer.Account account) {
        State state = stateOf(account);
        int from = state.lists++ * LIST_SIZE / 2;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < LIST_SIZE; i++) {
            Prize prize = PRIZES.get((from + i) % PRIZES.size());
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("id", prize.id);
            vo.put("name", prize.name);
            vo.put("picture", picture(prize));
            list.add(vo);
        }
        return StandInServer.ok(list);
    }

    String picture(Prize prize) {
        return server.url("images/clock_in_prize_" + prize.id + ".png");
    }

    Map<String, Object> detail(StandInServer.Account account) {
        State state = stateOf(account);
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("clockInStatus", status(state));
        vo.put("clockInDayNow", state.days);
        vo.put("isFinishTask", today().equals(state.lastDay) ? 1 : 0);
        vo.put("isReceive", state.received ? 1 : 0);
        vo.put("progressNow", today().equals(state.videoDay) ? state.videos : 0);
        vo.put("taskKey", "watch_video");
        vo.put("taskName", "看视频打卡");
        if (state.chosen != null) {
            vo.put("name", state.chosen.name);
            vo.put("picture", picture(state.chosen));
            vo.put("totalClockInDay", state.chosen.days);
            vo.put("totalProgress", state.chosen.videosPerDay);
        }
        return vo;
    }

    StandInServer.Answer roundList() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String round : rounds) {
            list.add(Collections.singletonMap("roundData", (Object) round));
        }
        return StandInServer.ok(list);
    }

    StandInServer.Answer choose(StandInServer.Account account, JsonObject data, StandInServer.Exchange exchange) {
        State state = stateOf(account);
        int status = status(state);
        if (status == 2 || status == 4 && !state.received) {
            return StandInServer.error(1001, "当前打卡尚未结束");
        }
        int id = data.has("id") ? data.get("id").getAsInt() : 0;
        for (Prize prize : PRIZES) {
            if (prize.id == id) {
                state.chosen = prize;
                state.started = today();
                state.days = 0;
                state.lastDay = null;
                state.videos = 0;
                state.videoDay = null;
                state.received = false;
                return StandInServer.ok(null);
            }
        }
        return StandInServer.error(1001, "奖品不存在");
    }

    StandInServer.Answer watchVideo(StandInServer.Account account) {
        State state = stateOf(account);
        switch (status(state)) {
            case 1:
                return StandInServer.error(1001, "请先选择奖品");
            case 3:
                return StandInServer.error(1001, "本轮打卡已失败，请重新选择奖品");
            case 4:
                return StandInServer.error(1001, "打卡已完成，请领取奖励");
            default:
                break;
        }
        LocalDate today = today();
        if (today.equals(state.lastDay)) {
            return StandInServer.error(1001, "今日任务已完成，请明日再来");
        }
        if (!today.equals(state.videoDay)) {
            state.videoDay = today;
            state.videos = 0;
        }
        state.videos++;
        if (state.videos >= state.chosen.videosPerDay) {
            state.days++;
            state.lastDay = today;
        }
        return StandInServer.ok(null);
    }

    StandInServer.Answer receive(StandInServer.Account account) {
        State state = stateOf(account);
        if (status(state) != 4) {
            return StandInServer.error(1001, "打卡尚未完成");
        }
        if (state.received) {
            return StandInServer.error(1001, "奖励已领取");
        }
        state.received = true;
        Prize prize = state.chosen;
        Map<String, Object> reward = new LinkedHashMap<String, Object>();
        if (prize.gold > 0) {
            account.moneyNum += prize.gold;
            reward.put("rewardKey", "money");
            reward.put("rewardName", "金币");
            reward.put("rewardNum", prize.gold);
            reward.put("balance", account.moneyNum);
        } else {
            reward.put("rewardKey", "skin");
            reward.put("rewardName", prize.name);
            reward.put("rewardNum", 1);
        }
        reward.put("rewardIcon", picture(prize));
        rounds.add(0, account.nickname + "完成" + prize.days + "天打卡，获得" + prize.name);
        return StandInServer.ok(Collections.singletonList(reward));
    }

    StandInServer.Answer end(StandInServer.Account account) {
        State state = stateOf(account);
        if (state.chosen == null) {
            return StandInServer.error(1001, "当前没有进行中的打卡");
        }
        state.chosen = null;
        return StandInServer.ok(null);
    }
}

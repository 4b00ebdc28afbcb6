package standin;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in server's paths for sign-in, daily tasks and newcomer welfare (sign/*, task/*, newcomer/*).
 * Each account keeps its run of signed days, its task completions (the day's, and the one-off tasks'
 * for good) and the newcomer benefit it took; gold rewards go to Account.moneyNum. Tasks the
 * account does elsewhere (a turntable spin, a card collection joined, a friend invited, WeChat
 * bound) are marked done from those routes' state when the list is asked for.
 */
public class SignTaskRoutes {

    /** The week's sign-in rewards, day 1 to 7: gold, or 0 for a skin. */
    static final int[] SIGN_GOLD = {10, 20, 0, 30, 40, 50, 0};

    /** The tasks (id = index + 1): keyId, title, description, times a day, gold each time, 1 daily / 0 once. */
    static final Object[][] TASKS = {
            {"sign_daily", "每日签到", "每天签到领取金币", 1, 10, 1},
            {"watch_tv", "观看视频", "看完一个视频领取金币", 5, 20, 1},
            {"share_task", "分享给好友", "把盲盒分享给微信好友", 1, 30, 1},
            {"sign_remind", "签到提醒", "开启日历签到提醒", 1, 10, 1},
            {"join_big_turn", "参与一次大转盘", "去大转盘抽一次奖", 1, 20, 1},
            {"invite_friend", "邀请好友", "邀请一位好友注册", 1, 50, 0},
            {"join_collect_cards", "参与集卡", "参加一次集卡活动", 1, 20, 1},
            {"bind_wx", "绑定微信", "绑定微信账号", 1, 50, 0},
    };

    /** The newcomer's skins to pick from (id = 101 + index). */
    static final String[] BENEFITS = {"萌兔皮肤", "小熊皮肤", "柴犬皮肤", "橘猫皮肤", "熊猫皮肤", "企鹅皮肤"};

    /** One time a task was done today; its reward is received once. */
    public static class Completion {
        public final int id;
        public final int task;
        public boolean received;

        Completion(int id, int task) {
            this.id = id;
            this.task = task;
        }
    }

    /** One account's sign-in, task and newcomer state. */
    public static class State {
        public int signedDays;
        public LocalDate lastSigned;
        LocalDate taskDay;
        int completionIds;
        public final List<Completion> completions = new ArrayList<Completion>();
        public Integer newcomerBenefit;
    }

    static final Map<StandInServer.Account, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

    public static State state(StandInServer.Account account) {
        State state = STATES.computeIfAbsent(account, a -> new State());
        LocalDate today = LocalDate.now();
        if (!today.equals(state.taskDay)) {
            state.taskDay = today;
            state.completions.removeIf(completion -> (Integer) TASKS[completion.task][5] == 1);
        }
        if (state.lastSigned != null && state.lastSigned.isBefore(today.minusDays(1))) {
            state.signedDays = 0;
        }
        return state;
    }

    static void install(StandInServer server) {
        server.routes.put("mapi/sign/get_sign_info", (account, data, exchange) -> signInfo(server, state(account)));
        server.routes.put("mapi/sign/sign", (account, data, exchange) -> sign(server, account));
        server.routes.put("mapi/task/select_task_list", (account, data, exchange) -> StandInServer.ok(tasks(server, account)));
        server.routes.put("mapi/task/do_task", (account, data, exchange) -> doTask(state(account), data));
        server.routes.put("mapi/task/receive_task_reward", (account, data, exchange) -> receiveTaskReward(server, account, data));
        server.routes.put("mapi/newcomer/get_newcomer_benefit_list_v2", (account, data, exchange) -> StandInServer.ok(benefits(server)));
        server.routes.put("mapi/newcomer/receive_newcomer_reward", (account, data, exchange) -> receiveNewcomer(server, account, data));
    }

    static boolean signedToday(State state) {
        return LocalDate.now().equals(state.lastSigned);
    }

    /** The week as SignVo: days of this week already signed, and today's day (signed or to sign). */
    static StandInServer.Answer signInfo(StandInServer server, State state) {
        boolean today = signedToday(state);
        int done = today ? (state.signedDays - 1) % 7 + 1 : state.signedDays % 7;
        List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
        for (int day = 1; day <= 7; day++) {
            int gold = SIGN_GOLD[day - 1];
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("signDay", day);
            item.put("isReceive", day <= done ? 1 : 0);
            item.put("rewardKey", gold > 0 ? "money" : "skin");
            item.put("rewardDesc", gold > 0 ? gold + "金币" : "神秘皮肤");
            if (gold == 0) {
                item.put("rewardImage", server.url("images/sign_skin_" + day + ".png"));
            }
            days.add(item);
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("isSign", today ? 1 : 0);
        info.put("signDay", today ? done : done + 1);
        info.put("signListVoList", days);
        return StandInServer.ok(info);
    }

    /** Signs today: the run grows, the day's reward is given and the sign-in task is done. */
    static StandInServer.Answer sign(StandInServer server, StandInServer.Account account) {
        State state = state(account);
        if (signedToday(state)) {
            return StandInServer.error(1001, "今日已签到");
        }
        state.signedDays++;
        state.lastSigned = LocalDate.now();
        state.completions.add(new Completion(++state.completionIds, 0));
        int day = (state.signedDays - 1) % 7 + 1;
        int gold = SIGN_GOLD[day - 1];
        Map<String, Object> reward = new LinkedHashMap<String, Object>();
        if (gold > 0) {
            account.moneyNum += gold;
            reward.put("rewardKey", "money");
            reward.put("rewardName", "金币");
            reward.put("rewardNum", gold);
            reward.put("balance", account.moneyNum);
            reward.put("rewardIcon", server.url("images/coin.png"));
        } else {
            reward.put("rewardKey", "skin");
            reward.put("rewardName", "神秘皮肤");
            reward.put("rewardNum", 1);
            reward.put("rewardIcon", server.url("images/sign_skin_" + day + ".png"));
        }
        return StandInServer.ok(Collections.singletonList(reward));
    }

    /** Whether a task other than the video one is done and its reward not received (as the app's task red dot). */
    public static boolean hasRewardToClaim(StandInServer server, StandInServer.Account account) {
        for (Map<String, Object> task : tasks(server, account)) {
            if (!"watch_tv".equals(task.get("keyId")) && task.get("complateStatus").equals(1) && task.get("isReceiveReward").equals(0)) {
                return true;
            }
        }
        return false;
    }

    /** Marks done the tasks the account has done elsewhere: spun the turntable or joined a card collection today, invited a friend, bound WeChat. */
    static void sync(StandInServer server, StandInServer.Account account, State state) {
        TurntableRoutes.Spins spins = TurntableRoutes.today(account);
        DebrisRoutes.Join join = DebrisRoutes.of(server).joins.get(account);
        boolean[] done = {false, false, false, false, spins.free + spins.video > 0, !InviteRoutes.friendsOf(account).isEmpty(),
                join != null && LocalDate.now().equals(Instant.ofEpochMilli(join.startTime).atZone(ZoneId.systemDefault()).toLocalDate()),
                account.wechatCode != null};
        for (int task = 0; task < done.length; task++) {
            final int each = task;
            if (done[task] && state.completions.stream().noneMatch(completion -> completion.task == each)) {
                state.completions.add(new Completion(++state.completionIds, task));
            }
        }
    }

    /** The tasks as TaskListVo, each with its count, state and latest completion. */
    static List<Map<String, Object>> tasks(StandInServer server, StandInServer.Account account) {
        State state = state(account);
        sync(server, account, state);
        List<Map<String, Object>> tasks = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < TASKS.length; i++) {
            int limit = (Integer) TASKS[i][3];
            int count = 0;
            Completion last = null;
            for (Completion completion : state.completions) {
                if (completion.task == i) {
                    count++;
                    last = completion;
                }
            }
            Map<String, Object> prize = new LinkedHashMap<String, Object>();
            prize.put("prizeKey", "money");
            prize.put("prizeImg", server.url("images/coin.png"));
            Map<String, Object> task = new LinkedHashMap<String, Object>();
            task.put("id", i + 1);
            task.put("keyId", TASKS[i][0]);
            task.put("taskTitle", TASKS[i][1]);
            task.put("taskDesc", TASKS[i][2]);
            task.put("sort", i + 1);
            task.put("dailyType", TASKS[i][5]);
            task.put("limitNum", limit);
            task.put("taskImage", server.url("images/task_" + TASKS[i][0] + ".png"));
            task.put("complateNum", count);
            task.put("complateStatus", count >= limit ? 1 : 0);
            task.put("isReceiveReward", last != null && last.received ? 1 : 0);
            task.put("rewardDesc", "+" + TASKS[i][4] + "金币");
            task.put("prizeInfoVos", Collections.singletonList(prize));
            if (last != null) {
                task.put("taskCompleteId", last.id);
            }
            tasks.add(task);
        }
        return tasks;
    }

    /** Records one doing of the task (taskId as text), up to its daily times; signing and the tasks done elsewhere are recorded by themselves. */
    static StandInServer.Answer doTask(State state, JsonObject data) {
        int id;
        try {
            id = Integer.parseInt(data.get("taskId").getAsString());
        } catch (RuntimeException e) {
            id = 0;
        }
        if (id < 1 || id > TASKS.length) {
            return StandInServer.error(1001, "任务不存在");
        }
        if (id == 1) {
            return StandInServer.error(1001, "签到后自动完成");
        }
        if (id > 4) {
            return StandInServer.error(1001, "完成后自动记录");
        }
        int count = 0;
        for (Completion completion : state.completions) {
            count += completion.task == id - 1 ? 1 : 0;
        }
        if (count >= (Integer) TASKS[id - 1][3]) {
            return StandInServer.error(1001, "今日任务已完成");
        }
        Completion completion = new Completion(++state.completionIds, id - 1);
        state.completions.add(completion);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("status", 1);
        result.put("isReceiveReward", 0);
        result.put("amount", TASKS[id - 1][4]);
        result.put("prizeKey", "money");
        result.put("taskCompleteId", completion.id);
        return StandInServer.ok(result);
    }

    /** Gives the gold of one completion (taskCompleteId as text), once. */
    static StandInServer.Answer receiveTaskReward(StandInServer server, StandInServer.Account account, JsonObject data) {
        State state = state(account);
        String id = data.has("taskCompleteId") ? data.get("taskCompleteId").getAsString() : "";
        Completion completion = null;
        for (Completion each : state.completions) {
            if (String.valueOf(each.id).equals(id)) {
                completion = each;
            }
        }
        if (completion == null) {
            return StandInServer.error(1001, "任务未完成");
        }
        if (completion.received) {
            return StandInServer.error(1001, "奖励已领取");
        }
        completion.received = true;
        int gold = (Integer) TASKS[completion.task][4];
        account.moneyNum += gold;
        Map<String, Object> reward = new LinkedHashMap<String, Object>();
        reward.put("prizeKey", "money");
        reward.put("amount", String.valueOf(gold));
        reward.put("prizeName", "金币");
        reward.put("prizeImg", server.url("images/coin.png"));
        return StandInServer.ok(Collections.singletonList(reward));
    }

    static List<Map<String, Object>> benefits(StandInServer server) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < BENEFITS.length; i++) {
            Map<String, Object> benefit = new LinkedHashMap<String, Object>();
            benefit.put("id", 101 + i);
            benefit.put("name", BENEFITS[i]);
            benefit.put("image", server.url("images/newcomer_" + (i + 1) + ".png"));
            list.add(benefit);
        }
        return list;
    }

    /** The newcomer takes one of the skins, once. */
    static StandInServer.Answer receiveNewcomer(StandInServer server, StandInServer.Account account, JsonObject data) {
        int id = data.has("id") ? data.get("id").getAsInt() : 0;
        if (id < 101 || id >= 101 + BENEFITS.length) {
            return StandInServer.error(1001, "福利不存在");
        }
        State state = state(account);
        if (state.newcomerBenefit != null) {
            return StandInServer.error(1001, "新人福利已领取");
        }
        state.newcomerBenefit = id;
        Map<String, Object> benefit = benefits(server).get(id - 101);
        Map<String, Object> reward = new LinkedHashMap<String, Object>();
        reward.put("rewardKey", "skin");
        reward.put("rewardName", benefit.get("name"));
        reward.put("rewardNum", 1);
        reward.put("rewardIcon", benefit.get("image"));
        return StandInServer.ok(Collections.singletonList(reward));
    }
}

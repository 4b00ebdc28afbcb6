package standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in server's paths for the card collection (debris/* on https://api.service.example).
 * Each account joins one collection at a time: nine card slots to fill up to the collection's
 * group number, a universal card charged by videos, a share task and a video task, and a box to
 * open. A draw gives a card for the slot with the fewest pieces (the first such slot); the
 * universal card, once charged to 100, adds a piece to the slot the user picks. A join whose nine
 * slots are full succeeds and enters the synthesis ticker; one past its end time has failed.
 */
public class DebrisRoutes {

    /** One collection the user can join (the list's and the detail's configuration). */
    public static class Collection {
        public final String id;
        public final String title;
        public final String color;
        public final int cardGroupNum;
        public final int activityDuration;
        public final int shareNum;
        public final int shareTaskReward;
        public final int videoNum;
        public final int videoTaskReward;
        public final int miningLimitNum;
        public final int universalCardVedioNum;

        Collection(String id, String title, String color, int cardGroupNum, int activityDuration, int shareNum,
                   int shareTaskReward, int videoNum, int videoTaskReward, int miningLimitNum, int universalCardVedioNum) {
            this.id = id;
            this.title = title;
            this.color = color;
            this.cardGroupNum = cardGroupNum;
            this.activityDuration = activityDuration;
            this.shareNum = shareNum;
            this.shareTaskReward = shareTaskReward;
            this.videoNum = videoNum;
            this.videoTaskReward = videoTaskReward;
            this.miningLimitNum = miningLimitNum;
            this.universalCardVedioNum = universalCardVedioNum;
        }
    }

    /** An account's joined collection. */
    public static class Join {
        public final String id;
        public final Collection collection;
        public final long startTime;
        public long endTime;
        /** 1 collecting, 2 succeeded, 3 failed. */
        public int status = 1;
        public boolean failureShown;
        public final int[] slots = new int[9];
        public int chargeRate;
        public int chargeNum;
        /** 1 once the universal card is charged to 100 and can be composed into a slot. */
        public int universalCardExchangeStatus;
        public int miningTimes;
        /** Per task (1 share, 2 video): 0 to do, 1 reward to receive, 2 all done. */
        public final int[] taskStatus = new int[3];
        public final int[] taskDone = new int[3];
        public final boolean[] taskRewarded = new boolean[3];

        Join(String id, Collection collection, long now) {
            this.id = id;
            this.collection = collection;
            this.startTime = now;
            this.endTime = now / 1000 * 1000 + collection.activityDuration * 24L * 3600 * 1000;
        }
    }

    static final Map<StandInServer, DebrisRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    public final StandInServer server;
    public final List<Collection> collections = new ArrayList<>();
    public final Map<StandInServer.Account, Join> joins = new HashMap<>();
    /** The ticker: who composed which collection in how many seconds, newest first. */
    public final List<Map<String, Object>> syntheses = Collections.synchronizedList(new ArrayList<>());
    int joinCount;

    DebrisRoutes(StandInServer server) {
        this.server = server;
        collections.add(new Collection("1", "华为手机", "#FF7043", 2, 7, 3, 2, 5, 1, 10, 5));
        collections.add(new Collection("2", "蓝牙耳机", "#42A5F5", 4, 7, 3, 2, 5, 1, 10, 5));
        collections.add(new Collection("3", "100元话费", "#66BB6A", 2, 3, 3, 1, 5, 1, 10, 5));
    }

    /** The card collection state of a server. */
    public static DebrisRoutes of(StandInServer server) {
        return BY_SERVER.get(server);
    }

    static void install(StandInServer server) {
        DebrisRoutes debris = new DebrisRoutes(server);
        BY_SERVER.put(server, debris);
        debris.put("debris/activity_list", (account, data, exchange) -> StandInServer.ok(debris.activityList()));
        debris.put("debris/reward_list", debris::rewardList);
        debris.put("debris/join_detail", (account, data, exchange) -> StandInServer.ok(debris.detail(account)));
        debris.put("debris/join", debris::join);
        debris.put("debris/charging", debris::charging);
        debris.put("debris/do_task", debris::doTask);
        debris.put("debris/receive_task_reward", debris::receiveTaskReward);
        debris.put("debris/collect_card", debris::collectCard);
        debris.put("debris/exchange", debris::exchange);
        debris.put("debris/close_activity", debris::closeActivity);
    }

    /**
     * The app sends this host neither the token cookie (its cookie jar keys the token by the main
     * host) nor a token field (added only under the main base URL): the account is the one of the
     * request's cookie if any, else of its deviceid header, which every request carries.
     */
    void put(String path, StandInServer.Route route) {
        server.open.put(path, (account, data, exchange) -> {
            StandInServer.Account known = account != null ? account : server.accountsByDevice.get(exchange.headers.get("deviceid"));
            if (known == null || known.loggedOut) {
                return StandInServer.error(1011, "您未登录或登录过期，请重新登录");
            }
            return route.answer(known, data, exchange);
        });
    }

    List<Map<String, Object>> activityList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Collection collection : collections) {
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("id", collection.id);
            dto.put("color", collection.color);
            dto.put("title", collection.title);
            dto.put("smallImgUrl", server.url("images/debris-small-" + collection.id + ".png"));
            dto.put("headImgUrl", server.url("images/debris-head-" + collection.id + ".png"));
            dto.put("shareImgUrl", server.url("images/debris-share-" + collection.id + ".png"));
            list.add(dto);
        }
        return list;
    }

    StandInServer.Answer rewardList(StandInServer.Account account, JsonObject data, StandInServer.Exchange exchange) {
        if (!account.accountCode.equals(StandInServer.query(exchange).get("account_code"))) {
            return StandInServer.error(1001, "账号编码错误");
        }
        synchronized (syntheses) {
            return StandInServer.ok(new ArrayList<>(syntheses.subList(0, Math.min(20, syntheses.size()))));
        }
    }

    /** Joins a collection, which hands out its first card. */
    public Join join(StandInServer.Account account, Collection collection) {
        Join join = new Join(String.valueOf(1000 + ++joinCount), collection, System.currentTimeMillis());
        joins.put(account, join);
        return join;
    }

    StandInServer.Answer join(StandInServer.Account account, JsonObject data, StandInServer.Exchange exchange) {
        Collection collection = collection(text(data, "debrisCollectionId"));
        if (collection == null) {
            return StandInServer.error(1001, "集卡活动不存在");
        }
        Join current = current(account);
        if (current != null && current.status == 1) {
            return StandInServer.error(1001, "您已参与集卡活动，请先结束当前活动");
        }
        Join join = join(account, collection);
        return StandInServer.ok(draw(account, join, 1));
    }

    /** The detail of the account's join; status 0 when it has none. */
    Map<String, Object> detail(StandInServer.Account account) {
        Map<String, Object> vo = new LinkedHashMap<>();
        Join join = current(account);
        if (join == null) {
            vo.put("status", 0);
            return vo;
        }
        Collection c = join.collection;
        vo.put("debrisCollectionId", c.id);
        vo.put("debrisJoinId", join.id);
        vo.put("status", join.status);
        vo.put("hasMiningTimes", join.miningTimes);
        vo.put("expireTime", (int) Math.max(0, (join.endTime - System.currentTimeMillis()) / 1000));
        vo.put("shareTaskRewardStatus", join.taskStatus[1]);
        vo.put("videoTaskRewardStatus", join.taskStatus[2]);
        vo.put("universalCardExchangeStatus", join.universalCardExchangeStatus);
        vo.put("universalCardRate", rate(join));
        vo.put("isFirstShare", join.taskRewarded[1] ? 0 : 1);
        vo.put("isFirstVideo", join.taskRewarded[2] ? 0 : 1);
        vo.put("hasChargeNum", join.chargeNum);
        vo.put("hasShareNum", join.taskDone[1]);
        vo.put("hasViewVideoNum", join.taskDone[2]);
        vo.put("isWindow", join.status == 3 && !join.failureShown ? 1 : 0);
        vo.put("closeStatus", 0);
        vo.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(join.endTime));
        join.failureShown |= join.status == 3;

        Map<String, Object> config = new LinkedHashMap<>();
        config.put("activityDuration", c.activityDuration);
        config.put("videoNum", c.videoNum);
        config.put("videoTaskReward", c.videoTaskReward);
        config.put("cardGroupNum", c.cardGroupNum);
        config.put("smallImgUrl", server.url("images/debris-small-" + c.id + ".png"));
        config.put("headImgUrl", server.url("images/debris-head-" + c.id + ".png"));
        config.put("shareImgUrl", server.url("images/debris-share-" + c.id + ".png"));
        config.put("shareTaskReward", c.shareTaskReward);
        config.put("shareNum", c.shareNum);
        config.put("title", c.title);
        config.put("color", c.color);
        config.put("universalCardVedioNum", c.universalCardVedioNum);
        config.put("miningLimitNum", c.miningLimitNum);
        vo.put("activityConfigInfoVo", config);

        List<Map<String, Object>> details = new ArrayList<>();
        for (int slot = 1; slot <= 9; slot++) {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("rewardId", slot);
            detail.put("num", join.slots[slot - 1]);
            details.add(detail);
        }
        vo.put("debrisDetailVoList", details);
        return vo;
    }

    StandInServer.Answer charging(StandInServer.Account account, JsonObject data, StandInServer.Exchange exchange) {
        Join join = collecting(account, text(data, "debrisCollectionId"), text(data, "joinCollectionId"));
        if (join == null) {
            return StandInServer.error(1001, "集卡活动不存在或已结束");
        }
        if (join.chargeRate >= 100) {
            return StandInServer.error(1001, "万能卡电量已满，请先合成");
        }
        join.chargeNum++;
        join.chargeRate = Math.min(100, join.chargeRate + 100 / join.collection.universalCardVedioNum);
        join.universalCardExchangeStatus = join.chargeRate >= 100 ? 1 : 0;
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("universalCardRate", rate(join));
        return StandInServer.ok(dto);
    }

    StandInServer.Answer doTask(StandInServer.Account account, JsonObject data, StandInServer.Exchange exchange) {
        Join join = collecting(account, null, text(data, "debrisJoinId"));
        int type = data.has("taskType") ? data.get("taskType").getAsInt() : 0;
        if (join == null) {
            return StandInServer.error(1001, "集卡活动不存在或已结束");
        }
        if (type != 1 && type != 2) {
            return StandInServer.error(1001, "任务类型错误");
        }
        if (join.taskStatus[type] != 0) {
            return StandInServer.error(1001, join.taskStatus[type] == 1 ? "请先领取任务奖励" : "任务次数已用完");
        }
        join.taskDone[type]++;
        join.taskStatus[type] = 1;
        return StandInServer.ok(null);
    }

    /** The first reward of a task gives its promised cards, each later one a card. */
    StandInServer.Answer receiveTaskReward(StandInServer.Account account, JsonObject data, StandInServer.Exchange exchange) {
        Join join = collecting(account, null, text(data, "debrisJoinId"));
        int type = data.has("taskType") ? data.get("taskType").getAsInt() : 0;
        if (join == null || type != 1 && type != 2) {
            return StandInServer.error(1001, "集卡活动不存在或已结束");
        }
        if (join.taskStatus[type] != 1) {
            return StandInServer.error(1001, "任务未完成");
        }
        Collection c = join.collection;
        int cards = join.taskRewarded[type] ? 1 : type == 1 ? c.shareTaskReward : c.videoTaskReward;
        join.taskRewarded[type] = true;
        join.taskStatus[type] = join.taskDone[type] < (type == 1 ? c.shareNum : c.videoNum) ? 0 : 2;
        return StandInServer.ok(draw(account, join, cards));
    }

    /** Opens the box: a card draw, up to the collection's limit. */
    StandInServer.Answer collectCard(StandInServer.Account account, JsonObject data, StandInServer.Exchange exchange) {
        Join join = collecting(account, text(data, "debrisCollectionId"), text(data, "joinCollectionId"));
        if (join == null) {
            return StandInServer.error(1001, "集卡活动不存在或已结束");
        }
        if (join.miningTimes >= join.collection.miningLimitNum) {
            return StandInServer.error(1001, "开宝箱次数已达到上限！");
        }
        join.miningTimes++;
        return StandInServer.ok(draw(account, join, 1));
    }

    /** Composes the charged universal card (mark 1) into the chosen slot (rewardId 1..9). */
    StandInServer.Answer exchange(StandInServer.Account account, JsonObject data, StandInServer.Exchange exchange) {
        Join join = collecting(account, null, text(data, "debrisJoinId"));
        String rewardId = text(data, "rewardId");
        int slot = rewardId != null && rewardId.matches("[1-9]") ? Integer.parseInt(rewardId) : 0;
        if (join == null) {
            return StandInServer.error(1001, "集卡活动不存在或已结束");
        }
        if (!data.has("mark") || data.get("mark").getAsInt() != 1 || slot == 0) {
            return StandInServer.error(1001, "兑换参数错误");
        }
        if (join.universalCardExchangeStatus != 1) {
            return StandInServer.error(1001, "万能卡电量不足");
        }
        if (join.slots[slot - 1] >= join.collection.cardGroupNum) {
            return StandInServer.error(1001, "该卡片已集齐，请选择其他卡片");
        }
        join.chargeRate = 0;
        join.universalCardExchangeStatus = 0;
        add(account, join, slot, 1);
        return StandInServer.ok(null);
    }

    StandInServer.Answer closeActivity(StandInServer.Account account, JsonObject data, StandInServer.Exchange exchange) {
        Join join = current(account);
        if (join == null || !join.id.equals(text(data, "debrisJoinId"))) {
            return StandInServer.error(1001, "集卡活动不存在");
        }
        joins.remove(account);
        return StandInServer.ok(null);
    }

    /** Draws cards for the slot with the fewest pieces: the reward window the app shows. */
    Map<String, Object> draw(StandInServer.Account account, Join join, int cards) {
        Map<String, Object> window = new LinkedHashMap<>();
        int slot = 0;
        for (int i = 1; i <= 9; i++) {
            if (join.slots[i - 1] < join.collection.cardGroupNum && (slot == 0 || join.slots[i - 1] < join.slots[slot - 1])) {
                slot = i;
            }
        }
        if (slot == 0) {
            window.put("rewardType", "none");
            return window;
        }
        int added = Math.min(cards, join.collection.cardGroupNum - join.slots[slot - 1]);
        add(account, join, slot, added);
        window.put("rewardId", slot);
        window.put("num", added);
        window.put("cardName", slot + "号卡片");
        window.put("title", join.collection.title);
        window.put("elementsName", join.collection.title + slot + "号卡片");
        window.put("cardGroupNum", join.collection.cardGroupNum);
        window.put("rewardType", "card");
        return window;
    }

    /** Adds pieces to a slot; nine full slots compose the collection, which enters the ticker. */
    void add(StandInServer.Account account, Join join, int slot, int pieces) {
        join.slots[slot - 1] += pieces;
        for (int num : join.slots) {
            if (num < join.collection.cardGroupNum) {
                return;
            }
        }
        join.status = 2;
        Map<String, Object> entry = new LinkedHashMap<>();
        String name = account.nickname;
        entry.put("accountName", name.charAt(0) + "***" + name.charAt(name.length() - 1));
        entry.put("activityName", join.collection.title);
        entry.put("time", (int) ((System.currentTimeMillis() - join.startTime) / 1000));
        syntheses.add(0, entry);
    }

    /** The account's join, failed once its end time has passed. */
    Join current(StandInServer.Account account) {
        Join join = joins.get(account);
        if (join != null && join.status == 1 && System.currentTimeMillis() >= join.endTime) {
            join.status = 3;
        }
        return join;
    }

    /** The account's running join, if the ids sent name it. */
    Join collecting(StandInServer.Account account, String collectionId, String joinId) {
        Join join = current(account);
        if (join == null || join.status != 1 || !join.id.equals(joinId)
                || collectionId != null && !collectionId.equals(join.collection.id)) {
            return null;
        }
        return join;
    }

    Collection collection(String id) {
        for (Collection collection : collections) {
            if (collection.id.equals(id)) {
                return collection;
            }
        }
        return null;
    }

    static String rate(Join join) {
        return String.format(java.util.Locale.ROOT, "%.2f", (double) join.chargeRate);
    }

    static String text(JsonObject data, String key) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : null;
    }
}

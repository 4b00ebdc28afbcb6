package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import standin.StandInServer.Account;
import standin.StandInServer.Answer;

import static standin.StandInServer.error;
import static standin.StandInServer.ok;

/**
 * The stand-in server's paths for treasure draws (treasure/*, new_treasure/*). Both versions read
 * the same treasures. A treasure gives out a fixed number of draw codes, one per coupon; each
 * account has five coupons per treasure, the first free, the others paid with a rewarded video.
 * When the last code is given out, or the end time has passed, the draw picks the winning codes.
 * Status: 1 running, 2 ended with no code given out, 3 drawn.
 */
public class TreasureRoutes {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final int COUPONS = 5;
    static final Map<StandInServer, TreasureRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    /** One code given out: its number and who holds it. */
    public static class Code {
        final String number;
        final String nickname;
        final String avatar;
        final Account account;
        final long time;

        Code(String number, String nickname, String avatar, Account account, long time) {
            this.number = number;
            this.nickname = nickname;
            this.avatar = avatar;
            this.account = account;
            this.time = time;
        }
    }

    /** One treasure draw. */
    public static class Treasure {
        public final int id;
        public final String rewardName;
        public final int codes;
        public final int prizes;
        public final BigDecimal price;
        public long start;
        public long end;
        public final List<Code> given = new ArrayList<>();
        public final List<String> winners = new ArrayList<>();
        public boolean drawn;

        Treasure(int id, String rewardName, int codes, int prizes, BigDecimal price, long start, long end) {
            this.id = id;
            this.rewardName = rewardName;
            this.codes = codes;
            this.prizes = prizes;
            this.price = price;
            this.start = start;
            this.end = end;
        }

        /** Holds the draw once all codes are out or the time is up. */
        int status() {
            if (!drawn && !given.isEmpty() && (given.size() >= codes || System.currentTimeMillis() >= end)) {
                List<String> numbers = new ArrayList<>();
                for (Code code : given) {
                    numbers.add(code.number);
                }
                Collections.shuffle(numbers, new Random(id));
                winners.addAll(numbers.subList(0, Math.min(prizes, numbers.size())));
                drawn = true;
            }
            return drawn ? 3 : System.currentTimeMillis() >= end ? 2 : 1;
        }
    }

    final StandInServer server;
    public final List<Treasure> treasures = new ArrayList<>();

    TreasureRoutes(StandInServer server) {
        this.server = server;
        String[] prizes = {"萌宠盲盒皮肤", "星空盲盒皮肤", "蓝牙耳机", "保温杯", "毛绒玩偶", "手机支架",
                "充电宝", "卡通水杯", "帆布包", "桌面小风扇", "迷你音箱", "钥匙扣"};
        long now = System.currentTimeMillis();
        long hour = 3600_000L;
        for (int i = 1; i <= prizes.length; i++) {
            // The first is two codes short of its draw; the last two have ended, one with codes given out.
            long end = i <= 10 ? now + i * 24 * hour : now - (i - 10) * hour;
            Treasure treasure = new Treasure(i, prizes[i - 1], 20, i % 3 == 0 ? 2 : 1,
                    new BigDecimal(10 * i + ".90"), Math.min(now, end) - 72 * hour, end);
            int others = i == 1 ? 18 : i == prizes.length ? 0 : i;
            for (int k = 0; k < others; k++) {
                treasure.given.add(new Code(number(treasure), "夺宝达人" + (k % 4 + 1),
                        server.url("images/head_" + (k % 4 + 1) + ".png"), null, end - 48 * hour + k * 60_000L));
            }
            treasures.add(treasure);
        }
    }

    static void install(StandInServer server) {
        TreasureRoutes routes = new TreasureRoutes(server);
        INSTANCES.put(server, routes);
        for (String version : new String[]{"treasure", "new_treasure"}) {
            boolean v2 = version.equals("new_treasure");
            server.routes.put("mapi/" + version + "/get_treasure_list", (account, data, exchange) -> routes.list(exchange));
            server.routes.put("mapi/" + version + "/get_treasure_detail", (account, data, exchange) -> routes.detail(data));
            server.routes.put("mapi/" + version + "/get_account_treasure_info",
                    (account, data, exchange) -> routes.accountInfo(account, data, v2));
            server.routes.put("mapi/" + version + "/watch_video_seize_treasure",
                    (account, data, exchange) -> routes.seize(account, data, true));
            server.routes.put("mapi/" + version + "/no_watch_video_seize_treasure",
                    (account, data, exchange) -> routes.seize(account, data, false));
        }
    }

    /** The treasure paths of a running stand-in server. */
    public static TreasureRoutes of(StandInServer server) {
        return INSTANCES.get(server);
    }

    String number(Treasure treasure) {
        return String.format(Locale.ROOT, "%03d%05d", treasure.id, treasure.given.size() + 1);
    }

    static String time(long millis) {
        return new SimpleDateFormat(TIME, Locale.ROOT).format(new Date(millis));
    }

    Treasure find(JsonObject data) {
        int id = data.has("id") ? data.get("id").getAsInt() : 0;
        for (Treasure treasure : treasures) {
            if (treasure.id == id) {
                return treasure;
            }
        }
        return null;
    }

    /** One page of the treasures (pageQueryReq page from 1). */
    Answer list(StandInServer.Exchange exchange) {
        JsonObject query = StandInServer.parse(exchange.body).getAsJsonObject("pageQueryReq");
        int page = query != null && query.has("page") ? query.get("page").getAsInt() : 1;
        int size = query != null && query.has("pageSize") ? query.get("pageSize").getAsInt() : 10;
        if (page < 1 || size < 1) {
            return error(1001, "参数错误");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Treasure treasure : treasures.subList(Math.min((page - 1) * size, treasures.size()),
                Math.min(page * size, treasures.size()))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", treasure.id);
            row.put("name", treasure.rewardName + "夺宝");
            row.put("picture", server.url("images/treasure_" + treasure.id + ".png"));
            row.put("rewardName", treasure.rewardName);
            row.put("status", treasure.status());
            row.put("startTimeStr", time(treasure.start));
            row.put("endTimeStr", time(treasure.end));
            rows.add(row);
        }
        return ok(Collections.singletonMap("list", rows));
    }

    Answer detail(JsonObject data) {
        Treasure treasure = find(data);
        if (treasure == null) {
            return error(1001, "活动不存在");
        }
        treasure.status();
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", treasure.id);
        detail.put("name", treasure.rewardName + "夺宝");
        detail.put("picture", server.url("images/treasure_" + treasure.id + ".png"));
        detail.put("price", treasure.price);
        detail.put("lotteryNum", treasure.codes);
        detail.put("joinPeopleNum", records(treasure).size());
        detail.put("startTimeStr", time(treasure.start));
        detail.put("endTimeStr", time(treasure.end));
        detail.put("awardDetail", treasure.winners);
        return ok(detail);
    }

    /** Who joined, with how many codes, the latest first. */
    List<Map<String, Object>> records(Treasure treasure) {
        Map<String, Map<String, Object>> records = new LinkedHashMap<>();
        for (int i = treasure.given.size() - 1; i >= 0; i--) {
            Code code = treasure.given.get(i);
            String who = code.account != null ? code.account.accountCode : code.nickname;
            Map<String, Object> record = records.get(who);
            if (record == null) {
                record = new LinkedHashMap<>();
                record.put("nickName", code.account != null ? code.account.nickname : code.nickname);
                record.put("avatar", code.avatar);
                record.put("timeStr", time(code.time));
                record.put("joinNum", 0);
                records.put(who, record);
            }
            record.put("joinNum", (Integer) record.get("joinNum") + 1);
        }
        return new ArrayList<>(records.values());
    }

    List<String> codesOf(Account account, Treasure treasure) {
        List<String> codes = new ArrayList<>();
        for (Code code : treasure.given) {
            if (code.account == account) {
                codes.add(code.number);
            }
        }
        return codes;
    }

    /** The account's coupons, its codes and the records; the first version adds the code counts. */
    Answer accountInfo(Account account, JsonObject data, boolean v2) {
        Treasure treasure = find(data);
        if (treasure == null) {
            return error(1001, "活动不存在");
        }
        List<String> codes = codesOf(account, treasure);
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (int i = 0; i < COUPONS; i++) {
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("isFree", i == 0 ? 1 : 0);
            coupon.put("isReceive", i < codes.size() ? 1 : 0);
            coupon.put("order", i + 1);
            if (i < codes.size()) {
                coupon.put("drawNo", codes.get(i));
            }
            coupons.add(coupon);
        }
        Map<String, Object> info = counts(treasure, codes.size());
        info.put(v2 ? "newAccountTreasureDrawVos" : "accountTreasureDrawVos", coupons);
        info.put(v2 ? "newAccountTreasureLogVos" : "accountTreasureLogVoList", records(treasure));
        return ok(info);
    }

    Map<String, Object> counts(Treasure treasure, int tickets) {
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("status", treasure.status());
        counts.put("ticketNum", tickets);
        counts.put("drawNum", treasure.given.size());
        counts.put("noDrawNum", treasure.codes - treasure.given.size());
        counts.put("drawPercentage", treasure.given.size() * 100 / treasure.codes + "%");
        counts.put("noDrawPercentage", (treasure.codes - treasure.given.size()) * 100 / treasure.codes + "%");
        return counts;
    }

    /** Gives the account's next coupon a code: the free one without a video, the others after one. */
    Answer seize(Account account, JsonObject data, boolean watchedVideo) {
        Treasure treasure = find(data);
        if (treasure == null) {
            return error(1001, "活动不存在");
        }
        if (treasure.status() != 1) {
            return error(1001, "本期夺宝已结束");
        }
        if (System.currentTimeMillis() < treasure.start) {
            return error(1001, "本期夺宝尚未开始");
        }
        List<String> codes = codesOf(account, treasure);
        if (codes.size() >= COUPONS) {
            return error(1001, "本期抽奖券已领完");
        }
        if (!watchedVideo && codes.size() > 0) {
            return error(1001, "观看视频后才能领取抽奖券");
        }
        String number = number(treasure);
        treasure.given.add(new Code(number, null, server.url("images/avatar.png"), account, System.currentTimeMillis()));
        Map<String, Object> reward = counts(treasure, codes.size() + 1);
        reward.put("drawNo", number);
        return ok(reward);
    }
}

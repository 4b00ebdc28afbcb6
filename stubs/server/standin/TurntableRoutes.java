package standin;

import static standin.StandInServer.error;
import static standin.StandInServer.ok;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * The stand-in server's paths for the turntable (turntable/*): the wheel's ten gold prizes, a spin
 * drawing one of them by weight and crediting its gold to the account, and each account's spins of
 * the day (free ones, then ones after a rewarded video), as AccountTurntableVo counts them.
 */
public class TurntableRoutes {

    /** Free spins a day (no_video_join_turntable). */
    public static final int FREE_SPINS = 1;
    /** Spins after a rewarded video a day (free_join_turntable_v2). */
    public static final int VIDEO_SPINS = 5;
    /** The app's own words for a day without spins left. */
    public static final String NO_SPINS_LEFT = "今日次数已用完，请明天再来~~";

    /** The wheel, tile by tile: gold of each prize and its weight in the draw. */
    static final int[] GOLD = {888, 5, 10, 20, 50, 8, 15, 30, 100, 200};
    static final int[] WEIGHT = {1, 30, 18, 10, 5, 20, 8, 5, 2, 1};

    /** One account's spins of one day. */
    public static class Spins {
        String day;
        public int free;
        public int video;
    }

    static final Map<StandInServer.Account, Spins> SPINS =
            Collections.synchronizedMap(new WeakHashMap<StandInServer.Account, Spins>());

    /** The account's spins of today: a new day starts with none used. */
    public static Spins today(StandInServer.Account account) {
        String day = LocalDate.now().toString();
        Spins spins = SPINS.get(account);
        if (spins == null || !day.equals(spins.day)) {
            spins = new Spins();
            spins.day = day;
            SPINS.put(account, spins);
        }
        return spins;
    }

    static void install(StandInServer server) {
        Random random = new Random();
        // The latest spins of all accounts, newest first, as the marquee shows them.
        List<String> rounds = new ArrayList<String>();
        server.routes.put("mapi/turntable/account_turntable", (account, data, exchange) -> {
            Spins spins = today(account);
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("freeTurntableNow", spins.free);
            vo.put("totalFreeTurntableNum", FREE_SPINS);
            vo.put("turntableNow", spins.video);
            vo.put("totalTurntableNum", VIDEO_SPINS);
            return ok(vo);
        });
        server.routes.put("mapi/turntable/turntable_info_v2", (account, data, exchange) -> {
            List<Map<String, Object>> tiles = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < GOLD.length; i++) {
                Map<String, Object> tile = new LinkedHashMap<String, Object>();
                tile.put("id", i + 1);
                tile.put("num", GOLD[i]);
                tile.put("picture", server.url("images/turntable-gold-" + GOLD[i] + ".png"));
                tile.put("rewardType", 2);
                tiles.add(tile);
            }
            List<Map<String, Object>> marquee = new ArrayList<Map<String, Object>>();
            for (String round : rounds) {
                marquee.add(Collections.singletonMap("roundData", (Object) round));
            }
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("turntableListVoList", tiles);
            vo.put("roundListVos", marquee);
            return ok(vo);
        });
        server.routes.put("mapi/turntable/no_video_join_turntable", (account, data, exchange) -> {
            Spins spins = today(account);
            if (spins.free >= FREE_SPINS) {
                return spins.video >= VIDEO_SPINS ? error(1005, NO_SPINS_LEFT) : error(1004, "今日免费次数已用完，看视频可再抽");
            }
            spins.free++;
            return ok(draw(server, account, random, rounds));
        });
        server.routes.put("mapi/turntable/free_join_turntable_v2", (account, data, exchange) -> {
            Spins spins = today(account);
            if (spins.video >= VIDEO_SPINS) {
                return error(1005, NO_SPINS_LEFT);
            }
            spins.video++;
            return ok(draw(server, account, random, rounds));
        });
    }

    /** Draws a tile by weight, credits its gold and answers a TurntableRewardVo with the new balance. */
    static Map<String, Object> draw(StandInServer server, StandInServer.Account account, Random random, List<String> rounds) {
        int total = 0;
        for (int weight : WEIGHT) {
            total += weight;
        }
        int pick = random.nextInt(total);
        int tile = 0;
        while (pick >= WEIGHT[tile]) {
            pick -= WEIGHT[tile++];
        }
        account.moneyNum += GOLD[tile];
        rounds.add(0, account.nickname + " 在大转盘抽中了" + GOLD[tile] + "金币");
        if (rounds.size() > 20) {
            rounds.remove(20);
        }
        Map<String, Object> reward = new LinkedHashMap<String, Object>();
        reward.put("rewardKey", "money");
        reward.put("rewardName", "金币");
        reward.put("rewardNum", GOLD[tile]);
        reward.put("rewardIcon", server.url("images/turntable-gold-" + GOLD[tile] + ".png"));
        reward.put("balance", account.moneyNum);
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("id", tile + 1);
        vo.put("rewardVoList", Collections.singletonList(reward));
        return vo;
    }
}

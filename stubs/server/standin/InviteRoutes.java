/*
 * Keeps, per account, the friends registered with its invite code, each with a claim status, and
 * installs two routes. The first returns one page of those friends, read from the body's
 * pageQueryReq, where page starts at 1 and defaults to 1 and pageSize defaults to 10. The second
 * marks one friend's reward claimed and adds the invite settings' reward gold to the account's
 * moneyNum.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in server's paths for invites (invite/*): the friends each account invited, paged,
 * and the claim of a friend's invite reward (the gold of the business config's invite settings).
 */
public class InviteRoutes {

    /** receiveStatus as MyFriendAdapter reads it: 2 the reward waits, 3 claimed. */
    static final int CLAIMABLE = 2;
    static final int CLAIMED = 3;

    /** One invited friend. */
    static class Friend {
        final int id;
        final String nickname;
        int status = CLAIMABLE;

        Friend(int id, String nickname) {
            this.id = id;
            this.nickname = nickname;
        }
    }

    static final AtomicInteger ids = new AtomicInteger();
    /** Each account's friends, in the order they registered. */
    static final Map<StandInServer.Account, List<Friend>> friends =
            Collections.synchronizedMap(new WeakHashMap<StandInServer.Account, List<Friend>>());

    /** A friend registers with the account's invite code: the account gets the friend's reward to claim. */
    public static void invite(StandInServer.Account account, String nickname) {
        friendsOf(account).add(new Friend(ids.incrementAndGet(), nickname));
    }

    static List<Friend> friendsOf(StandInServer.Account account) {
        synchronized (friends) {
            List<Friend> list = friends.get(account);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<Friend>());
                friends.put(account, list);
            }
            return list;
        }
    }

    static void install(StandInServer server) {
        server.routes.put("mapi/invite/get_invite_list", (account, data, exchange) -> {
            JsonObject page = StandInServer.parse(exchange.body).getAsJsonObject("pageQueryReq");
            int number = page != null && page.has("page") ? page.get("page").getAsInt() : 1;
            int size = page != null && page.has("pageSize") ? page.get("pageSize").getAsInt() : 10;
            List<Friend> all = new ArrayList<Friend>(friendsOf(account));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (int i = Math.max(0, (number - 1) * size); i < Math.min(all.size(), number * size); i++) {
                Friend friend = all.get(i);
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("headAvatar", server.url("images/avatar_" + friend.id + ".png"));
                row.put("id", friend.id);
                row.put("nickName", friend.nickname);
                row.put("receiveStatus", friend.status);
                rows.add(row);
            }
            return StandInServer.ok(Collections.singletonMap("list", rows));
        });
        server.routes.put("mapi/invite/receive_invite_reward", (account, data, exchange) -> {
            int id = data.has("id") ? data.get("id").getAsInt() : 0;
            Friend friend = null;
            for (Friend each : new ArrayList<Friend>(friendsOf(account))) {
                if (each.id == id) {
                    friend = each;
                }
            }
            if (friend == null) {
                return StandInServer.error(1001, "好友不存在");
            }
            if (friend.status == CLAIMED) {
                return StandInServer.error(1001, "该好友的奖励已领取");
            }
            Map<?, ?> settings = (Map<?, ?>) server.businessInfo().get("inviteFriendSettingVo");
            int gold = ((Number) settings.get("reward")).intValue();
            friend.status = CLAIMED;
            account.moneyNum += gold;
            Map<String, Object> reward = new LinkedHashMap<String, Object>();
            reward.put("rewardKey", "money");
            reward.put("rewardName", "金币");
            reward.put("rewardNum", gold);
            reward.put("rewardIcon", server.url("images/gold.png"));
            return StandInServer.ok(Collections.singletonList(reward));
        });
    }
}

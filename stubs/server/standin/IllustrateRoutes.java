package standin;

import static standin.StandInServer.error;
import static standin.StandInServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The stand-in server's paths for the illustrated books (Illustrate/*): each machine the server has
 * carries BOOKS books of SKINS skins each, and an account's collection is the skins it holds (an
 * opened box grants one through grant; the hidden box's fields come from HiddenBoxRoutes). Ids: book =
 * machine * 100 + n, skin = book * 100 + n.
 */
public class IllustrateRoutes {

    /** Books per machine and skins per book. */
    public static final int BOOKS = 2;
    public static final int SKINS = 9;
    public static final String NO_BOOK = "图鉴不存在";
    /** The place of the book's hidden skin (obtainKey no_obtain), won from its hidden box. */
    public static final int HIDDEN = 9;

    /** How each skin of a book is obtained, by its place in the book (obtainKey, obtainWay). */
    static final String[][] WAYS = {
            {"blind_box", "盲盒掉落"}, {"blind_box", "盲盒掉落"}, {"blind_box", "盲盒掉落"},
            {"must_obtain", "必得掉落"}, {"sign", "签到获得"}, {"clock_in", "打卡获得"},
            {"turntable", "转盘获得"}, {"blind_box", "盲盒掉落"}, {"no_obtain", "隐藏宝箱"}};

    static final Map<StandInServer.Account, Set<Integer>> SKINS_HELD =
            Collections.synchronizedMap(new WeakHashMap<StandInServer.Account, Set<Integer>>());

    /** Gives the account a skin, as opening a box does. */
    public static void grant(StandInServer.Account account, int skinId) {
        held(account).add(skinId);
    }

    /** The skins the account holds. */
    public static Set<Integer> held(StandInServer.Account account) {
        synchronized (SKINS_HELD) {
            Set<Integer> skins = SKINS_HELD.get(account);
            if (skins == null) {
                skins = Collections.synchronizedSet(new HashSet<Integer>());
                SKINS_HELD.put(account, skins);
            }
            return skins;
        }
    }

    /** The books of one machine (IllustrateListVo). */
    static List<Map<String, Object>> books(Map<String, Object> machine) {
        List<Map<String, Object>> books = new ArrayList<Map<String, Object>>();
        int machineId = (Integer) machine.get("id");
        for (int n = 1; n <= BOOKS; n++) {
            Map<String, Object> book = new LinkedHashMap<String, Object>();
            book.put("id", machineId * 100 + n);
            book.put("name", machine.get("name") + "·第" + n + "季");
            books.add(book);
        }
        return books;
    }

    static List<Map<String, Object>> books(StandInServer server, int machineId) {
        List<Map<String, Object>> books = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> machine : server.machines()) {
            if (machineId == 0 || machineId == (Integer) machine.get("id")) {
                books.addAll(books(machine));
            }
        }
        return books;
    }

    /** The account's collection of one book (AccountIllustrateVo), or null for an unknown book. */
    static Map<String, Object> collection(StandInServer server, StandInServer.Account account, int bookId) {
        Map<String, Object> book = null;
        for (Map<String, Object> b : books(server, 0)) {
            if ((Integer) b.get("id") == bookId) {
                book = b;
            }
        }
        if (book == null) {
            return null;
        }
        Set<Integer> held = held(account);
        List<Map<String, Object>> skins = new ArrayList<Map<String, Object>>();
        int finished = 0;
        for (int n = 1; n <= SKINS; n++) {
            int skinId = bookId * 100 + n;
            boolean obtained = held.contains(skinId);
            finished += obtained ? 1 : 0;
            Map<String, Object> skin = new LinkedHashMap<String, Object>();
            skin.put("name", book.get("name") + "·" + n + "号");
            skin.put("image", server.url("images/skin-" + skinId + ".png"));
            skin.put("isObtain", obtained ? 1 : 0);
            skin.put("isSpecial", 0);
            skin.put("progressNow", obtained ? 1 : 0);
            skin.put("totalProgress", 1);
            skin.put("obtainWay", WAYS[n - 1][1]);
            skin.put("obtainKey", WAYS[n - 1][0]);
            skins.add(skin);
        }
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("isExchange", 0);
        vo.put("finishBindBoxNum", finished);
        vo.put("totalBindBoxNum", SKINS);
        vo.put("accountIllustrateListVos", skins);
        vo.putAll(HiddenBoxRoutes.collection(account, bookId));
        return vo;
    }

    static int id(com.google.gson.JsonObject data) {
        return data != null && data.has("id") ? data.get("id").getAsInt() : 0;
    }

    static void install(StandInServer server) {
        server.routes.put("mapi/Illustrate/get_account_illustrate",
                (account, data, exchange) -> ok(books(server, 0)));
        server.routes.put("mapi/Illustrate/get_account_illustrate_by_machine", (account, data, exchange) -> {
            List<Map<String, Object>> books = books(server, id(data));
            return id(data) <= 0 || books.isEmpty() ? error(1, NO_BOOK) : ok(books);
        });
        server.routes.put("mapi/Illustrate/get_account_illustrate_list_v2", (account, data, exchange) -> {
            Map<String, Object> collection = collection(server, account, id(data));
            return collection == null ? error(1, NO_BOOK) : ok(collection);
        });
    }
}

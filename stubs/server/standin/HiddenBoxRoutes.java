package standin;

import static standin.StandInServer.error;
import static standin.StandInServer.ok;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The stand-in server's paths for the hidden box (翻牌, blindbox/*_hide_box*). A book's hidden box
 * opens once the account holds every skin of the book but its hidden one (IllustrateRoutes.HIDDEN):
 * the account's state goes from 1 (not activated) to 2 (the tip to show) when the app asks for it,
 * and to 3 (activated) when the app closes the push. Each book then has a round of BOXES boxes, one
 * of them holding the hidden skin: an open (OPENS a day) reveals one box and grants the skin if it
 * was there; once RESET_AT boxes or fewer are left closed, the round may be refreshed.
 */
public class HiddenBoxRoutes {

    /** AccountHideBoxVo.openHideBoxStatus. */
    public static final int INACTIVE = 1;
    public static final int TIP = 2;
    public static final int ACTIVE = 3;
    /** Boxes in a round, opens a day, closed boxes at which a round may be refreshed. */
    public static final int BOXES = 9;
    public static final int OPENS = 3;
    public static final int RESET_AT = 2;
    public static final String LIMITED = "今日开启次数已用完";
    static final Random RANDOM = new Random();

    /** One book's round: which boxes are open, and the order (1-based) of the hidden skin's box. */
    public static class Round {
        public final boolean[] opened = new boolean[BOXES];
        public int hidden;

        Round() {
            reset();
        }

        void reset() {
            Arrays.fill(opened, false);
            hidden = 1 + RANDOM.nextInt(BOXES);
        }

        int closed() {
            int closed = 0;
            for (boolean open : opened) {
                closed += open ? 0 : 1;
            }
            return closed;
        }
    }

    /** One account's hidden box: its status, today's opens and each book's round. */
    public static class State {
        public int status = INACTIVE;
        public int opens;
        LocalDate day = LocalDate.now();
        public final Map<Integer, Round> rounds = new HashMap<Integer, Round>();

        public Round round(int book) {
            return rounds.computeIfAbsent(book, b -> new Round());
        }
    }

    static final Map<StandInServer.Account, State> STATES =
            Collections.synchronizedMap(new WeakHashMap<StandInServer.Account, State>());

    public static State state(StandInServer.Account account) {
        State state = STATES.computeIfAbsent(account, a -> new State());
        if (!LocalDate.now().equals(state.day)) {
            state.day = LocalDate.now();
            state.opens = 0;
        }
        return state;
    }

    /** Whether the book's hidden box is open to the account: all its other skins held, not the hidden one. */
    static boolean qualifies(StandInServer.Account account, int book) {
        Set<Integer> held = IllustrateRoutes.held(account);
        for (int n = 1; n <= IllustrateRoutes.SKINS; n++) {
            if (held.contains(book * 100 + n) != (n != IllustrateRoutes.HIDDEN)) {
                return false;
            }
        }
        return true;
    }

    /** The hidden-box fields of a book's collection (AccountIllustrateVo). */
    static Map<String, Object> collection(StandInServer.Account account, int book) {
        boolean open = state(account).status == ACTIVE && qualifies(account, book);
        List<Map<String, Object>> boxes = new ArrayList<Map<String, Object>>();
        Round round = open ? state(account).round(book) : null;
        for (int order = 1; open && order <= BOXES; order++) {
            boxes.add(box(order, round.opened[order - 1]));
        }
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("isOpenHideBox", open ? 1 : 0);
        vo.put("hideBoxShow", open ? 100 / Math.max(1, round.closed()) : 0);
        vo.put("hideBoxShowMin", RESET_AT);
        vo.put("hideBoxShowMax", 3);
        vo.put("accountHideBoxListVo", boxes);
        return vo;
    }

    /** AccountHideBoxListVo. */
    static Map<String, Object> box(int order, boolean open) {
        Map<String, Object> box = new LinkedHashMap<String, Object>();
        box.put("isOpen", open ? 1 : 0);
        box.put("order", order);
        return box;
    }

    static int order(JsonObject data) {
        return data != null && data.has("order") ? data.get("order").getAsInt() : 0;
    }

    static boolean known(StandInServer server, int book) {
        return IllustrateRoutes.books(server, 0).stream().anyMatch(b -> (Integer) b.get("id") == book);
    }

    static void install(StandInServer server) {
        server.routes.put("mapi/blindbox/get_account_hide_box", (account, data, exchange) -> {
            State state = state(account);
            if (state.status == INACTIVE && IllustrateRoutes.books(server, 0).stream()
                    .anyMatch(b -> qualifies(account, (Integer) b.get("id")))) {
                state.status = TIP;
            }
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("openHideBoxStatus", state.status);
            vo.put("openHideBoxNumNow", state.opens);
            vo.put("totalOpenHideBoxNum", OPENS);
            return ok(vo);
        });
        server.routes.put("mapi/blindbox/close_hide_box_push", (account, data, exchange) -> {
            State state = state(account);
            if (state.status == TIP) {
                state.status = ACTIVE;
            }
            return ok(null);
        });
        server.routes.put("mapi/blindbox/open_hide_box", (account, data, exchange) -> {
            State state = state(account);
            int book = IllustrateRoutes.id(data);
            int order = order(data);
            if (state.status != ACTIVE || !known(server, book) || !qualifies(account, book)) {
                return error(1, "隐藏宝箱未开启");
            }
            if (state.opens >= OPENS) {
                return error(1, LIMITED);
            }
            Round round = state.round(book);
            if (order < 1 || order > BOXES || round.opened[order - 1]) {
                return error(1001, "参数错误");
            }
            state.opens++;
            round.opened[order - 1] = true;
            boolean found = order == round.hidden;
            if (found) {
                IllustrateRoutes.grant(account, book * 100 + IllustrateRoutes.HIDDEN);
            }
            return ok(box(order, found));
        });
        server.routes.put("mapi/blindbox/refresh_hide_box", (account, data, exchange) -> {
            State state = state(account);
            int book = IllustrateRoutes.id(data);
            if (state.status != ACTIVE || !known(server, book)) {
                return error(1, "隐藏宝箱未开启");
            }
            Round round = state.round(book);
            if (round.closed() > RESET_AT) {
                return error(1, "还有未开启的盒子");
            }
            round.reset();
            return ok(null);
        });
    }
}

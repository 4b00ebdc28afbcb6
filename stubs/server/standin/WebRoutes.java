package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in server's paths for the web pages and the debug screens: the lucky-cat page
 * (h5/lucky_cat.html, whose script calls the app's JsApi through window._dsbridge), named by the
 * global info's luckCatH5Url; the lucky-cat statistics (lucky_cat/statistics: type 1 the app's
 * entry opened, 2 the page shown, 3 a resource site), kept per account; the account's lucky-cat
 * activity (lucky_cat/info: running for luckyCatTime from the account's first ask, then ended);
 * and the gift catalogue the
 * demo list pages through (gift/get_gift_list, by the request's pageQueryReq).
 */
public class WebRoutes {

    static final Map<StandInServer, WebRoutes> OF_SERVER = new WeakHashMap<StandInServer, WebRoutes>();
    static final String[] GIFTS = {"萌宠盲盒皮肤", "星空盲盒皮肤", "美食盲盒皮肤", "50金币", "100金币", "招财猫挂件"};

    /** How long an account's lucky-cat activity runs, in ms (the operator's setting). */
    public long luckyCatTime = 2 * 60 * 60 * 1000L;

    final StandInServer server;
    /** When each account's lucky-cat activity ends. */
    final Map<StandInServer.Account, Long> luckyCatEnds = new HashMap<StandInServer.Account, Long>();
    /** The statistics types each account reported, in order. */
    final Map<StandInServer.Account, List<Integer>> statistics = new HashMap<StandInServer.Account, List<Integer>>();
    /** The gifts, in the field names a gift row would read. */
    final List<Map<String, Object>> gifts = new ArrayList<Map<String, Object>>();

    WebRoutes(StandInServer server) {
        this.server = server;
        for (int i = 0; i < 23; i++) {
            Map<String, Object> gift = new LinkedHashMap<String, Object>();
            gift.put("id", i + 1);
            gift.put("name", GIFTS[i % GIFTS.length]);
            gift.put("picture", server.url("images/gift-" + (i + 1) + ".png"));
            gifts.add(gift);
        }
    }

    static void install(StandInServer server) {
        WebRoutes routes = new WebRoutes(server);
        OF_SERVER.put(server, routes);
        server.routes.put("mapi/lucky_cat/statistics", routes::statistics);
        server.routes.put("mapi/gift/get_gift_list", routes::giftPage);
        server.routes.put("mapi/lucky_cat/info", routes::luckyCat);
        server.http.createContext("/h5/", routes::page);
    }

    /** The web routes of that server. */
    public static WebRoutes of(StandInServer server) {
        return OF_SERVER.get(server);
    }

    /** The lucky-cat statistics types the account has reported. */
    public synchronized List<Integer> statistics(StandInServer.Account account) {
        List<Integer> types = statistics.get(account);
        return types == null ? new ArrayList<Integer>() : new ArrayList<Integer>(types);
    }

    synchronized StandInServer.Answer statistics(StandInServer.Account account, JsonObject data, StandInServer.Exchange exchange) {
        int type = data.has("type") ? data.get("type").getAsInt() : 0;
        if (type < 1 || type > 3) {
            return StandInServer.error(1001, "参数错误");
        }
        statistics.computeIfAbsent(account, a -> new ArrayList<Integer>()).add(type);
        return StandInServer.ok(null);
    }

    synchronized StandInServer.Answer luckyCat(StandInServer.Account account, JsonObject data, StandInServer.Exchange exchange) {
        long end = luckyCatEnds.computeIfAbsent(account, a -> System.currentTimeMillis() + luckyCatTime);
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("status", System.currentTimeMillis() < end ? 2 : 3);
        info.put("endTime", end);
        info.put("joinNumLimit", 10);
        info.put("joinNumNow", statistics(account).size());
        info.put("moneyNum", account.moneyNum);
        return StandInServer.ok(info);
    }

    synchronized StandInServer.Answer giftPage(StandInServer.Account account, JsonObject data, StandInServer.Exchange exchange) {
        return StandInServer.page(exchange, gifts);
    }

    /**
     * The lucky-cat page. Its script calls the app through window._dsbridge.call(method, argJson)
     * with a callback named in argJson's _dscbstub: getUserInfo shows who plays, getHeader signs the
     * page's own report (statistics type 2, with the user's token), the button plays a rewarded
     * video (watchAdVideo) and the close link leaves the page (pop).
     */
    void page(HttpExchange http) throws IOException {
        StandInServer.Exchange exchange = new StandInServer.Exchange();
        exchange.method = http.getRequestMethod();
        exchange.path = http.getRequestURI().getPath().replaceAll("^/+", "");
        server.received.add(exchange);
        byte[] html = exchange.path.equals("h5/lucky_cat.html") ? LUCKY_CAT.getBytes(StandardCharsets.UTF_8) : null;
        if (html == null) {
            http.sendResponseHeaders(404, -1);
            http.close();
            return;
        }
        http.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        http.sendResponseHeaders(200, html.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(html);
        }
    }

    static final String LUCKY_CAT = "<!DOCTYPE html>\n"
            + "<html><head><meta charset=\"utf-8\"><title>招财猫</title></head>\n"
            + "<body>\n"
            + "<p id=\"user\"></p>\n"
            + "<button id=\"video\">看视频领金币</button>\n"
            + "<p id=\"result\"></p>\n"
            + "<a id=\"close\" href=\"#\">关闭</a>\n"
            + "<script>\n"
            + "var calls = 0;\n"
            + "function call(method, data, done) {\n"
            + "  var name = 'dscb' + (calls++);\n"
            + "  window[name] = done;\n"
            + "  window._dsbridge.call(method, JSON.stringify({data: data, _dscbstub: name}));\n"
            + "}\n"
            + "call('getUserInfo', null, function (r) {\n"
            + "  var user = r.data.user;\n"
            + "  document.getElementById('user').textContent = user.nickname + '：' + user.moneyNum + '金币';\n"
            + "  call('getHeader', null, function (h) {\n"
            + "    fetch('/mapi/lucky_cat/statistics', {method: 'POST', headers: h.data,\n"
            + "      body: JSON.stringify({token: user.token, data: {type: 2}})});\n"
            + "  });\n"
            + "});\n"
            + "document.getElementById('video').onclick = function () {\n"
            + "  call('watchAdVideo', {adKey: 'sp020'}, function (r) {\n"
            + "    document.getElementById('result').textContent = r.code === 0 ? '领取成功' : '视频未看完';\n"
            + "  });\n"
            + "};\n"
            + "document.getElementById('close').onclick = function () { call('pop', null, function () {}); };\n"
            + "</script>\n"
            + "</body></html>\n";
}

/*
 * Serves the app's HTTP calls on a free loopback port. handle collapses the path's slashes,
 * records each request in received and answers images/ paths with a generated PNG. Any other path
 * goes to answer, which runs under the server's lock; its result is wrapped in a JSON envelope of
 * code, msg and, when present, data. answer rejects a request whose sign header does not match the
 * MD5 of its headers, then looks the path up first in open and then in routes. Open routes run
 * without an account, and on success they set the device account's token cookie unless that
 * account is logged out. routes need a logged-in account, found by the token cookie or by a token
 * field in the body. An unknown path gives code 404, and a missing or logged-out account gives
 * 1011. Accounts are kept by device id and by token, and the route classes installed in the
 * constructor add or wrap entries in open and routes.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's servers (https://api.example, https://api.server.example and
 * https://api.service.example), on 127.0.0.1 at a free port. It keeps a small state per account
 * and answers each path the app calls in the envelope the app reads: {"code":0,"msg":"","data":..}
 * on success, {"code":N,"msg":".."} on failure (1011: not logged in). An account is created by
 * session/register_login for the deviceId header and identified by its "token" cookie.
 */
public class StandInServer {

    /** One account's state. */
    public static class Account {
        public final String token = UUID.randomUUID().toString().replace("-", "");
        public final String deviceId;
        public final String accountCode;
        public String nickname;
        public long moneyNum = 100;
        public long activityNum;
        public boolean loggedOut;
        /** Cancelled by session/logout_account: registering again finds it so until bound again. */
        public boolean cancelled;
        public String wechatCode;
        public String inviterCode;
        public String lastStartup;
        /** The videoType of each watched video the app reported. */
        public final List<Integer> videosWatched = new ArrayList<Integer>();

        Account(String deviceId, int number) {
            this.deviceId = deviceId;
            this.accountCode = "A" + (10000 + number);
            this.nickname = "盒友" + number;
        }
    }

    /** A request as the server received it. */
    public static class Exchange {
        public String method;
        public String path;
        public String query;
        public Map<String, String> headers = new HashMap<String, String>();
        public String body;
    }

    /** An answer: the envelope's data, or an error code with its message. */
    public static class Answer {
        final Object data;
        final int code;
        final String msg;

        Answer(Object data, int code, String msg) {
            this.data = data;
            this.code = code;
            this.msg = msg;
        }
    }

    /** The work behind one path. */
    public interface Route {
        Answer answer(Account account, JsonObject data, Exchange exchange);
    }

    public final HttpServer http;
    public final Gson gson = new Gson();
    public final Map<String, Account> accountsByToken = new HashMap<String, Account>();
    public final Map<String, Account> accountsByDevice = new HashMap<String, Account>();
    public final List<Exchange> received = new CopyOnWriteArrayList<Exchange>();
    /** Paths that answer without a logged-in account. */
    public final Map<String, Route> open = new LinkedHashMap<String, Route>();
    /** Paths that need the account of the request's token. */
    public final Map<String, Route> routes = new LinkedHashMap<String, Route>();
    /**
     * The ad policy: the network (leagueType) that serves each ad type (1 splash, 2 banner,
     * 3 feed, 4 full-screen video, 5 reward video, 6 interstitial). 1 is Pangle.
     */
    public final Map<Integer, Integer> adLeagues = new HashMap<Integer, Integer>();
    /** The ad type of each slot prefix the app asks for. */
    static final Map<String, Integer> AD_KEY_TYPES = new HashMap<String, Integer>();

    static {
        AD_KEY_TYPES.put("kp", 1);
        AD_KEY_TYPES.put("tp", 3);
        AD_KEY_TYPES.put("sp", 5);
        AD_KEY_TYPES.put("cp", 6);
    }

    public StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        open.put("mapi/session/register_login", this::registerLogin);
        open.put("mapi/session/login", this::login);
        open.put("mapi/global/get_global_info", (account, data, exchange) -> ok(globalInfo()));
        routes.put("mapi/userinfo/get_use_info", (account, data, exchange) -> ok(user(account)));
        routes.put("mapi/userinfo/get_use_red_info", (account, data, exchange) -> ok(redInfo(account)));
        open.put("mapi/session/binding", this::binding);
        routes.put("mapi/session/logout", (account, data, exchange) -> {
            account.loggedOut = true;
            return ok(null);
        });
        routes.put("mapi/session/logout_account", (account, data, exchange) -> {
            account.cancelled = true;
            account.loggedOut = true;
            account.wechatCode = null;
            return ok(null);
        });
        routes.put("mapi/session/sendShearPlateMsg", (account, data, exchange) -> {
            account.inviterCode = data.has("msg") ? data.get("msg").getAsString() : null;
            return ok(null);
        });
        routes.put("mapi/global/record_last_startup_time", (account, data, exchange) -> {
            account.lastStartup = data.toString();
            return ok(null);
        });
        open.put("api/global/get_global_info", (account, data, exchange) -> ok(businessInfo()));
        open.put("api/collect_visit_log", (account, data, exchange) -> ok(null));
        routes.put("mapi/Illustrate/get_machine_info", (account, data, exchange) -> ok(machines()));
        routes.put("mapi/blindbox/get_round_list", (account, data, exchange) -> ok(rounds()));
        routes.put("mapi/common/watch_video", (account, data, exchange) -> {
            account.videosWatched.add(data.has("videoType") ? data.get("videoType").getAsInt() : 0);
            return ok(null);
        });
        TurntableRoutes.install(this);
        DebrisRoutes.install(this);
        InviteRoutes.install(this);
        ShowOrderRoutes.install(this);
        TreasureRoutes.install(this);
        ClockInRoutes.install(this);
        SignTaskRoutes.install(this);
        YoyoRoutes.install(this);
        AccountRoutes.install(this);
        WebRoutes.install(this);
        BoxRoutes.install(this);
        IllustrateRoutes.install(this);
        MineRoutes.install(this);
        HiddenBoxRoutes.install(this);
        open.put("api/get_channel_info", (account, data, exchange) -> ok(channelInfo()));
        open.put("api/policy_advert_detail_v1", (account, data, exchange) -> adPolicy(query(exchange)));
        open.put("api/operate_policy_log", (account, data, exchange) -> policyLog(parse(exchange.body)));
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** An address the app can load, such as an image of this server. */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + path;
    }

    public static Answer ok(Object data) {
        return new Answer(data, 0, "");
    }

    public static Answer error(int code, String msg) {
        return new Answer(null, code, msg);
    }

    void handle(HttpExchange http) throws IOException {
        Exchange exchange = new Exchange();
        exchange.method = http.getRequestMethod();
        // Paths such as "//mapi/task/do_task" lose their extra slashes.
        // Taken from the raw request target: a path starting "//" would otherwise read as a host.
        String target = http.getRequestURI().toString();
        int question = target.indexOf('?');
        exchange.path = (question < 0 ? target : target.substring(0, question)).replaceAll("^/+", "").replaceAll("/+", "/");
        exchange.query = question < 0 ? null : target.substring(question + 1);
        for (Map.Entry<String, List<String>> header : http.getRequestHeaders().entrySet()) {
            exchange.headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue().get(0));
        }
        exchange.body = read(http.getRequestBody());
        received.add(exchange);
        if (exchange.path.startsWith("images/")) {
            image(http, exchange.path);
            return;
        }

        Answer answer;
        synchronized (this) {
            answer = answer(exchange, http);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", answer.code);
        envelope.addProperty("msg", answer.msg);
        if (answer.data != null) {
            envelope.add("data", gson.toJsonTree(answer.data));
        }
        byte[] bytes = envelope.toString().getBytes(StandardCharsets.UTF_8);
        SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        http.getResponseHeaders().set("Date", date.format(new Date()));
        http.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        http.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The server's pictures (avatars, prizes, posters): a plain square in a colour of its name. */
    void image(HttpExchange http, String path) throws IOException {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x808080 | (path.hashCode() & 0x7F7F7F)));
        graphics.fillRect(0, 0, 200, 200);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        http.getResponseHeaders().set("Content-Type", "image/png");
        http.sendResponseHeaders(200, png.size());
        try (OutputStream out = http.getResponseBody()) {
            png.writeTo(out);
        }
    }

    Answer answer(Exchange exchange, HttpExchange http) {
        String sign = exchange.headers.get("sign");
        if (sign != null && !sign.equals(sign(exchange.headers.get("clienttype"),
                exchange.headers.get("deviceid"), exchange.headers.get("ts")))) {
            return error(1002, "签名错误");
        }
        JsonObject body = parse(exchange.body);
        JsonObject data = body.has("data") && body.get("data").isJsonObject()
                ? body.getAsJsonObject("data") : new JsonObject();
        Account account = accountOf(exchange, body);
        Route open = this.open.get(exchange.path);
        if (open != null) {
            Answer answer = open.answer(account, data, exchange);
            Account now = accountsByDevice.get(exchange.headers.get("deviceid"));
            if (answer.code == 0 && now != null && !now.loggedOut) {
                http.getResponseHeaders().add("Set-Cookie", "token=" + now.token + "; Path=/");
            }
            return answer;
        }
        Route route = routes.get(exchange.path);
        if (route == null) {
            return error(404, "未知接口: " + exchange.path);
        }
        if (account == null || account.loggedOut) {
            return error(1011, "您未登录或登录过期，请重新登录");
        }
        return route.answer(account, data, exchange);
    }

    /** The account of the request's token cookie, or of a "token" field in its JSON body. */
    Account accountOf(Exchange exchange, JsonObject body) {
        String cookies = exchange.headers.get("cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";\\s*")) {
                if (cookie.startsWith("token=")) {
                    return accountsByToken.get(cookie.substring("token=".length()));
                }
            }
        }
        return body.has("token") ? accountsByToken.get(body.get("token").getAsString()) : null;
    }

    Answer registerLogin(Account account, JsonObject data, Exchange exchange) {
        String deviceId = exchange.headers.get("deviceid");
        if (deviceId == null || deviceId.isEmpty()) {
            return error(1001, "缺少设备标识");
        }
        Account known = accountsByDevice.get(deviceId);
        if (known == null) {
            known = new Account(deviceId, accountsByDevice.size() + 1);
            accountsByDevice.put(deviceId, known);
            accountsByToken.put(known.token, known);
        }
        Map<String, Object> user = user(known);
        user.put("isRegister", known == account ? 0 : 1);
        return ok(user);
    }

    Answer login(Account account, JsonObject data, Exchange exchange) {
        Account known = accountsByDevice.get(exchange.headers.get("deviceid"));
        if (known == null) {
            return error(1001, "账号不存在，请先注册");
        }
        known.loggedOut = false;
        return ok(null);
    }

    /** Binds the WeChat user of the authorization code to the device's account, which logs it in. */
    Answer binding(Account account, JsonObject data, Exchange exchange) {
        Account known = accountsByDevice.get(exchange.headers.get("deviceid"));
        String code = data.has("code") ? data.get("code").getAsString() : "";
        if (known == null) {
            return error(1001, "账号不存在，请先注册");
        }
        if (code.isEmpty()) {
            return error(1001, "微信授权失败");
        }
        known.wechatCode = code;
        known.cancelled = false;
        known.loggedOut = false;
        return ok(null);
    }

    public Map<String, Object> user(Account account) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("token", account.token);
        user.put("accountCode", account.accountCode);
        user.put("accountId", account.accountCode);
        user.put("exclusiveInviteCode", "I" + account.accountCode.substring(1));
        user.put("nickname", account.nickname);
        user.put("headAvatar", url("images/avatar.png"));
        user.put("moneyNum", account.moneyNum);
        user.put("activityNum", account.activityNum);
        user.put("isBindingTelephone", 0);
        user.put("isLogout", account.loggedOut ? 1 : 0);
        user.put("isOnceLogout", account.cancelled ? 1 : 0);
        user.put("isPassNewcomerBenefit", SignTaskRoutes.state(account).newcomerBenefit != null ? 1 : 0);
        user.put("isBindingWechatAccount", account.wechatCode != null ? 1 : 0);
        user.put("registerTime", "2022-04-21 12:00:00");
        user.put("lastMachineId", BoxRoutes.state(account).lastMachineId);
        return user;
    }

    /** The red dots: a task reward to claim, a free turntable spin left today, an unread reply of the service. */
    Map<String, Object> redInfo(Account account) {
        Map<String, Object> red = new LinkedHashMap<String, Object>();
        red.put("isTaskRed", SignTaskRoutes.hasRewardToClaim(this, account) ? 1 : 0);
        red.put("isTreasurePush", 0);
        red.put("isTurntableRed", TurntableRoutes.today(account).free < TurntableRoutes.FREE_SPINS ? 1 : 0);
        red.put("isFeedBackRed", MineRoutes.hasUnreadReply(account) ? 1 : 0);
        return red;
    }

    Map<String, Object> globalInfo() {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("illustratedDescription", "集齐图鉴中的盲盒可领取奖励");
        info.put("invitePictureUrl", url("images/invite.png"));
        info.put("inviteH5Url", url("h5"));
        info.put("luckCatH5Url", url("h5/lucky_cat.html"));
        info.put("isOpenLuckyCat", 1);
        info.put("lootEntrance", 0);
        info.put("treasureDescription", "参与夺宝，开奖后公布结果");
        info.put("yoyoCompoundVideoNum", 1);
        info.put("yoyoJoinVideoNum", 1);
        info.put("yoyoSpeedStart", 1);
        info.put("yoyoSpeedEnd", 3);
        return info;
    }

    /** The version the app store holds; above the app's versionCode, the app offers the update. */
    public int latestVersion = 57;
    public boolean forceUpdate;

    Map<String, Object> businessInfo() {
        Map<String, Object> version = new LinkedHashMap<String, Object>();
        version.put("version", latestVersion);
        version.put("url", url("apk/boxfun-" + latestVersion + ".apk"));
        version.put("needForceUpdate", forceUpdate ? 1 : 0);
        version.put("versionDesc", "修复了一些问题");
        Map<String, Object> invite = new LinkedHashMap<String, Object>();
        invite.put("activatedCount", 0);
        invite.put("activationConditionCount", 3);
        invite.put("isNeedActivation", 1);
        invite.put("reward", 100);
        invite.put("rule", "邀请好友注册，好友完成任务后双方得奖励");
        invite.put("shareImg", url("images/invite.png"));
        invite.put("shareUrl", url("h5"));
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("h5UrlMap", new LinkedHashMap<String, String>());
        info.put("inviteFriendSettingVo", invite);
        info.put("resourceSiteListVoList", new ArrayList<Object>());
        info.put("versionInfo", version);
        return info;
    }

    List<Map<String, Object>> machines() {
        List<Map<String, Object>> machines = new ArrayList<Map<String, Object>>();
        String[] names = {"萌宠盲盒机", "星空盲盒机", "美食盲盒机"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> machine = new LinkedHashMap<String, Object>();
            machine.put("id", i + 1);
            machine.put("name", names[i]);
            machines.add(machine);
        }
        return machines;
    }

    /** The latest openings of all accounts, newest first, as the round marquee shows them. */
    public final List<String> roundLog = Collections.synchronizedList(new ArrayList<String>());

    List<Map<String, Object>> rounds() {
        List<Map<String, Object>> rounds = new ArrayList<Map<String, Object>>();
        for (String round : roundLog) {
            rounds.add(Collections.singletonMap("roundData", (Object) round));
        }
        return rounds;
    }

    Map<String, Object> channelInfo() {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("channelCode", "default");
        info.put("channelName", "default");
        info.put("adChannelSchemeId", 1);
        info.put("adPolicyId", "P1");
        info.put("adKeyList", new ArrayList<Object>());
        info.put("excitationSwitch", 1);
        return info;
    }

    /**
     * The flow for the slot asked: the ad type from the query, else from the adKey's prefix, served
     * by the network the policy names, in one price tier.
     */
    Answer adPolicy(Map<String, String> query) {
        String adKey = query.get("adKey");
        Integer adType = query.containsKey("adType") ? Integer.valueOf(query.get("adType"))
                : adKey == null || adKey.length() < 2 ? null : AD_KEY_TYPES.get(adKey.substring(0, 2));
        if (adType == null) {
            return error(1003, "未知广告位: " + adKey);
        }
        int league = adLeagues.containsKey(adType) ? adLeagues.get(adType) : 1;
        String codeId = league + "0" + adType + "0" + (adKey == null ? "" : adKey.replaceAll("\\D", ""));
        Map<String, Object> tier = new LinkedHashMap<String, Object>();
        tier.put("adType", adType);
        tier.put("leagueType", league);
        tier.put("leagueCodeId", codeId);
        tier.put("weight", 1);
        tier.put("price", "10");
        Map<String, Object> flow = new LinkedHashMap<String, Object>();
        flow.put("policyId", "P1");
        flow.put("adType", adType);
        flow.put("leagueType", league);
        flow.put("leagueCodeId", codeId);
        flow.put("priceDetailDtoList", Collections.singletonList(tier));
        return ok(flow);
    }

    /** Records an ad action (6: loaded, which gets the uuid the later actions carry). */
    Answer policyLog(JsonObject log) {
        if (!log.has("action") || !log.has("leagueCodeId")) {
            return error(1001, "参数错误");
        }
        Map<String, Object> flow = new LinkedHashMap<String, Object>();
        flow.put("uuid", UUID.randomUUID().toString());
        return ok(flow);
    }

    static Map<String, String> query(Exchange exchange) {
        Map<String, String> query = new HashMap<String, String>();
        if (exchange.query != null) {
            for (String pair : exchange.query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return query;
    }

    /** The upper-case MD5 of "clientType=..&deviceId=..&ts=..", as the app signs. */
    static String sign(String clientType, String deviceId, String ts) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(("clientType=" + clientType + "&deviceId="
                    + deviceId + "&ts=" + ts).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page of items that the request body's pageQueryReq asks for (page from 1, pageSize), as PageResponseModel. */
    static Answer page(Exchange exchange, List<?> items) {
        JsonObject body = parse(exchange.body);
        JsonObject query = body.has("pageQueryReq") && body.get("pageQueryReq").isJsonObject()
                ? body.getAsJsonObject("pageQueryReq") : null;
        if (query == null || !query.has("page") || !query.has("pageSize")
                || query.get("page").getAsInt() < 1 || query.get("pageSize").getAsInt() < 1) {
            return error(1001, "参数错误");
        }
        int size = query.get("pageSize").getAsInt();
        int from = (int) Math.min((long) (query.get("page").getAsInt() - 1) * size, items.size());
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("list", new ArrayList<Object>(items.subList(from, Math.min(from + size, items.size()))));
        return ok(page);
    }

    static JsonObject parse(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}

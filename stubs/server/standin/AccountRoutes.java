package standin;

import static standin.StandInServer.error;
import static standin.StandInServer.ok;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * The stand-in server's paths for the account screens and feedback (userinfo/edit_info, valid/get_sms_code, session/sms_bind_telphone, third/oauth, file/upload, common/add_feedback).
 * Each account keeps its bound phone, its bound WeChat openid, the SMS last sent for it and its
 * feedback; uploaded files are kept and served back under "uploads/".
 */
public class AccountRoutes {

    /** One feedback as the server received it. */
    public static class Feedback {
        public final String content;
        public final List<String> images;

        Feedback(String content, List<String> images) {
            this.content = content;
            this.images = images;
        }
    }

    /** One account's phone, WeChat and feedback state. */
    public static class State {
        public String phone;
        public String openid;
        /** The last SMS sent for the account as the phone shows it, its phone and its code. */
        public String sms;
        String smsPhone;
        String smsCode;
        public final List<Feedback> feedback = new ArrayList<Feedback>();
    }

    static final Map<StandInServer.Account, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());
    static final Random RANDOM = new Random();
    /** The raw body of the upload being answered: the server reads bodies as text, which spoils a file's bytes. */
    static final ThreadLocal<byte[]> RAW = new ThreadLocal<byte[]>();

    public static State state(StandInServer.Account account) {
        return STATES.computeIfAbsent(account, a -> new State());
    }

    static void install(StandInServer server) {
        Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
        server.http.createContext("/mapi/file/upload", http -> {
            byte[] raw = http.getRequestBody().readAllBytes();
            RAW.set(raw);
            http.setStreams(new ByteArrayInputStream(raw), null);
            try {
                server.handle(http);
            } finally {
                RAW.remove();
            }
        });
        server.http.createContext("/uploads/", http -> {
            byte[] file = files.get(http.getRequestURI().getPath().substring("/uploads/".length()));
            http.getResponseHeaders().set("Content-Type", "image/jpeg");
            http.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = http.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
            }
        });
        StandInServer.Route user = server.routes.get("mapi/userinfo/get_use_info");
        server.routes.put("mapi/userinfo/get_use_info", (account, data, exchange) -> {
            StandInServer.Answer answer = user.answer(account, data, exchange);
            @SuppressWarnings("unchecked")
            Map<String, Object> dto = (Map<String, Object>) answer.data;
            dto.put("telephone", state(account).phone);
            dto.put("isBindingTelephone", state(account).phone == null ? 0 : 1);
            return answer;
        });
        server.routes.put("mapi/userinfo/edit_info", (account, data, exchange) -> editInfo(account, text(data, "nickname").trim()));
        server.routes.put("mapi/valid/get_sms_code", (account, data, exchange) -> smsCode(server, account, text(data, "phoneNum")));
        server.routes.put("mapi/session/sms_bind_telphone", (account, data, exchange) -> bindPhone(account, data));
        server.routes.put("mapi/third/oauth", (account, data, exchange) -> oauth(server, account, data));
        server.routes.put("mapi/file/upload", (account, data, exchange) -> upload(server, files, exchange));
        server.routes.put("mapi/common/add_feedback", (account, data, exchange) -> addFeedback(files, account, data));
    }

    static String text(JsonObject data, String key) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : "";
    }

    static StandInServer.Answer editInfo(StandInServer.Account account, String nickname) {
        if (nickname.isEmpty() || nickname.length() > 12) {
            return error(1001, "昵称须为1到12个字");
        }
        account.nickname = nickname;
        return ok(null);
    }

    /** Whether another account of this server holds what the test asks. */
    static boolean heldByOther(StandInServer server, StandInServer.Account account, Predicate<StandInServer.Account> holds) {
        return server.accountsByDevice.values().stream().anyMatch(other -> other != account && holds.test(other));
    }

    static StandInServer.Answer smsCode(StandInServer server, StandInServer.Account account, String phone) {
        if (!phone.matches("1\\d{10}")) {
            return error(1001, "手机号格式不正确");
        }
        if (heldByOther(server, account, other -> phone.equals(state(other).phone))) {
            return error(1001, "该手机号已绑定其他账号");
        }
        State state = state(account);
        state.smsPhone = phone;
        state.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
        state.sms = "【盒趣】您的验证码为" + state.smsCode + "，用于绑定手机号，5分钟内有效。";
        return ok(null);
    }

    static StandInServer.Answer bindPhone(StandInServer.Account account, JsonObject data) {
        State state = state(account);
        if (state.smsCode == null || !text(data, "phoneNum").equals(state.smsPhone) || !text(data, "smsCode").equals(state.smsCode)) {
            return error(1001, "验证码错误，请重新输入");
        }
        state.phone = state.smsPhone;
        state.smsCode = null;
        return ok(null);
    }

    /** Binds the WeChat user of the authorization code (its openid) to the account. */
    static StandInServer.Answer oauth(StandInServer server, StandInServer.Account account, JsonObject data) {
        String code = text(data, "code");
        if (!"1".equals(text(data, "thirdPlatId"))) {
            return error(1001, "不支持的登录方式");
        }
        if (code.isEmpty()) {
            return error(1001, "微信授权失败");
        }
        String openid = "openid-" + code;
        if (heldByOther(server, account, other -> other.wechatCode != null && openid.equals(state(other).openid))) {
            return error(1001, "该微信已绑定其他账号");
        }
        state(account).openid = openid;
        account.wechatCode = code;
        return ok(server.user(account));
    }

    /** Keeps the files of the parts named by androidFileKey; answers their addresses, after any "url" given. */
    static StandInServer.Answer upload(StandInServer server, Map<String, byte[]> files, StandInServer.Exchange exchange) {
        String type = String.valueOf(exchange.headers.get("content-type"));
        if (RAW.get() == null || !type.contains("boundary=")) {
            return error(1001, "请以表单上传文件");
        }
        String body = new String(RAW.get(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<String, String>();
        Map<String, List<byte[]>> parts = new HashMap<String, List<byte[]>>();
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String disposition = part.substring(0, head);
            String name = disposition.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            String content = part.substring(head + 4, part.length() - 2);
            if (disposition.contains("filename=")) {
                parts.computeIfAbsent(name, n -> new ArrayList<byte[]>()).add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name, content);
            }
        }
        List<String> urls = new ArrayList<String>();
        if (fields.containsKey("url")) {
            urls.addAll(Arrays.asList(fields.get("url").split(",")));
        }
        for (byte[] file : parts.getOrDefault(fields.get("androidFileKey"), Collections.emptyList())) {
            String name = UUID.randomUUID() + ".jpg";
            files.put(name, file);
            urls.add(server.url("uploads/" + name));
        }
        return urls.isEmpty() ? error(1001, "请选择要上传的图片") : ok(String.join(",", urls));
    }

    static StandInServer.Answer addFeedback(Map<String, byte[]> files, StandInServer.Account account, JsonObject data) {
        String content = text(data, "content").trim();
        if (content.isEmpty()) {
            return error(1001, "请填写反馈内容");
        }
        List<String> images = new ArrayList<String>();
        for (String url : text(data, "images").split(",")) {
            if (url.isEmpty()) {
                continue;
            }
            if (!files.containsKey(url.substring(url.lastIndexOf('/') + 1))) {
                return error(1001, "图片不存在，请重新上传");
            }
            images.add(url);
        }
        state(account).feedback.add(new Feedback(content, images));
        return ok(null);
    }
}

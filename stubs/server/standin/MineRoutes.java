package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in server's parts for the Mine tab: in the business global info, the customer-service
 * page ("contact_customer" in h5UrlMap, h5/customer_service.html) and the Mine banner's resource
 * site (adSiteId 12, the invite screen); and the service's replies to each account, which keep the
 * feedback red dot on until the account opens that page.
 */
public class MineRoutes {

    /** The resource-site position of the Mine tab's banner. */
    public static final int BANNER_SITE = 12;

    /** One reply of the service to an account. */
    static class Reply {
        final String text;
        boolean read;

        Reply(String text) {
            this.text = text;
        }
    }

    static final Map<StandInServer.Account, List<Reply>> REPLIES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The service answers the account (its feedback, say): unread until the account opens the service page. */
    public static void reply(StandInServer.Account account, String text) {
        REPLIES.computeIfAbsent(account, a -> new ArrayList<Reply>()).add(new Reply(text));
    }

    /** Whether the account has a reply it has not read (the red info's isFeedBackRed). */
    static boolean hasUnreadReply(StandInServer.Account account) {
        return REPLIES.getOrDefault(account, Collections.emptyList()).stream().anyMatch(reply -> !reply.read);
    }

    @SuppressWarnings("unchecked")
    static void install(StandInServer server) {
        StandInServer.Route global = server.open.get("api/global/get_global_info");
        server.open.put("api/global/get_global_info", (account, data, exchange) -> {
            StandInServer.Answer answer = global.answer(account, data, exchange);
            Map<String, Object> info = (Map<String, Object>) answer.data;
            ((Map<String, String>) info.get("h5UrlMap")).put("contact_customer", server.url("h5/customer_service.html"));
            Map<String, Object> site = new LinkedHashMap<String, Object>();
            site.put("adSiteId", BANNER_SITE);
            site.put("id", "mine-invite");
            site.put("title", "邀请好友得金币");
            site.put("pic", server.url("images/banner_mine_invite.png"));
            site.put("openType", 1);
            site.put("h5Url", "app.function.invite_friend");
            ((List<Object>) info.get("resourceSiteListVoList")).add(site);
            return answer;
        });
        server.http.createContext("/h5/customer_service.html", http -> page(server, http));
    }

    /** The service page: the replies to the account of the request's token cookie, which are read from now on. */
    static void page(StandInServer server, HttpExchange http) throws IOException {
        StandInServer.Exchange exchange = new StandInServer.Exchange();
        exchange.method = http.getRequestMethod();
        exchange.path = "h5/customer_service.html";
        exchange.headers.put("cookie", http.getRequestHeaders().getFirst("Cookie"));
        server.received.add(exchange);
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>在线客服</title></head>\n<body>\n");
        synchronized (server) {
            StandInServer.Account account = server.accountOf(exchange, new JsonObject());
            for (Reply reply : account == null ? Collections.<Reply>emptyList() : REPLIES.getOrDefault(account, Collections.emptyList())) {
                reply.read = true;
                html.append("<p>").append(reply.text.replace("<", "&lt;")).append("</p>\n");
            }
        }
        byte[] bytes = html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
        http.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        http.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = http.getResponseBody()) {
            out.write(bytes);
        }
    }
}

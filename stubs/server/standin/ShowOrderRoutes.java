package standin;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in server's paths for show orders (prize/sun/single/page): the winners' posts the
 * server keeps, newest first. Only the latest 30 are shown, as the screen's rule says, a page at a
 * time by the request's pageQueryReq (page from 1, pageSize).
 */
public class ShowOrderRoutes {

    /** How many of the latest posts the server shows. */
    static final int SHOWN = 30;
    static final Map<StandInServer, ShowOrderRoutes> OF_SERVER = new WeakHashMap<StandInServer, ShowOrderRoutes>();

    final StandInServer server;
    /** The posts, newest first, in the field names of ShowOrderVo. */
    final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();

    ShowOrderRoutes(StandInServer server) {
        this.server = server;
    }

    static void install(StandInServer server) {
        ShowOrderRoutes routes = new ShowOrderRoutes(server);
        OF_SERVER.put(server, routes);
        routes.addShowOrder("盒友小林", "萌宠盲盒皮肤", "浙江省杭州市", "开了三个盒子就中了，开心！");
        routes.addShowOrder("幸运星", "星空盲盒皮肤", "广东省深圳市", "大转盘抽中的，谢谢官方");
        routes.addShowOrder("糖糖", "美食盲盒皮肤", "北京市朝阳区", "集卡集齐啦");
        server.routes.put("mapi/prize/sun/single/page", routes::page);
    }

    /** The show-order routes of that server. */
    public static ShowOrderRoutes of(StandInServer server) {
        return OF_SERVER.get(server);
    }

    /** Adds a winner's post, the newest. */
    public synchronized void addShowOrder(String nickname, String prizeName, String address, String content) {
        int id = orders.size() + 1;
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("id", id);
        order.put("nickname", nickname);
        order.put("headAvatar", server.url("images/avatar-" + id + ".png"));
        order.put("name", prizeName);
        order.put("address", address);
        order.put("decription", content);
        order.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        order.put("imageOne", server.url("images/show-" + id + "-1.png"));
        order.put("imageTwo", server.url("images/show-" + id + "-2.png"));
        order.put("imageThree", server.url("images/show-" + id + "-3.png"));
        orders.add(0, order);
    }

    synchronized StandInServer.Answer page(StandInServer.Account account, JsonObject data, StandInServer.Exchange exchange) {
        return StandInServer.page(exchange, orders.subList(0, Math.min(SHOWN, orders.size())));
    }
}

/*
 * Stand-in for the platform's server (pay and user centre), which is not rebuilt here. A small HTTP server
 * on this machine that answers each endpoint of src/main/assets/kp_net_setting.properties from
 * stubs/server/platform-data.json, and its pictures from stubs/server/img. Every payment answers unpaid
 * unless a test's own call set it to paid.
 */
package server;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.kaopu.supersdk.utils.DesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class PlatformServer {
    private static final String TAG = "PlatformServer";
    private static PlatformServer instance;
    private static boolean paid;

    private final HttpServer http;
    private final Properties setting = new Properties();
    private final JsonObject data;
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private int orderSeq;

    interface Handler {
        String handle(Request request) throws Exception;
    }

    static class Request {
        final String method;
        final Map<String, String> params = new LinkedHashMap<>();
        final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            parse(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        String get(String name) {
            return params.getOrDefault(name, "");
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** Starts the server once, on a free port of this machine, and points the app's setting at it. */
    public static synchronized PlatformServer start() throws IOException {
        if (instance == null) {
            instance = new PlatformServer();
        }
        System.setProperty("kp.server.address", "http://127.0.0.1:" + instance.http.getAddress().getPort());
        return instance;
    }

    /** Only a test calls this. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Data and setting are read from paths relative to the working directory, and the server binds
     * a free port on the loopback address, so only this machine reaches it, where the real
     * platform server is a remote service.
     */
    private PlatformServer() throws IOException {
        try (FileReader reader = new FileReader("stubs/server/platform-data.json", StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        try (FileInputStream in = new FileInputStream("src/main/assets/kp_net_setting.properties")) {
            setting.load(in);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("94", this::payConfig);
        route("95", this::createOrder);
        route("96", this::usableVouchers);
        route("68", this::coinBalance);
        route("103", this::orderRecharge);
        route("102", this::coinRecharge);
        route("104", this::payRecordPage);
        route("105", this::accountSafePage);
        route("111", request -> page("微信", "<p>请先安装微信客户端，再使用微信支付。</p>"));
        route("112", this::adverts);
        route("113", this::gifts);
        route("114", this::receiveGift);
        route("115", request -> envelope(slice(data.getAsJsonArray("games"), 0, Integer.parseInt(request.get("Count")))));
        route("116", this::activities);
        route("117", this::userVouchers);
        route("118", this::userInfo);
        route("119", this::unreadCount);
        route("106", this::accountPage);
        route("107", this::vipPage);
        route("108", request -> page("礼包中心", list(data.getAsJsonArray("gifts"), "name", "content")));
        route("109", request -> page("活动中心", list(data.getAsJsonArray("activities"), "title", "time")));
        route("121", request -> page("下载助手", "<p>助手应用可查看游戏、礼包和代金券。</p>"));
        http.createContext("/img/", PlatformServer::picture);
        http.start();
    }

    private void route(String key, Handler handler) {
        http.createContext(setting.getProperty(key), exchange -> {
            byte[] body;
            String type = "application/json";
            try {
                Request request = new Request(exchange);
                Log.d(TAG, request.method + " " + exchange.getRequestURI().getPath() + " " + request.params);
                String reply;
                synchronized (this) {
                    reply = handler.handle(request);
                }
                if (reply.startsWith("<")) {
                    type = "text/html";
                }
                body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
            } catch (Exception e) {
                Log.d(TAG, "error " + e);
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, body.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** A placeholder picture of stubs/server/img, or 404 for a name it doesn't hold. */
    private static void picture(HttpExchange exchange) throws IOException {
        File file = new File("stubs/server/img", new File(exchange.getRequestURI().getPath()).getName());
        Log.d(TAG, "GET " + exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- replies ----

    /** {"code","msg","data","sign"}; the sign covers the plain text of data. */
    private String envelope(int code, String msg, JsonElement payload, String plain) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", payload);
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest((code + msg + plain + setting.getProperty("sign_key")).getBytes(StandardCharsets.UTF_8));
        reply.addProperty("sign", String.format("%032x", new BigInteger(1, digest)));
        return reply.toString();
    }

    private String envelope(JsonElement payload) throws Exception {
        return envelope(1, "", payload, payload.toString());
    }

    /** {"Success","ErrorCode","ErrorMessage","Data"} of the user centre. */
    private static String uc(int errorCode, String message, JsonObject payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Success", errorCode == 0);
        reply.addProperty("ErrorCode", errorCode);
        reply.addProperty("ErrorMessage", message);
        reply.add("Data", payload);
        return reply.toString();
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }

    private JsonObject user(String ucuid) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("ucuid").getAsString().equals(ucuid)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject newOrder(String prefix, String ucuid, String amountFen) {
        JsonObject order = new JsonObject();
        String orderId = prefix + String.format("%08d", ++orderSeq);
        order.addProperty("orderid", orderId);
        order.addProperty("ucuid", ucuid);
        order.addProperty("amount", yuan(amountFen));
        order.addProperty("state", "未支付");
        orders.put(orderId, order);
        return order;
    }

    private static String yuan(String fen) {
        return new BigDecimal(fen.isEmpty() ? "0" : fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** The pay data of an online method: Alipay's order info (DES-UC) or WeChat's pairs. */
    private static String onlinePay(int type, String orderId, String amountFen) throws Exception {
        JsonObject result = new JsonObject();
        if (type == 5) {
            result.addProperty("PayData", DesUtil.encodeUC("out_trade_no=\"" + orderId + "\"&total_fee=\"" + yuan(amountFen) + "\""));
        } else if (type == 3) {
            result.addProperty("WechatData", "appId=kp_wx&mhtOrderNo=" + orderId + "&mhtOrderAmt=" + new BigDecimal(amountFen).longValue());
        } else {
            return uc(1002, "不支持的支付方式", null);
        }
        return uc(0, "", result);
    }

    // ---- endpoints ----

    private String payConfig(Request request) throws Exception {
        String plain = data.getAsJsonObject("payconfig").toString();
        return envelope(1, "", new JsonPrimitive(DesUtil.encode(plain)), plain);
    }

    private String createOrder(Request request) throws Exception {
        JsonObject order = newOrder("KP", "", new BigDecimal(request.get("amount")).movePointRight(2).toPlainString());
        order.addProperty("cporderid", request.get("orderid"));
        order.addProperty("gamename", request.get("gamename"));
        order.addProperty("pay", request.get("pay"));
        JsonObject reply = new JsonObject();
        reply.addProperty("orderid", order.get("orderid").getAsString());
        reply.addProperty("gameid", data.getAsJsonObject("game").get("gameid").getAsString());
        return envelope(reply);
    }

    private String usableVouchers(Request request) throws Exception {
        double price = Double.parseDouble(request.get("OrderPrice"));
        JsonArray usable = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("vouchers")) {
            JsonObject voucher = element.getAsJsonObject();
            if (voucher.get("ucuid").getAsString().equals(request.get("UserID")) && !voucher.get("used").getAsBoolean()
                    && voucher.get("minprice").getAsDouble() <= price) {
                usable.add(voucher);
            }
        }
        return envelope(slice(usable, Integer.parseInt(request.get("Page")) - 1, Integer.parseInt(request.get("PageSize"))));
    }

    private String coinBalance(Request request) {
        JsonObject user = user(request.header("Ucid"));
        if (user == null) {
            return uc(1001, "用户不存在", null);
        }
        JsonObject coin = new JsonObject();
        coin.addProperty("Coin", user.get("coin").getAsString());
        return uc(0, "", coin);
    }

    private String orderRecharge(Request request) throws Exception {
        if (request.method.equals("GET")) {
            return webPayPage(request, "订单支付");
        }
        JsonObject order = orders.get(request.get("OrderID"));
        JsonObject user = user(request.get("UserID"));
        if (order == null || user == null) {
            return uc(1003, "订单不存在", null);
        }
        order.addProperty("ucuid", request.get("UserID"));
        JsonObject charge = JsonParser.parseString(request.get("ChargeData")).getAsJsonObject();
        int type = charge.get("OnlinePayType").getAsInt();
        if (type != 0) {
            return onlinePay(type, order.get("orderid").getAsString(), charge.get("DirectAmount").getAsString());
        }
        // KP coin or voucher: paid only when a test set it so
        if (!paid) {
            return uc(2001, "支付未完成", null);
        }
        // Coins and vouchers change only in the JSON held in memory for this run and are never
        // written back to platform-data.json, so a restart restores every balance; the real server
        // keeps them in its own accounts.
        BigDecimal coins = charge.get("KPCoinNumber").getAsBigDecimal();
        BigDecimal balance = user.get("coin").getAsBigDecimal();
        if (coins.compareTo(balance) > 0) {
            return uc(2002, "靠谱币余额不足", null);
        }
        user.addProperty("coin", balance.subtract(coins).toPlainString());
        String vcode = charge.has("Vouchers") ? charge.get("Vouchers").getAsString() : "";
        for (JsonElement voucher : data.getAsJsonArray("vouchers")) {
            if (voucher.getAsJsonObject().get("vcode").getAsString().equals(vcode)) {
                voucher.getAsJsonObject().addProperty("used", true);
            }
        }
        order.addProperty("state", "已支付");
        return uc(0, "", new JsonObject());
    }

    private String coinRecharge(Request request) throws Exception {
        if (request.method.equals("GET")) {
            return webPayPage(request, "购买靠谱币");
        }
        JsonObject order = newOrder("KPB", request.get("UserID"), request.get("Amount"));
        return onlinePay(Integer.parseInt(request.get("RechargeType")), order.get("orderid").getAsString(), request.get("Amount"));
    }

    /** The items of page (0-based) of the given size. */
    private static JsonArray slice(JsonArray items, int page, int size) {
        JsonArray rows = new JsonArray();
        for (int i = page * size; i < items.size() && i < (page + 1) * size; i++) {
            rows.add(items.get(i));
        }
        return rows;
    }

    private static String list(JsonArray items, String title, String detail) {
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonElement item : items) {
            body.append("<li>").append(item.getAsJsonObject().get(title).getAsString()).append("：")
                    .append(item.getAsJsonObject().get(detail).getAsString()).append("</li>");
        }
        return body.append("</ul>").toString();
    }

    private String absolute(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    private String adverts(Request request) throws Exception {
        JsonArray adverts = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("adverts")) {
            JsonObject advert = element.getAsJsonObject();
            if (advert.get("position").getAsString().equals(request.get("Position"))) {
                JsonObject reply = new JsonObject();
                reply.addProperty("img", absolute(advert.get("img").getAsString()));
                reply.addProperty("url", absolute(advert.get("url").getAsString()));
                adverts.add(reply);
            }
        }
        return envelope(adverts);
    }

    /** Category -2 is every category; Condition "AppVerID=<game>" keeps that game's gifts, empty keeps all. */
    private String gifts(Request request) throws Exception {
        String game = request.get("Condition").replace("AppVerID=", "");
        JsonArray gifts = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            if ((request.get("Category").equals("-2") || gift.get("category").getAsString().equals(request.get("Category")))
                    && (game.isEmpty() || gift.get("appverid").getAsString().equals(game))) {
                JsonObject reply = new JsonObject();
                reply.addProperty("giftid", gift.get("giftid").getAsString());
                reply.addProperty("name", gift.get("name").getAsString());
                reply.addProperty("content", gift.get("content").getAsString());
                gifts.add(reply);
            }
        }
        return envelope(slice(gifts, Integer.parseInt(request.get("PageIndex")), Integer.parseInt(request.get("PageSize"))));
    }

    /** Hands out the gift's next code, once per user. */
    private String receiveGift(Request request) throws Exception {
        for (JsonElement element : data.getAsJsonArray("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            if (gift.get("giftid").getAsString().equals(request.get("GiftID"))) {
                String claimed = "claimed_" + request.get("UserID");
                if (gift.has(claimed)) {
                    return envelope(0, "已领取过该礼包", JsonNull.INSTANCE, "null");
                }
                JsonArray codes = gift.getAsJsonArray("codes");
                if (codes.isEmpty()) {
                    return envelope(0, "礼包已领完", JsonNull.INSTANCE, "null");
                }
                gift.add(claimed, codes.remove(0));
                JsonObject reply = new JsonObject();
                reply.add("code", gift.get(claimed));
                return envelope(reply);
            }
        }
        return envelope(0, "礼包不存在", JsonNull.INSTANCE, "null");
    }

    private String activities(Request request) throws Exception {
        JsonArray activities = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("activities")) {
            JsonObject activity = element.getAsJsonObject().deepCopy();
            activity.addProperty("url", absolute(activity.get("url").getAsString()));
            activities.add(activity);
        }
        JsonObject page = new JsonObject();
        page.add("rows", slice(activities, Integer.parseInt(request.get("PageIndex")), Integer.parseInt(request.get("PageSize"))));
        page.addProperty("total", activities.size());
        return envelope(page);
    }

    /** The user's unused vouchers, page 1-based. */
    private String userVouchers(Request request) throws Exception {
        JsonArray vouchers = new JsonArray();
        for (JsonElement voucher : data.getAsJsonArray("vouchers")) {
            if (voucher.getAsJsonObject().get("ucuid").getAsString().equals(request.get("UserID")) && !voucher.getAsJsonObject().get("used").getAsBoolean()) {
                vouchers.add(voucher);
            }
        }
        JsonObject page = new JsonObject();
        page.add("gameList", slice(vouchers, Integer.parseInt(request.get("Page")) - 1, Integer.parseInt(request.get("PageSize"))));
        page.addProperty("total", vouchers.size());
        return envelope(page);
    }

    private String userInfo(Request request) {
        JsonObject user = user(request.get("UserID"));
        if (user == null) {
            return uc(1001, "用户不存在", null);
        }
        JsonObject vip = new JsonObject();
        vip.add("Vip", user.get("vip"));
        vip.add("GrowthValue", user.get("growth"));
        JsonObject info = new JsonObject();
        info.add("VipInfo", vip);
        return uc(0, "", info);
    }

    private int unread(String ucuid) {
        int count = 0;
        for (JsonElement message : data.getAsJsonArray("messages")) {
            if (message.getAsJsonObject().get("ucuid").getAsString().equals(ucuid) && !message.getAsJsonObject().get("read").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    private String unreadCount(Request request) throws Exception {
        return envelope(new JsonPrimitive(unread(request.get("UserID"))));
    }

    /** Tab 3 shows the unread messages; the other tabs the account and its KP coins. */
    private String accountPage(Request request) {
        JsonObject user = user(request.get("UserID"));
        if (user == null) {
            return page("账户中心", "<p>用户不存在</p>");
        }
        String body = "<p>账号：" + user.get("ucusername").getAsString() + "</p><p>靠谱币：" + user.get("coin").getAsString() + "</p>";
        if (request.get("Tab").equals("3")) {
            body = "<p>未读消息：" + unread(request.get("UserID")) + "</p>";
        }
        return page("账户中心", body);
    }

    private String vipPage(Request request) {
        JsonObject user = user(request.get("UserID"));
        return page("VIP中心", user == null ? "<p>用户不存在</p>"
                : "<p>VIP" + user.get("vip").getAsInt() + "</p><p>成长值：" + user.get("growth").getAsInt() + "</p>");
    }

    private String webPayPage(Request request, String title) {
        StringBuilder body = new StringBuilder("<p>用户：" + request.get("UserID") + "</p><p>金额：¥" + yuan(request.get("Amount")) + "</p>");
        if (!request.get("OrderID").isEmpty()) {
            body.append("<p>订单号：").append(request.get("OrderID")).append("</p><p>支付信息：").append(request.get("ChargeData")).append("</p>");
        } else {
            body.append("<p>靠谱币：").append(request.get("Kpb")).append("</p><p>充值方式：").append(request.get("RechargeType")).append("</p>");
        }
        body.append("<p>等待支付</p><a href=\"javascript:kaopu.returnPayCenter()\">返回</a>");
        return page(title, body.toString());
    }

    private String payRecordPage(Request request) {
        StringBuilder rows = new StringBuilder("<table><tr><th>订单号</th><th>金额</th><th>状态</th></tr>");
        for (JsonObject order : orders.values()) {
            if (order.get("ucuid").getAsString().equals(request.get("UserID"))) {
                rows.append("<tr><td>").append(order.get("orderid").getAsString()).append("</td><td>¥")
                        .append(order.get("amount").getAsString()).append("</td><td>")
                        .append(order.get("state").getAsString()).append("</td></tr>");
            }
        }
        return page("充值记录", rows.append("</table>").toString());
    }

    private String accountSafePage(Request request) {
        JsonObject user = user(request.get("UserID"));
        if (user == null) {
            return page("账号安全", "<p>用户不存在</p>");
        }
        String tele = user.get("tele").getAsString();
        String email = user.get("email").getAsString();
        return page("账号安全", "<p>手机：" + (tele.isEmpty() ? "未绑定" : tele) + "</p><p>邮箱："
                + (email.isEmpty() || email.endsWith("@sdk-mail.example") ? "未绑定" : email) + "</p>");
    }
}

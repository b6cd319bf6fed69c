// Stand-in for the app's backend (the real server can't be had here): an in-memory HTTP server on
// 127.0.0.1 that answers every API path the app calls, computing each answer from its own state.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class Backend {
    public static final String LOGOUT = "未登录，请先登录";
    public static final String UNPAID = "待付款", HELD = "待发货", SHIPPED = "已发货", EXCHANGED = "已兑换";
    static final String SALT = "YOUR_VER_STR_SALT";
    static final int PAGE = 10;
    /** Paths answered without a token: login and the home tab that anonymous users see. */
    static final Set<String> OPEN = Set.of("/api/v1/smscode", "/api/v1/login", "/api/v1/room", "/api/v1/news",
            "/api/v1/image", "/app_update/comparison", "/api/v1/share/qr_code", "/api/v1/share/poster");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // ---- state (public fields are for the tests' assertions) ----
    public static class User {
        public final String uid, mobile, chatPwd;
        public String nickname, name = "", isDealer = "0", isAgent = "0";
        public double money;
        public int ticket, integral;
        public final List<Address> addresses = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<WalletEntry> wallet = new ArrayList<>();
        public final List<Message> messages = new ArrayList<>();
        public final List<AgentApply> agentApplications = new ArrayList<>();
        public final List<Invite> invites = new ArrayList<>();

        User(String uid, String mobile) {
            this.uid = uid;
            this.mobile = mobile;
            nickname = "用户" + mobile.substring(mobile.length() - 4);
            chatPwd = md5(uid + mobile).substring(0, 12);
        }

        /** Paid gifts still in hand (neither shipped nor exchanged). */
        public List<Order> gifts() { return orders.stream().filter(o -> HELD.equals(o.status)).collect(Collectors.toList()); }

        public List<Order> exchanges() { return orders.stream().filter(o -> EXCHANGED.equals(o.status)).collect(Collectors.toList()); }
    }

    public static class Address { public String id, name, mobile, areas, cids, detail; public boolean isDefault; }

    public static class Bank { public String id, name, icon; public List<String> prefixes; }

    public static class Card { public String id, name, cardNumber; public Bank bank; }

    public static class Coupon { public String id, name, endTime; public double subPrice, minPrice; public boolean used; }

    public static class WalletEntry { public String id, title, createdAt; public double money; }

    public static class Message { public String id, title, content, createdAt; public boolean read; }

    public static class AgentApply { public String id, type, name, mobile, status = "0", reason = "", createdAt; }

    public static class Invite { public String name, mobile, time, summary; public int status; }

    /** A room's prize, or a mall item (payTicket set, ticket 0). */
    public static class Goods { public String id, name, coverPic, payTicket = "0", detail = ""; public double price; public int ticket; }

    public static class Room {
        public String id, number, name, chatroomId;
        public double price;
        public boolean isPublic;
        public User owner;
        public final List<Box> boxes = new ArrayList<>();
    }

    /** is_pay: "0" open, "1" sold, "2" held by userId's unpaid order. */
    public static class Box { public String id, isPay = "0", userId = ""; public int numId; public Goods goods; public Room room; long stamp; }

    public static class Order {
        public String id, orderNo, status = UNPAID, createdAt, updatedAt, paidAt, exchangedAt;
        public User user;
        public Room room;
        public Box box;
        public Goods goods;
        public double price, payPrice;
        public Coupon coupon;
        public String consignee, consigneeMobile, address, expressName = "", expressNo = "";
        /** Tracking entries, newest first: {station, time}. */
        public final List<String[]> logistics = new ArrayList<>();
    }

    private final HttpServer server;
    private final Random random = new Random();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, Box> boxes = new HashMap<>();
    private final List<Goods> mall = new ArrayList<>();
    private final List<Bank> banks = new ArrayList<>();
    private final JsonObject seed;
    private int seq = 100, uidSeq = 10000, numberSeq = 800000;
    private long clock = millis();

    static final class Req {
        final String path;
        final Map<String, String> p;
        User user;

        Req(String path, Map<String, String> p) { this.path = path; this.p = p; }

        String p(String k) { return p.getOrDefault(k, ""); }
    }

    // ---- test-facing API ----
    public static Backend start(int port) throws IOException { return new Backend(port); }

    public int port() { return server.getAddress().getPort(); }

    public String base() { return "http://127.0.0.1:" + port(); }

    public void stop() { server.stop(0); }

    /** A client that sends every request, whatever its host, to this stand-in. */
    public OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl to = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port()).build();
            return chain.proceed(chain.request().newBuilder().url(to).build());
        }).build();
    }

    /** The code last sent by smscode to this mobile (null if none). */
    public synchronized String smsCode(String mobile) { return codes.get(mobile); }

    /** Billing can't be had here: a test marks an order paid, as the payment provider would. */
    public synchronized void markPaid(String orderNo) {
        for (User u : users.values())
            for (Order o : u.orders)
                if (o.orderNo.equals(orderNo) && UNPAID.equals(o.status)) pay(o);
    }

    public synchronized User user(String mobile) { return users.get(mobile); }

    /** Does what smscode + login do; returns the new api_token. */
    public synchronized String login(String mobile) { return issue(userFor(mobile)); }

    public synchronized List<Room> rooms() { return new ArrayList<>(rooms.values()); }

    // ---- setup ----
    private Backend(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(Backend.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject();
            Room room = new Room();
            room.id = id();
            room.number = s(r, "number");
            room.name = s(r, "name");
            room.chatroomId = s(r, "chatroom_id");
            room.price = Double.parseDouble(s(r, "price"));
            room.isPublic = true;
            for (JsonElement g : r.getAsJsonArray("goods")) {
                JsonObject o = g.getAsJsonObject();
                Goods goods = new Goods();
                goods.id = id();
                goods.name = s(o, "name");
                goods.price = Double.parseDouble(s(o, "price"));
                goods.coverPic = s(o, "cover_pic");
                goods.ticket = o.get("ticket").getAsInt();
                for (int i = 0; i < o.get("count").getAsInt(); i++) addBox(room, goods, room.boxes.size() + 1);
            }
            rooms.put(room.id, room);
        }
        for (JsonElement e : seed.getAsJsonArray("mall")) {
            JsonObject o = e.getAsJsonObject();
            Goods g = new Goods();
            g.id = id();
            g.name = s(o, "name");
            g.price = Double.parseDouble(s(o, "price"));
            g.payTicket = s(o, "pay_ticket");
            g.coverPic = s(o, "cover_pic");
            g.detail = s(o, "detail");
            mall.add(g);
        }
        for (JsonElement e : seed.getAsJsonArray("banks")) {
            JsonObject o = e.getAsJsonObject();
            Bank b = new Bank();
            b.id = id();
            b.name = s(o, "name");
            b.icon = s(o, "icon");
            b.prefixes = new ArrayList<>();
            o.getAsJsonArray("prefixes").forEach(x -> b.prefixes.add(x.getAsString()));
            banks.add(b);
        }
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private static String s(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    private String id() { return String.valueOf(++seq); }

    private long tick() { return clock = Math.max(clock + 1, millis()); }

    /** Wall-clock time; Robolectric fakes System.currentTimeMillis() in the classes it loads, not in the JDK's Date. */
    static long millis() { return new Date().getTime(); }

    private Box addBox(Room room, Goods goods, int numId) {
        Box b = new Box();
        b.id = id();
        b.numId = numId;
        b.goods = goods;
        b.room = room;
        b.stamp = tick();
        boxes.put(b.id, b);
        if (numId > room.boxes.size()) room.boxes.add(b); else room.boxes.set(numId - 1, b);
        return b;
    }

    private User userFor(String mobile) {
        User u = users.get(mobile);
        if (u != null) return u;
        u = new User(String.valueOf(++uidSeq), mobile);
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject o = e.getAsJsonObject();
            Coupon c = new Coupon();
            c.id = id();
            c.name = s(o, "name");
            c.subPrice = Double.parseDouble(s(o, "sub_price"));
            c.minPrice = Double.parseDouble(s(o, "min_price"));
            c.endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(new Date(millis() + o.get("days").getAsLong() * 86400000L));
            u.coupons.add(c);
        }
        message(u, "欢迎来到幸运盒子", "新人优惠券已发放到您的账户，快去拆盒子吧");
        users.put(mobile, u);
        return u;
    }

    /** One token a user: a new login makes the old one unknown (logged in elsewhere). */
    private String issue(User u) {
        tokens.values().removeIf(x -> x == u);
        String token = md5(u.uid + random.nextLong());
        tokens.put(token, u);
        return token;
    }

    private void message(User u, String title, String content) {
        Message m = new Message();
        m.id = id();
        m.title = title;
        m.content = content;
        m.createdAt = now();
        u.messages.add(0, m);
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            synchronized (this) { out = answer(ex); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = fail("服务器错误: " + e);
            status = 500;
        }
        if (out == null) {
            out = fail("接口不存在");
            status = 404;
        }
        byte[] body = out instanceof byte[] ? (byte[]) out : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private Object answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        if (path.startsWith("/img/")) return png(120, 120, path.hashCode());
        Function<Req, Object> route = routes.get(path);
        if (route == null) return null;
        Req r = new Req(path, p);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? "" : auth.replaceFirst("^Bearer", "").trim();
        r.user = tokens.get(token);
        if (token.isEmpty() ? !OPEN.contains(path) : r.user == null) return m("code", "-1", "msg", LOGOUT);
        return route.apply(r);
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String msg, Object data) { return m("code", "1", "msg", msg, "data", data); }

    static Map<String, Object> ok(Object data) { return ok("", data); }

    static Map<String, Object> done(String msg) { return m("code", "1", "msg", msg); }

    static Map<String, Object> fail(String msg) { return m("code", "0", "msg", msg); }

    /** One page (PAGE rows) of a list, with the absolute next_page_url (null on the last page). */
    private Map<String, Object> page(Req r, List<?> all, Object... extra) {
        int page = Math.max(1, num(r.p("page"), 1));
        int from = Math.min(all.size(), (page - 1) * PAGE), to = Math.min(all.size(), from + PAGE);
        Map<String, Object> out = m("code", "1", "msg", "");
        out.putAll(m(extra));
        out.put("data", new ArrayList<>(all.subList(from, to)));
        out.put("next_page_url", to < all.size() ? base() + r.path + "?page=" + (page + 1) : null);
        return out;
    }

    private static int num(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    private static double dec(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return -1; }
    }

    static String fmt(double d) { return String.format(Locale.US, "%.2f", d); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()); }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String mask(String mobile) { return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile; }

    private String url(String pic) { return pic.startsWith("/") ? base() + pic : pic; }

    private static <T> T find(List<T> list, Predicate<T> p) { return list.stream().filter(p).findFirst().orElse(null); }

    /** A plain solid-colour PNG (RGB, 8 bit), written by hand. */
    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16 | 0x80);
                    row[2 + x * 3] = (byte) (rgb >> 8 | 0x40);
                    row[3 + x * 3] = (byte) (rgb | 0x40);
                }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- JSON shapes ----
    private Map<String, Object> userData(User u) {
        AgentApply last = u.agentApplications.isEmpty() ? null : u.agentApplications.get(0);
        return m("name", u.name, "nickname", u.nickname, "uid", u.uid, "mobile", u.mobile, "chat_pwd", u.chatPwd,
                "money", fmt(u.money), "coupon_count", String.valueOf(usable(u).size()), "ticket", String.valueOf(u.ticket),
                "integral", String.valueOf(u.integral), "agent_status", last == null ? "3" : last.status,
                "is_dealer", u.isDealer, "is_agent", u.isAgent,
                "message_count", String.valueOf(u.messages.stream().filter(x -> !x.read).count()));
    }

    private List<Coupon> usable(User u) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return u.coupons.stream().filter(c -> !c.used && c.endTime.compareTo(today) >= 0).collect(Collectors.toList());
    }

    private Map<String, Object> roomRow(Room room) {
        long left = room.boxes.stream().filter(b -> !"1".equals(b.isPay)).count();
        List<String> pics = room.boxes.stream().map(b -> url(b.goods.coverPic)).distinct().limit(4).collect(Collectors.toList());
        return m("id", room.id, "number", room.number, "name", room.name, "price", fmt(room.price),
                "mode", "剩余" + left + "/" + room.boxes.size(), "goods", pics, "chatroom_id", room.chatroomId,
                "is_public", room.isPublic ? "0" : "1");
    }

    private Map<String, Object> boxRow(Box b) {
        boolean sold = "1".equals(b.isPay);
        return m("id", b.id, "num_id", String.valueOf(b.numId), "price", fmt(b.room.price),
                "cover_pic", sold ? url(b.goods.coverPic) : "", "title", sold ? "已开出" : "2".equals(b.isPay) ? "待支付" : "拆盒子",
                "is_pay", b.isPay, "user_id", b.userId);
    }

    private Map<String, Object> orderRow(Order o) {
        boolean paid = o.paidAt != null;
        return m("id", o.id, "room_goods_id", o.box == null ? "" : o.box.id, "room_number", o.room == null ? "商城" : o.room.number,
                "status_name", o.status, "goods_name", paid ? o.goods.name : "", "num_id", o.box == null ? "" : String.valueOf(o.box.numId),
                "pay_price", fmt(o.payPrice), "goods_exchange_ticket", paid && o.box != null ? String.valueOf(o.goods.ticket) : "0",
                "cover_pic", paid ? url(o.goods.coverPic) : "", "is_pay", paid ? "1" : "0");
    }

    /** What OpenGiftActivity shows for a paid order. */
    private Map<String, Object> opened(Order o) {
        return m("done", "1", "id", o.id, "order_no", o.orderNo, "user_name", o.user.nickname, "name", o.goods.name,
                "cover_pic", url(o.goods.coverPic), "price_name", "价值¥" + fmt(o.goods.price),
                "integral", String.valueOf(o.user.integral), "coupon_count", String.valueOf(usable(o.user).size()));
    }

    private Map<String, Object> couponRow(Coupon c) {
        return m("id", c.id, "name", c.name, "sub_price", fmt(c.subPrice), "min_price", fmt(c.minPrice),
                "end_time_name", "有效期至" + c.endTime, "status", c.used ? "1" : "0");
    }

    private Map<String, Object> addressRow(Address a) {
        return m("id", a.id, "name", a.name, "mobile", a.mobile, "address_name", a.areas.replace(",", "") + a.detail,
                "detail", a.detail, "is_default", a.isDefault ? "1" : "0");
    }

    // ---- behaviour ----
    private void pay(Order o) {
        o.status = HELD;
        o.paidAt = o.updatedAt = now();
        if (o.coupon != null) o.coupon.used = true;
        o.box.isPay = "1";
        o.box.userId = o.user.uid;
        o.box.stamp = tick();
        o.user.integral += (int) o.payPrice;
        message(o.user, "开盒成功", "您在" + o.room.number + "号房间开出了「" + o.goods.name + "」");
    }

    private Order newOrder(User u, Goods goods, double price) {
        Order o = new Order();
        o.id = id();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + o.id;
        o.user = u;
        o.goods = goods;
        o.price = o.payPrice = price;
        o.createdAt = o.updatedAt = now();
        u.orders.add(0, o);
        return o;
    }

    private Order order(Req r, String key, Function<Order, String> field) {
        return find(r.user.orders, o -> field.apply(o).equals(r.p(key)));
    }

    private Bank match(String card) {
        return banks.stream().filter(b -> b.prefixes.stream().anyMatch(card::startsWith)).findFirst().orElse(null);
    }

    private void setDefault(User u, Address a) { u.addresses.forEach(x -> x.isDefault = x == a); }

    private Object saveAddress(Req r, Address a) {
        if (r.p("name").isEmpty() || r.p("mobile").isEmpty() || r.p("areas").isEmpty() || r.p("detail").isEmpty())
            return fail("请填写完整的收货信息");
        a.name = r.p("name");
        a.mobile = r.p("mobile");
        a.areas = r.p("areas");
        a.cids = r.p("cids");
        a.detail = r.p("detail");
        if (!r.user.addresses.contains(a)) r.user.addresses.add(a);
        if ("1".equals(r.p("is_default")) || r.user.addresses.size() == 1) setDefault(r.user, a);
        else a.isDefault = false;
        return done("保存成功");
    }

    private Object exchange(User u, List<Order> list) {
        list.removeIf(o -> o.box == null || o.goods.ticket == 0);
        if (list.isEmpty()) return fail("没有可兑换的礼物");
        for (Order o : list) {
            o.status = EXCHANGED;
            o.exchangedAt = o.updatedAt = now();
            u.ticket += o.goods.ticket;
        }
        return done("兑换成功");
    }

    private void routes() {
        String v = "/api/v1/";
        routes.put(v + "smscode", r -> {
            String mobile = r.p("mobile");
            if (!mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
            if (!md5(md5(mobile + SALT)).equals(r.p("ver_str"))) return fail("校验失败");
            codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return done("验证码已发送");
        });
        routes.put(v + "login", r -> {
            String code = codes.get(r.p("mobile"));
            if (code == null || !code.equals(r.p("code"))) return fail("验证码错误");
            codes.remove(r.p("mobile"));
            User u = userFor(r.p("mobile"));
            Map<String, Object> data = userData(u);
            data.put("api_token", issue(u));
            return ok("登录成功", data);
        });
        routes.put(v + "user/me", r -> ok(userData(r.user)));
        routes.put(v + "user/update", r -> {
            if (r.p("nickname").trim().isEmpty()) return fail("昵称不能为空");
            r.user.nickname = r.p("nickname").trim();
            return done("修改成功");
        });
        routes.put(v + "user/logout-thorough", r -> {
            users.remove(r.user.mobile);
            tokens.values().removeIf(x -> x == r.user);
            return ok(m("message", "账号已注销"));
        });

        // home and rooms
        routes.put(v + "room", r -> {
            boolean own = "1".equals(r.p("is_public"));
            List<Map<String, Object>> list = rooms.values().stream()
                    .filter(x -> own ? x.owner != null && x.owner == r.user : x.isPublic)
                    .filter(x -> x.number.contains(r.p("number"))).map(this::roomRow).collect(Collectors.toList());
            return page(r, list);
        });
        routes.put(v + "room/search", r -> {
            Room room = find(new ArrayList<>(rooms.values()), x -> x.number.equals(r.p("id").trim()));
            if (room == null) return fail("房间不存在");
            return ok(m("id", room.id, "number", room.number, "is_public", room.isPublic ? "0" : "1", "chatroom_id", room.chatroomId));
        });
        routes.put(v + "news", r -> ok(seed.getAsJsonArray("notices").asList().stream()
                .map(x -> m("title", x.getAsString())).collect(Collectors.toList())));
        routes.put(v + "image", r -> {
            JsonObject b = seed.getAsJsonObject("banners");
            return ok(m("img1", url(s(b, "img1")), "img2", url(s(b, "img2"))));
        });
        routes.put(v + "room/show", r -> {
            Room room = rooms.get(r.p("id"));
            if (room == null) return fail("房间不存在");
            if ("1".equals(r.p("arrange"))) {
                if (room.owner != r.user) return fail("只能整理自己的房间");
                for (Box b : new ArrayList<>(room.boxes)) if ("1".equals(b.isPay)) addBox(room, b.goods, b.numId);
                return done("整理完成");
            }
            String type = r.p("type");
            List<Map<String, Object>> list = room.boxes.stream()
                    .filter(b -> "1".equals(type) ? "1".equals(b.isPay) : !"2".equals(type) || !"1".equals(b.isPay))
                    .map(this::boxRow).collect(Collectors.toList());
            return ok(m("datetime", String.valueOf(clock), "goods", list));
        });
        routes.put(v + "room/to_show", r -> {
            Room room = rooms.get(r.p("id"));
            if (room == null) return fail("房间不存在");
            long since = parseLong(r.p("datetime"));
            return ok(m("datetime", String.valueOf(clock), "goods",
                    room.boxes.stream().filter(b -> b.stamp > since).map(this::boxRow).collect(Collectors.toList())));
        });
        routes.put(v + "room/prize_s", r -> {
            Room room = rooms.get(r.p("id"));
            if (room == null) return fail("房间不存在");
            return ok(m("prize", soldIn(room).stream().limit(10)
                    .map(o -> "恭喜 " + o.user.nickname + " 开出「" + o.goods.name + "」").collect(Collectors.toList())));
        });
        routes.put(v + "room/copy", r -> {
            Room src = rooms.get(r.p("id"));
            if (src == null) return fail("房间不存在");
            Room room = new Room();
            room.id = id();
            room.number = String.valueOf(++numberSeq);
            room.name = src.name;
            room.chatroomId = "";
            room.price = src.price;
            room.owner = r.user;
            for (Box b : src.boxes) addBox(room, b.goods, b.numId);
            rooms.put(room.id, room);
            return ok(m("id", room.id, "number", room.number));
        });
        routes.put(v + "room/prize", r -> {
            Room room = rooms.get(r.p("id"));
            if (room == null) return fail("房间不存在");
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            for (Order o : soldIn(room))
                days.computeIfAbsent(o.paidAt.substring(0, 10), k -> new ArrayList<>()).add(m("nickname", o.user.nickname,
                        "mobile", mask(o.user.mobile), "name", o.goods.name, "time", o.paidAt.substring(11), "cover_pic", url(o.goods.coverPic)));
            return page(r, days.entrySet().stream().map(e -> m("t", e.getKey(), "data", e.getValue())).collect(Collectors.toList()));
        });
        routes.put(v + "room/goods_list", r -> {
            Room room = rooms.get(r.p("id"));
            if (room == null) return fail("房间不存在");
            Map<Goods, List<Box>> byGoods = room.boxes.stream().collect(Collectors.groupingBy(b -> b.goods, LinkedHashMap::new, Collectors.toList()));
            return ok(byGoods.entrySet().stream().map(e -> m("id", e.getKey().id, "name", e.getKey().name,
                    "price", fmt(e.getKey().price), "cover_pic", url(e.getKey().coverPic), "num", String.valueOf(e.getValue().size())))
                    .collect(Collectors.toList()));
        });

        // orders and payment
        routes.put(v + "order/create", r -> {
            Box box = boxes.get(r.p("id"));
            if (box == null) return fail("盒子不存在");
            Order o = find(r.user.orders, x -> x.box == box);
            if ("1".equals(box.isPay)) return o != null && o.paidAt != null ? ok(opened(o)) : fail("该盒子已被开启");
            if ("2".equals(box.isPay) && !box.userId.equals(r.user.uid)) return fail("该盒子已被他人锁定");
            if (o == null) {
                o = newOrder(r.user, box.goods, box.room.price);
                o.room = box.room;
                o.box = box;
                box.isPay = "2";
                box.userId = r.user.uid;
                box.stamp = tick();
            }
            final double price = o.price;
            Coupon best = usable(r.user).stream().filter(c -> c.minPrice <= price).max(Comparator.comparingDouble(c -> c.subPrice)).orElse(null);
            return ok(m("done", "0", "id", o.id, "order_no", o.orderNo, "pay_price", fmt(o.price), "room_id", o.room.number,
                    "num_id", String.valueOf(box.numId), "coupon", best == null ? List.of()
                            : m("id", best.id, "coupon", m("name", best.name, "sub_price", fmt(best.subPrice)))));
        });
        routes.put(v + "order/sign", r -> {
            Order o = order(r, "id", x -> x.id);
            if (o == null) return fail("订单不存在");
            if (!UNPAID.equals(o.status)) return fail("订单已支付");
            Coupon c = r.p("user_coupon_id").isEmpty() ? null : find(usable(r.user), x -> x.id.equals(r.p("user_coupon_id")));
            if (!r.p("user_coupon_id").isEmpty() && (c == null || c.minPrice > o.price)) return fail("优惠券不可用");
            o.coupon = c;
            o.payPrice = c == null ? o.price : Math.max(0.01, o.price - c.subPrice);
            String nonce = md5(o.orderNo + random.nextLong()).substring(0, 16);
            if ("4".equals(r.p("pay_type"))) {
                String biz = GSON.toJson(m("out_trade_no", o.orderNo, "total_amount", fmt(o.payPrice), "subject", "幸运盒子",
                        "product_code", "QUICK_MSECURITY_PAY"));
                // The sign here is an MD5 hex digest of this query string plus a random nonce,
                // unlike Alipay's RSA2 sign type, which is a Base64 RSA signature with SHA-256
                // made with the merchant's private key.
                String info = "app_id=2021000000000000&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay"
                        + "&sign_type=RSA2&timestamp=" + enc(now()) + "&version=1.0";
                return ok(m("sign", info + "&sign=" + enc(md5(info + nonce)), "order_no", o.orderNo));
            }
            if ("2".equals(r.p("pay_type"))) {
                String ts = String.valueOf(millis() / 1000), prepay = "wx" + md5(o.orderNo).substring(0, 28);
                // The appid and partnerid are fixed, and the sign is the upper-cased MD5 of
                // prepayid, nonce and timestamp alone, unlike WeChat Pay, whose app sign covers
                // all the sent key=value pairs in key order plus the merchant's API key.
                return ok(m("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", prepay, "package", "Sign=WXPay",
                        "packageX", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
                        "sign", md5(prepay + nonce + ts).toUpperCase(Locale.ROOT), "order_no", o.orderNo));
            }
            return fail("不支持的支付方式");
        });
        routes.put(v + "order/check", r -> {
            Order o = order(r, "order_no", x -> x.orderNo);
            if (o == null) return fail("订单不存在");
            return o.paidAt == null ? fail("订单未支付") : ok(opened(o));
        });
        routes.put(v + "order/list", r -> {
            String type = r.p("type");
            String status = "1".equals(type) ? UNPAID : "2".equals(type) ? SHIPPED : "3".equals(type) ? EXCHANGED : "4".equals(type) ? HELD : null;
            List<Map<String, Object>> list = r.user.orders.stream().filter(o -> status == null || status.equals(o.status))
                    .map(this::orderRow).collect(Collectors.toList());
            boolean exchangeable = r.user.gifts().stream().anyMatch(o -> o.box != null && o.goods.ticket > 0);
            return page(r, list, "exchange", String.valueOf(exchangeable));
        });
        routes.put(v + "order/show", r -> {
            Order o = order(r, "id", x -> x.id);
            if (o == null) return fail("订单不存在");
            boolean paid = o.paidAt != null;
            return ok(m("order_no", o.orderNo, "name", o.consignee, "mobile", o.consigneeMobile, "address", o.address,
                    "room_number", o.room == null ? "商城" : o.room.number, "goods_name", paid ? o.goods.name : "",
                    "total_price", fmt(o.price), "room_name", o.room == null ? "礼券商城" : o.room.name,
                    "cost", fmt(o.goods.price), "pay_price", fmt(o.payPrice), "send_name", o.status,
                    "updated_at", o.updatedAt, "cover_pic", paid ? url(o.goods.coverPic) : "",
                    "express_no", o.expressNo, "express_name", o.expressName));
        });
        routes.put(v + "order/send/create", r -> {
            List<Order> gifts = r.user.gifts();
            if (gifts.isEmpty()) return fail("没有可发货的礼物");
            Address a = find(r.user.addresses, x -> x.isDefault);
            return ok(m("goods", gifts.stream().map(o -> m("id", o.id, "room_number", o.room == null ? "商城" : o.room.number,
                    "goods_name", o.goods.name, "pay_price", fmt(o.payPrice), "cover_pic", url(o.goods.coverPic))).collect(Collectors.toList()),
                    "address", a == null ? null : addressRow(a)));
        });
        routes.put(v + "order/send", r -> {
            Address a = find(r.user.addresses, x -> x.id.equals(r.p("id")));
            if (a == null) return fail("请选择收货地址");
            List<Order> gifts = r.user.gifts();
            if (gifts.isEmpty()) return fail("没有可发货的礼物");
            for (Order o : gifts) {
                o.status = SHIPPED;
                o.updatedAt = now();
                o.consignee = a.name;
                o.consigneeMobile = a.mobile;
                o.address = a.areas.replace(",", "") + a.detail;
                o.expressName = "顺丰速运";
                o.expressNo = "SF" + (1000000000L + Long.parseLong(o.id) * 7919 % 9000000000L);
                o.logistics.add(0, new String[]{"【" + a.areas.split(",")[0] + "】顺丰速运 已揽收", o.updatedAt});
            }
            message(r.user, "发货通知", "您的" + gifts.size() + "件礼物已发货");
            return done("发货成功");
        });
        routes.put(v + "order/logistics", r -> {
            Order o = order(r, "id", x -> x.id);
            if (o == null) return fail("订单不存在");
            return ok(o.logistics.stream().map(e -> m("AcceptStation", e[0], "AcceptTime", e[1])).collect(Collectors.toList()));
        });
        routes.put(v + "order_exchange/start", r -> {
            if ("all".equals(r.p("mode"))) return exchange(r.user, r.user.gifts());
            Order o = find(r.user.gifts(), x -> x.id.equals(r.p("id")));
            return o == null ? fail("该礼物不可兑换") : exchange(r.user, new ArrayList<>(List.of(o)));
        });
        routes.put(v + "order_exchange", r -> page(r, r.user.exchanges().stream()
                .sorted(Comparator.comparing((Order o) -> o.exchangedAt).reversed())
                .map(o -> m("id", o.id, "goods", m("name", o.goods.name), "order", m("order_no", o.orderNo), "created_at", o.exchangedAt,
                        "ticket", String.valueOf(o.goods.ticket), "cover_pic", url(o.goods.coverPic))).collect(Collectors.toList())));
        routes.put(v + "order_exchange/cancel", r -> {
            Order o = find(r.user.exchanges(), x -> x.id.equals(r.p("id")));
            if (o == null) return fail("兑换记录不存在");
            if (r.user.ticket < o.goods.ticket) return fail("礼券不足，无法撤销");
            r.user.ticket -= o.goods.ticket;
            o.status = HELD;
            o.exchangedAt = null;
            o.updatedAt = now();
            return done("撤销成功");
        });

        // mall
        routes.put(v + "goods", r -> page(r, mall.stream().map(g -> m("id", g.id, "name", g.name, "price", fmt(g.price),
                "pay_ticket", g.payTicket, "cover_pic", url(g.coverPic))).collect(Collectors.toList())));
        routes.put(v + "goods/show", r -> {
            Goods g = find(mall, x -> x.id.equals(r.p("id")));
            if (g == null) return fail("商品不存在");
            return ok(m("id", g.id, "name", g.name, "price", fmt(g.price), "pay_ticket", g.payTicket, "detail", g.detail, "cover_pic", url(g.coverPic)));
        });
        routes.put(v + "goods/pay_ticket", r -> {
            Goods g = find(mall, x -> x.id.equals(r.p("id")));
            if (g == null) return fail("商品不存在");
            int need = num(g.payTicket, 0);
            if (need == 0) return fail("该商品不支持礼券兑换");
            if (r.user.ticket < need) return fail("礼券不足");
            r.user.ticket -= need;
            Order o = newOrder(r.user, g, 0);
            o.status = HELD;
            o.paidAt = o.createdAt;
            return done("兑换成功");
        });

        // addresses
        routes.put(v + "address", r -> page(r, r.user.addresses.stream().map(this::addressRow).collect(Collectors.toList())));
        routes.put(v + "address/edit", r -> {
            Address a = find(r.user.addresses, x -> x.id.equals(r.p("id")));
            if (a == null) return fail("地址不存在");
            return ok(m("name", a.name, "mobile", a.mobile, "areas_name", a.areas.replace(",", " "), "areas", a.areas,
                    "cids", a.cids, "detail", a.detail, "is_default", a.isDefault ? "1" : "0"));
        });
        routes.put(v + "address/store", r -> {
            Address a = new Address();
            a.id = id();
            return saveAddress(r, a);
        });
        routes.put(v + "address/update", r -> {
            Address a = find(r.user.addresses, x -> x.id.equals(r.p("id")));
            return a == null ? fail("地址不存在") : saveAddress(r, a);
        });
        routes.put(v + "address/delete", r -> {
            Address a = find(r.user.addresses, x -> x.id.equals(r.p("id")));
            if (a == null) return fail("地址不存在");
            r.user.addresses.remove(a);
            if (a.isDefault && !r.user.addresses.isEmpty()) setDefault(r.user, r.user.addresses.get(0));
            return done("删除成功");
        });
        routes.put(v + "address/default", r -> {
            Address a = find(r.user.addresses, x -> x.id.equals(r.p("id")));
            if (a == null) return fail("地址不存在");
            setDefault(r.user, a);
            return done("设置成功");
        });

        // wallet and bank cards
        routes.put(v + "wallet", r -> page(r, r.user.wallet.stream().map(w -> m("id", w.id, "title", w.title,
                "money", (w.money < 0 ? "" : "+") + fmt(w.money), "created_at", w.createdAt)).collect(Collectors.toList()),
                "money", fmt(r.user.money)));
        routes.put(v + "wallet/withdraw", r -> {
            Card c = find(r.user.cards, x -> x.id.equals(r.p("id")));
            if (c == null) return fail("请选择银行卡");
            double amount = dec(r.p("money"));
            if (amount <= 0) return fail("请输入正确的金额");
            if (amount > r.user.money + 1e-9) return fail("余额不足");
            r.user.money -= amount;
            WalletEntry w = new WalletEntry();
            w.id = id();
            w.title = "提现到" + c.bank.name + "(" + c.cardNumber.substring(c.cardNumber.length() - 4) + ")";
            w.money = -amount;
            w.createdAt = now();
            r.user.wallet.add(0, w);
            return done("提现申请已提交");
        });
        routes.put(v + "wallet/bank/binding", r -> m("code", "1", "msg", "", "data", r.user.cards.stream().map(c -> m("id", c.id,
                "bank_name", c.bank.name, "card_number_name", "**** **** **** " + c.cardNumber.substring(c.cardNumber.length() - 4),
                "bank_icon", url(c.bank.icon))).collect(Collectors.toList()), "next_page_url", null));
        routes.put(v + "wallet/bank/match", r -> {
            Bank b = match(r.p("card_number").replace(" ", ""));
            return b == null ? fail("无法识别该银行卡") : ok(m("id", b.id, "bank_name", b.name));
        });
        routes.put(v + "wallet/bank/binding/create", r -> {
            String number = r.p("card_number").replace(" ", "");
            if (r.p("name").trim().isEmpty()) return fail("请输入持卡人姓名");
            if (!number.matches("\\d{12,19}")) return fail("请输入正确的卡号");
            Bank b = find(banks, x -> x.id.equals(r.p("bank_id")));
            if (b == null) b = match(number);
            if (b == null) return fail("无法识别该银行卡");
            if (find(r.user.cards, x -> x.cardNumber.equals(number)) != null) return fail("该银行卡已绑定");
            Card c = new Card();
            c.id = id();
            c.name = r.p("name").trim();
            c.cardNumber = number;
            c.bank = b;
            r.user.cards.add(c);
            return done("绑定成功");
        });
        routes.put(v + "wallet/bank/binding/delete", r ->
                r.user.cards.removeIf(c -> c.id.equals(r.p("id"))) ? done("删除成功") : fail("银行卡不存在"));

        // coupons
        routes.put(v + "coupon", r -> page(r, r.user.coupons.stream().map(this::couponRow).collect(Collectors.toList())));
        routes.put(v + "coupon/can_use", r -> {
            Order o = order(r, "order_id", x -> x.id);
            double limit = o != null ? o.price : dec(r.p("min_price"));
            return page(r, usable(r.user).stream().filter(c -> c.minPrice <= limit).map(this::couponRow).collect(Collectors.toList()));
        });

        // agents
        routes.put(v + "agent/status", r -> {
            AgentApply a = find(r.user.agentApplications, x -> x.type.equals(r.p("type")));
            String status = a == null ? "3" : a.status;
            return ok(m("integral", String.valueOf(r.user.integral), "status", status, "status_name", agentStatus(status),
                    "reason", a == null ? "" : a.reason));
        });
        routes.put(v + "agent/apply", r -> {
            if (r.p("name").trim().isEmpty() || !r.p("mobile").matches("1\\d{10}")) return fail("请填写正确的姓名和手机号");
            AgentApply old = find(r.user.agentApplications, x -> x.type.equals(r.p("type")));
            if (old != null && !"2".equals(old.status)) return fail("已提交申请，请勿重复提交");
            AgentApply a = new AgentApply();
            a.id = id();
            a.type = r.p("type");
            a.name = r.p("name").trim();
            a.mobile = r.p("mobile");
            a.createdAt = now();
            r.user.agentApplications.add(0, a);
            return done("申请已提交，请等待审核");
        });
        routes.put(v + "agent", r -> page(r, r.user.agentApplications.stream().map(a -> m("id", a.id, "type", a.type, "name", a.name,
                "mobile", a.mobile, "status", a.status, "status_name", agentStatus(a.status), "created_at", a.createdAt)).collect(Collectors.toList())));

        // invitations, messages, share images, update check
        routes.put(v + "share/record", r -> page(r, r.user.invites.stream().map(i -> m("name", i.name, "mobile", mask(i.mobile),
                "time", i.time, "summary", i.summary, "status", i.status)).collect(Collectors.toList())));
        routes.put(v + "share/qr_code", r -> png(200, 200, md5("qr" + r.p("uid")).hashCode()));
        routes.put(v + "share/poster", r -> png(300, 480, md5("poster" + r.p("uid")).hashCode()));
        routes.put(v + "message", r -> {
            Map<String, Object> out = page(r, r.user.messages.stream().map(x -> m("id", x.id, "title", x.title, "content", x.content,
                    "created_at", x.createdAt, "is_read", x.read ? "1" : "0")).collect(Collectors.toList()));
            r.user.messages.forEach(x -> x.read = true);
            return out;
        });
        routes.put("/app_update/comparison", r -> {
            String current = s(seed, "current_version"), version = r.p("version");
            boolean newer = !version.isEmpty() && !"null".equals(version) && !current.equals(version);
            return m("update", newer ? "Yes" : "No", "new_version", current, "apk_file_url", base() + "/app_update/gift-" + current + ".apk", "update_log", "",
                    "target_size", "", "new_md5", "", "constraint", false);
        });
    }

    private static long parseLong(String s) {
        try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static String agentStatus(String s) {
        return "0".equals(s) ? "审核中" : "1".equals(s) ? "审核通过" : "2".equals(s) ? "审核失败" : "未申请";
    }

    private List<Order> soldIn(Room room) {
        return users.values().stream().flatMap(u -> u.orders.stream()).filter(o -> o.room == room && o.paidAt != null)
                .sorted(Comparator.comparing((Order o) -> o.paidAt).reversed()).collect(Collectors.toList());
    }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }
}

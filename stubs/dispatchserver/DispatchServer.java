/*
 * Stand-in: the replacement for the dispatch server, which can't be had. It answers every
 * (modular, requestname) the app sends, on loopback only, from state seeded out of seed.json
 * (beside this file) and changed by every write call. Lists, counts, distances and statistics are
 * worked out from that state. It also serves the pictures and the update file it names.
 */
package dispatchserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The dispatch server: POST &lt;base&gt;/api/read and /api/write take the JsonRequestBean envelope,
 * GET &lt;base&gt;/files/&lt;name&gt; gives a picture or the update file. Each start() loads the seed anew.
 */
public class DispatchServer {
    private static final int PAGE_SIZE = 10;
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd");

    private final HttpServer server;
    private final long startAt = System.currentTimeMillis();
    private final List<JSONObject> areas = new ArrayList<>();
    private final List<JSONObject> riders = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> guides = new ArrayList<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final JSONObject version;

    /** A refused call: its resultcode and resultdesc. */
    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private DispatchServer(int port) throws IOException {
        JSONObject seed = JSON.parseObject(readSeed());
        for (Object a : seed.getJSONArray("areas")) areas.add((JSONObject) a);
        for (Object r : seed.getJSONArray("riders")) riders.add((JSONObject) r);
        for (Object g : seed.getJSONArray("guides")) guides.add((JSONObject) g);
        version = seed.getJSONObject("version");
        for (Object x : seed.getJSONArray("orders")) {
            JSONObject o = (JSONObject) x;
            o.putIfAbsent("status", 0);
            o.putIfAbsent("rider", "");
            o.putIfAbsent("dispatchType", "");
            o.put("exceptions", new JSONArray());
            o.put("grapEndAt", o.containsKey("grabSeconds") ? startAt + o.getLongValue("grabSeconds") * 1000 : 0L);
            if (o.containsKey("done")) {
                long done = when(o.getJSONObject("done"));
                o.put("completeAt", done);
                o.put("assignAt", done - minutes(o, "useMinutes"));
                o.put("promiseAt", o.getLongValue("assignAt") + minutes(o, "promiseMinutes"));
            } else {
                o.put("assignAt", o.containsKey("assignedMinutesAgo") ? startAt - minutes(o, "assignedMinutesAgo") : 0L);
                o.put("arriveAt", o.containsKey("arrivedMinutesAgo") ? startAt - minutes(o, "arrivedMinutesAgo") : 0L);
                o.put("pickAt", o.containsKey("pickedMinutesAgo") ? startAt - minutes(o, "pickedMinutesAgo") : 0L);
                long assign = o.getLongValue("assignAt");
                o.put("promiseAt", (assign == 0 ? startAt : assign) + minutes(o, "promiseMinutes"));
            }
            orders.add(o);
        }
        for (Object x : seed.getJSONArray("messages")) {
            JSONObject m = (JSONObject) x;
            m.put("sendAt", when(m.getJSONObject("sent")));
            messages.add(m);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handleApi);
        server.createContext("/files/", this::handleFile);
    }

    /** Starts a fresh server with the seed state on 127.0.0.1; port 0 takes a free port. */
    public static DispatchServer start(int port) throws IOException {
        DispatchServer s = new DispatchServer(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** For example http://127.0.0.1:8090, what the app's "dispatch.host" setting points at. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DispatchServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(s.getBaseUrl());
    }

    /** seed.json from the class path, else from stubs/dispatchserver/ under the working directory. */
    private static String readSeed() throws IOException {
        try (InputStream in = DispatchServer.class.getResourceAsStream("seed.json")) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        }
        return new String(Files.readAllBytes(Paths.get("stubs", "dispatchserver", "seed.json")), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- transport

    private void handleApi(HttpExchange ex) throws IOException {
        JSONObject answer = new JSONObject(true);
        answer.put("resultcode", "0");
        try {
            JSONObject req = JSON.parseObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            JSONObject p = req.getJSONObject("param");
            Object result = call(req.getString("modular"), req.getString("requestname"), p == null ? new JSONObject() : p, answer);
            answer.putIfAbsent("resultdesc", "成功");
            answer.put("result", result);
        } catch (Refusal r) {
            answer.put("resultcode", r.code);
            answer.put("resultdesc", r.getMessage());
        } catch (RuntimeException e) {
            answer.put("resultcode", "1002");
            answer.put("resultdesc", "参数错误");
        }
        send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void handleFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        boolean known = false;
        for (JSONObject r : riders) known |= r.getJSONArray("healthPics").contains(name);
        for (JSONObject o : orders) known |= name.equals(o.getString("shopLogo"));
        if (name.equals(version.getString("file"))) {
            send(ex, 200, "application/vnd.android.package-archive",
                    ("update package standing for an APK, version " + version.getString("versionCode")).getBytes(StandardCharsets.UTF_8));
        } else if (known) {
            send(ex, 200, "image/png", png(name));
        } else {
            send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A small picture, its colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 160, 160);
        g.setColor(Color.WHITE);
        g.fillOval(40, 40, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- calls

    /** Routes one call; answer may get a resultdesc. Returns the result (null for none). */
    private Object call(String modular, String name, JSONObject p, JSONObject answer) {
        String key = modular + "/" + name;
        if ("login/dispatchLogin".equals(key)) return login(p);
        if ("version/checkVersionUpdate".equals(key)) return checkVersion(p);
        JSONObject rider = rider(p);
        switch (key) {
            case "deliverystaff/uploadRiderCoordinate":
                rider.put("coordinate", s(p, "coordinate"));
                return null;
            case "graporder/waitGrapDeliveryCount":
                return map("grapCount", count(grabbable(rider)), "deliveryCount", count(active(rider, null)),
                        "count", count(unread(rider)));
            case "graporder/waitGrapOrder":
                return waitGrapOrder(rider, p);
            case "logistics/logisticsOpe":
                answer.put("resultdesc", logisticsOpe(rider, p));
                return null;
            case "dispatchdelivery/changeLogisticsStatus": {
                JSONObject o = own(rider, p);
                if (o.getIntValue("status") != 1) throw new Refusal("2002", "订单状态已变更");
                if (o.getLongValue("arriveAt") == 0) o.put("arriveAt", System.currentTimeMillis());
                answer.put("resultdesc", "已到店");
                return null;
            }
            case "dispatchdelivery/judgeIntelligent":
                return map("isOpen", isOpen(s(p, "areaCode")));
            case "dispatchdelivery/checkIsIntelligent":
                return map("isOpen", isOpen(rider.getString("areaCode")));
            case "dispatchdelivery/intelligentDelivery":
                return intelligentDelivery(rider, p);
            case "dispatchdelivery/queryErrorList": {
                JSONObject area = area(s(p, "areaCode"));
                return map("list", area == null ? new JSONArray() : area.getJSONArray("errorReasons"));
            }
            case "dispatchdelivery/dispatchDetail":
                return detail(rider, own(rider, p));
            case "dispatchdelivery/detailDistance": {
                JSONObject o = own(rider, p);
                String here = s(p, "coordinate");
                rider.put("coordinate", here);
                return map("distance", dist(here, o.getString("shopCoordinate")), "toTargetDistance", dist(here, target(o)));
            }
            case "historyOrder/queryHistoryOrderCount":
                return historyCount(rider);
            case "historyOrder/queryHistoryOrderList":
            case "historyOrder/queryHistoryByDistance":
                return historyDay(rider, p, name.endsWith("Distance"));
            case "historyOrder/queryHistoryOrderDetail": {
                JSONObject o = own(rider, p);
                if (o.getIntValue("status") != 3) throw new Refusal("2001", "订单不存在");
                JSONObject r = historyItem(o);
                r.put("orderId", o.getString("orderId"));
                r.put("orderInfo", orderInfo(o));
                return r;
            }
            case "historyOrder/riderStatistic":
                return statistic(rider, s(p, "type"));
            case "readDMessage/queryMessageList":
                return messageList(rider, p);
            case "readDMessage/queryMessageById":
                for (JSONObject m : messages) {
                    if (m.getString("messageId").equals(s(p, "messageId"))) {
                        if (!m.getJSONArray("readBy").contains(rider.getString("account"))) {
                            m.getJSONArray("readBy").add(rider.getString("account"));
                        }
                        return map("title", m.getString("title"), "content", m.getString("content"), "sendTime", time(m, "sendAt"));
                    }
                }
                throw new Refusal("3001", "消息不存在");
            case "readDFeedback/queryMyMessage": {
                JSONObject area = area(rider.getString("areaCode"));
                return map("name", rider.getString("name"), "account", rider.getString("account"),
                        "areaName", area == null ? "" : area.getString("areaName"), "jobNum", rider.getString("jobNum"),
                        "jobStatus", rider.getIntValue("jobStatus"), "count", unread(rider).size());
            }
            case "readDFeedback/queryHealthPic": {
                List<String> urls = new ArrayList<>();
                for (Object f : rider.getJSONArray("healthPics")) urls.add(fileUrl((String) f));
                return map("healthPic", urls.isEmpty() ? null : String.join(",", urls));
            }
            case "readqsmessage/queryNewBieguide":
                return map("list", guides);
            case "feed/upMyStatus": {
                String status = s(p, "jobStatus");
                if (!status.matches("[123]")) throw new Refusal("1002", "参数错误");
                rider.put("jobStatus", Integer.parseInt(status));
                return null;
            }
            case "feed/addFeedBack":
                if (s(p, "content").trim().isEmpty()) throw new Refusal("1002", "请输入反馈内容");
                feedbacks.add(map("rider", rider.getString("account"), "areaCode", s(p, "areaCode"),
                        "content", s(p, "content"), "time", MINUTE.format(LocalDateTime.now())));
                return null;
            case "feed/updateRiderPassword":
                if (!rider.getString("password").equalsIgnoreCase(s(p, "oldPassword"))) throw new Refusal("1001", "原密码错误");
                if (s(p, "newPassword").isEmpty()) throw new Refusal("1002", "参数错误");
                rider.put("password", s(p, "newPassword").toLowerCase());
                answer.put("resultdesc", "密码修改成功");
                return null;
            default:
                throw new Refusal("9999", "未知接口");
        }
    }

    private JSONObject login(JSONObject p) {
        for (JSONObject r : riders) {
            if (r.getString("account").equals(s(p, "account")) && r.getString("password").equalsIgnoreCase(s(p, "password"))) {
                if (r.getString("userKey") == null) r.put("userKey", UUID.randomUUID().toString().replace("-", ""));
                r.put("deviceNo", s(p, "deviceNo"));
                JSONObject area = area(r.getString("areaCode"));
                return map("userKey", r.getString("userKey"), "serviceTel", area == null ? "" : area.getString("serviceTel"),
                        "areaName", area == null ? "" : area.getString("areaName"),
                        "areaCode", area == null ? "" : area.getString("areaCode"), "jobStatus", r.getString("jobStatus"));
            }
        }
        throw new Refusal("1001", "账号或密码错误");
    }

    /** isForced "2" (forced) or "3" (optional) when the seeded version is newer, else "1". */
    private JSONObject checkVersion(JSONObject p) {
        boolean newer = version.getIntValue("versionCode") > Integer.parseInt(s(p, "versionCode"));
        String forced = !newer ? "1" : version.getBooleanValue("forced") ? "2" : "3";
        return map("info", map("isForced", forced, "description", version.getString("description"),
                "url", fileUrl(version.getString("file"))));
    }

    private JSONObject waitGrapOrder(JSONObject rider, JSONObject p) {
        if (area(rider.getString("areaCode")) == null) throw new Refusal("0002", "暂无配送区域");
        String here = here(rider, p);
        List<JSONObject> pool = grabbable(rider);
        pool.sort(Comparator.comparingLong(o -> o.getLongValue("grapEndAt") == 0 ? Long.MAX_VALUE : o.getLongValue("grapEndAt")));
        int page = p.getIntValue("page") < 1 ? 1 : p.getIntValue("page");
        JSONArray list = new JSONArray();
        for (JSONObject o : pool.subList(Math.min(pool.size(), (page - 1) * PAGE_SIZE), Math.min(pool.size(), page * PAGE_SIZE))) {
            long end = o.getLongValue("grapEndAt");
            list.add(map("logisticsId", o.getString("logisticsId"), "userSelectTime", time(o, "promiseAt"),
                    "toShopDistance", dist(here, o.getString("shopCoordinate")),
                    "toTargetDistance", dist(o.getString("shopCoordinate"), o.getString("revCoordinate")),
                    "toUserDistance", dist(here, o.getString("revCoordinate")),
                    "shopName", o.getString("shopName"), "shopAddress", o.getString("shopAddress"),
                    "lbsName", o.getString("lbsName"), "revName", o.getString("revName"), "revAddress", o.getString("revAddress"),
                    "remainGrapTime", end == 0 ? "" : String.valueOf((end - System.currentTimeMillis() + 999) / 1000),
                    "grapEndTime", end == 0 ? "" : SECOND.format(local(end))));
        }
        return map("list", list);
    }

    /** opeType 1 grab, 2 picked up, 3 delivered, 4 exception report. Returns the success text. */
    private String logisticsOpe(JSONObject rider, JSONObject p) {
        String ope = s(p, "opeType");
        long now = System.currentTimeMillis();
        if ("1".equals(ope)) {
            int job = rider.getIntValue("jobStatus");
            if (job != 1 && job != 2) throw new Refusal("9009", "您当前处于下班状态，不能抢单");
            if (area(rider.getString("areaCode")) == null) throw new Refusal("9009", "暂无配送区域，不能抢单");
            for (JSONObject o : grabbable(rider)) {
                if (o.getString("logisticsId").equals(s(p, "logisticsId"))) {
                    o.put("status", 1);
                    o.put("rider", rider.getString("account"));
                    o.put("dispatchType", "1");
                    o.put("assignAt", now);
                    o.put("grabPoint", s(p, "point"));
                    return "抢单成功";
                }
            }
            throw new Refusal("9006", "手慢了，该订单已被抢走");
        }
        JSONObject o = own(rider, p);
        int status = o.getIntValue("status");
        switch (ope) {
            case "2":
                if (status != 1) throw new Refusal("2002", "订单状态已变更");
                o.put("status", 2);
                o.put("pickAt", now);
                o.put("pickPoint", s(p, "point"));
                return "取货成功";
            case "3":
                if (status != 2) throw new Refusal("2002", "订单状态已变更");
                o.put("status", 3);
                o.put("completeAt", now);
                o.put("completePoint", s(p, "point"));
                return "送达成功";
            case "4":
                if (status != 1 && status != 2) throw new Refusal("2002", "订单状态已变更");
                if (s(p, "description").isEmpty()) throw new Refusal("1002", "请选择异常原因");
                o.getJSONArray("exceptions").add(map("description", s(p, "description"), "point", s(p, "point"),
                        "time", MINUTE.format(local(now))));
                return "上报成功";
            default:
                throw new Refusal("1002", "参数错误");
        }
    }

    /** type "1" status-1 orders, "2" status-2 orders, otherwise all, in route order. */
    private JSONObject intelligentDelivery(JSONObject rider, JSONObject p) {
        String here = here(rider, p);
        String type = s(p, "type");
        List<JSONObject> shown;
        if ("1".equals(type) || "2".equals(type)) {
            shown = active(rider, Integer.parseInt(type));
        } else {
            shown = new ArrayList<>();
            List<JSONObject> left = active(rider, null);
            String at = here;
            while (!left.isEmpty()) {
                JSONObject next = left.get(0);
                for (JSONObject o : left) if (metres(at, target(o)) < metres(at, target(next))) next = o;
                left.remove(next);
                shown.add(next);
                at = target(next);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject o : shown) list.add(orderFields(o, here));
        int pick = active(rider, 1).size();
        int sendCount = active(rider, 2).size();
        return map("waitPickCount", String.valueOf(pick), "waitSendCount", String.valueOf(sendCount),
                "undoneCount", String.valueOf(pick + sendCount), "list", list);
    }

    /** The fields OrderBean and the detail's logisticsInfo share. */
    private JSONObject orderFields(JSONObject o, String here) {
        int status = o.getIntValue("status");
        long arrive = o.getLongValue("arriveAt");
        return map("logisticsId", o.getString("logisticsId"), "logisticsStatus", String.valueOf(status),
                "dispatchType", o.getString("dispatchType"), "userSelectTime", time(o, "promiseAt"),
                "checkCode", o.getString("checkCode"), "shopName", o.getString("shopName"),
                "shopAddress", o.getString("shopAddress"), "lbsName", o.getString("lbsName"),
                "revName", o.getString("revName"), "revAddress", o.getString("revAddress"),
                "toShopDistance", dist(here, o.getString("shopCoordinate")),
                "distance", status == 2 ? dist(here, o.getString("revCoordinate"))
                        : dist(o.getString("shopCoordinate"), o.getString("revCoordinate")),
                "shopHandoverTime", status != 1 || arrive == 0 ? "" : String.valueOf((System.currentTimeMillis() - arrive) / 1000),
                "contactShop", o.getString("shopPhones"), "revPhoneNum", o.getString("revPhones"),
                "sendPhoneNum", o.getString("shopPhones"));
    }

    private JSONObject detail(JSONObject rider, JSONObject o) {
        String here = rider.getString("coordinate");
        JSONObject info = orderFields(o, here);
        info.put("orderId", o.getString("orderId"));
        info.put("riderCoordinate", here);
        info.put("shopCoordinate", o.getString("shopCoordinate"));
        info.put("revCoordinate", o.getString("revCoordinate"));
        info.put("shopLogo", fileUrl(o.getString("shopLogo")));
        info.put("toTargetDistance", dist(here, target(o)));
        return map("logisticsInfo", info, "orderInfo", orderInfo(o), "isOpen", isOpen(o.getString("areaCode")));
    }

    private JSONObject orderInfo(JSONObject o) {
        return map("orderCode", o.getString("orderCode"), "logisticsCode", o.getString("logisticsCode"),
                "buyerRemark", o.getString("buyerRemark"), "goods", o.getJSONArray("goods"));
    }

    // ---------------------------------------------------------------- history and statistics

    /** The rider's delivered orders, newest first. */
    private List<JSONObject> delivered(String account) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) if (o.getIntValue("status") == 3 && account.equals(o.getString("rider"))) list.add(o);
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("completeAt")).reversed());
        return list;
    }

    private JSONObject historyCount(JSONObject rider) {
        Map<String, Map<String, Integer>> months = new LinkedHashMap<>();
        for (JSONObject o : delivered(rider.getString("account"))) {
            LocalDateTime t = local(o.getLongValue("completeAt"));
            months.computeIfAbsent(MONTH.format(t), k -> new LinkedHashMap<>()).merge(DAY.format(t), 1, Integer::sum);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Map<String, Integer>> m : months.entrySet()) {
            JSONArray days = new JSONArray();
            for (Map.Entry<String, Integer> d : m.getValue().entrySet()) {
                days.add(map("historyDate", d.getKey(), "orderCount", String.valueOf(d.getValue())));
            }
            list.add(map("historyMonth", m.getKey(), "list", days));
        }
        return map("list", list);
    }

    /** One day's delivered orders; byDistance sorts them by disDistance, shortest first. */
    private JSONObject historyDay(JSONObject rider, JSONObject p, boolean byDistance) {
        JSONArray list = new JSONArray();
        for (JSONObject o : delivered(rider.getString("account"))) {
            LocalDateTime t = local(o.getLongValue("completeAt"));
            if (MONTH.format(t).equals(s(p, "historyMonth")) && DAY.format(t).equals(s(p, "historyDate"))) list.add(historyItem(o));
        }
        if (byDistance) list.sort(Comparator.comparingDouble(x -> Double.parseDouble(((JSONObject) x).getString("disDistance"))));
        return map("list", list);
    }

    /** The OrderListBean fields of a delivered order. */
    private JSONObject historyItem(JSONObject o) {
        long done = o.getLongValue("completeAt");
        return map("logisticsId", o.getString("logisticsId"), "completeTime", time(o, "completeAt"),
                "dispatchType", o.getString("dispatchType"),
                "disDistance", String.format(Locale.ROOT, "%.2f", metres(o.getString("shopCoordinate"), o.getString("revCoordinate")) / 1000),
                "useTime", String.valueOf((done - o.getLongValue("assignAt")) / 60000),
                "isTimeOut", done > o.getLongValue("promiseAt") ? "1" : "0",
                "sendName", o.getString("shopName"), "sendAddress", o.getString("shopAddress"),
                "revName", o.getString("revName"), "revAddress", o.getString("revAddress"), "revLbsAddress", o.getString("lbsName"));
    }

    /** type "1" yesterday, "2" this month, "3" last month; ranks among the riders of the same area. */
    private JSONObject statistic(JSONObject rider, String type) {
        LocalDate today = LocalDate.now();
        LocalDate from = "1".equals(type) ? today.minusDays(1) : "2".equals(type) ? today.withDayOfMonth(1)
                : today.withDayOfMonth(1).minusMonths(1);
        LocalDate to = "1".equals(type) ? today : "2".equals(type) ? from.plusMonths(1) : today.withDayOfMonth(1);
        long start = from.atStartOfDay(ZONE).toInstant().toEpochMilli();
        long end = to.atStartOfDay(ZONE).toInstant().toEpochMilli();
        Map<String, int[]> counts = new LinkedHashMap<>(); // account -> finished, on time, grab, manual, system
        for (JSONObject r : riders) {
            if (!r.getString("areaCode").equals(rider.getString("areaCode"))) continue;
            int[] c = new int[5];
            for (JSONObject o : delivered(r.getString("account"))) {
                long done = o.getLongValue("completeAt");
                if (done < start || done >= end) continue;
                c[0]++;
                if (done <= o.getLongValue("promiseAt")) c[1]++;
                String d = o.getString("dispatchType");
                c["1".equals(d) ? 2 : "2".equals(d) ? 3 : 4]++;
            }
            counts.put(r.getString("account"), c);
        }
        int[] mine = counts.get(rider.getString("account"));
        if (mine[0] == 0) {
            return map("finishNumber", "0", "grabNumber", "0", "dispatchNumber", "0", "systemNumber", "0",
                    "punctualityRatio", "", "numberRanking", "", "punctualityRanking", "");
        }
        int numberRank = 1;
        int punctualRank = 1;
        for (int[] c : counts.values()) {
            if (c[0] > mine[0]) numberRank++;
            if (c[0] > 0 && (double) c[1] / c[0] > (double) mine[1] / mine[0]) punctualRank++;
        }
        return map("finishNumber", String.valueOf(mine[0]), "grabNumber", String.valueOf(mine[2]),
                "dispatchNumber", String.valueOf(mine[3]), "systemNumber", String.valueOf(mine[4]),
                "punctualityRatio", String.format(Locale.ROOT, "%.1f", 100.0 * mine[1] / mine[0]),
                "numberRanking", String.valueOf(numberRank), "punctualityRanking", String.valueOf(punctualRank));
    }

    // ---------------------------------------------------------------- messages

    /** Messages of a type visible to the given area codes (or to all areas), newest first. */
    private List<JSONObject> visible(String type, List<String> areaCodes) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : messages) {
            JSONArray to = m.getJSONArray("areaCodes");
            if (m.getString("type").equals(type) && (to.isEmpty() || !Collections.disjoint(to, areaCodes))) list.add(m);
        }
        list.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("sendAt")).reversed());
        return list;
    }

    private List<JSONObject> unread(JSONObject rider) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : visible("2", Collections.singletonList(rider.getString("areaCode")))) {
            if (!m.getJSONArray("readBy").contains(rider.getString("account"))) list.add(m);
        }
        return list;
    }

    private JSONObject messageList(JSONObject rider, JSONObject p) {
        List<String> areaCodes = new ArrayList<>();
        for (Object c : p.getJSONArray("areaCode")) areaCodes.add(String.valueOf(c));
        List<JSONObject> all = visible(s(p, "type"), areaCodes);
        int page = p.getIntValue("page") < 1 ? 1 : p.getIntValue("page");
        JSONArray list = new JSONArray();
        for (JSONObject m : all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE))) {
            list.add(map("messageId", m.getString("messageId"), "title", m.getString("title"), "content", m.getString("content"),
                    "sendTime", time(m, "sendAt"), "isRead", m.getJSONArray("readBy").contains(rider.getString("account")) ? "1" : "0"));
        }
        return map("list", list);
    }

    // ---------------------------------------------------------------- state helpers

    /** The rider named by param.userKey. */
    private JSONObject rider(JSONObject p) {
        String key = p.getString("userKey");
        for (JSONObject r : riders) if (key != null && key.equals(r.getString("userKey"))) return r;
        throw new Refusal("0001", "请重新登录");
    }

    private JSONObject area(String code) {
        for (JSONObject a : areas) if (a.getString("areaCode").equals(code)) return a;
        return null;
    }

    private String isOpen(String areaCode) {
        JSONObject area = area(areaCode);
        return area != null && area.getBooleanValue("intelligentOpen") ? "1" : "0";
    }

    /** Pool orders of the rider's area whose grab window is still open. */
    private List<JSONObject> grabbable(JSONObject rider) {
        List<JSONObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JSONObject o : orders) {
            long end = o.getLongValue("grapEndAt");
            if (o.getIntValue("status") == 0 && o.getString("rider").isEmpty() && !rider.getString("areaCode").isEmpty()
                    && o.getString("areaCode").equals(rider.getString("areaCode")) && (end == 0 || end > now)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The rider's orders with the given status, or all active ones (status 1 and 2) for null. */
    private List<JSONObject> active(JSONObject rider, Integer status) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) {
            int st = o.getIntValue("status");
            if (rider.getString("account").equals(o.getString("rider")) && (status == null ? st == 1 || st == 2 : st == status)) {
                list.add(o);
            }
        }
        return list;
    }

    /** The rider's own order named by param.logisticsId. */
    private JSONObject own(JSONObject rider, JSONObject p) {
        for (JSONObject o : orders) {
            if (o.getString("logisticsId").equals(s(p, "logisticsId")) && rider.getString("account").equals(o.getString("rider"))) {
                return o;
            }
        }
        throw new Refusal("2001", "订单不存在");
    }

    /** The rider's position from userLongitude/userLatitude (kept on the rider), else the last one known. */
    private static String here(JSONObject rider, JSONObject p) {
        if (!s(p, "userLongitude").isEmpty() && !s(p, "userLatitude").isEmpty()) {
            rider.put("coordinate", s(p, "userLongitude") + "," + s(p, "userLatitude"));
        }
        return rider.getString("coordinate");
    }

    /** Where the rider heads next: the shop until pick-up, then the receiver. */
    private static String target(JSONObject o) {
        return o.getIntValue("status") == 1 ? o.getString("shopCoordinate") : o.getString("revCoordinate");
    }

    /** Haversine metres between two "lon,lat" points; infinite when either is unknown. */
    private static double metres(String a, String b) {
        try {
            String[] x = a.split(",");
            String[] y = b.split(",");
            double lat1 = Math.toRadians(Double.parseDouble(x[1]));
            double lat2 = Math.toRadians(Double.parseDouble(y[1]));
            double dLat = lat2 - lat1;
            double dLon = Math.toRadians(Double.parseDouble(y[0]) - Double.parseDouble(x[0]));
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return Double.POSITIVE_INFINITY;
        }
    }

    /** Metres as an integer string, "" when either point is unknown. */
    private static String dist(String a, String b) {
        double m = metres(a, b);
        return Double.isInfinite(m) ? "" : String.valueOf(Math.round(m));
    }

    private String fileUrl(String name) {
        return getBaseUrl() + "/files/" + name;
    }

    /** An instant from the seed: minutesAgo (not before today), or daysAgo/monthsAgo+day with a "HH:mm" time. */
    private long when(JSONObject t) {
        if (t.containsKey("minutesAgo")) {
            return Math.max(startAt - t.getLongValue("minutesAgo") * 60000, LocalDate.now().atStartOfDay(ZONE).toInstant().toEpochMilli());
        }
        LocalDate day = t.containsKey("monthsAgo")
                ? LocalDate.now().minusMonths(t.getIntValue("monthsAgo")).withDayOfMonth(t.getIntValue("day"))
                : LocalDate.now().minusDays(t.getIntValue("daysAgo"));
        return day.atTime(LocalTime.parse(t.getString("time"))).atZone(ZONE).toInstant().toEpochMilli();
    }

    private static long minutes(JSONObject o, String key) {
        return o.getLongValue(key) * 60000;
    }

    private static LocalDateTime local(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE);
    }

    private static String time(JSONObject o, String key) {
        return MINUTE.format(local(o.getLongValue(key)));
    }

    private static String s(JSONObject p, String key) {
        String v = p.getString(key);
        return v == null ? "" : v;
    }

    private static String count(List<?> list) {
        return String.valueOf(list.size());
    }

    private static JSONObject map(Object... kv) {
        JSONObject m = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}

package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in server's routes for tours, houses, stay booking, contacts and stay orders.
 * Seeded from the seed file's keys "tours", "houses" (with their room types and reviews),
 * "stayContacts" (memberIdx -> guests) and "stayOrders".
 *
 * A stay order is priced as the booking screen prices it: Monday-Thursday nights (fixed-date
 * public holidays excepted) in 环保果 at the room's experience price, the other nights in cash at
 * the room price, times the rooms; 环保果 the member lacks are added to the cash (1 : 1). The
 * 环保果 are taken when the order is made. Order states: 0 待付款 (cash to pay), 1 待使用 (paid; the
 * stand-in's steward confirms at once), 7 待确认, 5 退款 (refundstate 0 退款中), 6 已取消.
 * Rooms are held by every order that is not cancelled or refunded.
 */
final class TourRoutes {

    /** Fixed-date holidays (MM-dd) whose Monday-Thursday nights are charged in cash, as the app's TestMain. */
    private static final List<String> HOLIDAYS = Arrays.asList(
            "01-01", "05-01", "05-02", "05-03",
            "10-01", "10-02", "10-03", "10-04", "10-05", "10-06", "10-07");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Each running server's tour state, for orderPay. */
    private static final Map<StandInServer, TourRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    private static final class Room {
        String id, name, img, text;
        int num, price, experience;
    }

    private static final class House {
        String id;
        JSONObject seed;
        List<Room> rooms = new ArrayList<>();
        List<JSONObject> reviews = new ArrayList<>();

        Room room(String roomId) {
            for (Room r : rooms) {
                if (r.id.equals(roomId)) {
                    return r;
                }
            }
            return null;
        }
    }

    private static final class Contact {
        String id, userId, name, phone, isDefault;
    }

    private static final class Order {
        String id, num, userIdx, houseId, roomTypeId, contactId, contactName, contactPhone;
        String state, refundState = "", reason = "", createtime, paytime = "", confirmtime = "";
        LocalDate start, end;
        int rooms, huanbaoUsed;
        BigDecimal total, cash;

        boolean holdsRooms() {
            return !state.equals("6") && !(state.equals("5") && refundState.equals("1"));
        }
    }

    private final StandInServer s;
    private final JSONArray tours;
    private final Map<String, House> houses = new LinkedHashMap<>();
    private final Map<String, List<Contact>> contacts = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int nextContactId = 1, nextOrderId = 1;

    private TourRoutes(StandInServer s) throws JSONException {
        this.s = s;
        JSONObject seed = s.seed();
        tours = seed.optJSONArray("tours") == null ? new JSONArray() : seed.getJSONArray("tours");
        JSONArray hs = seed.optJSONArray("houses") == null ? new JSONArray() : seed.getJSONArray("houses");
        for (int i = 0; i < hs.length(); i++) {
            JSONObject o = hs.getJSONObject(i);
            House h = new House();
            h.id = o.getString("houseId");
            h.seed = o;
            JSONArray rs = o.getJSONArray("rooms");
            for (int j = 0; j < rs.length(); j++) {
                JSONObject ro = rs.getJSONObject(j);
                Room r = new Room();
                r.id = ro.getString("room_type_id");
                r.name = ro.getString("room_type_name");
                r.img = ro.getString("room_img_url");
                r.text = ro.getString("room_text");
                r.num = ro.getInt("room_num");
                r.price = Integer.parseInt(ro.getString("room_price"));
                r.experience = Integer.parseInt(ro.getString("room_experience"));
                h.rooms.add(r);
            }
            JSONArray rv = o.getJSONArray("reviews");
            for (int j = 0; j < rv.length(); j++) {
                h.reviews.add(rv.getJSONObject(j));
            }
            houses.put(h.id, h);
        }
        JSONObject cs = seed.optJSONObject("stayContacts");
        if (cs != null) {
            for (Iterator<String> it = cs.keys(); it.hasNext(); ) {
                String idx = it.next();
                JSONArray arr = cs.getJSONArray(idx);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    Contact c = new Contact();
                    c.id = o.getString("id");
                    c.userId = idx;
                    c.name = o.getString("user_name");
                    c.phone = o.getString("user_phone");
                    c.isDefault = o.optString("is_default", "0");
                    contactsOf(idx).add(c);
                    nextContactId = Math.max(nextContactId, StandInServer.toInt(c.id, 0) + 1);
                }
            }
        }
        JSONArray os = seed.optJSONArray("stayOrders");
        for (int i = 0; os != null && i < os.length(); i++) {
            JSONObject o = os.getJSONObject(i);
            Order d = new Order();
            d.id = o.getString("orderid");
            d.num = o.getString("ordernum");
            d.userIdx = o.getString("userid");
            d.houseId = o.getString("houseId");
            d.roomTypeId = o.getString("roomTypeId");
            d.rooms = o.getInt("roomNum");
            d.start = LocalDate.parse(o.getString("use_time"));
            d.end = LocalDate.parse(o.getString("leave_time"));
            d.contactId = "";
            d.contactName = o.getString("contactname");
            d.contactPhone = o.getString("contactphone");
            d.total = StandInServer.money(o.getString("ordermoney"));
            d.cash = StandInServer.money(o.getString("order_real_money"));
            d.huanbaoUsed = d.total.subtract(d.cash).intValue();
            d.state = o.getString("state");
            d.refundState = o.optString("refundstate", "");
            d.createtime = o.getString("createtime");
            d.paytime = o.optString("paytime", "");
            d.confirmtime = o.optString("confirmtime", "");
            orders.add(d);
            nextOrderId = Math.max(nextOrderId, StandInServer.toInt(d.id, 0) + 1);
        }
    }

    static void register(StandInServer s) {
        TourRoutes t;
        try {
            t = new TourRoutes(s);
        } catch (JSONException | RuntimeException e) {
            throw new IllegalStateException("seed of tours and houses: " + e.getMessage(), e);
        }
        INSTANCES.put(s, t);
        s.route("api/v1/tourism/list", t::tourList);
        s.route("api/v2/house", t::house);
        s.route("api/v2/evaluate", t::reviews);
        s.route("v3/geocode/geo", t::geocode);
        s.route("api/v2/room/count", t::roomCount);
        s.route("api/v2/contactlist", t::contactList);
        s.route("api/v2/contactadd", t::contactAdd);
        s.route("api/v2/contactup", t::contactUpdate);
        s.route("api/v2/contactdel", t::contactDelete);
        s.route("api/v2/unifiedOrder", t::unifiedOrder);
        s.route("api/v2/orderlist", t::orderList);
        s.route("api/v2/orderdetail", t::orderDetail);
        s.route("api/v2/refund", t::refund);
        s.route("api/v2/ordercancel", t::cancel);
        // api/v3/orderpay is FruitOrderRoutes' route; it serves stay orders through orderPay below.
    }

    /**
     * api/v3/orderpay for a stay order (userid, ordernum, orderPass, oauth_token): pays the unpaid
     * order's cash from the balance with the trade password; the order is then 待使用. Answers null
     * when the number is no stay order, so the caller can look for it elsewhere.
     */
    static JSONObject orderPay(StandInServer s, StandInServer.Req r) throws JSONException {
        TourRoutes t = INSTANCES.get(s);
        if (t == null) {
            return null;
        }
        synchronized (t) {
            return t.pay(r);
        }
    }

    private static JSONObject answer(String code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static LocalDate day(String seconds) {
        return Instant.ofEpochSecond(Long.parseLong(seconds.trim())).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    // ---------------------------------------------------------------- tours and houses

    /** api/v1/tourism/list?page=&limit=: the tours, paged. */
    private synchronized JSONObject tourList(StandInServer.Req r) throws JSONException {
        int page = Math.max(1, StandInServer.toInt(r.get("page", "1"), 1));
        int limit = Math.max(1, StandInServer.toInt(r.get("limit", "10"), 10));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(tours.length(), page * limit); i++) {
            data.put(tours.getJSONObject(i));
        }
        return answer("0", "ok").put("total", tours.length()).put("data", data);
    }

    /** The house's score: the mean of its reviews' levels, one decimal ("4.5"); "0" without reviews. */
    private static String goodLevel(House h) throws JSONException {
        if (h.reviews.isEmpty()) {
            return "0";
        }
        int sum = 0;
        for (JSONObject o : h.reviews) {
            sum += o.getInt("evaluate_level");
        }
        return new BigDecimal(sum).divide(new BigDecimal(h.reviews.size()), 1, RoundingMode.HALF_UP).toPlainString();
    }

    /** api/v2/house?houseId=: the house with its room types, steward and latest review. */
    private synchronized JSONObject house(StandInServer.Req r) throws JSONException {
        House h = houses.get(r.get("houseId", ""));
        if (h == null) {
            return answer("-1", "房源不存在");
        }
        JSONObject o = h.seed;
        JSONArray rooms = new JSONArray();
        for (Room m : h.rooms) {
            rooms.put(new JSONObject().put("room_type_id", m.id).put("room_type_name", m.name)
                    .put("room_img_url", m.img).put("room_num", m.num).put("room_price", String.valueOf(m.price))
                    .put("room_experience", String.valueOf(m.experience)).put("room_text", m.text));
        }
        JSONObject latest = h.reviews.isEmpty() ? null : h.reviews.get(h.reviews.size() - 1);
        JSONObject evaluate = new JSONObject().put("good_level", goodLevel(h))
                .put("evaluatecount", String.valueOf(h.reviews.size()))
                .put("evaluate_content", latest == null ? "" : latest.getString("evaluate_content"))
                .put("userimg", latest == null ? "" : latest.getString("userimg"))
                .put("userName", latest == null ? "" : latest.getString("userName"))
                .put("roomname", latest == null ? "" : latest.getString("roomtype"))
                .put("evaluate_member", latest == null ? "" : latest.getString("evaluate_member"))
                .put("evaluate_reply_content", latest == null ? "" : latest.getString("evaluate_reply_content"))
                .put("evaluate_img", latest == null ? new JSONArray() : latest.getJSONArray("evaluate_img"));
        JSONObject data = new JSONObject()
                .put("houseId", h.id)
                .put("goods_name", o.getString("goods_name"))
                .put("goods_price", o.getString("goods_price"))
                .put("goods_experience_price", o.getString("goods_experience_price"))
                .put("goods_tag", o.getJSONArray("goods_tag"))
                .put("goods_public_service", o.getJSONArray("goods_public_service"))
                .put("goods_address", o.getString("goods_address"))
                .put("goods_banner_img", o.getJSONArray("goods_banner_img"))
                .put("goods_details_img", o.getJSONArray("goods_details_img"))
                .put("goods_content", o.getString("goods_content"))
                .put("goods_firstevaluate", o.getString("goods_firstevaluate"))
                .put("goods_consume_note", o.getString("goods_consume_note"))
                .put("evaluate_content", evaluate.getString("evaluate_content"))
                .put("today", LocalDate.now().format(DAY))
                .put("merchantman", o.getJSONObject("merchant"))
                .put("room_type", rooms)
                .put("evaluate", evaluate);
        return answer("0", "ok").put("data", data);
    }

    /** api/v2/evaluate?houseId=&page=&limit=: the house's reviews, newest first, with its score. */
    private synchronized JSONObject reviews(StandInServer.Req r) throws JSONException {
        House h = houses.get(r.get("houseId", ""));
        if (h == null) {
            return answer("-1", "房源不存在");
        }
        int page = Math.max(1, StandInServer.toInt(r.get("page", "1"), 1));
        int limit = Math.max(1, StandInServer.toInt(r.get("limit", "35"), 35));
        List<JSONObject> newest = new ArrayList<>(h.reviews);
        Collections.reverse(newest);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(newest.size(), page * limit); i++) {
            data.put(newest.get(i));
        }
        return answer("0", "ok").put("good_level", goodLevel(h)).put("total", newest.size()).put("data", data);
    }

    /** v3/geocode/geo?address=&output=XML (the map service): the location of a house's address, as XML. */
    private synchronized String geocode(StandInServer.Req r) throws JSONException {
        String address = r.get("address", "");
        // Only an address exactly equal to a seeded house's goods_address is found; it answers
        // with that house's seeded location and echoes the query as formatted_address. Any other
        // address gives a count of 0. A real geocoding service, by contrast, resolves arbitrary
        // addresses and returns its own normalised formatted address.
        for (House h : houses.values()) {
            if (h.seed.getString("goods_address").equals(address)) {
                return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><status>1</status><count>1</count>"
                        + "<geocodes><geocode><formatted_address>" + address + "</formatted_address><location>"
                        + h.seed.getString("location") + "</location></geocode></geocodes></response>";
            }
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><status>1</status><count>0</count><geocodes/></response>";
    }

    // ---------------------------------------------------------------- rooms and prices

    /** Rooms of this type free on every night from start up to the day before end. */
    private int free(House h, Room m, LocalDate start, LocalDate end) {
        int free = m.num;
        for (LocalDate night = start; night.isBefore(end); night = night.plusDays(1)) {
            int taken = 0;
            for (Order o : orders) {
                if (o.holdsRooms() && o.houseId.equals(h.id) && o.roomTypeId.equals(m.id)
                        && !night.isBefore(o.start) && night.isBefore(o.end)) {
                    taken += o.rooms;
                }
            }
            free = Math.min(free, m.num - taken);
        }
        return Math.max(0, free);
    }

    /** api/v2/room/count?goodsid=&startTime=&endTime= (seconds): {"roomtime": {room type id: free rooms}}. */
    private synchronized JSONObject roomCount(StandInServer.Req r) throws JSONException {
        House h = houses.get(r.get("goodsid", ""));
        LocalDate start, end;
        try {
            start = day(r.get("startTime", ""));
            end = day(r.get("endTime", ""));
        } catch (NumberFormatException e) {
            return answer("-1", "日期有误");
        }
        if (h == null) {
            return answer("-1", "房源不存在");
        }
        JSONObject roomtime = new JSONObject();
        for (Room m : h.rooms) {
            roomtime.put(m.id, String.valueOf(free(h, m, start, end)));
        }
        return answer("0", "ok").put("roomtime", roomtime);
    }

    /** Nights paid in 环保果: Monday to Thursday, fixed-date holidays excepted. */
    private static boolean huanbaoNight(LocalDate night) {
        DayOfWeek d = night.getDayOfWeek();
        return d.getValue() <= DayOfWeek.THURSDAY.getValue()
                && !HOLIDAYS.contains(night.format(DateTimeFormatter.ofPattern("MM-dd")));
    }

    // ---------------------------------------------------------------- contacts

    private List<Contact> contactsOf(String memberIdx) {
        return contacts.computeIfAbsent(memberIdx, k -> new ArrayList<>());
    }

    private Contact contact(String id) {
        for (List<Contact> list : contacts.values()) {
            for (Contact c : list) {
                if (c.id.equals(id)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** api/v2/contactlist?userid=: the member's guests. */
    private synchronized JSONObject contactList(StandInServer.Req r) throws JSONException {
        JSONArray data = new JSONArray();
        for (Contact c : contactsOf(r.get("userid", ""))) {
            data.put(new JSONObject().put("id", c.id).put("user_id", c.userId).put("user_name", c.name)
                    .put("user_phone", c.phone).put("is_default", c.isDefault));
        }
        return answer("0", "ok").put("data", data);
    }

    /** The logged-in member the form's userid names, or null. */
    private StandInServer.User member(StandInServer.Req r) {
        StandInServer.User u = s.authUser(r);
        return u != null && u.memberIdx.equals(r.get("userid", u.memberIdx)) ? u : null;
    }

    private static String checkGuest(String name, String phone) {
        if (name.trim().isEmpty()) {
            return "请填写入住人姓名";
        }
        if (!phone.trim().matches("1\\d{10}")) {
            return "手机号格式错误";
        }
        return null;
    }

    /** api/v2/contactadd (auth): userid, user_name, user_phone. */
    private synchronized JSONObject contactAdd(StandInServer.Req r) throws JSONException {
        StandInServer.User u = member(r);
        if (u == null) {
            return answer("-1", "请先登录");
        }
        String name = r.get("user_name", ""), phone = r.get("user_phone", "");
        String wrong = checkGuest(name, phone);
        if (wrong != null) {
            return answer("-1", wrong);
        }
        Contact c = new Contact();
        c.id = String.valueOf(nextContactId++);
        c.userId = u.memberIdx;
        c.name = name.trim();
        c.phone = phone.trim();
        c.isDefault = contactsOf(u.memberIdx).isEmpty() ? "1" : "0";
        contactsOf(u.memberIdx).add(c);
        return answer("0", "添加成功").put("id", c.id);
    }

    /** api/v2/contactup (auth): contactid, userid, user_name, user_phone. */
    private synchronized JSONObject contactUpdate(StandInServer.Req r) throws JSONException {
        StandInServer.User u = member(r);
        if (u == null) {
            return answer("-1", "请先登录");
        }
        Contact c = contact(r.get("contactid", ""));
        if (c == null || !c.userId.equals(u.memberIdx)) {
            return answer("-1", "入住人不存在");
        }
        String name = r.get("user_name", ""), phone = r.get("user_phone", "");
        String wrong = checkGuest(name, phone);
        if (wrong != null) {
            return answer("-1", wrong);
        }
        c.name = name.trim();
        c.phone = phone.trim();
        return answer("0", "修改成功");
    }

    /** api/v2/contactdel?contactid=: removes the guest. */
    private synchronized JSONObject contactDelete(StandInServer.Req r) throws JSONException {
        Contact c = contact(r.get("contactid", ""));
        if (c == null) {
            return answer("-1", "入住人不存在");
        }
        contactsOf(c.userId).remove(c);
        return answer("0", "删除成功");
    }

    // ---------------------------------------------------------------- orders

    private Order order(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /**
     * api/v2/unifiedOrder (auth): houseId, startTime, endTime (seconds), roomTypeId, roomNum, userid,
     * contactid, contactname, contactphone. Prices and makes the order; {"code", "msg", "data":
     * {ordernum, orderid, money}} with data on refusals too (the app reads it before the code).
     */
    private synchronized JSONObject unifiedOrder(StandInServer.Req r) throws JSONException {
        JSONObject none = new JSONObject();
        StandInServer.User u = member(r);
        if (u == null) {
            return answer("-1", "请先登录").put("data", none);
        }
        House h = houses.get(r.get("houseId", ""));
        Room m = h == null ? null : h.room(r.get("roomTypeId", ""));
        if (m == null) {
            return answer("-1", "房型不存在").put("data", none);
        }
        LocalDate start, end;
        try {
            start = day(r.get("startTime", ""));
            end = day(r.get("endTime", ""));
        } catch (NumberFormatException e) {
            return answer("-1", "日期有误").put("data", none);
        }
        if (start.isBefore(LocalDate.now()) || !end.isAfter(start)) {
            return answer("-1", "日期有误").put("data", none);
        }
        int rooms = StandInServer.toInt(r.get("roomNum", ""), 0);
        if (rooms < 1) {
            return answer("-1", "房间数有误").put("data", none);
        }
        String wrong = checkGuest(r.get("contactname", ""), r.get("contactphone", ""));
        if (wrong != null) {
            return answer("-1", wrong).put("data", none);
        }
        if (rooms > free(h, m, start, end)) {
            return answer("-1", "房间不足").put("data", none);
        }
        int huanbaoCost = 0, cash = 0;
        for (LocalDate night = start; night.isBefore(end); night = night.plusDays(1)) {
            if (huanbaoNight(night)) {
                huanbaoCost += m.experience * rooms;
            } else {
                cash += m.price * rooms;
            }
        }
        int held = u.huanbao.intValue();
        int used = Math.min(held, huanbaoCost);
        cash += huanbaoCost - used;
        u.huanbao = u.huanbao.subtract(new BigDecimal(used));

        Order o = new Order();
        o.id = String.valueOf(nextOrderId++);
        o.num = "CY" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", StandInServer.toInt(o.id, 0));
        o.userIdx = u.memberIdx;
        o.houseId = h.id;
        o.roomTypeId = m.id;
        o.rooms = rooms;
        o.start = start;
        o.end = end;
        o.contactId = r.get("contactid", "");
        o.contactName = r.get("contactname", "").trim();
        o.contactPhone = r.get("contactphone", "").trim();
        o.huanbaoUsed = used;
        o.cash = new BigDecimal(cash);
        o.total = new BigDecimal(cash + used);
        o.createtime = now();
        if (cash > 0) {
            o.state = "0";
        } else {
            o.state = "1";
            o.paytime = o.confirmtime = o.createtime;
        }
        orders.add(o);
        JSONObject data = new JSONObject().put("ordernum", o.num).put("orderid", o.id)
                .put("money", StandInServer.fmt(o.cash));
        return answer("0", "下单成功").put("data", data);
    }

    private JSONObject row(Order o) throws JSONException {
        House h = houses.get(o.houseId);
        Room m = h.room(o.roomTypeId);
        JSONObject row = new JSONObject().put("orderid", o.id).put("ordernum", o.num)
                .put("goods_id", h.id).put("goodname", h.seed.getString("goods_name"))
                .put("goodimg", h.seed.getJSONArray("goods_banner_img").optString(0, ""))
                .put("roomtype", m.name).put("roomnum", String.valueOf(o.rooms))
                .put("use_time", o.start.format(DAY)).put("leave_time", o.end.format(DAY))
                .put("ordermoney", StandInServer.fmt(o.cash))
                .put("merchant_name", h.seed.getJSONObject("merchant").getString("merchant_name"))
                .put("orderstate", o.state);
        if (!o.refundState.isEmpty()) {
            row.put("refundstate", o.refundState);
        }
        return row;
    }

    /** api/v2/orderlist?userid=[&state=]: the member's stay orders, newest first (ordermoney: the cash). */
    private synchronized JSONObject orderList(StandInServer.Req r) throws JSONException {
        String userid = r.get("userid", "");
        String state = r.get("state", null);
        JSONArray data = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userIdx.equals(userid) && (state == null || o.state.equals(state))) {
                data.put(row(o));
            }
        }
        return answer("0", "ok").put("data", data);
    }

    /** api/v2/orderdetail?orderid=&state=: the order with its house, steward, guest and QR code. */
    private synchronized JSONObject orderDetail(StandInServer.Req r) throws JSONException {
        Order o = order(r.get("orderid", ""));
        if (o == null) {
            return answer("-1", "订单不存在");
        }
        House h = houses.get(o.houseId);
        JSONObject merchant = h.seed.getJSONObject("merchant");
        JSONObject data = row(o)
                .put("ordermoney", StandInServer.fmt(o.total))
                .put("order_real_money", StandInServer.fmt(o.cash))
                .put("goods_consume_note", h.seed.getString("goods_consume_note"))
                .put("goods_address", h.seed.getString("goods_address"))
                .put("goods_context", h.seed.getString("goods_content"))
                .put("merchanmandata", new JSONObject().put("merchant_name", merchant.getString("merchant_name"))
                        .put("merchant_phone", merchant.getString("merchant_phone")))
                .put("userinfo", new JSONObject().put("contactname", o.contactName).put("contactphone", o.contactPhone))
                .put("createtime", o.createtime).put("paytime", o.paytime).put("confirmtime", o.confirmtime)
                .put("is_cancel", o.state.equals("1") || o.state.equals("7") ? "1" : "0")
                .put("qrcode", "http://img.example/qrcode/" + o.num + ".png");
        return answer("0", "ok").put("data", data);
    }

    /** The member's own order named by the form's orderid, or null. */
    private Order ownOrder(StandInServer.Req r) {
        StandInServer.User u = member(r);
        Order o = order(r.get("orderid", ""));
        return u == null || o == null || !o.userIdx.equals(u.memberIdx) ? null : o;
    }

    /** api/v2/refund (auth): orderid, userid, reason. A paid, unused order (待使用 or 待确认) goes to 退款中. */
    private synchronized JSONObject refund(StandInServer.Req r) throws JSONException {
        Order o = ownOrder(r);
        if (o == null) {
            return answer("-1", "订单不存在");
        }
        if (!o.state.equals("1") && !o.state.equals("7")) {
            return answer("-1", "该订单不能退款");
        }
        if (r.get("reason", "").trim().isEmpty()) {
            return answer("-1", "请填写退款原因");
        }
        o.state = "5";
        o.refundState = "0";
        o.reason = r.get("reason", "").trim();
        return answer("0", "退款申请已提交");
    }

    /** api/v2/ordercancel (auth): orderid, userid. An unpaid order is cancelled; its 环保果 go back. */
    private synchronized JSONObject cancel(StandInServer.Req r) throws JSONException {
        Order o = ownOrder(r);
        if (o == null) {
            return answer("-1", "订单不存在");
        }
        if (!o.state.equals("0")) {
            return answer("-1", "该订单不能取消");
        }
        o.state = "6";
        StandInServer.User u = s.userByIdx(o.userIdx);
        u.huanbao = u.huanbao.add(new BigDecimal(o.huanbaoUsed));
        return answer("0", "订单已取消");
    }

    /** orderPay's work; null when the number is no stay order. */
    private JSONObject pay(StandInServer.Req r) throws JSONException {
        Order o = null;
        for (Order d : orders) {
            if (d.num.equals(r.get("ordernum", ""))) {
                o = d;
            }
        }
        if (o == null) {
            return null;
        }
        StandInServer.User u = s.userByIdx(r.get("userid", ""));
        if (u == null || !u.token.equals(r.get("oauth_token", "")) || !u.memberIdx.equals(o.userIdx)) {
            return answer("-1", "请先登录");
        }
        if (!o.state.equals("0")) {
            return answer("-1", "订单已支付");
        }
        if (u.tradePassword.isEmpty() || !u.tradePassword.equals(r.get("orderPass", ""))) {
            return answer("-1", "交易密码错误");
        }
        if (u.rmb.compareTo(o.cash) < 0) {
            return answer("-1", "余额不足");
        }
        u.rmb = u.rmb.subtract(o.cash);
        o.state = "1";
        o.paytime = o.confirmtime = now();
        return answer("0", "支付成功");
    }
}

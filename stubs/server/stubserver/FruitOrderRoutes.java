package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's routes for delivery addresses and fruit orders: each member's
 * addresses (one of them the default), the fruit a ripe holding yields, and fruit orders that
 * ship jin to one or more addresses, with their states 1 待付款 → 2 待发货 (paid) → 3 待收货
 * (shipped) → 4 已完成 (received). The freight is charged per address, as the order form counts
 * it. Seeded from the seed file's key "fruitOrders" (trees, addresses, orders).
 */
final class FruitOrderRoutes {

    static final String[] STATE_TEXT = {"", "待付款", "待发货", "待收货", "已完成"};

    private static final class Address {
        String id, name, phone, address, detail, code, road;
        boolean isDefault;
    }

    /** One address of an order, as it was when the order was made. */
    private static final class Recipient {
        String name, phone, address;
        int jin;
        boolean buyer;
    }

    private static final class Order {
        String id, num, userIdx, state, createtime;
        JSONObject tree;
        List<Recipient> recipients = new ArrayList<>();
        BigDecimal freight;

        int jin() {
            int n = 0;
            for (Recipient p : recipients) {
                n += p.jin;
            }
            return n;
        }
    }

    private final StandInServer s;
    private final List<JSONObject> trees = new ArrayList<>();
    private final Map<String, List<Address>> addresses = new HashMap<>();   // memberIdx -> addresses
    private final List<Order> orders = new ArrayList<>();                   // oldest first
    private int nextAddressId = 1, nextOrderId = 1;

    private FruitOrderRoutes(StandInServer s) throws JSONException {
        this.s = s;
        JSONObject seed = s.seed().optJSONObject("fruitOrders");
        if (seed == null) {
            return;
        }
        JSONArray t = seed.getJSONArray("trees");
        for (int i = 0; i < t.length(); i++) {
            trees.add(t.getJSONObject(i));
        }
        JSONObject a = seed.getJSONObject("addresses");
        for (Iterator<String> it = a.keys(); it.hasNext(); ) {
            String idx = it.next();
            JSONArray arr = a.getJSONArray(idx);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                Address ad = new Address();
                ad.id = o.getString("id");
                ad.name = o.getString("name");
                ad.phone = o.getString("phone");
                ad.address = o.getString("address");
                ad.detail = o.optString("detail_address", ad.address);
                ad.code = o.optString("code", "");
                ad.road = o.optString("road_adress", "");
                ad.isDefault = "1".equals(o.optString("is_select"));
                list(idx).add(ad);
                nextAddressId = Math.max(nextAddressId, StandInServer.toInt(ad.id, 0) + 1);
            }
        }
        JSONArray o = seed.getJSONArray("orders");
        for (int i = 0; i < o.length(); i++) {
            JSONObject so = o.getJSONObject(i);
            JSONObject note = so.getJSONObject("note");
            Order order = newOrder(so.getString("userid"), treeByType(so.getString("treeTypeIdx")), note);
            order.state = so.getString("state");
            order.createtime = so.getString("createtime");
        }
    }

    static void register(StandInServer s) {
        FruitOrderRoutes r;
        try {
            r = new FruitOrderRoutes(s);
        } catch (JSONException | RuntimeException e) {
            throw new IllegalStateException("seed of fruit orders: " + e.getMessage(), e);
        }
        s.route("api/v2/addresslist", r::addressList);
        s.route("api/v2/addressadd", r::addressAdd);
        s.route("api/v2/addressup", r::addressUpdate);
        s.route("api/v2/addressdel", r::addressDelete);
        s.route("api/v3/fruittreeinfo", r::treeInfo);
        s.route("api/v3/fruitOrder", r::order);
        s.route("api/v3/orderpay", r::pay);
        s.route("api/v3/orderaddress", r::orderAddresses);
        s.route("api/v3/orderconfirm", r::confirm);
        s.route("api/v3/fruitorderlist", r::orderList);
    }

    private List<Address> list(String memberIdx) {
        return addresses.computeIfAbsent(memberIdx, k -> new ArrayList<>());
    }

    private static JSONObject answer(String code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    // ---------------------------------------------------------------- addresses

    /** api/v2/addresslist?userid=: the member's addresses; is_select "1" marks the default. */
    private JSONObject addressList(StandInServer.Req r) throws JSONException {
        JSONArray data = new JSONArray();
        for (Address a : list(r.get("userid", ""))) {
            data.put(new JSONObject().put("id", a.id).put("name", a.name).put("phone", a.phone)
                    .put("address", a.address).put("detail_address", a.detail).put("code", a.code)
                    .put("road_adress", a.road).put("is_select", a.isDefault ? "1" : "0"));
        }
        return answer("0", "ok").put("data", data);
    }

    /** The signed-in member (auth fields) when it is the userid named, else null. */
    private StandInServer.User owner(StandInServer.Req r) {
        StandInServer.User u = s.authUser(r);
        return u != null && u.memberIdx.equals(r.get("userid", "")) ? u : null;
    }

    /** api/v2/addressadd (auth): userid, name, phone, address, detail_address, is_select. */
    private JSONObject addressAdd(StandInServer.Req r) throws JSONException {
        StandInServer.User u = owner(r);
        if (u == null) {
            return answer("-1", "请先登录");
        }
        String name = r.get("name", ""), phone = r.get("phone", ""), detail = r.get("detail_address", "");
        if (name.trim().isEmpty() || phone.trim().isEmpty() || detail.trim().isEmpty()) {
            return answer("-1", "请填写完整的收货信息");
        }
        Address a = new Address();
        a.id = String.valueOf(nextAddressId++);
        a.name = name.trim();
        a.phone = phone.trim();
        a.detail = detail.trim();
        a.address = r.get("address", a.detail).trim();
        a.code = r.get("code", "");
        a.road = r.get("road_adress", "");
        a.isDefault = "1".equals(r.get("is_select", "0"));
        if (a.isDefault) {
            for (Address other : list(u.memberIdx)) {
                other.isDefault = false;
            }
        }
        list(u.memberIdx).add(a);
        return answer("0", "添加成功").put("id", a.id);
    }

    /** api/v2/addressup (auth): addressid, userid, name, phone, address, detail_address. */
    private JSONObject addressUpdate(StandInServer.Req r) throws JSONException {
        StandInServer.User u = owner(r);
        if (u == null) {
            return answer("-1", "请先登录");
        }
        for (Address a : list(u.memberIdx)) {
            if (a.id.equals(r.get("addressid", ""))) {
                String name = r.get("name", ""), phone = r.get("phone", ""), detail = r.get("detail_address", "");
                if (name.trim().isEmpty() || phone.trim().isEmpty() || detail.trim().isEmpty()) {
                    return answer("-1", "请填写完整的收货信息");
                }
                a.name = name.trim();
                a.phone = phone.trim();
                a.detail = detail.trim();
                a.address = r.get("address", a.detail).trim();
                return answer("0", "修改成功");
            }
        }
        return answer("-1", "地址不存在");
    }

    /** api/v2/addressdel?addressid= (the app sends no member with it): removes that address. */
    private JSONObject addressDelete(StandInServer.Req r) throws JSONException {
        String id = r.get("addressid", "");
        for (List<Address> l : addresses.values()) {
            if (l.removeIf(a -> a.id.equals(id))) {
                return answer("0", "删除成功");
            }
        }
        return answer("-1", "地址不存在");
    }

    // ---------------------------------------------------------------- fruit and orders

    private JSONObject treeByType(String treeTypeIdx) {
        for (JSONObject t : trees) {
            if (t.optString("treeTypeIdx").equals(treeTypeIdx)) {
                return t;
            }
        }
        return null;
    }

    /** Jin the member may still order from this tree type: its yield less what the orders took. */
    private int surplus(String memberIdx, JSONObject tree) {
        int left = tree.optInt("yield");
        for (Order o : orders) {
            if (o.userIdx.equals(memberIdx) && o.tree == tree) {
                left -= o.jin();
            }
        }
        return left;
    }

    /**
     * api/v3/fruittreeinfo?userid=&atreetypeid=: the ripe holding's fruit, with the jin still to
     * order (surpluscount) and the freight per address; code "-1" once nothing is left.
     */
    private JSONObject treeInfo(StandInServer.Req r) throws JSONException {
        String idx = r.get("userid", "");
        JSONObject tree = null;
        for (JSONObject t : trees) {
            if (t.optString("accountTreeTypeIdx").equals(r.get("atreetypeid", ""))) {
                tree = t;
            }
        }
        if (s.userByIdx(idx) == null || tree == null) {
            return answer("-1", "没有可下单的果实");
        }
        int left = surplus(idx, tree);
        if (left <= 0) {
            return answer("-1", "下单额度已用完");
        }
        JSONObject data = new JSONObject()
                .put("treetypename", tree.getString("treetypename"))
                .put("fruitname", tree.getString("fruitname"))
                .put("treeProduct", tree.getString("treeProduct"))
                .put("accountname", tree.getString("accountname"))
                .put("treeLogo", tree.getString("treeLogo"))
                .put("harvest_status", tree.getString("harvest_status"))
                .put("surpluscount", String.valueOf(left))
                .put("freight_price", StandInServer.fmt(StandInServer.money(tree.getString("freight_price"))));
        return answer("0", "ok").put("data", data);
    }

    /** Makes an unpaid order from a note {addressId: jin}; addresses must be the member's. */
    private Order newOrder(String memberIdx, JSONObject tree, JSONObject note) throws JSONException {
        Order o = new Order();
        o.userIdx = memberIdx;
        o.tree = tree;
        for (Iterator<String> it = note.keys(); it.hasNext(); ) {
            String addressId = it.next();
            Address a = null;
            for (Address x : list(memberIdx)) {
                if (x.id.equals(addressId)) {
                    a = x;
                }
            }
            if (a == null) {
                throw new IllegalArgumentException("收货地址不存在");
            }
            Recipient p = new Recipient();
            p.name = a.name;
            p.phone = a.phone;
            p.address = a.detail;
            p.buyer = a.isDefault;
            p.jin = StandInServer.toInt(note.getString(addressId), 0);
            o.recipients.add(p);
        }
        o.freight = StandInServer.money(tree.getString("freight_price"))
                .multiply(BigDecimal.valueOf(o.recipients.size()));
        o.id = String.valueOf(nextOrderId++);
        o.num = "SG" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt(o.id));
        o.state = "1";
        o.createtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        orders.add(o);
        return o;
    }

    /**
     * api/v3/fruitOrder: treetypeid, userid, note = {"addressId":"jin",...} (JSON text). Every
     * address must be the member's with at least 10 jin, and the jin together within the surplus.
     * Answers order_num and orderid of the new unpaid order.
     */
    private JSONObject order(StandInServer.Req r) throws JSONException {
        StandInServer.User u = s.userByIdx(r.get("userid", ""));
        JSONObject tree = treeByType(r.get("treetypeid", ""));
        if (u == null || tree == null) {
            return answer("-1", "下单失败");
        }
        JSONObject note;
        try {
            note = new JSONObject(r.get("note", "{}"));
        } catch (JSONException e) {
            return answer("-1", "收货信息有误");
        }
        if (note.length() == 0) {
            return answer("-1", "请选择收货地址");
        }
        int jin = 0;
        for (Iterator<String> it = note.keys(); it.hasNext(); ) {
            int n = StandInServer.toInt(note.getString(it.next()), 0);
            if (n < 10) {
                return answer("-1", "每个地址至少10斤");
            }
            jin += n;
        }
        if (jin > surplus(u.memberIdx, tree)) {
            return answer("-1", "超出可收获数量");
        }
        Order o;
        try {
            o = newOrder(u.memberIdx, tree, note);
        } catch (IllegalArgumentException e) {
            return answer("-1", e.getMessage());
        }
        return answer("0", "下单成功").put("order_num", o.num).put("orderid", o.id);
    }

    private Order byNum(String num, String memberIdx) {
        for (Order o : orders) {
            if (o.num.equals(num) && o.userIdx.equals(memberIdx)) {
                return o;
            }
        }
        return null;
    }

    /**
     * api/v3/orderpay: userid, ordernum, orderPass (trade password), oauth_token. Pays the unpaid
     * order's freight from the balance; the order is then 待发货. The stay booking's pay screen
     * (Zaixianzhifu2) pays its orders here too: a number that is no fruit order goes to TourRoutes.
     */
    private JSONObject pay(StandInServer.Req r) throws JSONException {
        boolean fruit = false;
        for (Order o : orders) {
            fruit |= o.num.equals(r.get("ordernum", ""));
        }
        if (!fruit) {
            JSONObject stay = TourRoutes.orderPay(s, r);
            return stay != null ? stay : answer("-1", "订单不存在");
        }
        StandInServer.User u = s.userByIdx(r.get("userid", ""));
        if (u == null || !u.token.equals(r.get("oauth_token", ""))) {
            return answer("-1", "请先登录");
        }
        Order o = byNum(r.get("ordernum", ""), u.memberIdx);
        if (o == null) {
            return answer("-1", "订单不存在");
        }
        if (!o.state.equals("1")) {
            return answer("-1", "订单已支付");
        }
        if (u.tradePassword.isEmpty() || !u.tradePassword.equals(r.get("orderPass", ""))) {
            return answer("-1", "交易密码错误");
        }
        if (u.rmb.compareTo(o.freight) < 0) {
            return answer("-1", "余额不足");
        }
        u.rmb = u.rmb.subtract(o.freight);
        o.state = "2";
        return answer("0", "支付成功");
    }

    /** api/v3/orderaddress?ordernum=&userid=: the order's addresses with jin and freight each. */
    private JSONObject orderAddresses(StandInServer.Req r) throws JSONException {
        Order o = byNum(r.get("ordernum", ""), r.get("userid", ""));
        if (o == null) {
            return answer("-1", "订单不存在");
        }
        JSONArray data = new JSONArray();
        String each = StandInServer.fmt(StandInServer.money(o.tree.getString("freight_price")));
        for (Recipient p : o.recipients) {
            data.put(new JSONObject().put("ordermoney", each).put("address", p.address)
                    .put("fruitnum", String.valueOf(p.jin)).put("addressame", p.name)
                    .put("addressphone", p.phone));
        }
        return answer("0", "ok").put("data", data);
    }

    /** api/v3/orderconfirm (auth): orderid, userid. A shipped order (待收货) becomes 已完成. */
    private JSONObject confirm(StandInServer.Req r) throws JSONException {
        StandInServer.User u = owner(r);
        if (u == null) {
            return answer("-1", "请先登录");
        }
        for (Order o : orders) {
            if (o.id.equals(r.get("orderid", "")) && o.userIdx.equals(u.memberIdx)) {
                if (!o.state.equals("3")) {
                    return answer("-1", "订单未发货");
                }
                o.state = "4";
                return answer("0", "收货成功");
            }
        }
        return answer("-1", "订单不存在");
    }

    /** api/v3/fruitorderlist?state=&userid=: the member's orders in that state (0 = all), newest first. */
    private JSONObject orderList(StandInServer.Req r) throws JSONException {
        String idx = r.get("userid", ""), state = r.get("state", "0");
        JSONArray data = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (!o.userIdx.equals(idx) || !(state.equals("0") || state.equals(o.state))) {
                continue;
            }
            Recipient shown = o.recipients.get(0);
            for (Recipient p : o.recipients) {
                if (p.buyer) {
                    shown = p;
                }
            }
            data.put(new JSONObject().put("orderid", o.id).put("ordernum", o.num)
                    .put("housekeeper", o.tree.getString("accountname"))
                    .put("treetypename", o.tree.getString("treetypename"))
                    .put("fruit_name", o.tree.getString("fruitname"))
                    .put("tree_small_img", o.tree.getString("treeLogo"))
                    .put("freight_price", StandInServer.fmt(o.freight))
                    .put("treetypecount", String.valueOf(o.jin()))
                    .put("addressame", shown.name).put("addressphone", shown.phone).put("address", shown.address)
                    .put("state", o.state).put("states", STATE_TEXT[StandInServer.toInt(o.state, 0)])
                    .put("harvest_status_note", o.recipients.size() + "个收货地址")
                    .put("createtime", o.createtime));
        }
        return answer("0", "ok").put("data", data);
    }
}

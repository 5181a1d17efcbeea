package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's routes for holdings, buying and paying, selling, the free market, consignment,
 * gifts, withdrawals and the asset history (issues G, H, I, J).
 *
 * Plain package-level state, seeded fresh on every start from the seed file's keys "assetTypes",
 * "holdings", "assetLog" and "feeLog":
 * - types: accountTreeTypeIdx -> the tree type as the mall sells it (name, housekeeper, price,
 *   orchard point, ...) and its listing (accountIdx of the seed's "trees"), whose stock TreeRoutes
 *   keeps: buying takes the trees out of it (TreeRoutes.takeStock);
 * - holdings: memberIdx -> accountTreeTypeIdx -> Holding (free and locked tree counts); the
 *   coordinate list is drawn from these counts (one point per tree held);
 * - log: memberIdx -> the member's records, each in one of the asset history's logs (TRADES,
 *   TRANSFERS, WITHDRAWALS) with its time; record() adds one;
 * - fees: memberIdx -> environmental-fee records.
 * Selling, the free market, consignment and gifts change the same holdings (free/locked), balances
 * (the core's User) and log.
 */
final class AssetRoutes {

    static final String TRADES = "mxgtradelog", TRANSFERS = "translog", WITHDRAWALS = "rechargerecord1";
    static final int HISTORY_PAGE = 10;
    static final int WITHDRAW_PER_DAY = 3;
    static final BigDecimal WITHDRAW_LIMIT = new BigDecimal("100000");

    /** A member's trees of one type: free ones and ones locked in orders. */
    static final class Holding {
        final String type;
        BigDecimal free = BigDecimal.ZERO, locked = BigDecimal.ZERO;

        Holding(String type) {
            this.type = type;
        }
    }

    /** One record of the asset history: its log, its time, and the row the app reads (time key included). */
    static final class Entry {
        final String log;
        final long time;
        final JSONObject row;

        Entry(String log, long time, JSONObject row) {
            this.log = log;
            this.time = time;
            this.row = row;
        }
    }

    static StandInServer server;
    static final Map<String, JSONObject> types = new LinkedHashMap<>();
    static final Map<String, Map<String, Holding>> holdings = new HashMap<>();
    static final Map<String, List<Entry>> log = new HashMap<>();
    static final Map<String, List<JSONObject>> fees = new HashMap<>();

    private AssetRoutes() {
    }

    static void register(StandInServer s) {
        server = s;
        try {
            seed(s.seed());
        } catch (JSONException e) {
            throw new IllegalStateException("seed of the asset routes: " + e.getMessage(), e);
        }
        s.route("v2/smxh_api/BuyMDC", AssetRoutes::buy);
        s.route("asset/userAsset", AssetRoutes::userAsset);
        s.route("asset/transaction", AssetRoutes::history);
        s.route("smxh_api/WithdrawRMB", AssetRoutes::withdraw);
        s.route("ydh_api/doHuanbaoCostLog", AssetRoutes::feeLog);
        s.route("freemarket_api/TreeQueryPage", AssetRoutes::coordinates);
    }

    // ---------------------------------------------------------------- seed and state

    private static void seed(JSONObject seed) throws JSONException {
        types.clear();
        holdings.clear();
        log.clear();
        fees.clear();
        JSONObject t = seed.getJSONObject("assetTypes");
        for (Iterator<String> it = t.keys(); it.hasNext(); ) {
            String idx = it.next();
            types.put(idx, t.getJSONObject(idx));
        }
        JSONObject h = seed.getJSONObject("holdings");
        for (Iterator<String> it = h.keys(); it.hasNext(); ) {
            String member = it.next();
            JSONArray rows = h.getJSONArray(member);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.getJSONObject(i);
                Holding holding = holding(member, o.getString("accountTreeTypeIdx"));
                holding.free = new BigDecimal(o.getString("free"));
                holding.locked = new BigDecimal(o.optString("locked", "0"));
            }
        }
        // Seeded records carry their time as months back and day of month (at 10:00, a minute apart
        // in seed order), so they fall in the same months whenever the server starts.
        JSONObject l = seed.getJSONObject("assetLog");
        for (Iterator<String> it = l.keys(); it.hasNext(); ) {
            String member = it.next();
            JSONArray rows = l.getJSONArray(member);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.getJSONObject(i);
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, -o.getInt("monthsAgo"));
                c.set(Calendar.DAY_OF_MONTH, o.getInt("day"));
                c.set(Calendar.HOUR_OF_DAY, 10);
                c.set(Calendar.MINUTE, i);
                c.set(Calendar.SECOND, 0);
                record(member, o.getString("log"), o.getJSONObject("row"), c.getTimeInMillis());
            }
        }
        JSONObject f = seed.getJSONObject("feeLog");
        for (Iterator<String> it = f.keys(); it.hasNext(); ) {
            String member = it.next();
            JSONArray rows = f.getJSONArray(member);
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.getJSONObject(i);
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -o.getInt("daysAgo"));
                c.set(Calendar.HOUR_OF_DAY, 10);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                list.add(new JSONObject().put("id", String.valueOf(i + 1))
                        .put("time", c.getTimeInMillis())
                        .put("CreateTime", time(c.getTimeInMillis()))
                        .put("huanbao_cost", o.getString("huanbao_cost"))
                        .put("from_type", o.getString("from_type")));
            }
            list.sort((x, y) -> Long.compare(x.optLong("time"), y.optLong("time")));
            fees.put(member, list);
        }
    }

    /** The member's holding of this tree type, made (empty) when there is none. */
    static Holding holding(String memberIdx, String type) {
        return holdings.computeIfAbsent(memberIdx, k -> new LinkedHashMap<>())
                .computeIfAbsent(type, Holding::new);
    }

    /** Adds a record to the member's asset history now. */
    static void record(String memberIdx, String logName, JSONObject row) throws JSONException {
        record(memberIdx, logName, row, System.currentTimeMillis());
    }

    static void record(String memberIdx, String logName, JSONObject row, long time) throws JSONException {
        String timeKey = logName.equals(TRADES) ? "finishTime"
                : logName.equals(TRANSFERS) ? "regTime" : "rechargeDate";
        row.put(timeKey, time(time));
        log.computeIfAbsent(memberIdx, k -> new ArrayList<>()).add(new Entry(logName, time, row));
    }

    /** The user the path's member id and token name, or null. */
    static StandInServer.User pathUser(String memberIdx, String token) {
        StandInServer.User u = server.userByIdx(memberIdx);
        return u != null && u.token.equals(token) ? u : null;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A count or amount as the parsers want it: a string with two decimals ("5.00"). */
    static String fmt(BigDecimal v) {
        return StandInServer.fmt(v);
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- buying

    /**
     * v2/smxh_api/BuyMDC/1 (form: buyCost, buyAmount, orderPass, memberIdx, oauth_token,
     * accountTreeTypeIdx[, platformType]): pays buyCost x buyAmount from the balance and adds the
     * trees to the buyer's holding, out of the stock of the type's listing. result "0" with
     * successAmount "-50" (all bought), "-1" not logged in, "-3" wrong trade password, "-4" too
     * little balance, "-100" with a reason (no such type, bad amount, too little stock). The free
     * market's orders (platformType "2") are not matched here: every buy is filled from the listing.
     */
    private static JSONObject buy(StandInServer.Req r) throws JSONException {
        StandInServer.User u = server.authUser(r);
        JSONObject answer = new JSONObject();
        if (u == null) {
            return answer.put("result", "-1");
        }
        String typeIdx = r.get("accountTreeTypeIdx", "");
        JSONObject type = types.get(typeIdx);
        BigDecimal cost = number(r.get("buyCost", ""));
        BigDecimal amount = number(r.get("buyAmount", ""));
        if (type == null) {
            return answer.put("result", "-100").put("reason", "没有这种树");
        }
        if (cost == null || amount == null || cost.signum() <= 0 || amount.signum() <= 0
                || amount.stripTrailingZeros().scale() > 0) {
            return answer.put("result", "-100").put("reason", "价格或数量有误");
        }
        if (u.tradePassword.isEmpty() || !u.tradePassword.equals(r.get("orderPass", ""))) {
            return answer.put("result", "-3");
        }
        BigDecimal total = cost.multiply(amount);
        if (u.rmb.compareTo(total) < 0) {
            return answer.put("result", "-4");
        }
        if (!TreeRoutes.takeStock(server, type.getString("accountIdx"), amount.intValueExact())) {
            return answer.put("result", "-100").put("reason", "库存不足");
        }
        u.rmb = u.rmb.subtract(total);
        Holding h = holding(u.memberIdx, typeIdx);
        h.free = h.free.add(amount);
        record(u.memberIdx, TRADES, new JSONObject().put("ioCheck", "买入").put("type_name", type.getString("name"))
                .put("amount", fmt(amount)).put("cost", fmt(cost)).put("money", fmt(total)));
        return answer.put("result", "0").put("successAmount", "-50");
    }

    // ---------------------------------------------------------------- my assets

    /**
     * asset/userAsset/<memberIdx>/<token>: money{total_market, available_balance, total_assets,
     * lock_rmb} and one data row per tree type held, with the keys my assets (ResulParase.Liebiao)
     * and the gift screen (ResulParase.zengsong) read.
     */
    private static JSONObject userAsset(StandInServer.Req r) throws JSONException {
        StandInServer.User u = pathUser(r.param(0), r.param(1));
        if (u == null) {
            return new JSONObject().put("code", "-1").put("msg", "请先登录").put("data", new JSONArray());
        }
        BigDecimal market = BigDecimal.ZERO;
        JSONArray data = new JSONArray();
        for (Holding h : holdings.getOrDefault(u.memberIdx, new LinkedHashMap<>()).values()) {
            if (h.free.signum() == 0 && h.locked.signum() == 0) {
                continue;
            }
            JSONObject t = types.get(h.type);
            BigDecimal price = new BigDecimal(t.getString("price"));
            market = market.add(price.multiply(h.free.add(h.locked)));
            data.put(new JSONObject()
                    .put("accountTreeTypeIdx", h.type).put("treeTypeIdx", t.getString("treeTypeIdx"))
                    .put("accountIdx", t.getString("accountIdx")).put("fruit_assets", t.getString("name"))
                    .put("housekeeper_nike", t.getString("housekeeper")).put("harvested", t.getString("harvested"))
                    .put("fruit_state", t.getString("state")).put("maturity", t.getInt("maturity"))
                    .put("tree_small_img", t.getString("img")).put("type", t.getString("type"))
                    .put("status", t.getString("status")).put("free_market_trade_tag", t.getString("freeMarket"))
                    .put("treemoney", fmt(price)).put("current_buy_cost", fmt(price))
                    .put("merchant_cost", fmt(price)).put("avg30_minute_cost", t.getString("avg30"))
                    .put("fruit_num", fmt(h.free)).put("market", fmt(price.multiply(h.free)))
                    .put("lock_fruit_num", fmt(h.locked)).put("lock_market", fmt(price.multiply(h.locked)))
                    .put("lock_fruit_state", h.locked.signum() > 0 ? "冻结中" : "正常")
                    .put("total_count", fmt(h.free.add(h.locked))));
        }
        JSONObject money = new JSONObject()
                .put("total_market", fmt(market)).put("available_balance", fmt(u.rmb))
                .put("lock_rmb", fmt(u.lockRmb)).put("total_assets", fmt(u.rmb.add(u.lockRmb).add(market)));
        return new JSONObject().put("code", "0").put("money", money).put("data", data);
    }

    /**
     * freemarket_api/TreeQueryPage/<memberIdx>/<token>/<accountTreeTypeIdx>/<page>/<size>: the
     * member's trees of that type, one point each in the type's orchard, paged from page 1.
     */
    private static JSONObject coordinates(StandInServer.Req r) throws JSONException {
        StandInServer.User u = pathUser(r.param(0), r.param(1));
        JSONObject answer = new JSONObject().put("msg", "暂无树木坐标");
        JSONArray data = new JSONArray();
        JSONObject t = types.get(r.param(2));
        if (u == null || t == null) {
            return answer.put("code", "-1").put("data", data);
        }
        Holding h = holding(u.memberIdx, r.param(2));
        int count = h.free.add(h.locked).intValue();
        int page = Math.max(1, StandInServer.toInt(r.param(3), 1));
        int size = Math.max(1, StandInServer.toInt(r.param(4), 20));
        double lat = t.getDouble("lat"), lon = t.getDouble("lon");
        for (int k = (page - 1) * size; k < Math.min(count, page * size); k++) {
            data.put(new JSONObject().put("treeIdx", String.format("%s-%s-%03d", u.memberIdx, h.type, k + 1))
                    .put("crown_size", t.getString("crown"))
                    .put("latitude", String.format("%.6f", lat + 0.0002 * (k / 10)))
                    .put("longitude", String.format("%.6f", lon + 0.0002 * (k % 10))));
        }
        return answer.put("code", "0").put("data", data);
    }

    // ---------------------------------------------------------------- withdrawals and fees

    /**
     * smxh_api/WithdrawRMB/1 (form: money, orderPass, memberIdx, oauth_token): takes the amount from
     * the balance to the member's Alipay account (or else bank card) and records it. result "0", "-1"
     * not logged in or a bad amount, "-2" wrong trade password, "-3" too little balance, "-4" no
     * withdrawal account, "-7" over 100000 today, "-8" more than three today.
     */
    private static JSONObject withdraw(StandInServer.Req r) throws JSONException {
        StandInServer.User u = server.authUser(r);
        BigDecimal amount = number(r.get("money", ""));
        JSONObject answer = new JSONObject();
        if (u == null || amount == null || amount.signum() <= 0 || amount.scale() > 2) {
            return answer.put("result", "-1");
        }
        if (u.tradePassword.isEmpty() || !u.tradePassword.equals(r.get("orderPass", ""))) {
            return answer.put("result", "-2");
        }
        if (u.zhifubao.isEmpty() && u.yhcard.isEmpty()) {
            return answer.put("result", "-4");
        }
        if (u.rmb.compareTo(amount) < 0) {
            return answer.put("result", "-3");
        }
        String today = time(System.currentTimeMillis()).substring(0, 10);
        int count = 0;
        BigDecimal sum = amount;
        for (Entry e : log.getOrDefault(u.memberIdx, new ArrayList<>())) {
            if (e.log.equals(WITHDRAWALS) && time(e.time).startsWith(today)) {
                count++;
                sum = sum.add(new BigDecimal(e.row.getString("rechargeMoney")));
            }
        }
        if (count >= WITHDRAW_PER_DAY) {
            return answer.put("result", "-8");
        }
        if (sum.compareTo(WITHDRAW_LIMIT) > 0) {
            return answer.put("result", "-7");
        }
        u.rmb = u.rmb.subtract(amount);
        boolean alipay = !u.zhifubao.isEmpty();
        record(u.memberIdx, WITHDRAWALS, new JSONObject().put("ioCheck", alipay ? "支付宝" : "银行卡")
                .put("account", alipay ? u.zhifubao : u.yhcard).put("rechargeMoney", fmt(amount)));
        return answer.put("result", "0");
    }

    /**
     * ydh_api/doHuanbaoCostLog/1/<memberIdx>/1/1/<start>/<end> (seconds, local midnight): the bare
     * array of the member's fee records from the start day through the whole end day, oldest first.
     */
    private static JSONArray feeLog(StandInServer.Req r) throws JSONException {
        long start = StandInServer.toInt(r.param(4), 0) * 1000L;
        long end = StandInServer.toInt(r.param(5), 0) * 1000L + 24 * 3600 * 1000L;
        JSONArray out = new JSONArray();
        for (JSONObject o : fees.getOrDefault(r.param(1), new ArrayList<>())) {
            if (o.getLong("time") >= start && o.getLong("time") < end) {
                out.put(new JSONObject().put("id", o.getString("id")).put("CreateTime", o.getString("CreateTime"))
                        .put("huanbao_cost", o.getString("huanbao_cost")).put("from_type", o.getString("from_type")));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- asset history

    /**
     * asset/transaction/<memberIdx>/<token>/<log>/<page>/<month>: one page (from 0, newest first) of
     * the log's records in the month ("yyyy-MM"; empty means this month), with the month's totals:
     * trades money{expenses, income} in yuan, transfers money{expenses, income} in trees, withdrawals
     * money{withdraw_cash}.
     */
    private static JSONObject history(StandInServer.Req r) throws JSONException {
        StandInServer.User u = pathUser(r.param(0), r.param(1));
        String logName = r.param(2);
        int page = Math.max(0, StandInServer.toInt(r.param(3), 0));
        String month = r.param(4).isEmpty() ? time(System.currentTimeMillis()).substring(0, 7) : r.param(4);
        List<Entry> rows = new ArrayList<>();
        BigDecimal out = BigDecimal.ZERO, in = BigDecimal.ZERO;
        if (u != null && validMonth(month)) {
            for (Entry e : log.getOrDefault(u.memberIdx, new ArrayList<>())) {
                if (!e.log.equals(logName) || !time(e.time).startsWith(month)) {
                    continue;
                }
                rows.add(e);
                if (logName.equals(TRADES)) {
                    BigDecimal money = new BigDecimal(e.row.getString("money"));
                    if (e.row.getString("ioCheck").equals("卖出")) {
                        in = in.add(money);
                    } else {
                        out = out.add(money);
                    }
                } else if (logName.equals(TRANSFERS)) {
                    BigDecimal amount = new BigDecimal(e.row.getString("amount"));
                    if (e.row.getString("ioCheck").equals("收入")) {
                        in = in.add(amount);
                    } else {
                        out = out.add(amount);
                    }
                } else {
                    out = out.add(new BigDecimal(e.row.getString("rechargeMoney")));
                }
            }
        }
        rows.sort((a, b) -> Long.compare(b.time, a.time));
        JSONArray data = new JSONArray();
        for (int i = page * HISTORY_PAGE; i < Math.min(rows.size(), (page + 1) * HISTORY_PAGE); i++) {
            data.put(rows.get(i).row);
        }
        JSONObject money = logName.equals(WITHDRAWALS) ? new JSONObject().put("withdraw_cash", fmt(out))
                : new JSONObject().put("expenses", fmt(out)).put("income", fmt(in));
        return new JSONObject().put("code", u == null ? "-1" : "0").put("money", money).put("data", data);
    }

    private static boolean validMonth(String month) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
        f.setLenient(false);
        try {
            return f.format(f.parse(month)).equals(month);
        } catch (ParseException e) {
            return false;
        }
    }
}

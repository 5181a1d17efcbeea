package stubserver;

import static stubserver.StandInServer.fmt;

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
 * gifts, withdrawals and the asset history.
 *
 * Plain package-level state, seeded fresh on every start from the seed file's keys "assetTypes",
 * "holdings", "assetLog", "feeLog" and "marketListings":
 * - types: accountTreeTypeIdx -> the tree type as the mall sells it (name, housekeeper, price,
 *   orchard point, ...) and its listing (accountIdx of the seed's "trees"), whose stock TreeRoutes
 *   keeps: buying takes the trees out of it (TreeRoutes.takeStock);
 * - holdings: memberIdx -> accountTreeTypeIdx -> Holding (free and locked tree counts); the
 *   coordinate list is drawn from these counts (one point per tree held);
 * - log: memberIdx -> the member's records, each in one of the asset history's logs (TRADES,
 *   TRANSFERS, WITHDRAWALS) with its time; record() adds one;
 * - fees: memberIdx -> environmental-fee records;
 * - listings: the free market's (and the order book's) open sell orders (consignments), each
 *   holding its seller's trees locked until it is bought or withdrawn; a seeded listing locks what
 *   its holding hasn't locked yet;
 * - deals: memberIdx -> the member's finished trades of listings (consignment's "已成交").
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

    /** An open sell order on the free market: the seller's locked trees of one type at a price. */
    static final class Listing {
        final String tradeIdx, member, type;
        final BigDecimal price;
        final long time;
        BigDecimal amount, dealt = BigDecimal.ZERO;

        Listing(String tradeIdx, String member, String type, BigDecimal price, BigDecimal amount, long time) {
            this.tradeIdx = tradeIdx;
            this.member = member;
            this.type = type;
            this.price = price;
            this.amount = amount;
            this.time = time;
        }
    }

    static StandInServer server;
    static final Map<String, JSONObject> types = new LinkedHashMap<>();
    static final Map<String, Map<String, Holding>> holdings = new HashMap<>();
    static final Map<String, List<Entry>> log = new HashMap<>();
    static final Map<String, List<JSONObject>> fees = new HashMap<>();
    static final List<Listing> listings = new ArrayList<>();
    static final Map<String, List<JSONObject>> deals = new HashMap<>();
    static final int CONSIGNMENT_PAGE = 10;
    static int nextTrade;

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
        s.route("smxh_api/GetTradeSuccessLog", AssetRoutes::accountLog);
        s.route("smxh_api/WithdrawRMB", AssetRoutes::withdraw);
        s.route("ydh_api/doHuanbaoCostLog", AssetRoutes::feeLog);
        s.route("freemarket_api/TreeQueryPage", AssetRoutes::coordinates);
        s.route("v2/smxh_api/SellMDC", AssetRoutes::sell);
        s.route("smxh_api/SellMDC", AssetRoutes::sell);
        s.route("smxh_api/CancelTrade", AssetRoutes::cancel);
        s.route("v2/smxh_api/TransferTBCNone", AssetRoutes::gift);
        s.route("freemarket_api/GetTreeType", r -> treeTypes());
        s.route("freemarket_api/market", AssetRoutes::market);
        s.route("freemarket_api/consignment", AssetRoutes::consignment);
    }

    // ---------------------------------------------------------------- seed and state

    private static void seed(JSONObject seed) throws JSONException {
        types.clear();
        holdings.clear();
        log.clear();
        fees.clear();
        listings.clear();
        deals.clear();
        nextTrade = 1001;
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
        JSONObject m = seed.getJSONObject("marketListings");
        for (Iterator<String> it = m.keys(); it.hasNext(); ) {
            String member = it.next();
            JSONArray rows = m.getJSONArray(member);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.getJSONObject(i);
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -o.getInt("daysAgo"));
                c.set(Calendar.HOUR_OF_DAY, 9);
                c.set(Calendar.MINUTE, i);
                c.set(Calendar.SECOND, 0);
                String type = o.getString("accountTreeTypeIdx");
                listings.add(new Listing(String.valueOf(nextTrade++), member, type, new BigDecimal(o.getString("price")),
                        new BigDecimal(o.getString("amount")), c.getTimeInMillis()));
                BigDecimal listed = BigDecimal.ZERO;
                for (Listing open : listings) {
                    if (open.member.equals(member) && open.type.equals(type)) {
                        listed = listed.add(open.amount);
                    }
                }
                Holding held = holding(member, type);
                BigDecimal unlocked = listed.subtract(held.locked);
                if (unlocked.signum() > 0) {
                    held.free = held.free.subtract(unlocked);
                    held.locked = held.locked.add(unlocked);
                }
            }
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
     * little balance, "-100" with a reason (no such type, bad amount, too little stock). A free-market
     * buy (platformType "2") first takes other members' listings of the type at or below buyCost,
     * cheapest (then oldest) first, at their price, paying their sellers; the rest comes from stock.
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
        List<Listing> matched = new ArrayList<>();
        BigDecimal fromListings = BigDecimal.ZERO;
        if (r.get("platformType", "").equals("2")) {
            List<Listing> offers = new ArrayList<>(listings);
            offers.sort((a, b) -> a.price.compareTo(b.price) != 0 ? a.price.compareTo(b.price) : Long.compare(a.time, b.time));
            for (Listing l : offers) {
                if (fromListings.compareTo(amount) < 0 && l.type.equals(typeIdx) && !l.member.equals(u.memberIdx)
                        && l.price.compareTo(cost) <= 0) {
                    matched.add(l);
                    fromListings = fromListings.add(l.amount.min(amount.subtract(fromListings)));
                }
            }
        }
        BigDecimal rest = amount.subtract(fromListings);
        if (rest.signum() > 0 && !TreeRoutes.takeStock(server, type.getString("accountIdx"), rest.intValueExact())) {
            return answer.put("result", "-100").put("reason", "库存不足");
        }
        BigDecimal left = amount;
        for (Listing l : matched) {
            BigDecimal n = l.amount.min(left);
            fill(l, u, n);
            left = left.subtract(n);
        }
        if (rest.signum() > 0) {
            u.rmb = u.rmb.subtract(cost.multiply(rest));
            Holding h = holding(u.memberIdx, typeIdx);
            h.free = h.free.add(rest);
            record(u.memberIdx, TRADES, new JSONObject().put("ioCheck", "买入").put("type_name", type.getString("name"))
                    .put("amount", fmt(rest)).put("cost", fmt(cost)).put("money", fmt(cost.multiply(rest))));
        }
        return answer.put("result", "0").put("successAmount", "-50");
    }

    /**
     * n trees of a listing go to the buyer: the buyer pays the listing's price to the seller, the
     * seller's locked trees become the buyer's free ones, and both record the trade (asset history
     * and consignment's deals). A listing with nothing left leaves the market.
     */
    private static void fill(Listing l, StandInServer.User buyer, BigDecimal n) throws JSONException {
        StandInServer.User seller = server.userByIdx(l.member);
        BigDecimal money = l.price.multiply(n);
        buyer.rmb = buyer.rmb.subtract(money);
        seller.rmb = seller.rmb.add(money);
        Holding from = holding(l.member, l.type), to = holding(buyer.memberIdx, l.type);
        from.locked = from.locked.subtract(n);
        to.free = to.free.add(n);
        l.amount = l.amount.subtract(n);
        l.dealt = l.dealt.add(n);
        if (l.amount.signum() == 0) {
            listings.remove(l);
        }
        String name = types.get(l.type).getString("name");
        long now = System.currentTimeMillis();
        TreeRoutes.addTrade(server, l.type, time(now), l.price, n);
        for (String[] side : new String[][] {{buyer.memberIdx, "0", "买入"}, {l.member, "1", "卖出"}}) {
            record(side[0], TRADES, new JSONObject().put("ioCheck", side[2]).put("type_name", name)
                    .put("amount", fmt(n)).put("cost", fmt(l.price)).put("money", fmt(money)));
            deals.computeIfAbsent(side[0], k -> new ArrayList<>()).add(typeRow(l.type).put("tradeIdx", l.tradeIdx)
                    .put("tradeType", side[1]).put("mxg", fmt(n)).put("avg30_minute_cost", fmt(l.price))
                    .put("orderTime", time(l.time)).put("finishTime", time(now)).put("order_status", "已成交"));
        }
    }

    // ---------------------------------------------------------------- selling, free market, consignment, gifts

    /** A tree type's fields as the market and consignment rows show them. */
    private static JSONObject typeRow(String typeIdx) throws JSONException {
        JSONObject t = types.get(typeIdx);
        return new JSONObject().put("accountTreeTypeIdx", typeIdx).put("treeTypeIdx", t.getString("treeTypeIdx"))
                .put("accountIdx", t.getString("accountIdx")).put("account_tree_type_name", t.getString("name"))
                .put("account_nickname", t.getString("housekeeper")).put("harvest_status", t.getString("harvested"))
                .put("maturity", t.getInt("maturity")).put("tree_small_img", t.getString("img"))
                .put("plant_status", t.getString("state"));
    }

    private static boolean wholeCount(BigDecimal n) {
        return n != null && n.signum() > 0 && n.stripTrailingZeros().scale() <= 0;
    }

    /**
     * v2/smxh_api/SellMDC/1 and smxh_api/SellMDC/1 (form: sellCost, sellAmount, orderPass, memberIdx,
     * oauth_token, accountTreeTypeIdx): locks sellAmount free trees of the type and lists them on the
     * free market at sellCost. result "0", "-1" not logged in, "-3" wrong trade password, "-4" fewer
     * free trees, "-100" no such type (none named) or a bad price or amount.
     */
    private static JSONObject sell(StandInServer.Req r) throws JSONException {
        StandInServer.User u = server.authUser(r);
        JSONObject answer = new JSONObject();
        if (u == null) {
            return answer.put("result", "-1");
        }
        String typeIdx = r.get("accountTreeTypeIdx", "");
        BigDecimal cost = number(r.get("sellCost", ""));
        BigDecimal amount = number(r.get("sellAmount", ""));
        if (!types.containsKey(typeIdx) || cost == null || cost.signum() <= 0 || cost.scale() > 2 || !wholeCount(amount)) {
            return answer.put("result", "-100");
        }
        if (u.tradePassword.isEmpty() || !u.tradePassword.equals(r.get("orderPass", ""))) {
            return answer.put("result", "-3");
        }
        Holding h = holding(u.memberIdx, typeIdx);
        if (h.free.compareTo(amount) < 0) {
            return answer.put("result", "-4");
        }
        h.free = h.free.subtract(amount);
        h.locked = h.locked.add(amount);
        listings.add(new Listing(String.valueOf(nextTrade++), u.memberIdx, typeIdx, cost.setScale(2), amount,
                System.currentTimeMillis()));
        return answer.put("result", "0");
    }

    /**
     * smxh_api/CancelTrade/<tradeIdx>/1 (form: memberIdx, oauth_token): withdraws the member's open
     * listing, unlocking its trees that are left. result "0", "-1" not logged in or no such listing.
     */
    private static JSONObject cancel(StandInServer.Req r) throws JSONException {
        StandInServer.User u = server.authUser(r);
        for (Listing l : listings) {
            if (u != null && l.member.equals(u.memberIdx) && l.tradeIdx.equals(r.param(0).trim())) {
                Holding h = holding(l.member, l.type);
                h.locked = h.locked.subtract(l.amount);
                h.free = h.free.add(l.amount);
                listings.remove(l);
                return new JSONObject().put("result", "0");
            }
        }
        return new JSONObject().put("result", "-1");
    }

    /**
     * v2/smxh_api/TransferTBCNone/1 (form: memberIdx, oauth_token, orderPass, recverInfo = the
     * recipient's account (phone) or wallet address, transTBC = trees, accountTreeTypeIdx): moves
     * free trees to the recipient and records the transfer for both. result "0", "-1" not logged
     * in, to oneself or a bad type or count, "-4" wrong trade password, "-5" fewer free trees, "-8"
     * no such recipient.
     */
    private static JSONObject gift(StandInServer.Req r) throws JSONException {
        StandInServer.User u = server.authUser(r);
        String typeIdx = r.get("accountTreeTypeIdx", "");
        BigDecimal amount = number(r.get("transTBC", ""));
        StandInServer.User to = server.userByAccount(r.get("recverInfo", "").trim());
        JSONObject answer = new JSONObject();
        if (u == null || to == u || !types.containsKey(typeIdx) || !wholeCount(amount)) {
            return answer.put("result", "-1");
        }
        if (u.tradePassword.isEmpty() || !u.tradePassword.equals(r.get("orderPass", ""))) {
            return answer.put("result", "-4");
        }
        if (to == null) {
            return answer.put("result", "-8");
        }
        Holding h = holding(u.memberIdx, typeIdx);
        if (h.free.compareTo(amount) < 0) {
            return answer.put("result", "-5");
        }
        h.free = h.free.subtract(amount);
        Holding theirs = holding(to.memberIdx, typeIdx);
        theirs.free = theirs.free.add(amount);
        String name = types.get(typeIdx).getString("name");
        record(u.memberIdx, TRANSFERS, new JSONObject().put("ioCheck", "送出").put("type_name", name)
                .put("amount", fmt(amount)).put("memberIdx", to.memberIdx));
        record(to.memberIdx, TRANSFERS, new JSONObject().put("ioCheck", "收入").put("type_name", name)
                .put("amount", fmt(amount)).put("memberIdx", u.memberIdx));
        return answer.put("result", "0");
    }

    /** freemarket_api/GetTreeType: the tree types the market filters by, {"trees":[{treeTypeIdx, type_name}]}. */
    private static JSONObject treeTypes() throws JSONException {
        JSONArray trees = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject t : types.values()) {
            if (!seen.contains(t.getString("treeTypeIdx"))) {
                seen.add(t.getString("treeTypeIdx"));
                trees.put(new JSONObject().put("treeTypeIdx", t.getString("treeTypeIdx")).put("type_name", t.getString("name")));
            }
        }
        return new JSONObject().put("code", "0").put("trees", trees);
    }

    /**
     * freemarket_api/market/<memberIdx>/<token>/<page>/<size>/<asc|desc>/<treeTypeIdx>: one page (from
     * 0) of the other members' open listings, of that tree type (empty: all), by price: "trees" with
     * the keys ResulParase.ziyoushichang reads, "count" all such listings, "small" the lowest price.
     */
    private static JSONObject market(StandInServer.Req r) throws JSONException {
        StandInServer.User u = pathUser(r.param(0), r.param(1));
        JSONArray trees = new JSONArray();
        if (u == null) {
            return new JSONObject().put("code", "-1").put("count", "0").put("small", "0.00").put("trees", trees);
        }
        int page = Math.max(0, StandInServer.toInt(r.param(2), 0));
        int size = Math.max(1, StandInServer.toInt(r.param(3), 10));
        String treeType = r.param(5).trim();
        List<Listing> rows = new ArrayList<>();
        for (Listing l : listings) {
            if (!l.member.equals(u.memberIdx)
                    && (treeType.isEmpty() || types.get(l.type).getString("treeTypeIdx").equals(treeType))) {
                rows.add(l);
            }
        }
        int sign = r.param(4).equals("desc") ? -1 : 1;
        rows.sort((a, b) -> a.price.compareTo(b.price) != 0 ? sign * a.price.compareTo(b.price) : Long.compare(a.time, b.time));
        BigDecimal small = null;
        for (Listing l : rows) {
            small = small == null ? l.price : small.min(l.price);
        }
        for (int i = page * size; i < Math.min(rows.size(), (page + 1) * size); i++) {
            Listing l = rows.get(i);
            trees.put(typeRow(l.type).put("tradeIdx", l.tradeIdx).put("mxg", fmt(l.amount))
                    .put("avg30_minute_cost", fmt(l.price)));
        }
        return new JSONObject().put("code", "0").put("count", String.valueOf(rows.size()))
                .put("small", fmt(small == null ? BigDecimal.ZERO : small)).put("trees", trees);
    }

    /**
     * freemarket_api/consignment/<memberIdx>/<token>/<tab>/<page>: one page (from 1) of the member's
     * tab, the keys ResulParase.getJSList reads: 0 可寄售 the types with free trees (at the type's
     * price), 1 寄售中 the open listings, 2 已成交 the finished trades of listings (tradeType "0"
     * bought, "1" sold), 3 未成交 the open listings nothing has been bought from yet; newest first.
     */
    private static JSONObject consignment(StandInServer.Req r) throws JSONException {
        StandInServer.User u = pathUser(r.param(0), r.param(1));
        JSONArray data = new JSONArray();
        if (u == null) {
            return new JSONObject().put("code", "-1").put("data", data);
        }
        String tab = r.param(2).trim();
        List<JSONObject> rows = new ArrayList<>();
        if (tab.equals("0")) {
            for (Holding h : holdings.getOrDefault(u.memberIdx, new LinkedHashMap<>()).values()) {
                if (h.free.signum() > 0) {
                    String price = fmt(new BigDecimal(types.get(h.type).getString("price")));
                    rows.add(typeRow(h.type).put("mxg", fmt(h.free)).put("lock_mxg", fmt(h.locked))
                            .put("avg30_minute_cost", price).put("current_buy_cost", price));
                }
            }
        } else if (tab.equals("1") || tab.equals("3")) {
            for (int i = listings.size() - 1; i >= 0; i--) {
                Listing l = listings.get(i);
                if (l.member.equals(u.memberIdx) && (tab.equals("1") || l.dealt.signum() == 0)) {
                    rows.add(typeRow(l.type).put("tradeIdx", l.tradeIdx).put("tradeType", "1")
                            .put("mxg", fmt(l.amount)).put("avg30_minute_cost", fmt(l.price))
                            .put("orderTime", time(l.time)).put("order_status", tab.equals("1") ? "寄售中" : "未成交"));
                }
            }
        } else if (tab.equals("2")) {
            List<JSONObject> mine = deals.getOrDefault(u.memberIdx, new ArrayList<>());
            for (int i = mine.size() - 1; i >= 0; i--) {
                rows.add(mine.get(i));
            }
        }
        int page = Math.max(1, StandInServer.toInt(r.param(3), 1));
        for (int i = (page - 1) * CONSIGNMENT_PAGE; i < Math.min(rows.size(), page * CONSIGNMENT_PAGE); i++) {
            data.put(rows.get(i));
        }
        return new JSONObject().put("code", "0").put("data", data);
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

    /**
     * smxh_api/GetTradeSuccessLog/<year> (auth): the member's records of that year from the same log,
     * newest first, in the keys ResulParase.jyjl_resulparase reads: tradeType the record's word
     * (买入, 卖出, 送出, 收到, 提现), amount the whole trees ("" for money), cost, totalAmount the money.
     */
    private static JSONObject accountLog(StandInServer.Req r) throws JSONException {
        StandInServer.User u = server.authUser(r);
        List<Entry> mine = u == null ? new ArrayList<>() : log.getOrDefault(u.memberIdx, new ArrayList<>());
        List<Entry> rows = new ArrayList<>();
        for (Entry e : mine) {
            if (time(e.time).startsWith(r.param(0).trim() + "-")) {
                rows.add(e);
            }
        }
        rows.sort((a, b) -> Long.compare(b.time, a.time));
        JSONArray result = new JSONArray();
        for (Entry e : rows) {
            boolean money = e.log.equals(WITHDRAWALS);
            String word = money ? "提现" : e.row.getString("ioCheck").equals("收入") ? "收到" : e.row.getString("ioCheck");
            result.put(new JSONObject().put("finishTime", time(e.time)).put("tradeType", word)
                    .put("amount", money ? "" : new BigDecimal(e.row.getString("amount")).toBigInteger().toString())
                    .put("cost", e.row.optString("cost")).put("tradeIdx", String.valueOf(mine.indexOf(e) + 1))
                    .put("totalAmount", e.row.optString(money ? "rechargeMoney" : "money")));
        }
        return new JSONObject().put("code", u == null ? "-1" : "0").put("result", result);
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

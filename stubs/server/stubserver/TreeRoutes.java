package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in server's routes for tree detail, price chart and order book, news.
 * Seeded from the seed file's keys "treeDetails" (per accountIdx of "trees": what the detail page
 * shows beyond the home list's fields, the stock and the banner images), "orderBooks" (per
 * accountTreeTypeIdx: open buy orders and recent trades; the sell side is the members' open listings
 * that AssetRoutes keeps, and each fill of one is added to the trades), "news", "newsCollections" (per
 * memberIdx: the news ids the member has collected) and "assetPhotos".
 * Each tree's stock lives here; {@link #stock} and {@link #takeStock} let other areas (buying) read
 * and lower it.
 */
final class TreeRoutes {

    /** The state of each running server, so other areas can reach a tree's stock. */
    private static final Map<StandInServer, TreeRoutes> STATE = Collections.synchronizedMap(new WeakHashMap<>());

    private static final class Order {
        final BigDecimal cost;
        final int amount;

        Order(BigDecimal cost, int amount) {
            this.cost = cost;
            this.amount = amount;
        }
    }

    private static final class Book {
        final List<Order> buy = new ArrayList<>();
        JSONArray trades = new JSONArray();
    }

    private static final class News {
        String id, title, refname, imgurl, createtime, commentnum, detailsurl;
        int looknum;
    }

    private final StandInServer s;
    private final Map<String, JSONObject> trees = new LinkedHashMap<>();      // accountIdx -> home row
    private final Map<String, JSONObject> details = new HashMap<>();          // accountIdx -> detail extras
    private final Map<String, Integer> stock = new HashMap<>();               // accountIdx -> trees in stock
    private final Map<String, Book> books = new HashMap<>();                  // accountTreeTypeIdx -> book
    private final List<News> news = new ArrayList<>();                        // newest first
    private final Map<String, Map<String, String>> collections = new HashMap<>(); // memberIdx -> collectid -> newsid
    private final JSONArray photos;
    private int nextCollectId = 1;

    private TreeRoutes(StandInServer s) throws JSONException {
        this.s = s;
        JSONObject seed = s.seed();
        JSONArray treeSeed = seed.getJSONArray("trees");
        for (int i = 0; i < treeSeed.length(); i++) {
            JSONObject t = treeSeed.getJSONObject(i);
            trees.put(t.getString("accountIdx"), t);
        }
        JSONObject detailSeed = seed.getJSONObject("treeDetails");
        for (Iterator<String> it = detailSeed.keys(); it.hasNext(); ) {
            String idx = it.next();
            JSONObject d = detailSeed.getJSONObject(idx);
            details.put(idx, d);
            stock.put(idx, d.getInt("stock"));
        }
        JSONObject bookSeed = seed.getJSONObject("orderBooks");
        for (Iterator<String> it = bookSeed.keys(); it.hasNext(); ) {
            String type = it.next();
            JSONObject o = bookSeed.getJSONObject(type);
            Book b = new Book();
            readOrders(o.getJSONArray("buy"), b.buy);
            b.trades = o.getJSONArray("trades");
            // the buy side best (highest) first
            b.buy.sort(Comparator.comparing((Order x) -> x.cost).reversed());
            books.put(type, b);
        }
        JSONArray newsSeed = seed.getJSONArray("news");
        for (int i = 0; i < newsSeed.length(); i++) {
            JSONObject o = newsSeed.getJSONObject(i);
            News n = new News();
            n.id = o.getString("id");
            n.title = o.getString("title");
            n.refname = o.getString("refname");
            n.imgurl = o.getString("imgurl");
            n.createtime = o.getString("createtime");
            n.commentnum = o.getString("commentnum");
            n.detailsurl = o.getString("detailsurl");
            n.looknum = o.getInt("looknum");
            news.add(n);
        }
        JSONObject collected = seed.getJSONObject("newsCollections");
        for (Iterator<String> it = collected.keys(); it.hasNext(); ) {
            String idx = it.next();
            JSONArray ids = collected.getJSONArray(idx);
            for (int i = 0; i < ids.length(); i++) {
                collections.computeIfAbsent(idx, k -> new LinkedHashMap<>())
                        .put(String.valueOf(nextCollectId++), ids.getString(i));
            }
        }
        photos = seed.getJSONArray("assetPhotos");
    }

    private static void readOrders(JSONArray arr, List<Order> into) throws JSONException {
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            into.add(new Order(StandInServer.money(o.get("cost")), o.getInt("amount")));
        }
    }

    static void register(StandInServer s) {
        TreeRoutes r;
        try {
            r = new TreeRoutes(s);
        } catch (JSONException e) {
            throw new IllegalStateException("seed of trees, order books and news: " + e.getMessage(), e);
        }
        STATE.put(s, r);
        s.route("asset/goodsDetail", r::goodsDetail);
        s.route("asset/totalTreeCount", r::totalTreeCount);
        s.route("v1/ydh_api/getInventory", r::inventory);
        s.route("api/v1/news/zc", req -> r.photoList());
        s.route("ydh_api/GetBuyList", req -> r.orders(req, true));
        s.route("ydh_api/GetSellList", req -> r.orders(req, false));
        s.route("ydh_api/GetSuccessList", r::trades);
        s.route("api/v1/news/list", r::newsList);
        s.route("api/v1/news/details", r::newsDetails);
        s.route("api/v1/news/collectadd", r::collect);
        s.route("api/v1/news/collectdel", r::uncollect);
    }

    // ---------------------------------------------------------------- stock, for other areas

    /** Trees of this listing (accountIdx of the seed's "trees") in stock on server s; 0 if unknown. */
    static int stock(StandInServer s, String accountIdx) {
        TreeRoutes r = STATE.get(s);
        return r == null ? 0 : r.stock.getOrDefault(accountIdx, 0);
    }

    /** Takes count trees of this listing out of stock; false (and nothing taken) if there are fewer. */
    static boolean takeStock(StandInServer s, String accountIdx, int count) {
        TreeRoutes r = STATE.get(s);
        if (r == null || count <= 0 || !r.stock.containsKey(accountIdx) || r.stock.get(accountIdx) < count) {
            return false;
        }
        r.stock.merge(accountIdx, -count, Integer::sum);
        return true;
    }

    /** Adds a fill of a listing of this type to the type's recent trades, newest first. */
    static void addTrade(StandInServer s, String type, String time, BigDecimal cost, BigDecimal amount) throws JSONException {
        Book b = STATE.get(s).books.computeIfAbsent(type, k -> new Book());
        JSONArray trades = new JSONArray().put(new JSONObject().put("finishTime", time).put("tradeType", "0")
                .put("cost", StandInServer.fmt(cost)).put("amount", amount.toBigInteger().toString()));
        for (int i = 0; i < b.trades.length(); i++) {
            trades.put(b.trades.get(i));
        }
        b.trades = trades;
    }

    /** The members' open listings of this type, best (lowest price, then oldest) first. */
    private static List<AssetRoutes.Listing> sellSide(String type) {
        List<AssetRoutes.Listing> sell = new ArrayList<>();
        for (AssetRoutes.Listing l : AssetRoutes.listings) {
            if (l.type.equals(type)) {
                sell.add(l);
            }
        }
        sell.sort((a, b) -> a.price.compareTo(b.price) != 0 ? a.price.compareTo(b.price) : Long.compare(a.time, b.time));
        return sell;
    }

    // ---------------------------------------------------------------- tree detail

    /**
     * asset/goodsDetail/<accountIdx>/<treeTypeIdx>: {"value":{…},"data":[banner image URLs]}, with the
     * home list's fields under the detail page's names and the listing's stock as total_count.
     */
    private JSONObject goodsDetail(StandInServer.Req r) throws JSONException {
        String idx = r.param(0).trim();
        JSONObject t = trees.get(idx);
        JSONObject d = details.get(idx);
        if (t == null || d == null) {
            return new JSONObject().put("code", "-1").put("msg", "该树不存在");
        }
        JSONObject value = new JSONObject()
                .put("treename", t.getString("treeName"))
                .put("account_tree_type_name", t.getString("treetypename"))
                .put("producing_area", t.getString("treeProduct"))
                .put("plant_date", t.getString("treeAge").replace("年", ""))
                .put("hold_time", t.getString("hold_time"))
                .put("current_buy_cost", t.getString("price"))
                .put("tree_small_img", t.getString("treeLogo"))
                .put("img_url", t.getString("treeLogo"))
                .put("total_count", StandInServer.fmt(BigDecimal.valueOf(stock.get(idx))));
        for (String key : new String[] {"harvest_status", "fruit_name", "next_harvest_date", "single_production",
                "account_nickname", "account_img_url", "additional_img", "trade_rule_img", "freight_price"}) {
            value.put(key, d.getString(key));
        }
        return new JSONObject().put("code", "0").put("value", value).put("data", d.getJSONArray("images"));
    }

    /** asset/totalTreeCount/<accountIdx>/<treeTypeIdx>: {"data":"<stock>.00"} (the app cuts at "."). */
    private JSONObject totalTreeCount(StandInServer.Req r) throws JSONException {
        String idx = r.param(0).trim();
        if (!stock.containsKey(idx)) {
            return new JSONObject().put("code", "-1").put("msg", "该树不存在");
        }
        return new JSONObject().put("code", "0").put("data", StandInServer.fmt(BigDecimal.valueOf(stock.get(idx))));
    }

    /**
     * v1/ydh_api/getInventory/<price>: how many type-"1" trees (the only type whose buy popups ask)
     * can be had at this price, as a free-market buy takes them: the open listings at or below it,
     * then the stock of the type's own tree.
     */
    private JSONObject inventory(StandInServer.Req r) throws JSONException {
        BigDecimal price;
        try {
            price = new BigDecimal(r.param(0).trim());
        } catch (NumberFormatException e) {
            return new JSONObject().put("code", "-1").put("Inventory", "0");
        }
        int n = stock.getOrDefault(AssetRoutes.types.get("1").getString("accountIdx"), 0);
        for (AssetRoutes.Listing l : sellSide("1")) {
            if (l.price.compareTo(price) <= 0) {
                n += l.amount.intValue();
            }
        }
        return new JSONObject().put("code", "0").put("Inventory", String.valueOf(n));
    }

    /** api/v1/news/zc: the held asset's photos, {"data":[{title, refname, imgurl, id, zhuangtai, num}]}. */
    private JSONObject photoList() throws JSONException {
        return new JSONObject().put("code", "0").put("data", photos);
    }

    // ---------------------------------------------------------------- order book and trades

    /** ydh_api/GetBuyList|GetSellList/1/<accountTreeTypeIdx>: {"result":[{cost, amount}]}, best first. */
    private JSONObject orders(StandInServer.Req r, boolean buySide) throws JSONException {
        Book b = books.get(r.param(1).trim());
        JSONArray result = new JSONArray();
        if (!buySide) {
            for (AssetRoutes.Listing l : sellSide(r.param(1).trim())) {
                result.put(new JSONObject().put("cost", StandInServer.fmt(l.price)).put("amount", l.amount.toBigInteger().toString()));
            }
        }
        for (Order o : b == null || !buySide ? Collections.<Order>emptyList() : b.buy) {
            result.put(new JSONObject().put("cost", StandInServer.fmt(o.cost)).put("amount", String.valueOf(o.amount)));
        }
        return new JSONObject().put("result", result);
    }

    /** ydh_api/GetSuccessList/1/<accountTreeTypeIdx> (auth): {"result":[{finishTime, tradeType, cost, amount}]}. */
    private JSONObject trades(StandInServer.Req r) throws JSONException {
        if (s.authUser(r) == null) {
            return new JSONObject().put("code", "-1").put("msg", "请先登录");
        }
        Book b = books.get(r.param(1).trim());
        return new JSONObject().put("result", b == null ? new JSONArray() : b.trades);
    }

    // ---------------------------------------------------------------- news

    /** api/v1/news/list?page=&limit=: newest first. */
    private JSONObject newsList(StandInServer.Req r) throws JSONException {
        int page = Math.max(1, StandInServer.toInt(r.get("page", "1"), 1));
        int limit = Math.max(1, StandInServer.toInt(r.get("limit", "8"), 8));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(news.size(), page * limit); i++) {
            News n = news.get(i);
            data.put(new JSONObject().put("id", n.id).put("title", n.title).put("refname", n.refname)
                    .put("looknum", n.looknum).put("imgurl", n.imgurl).put("createtime", n.createtime)
                    .put("commentnum", n.commentnum));
        }
        return new JSONObject().put("code", "0").put("total", news.size()).put("data", data);
    }

    /** api/v1/news/details?id=&memberIdx=: the article, whether this member has collected it; counts a view. */
    private JSONObject newsDetails(StandInServer.Req r) throws JSONException {
        News n = findNews(r.get("id", ""));
        if (n == null) {
            return new JSONObject().put("code", "-1").put("msg", "文章不存在");
        }
        n.looknum++;
        String collectId = collectIdOf(r.get("memberIdx", ""), n.id);
        JSONObject data = new JSONObject().put("id", n.id).put("title", n.title).put("refname", n.refname)
                .put("createtime", n.createtime).put("detailsurl", n.detailsurl)
                .put("iscollect", collectId == null ? "0" : "1");
        return new JSONObject().put("code", "0").put("data", data);
    }

    /** api/v1/news/collectadd (auth), newsid=: the member's collect id for it (the same one if already collected). */
    private JSONObject collect(StandInServer.Req r) throws JSONException {
        StandInServer.User u = s.authUser(r);
        if (u == null) {
            return new JSONObject().put("code", "-1").put("msg", "请先登录");
        }
        News n = findNews(r.get("newsid", ""));
        if (n == null) {
            return new JSONObject().put("code", "-1").put("msg", "文章不存在");
        }
        String collectId = collectIdOf(u.memberIdx, n.id);
        if (collectId != null) {
            return new JSONObject().put("code", "0").put("msg", "已收藏").put("collectid", collectId);
        }
        collectId = String.valueOf(nextCollectId++);
        collections.computeIfAbsent(u.memberIdx, k -> new LinkedHashMap<>()).put(collectId, n.id);
        return new JSONObject().put("code", "0").put("msg", "收藏成功").put("collectid", collectId);
    }

    /** api/v1/news/collectdel (auth), collectid=: removes one of the member's own collections. */
    private JSONObject uncollect(StandInServer.Req r) throws JSONException {
        StandInServer.User u = s.authUser(r);
        if (u == null) {
            return new JSONObject().put("code", "-1").put("msg", "请先登录");
        }
        Map<String, String> mine = collections.get(u.memberIdx);
        if (mine == null || mine.remove(r.get("collectid", "").trim()) == null) {
            return new JSONObject().put("code", "-1").put("msg", "收藏不存在");
        }
        return new JSONObject().put("code", "0").put("msg", "已取消收藏");
    }

    private News findNews(String id) {
        for (News n : news) {
            if (n.id.equals(id.trim())) {
                return n;
            }
        }
        return null;
    }

    private String collectIdOf(String memberIdx, String newsId) {
        Map<String, String> mine = collections.get(memberIdx);
        if (mine != null) {
            for (Map.Entry<String, String> e : mine.entrySet()) {
                if (e.getValue().equals(newsId)) {
                    return e.getKey();
                }
            }
        }
        return null;
    }
}

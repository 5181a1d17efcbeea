package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's routes for messages and settings: each member's messages with their
 * read state, the latest app version, the login and trade passwords, the Alipay account, bank cards,
 * nickname and birthday. Seeded from the seed file's keys "messages", "bankCards" and "appVersion".
 * The system property "shijianlin.appVersion", read at start, replaces the seeded version code (a test
 * sets it to the app's own code to get the "already newest" answer).
 */
final class SettingsRoutes {

    static final String VERSION_PROPERTY = "shijianlin.appVersion";
    static final int MESSAGE_PAGE = 5;

    /** One message; type and status are answered from the one read flag, so they stay in step. */
    private static final class Message {
        String id, title, content, time;
        boolean read;
    }

    private static final class Card {
        String bankIdx, bankName, bankSubName, name, account, city;
    }

    private final StandInServer s;
    private final Map<String, List<Message>> messages = new HashMap<>();   // memberIdx -> newest first
    private final Map<String, List<Card>> cards = new HashMap<>();         // memberIdx -> cards
    private final Map<String, String> birthdays = new HashMap<>();         // memberIdx -> yyyy-MM-dd
    private final JSONObject version;
    private int nextBankIdx = 1;

    private SettingsRoutes(StandInServer s) throws JSONException {
        this.s = s;
        JSONObject seed = s.seed();
        JSONObject msgSeed = seed.optJSONObject("messages");
        for (Iterator<String> it = msgSeed == null ? null : msgSeed.keys(); it != null && it.hasNext(); ) {
            String idx = it.next();
            JSONArray arr = msgSeed.getJSONArray(idx);
            List<Message> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                Message m = new Message();
                m.id = o.getString("id");
                m.title = o.getString("title");
                m.content = o.getString("content");
                m.time = o.getString("time");
                m.read = o.optBoolean("read");
                list.add(m);
            }
            messages.put(idx, list);
        }
        JSONObject cardSeed = seed.optJSONObject("bankCards");
        for (Iterator<String> it = cardSeed == null ? null : cardSeed.keys(); it != null && it.hasNext(); ) {
            String idx = it.next();
            JSONArray arr = cardSeed.getJSONArray(idx);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                addCard(idx, o.getString("bankName"), o.getString("bankSubName"), o.getString("name"),
                        o.getString("account"), o.getString("city"));
            }
        }
        version = new JSONObject(seed.getJSONObject("appVersion").toString()).put("code", "0");
        String override = System.getProperty(VERSION_PROPERTY);
        if (override != null && !override.isEmpty()) {
            version.put("version", override.trim());
        }
    }

    static void register(StandInServer s) {
        SettingsRoutes r;
        try {
            r = new SettingsRoutes(s);
        } catch (JSONException e) {
            throw new IllegalStateException("seed of messages and settings: " + e.getMessage(), e);
        }
        s.route("asset/jpushUser", r::messagePage);
        s.route("asset/updateType", r::markRead);
        s.route("ydh_api/getVersion", req -> r.version);   // code "0", version, improtant, url, msg [lines]
        s.route("ydh_api/UpdateAppPwd", r::loginPassword);
        s.route("smxh_api/CheckOrderPWD", r::checkTradePassword);
        s.route("smxh_api/EditOrderPWD", r::editTradePassword);
        s.route("smxh_api/UpdatezfbNameInfo", r::alipay);
        s.route("smxh_api/GetPersonBank", r::listCards);
        s.route("smxh_api/RegisterPersonBank", r::registerCard);
        s.route("smxh_api/RemovePersonBank", r::removeCard);
        s.route("smxh_api/UpdateMemberSimpleInfo", r::nickname);
        s.route("ydh_api/updateBirthday", r::birthday);
    }

    // ---------------------------------------------------------------- messages

    /** asset/jpushUser/<memberIdx>/<page>: the member's messages, newest first, MESSAGE_PAGE a page. */
    private JSONObject messagePage(StandInServer.Req r) throws JSONException {
        List<Message> list = messages.getOrDefault(r.param(0).trim(), new ArrayList<>());
        int page = Math.max(1, StandInServer.toInt(r.param(1), 1));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * MESSAGE_PAGE; i < Math.min(list.size(), page * MESSAGE_PAGE); i++) {
            Message m = list.get(i);
            data.put(new JSONObject().put("id", m.id).put("title", m.title)
                    .put("content", URLEncoder.encode(m.content, StandardCharsets.UTF_8))
                    .put("time", m.time)
                    .put("type", m.read ? "0" : "1").put("status", m.read ? "1" : "0"));
        }
        return new JSONObject().put("code", "0").put("data", data);
    }

    /** asset/updateType/<memberIdx>/<id>: marks the member's message read. */
    private JSONObject markRead(StandInServer.Req r) throws JSONException {
        for (Message m : messages.getOrDefault(r.param(0).trim(), new ArrayList<>())) {
            if (m.id.equals(r.param(1).trim())) {
                m.read = true;
                return new JSONObject().put("code", "0").put("msg", "ok");
            }
        }
        return new JSONObject().put("code", "-1").put("msg", "消息不存在");
    }

    // ---------------------------------------------------------------- passwords

    private static JSONObject answer(String key, String code, String msg) throws JSONException {
        return new JSONObject().put(key, code).put("msg", msg);
    }

    /** ydh_api/UpdateAppPwd (auth; oldPwd, newPwd): code "0", or "-1" with the reason. */
    private JSONObject loginPassword(StandInServer.Req r) throws JSONException {
        StandInServer.User u = s.authUser(r);
        if (u == null) {
            return answer("code", "-1", "请先登录");
        }
        if (!u.password.equals(r.get("oldPwd", ""))) {
            return answer("code", "-1", "原密码错误");
        }
        String pwd = r.get("newPwd", "");
        if (!pwd.matches("[A-Za-z0-9]{6,16}")) {
            return answer("code", "-1", "新密码须为6到16位字母或数字");
        }
        u.password = pwd;
        return answer("code", "0", "修改成功");
    }

    /** smxh_api/CheckOrderPWD (auth; orderPass): result "0" when it is the member's trade password. */
    private JSONObject checkTradePassword(StandInServer.Req r) throws JSONException {
        StandInServer.User u = s.authUser(r);
        if (u == null) {
            return answer("result", "-1", "请先登录");
        }
        return u.tradePassword.equals(r.get("orderPass", ""))
                ? answer("result", "0", "验证成功") : answer("result", "-1", "交易密码错误");
    }

    /**
     * smxh_api/EditOrderPWD (auth; oldOrderPass, orderPass): a new six-digit trade password. The
     * forgot-trade-password screen sends phone and its SMS code (type 2) in place of the old one.
     */
    private JSONObject editTradePassword(StandInServer.Req r) throws JSONException {
        StandInServer.User u = s.authUser(r);
        if (u == null) {
            return answer("result", "-1", "请先登录");
        }
        String pwd = r.get("orderPass", "");
        if (r.form.containsKey("code")) {
            if (!u.phone.equals(r.get("phone", "").trim())) {
                return answer("result", "-1", "手机号与账号不符");
            }
            if (pwd.matches("\\d{6}") && !s.takeSmsCode(u.phone, "2", r.get("code", "").trim())) {
                return answer("result", "-1", "验证码错误");
            }
        } else if (!u.tradePassword.equals(r.get("oldOrderPass", ""))) {
            return answer("result", "-1", "原交易密码错误");
        }
        if (!pwd.matches("\\d{6}")) {
            return answer("result", "-2", "交易密码须为6位数字");
        }
        u.tradePassword = pwd;
        return answer("result", "0", "修改成功");
    }

    // ---------------------------------------------------------------- withdrawal account

    /** smxh_api/UpdatezfbNameInfo (auth; zfbName, zfbAccount): the Alipay name and account. */
    private JSONObject alipay(StandInServer.Req r) throws JSONException {
        StandInServer.User u = s.authUser(r);
        if (u == null) {
            return answer("result", "-1", "请先登录");
        }
        String name = r.get("zfbName", "").trim();
        String account = r.get("zfbAccount", "").trim();
        if (name.isEmpty() || account.isEmpty()) {
            return answer("result", "-1", "请输入支付宝姓名和账号");
        }
        u.realName = name;
        u.zhifubao = account;
        return answer("result", "0", "保存成功");
    }

    private Card addCard(String idx, String bankName, String bankSubName, String name, String account, String city) {
        Card c = new Card();
        c.bankIdx = String.valueOf(nextBankIdx++);
        c.bankName = bankName;
        c.bankSubName = bankSubName;
        c.name = name;
        c.account = account;
        c.city = city;
        cards.computeIfAbsent(idx, k -> new ArrayList<>()).add(c);
        return c;
    }

    /** The user's yhcard follows the first card's account ("" without cards), as ShowUser answers it. */
    private void syncYhcard(StandInServer.User u) {
        List<Card> list = cards.getOrDefault(u.memberIdx, new ArrayList<>());
        u.yhcard = list.isEmpty() ? "" : list.get(0).account;
    }

    /** smxh_api/GetPersonBank (auth): {"result":[{bankIdx, bankName, bankSubName, name, account, city}]}. */
    private JSONObject listCards(StandInServer.Req r) throws JSONException {
        StandInServer.User u = s.authUser(r);
        if (u == null) {
            return answer("result", "-1", "请先登录");
        }
        JSONArray result = new JSONArray();
        for (Card c : cards.getOrDefault(u.memberIdx, new ArrayList<>())) {
            result.put(new JSONObject().put("bankIdx", c.bankIdx).put("bankName", c.bankName)
                    .put("bankSubName", c.bankSubName).put("name", c.name)
                    .put("account", c.account).put("city", c.city));
        }
        return new JSONObject().put("result", result);
    }

    /** smxh_api/RegisterPersonBank/0/<memberIdx> (auth; bankName, bankSubName, name, account, city). */
    private JSONObject registerCard(StandInServer.Req r) throws JSONException {
        StandInServer.User u = s.authUser(r);
        if (u == null || !u.memberIdx.equals(r.param(1).trim())) {
            return answer("result", "-1", "请先登录");
        }
        String account = r.get("account", "").trim();
        String[] fields = {r.get("bankName", "").trim(), r.get("bankSubName", "").trim(),
                r.get("name", "").trim(), r.get("city", "").trim()};
        for (String f : fields) {
            if (f.isEmpty()) {
                return answer("result", "-1", "请填写完整的银行卡信息");
            }
        }
        if (!account.matches("\\d{12,19}")) {
            return answer("result", "-2", "银行卡号格式错误");
        }
        addCard(u.memberIdx, fields[0], fields[1], fields[2], account, fields[3]);
        syncYhcard(u);
        return answer("result", "0", "添加成功");
    }

    /** smxh_api/RemovePersonBank/<bankIdx> (auth): removes one of the member's own cards. */
    private JSONObject removeCard(StandInServer.Req r) throws JSONException {
        StandInServer.User u = s.authUser(r);
        if (u == null) {
            return answer("result", "-1", "请先登录");
        }
        List<Card> list = cards.getOrDefault(u.memberIdx, new ArrayList<>());
        if (!list.removeIf(c -> c.bankIdx.equals(r.param(0).trim()))) {
            return answer("result", "-1", "银行卡不存在");
        }
        syncYhcard(u);
        return answer("result", "0", "删除成功");
    }

    // ---------------------------------------------------------------- personal info

    /** smxh_api/UpdateMemberSimpleInfo (auth; memberName): result "0", or "-1" (ResultParse.nichen). */
    private JSONObject nickname(StandInServer.Req r) throws JSONException {
        StandInServer.User u = s.authUser(r);
        String name = r.get("memberName", "").trim();
        if (u == null || name.isEmpty() || name.length() > 16) {
            return new JSONObject().put("result", "-1");
        }
        u.memberName = name;
        return new JSONObject().put("result", "0");
    }

    /** ydh_api/updateBirthday (auth; birthday yyyy-MM-dd): code "0", or "-1" with the reason. */
    private JSONObject birthday(StandInServer.Req r) throws JSONException {
        StandInServer.User u = s.authUser(r);
        if (u == null) {
            return answer("code", "-1", "请先登录");
        }
        String date = r.get("birthday", "").trim();
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return answer("code", "-1", "日期格式错误");
        }
        birthdays.put(u.memberIdx, date);
        return answer("code", "0", "修改成功");
    }
}

package server;

import static server.Api.error;
import static server.Api.num;
import static server.Api.ok;
import static server.Api.tokenError;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import server.AppServer.Req;
import server.AppServer.Resp;
import server.Store.User;

/**
 * The Mine tab's endpoints: treasure box, unread counts, messages, the task centre with the daily sign-in, its red
 * packet and the withdraw ticker. Coins and cash live in the user's task (gold, cash as "0.00" strings).
 */
final class MineApi {
  /** Coins of the 7 sign-in days; the row starts again after day 7. */
  static final int[] SIGN_GOLD = {10, 20, 30, 40, 50, 60, 100};
  static final int BOX_GOLD = 20, BOX_HOURS = 4;
  static final String BONUS_CASH = "0.30";

  private MineApi() { }

  static void register(AppServer s, Store store) {
    Api api = new Api(store);
    s.route("/taskcenter/treasureBox", r -> treasureBox(api.session(r), r));
    s.route("/my/myMsgNum", r -> msgNum(store, api.session(r), r));
    s.route("/my/sysInform", r -> sysInform(store, api.session(r), r));
    s.route("/my/clearSysInform", r -> clearSysInform(store, api.session(r), r));
    s.route("/taskcenter/newTaskList", r -> newTaskList(store, api.session(r)));
    s.route("/taskcenter/daySign", r -> daySign(api.session(r)));
    s.route("/taskcenter/openBonus", r -> openBonus(api.session(r)));
    s.route("/taskcenter/randWithdrawMsg", r -> randWithdrawMsg(store, api.session(r), r));
  }

  /** The user's task as fightCenter gives it: signIn "1/1" only on the day of the last sign-in. */
  static JsonObject task(User u) {
    u.task.addProperty("signIn", today().equals(u.signDate) ? "1/1" : "0/1");
    return u.task;
  }

  /** ChestBean: type "1" tells when the box opens, type "2" opens it (coins, next time in 4 hours) once it may. */
  static Resp treasureBox(User u, Req r) {
    if (u == null) return tokenError();
    long now = System.currentTimeMillis() / 1000;
    JsonObject o = new JsonObject();
    if ("2".equals(r.param("type"))) {
      if (now < u.boxTime) return error("1", "宝箱还未到开启时间");
      u.boxTime = now + BOX_HOURS * 3600;
      addGold(u, BOX_GOLD);
      o.addProperty("militarPay", String.valueOf(BOX_GOLD));
      o.addProperty("shareBtn", "分享给好友");
      o.addProperty("shareDesc", "分享给好友，一起开宝箱");
      JsonObject share = new JsonObject();
      share.addProperty("type", "2");
      share.addProperty("shareTitle", "我刚开宝箱得了" + BOX_GOLD + "金币");
      share.addProperty("shareSummary", "看新闻也能赚零花钱");
      share.addProperty("shareUrl", "https://h5.newsapp.example/apps/apprentice/shareMaster?uid=" + u.uid);
      o.add("shareInfo", share);
    }
    o.addProperty("gold", Store.str(u.task, "gold"));
    o.addProperty("cash", Store.str(u.task, "cash"));
    o.addProperty("nextOpenTime", String.valueOf(u.boxTime));
    o.addProperty("curTime", String.valueOf(now));
    return ok(o);
  }

  /** MsgNum: the unread notices (sysMsgNum) and announcements (boardMsg); none for guests (uid "0"). */
  static Resp msgNum(Store store, User u, Req r) {
    if (u == null && !"0".equals(r.param("uid"))) return tokenError();
    int[] unread = new int[3];
    for (JsonObject m : store.messages)
      if (u != null && m.get("uid").getAsString().equals(u.uid) && !m.get("read").getAsBoolean()) unread[num(Store.str(m, "type"), 0)]++;
    JsonObject o = new JsonObject();
    o.addProperty("sysMsgNum", String.valueOf(unread[1]));
    o.addProperty("boardMsg", String.valueOf(unread[2]));
    return ok(o);
  }

  /** One page of the user's messages of a type (List of SystemMsgBean), newest first; the page shown counts as read. */
  static Resp sysInform(Store store, User u, Req r) {
    if (u == null) return tokenError();
    int page = Math.max(1, num(r.param("page"), 1)), n = 0;
    JsonArray list = new JsonArray();
    for (JsonObject m : store.messages) {
      if (!m.get("uid").getAsString().equals(u.uid) || !m.get("type").getAsString().equals(r.param("type"))) continue;
      if (n++ / Api.PAGE_SIZE + 1 != page) continue;
      m.addProperty("read", true);
      list.add(m);
    }
    return ok(list);
  }

  /** Deletes the user's messages of a type, or all of them when the type is empty. */
  static Resp clearSysInform(Store store, User u, Req r) {
    if (u == null) return tokenError();
    String type = r.param("type");
    for (Iterator<JsonObject> i = store.messages.iterator(); i.hasNext(); ) {
      JsonObject m = i.next();
      if (m.get("uid").getAsString().equals(u.uid) && (type == null || type.isEmpty() || type.equals(Store.str(m, "type")))) i.remove();
    }
    return Resp.json(200, Api.bean("0", "消息已清空", null));
  }

  /** NewTaskBean: coins, the 7-day row ("2" signed, "1" today's to sign, "0" to come) and the task groups. */
  static Resp newTaskList(Store store, User u) {
    if (u == null) return tokenError();
    int days = num(Store.str(u.task, "signDays"), 0);
    boolean signed = today().equals(u.signDate);
    int done = signed ? (days - 1) % 7 + 1 : days % 7;
    JsonArray signs = new JsonArray();
    for (int i = 0; i < 7; i++) {
      JsonObject s = new JsonObject();
      s.addProperty("condition", (i + 1) + "天");
      s.addProperty("rewardGold", "+" + SIGN_GOLD[i]);
      s.addProperty("rewardStatus", i < done ? "2" : i == done && !signed ? "1" : "0");
      signs.add(s);
    }
    JsonObject o = new JsonObject();
    o.addProperty("gold", Store.str(u.task, "gold"));
    o.addProperty("earnUrl", "https://h5.newsapp.example/app/task/earn");
    o.add("signList", signs);
    o.add("taskList", Api.GSON.toJsonTree(store.tasks));
    return ok(o);
  }

  /** SignHongBaoBean: once a day; the day's coins of the 7-day row, the streak and the sign-in red packet's notice. */
  static Resp daySign(User u) {
    if (u == null) return tokenError();
    if (today().equals(u.signDate)) return error("1", "今天已经签到过了");
    int days = num(Store.str(u.task, "signDays"), 0) + 1, gold = SIGN_GOLD[(days - 1) % 7];
    u.signDate = today();
    u.task.addProperty("signDays", String.valueOf(days));
    task(u);
    addGold(u, gold);
    JsonObject o = new JsonObject();
    o.addProperty("militaryExploit", String.valueOf(gold));
    o.addProperty("gold", Store.str(u.task, "gold"));
    o.addProperty("cash", Store.str(u.task, "cash"));
    o.addProperty("continueSignDay", String.valueOf(days));
    JsonObject bonus = new JsonObject();
    bonus.addProperty("bonusNotice", "签到成功，送你一个现金红包");
    o.add("bonusInfo", bonus);
    return ok(o);
  }

  /** OpenBouns: the sign-in red packet, once on each day the user signed in; its cash goes to the user. */
  static Resp openBonus(User u) {
    if (u == null) return tokenError();
    if (!today().equals(u.signDate)) return error("1", "签到后才能领取红包");
    if (today().equals(u.bonusDate)) return error("1", "今天的红包已经领过了");
    u.bonusDate = today();
    add(u, "cash", Double.parseDouble(BONUS_CASH));
    add(u, "dayPay", Double.parseDouble(BONUS_CASH));
    JsonObject o = new JsonObject();
    o.addProperty("rewardMoney", BONUS_CASH);
    o.addProperty("desc", "恭喜获得<::>元红包，已存入零钱，分享给好友一起领<::>");
    JsonArray replace = new JsonArray();
    for (String t : new String[] {BONUS_CASH, "现金红包"}) {
      JsonObject b = new JsonObject();
      b.addProperty("text", t);
      b.addProperty("color", "#f44336");
      replace.add(b);
    }
    o.add("replaceList", replace);
    JsonArray shares = new JsonArray();
    for (String type : new String[] {"2", "3", "4"}) {
      JsonObject s = new JsonObject();
      s.addProperty("type", type);
      s.addProperty("shareTitle", "我签到领了" + BONUS_CASH + "元红包");
      s.addProperty("shareSummary", "每天签到都有现金红包");
      s.addProperty("shareUrl", "https://h5.newsapp.example/apps/apprentice/shareMaster?uid=" + u.uid);
      shares.add(s);
    }
    o.add("shareList", shares);
    return ok(o);
  }

  /** One page (5 lines) of the withdraw ticker; an empty list past the end. */
  static Resp randWithdrawMsg(Store store, User u, Req r) {
    if (u == null) return tokenError();
    int page = Math.max(1, num(r.param("page"), 1));
    List<String> all = store.withdrawMsgs;
    return ok(all.subList(Math.min(all.size(), (page - 1) * 5), Math.min(all.size(), page * 5)));
  }

  /** Coins go to the balance and to today's income (dayExploit). */
  static void addGold(User u, int gold) {
    add(u, "gold", gold);
    u.task.addProperty("dayExploit", String.valueOf(num(Store.str(u.task, "dayExploit"), 0) + gold));
  }

  /** Adds to an amount of the task kept as "0.00" (missing counts as 0). */
  static void add(User u, String key, double amount) {
    String now = Store.str(u.task, key);
    u.task.addProperty(key, String.format(Locale.ROOT, "%.2f", (now == null ? 0 : Double.parseDouble(now)) + amount));
  }

  static String today() { return LocalDate.now().toString(); }
}

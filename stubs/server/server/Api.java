package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import server.AppServer.Req;
import server.AppServer.Resp;
import server.Store.User;

/**
 * The app's endpoints, one method each, all registered in {@link #register}. Each answers a DataBean
 * {code, msg, data} with code "0" for success, computed from the {@link Store} and the request.
 */
final class Api {
  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  /** The code the app treats as "token no longer valid" (callback/TokenCheckListener). */
  static final String TOKEN_ERROR = "17";
  static final int PAGE_SIZE = 10;

  private final Store store;
  /** Per device id and channel, the ids of the articles newsList sent since that device's page 1 of the channel. */
  private final Map<String, Set<String>> sent = new HashMap<>();

  Api(Store store) { this.store = store; }

  void register(AppServer s) {
    s.route("/news/newsList", this::newsList);
    s.route("/user/weiLogin", this::weiLogin);
    s.route("/taskcenter/fightCenter", this::fightCenter);
    s.route("/sys/versionInfo", this::versionInfo);
    s.route("/sys/appStartUp", this::appStartUp);
    s.route("/user/userActivity", this::userActivity);
    PushApi.register(s, store);
    DownloadApi.register(s, store);
    AccountApi.register(s, store);
    ReadingApi.register(s, store);
    FeedApi.register(s, store);
    DetailApi.register(s, store);
    MineApi.register(s, store);
    ProfileApi.register(s, store);
    CommentApi.register(s, store);
    SocialApi.register(s, store);
  }

  /**
   * A channel's feed (NewsList). type = channel id, page from 1, mark 0 = first load or load more: the page-th slice
   * of the feed (page 1 also carries the pinned article and the carousel); mark 1 = refresh, the batch the app puts on
   * top: up to a page of the feed's articles not yet sent to this device (deviceId header) since its page 1, in feed
   * order (newest first), no pinned, no carousel; empty when there are none.
   */
  Resp newsList(Req r) {
    String type = r.param("type");
    if (type == null || store.channel(type) == null) return error("1", "频道不存在");
    int page = Math.max(1, num(r.param("page"), 1));
    boolean refresh = "1".equals(r.param("mark")), first = !refresh && page == 1;
    Set<String> seen = sent.computeIfAbsent(r.header("deviceId") + "/" + type, k -> new HashSet<>());
    if (first) seen.clear();
    List<JsonObject> feed = new ArrayList<>(), pinned = new ArrayList<>(), carousel = new ArrayList<>();
    for (JsonObject a : store.articles(type)) {
      if (a.has("carousel")) carousel.add(a);
      else if ("1".equals(Store.str(a, "articleAttr"))) pinned.add(a);
      else feed.add(a);
    }
    JsonArray list = new JsonArray();
    if (first) pinned.forEach(a -> list.add(article(a)));
    if (!refresh) feed.subList(Math.min(feed.size(), (page - 1) * PAGE_SIZE), Math.min(feed.size(), page * PAGE_SIZE))
        .forEach(a -> list.add(article(a)));
    else for (JsonObject a : feed) if (list.size() < PAGE_SIZE && !seen.contains(Store.str(a, "articleId"))) list.add(article(a));
    list.forEach(a -> seen.add(Store.str(a.getAsJsonObject(), "articleId")));
    JsonObject data = new JsonObject();
    data.add("newsList", list);
    if (first && !carousel.isEmpty()) {
      JsonArray c = new JsonArray();
      carousel.forEach(a -> c.add(article(a)));
      data.add("carouselList", c);
      data.addProperty("isTopCarousel", "1");
    }
    return ok(data);
  }

  /** Logs a stored user in again (UserInfor): uid from the form, token from the header. */
  Resp weiLogin(Req r) {
    User u = session(r);
    return u == null ? tokenError() : ok(u.info());
  }

  /** The user's task (UserTask): coins (gold), cash, today's income (dayExploit, dayPay) and task progress. */
  Resp fightCenter(Req r) {
    User u = session(r);
    return u == null ? tokenError() : ok(MineApi.task(u));
  }

  /** AppVersion: status "0" up to date, "1" optional upgrade, "2" forced, against the app's versioncode. */
  Resp versionInfo(Req r) {
    Store.Version v = store.version;
    JsonObject o = new JsonObject();
    o.addProperty("status", v.versionCode <= num(r.param("versioncode"), 0) ? "0" : v.force ? "2" : "1");
    o.addProperty("varsionNum", v.varsionNum);
    o.addProperty("updateLog", v.updateLog);
    o.addProperty("url", v.url);
    o.addProperty("size", v.size);
    return ok(o);
  }

  /** The start-up config (AppControl). */
  Resp appStartUp(Req r) {
    return ok(store.config);
  }

  /** The promo entries (List of ServiceDeliveryData). */
  Resp userActivity(Req r) {
    return ok(store.activities);
  }

  /** The user whose uid (form, else header) and token header match the store, or null. */
  User session(Req r) {
    String uid = r.param("uid");
    User u = store.userByUid(uid == null || uid.isEmpty() ? r.header("uid") : uid);
    return u != null && u.token != null && u.token.equals(r.header("token")) ? u : null;
  }

  /** An article as NewsEntity, without the server's own keys, with its live comment count. */
  JsonObject article(JsonObject a) {
    JsonObject o = a.deepCopy();
    o.remove("carousel");
    o.addProperty("commentNum", String.valueOf(store.commentCount(Store.str(a, "articleId"))));
    return o;
  }

  static Resp ok(Object data) { return Resp.json(200, bean("0", "", data)); }

  static Resp error(String code, String msg) { return Resp.json(200, bean(code, msg, null)); }

  static Resp tokenError() { return error(TOKEN_ERROR, "登录已失效,请重新登录"); }

  static String bean(String code, String msg, Object data) {
    JsonObject o = new JsonObject();
    o.addProperty("code", code);
    o.addProperty("msg", msg);
    if (data != null) o.add("data", GSON.toJsonTree(data));
    return GSON.toJson(o);
  }

  static int num(String s, int fallback) {
    try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return fallback; }
  }
}

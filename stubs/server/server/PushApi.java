package server;

import com.google.gson.JsonObject;
import java.util.Locale;
import server.Store.User;

/** The daily reminders' endpoints: the recommended article and the reward for reading it. */
final class PushApi {
  /** Coins for reading a recommended article. */
  static final int READ_REWARD = 10;

  private PushApi() {}

  static void register(AppServer s, Store store) {
    s.route("/news/pushNews", r -> pushNews(store));
    s.route("/taskcenter/getReadReward", r -> readReward(store, new Api(store).session(r)));
  }

  /** The recommended article (NewsEntity): the most read one, shown as a dialog (showType "1"). */
  static AppServer.Resp pushNews(Store store) {
    JsonObject best = null;
    for (JsonObject a : store.articles)
      if (best == null || Api.num(Store.str(a, "clickNum"), 0) > Api.num(Store.str(best, "clickNum"), 0)) best = a;
    if (best == null) return Api.ok(new JsonObject());
    JsonObject o = new JsonObject();
    for (String k : new String[] {"articleId", "articleType", "articleTitle", "articleSummary", "jumpUrl"})
      if (best.has(k)) o.add(k, best.get(k));
    o.addProperty("showType", "1");
    return Api.ok(o);
  }

  /** GetTaskBean: the reward goes to the user's coins (gold, dayExploit); isGetTask "1" says it was given. */
  static AppServer.Resp readReward(Store store, User u) {
    if (u == null) return Api.tokenError();
    JsonObject t = u.task;
    t.addProperty("gold", String.format(Locale.ROOT, "%.2f", Double.parseDouble(Store.str(t, "gold")) + READ_REWARD));
    t.addProperty("dayExploit", String.valueOf(Api.num(Store.str(t, "dayExploit"), 0) + READ_REWARD));
    JsonObject o = new JsonObject();
    o.addProperty("isGetTask", "1");
    o.addProperty("militarPay", String.valueOf(READ_REWARD));
    o.addProperty("militaryExploit", "0");
    o.addProperty("gold", Store.str(t, "gold"));
    o.addProperty("cash", Store.str(t, "cash"));
    return Api.ok(o);
  }
}

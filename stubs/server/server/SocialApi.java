package server;

import static server.Api.error;
import static server.Api.ok;
import static server.Api.tokenError;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import server.AppServer.Req;
import server.AppServer.Resp;
import server.Store.User;

/** Sharing's task reward, following a user and the blacklist. */
final class SocialApi {
  /** Coins for a share while the day's share task ("done/max" in the task's shareNum) has room. */
  static final int SHARE_REWARD = 10;

  private SocialApi() { }

  static void register(AppServer s, Store store) {
    Api api = new Api(store);
    s.route("/taskcenter/userShare", r -> userShare(api.session(r)));
    s.route("/my/follow", r -> follow(store, api.session(r), r));
    s.route("/my/operateBlack", r -> operateBlack(store, api.session(r), r));
    s.route("/my/blackList", r -> blackList(store, api.session(r)));
  }

  /** GetTaskBean: isGetTask "1" with the coins when the share counted for the day's share task, else "0". */
  static Resp userShare(User u) {
    if (u == null) return tokenError();
    JsonObject t = u.task, o = new JsonObject();
    String[] num = Store.str(t, "shareNum") == null ? new String[] {"0", "0"} : Store.str(t, "shareNum").split("/");
    int done = Api.num(num[0], 0), max = Api.num(num[num.length - 1], 0);
    o.addProperty("isGetTask", done < max ? "1" : "0");
    if (done < max) {
      t.addProperty("shareNum", (done + 1) + "/" + max);
      t.addProperty("gold", String.format(Locale.ROOT, "%.2f", Double.parseDouble(Store.str(t, "gold")) + SHARE_REWARD));
      t.addProperty("dayExploit", String.valueOf(Api.num(Store.str(t, "dayExploit"), 0) + SHARE_REWARD));
      o.addProperty("militarPay", String.valueOf(SHARE_REWARD));
      o.addProperty("militaryExploit", "0");
    }
    o.addProperty("gold", Store.str(t, "gold"));
    o.addProperty("cash", Store.str(t, "cash"));
    return ok(o);
  }

  /** AttentionStautsBean: type 1 follows toUid, 2 unfollows; status "0" not followed, "1" followed, "2" each other. */
  static Resp follow(Store store, User u, Req r) {
    if (u == null) return tokenError();
    Resp bad = checkTarget(store, u, r.param("toUid"));
    if (bad != null) return bad;
    Set<String> mine = set(store.follows, u.uid);
    if ("2".equals(r.param("type"))) mine.remove(r.param("toUid"));
    else mine.add(r.param("toUid"));
    JsonObject o = new JsonObject();
    o.addProperty("status", !mine.contains(r.param("toUid")) ? "0" : set(store.follows, r.param("toUid")).contains(u.uid) ? "2" : "1");
    return ok(o);
  }

  /** Type 1 puts toUid on the user's blacklist, 2 takes it off. */
  static Resp operateBlack(Store store, User u, Req r) {
    if (u == null) return tokenError();
    Resp bad = checkTarget(store, u, r.param("toUid"));
    if (bad != null) return bad;
    if ("2".equals(r.param("type"))) set(store.blacklists, u.uid).remove(r.param("toUid"));
    else set(store.blacklists, u.uid).add(r.param("toUid"));
    return ok(null);
  }

  /** The whole blacklist (List of BlacklistBean: toUid, with the user's name and picture). */
  static Resp blackList(Store store, User u) {
    if (u == null) return tokenError();
    JsonArray list = new JsonArray();
    for (String uid : set(store.blacklists, u.uid)) {
      User b = store.userByUid(uid);
      JsonObject o = new JsonObject();
      o.addProperty("toUid", uid);
      o.addProperty("nickName", b.nickName);
      o.addProperty("headPic", b.headPic);
      list.add(o);
    }
    return ok(list);
  }

  private static Resp checkTarget(Store store, User u, String toUid) {
    if (toUid == null || store.userByUid(toUid) == null) return error("1", "该用户不存在");
    return toUid.equals(u.uid) ? error("1", "不能对自己操作") : null;
  }

  private static Set<String> set(Map<String, Set<String>> byUid, String uid) {
    return byUid.computeIfAbsent(uid, k -> new LinkedHashSet<>());
  }
}

package server;

import static server.Api.error;
import static server.Api.num;
import static server.Api.ok;
import static server.Api.tokenError;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import server.AppServer.Req;
import server.AppServer.Resp;
import server.Store.User;

/**
 * Comments beyond the article's list (ReadingApi): posting a comment or reply, praising a comment once, deleting
 * one's own, a comment's detail with its replies and praisers, the praisers' list, reports.
 */
final class CommentApi {
  private static final String GONE = "评论不存在或已被删除";
  /** The report dialog's six reasons (the tags of its options). */
  private static final Set<String> REASONS = Set.of("1", "2", "3", "4", "5", "6");

  private final Store store;
  private final Api api;

  private CommentApi(Store store) {
    this.store = store;
    this.api = new Api(store);
  }

  static void register(AppServer s, Store store) {
    CommentApi c = new CommentApi(store);
    s.route("/comment/publishComment", c::publish);
    s.route("/my/delComment", c::delete);
    s.route("/comment/commentDetail", c::detail);
    s.route("/comment/praiseList", c::praiseList);
    s.route("/comment/report", c::report);
  }

  /**
   * Stores the user's comment (CommentResult) first among the comments. A reply (commentId) hangs under the
   * top comment of the one it answers, which counts it (childNum), and names whom it answers (replyType, pNickName).
   */
  Resp publish(Req r) {
    User u = api.session(r);
    if (u == null) return tokenError();
    String articleId = r.param("articleId"), content = r.param("content"), to = r.param("commentId");
    if (article(articleId) == null) return error("1", "文章不存在或已被删除");
    if (content == null || content.trim().isEmpty()) return error("1", "评论内容不能为空");
    JsonObject target = to == null || to.isEmpty() ? null : comment(to);
    if (target == null && to != null && !to.isEmpty()) return error("1", GONE);
    int id = 5001;
    for (JsonObject e : store.comments) id = Math.max(id, num(Store.str(e, "id"), 0) + 1);
    JsonObject c = new JsonObject();
    c.addProperty("id", String.valueOf(id));
    c.addProperty("articleId", articleId);
    c.addProperty("uid", u.uid);
    c.addProperty("nickName", u.nickName);
    c.addProperty("headPic", u.headPic);
    c.addProperty("content", content);
    c.addProperty("praiseNum", "0");
    c.addProperty("publishTime", "刚刚");
    c.addProperty("rankName", Store.str(u.task, "rankName"));
    c.addProperty("rankIcon", Store.str(u.task, "rankIcon"));
    c.addProperty("childNum", "0");
    c.addProperty("type", target == null ? "0" : r.param("type"));
    c.addProperty("parentCmtId", "0");
    if (target != null) {
      JsonObject top = "0".equals(Store.str(target, "parentCmtId")) ? target : comment(Store.str(target, "parentCmtId"));
      c.addProperty("parentCmtId", Store.str(top, "id"));
      c.addProperty("replyType", "回复");
      c.addProperty("pUid", Store.str(target, "uid"));
      c.addProperty("pNickName", Store.str(target, "nickName"));
      top.addProperty("childNum", String.valueOf(num(Store.str(top, "childNum"), 0) + 1));
    }
    store.comments.add(0, c);
    return ok(c);
  }

  /** Deletes the user's own comment with its replies (a reply is taken off its comment's count). */
  Resp delete(Req r) {
    User u = api.session(r);
    if (u == null) return tokenError();
    JsonObject c = comment(r.param("commentId"));
    if (c == null) return error("1", GONE);
    if (!u.uid.equals(Store.str(c, "uid"))) return error("1", "只能删除自己的评论");
    String id = Store.str(c, "id");
    store.comments.removeIf(k -> k == c || id.equals(Store.str(k, "parentCmtId")));
    JsonObject top = comment(Store.str(c, "parentCmtId"));
    if (top != null) top.addProperty("childNum", String.valueOf(Math.max(0, num(Store.str(top, "childNum"), 0) - 1)));
    return ok(null);
  }

  /** CommentDetail: the comment, its article (title, pictures, type), its praisers and one page of its replies, newest first. */
  Resp detail(Req r) {
    JsonObject c = comment(r.param("commentId"));
    if (c == null) return error("1", GONE);
    JsonObject a = article(Store.str(c, "articleId")), o = c.deepCopy();
    o.remove("hot");
    o.addProperty("articleTitle", Store.str(a, "articleTitle"));
    o.addProperty("articleType", Store.str(a, "articleType"));
    o.add("articleThumb", a.has("articleThumb") ? a.get("articleThumb") : new JsonArray());
    o.add("praiseList", praisers(Store.str(c, "id"), 1, Integer.MAX_VALUE));
    List<JsonObject> replies = new ArrayList<>();
    for (JsonObject k : store.comments) if (Store.str(c, "id").equals(Store.str(k, "parentCmtId"))) replies.add(k);
    int page = Math.max(1, num(r.param("page"), 1));
    o.add("childList", Api.GSON.toJsonTree(replies.subList(Math.min(replies.size(), (page - 1) * Api.PAGE_SIZE),
        Math.min(replies.size(), page * Api.PAGE_SIZE))));
    return ok(o);
  }

  /** PariseList: one page of the comment's praisers, latest first. */
  Resp praiseList(Req r) {
    JsonObject c = comment(r.param("commentId"));
    if (c == null) return error("1", GONE);
    JsonObject o = new JsonObject();
    o.add("praiseList", praisers(Store.str(c, "id"), Math.max(1, num(r.param("page"), 1)), Api.PAGE_SIZE));
    return ok(o);
  }

  /** Takes a report of an article, video or comment (type, operatorId) for one of the six reasons, once per user. */
  Resp report(Req r) {
    User u = api.session(r);
    if (u == null) return tokenError();
    if (!REASONS.contains(String.valueOf(r.param("reportType")))) return error("1", "请选择举报原因");
    if (store.reports.putIfAbsent(u.uid + " " + r.param("type") + " " + r.param("operatorId"), r.param("content")) != null) {
      return error("1", "你已经举报过了");
    }
    return ok(null);
  }

  /** The praisers of a comment (PariseBean: uid, nickName, headPic), page of size n. */
  private JsonArray praisers(String commentId, int page, int n) {
    List<String> who = store.praisers.getOrDefault(commentId, List.of());
    JsonArray out = new JsonArray();
    for (int i = (int) Math.min(who.size(), (long) (page - 1) * n); i < Math.min(who.size(), (long) page * n); i++) {
      User p = store.userByUid(who.get(i));
      JsonObject b = new JsonObject();
      b.addProperty("uid", p.uid);
      b.addProperty("nickName", p.nickName);
      b.addProperty("headPic", p.headPic);
      out.add(b);
    }
    return out;
  }

  private JsonObject comment(String id) {
    for (JsonObject c : store.comments) if (id != null && id.equals(Store.str(c, "id"))) return c;
    return null;
  }

  private JsonObject article(String id) {
    for (JsonObject a : store.articles) if (id != null && id.equals(Store.str(a, "articleId"))) return a;
    return null;
  }
}

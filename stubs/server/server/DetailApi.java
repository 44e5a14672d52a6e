package server;

import static server.Api.error;
import static server.Api.num;
import static server.Api.ok;
import static server.Api.tokenError;
import static server.Api.PAGE_SIZE;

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
 * The detail pages' endpoints: gallery (and its recommended galleries), video, topic; an article's comments and
 * posting one; praise; favourites. Handlers run under the store's lock (AppServer).
 */
final class DetailApi {
  /** How many recommended galleries one answer carries. */
  static final int RECOMMENDED = 4;

  private final Store store;
  private final Api api;
  /** How far the "change" button of each gallery has turned its recommendations. */
  private final Map<String, Integer> turns = new HashMap<>();

  private DetailApi(Store store) {
    this.store = store;
    this.api = new Api(store);
  }

  static void register(AppServer s, Store store) {
    DetailApi d = new DetailApi(store);
    s.route("/news/galleryDetail", d::galleryDetail);
    s.route("/news/galleryList", d::galleryList);
    s.route("/news/videoDetail", d::videoDetail);
    s.route("/news/specialList", d::specialList);
    s.route("/comment/praise", d::praise);
    s.route("/my/addFavorite", d::addFavorite);
    s.route("/my/delFavorites", d::delFavorites);
  }

  /** ImageDetailBean: the pages, counts, whether the user keeps it, the next gallery and a few recommended ones. */
  Resp galleryDetail(Req r) {
    String id = r.param("articleId");
    JsonObject a = article(id);
    if (a == null || !store.galleries.containsKey(id)) return error("1", "图集不存在");
    JsonObject o = detail(a, r);
    o.add("galleryList", Api.GSON.toJsonTree(store.galleries.get(id)));
    List<String> others = galleries(id);
    if (!others.isEmpty()) o.addProperty("nextArticleId", others.get(0));
    o.add("recommendGallery", recommended(others, 0));
    return ok(o);
  }

  /** The next few recommended galleries (List of RecommendGalleryEntity): each call turns on by one batch. */
  Resp galleryList(Req r) {
    String id = r.param("articleId");
    if (article(id) == null) return error("1", "图集不存在");
    int turn = turns.merge(id, 1, Integer::sum);
    return ok(recommended(galleries(id), turn * RECOMMENDED));
  }

  /** VideoContent: the stored video with the user's collect and praise marks and the other videos of its channel. */
  Resp videoDetail(Req r) {
    String id = r.param("articleId");
    JsonObject a = article(id);
    if (a == null || !List.of("3", "12").contains(Store.str(a, "articleType"))) return error("1", "视频不存在");
    JsonObject o = detail(a, r);
    o.addProperty("isPraise", marked(store.praised, api.session(r), id) ? "1" : "0");
    JsonArray related = new JsonArray();
    for (JsonObject v : store.articles(Store.str(a, "categoryId"))) {
      if (!id.equals(Store.str(v, "articleId")) && List.of("3", "12").contains(Store.str(v, "articleType"))) related.add(api.article(v));
    }
    o.add("relatedVideo", related);
    o.add("adList", new JsonArray());
    return ok(o);
  }

  /** TopicNewsList: the topic's info (banner, summary, notice) and one page of its articles. */
  Resp specialList(Req r) {
    String id = r.param("speicalId");
    JsonObject a = article(id), topic = id == null ? null : store.topics.get(id);
    if (a == null || topic == null) return error("1", "专题不存在");
    JsonObject info = topic.deepCopy();
    List<String> ids = new ArrayList<>();
    info.remove("articleIds").getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
    info.addProperty("articleId", id);
    info.addProperty("articleTitle", Store.str(a, "articleTitle"));
    info.addProperty("shareTitle", Store.str(a, "articleTitle"));
    info.addProperty("articleNum", String.valueOf(ids.size()));
    JsonArray news = new JsonArray();
    page(ids, r).forEach(n -> news.add(api.article(article(n))));
    JsonObject o = new JsonObject();
    o.add("articleInfo", info);
    o.add("newsList", news);
    return ok(o);
  }

  /** Praises an article (no commentId) or a comment once per user: its praiseNum rises. uid "0" praises as a guest. */
  Resp praise(Req r) {
    String uid = r.param("uid"), commentId = r.param("commentId");
    User u = "0".equals(uid) ? null : api.session(r);
    if (u == null && !"0".equals(uid)) return tokenError();
    boolean ofComment = commentId != null && !commentId.isEmpty();
    JsonObject target = ofComment ? find(store.comments, "id", commentId) : article(r.param("articleId"));
    if (target == null) return error("1", "内容不存在");
    if (u != null && !marks(store.praised, u.uid).add((ofComment ? "c" : "") + Store.str(target, ofComment ? "id" : "articleId"))) {
      return error("1", "您已经赞过了");
    }
    if (u != null && ofComment) store.praisers.computeIfAbsent(commentId, k -> new ArrayList<>()).add(0, u.uid);
    target.addProperty("praiseNum", String.valueOf(num(Store.str(target, "praiseNum"), 0) + 1));
    return ok(null);
  }

  /** Keeps the articles (ids, comma separated) among the user's favourites and answers the first (NewsEntity); a guest's stay on the phone. */
  Resp addFavorite(Req r) {
    List<String> ids = ids(r);
    JsonObject first = ids.isEmpty() ? null : article(ids.get(0));
    if (first == null) return error("1", "文章不存在");
    String uid = r.param("uid");
    if (uid != null && !uid.isEmpty()) {
      User u = api.session(r);
      if (u == null) return tokenError();
      for (String id : ids) if (article(id) != null) marks(store.favorites, u.uid).add(id);
    }
    return ok(api.article(first));
  }

  Resp delFavorites(Req r) {
    User u = api.session(r);
    if (u == null) return tokenError();
    marks(store.favorites, u.uid).removeAll(ids(r));
    return ok(null);
  }

  /** The article with its live counts and the user's collect mark, as the detail beans read it; its source has no user account (author "0"). */
  private JsonObject detail(JsonObject a, Req r) {
    JsonObject o = api.article(a);
    o.addProperty("isCollect", marked(store.favorites, api.session(r), Store.str(a, "articleId")) ? "1" : "0");
    o.addProperty("shareNum", "0");
    o.addProperty("shareTitle", Store.str(a, "articleTitle"));
    o.addProperty("authorName", Store.str(a, "source"));
    o.addProperty("authorId", "0");
    return o;
  }

  /** The other galleries, in feed order, starting after this one. */
  private List<String> galleries(String id) {
    List<String> all = new ArrayList<>();
    for (JsonObject a : store.articles) if (store.galleries.containsKey(Store.str(a, "articleId"))) all.add(Store.str(a, "articleId"));
    int at = all.indexOf(id);
    List<String> out = new ArrayList<>(all.subList(at + 1, all.size()));
    out.addAll(all.subList(0, Math.max(at, 0)));
    return out;
  }

  private JsonArray recommended(List<String> ids, int from) {
    JsonArray out = new JsonArray();
    for (int i = 0; i < Math.min(RECOMMENDED, ids.size()); i++) {
      JsonObject a = article(ids.get((from + i) % ids.size())), g = new JsonObject();
      g.addProperty("articleId", Store.str(a, "articleId"));
      g.addProperty("articleTitle", Store.str(a, "articleTitle"));
      g.addProperty("articleThumb", a.getAsJsonArray("articleThumb").get(0).getAsString());
      out.add(g);
    }
    return out;
  }

  /** A comment as the comment beans read it, without the server's own keys. */
  private static JsonObject comment(JsonObject c) {
    JsonObject o = c.deepCopy();
    o.remove("hot");
    return o;
  }

  private JsonObject article(String id) {
    return id == null ? null : find(store.articles, "articleId", id);
  }

  private JsonObject find(List<JsonObject> list, String key, String id) {
    for (JsonObject o : list) if (id.equals(Store.str(o, key))) return o;
    return null;
  }

  private static <T> List<T> page(List<T> all, Req r) {
    int page = Math.max(1, num(r.param("page"), 1));
    return all.subList(Math.min(all.size(), (page - 1) * PAGE_SIZE), Math.min(all.size(), page * PAGE_SIZE));
  }

  private static List<String> ids(Req r) {
    List<String> out = new ArrayList<>();
    for (String id : String.valueOf(r.param("ids")).split(",")) if (!id.trim().isEmpty() && !"null".equals(id)) out.add(id.trim());
    return out;
  }

  private static boolean marked(Map<String, Set<String>> byUid, User u, String id) {
    return u != null && byUid.getOrDefault(u.uid, Set.of()).contains(id);
  }

  private static Set<String> marks(Map<String, Set<String>> byUid, String uid) {
    return byUid.computeIfAbsent(uid, k -> new HashSet<>());
  }
}

package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import server.AppServer.Req;
import server.AppServer.Resp;
import server.Store.User;

/** Reading: an article's page (NewsContent) and its comment list (CommentList); the reading reward is PushApi's. */
final class ReadingApi {
  /** The page's own script: a tap on an image hands every image url (joined with "。") and its index to the app. */
  static final String IMAGE_SCRIPT = "<script>(function(){var imgs=document.getElementsByTagName('img'),urls=[];"
      + "for(var i=0;i<imgs.length;i++){urls.push(imgs[i].src);imgs[i].onclick=(function(n){return function(){"
      + "window.imagelistner.openImage(urls.join('。'),n);};})(i);}})();</script>";

  private ReadingApi() { }

  static void register(AppServer s, Store store) {
    Api api = new Api(store);
    s.route("/news/newArcDetail", r -> detail(store, api, r));
    s.route("/comment/newCmtList", r -> comments(store, r));
  }

  /**
   * The article as NewsContent: the feed entry with its live comment count, a body made from its summary and pictures
   * (or the body in articleDetails), its author, share texts, its web address (types 17 and 29 show that page) and
   * up to three related articles of its channel. articleDetails overrides these and sets isReward/readRewardTime.
   */
  static Resp detail(Store store, Api api, Req r) {
    JsonObject a = null;
    for (JsonObject x : store.articles) if (x.get("articleId").getAsString().equals(r.param("articleId"))) a = x;
    if (a == null) return Api.error("1", "文章不存在或已被删除");
    String id = Store.str(a, "articleId"), title = Store.str(a, "articleTitle"), summary = Store.str(a, "articleSummary");
    String url = a.has("jumpUrl") ? Store.str(a, "jumpUrl") : "https://h5.newsapp.example/apps/news/" + id;
    JsonObject o = api.article(a);
    StringBuilder body = new StringBuilder("<p>").append(summary == null ? title : summary).append("</p>");
    List<String> pics = new ArrayList<>();
    if (a.has("articleThumb")) a.getAsJsonArray("articleThumb").forEach(p -> pics.add(p.getAsString()));
    pics.forEach(p -> body.append("<p><img src=\"").append(p).append("\"></p>"));
    o.addProperty("articleContent", body.toString());
    o.addProperty("articleUrl", url);
    o.addProperty("authorName", Store.str(a, "source"));
    o.addProperty("authorHeadPic", pics.isEmpty() ? null : pics.get(0));
    o.addProperty("isReward", "0");
    o.addProperty("shareTitle", title);
    o.addProperty("shareSummary", summary == null ? title : summary);
    o.addProperty("shareUrl", url);
    o.addProperty("shareWxurl", url);
    o.addProperty("shareImg", pics.isEmpty() ? null : pics.get(0));
    JsonObject more = store.articleDetails.get(id);
    if (more != null) for (Map.Entry<String, JsonElement> e : more.entrySet()) o.add(e.getKey(), e.getValue());
    o.addProperty("articleContent", Store.str(o, "articleContent") + IMAGE_SCRIPT);
    JsonArray about = new JsonArray();
    for (JsonObject b : store.articles(Store.str(a, "categoryId")))
      if (about.size() < 3 && b != a && "1".equals(Store.str(b, "articleType")) && !b.has("carousel")) about.add(api.article(b));
    o.add("aboutList", about);
    return Api.ok(o);
  }

  /**
   * One page of an article's comments (CommentList): page 1 carries the hot ones apart; the others, newest first as
   * stored, come PAGE_SIZE a page. Replies (parentCmtId not "0") ride in their comment's childList.
   */
  static Resp comments(Store store, Req r) {
    String id = r.param("articleId");
    int page = Math.max(1, Api.num(r.param("page"), 1));
    List<JsonObject> hot = new ArrayList<>(), normal = new ArrayList<>();
    for (JsonObject c : store.comments) {
      if (!"0".equals(Store.str(c, "parentCmtId")) || !c.get("articleId").getAsString().equals(id)) continue;
      JsonObject o = c.deepCopy();
      o.remove("hot");
      JsonArray children = new JsonArray();
      for (JsonObject k : store.comments) if (Store.str(c, "id").equals(Store.str(k, "parentCmtId"))) children.add(k);
      o.add("childList", children);
      (c.has("hot") && c.get("hot").getAsBoolean() ? hot : normal).add(o);
    }
    JsonObject data = new JsonObject();
    data.add("hotCmtList", Api.GSON.toJsonTree(page == 1 ? hot : List.of()));
    data.add("normalCmtList", Api.GSON.toJsonTree(normal.subList(Math.min(normal.size(), (page - 1) * Api.PAGE_SIZE),
        Math.min(normal.size(), page * Api.PAGE_SIZE))));
    return Api.ok(data);
  }

}

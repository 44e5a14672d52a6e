package server;

import static server.Api.error;
import static server.Api.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import server.AppServer.Req;
import server.AppServer.Resp;

/** The feed's side endpoints: the channel lists, the 24-hour important news, hot words and the news search. */
final class FeedApi {
  private FeedApi() { }

  static void register(AppServer s, Store store) {
    Api api = new Api(store);
    s.route("/news/appNavList", r -> navList(store));
    s.route("/news/importantNews", r -> importantNews(api, store));
    s.route("/news/hotWords", r -> hotWords(store));
    s.route("/news/newsSearch", r -> newsSearch(api, store, r));
  }

  /** ChannelConfig: the news channels (selected or not, in order) and the video channels. */
  static Resp navList(Store store) {
    JsonObject o = new JsonObject();
    o.add("commonCateList", Api.GSON.toJsonTree(store.channels));
    o.add("videoCateList", Api.GSON.toJsonTree(store.videoChannels));
    return ok(o);
  }

  /** HotNews24HoursBean: today's and yesterday's important articles, by the ids the store lists. */
  static Resp importantNews(Api api, Store store) {
    JsonObject o = new JsonObject();
    o.add("todayList", byIds(api, store, store.importantToday));
    o.add("yesterdayList", byIds(api, store, store.importantYesterday));
    return ok(o);
  }

  private static JsonArray byIds(Api api, Store store, List<String> ids) {
    JsonArray list = new JsonArray();
    for (String id : ids)
      for (JsonObject a : store.articles) if (id.equals(Store.str(a, "articleId"))) list.add(api.article(a));
    return list;
  }

  /** SearchHotList. */
  static Resp hotWords(Store store) {
    JsonObject o = new JsonObject();
    o.add("hotWordsList", Api.GSON.toJsonTree(store.hotWords));
    return ok(o);
  }

  /** NewsList: one page of the articles whose title holds the keyword; an empty keyword is an error. */
  static Resp newsSearch(Api api, Store store, Req r) {
    String keyword = r.param("keyword");
    if (keyword == null || keyword.trim().isEmpty()) return error("1", "请输入搜索内容");
    int page = Math.max(1, Api.num(r.param("page"), 1)), n = 0;
    JsonArray list = new JsonArray();
    for (JsonObject a : store.articles) {
      if (!Store.str(a, "articleTitle").contains(keyword.trim())) continue;
      if (n++ / Api.PAGE_SIZE == page - 1) list.add(api.article(a));
    }
    JsonObject o = new JsonObject();
    o.add("newsList", list);
    return ok(o);
  }
}

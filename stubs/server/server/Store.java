package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The replacement server's data, in memory, seeded from data.json beside this class. Articles, channels and
 * comments keep the shapes of the app's beans (NewsEntity, ChannelItem, NormalComment); an article's categoryId is
 * its channel's id. Server-only keys: {@code carousel} on articles, {@code hot} on comments. The server handles one request at a
 * time under this object's lock; a test that changes the store while the app runs should hold it too.
 */
public final class Store {
  /** A user account; {@code task} has the shape of bean/infor/UserTask (gold, cash, dayPay, dayExploit, ...). */
  public static final class User {
    public String uid, phone, password, nickName, token, headPic, signature, alipay;
    public JsonObject task;
    /** When the treasure box opens next (epoch seconds); the days (yyyy-MM-dd) of the last sign-in and red packet. */
    public long boxTime;
    public String signDate, bonusDate;

    /** The user as bean/infor/UserInfor reads it. */
    JsonObject info() {
      JsonObject o = new JsonObject();
      o.addProperty("uid", uid);
      o.addProperty("token", token);
      o.addProperty("nickName", nickName);
      o.addProperty("mobile", phone);
      o.addProperty("headPic", headPic);
      o.addProperty("signature", signature);
      o.addProperty("alipay", alipay);
      return o;
    }
  }

  /** The latest release; the app is offered an upgrade when versionCode is above its own. */
  public static final class Version {
    public String varsionNum, updateLog, url, size;
    public int versionCode;
    public boolean force;
  }

  public List<JsonObject> channels, videoChannels, articles, comments, activities;
  /** The task centre's groups (bean/infor/TaskBean); each user's messages (SystemMsgBean with the server's id, uid,
   *  type "1" notice / "2" announcement, read); the withdraw ticker's lines. */
  public List<JsonObject> tasks, messages;
  public List<String> withdrawMsgs;
  /** The start-up config, shaped as bean/config/AppControl. */
  public JsonObject config;
  public Version version;
  public List<User> users;

  static Store load() {
    try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
      return new Gson().fromJson(in, Store.class);
    } catch (Exception e) {
      throw new IllegalStateException("cannot read server/data.json", e);
    }
  }

  /** Puts back the seeded users, messages, promo entries and start-up config (for tests that change them). */
  public synchronized void reset() {
    Store seed = load();
    users = seed.users;
    messages = seed.messages;
    activities = seed.activities;
    config = seed.config;
  }

  public synchronized User userByPhone(String phone) {
    for (User u : users) if (u.phone.equals(phone)) return u;
    return null;
  }

  public synchronized User userByUid(String uid) {
    for (User u : users) if (u.uid.equals(uid)) return u;
    return null;
  }

  /** Makes {@code name}/{@code code} the latest release (force: the app must upgrade). */
  public synchronized void setVersion(String name, int code, boolean force) {
    version.varsionNum = name;
    version.versionCode = code;
    version.force = force;
  }

  /** The channel (news or video) with this id, or null. */
  public synchronized JsonObject channel(String id) {
    for (List<JsonObject> list : List.of(channels, videoChannels))
      for (JsonObject c : list) if (c.get("id").getAsString().equals(id)) return c;
    return null;
  }

  /** The articles of a channel, in feed order. */
  public synchronized List<JsonObject> articles(String channelId) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonObject a : articles) if (channelId.equals(str(a, "categoryId"))) out.add(a);
    return out;
  }

  public synchronized int commentCount(String articleId) {
    int n = 0;
    for (JsonObject c : comments) if (articleId.equals(str(c, "articleId"))) n++;
    return n;
  }

  /** A string member, or null when absent. */
  static String str(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
  }
}

package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The replacement server's data, in memory, seeded from data.json beside this class. Articles, channels and
 * comments keep the shapes of the app's beans (NewsEntity, ChannelItem, NormalComment); an article's categoryId is
 * its channel's id. Server-only keys: {@code carousel} on articles, {@code hot} on comments. The server handles one request at a
 * time under this object's lock; a test that changes the store while the app runs should hold it too.
 */
public final class Store {
  /** A user account; {@code task} has the shape of bean/infor/UserTask (gold, cash, dayPay, dayExploit, ...). */
  public static final class User {
    public String uid, phone, password, nickName, token, headPic, signature, alipay, loginType;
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
      o.addProperty("loginType", loginType);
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
  /** Per article id, what its page (NewsContent) has beyond the feed entry: articleContent, authorName, isReward, ... */
  public Map<String, JsonObject> articleDetails;
  /** Per comment id, the uids that praised it, latest first. */
  public Map<String, List<String>> praisers;
  /** Per uid, the uids that user follows, and the uids on that user's blacklist. */
  public Map<String, Set<String>> follows, blacklists;
  /** The reports made: the reason given, by "uid type operatorId". */
  public final transient Map<String, String> reports = new HashMap<>();
  /** The search screen's hot words; the ids of today's and yesterday's important articles (24-hour news). */
  public List<String> hotWords, importantToday, importantYesterday;
  /** The task centre's groups (bean/infor/TaskBean); each user's messages (SystemMsgBean with the server's id, uid,
   *  type "1" notice / "2" announcement, read); the withdraw ticker's lines. */
  public List<JsonObject> tasks, messages;
  public List<String> withdrawMsgs;
  /** The preset avatars, shaped as bean/infor/AvatarBean (headId, name, url). */
  public List<JsonObject> defaultHeads;
  /** The start-up config, shaped as bean/config/AppControl. */
  public JsonObject config;
  public Version version;
  private final transient Random random = new Random();
  public List<User> users;
  /** The task of a newly registered user. */
  JsonObject newUserTask;
  /** The SMS codes the server made (it sends none), by phone; and the phones whose register code was checked. */
  private final transient Map<String, String> codes = new HashMap<>();
  final transient Set<String> verified = new HashSet<>();
  /** A gallery's pages (GalleryEntity) by article id; a topic (banner, articleSummary, notice, articleIds) by its article id. */
  public Map<String, List<JsonObject>> galleries;
  public Map<String, JsonObject> topics;
  /** Favourite article ids and praised article or comment ids, by uid. */
  public Map<String, Set<String>> favorites = new HashMap<>(), praised = new HashMap<>();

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

  /** The code last made for this phone and not used yet, or null. */
  public synchronized String smsCode(String phone) {
    return codes.get(phone);
  }

  synchronized String newCode(String phone) {
    String code = String.format("%06d", random.nextInt(1000000));
    codes.put(phone, code);
    return code;
  }

  /** True, and the code is used up, when it is the one made for this phone. */
  synchronized boolean useCode(String phone, String code) {
    return code != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
  }

  /** A fresh token for the user: the tokens handed out before are no longer valid. */
  synchronized String newToken(User u) {
    return u.token = "tk" + u.uid + Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
  }

  synchronized User addUser(String phone, String password, String nickName) {
    User u = new User();
    u.uid = String.valueOf(10001 + users.size());
    u.phone = phone;
    u.password = password;
    u.nickName = nickName;
    u.loginType = "3";
    u.signature = u.alipay = u.headPic = "";
    u.task = newUserTask.deepCopy();
    newToken(u);
    users.add(u);
    return u;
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

package server;

import static server.Api.error;
import static server.Api.ok;
import static server.Api.tokenError;

import com.google.gson.JsonObject;
import java.util.Map;
import server.AppServer.Req;
import server.AppServer.Resp;
import server.Store.User;

/**
 * Accounts: log in, phone checks, SMS codes (made and kept in the store, not sent), register, password, bind and
 * change phone. The user-bound calls take uid from the form and the token header ({@link Api#session}).
 */
final class AccountApi {
  /** sendCode's type (0 register, 1 forgotten password, 2 bind, 3 change phone, 4 change password) as checkMobile's. */
  private static final Map<String, String> CHECK_OF_SEND = Map.of("0", "3", "1", "1", "2", "3", "3", "2", "4", "4");

  private final Store store;
  private final Api api;

  private AccountApi(Store store) {
    this.store = store;
    this.api = new Api(store);
  }

  static void register(AppServer s, Store store) {
    AccountApi a = new AccountApi(store);
    s.route("/user/login", a::login);
    s.route("/user/checkMobile", a::checkMobile);
    s.route("/user/sendCode", a::sendCode);
    s.route("/user/checkCaptcha", a::checkCaptcha);
    s.route("/user/register", a::register);
    s.route("/user/changePassword", a::changePassword);
    s.route("/user/boundMobile", a::boundMobile);
    s.route("/user/changeMobile", a::changeMobile);
  }

  /** UserInfor with a fresh token: a login elsewhere makes the tokens handed out before answer the token error. */
  Resp login(Req r) {
    User u = store.userByPhone(r.param("mobile"));
    if (u == null) return error("1", "该手机号尚未注册");
    if (!u.password.equals(r.param("password"))) return error("1", "密码错误,请重新输入");
    store.newToken(u);
    return ok(u.info());
  }

  Resp checkMobile(Req r) {
    Resp refused = refusal(r.param("type"), r);
    return refused != null ? refused : ok(null);
  }

  /** Makes a code for the phone the code screen then checks (the new phone on a change). */
  Resp sendCode(Req r) {
    String type = r.param("type");
    Resp refused = refusal(CHECK_OF_SEND.get(type == null ? "" : type), r);
    if (refused != null) return refused;
    store.newCode(r.param("3".equals(type) ? "newMobile" : "mobile"));
    return ok(null);
  }

  /** The register code: right once, then the phone may register. */
  Resp checkCaptcha(Req r) {
    if (!store.useCode(r.param("mobile"), r.param("captcha"))) return error("1", "验证码错误");
    store.verified.add(r.param("mobile"));
    return ok(null);
  }

  /** A new user (UserInfor with its token) for a phone whose code was checked. */
  Resp register(Req r) {
    String phone = r.param("mobile");
    if (store.userByPhone(phone) != null) return error("1", "该手机号已注册");
    if (!store.verified.remove(phone)) return error("1", "请先验证手机号");
    return ok(store.addUser(phone, r.param("password"), r.param("name")).info());
  }

  /** type 1: the logged-in user's password, on its bound phone; type 2: a forgotten password, by phone. */
  Resp changePassword(Req r) {
    User u = "1".equals(r.param("type")) ? api.session(r) : store.userByPhone(r.param("mobile"));
    if (u == null) return "1".equals(r.param("type")) ? tokenError() : error("1", "该手机号尚未注册");
    if (!u.phone.equals(r.param("mobile"))) return error("1", "请填写绑定的手机号");
    if (!store.useCode(u.phone, r.param("captcha"))) return error("1", "验证码错误");
    u.password = r.param("password");
    return ok(null);
  }

  /** Binds a phone (and its password) to the user; answers the bind task as GetTaskBean. */
  Resp boundMobile(Req r) {
    User u = api.session(r);
    Resp refused = movePhone(u, r);
    if (refused != null) return refused;
    u.password = r.param("password");
    u.task.addProperty("mobileBind", "1");
    JsonObject done = new JsonObject();
    done.addProperty("isGetTask", "1");
    done.add("gold", u.task.get("gold"));
    done.add("cash", u.task.get("cash"));
    return ok(done);
  }

  Resp changeMobile(Req r) {
    Resp refused = movePhone(api.session(r), r);
    return refused != null ? refused : ok(null);
  }

  /** Gives the user the request's phone once its code checks and no account has it; the refusal, or null when done. */
  private Resp movePhone(User u, Req r) {
    if (u == null) return tokenError();
    String phone = r.param("mobile");
    if (store.userByPhone(phone) != null) return error("1", "该手机号已注册");
    if (!store.useCode(phone, r.param("captcha"))) return error("1", "验证码错误");
    u.phone = phone;
    return null;
  }

  /**
   * Why the phone may not serve checkMobile's type (1 forgotten password: registered; 3 register or bind: free;
   * 2 change phone: the user's own, and newMobile free; 4 change password: the user's own), or null.
   */
  private Resp refusal(String type, Req r) {
    String phone = r.param("mobile");
    if ("1".equals(type)) return store.userByPhone(phone) == null ? error("1", "该手机号尚未注册") : null;
    if ("3".equals(type)) return store.userByPhone(phone) != null ? error("1", "该手机号已注册") : null;
    if (!"2".equals(type) && !"4".equals(type)) return error("1", "参数错误");
    User u = api.session(r);
    if (u == null) return tokenError();
    if (!u.phone.equals(phone)) return error("1", "2".equals(type) ? "当前绑定手机号不正确" : "请填写绑定的手机号");
    if ("2".equals(type) && store.userByPhone(r.param("newMobile")) != null) return error("1", "新手机号已注册");
    return null;
  }
}

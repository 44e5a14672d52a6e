package server;

import static server.Api.error;
import static server.Api.ok;
import static server.Api.tokenError;

import com.google.gson.JsonObject;
import server.AppServer.Req;
import server.AppServer.Resp;
import server.Store.User;

/**
 * The profile: preset avatars, the uploaded head picture (kept and served at the url it answers), nickname,
 * signature and Alipay account. The user-bound calls take uid from the form and the token header.
 */
final class ProfileApi {
  private final AppServer server;
  private final Store store;
  private final Api api;
  private int uploads;

  private ProfileApi(AppServer server, Store store) {
    this.server = server;
    this.store = store;
    this.api = new Api(store);
  }

  static void register(AppServer s, Store store) {
    ProfileApi p = new ProfileApi(s, store);
    s.route("/user/defaultHeadList", r -> ok(store.defaultHeads));
    s.route("/user/changeHead", p::changeHead);
    s.route("/user/upFile", p::upFile);
    s.route("/user/editNickname", r -> p.edit(r, "nickname"));
    s.route("/user/editSign", r -> p.edit(r, "signature"));
    s.route("/user/editAliPay", r -> p.edit(r, "alipay"));
  }

  /** The preset avatar headId becomes the user's head picture. */
  Resp changeHead(Req r) {
    User u = api.session(r);
    if (u == null) return tokenError();
    for (JsonObject h : store.defaultHeads) {
      if (h.get("headId").getAsString().equals(r.param("headId"))) {
        u.headPic = h.get("url").getAsString();
        return ok(null);
      }
    }
    return error("1", "头像不存在");
  }

  /** The multipart picture "filename" becomes the user's head picture; answers its url (UploadFileResult). */
  Resp upFile(Req r) {
    User u = api.session(r);
    if (u == null) return tokenError();
    byte[] picture = r.files.get("filename");
    if (picture == null || picture.length == 0) return error("1", "请选择图片");
    String path = "/upload/" + u.uid + "_" + ++uploads + ".jpg";
    server.route(path, q -> new Resp(200, "image/jpeg", picture));
    u.headPic = "http://static.newsreader.example" + path;
    JsonObject o = new JsonObject();
    o.addProperty("url", u.headPic);
    return ok(o);
  }

  /** Sets the user's nickname, signature or Alipay account from the request's parameter of that name. */
  Resp edit(Req r, String field) {
    User u = api.session(r);
    if (u == null) return tokenError();
    String value = r.param(field) == null ? "" : r.param(field).trim();
    if (field.equals("nickname")) {
      if (value.isEmpty()) return error("1", "昵称不能为空");
      u.nickName = value;
    } else if (field.equals("signature")) {
      u.signature = value;
    } else {
      u.alipay = value;
    }
    return ok(null);
  }
}

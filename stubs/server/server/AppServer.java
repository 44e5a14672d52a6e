package server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.net.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import javax.net.ssl.*;

/**
 * Replacement for the app's server. Listens on an ephemeral 127.0.0.1 port and is installed as the JVM's HTTP and
 * HTTPS proxy: takes absolute-form requests (http) and CONNECT tunnels that it ends with TLS (https), and routes by
 * path whatever the host. Answers come from {@link Api} over the in-memory {@link Store}.
 */
public final class AppServer {
  /** One parsed request. {@code form} holds url-encoded or multipart body fields (files as "@name:size", their bytes in {@code files}). */
  public static final class Req {
    public String method, scheme, host, path, query = "";
    public final Map<String, String> headers = new LinkedHashMap<>(), form = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public byte[] body = new byte[0];
    /** The app's POST requests carry their (once url-encoded) values in the query too, and Volley encodes the body again: the query wins. */
    public String param(String n) { String v = parse(query).get(n); return v != null ? v : form.get(n); }
    public String header(String n) { return headers.get(n.toLowerCase(Locale.ROOT)); }
  }

  /** One response; always sent with Content-Length. */
  public static final class Resp {
    final int code; final String type; final byte[] body;
    public Resp(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    public static Resp json(int code, String json) { return new Resp(code, "application/json;charset=UTF-8", json.getBytes(UTF_8)); }
  }

  private static AppServer instance;
  public final Store store;
  private final Map<String, Function<Req, Resp>> routes = new ConcurrentHashMap<>();
  private final Map<String, byte[]> images = new ConcurrentHashMap<>();
  private final ServerSocket server;
  private final SSLSocketFactory tls;

  /**
   * Starts the server once (reused afterwards) and points http(s).proxyHost/Port at it. Its key store is the
   * PKCS12 file named by javax.net.ssl.trustStore (password javax.net.ssl.trustStorePassword).
   */
  public static synchronized AppServer start() {
    try {
      if (instance == null) instance = new AppServer(System.getProperty("javax.net.ssl.trustStore"),
          System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray());
    } catch (Exception e) { throw new IllegalStateException("replacement server did not start", e); }
    for (String p : new String[] {"http", "https"}) {
      System.setProperty(p + ".proxyHost", "127.0.0.1");
      System.setProperty(p + ".proxyPort", String.valueOf(instance.port()));
    }
    return instance;
  }

  private AppServer(String keyStore, char[] pw) throws Exception {
    if (keyStore == null) throw new IllegalStateException("javax.net.ssl.trustStore is not set");
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(keyStore)) { ks.load(in, pw); }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, pw);
    // Conscrypt, not SunJSSE: once Robolectric puts Conscrypt first among the providers, SunJSSE fails to start.
    SSLContext ctx = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
    ctx.init(kmf.getKeyManagers(), null, null);
    tls = ctx.getSocketFactory();
    store = Store.load();
    new Api(store).register(this);
    server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    daemon("app-server-accept", this::acceptLoop);
  }

  public int port() { return server.getLocalPort(); }

  /** Routes an exact path (any host) to a handler; returns the handler it replaces. */
  public Function<Req, Resp> route(String path, Function<Req, Resp> handler) { return routes.put(path, handler); }

  private Resp handle(Req r) {
    Function<Req, Resp> h = routes.get(r.path);
    if (h != null) synchronized (store) { return h.apply(r); }
    if (r.path.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)")) return new Resp(200, "image/png", image(r.path));
    return Resp.json(404, Api.bean("1", "no such endpoint: " + r.path, null));
  }

  /** The placeholder PNG named like the path's file (img/NAME.png), else the gray one. */
  private byte[] image(String path) {
    byte[] b = images.computeIfAbsent(path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", ""), AppServer::png);
    return b.length > 0 ? b : images.computeIfAbsent("gray", AppServer::png);
  }

  private static byte[] png(String name) {
    try (InputStream in = AppServer.class.getResourceAsStream("img/" + name + ".png")) {
      return in == null ? new byte[0] : in.readAllBytes();
    } catch (IOException e) { throw new UncheckedIOException(e); }
  }

  private void acceptLoop() {
    while (!server.isClosed()) {
      try { Socket s = server.accept(); daemon("app-server-conn", () -> serve(s)); }
      catch (IOException e) { if (!server.isClosed()) e.printStackTrace(); }
    }
  }

  private void serve(Socket s) {
    String scheme = "http", tunnelHost = null;
    try {
      InputStream in = new BufferedInputStream(s.getInputStream());
      OutputStream out = s.getOutputStream();
      for (String line; (line = readLine(in)) != null; ) {
        if (line.isEmpty()) continue;
        line = new String(line.getBytes(ISO_8859_1), UTF_8); // a raw (not %-encoded) UTF-8 target
        String method = line.substring(0, line.indexOf(' ')), target = line.substring(method.length() + 1, line.lastIndexOf(' '));
        Map<String, String> h = new LinkedHashMap<>();
        for (String l; (l = readLine(in)) != null && !l.isEmpty(); ) {
          int c = l.indexOf(':');
          h.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
        }
        if (method.equals("CONNECT")) { // https: answer, then speak TLS as the origin server on the same socket
          out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1)); out.flush();
          tunnelHost = target.substring(0, target.lastIndexOf(':'));
          SSLSocket ssl = (SSLSocket) tls.createSocket(s, tunnelHost, s.getPort(), true);
          ssl.setUseClientMode(false);
          s = ssl; scheme = "https"; in = new BufferedInputStream(ssl.getInputStream()); out = ssl.getOutputStream();
          continue;
        }
        Req r = new Req();
        r.method = method; r.scheme = scheme; r.headers.putAll(h);
        String authority = h.getOrDefault("host", tunnelHost);
        int a = target.indexOf("://"); // absolute-form (plain http via proxy) or origin-form (inside a tunnel)
        if (a > 0) {
          int slash = target.indexOf('/', a + 3) < 0 ? target.length() : target.indexOf('/', a + 3);
          authority = target.substring(a + 3, slash);
          target = slash < target.length() ? target.substring(slash) : "/";
        }
        r.host = authority == null ? "" : authority.replaceFirst(":\\d+$", "");
        int qm = target.indexOf('?');
        r.path = qm < 0 ? target : target.substring(0, qm);
        r.query = qm < 0 ? "" : target.substring(qm + 1);
        r.body = readBody(in, h);
        String type = h.getOrDefault("content-type", ""), lower = type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("application/x-www-form-urlencoded")) r.form.putAll(parse(new String(r.body, UTF_8)));
        else if (lower.startsWith("multipart/")) multipart(r, type.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        Resp resp;
        try { resp = handle(r); }
        catch (RuntimeException e) { e.printStackTrace(); resp = Resp.json(500, Api.bean("1", e.toString(), null)); }
        boolean close = "close".equalsIgnoreCase(h.get("connection"));
        out.write(("HTTP/1.1 " + resp.code + (resp.code < 400 ? " OK" : " Error") + "\r\nContent-Type: " + resp.type
            + "\r\nContent-Length: " + resp.body.length + (close ? "\r\nConnection: close" : "") + "\r\n\r\n")
            .getBytes(ISO_8859_1));
        if (!r.method.equals("HEAD")) out.write(resp.body);
        out.flush(); // keep-alive: loop for the next request on this socket
        if (close) return;
      }
    } catch (SSLException e) { System.err.println("AppServer TLS failure for " + tunnelHost + ": " + e);
    } catch (IOException e) { // client went away
    } finally { try { s.close(); } catch (IOException ignored) { } }
  }

  private static byte[] readBody(InputStream in, Map<String, String> h) throws IOException {
    if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) b.write(readN(in, n));
      while (!readLine(in).isEmpty()) { } // trailers
      return b.toByteArray();
    }
    return readN(in, Integer.parseInt(h.getOrDefault("content-length", "0")));
  }

  private static void multipart(Req r, String boundary) {
    String body = new String(r.body, ISO_8859_1); // 1 byte = 1 char, so part bodies keep their bytes
    for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
      int sep = part.indexOf("\r\n\r\n");
      if (sep < 0) continue;
      String head = part.substring(0, sep), value = part.substring(sep + 4);
      if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
      String name = head.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
      boolean file = head.matches("(?is).*filename=.*");
      if (file) r.files.put(name, value.getBytes(ISO_8859_1));
      r.form.put(name, file ? "@" + head.replaceFirst("(?is).*filename=\"([^\"]*)\".*", "$1") + ":" + value.length()
          : new String(value.getBytes(ISO_8859_1), UTF_8));
    }
  }

  /** Parses k=v&k=v; a value that is not valid url-encoding is kept as sent (the app puts raw values in URLs). */
  public static Map<String, String> parse(String s) {
    Map<String, String> m = new LinkedHashMap<>();
    for (String kv : s.split("&")) {
      if (kv.isEmpty()) continue;
      int e = kv.indexOf('=');
      m.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
    }
    return m;
  }

  private static String decode(String s) {
    try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
  }

  private static String readLine(InputStream in) throws IOException {
    StringBuilder b = new StringBuilder();
    for (int c; (c = in.read()) != '\n'; ) { if (c < 0) return b.length() == 0 ? null : b.toString(); b.append((char) c); }
    return b.toString().replaceFirst("\r$", "");
  }

  private static byte[] readN(InputStream in, int n) throws IOException {
    byte[] b = in.readNBytes(n); if (b.length < n) throw new EOFException(); return b;
  }

  private static void daemon(String name, Runnable r) { Thread t = new Thread(r, name); t.setDaemon(true); t.start(); }
}

package server;

import java.net.URI;

/**
 * The release's installer file at the path of the store's version url: bytes made here, as an .apk download
 * (DownLoadService saves it and hands it to the installer).
 */
public final class DownloadApi {
  /** The size of the made installer, large enough for several progress steps. */
  public static final int APK_SIZE = 256 * 1024;

  static void register(AppServer s, Store store) {
    s.route(URI.create(store.version.url).getPath(), r -> new AppServer.Resp(200, "application/vnd.android.package-archive", apk()));
  }

  /** A zip's local-file magic followed by a repeating byte pattern. */
  static byte[] apk() {
    byte[] b = new byte[APK_SIZE];
    for (int i = 0; i < b.length; i++) b[i] = (byte) (i * 31 + 7);
    b[0] = 'P'; b[1] = 'K'; b[2] = 3; b[3] = 4;
    return b;
  }
}

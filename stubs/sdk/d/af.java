// Stand-in: OkHttp's MediaType under its shrunk name, wrapping okhttp3.MediaType.
package d;

import okhttp3.MediaType;

public class af {
    final MediaType m;

    af(MediaType m) {
        this.m = m;
    }

    public static af a(String s) {
        MediaType m = MediaType.parse(s);
        return m == null ? null : new af(m);
    }
}

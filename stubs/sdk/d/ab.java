// Stand-in: OkHttp's Headers under its shrunk name, wrapping okhttp3.Headers.
package d;

import okhttp3.Headers;

public class ab {
    final Headers h;

    private ab(Headers h) {
        this.h = h;
    }

    public static ab a(String... namesAndValues) {
        return new ab(Headers.of(namesAndValues));
    }
}

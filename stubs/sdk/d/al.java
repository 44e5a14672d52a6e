// Stand-in: OkHttp's Request and its Builder under their shrunk names, wrapping okhttp3.Request.
package d;

import okhttp3.Request;

public class al {
    final Request r;

    private al(Request r) {
        this.r = r;
    }

    public static class a_2 {
        private final Request.Builder b = new Request.Builder();

        public a_2 a(String url) {
            b.url(url);
            return this;
        }

        public a_2 b(String name, String value) {
            b.addHeader(name, value);
            return this;
        }

        public a_2 a(am body) {
            b.post(body.b);
            return this;
        }

        public al d() {
            return new al(b.build());
        }
    }
}

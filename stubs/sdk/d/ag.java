// Stand-in: OkHttp's MultipartBody and its Builder under their shrunk names, wrapping okhttp3.MultipartBody.
package d;

import okhttp3.MultipartBody;

public class ag extends am {
    public static final af e = new af(MultipartBody.FORM);

    private ag(MultipartBody b) {
        super(b);
    }

    public static class a_2 {
        private final MultipartBody.Builder b = new MultipartBody.Builder();

        public a_2 a(af type) {
            b.setType(type.m);
            return this;
        }

        public a_2 a(ab headers, am body) {
            b.addPart(headers == null ? null : headers.h, body.b);
            return this;
        }

        public a_2 a(String name, String value) {
            b.addFormDataPart(name, value);
            return this;
        }

        public ag a() {
            return new ag(b.build());
        }
    }
}

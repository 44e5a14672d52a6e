// Stand-in: OkHttp's Response under its shrunk name, wrapping okhttp3.Response.
package d;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class aq {
    private final Response r;

    aq(Response r) {
        this.r = r;
    }

    public boolean d() {
        return r.isSuccessful();
    }

    public as h() {
        ResponseBody body = r.body();
        return body == null ? null : new as(body);
    }
}

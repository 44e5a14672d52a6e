// Stand-in: OkHttp's ResponseBody under a shrunk name, wrapping okhttp3.ResponseBody.
package d;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;

public class as {
    private final ResponseBody b;

    as(ResponseBody b) {
        this.b = b;
    }

    public InputStream d() {
        return b.byteStream();
    }

    public String g() throws IOException {
        return b.string();
    }
}

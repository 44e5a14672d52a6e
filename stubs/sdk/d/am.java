// Stand-in: OkHttp's RequestBody under its shrunk name, wrapping okhttp3.RequestBody.
package d;

import okhttp3.RequestBody;

import java.io.File;

public class am {
    final RequestBody b;

    am(RequestBody b) {
        this.b = b;
    }

    public static am a(af type, File file) {
        return new am(RequestBody.create(type == null ? null : type.m, file));
    }
}

// Stand-in: OkHttp's Call under a shrunk name; ah hands it on to okhttp3.Call.
package d;

import java.io.IOException;

public interface e {
    void a(f callback);

    aq b() throws IOException;
}

// Stand-in: OkHttp's Callback under a shrunk name; ah calls it from okhttp3.Callback.
package d;

import java.io.IOException;

public interface f {
    void a(e call, IOException ex);

    void a(e call, aq response) throws IOException;
}

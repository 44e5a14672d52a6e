// Stand-in: OkHttp's Cache under its shrunk name, wrapping okhttp3.Cache.
package d;

import okhttp3.Cache;

import java.io.File;

public class d_2 {
    final Cache c;

    public d_2(File directory, long maxSize) {
        c = new Cache(directory, maxSize);
    }
}

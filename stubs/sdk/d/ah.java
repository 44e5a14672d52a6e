// Stand-in: OkHttp's OkHttpClient and its Builder under their shrunk names, wrapping okhttp3.OkHttpClient.
package d;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ah {
    private final OkHttpClient client;

    private ah(OkHttpClient client) {
        this.client = client;
    }

    public e a(al request) {
        return new CallAdapter(client.newCall(request.r));
    }

    public static class a_2 {
        private final OkHttpClient.Builder b = new OkHttpClient.Builder();

        public a_2 a(long timeout, TimeUnit unit) {
            b.connectTimeout(timeout, unit);
            return this;
        }

        public a_2 b(long timeout, TimeUnit unit) {
            b.readTimeout(timeout, unit);
            return this;
        }

        public a_2 c(long timeout, TimeUnit unit) {
            b.writeTimeout(timeout, unit);
            return this;
        }

        public a_2 a(d_2 cache) {
            b.cache(cache == null ? null : cache.c);
            return this;
        }

        public ah c() {
            return new ah(b.build());
        }
    }

    private static final class CallAdapter implements e {
        private final Call call;

        CallAdapter(Call call) {
            this.call = call;
        }

        @Override
        public void a(f callback) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException ex) {
                    callback.a(CallAdapter.this, ex);
                }

                @Override
                public void onResponse(Call c, Response response) throws IOException {
                    callback.a(CallAdapter.this, new aq(response));
                }
            });
        }

        @Override
        public aq b() throws IOException {
            return new aq(call.execute());
        }
    }
}

// Stand-in: Volley's ImageRequest under its shrunk name, decoding through com.android.volley.toolbox.ImageRequest.
package com.a.a.a;

import android.graphics.Bitmap;

import com.a.a.l;
import com.a.a.n;
import com.a.a.p;
import com.a.a.t;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

public class q extends p<Bitmap> {
    private final t.b_2<Bitmap> listener;
    private final Decoder decoder;

    public q(String url, t.b_2<Bitmap> listener, int maxWidth, int maxHeight, Bitmap.Config config, t.a_2 errorListener) {
        super(0, url, errorListener);
        this.listener = listener;
        this.decoder = new Decoder(url, maxWidth, maxHeight, config);
    }

    @Override
    protected void b(Bitmap response) {
        if (listener != null) listener.onResponse(response);
    }

    @Override
    protected t<Bitmap> a(l response) {
        Response<Bitmap> r = decoder.parse(response);
        return r.isSuccess() ? t.a(r.result, i.a(response)) : t.a(new n(r.error));
    }

    private static final class Decoder extends ImageRequest {
        Decoder(String url, int maxWidth, int maxHeight, Bitmap.Config config) {
            super(url, null, maxWidth, maxHeight, config, null);
        }

        Response<Bitmap> parse(NetworkResponse response) {
            return parseNetworkResponse(response);
        }
    }
}

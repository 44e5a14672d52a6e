// Stand-in for Fresco's ImagePipeline: loads a URI (http/https through the disk store or the network, res://, file://, a path) on a
// background thread, decodes it with BitmapFactory and finishes the DataSource on the main looper.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImagePipeline {

    private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "fresco-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final FileCache mainFileCache;

    ImagePipeline(Context context, FileCache mainFileCache) {
        this.context = context;
        this.mainFileCache = mainFileCache;
    }

    /** Answers at once from the disk store. */
    public DataSource<Boolean> isInDiskCache(Uri uri) {
        DataSource<Boolean> dataSource = new DataSource<>();
        dataSource.setResult(mainFileCache.hasKey(keyOf(ImageRequest.fromUri(uri))));
        return dataSource;
    }

    /** The stand-in keeps no memory cache. */
    public void clearMemoryCaches() {
    }

    /** A Context given as callerContext resolves res:// URIs; otherwise the one Fresco was initialised with. */
    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(final ImageRequest request, Object callerContext) {
        final DataSource<CloseableReference<CloseableImage>> dataSource = new DataSource<>();
        final Context ctx = callerContext instanceof Context ? (Context) callerContext : context;
        BACKGROUND.execute(() -> {
            try {
                CloseableReference<CloseableImage> result = CloseableReference.of(new CloseableImage(decode(request, load(request, ctx))));
                mainHandler.post(() -> dataSource.setResult(result));
            } catch (Throwable t) {
                mainHandler.post(() -> dataSource.setFailure(t));
            }
        });
        return dataSource;
    }

    private static CacheKey keyOf(ImageRequest request) {
        return DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
    }

    private byte[] load(ImageRequest request, Context ctx) throws IOException {
        Uri uri = request.getSourceUri();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            CacheKey key = keyOf(request);
            FileBinaryResource cached = (FileBinaryResource) mainFileCache.getResource(key);
            if (cached != null) {
                return read(new FileInputStream(cached.getFile()));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
                }
                byte[] bytes = read(connection.getInputStream());
                mainFileCache.insert(key, bytes);
                return bytes;
            } finally {
                connection.disconnect();
            }
        }
        if ("res".equals(scheme)) {
            return read(ctx.getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment())));
        }
        return read(new FileInputStream(uri.getPath()));
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** With resize options, the image is downsampled by powers of two while it stays at least that size. */
    private static Bitmap decode(ImageRequest request, byte[] bytes) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        ResizeOptions resize = request.getResizeOptions();
        if (resize != null) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= resize.width
                    && options.outHeight / (options.inSampleSize * 2) >= resize.height) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + request.getSourceUri());
        }
        return bitmap;
    }
}

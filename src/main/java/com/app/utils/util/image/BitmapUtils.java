package com.app.utils.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap decode, compress and save helpers. Decoders return null when the file is not an image.
 */
public class BitmapUtils {
    private static final int MAX_BYTES = 400 * 1024;

    /** Decodes the file to fit inside maxWidth x maxHeight, keeping its aspect ratio. */
    public static Bitmap decodeFileScaled(File file, double maxWidth, double maxHeight) {
        return decodeToFit(file.getAbsolutePath(), maxWidth, maxHeight);
    }

    /** Decodes the file with its longer side at most 600px. */
    public static Bitmap decodeFileTo600(String path) {
        return decodeToFit(path, 600, 600);
    }

    private static Bitmap decodeToFit(String path, double maxWidth, double maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        double scale = Math.max(options.outWidth / maxWidth, options.outHeight / maxHeight);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, (int) scale);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || scale <= 1) {
            return bitmap;
        }
        int width = Math.max(1, (int) (srcWidth / scale));
        int height = Math.max(1, (int) (srcHeight / scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * A JPEG copy of the bitmap of at most 400KB, lowering the quality in steps of 10 from 100.
     * The source is left as it is.
     */
    public static Bitmap compressUnder400K(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Writes the bitmap as a JPEG; false when there is no file or writing fails. */
    public static boolean saveAsJpeg(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

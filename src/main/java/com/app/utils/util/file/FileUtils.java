package com.app.utils.util.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * File helpers: folder sizes and deletion for the cache screen, APK install, photo files.
 */
public class FileUtils {

    /** Total bytes of all files under the folder; 0 when it does not exist. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Deletes the file and asks the media scanner to drop it from the gallery. */
    public static void deleteMediaFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        file.delete();
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** Opens the system installer for the APK. Failures are only logged. */
    public static void installApk(File apk, Context context) {
        if (apk == null || !apk.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A not yet existing "IMG_<time>.jpg" in dir, for the camera to write to. The folder is
     * created if needed.
     */
    public static File createPhotoFile(Context context, String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Creates an empty "<time>.jpg" in dir. */
    public static File createTimestampFile(String dir) throws IOException {
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }
}

// Stand-in for Fresco's main disk cache (FileCache): downloaded image bytes kept as one file per key in a directory.
package com.facebook.cache.disk;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class FileCache {

    private final File dir;

    /** Without a config the store lives in the temp directory. */
    public FileCache(DiskCacheConfig config) {
        dir = config == null ? new File(System.getProperty("java.io.tmpdir"), "fresco")
                : new File(config.baseDirectoryPath, config.baseDirectoryName);
    }

    private File fileOf(CacheKey key) {
        return new File(dir, UUID.nameUUIDFromBytes(key.getUriString().getBytes()) + ".cnt");
    }

    public boolean hasKey(CacheKey key) {
        return fileOf(key).exists();
    }

    public BinaryResource getResource(CacheKey key) {
        File file = fileOf(key);
        return FileBinaryResource.createOrNull(file.exists() ? file : null);
    }

    /** Best effort: an unwritable directory only means the item is not cached. */
    public void insert(CacheKey key, byte[] data) {
        File tmp = new File(dir, UUID.randomUUID() + ".tmp");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        tmp.renameTo(fileOf(key));
    }
}

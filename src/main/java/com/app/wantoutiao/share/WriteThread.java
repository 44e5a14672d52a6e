/*
 * Runs one cache write off the calling thread: looks up the key's file in TextFileCache, then
 * writes the content there.
 */
package com.app.wantoutiao.share;

import java.io.File;

class WriteThread extends Thread {
    final TextFileCache cache;
    final String key;
    final String content;

    WriteThread(TextFileCache cache, String key, String content) {
        this.cache = cache;
        this.key = key;
        this.content = content;
    }

    @Override
    public void run() {
        File file = cache.getCacheFile(key);
        cache.writeTextToFile(content, file);
    }
}

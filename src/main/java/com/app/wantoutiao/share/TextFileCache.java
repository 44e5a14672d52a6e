/*
 * Stores text strings as files named after a key inside the offline directory taken from
 * AppConstants. saveTextAsync hands the key and text to a WriteThread, which resolves the file
 * through getCacheFile and writes it with writeTextToFile; both are synchronized on the single
 * instance, so writes and file lookups run one at a time. loadText reads the file back on the
 * caller's thread through the static readTextFromFile, which takes no lock.
 */
package com.app.wantoutiao.share;

import android.text.TextUtils;

import com.app.wantoutiao.router.AppConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * Text文本缓存
 */
public class TextFileCache {
    private static TextFileCache instance;
    /**
     * Read from AppConstants.offLineDir by the constructor and by resetCachePath.
     */
    private String cachePath;
    private File cacheDir;

    public static TextFileCache getInstance(){
        if(instance == null){
            instance = new TextFileCache();
        }
        return instance;
    }

    private TextFileCache() {
        if(TextUtils.isEmpty(cachePath))
            cachePath = AppConstants.offLineDir;
    }

    /**
     * 重置缓存路径
     */
    public void resetCachePath(){
        cachePath = AppConstants.offLineDir;
    }

    /**
     * 加载文本
     *
     * @param key 索引关键字
     */
    public String loadText(String key) {
        // Returns null for an empty key or a read error; a key never saved gets an empty file from
        // getCacheFile, so the result is an empty string rather than null.
        return readTextFromFile(getCacheFile(key), null);
    }

    /**
     * 保存到缓存文件
     *
     * @param key  索引关键字
     * @param text 要保存的文本
     */
    public void saveTextAsync(String key, String text) {
        // Returns at once; a loadText made right after may still see the old or empty content,
        // because the write runs on its own thread.
        new WriteThread(this, key, text).start();
    }

    /**
     * 获取缓存文件夹
     */
    public File getCacheDir() {
        // The File is built from cachePath on first use and kept afterwards; the directory is
        // created again if it is missing.
        if (cacheDir == null) {
            cacheDir = new File(cachePath);
        }
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * 根据key获得缓存文件
     *
     * @param key 索引关键字
     */
    public synchronized File getCacheFile(String key) {
        if (!TextUtils.isEmpty(key)) {
            File dir = getCacheDir();
            if (dir != null) {
                // Removes every character except letters, digits and parentheses, e.g.
                // news/list?id=5 becomes newslistid5; keys that differ only in removed characters
                // share one file.
                String filename = key.replaceAll("[^(a-zA-Z0-9)]", "");
                File file = new File(dir.getAbsolutePath() + File.separator + filename);
                // The file is created even on lookups for reading, so loading an unknown key
                // leaves an empty file behind.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return file;
            }
        }
        return null;
    }

    /**
     * 保存文本到文件
     *
     * @param str  文本数据
     * @param file 输出文件
     */
    public synchronized boolean writeTextToFile(String str, File file) {
        boolean isSucess = false;
        // Null or empty text writes nothing and returns false, leaving any existing file content
        // in place.
        if (!TextUtils.isEmpty(str) && file != null) {
            BufferedReader reader = null;
            BufferedWriter writer = null;
            try {
                reader = new BufferedReader(new StringReader(str));
                // FileWriter replaces the file's previous content and encodes with the platform
                // default charset.
                writer = new BufferedWriter(new FileWriter(file));
                char[] buffer = new char[4096];
                int n;
                // Copies in chunks of 4096 chars, flushing after each one.
                while (-1 != (n = reader.read(buffer))) {
                    writer.write(buffer, 0, n);
                    writer.flush();
                }
                isSucess = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isSucess;
    }

    /**
     * 读取文本文件，出错时返回null
     */
    public static String readTextFromFile(File file, String encoding) {
        String ret = null;
        if (file != null) {
            InputStreamReader reader = null;
            StringWriter writer = new StringWriter();
            try {
                // A null or empty encoding reads with the platform default charset, matching what
                // writeTextToFile writes.
                if (encoding == null || "".equals(encoding)) {
                    reader = new InputStreamReader(new FileInputStream(file));
                } else {
                    reader = new InputStreamReader(new FileInputStream(file), encoding);
                }
                char[] buffer = new char[1024];
                int n;
                while (-1 != (n = reader.read(buffer))) {
                    writer.write(buffer, 0, n);
                }
                if (writer != null) {
                    ret = writer.toString();
                }
            } catch (Exception e) {
                // Any failure, including a missing file or an unknown encoding, returns null
                // rather than partial text, since ret is only set after the whole file is read.
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret;
    }
}

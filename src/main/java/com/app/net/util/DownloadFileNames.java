package com.app.net.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 下载文件名：由任务标记的MD5生成，临时文件带".tmp"后缀
 */
public class DownloadFileNames {

    public static String getFileName(String tag, boolean temp) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(tag.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)) + (temp ? ".tmp" : "");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

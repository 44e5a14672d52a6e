/*
 * Static string helpers: blank and format checks, lenient number and boolean parsing that falls
 * back to a caller's default, HTML to Spanned conversion, DES encryption to and from Base64 text,
 * MD5 hex digests and Base64 encoding. The methods share no state beyond two regex constants, so
 * they can be called in any order. The parsing helpers swallow errors and return the default,
 * while decryptDes and md5Padded32 let failures reach the caller.
 */
package com.app.utils.util;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class NumberUtil {
    /**
     * Anchored, so the whole string must be one or more ASCII letters, digits or characters in the
     * range U+4E00 to U+9FA5; the + makes an empty string fail.
     */
    private static final String alnumRegex = "^[a-zA-Z0-9\\u4E00-\\u9FA5]+$";

    private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");


    /**
     * Only space, tab, CR and LF count as blank, so " \t" gives true but a form feed or
     * non-breaking space counts as content; null and "" give true.
     */
    public static boolean isBlank(String s) {
        if (s == null || "".equals(s)) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断email格式是否正确
     */
    public static boolean isEmail(String email) {
        // The trim check rejects whitespace-only input before the regex runs, and null gives false
        // instead of throwing.
        if (null == email || "".equals(email.trim()))
            return false;
        return emailPattern.matcher(email).matches();
    }

    /**
     * 把字符串转为整型
     */
    public static int parseIntOrDefault(String str, int dft) {
        // Null or empty input and any text Integer.parseInt rejects, including values outside int
        // range, give dft; trimming first makes " 42 " give 42, while "  " trims to "" and falls
        // back after printing the trace.
        int num = dft;
        try {
            if (!TextUtils.isEmpty(str)) {
                num = Integer.parseInt(str.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * 把字符串转为浮点
     */
    public static float parseFloatOrDefault(String str, float dft) {
        // Same fallback rules as the int version: "1.5" gives 1.5f, "abc" gives dft after the
        // stack trace is printed.
        float num = dft;
        try {
            if (!TextUtils.isEmpty(str)) {
                num = Float.parseFloat(str.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * 把字符串转为长整型
     */
    public static long parseLongOrDefault(String str, long defaultValue) {
        // Unlike the int and float versions, a parse failure returns defaultValue without printing
        // a stack trace.
        long num = defaultValue;
        try {
            if (!TextUtils.isEmpty(str))
                num = Long.parseLong(str.trim());
        } catch (Exception e) {
            num = defaultValue;
        }
        return num;
    }


    /**
     * 把字符串转为Boolean
     */
    public static boolean toBoolean(String s) {
        // Boolean.parseBoolean is true only for "true" in any letter case, so null, "yes" or "1"
        // all give false.
        boolean b = false;
        try {
            b = Boolean.parseBoolean(s);
        } catch (Exception e) {
        }
        return b;
    }


    /**
     * Parses twice: the first pass turns escaped markup such as "&lt;b&gt;" into the literal
     * "<b>", and the second pass parses that as a real tag; blank input by isBlank gives a fixed
     * fallback text.
     */
    public static Spanned htmlToSpanned(String source) {
        if (!NumberUtil.isBlank(source)) {
            CharSequence s = android.text.Html.fromHtml(source);
            return android.text.Html.fromHtml(s.toString());
        } else {
            return android.text.Html.fromHtml("没有描述");
        }
    }

    /**
     * DESKeySpec takes the first 8 bytes of the password in the platform charset, so a shorter
     * password throws and, like any other failure including a null password, makes the method
     * return null; Base64.DEFAULT output contains line breaks.
     */
    public static String encryptDes(byte[] content, String password) {
        String des = null;
        try {
            SecureRandom random = new SecureRandom();
            DESKeySpec desKey = new DESKeySpec(password.getBytes());
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
            // 正式执行加密操作
            byte[] resultBytes = cipher.doFinal(content);
            des = Base64.encodeToString(resultBytes, Base64.DEFAULT);
        } catch (Throwable e) {
        }
        return des;
    }

    /**
     * 数据解密，算法（DES）
     *
     * @param cryptData 加密数据
     * @param password  密钥
     * @return 解密后的数据
     */
    public static String decryptDes(byte[] cryptData, String password) throws Exception {
        // Expects the Base64 bytes that encryptDes produces and derives the key the same way; any
        // decoding, key or cipher failure is thrown to the caller, and the plaintext is decoded
        // with the platform charset.
        byte[] edSource = Base64.decode(cryptData, Base64.DEFAULT);
        SecureRandom random = new SecureRandom();
        // 创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(password.getBytes());
        // 创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 将DESKeySpec对象转换成SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);
        // 真正开始解密操作
        return new String(cipher.doFinal(edSource));
    }


    /**
     * md5加密
     */
    public static String md5Hex(String input) {

        // Null or empty input gives "" instead of the digest of an empty string.
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        byte[] hash = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            hash = instance.digest(input.getBytes("UTF-8"));
        } catch (Exception ex) {

        }

        if (null != hash) {
            // Each byte is masked to 0 to 255 and values below 0x10 get a leading zero, so 0x0A
            // becomes "0a" and the result is always 32 characters.
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (int i = 0; i < hash.length; i++) {
                if ((hash[i] & 0xFF) < 0x10)
                    hex.append("0");
                hex.append(Integer.toHexString(hash[i] & 0xFF));
            }

            return hex.toString();
        }

        // Reached only when the digest call failed.
        return "";
    }


    /**
     * md5加密（返回32位）
     */
    public static String md5Padded32(String str) {

        byte[] data;
        try {
            // A null str throws NullPointerException; getBytes uses the platform charset, so
            // non-ASCII input may hash differently from md5Hex, which uses UTF-8.
            data = MessageDigest.getInstance("md5").digest(str.getBytes());
        } catch (NoSuchAlgorithmException e) {//不应该发生
            throw new RuntimeException("没有md5这个算法！");
        }
        // Signum 1 keeps the value non-negative, but toString(16) drops leading zeros: a digest
        // starting 0x0f gives 31 digits, so the loop below adds one "0".
        String md5Str = new BigInteger(1, data).toString(16);

        //BigInteger会把0左边的0丢掉，所以我们肉把他补起来
        for (int i = 0, len = 32 - md5Str.length(); i < len; i++) {
            md5Str = "0" + md5Str;
        }
        return md5Str;
    }

    /**
     * base64编码
     */
    public static String base64Encode(String str) {
        // Null or empty input is returned unchanged; NO_WRAP keeps the result on one line with no
        // trailing newline.
        if (!android.text.TextUtils.isEmpty(str)) {
            String t = "";
            byte[] buf = null;
            try {
                buf = str.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            t = Base64.encodeToString(buf, Base64.NO_WRAP);
            return t;
        }
        return str;
    }

    /**
     * 是否英文字符和数字,中文 <br/>
     * 包括数字,汉子,字母
     */
    public static boolean isAlnumChinese(String content) {
        // The pattern is compiled on every call, and a null content throws NullPointerException
        // from matcher.
        return Pattern.compile(alnumRegex).matcher(content)
                .matches();
    }


    /**
     * Strings longer than 18 lose their last 18 characters, so a 20-character string keeps its
     * first 2; strings of 18 or fewer come back whole.
     */
    public static String dropLast18(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }

        if (source.length() > 18) {
            return source.substring(0, source.length() - 18);
        }

        return source;
    }

}

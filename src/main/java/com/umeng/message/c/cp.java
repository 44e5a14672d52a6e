/*
 * Builds the signing and encryption values for outgoing requests: a timestamp, a signature string,
 * an encoded blob of device fields and a payload paired with a freshly generated key. cq calls a()
 * and then a(Context,String,String) to produce its ts and scode parameters. a(Context) writes a
 * fixed sequence of length-prefixed fields with a(ByteArrayOutputStream,String), passes the bytes
 * through ct.b, and hands them to cr.a with the public key from ct.a(context). Every method except
 * the last catches all Throwables and returns null instead of throwing; the last declares its
 * exceptions.
 */
package com.umeng.message.c;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

/**
 * 请求加密 sign
 */
public class cp {

    /**
     * Worked example: 1700000000057 becomes "1700000000017". The result is null only if something
     * throws.
     */
    public static String a() {
        String timestamp = null;
        try {
            timestamp = String.valueOf(System.currentTimeMillis());
            int length = timestamp.length();
            // the second-to-last digit is replaced by "1"
            timestamp = timestamp.substring(0, length - 2) + "1" + timestamp.substring(length - 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Writes exactly 20 fields in a fixed order, with empty strings keeping their positions, so
     * whatever reads the blob depends on this sequence; inserting, removing or reordering a call
     * shifts every later field.
     */
    public static String a(Context context) {
        String str = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            a(byteArrayOutputStream, co.l(context));
            a(byteArrayOutputStream, "");
            String fieldValue = co.f(context);
            if (fieldValue == null) {
                fieldValue = "";
            }
            a(byteArrayOutputStream, fieldValue);
            a(byteArrayOutputStream, co.b(context));
            a(byteArrayOutputStream, "");
            a(byteArrayOutputStream, "");
            a(byteArrayOutputStream, "");
            a(byteArrayOutputStream, co.a(context));
            a(byteArrayOutputStream, co.c(context));
            a(byteArrayOutputStream, String.valueOf(Build.VERSION.SDK_INT));
            a(byteArrayOutputStream, "");
            a(byteArrayOutputStream, "");
            // Appending "" turns the numeric results into their decimal text.
            a(byteArrayOutputStream, co.i(context) + "");
            a(byteArrayOutputStream, co.h(context) + "");
            a(byteArrayOutputStream, "");
            a(byteArrayOutputStream, co.g(context));
            a(byteArrayOutputStream, "");
            a(byteArrayOutputStream, "");
            a(byteArrayOutputStream, "");
            a(byteArrayOutputStream, "");

            byte [] plainBytes = ct.b(byteArrayOutputStream.toByteArray());

            PublicKey publicKey = ct.a(context);
            byte[] result = null;
            // only the first 117 bytes are RSA-encrypted, the rest is appended as is
            if (plainBytes.length > 117) {
                byte[] blockBytes = new byte[117];
                System.arraycopy(plainBytes, 0, blockBytes, 0, blockBytes.length);
                blockBytes = cr.a(blockBytes, publicKey);
                result = new byte[plainBytes.length + 128 - 117];
                System.arraycopy(blockBytes, 0, result, 0, 128);
                System.arraycopy(plainBytes, 117, result, 128, plainBytes.length - 117);
            } else {
                result = cr.a(plainBytes, publicKey);
            }
            str = cr.a(result);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Joins co.d's value, the timestamp with its last three digits dropped and data with colons,
     * then passes the result to cr.b. For example, "1700000000017" contributes "1700000000", so
     * the forced tens digit never reaches the signature. A null timestamp throws, is caught, and
     * yields null.
     */
    public static String a(Context context, String timestamp, String data) {
        String str = null;
        try {

            String str1 = co.d(context) + ":" + timestamp.substring(0, timestamp.length() - 3) + ":" + data;

            str = cr.b(str1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Each field is a length byte followed by ct.a(data), both passed to ct.a. The length is
     * measured with the platform default charset. Anything over 255 bytes is marked -1, and
     * lengths from 128 to 255 become negative Java bytes whose unsigned value is still the length.
     * Null or empty data writes length 0 and no content.
     */
    public static void a(ByteArrayOutputStream cache, String data) {
        try {
            if (!TextUtils.isEmpty(data)){
                byte[] bytes = data.getBytes();
                byte b = 0;
                if (bytes.length >255) {
                    b = -1;
                }else{
                    b = (byte) bytes.length;
                }
                ct.a(cache, b, ct.a(data));
            } else {
                ct.a(cache, (byte) 0, new byte[0]);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Generates a new 256-bit AES key and passes it to cr.a with the public key. It also passes
     * the key with plainBytes to cr.a. A null public key makes the method return null.
     */
    public static byte[] a(Context context, byte[] plainBytes) throws CertificateException,
            InvalidKeySpecException, NoSuchAlgorithmException, NullPointerException, IOException,
            InvalidKeyException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        byte[] result = null;
        KeyGenerator localKeyGenerator = KeyGenerator.getInstance("AES");

        if (localKeyGenerator != null) {
            localKeyGenerator.init(256);

            byte[] data = localKeyGenerator.generateKey().getEncoded();

            PublicKey publicKey = ct.a(context);
            if (publicKey != null) {
                byte[] enData = cr.a(data, publicKey);
                byte[] enPayload = cr.a(data, plainBytes);
                // The two results are joined with no separator, so a reader has to know the length
                // of the first part to split them.
                result = new byte[enData.length + enPayload.length];
                System.arraycopy(enData, 0, result, 0, enData.length);
                System.arraycopy(enPayload, 0, result, enData.length, enPayload.length);
            }
        }
        return result;
    }
}

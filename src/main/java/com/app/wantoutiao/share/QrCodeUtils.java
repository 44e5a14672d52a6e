package com.app.wantoutiao.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QrCodeUtils {

    /**
     * 在子线程生成size x size的二维码,中间放logo,结果也在该线程回调。context和prefs生成时用不到
     */
    public static void createQrCodeAsync(Context context, final String content, final int size, final Bitmap logo,
                                         SharedPreferences prefs, final QrCodeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = encode(content, size, size, logo);
                if (bitmap != null) {
                    callback.onSuccess(bitmap);
                } else {
                    callback.onFailure("二维码生成失败");
                }
            }
        }).start();
    }

    /**
     * 同步生成,须在子线程调用:logoData是logo图片地址,filePath不为空时另存为PNG
     */
    public static Bitmap generateQrCode(String content, int width, int height, String logoData, String filePath) {
        Bitmap logo = TextUtils.isEmpty(logoData) ? null : ImageDownloader.getInstance().loadBitmap(logoData);
        Bitmap bitmap = encode(content, width, height, logo);
        if (bitmap != null && !TextUtils.isEmpty(filePath)) {
            try {
                FileOutputStream out = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private static Bitmap encode(String content, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 最高纠错,中间盖上logo也能识别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // logo占二维码宽高的1/5,居中
                int w = width / 5, h = height / 5;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface QrCodeCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure(String errMsg);
    }
}

package com.app.wantoutiao.bean.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.List;

/**
 * 一张要分享的图片：底图、是否base64，及要合成到底图上的内容
 */
public class Img2Share {
    private String img; // 底图地址或base64
    private String convert; // "1"时img为base64
    private List<InsertData> insertList;
    // 网页分享时底图上的二维码：内容、边长、位置
    private String share;
    private int size;
    private int x;
    private int y;

    public String getImg() {
        return img;
    }

    public boolean getConvert() {
        return TextUtils.equals("1", convert);
    }

    public List<InsertData> getInsertList() {
        return insertList;
    }

    public String getShare() {
        return share;
    }

    public int getSize() {
        return size;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * 合成内容：type "1"二维码，"2"图片，"3"文字
     */
    public static class InsertData {
        private String type;
        private String img;
        private String text;
        private String color; // 不带#，如"FF0000"
        private String share; // 二维码内容
        private int size; // 二维码边长或文字大小
        private int x; // 小于0时文字水平居中
        private int y;
        private int radius; // 图片圆角
        private String logoData; // 二维码中间的logo
        private transient Bitmap bitmap; // 生成的二维码或加载的图片

        public String getType() {
            return type;
        }

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public String getShare() {
            return share;
        }

        public int getSize() {
            return size;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getRadius() {
            return radius;
        }

        public String getLogoData() {
            return logoData;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}

package com.app.wantoutiao.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.wantoutiao.bean.share.Img2Share;
import com.app.wantoutiao.bean.share.ShareImgData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Prepares one thumb on its own thread. It saves the base image to cacheDir as
 * <index>_baseImg.jpg, builds the insert bitmaps, composes them and records the result. The task
 * that brings the completion count up to the thumb count starts the share.
 */
class ShareImageTask implements Runnable{
    final ShareManager shareManager;
    final Img2Share image;
    final int index;
    final File[] files;
    final ArrayList resultPaths;
    final ShareImgData shareData;
    final String statLabel;

    ShareImageTask(ShareManager shareManager,Img2Share image,int index,File[] files,ArrayList resultPaths,ShareImgData shareData,String statLabel){
        this.shareManager = shareManager;
        this.image = image;
        this.index = index;
        this.files = files;
        this.resultPaths = resultPaths;
        this.shareData = shareData;
        this.statLabel = statLabel;
    }

    @Override
    public void run() {
        String baseImg;
        // getConvert marks the image as a base64 data URI instead of a URL.
        if(image.getConvert()){
            baseImg = shareManager.saveBase64Image(image.getImg(),index + "_baseImg.jpg");
        }else {
            baseImg = ImageDownloader.getInstance().downloadFileSync(image.getImg(), ShareManager.cacheDir, index + "_baseImg.jpg");
        }
         if (!TextUtils.isEmpty(baseImg)) {
            final List<Img2Share.InsertData> insetList = image.getInsertList();
            if (insetList != null && insetList.size() > 0) {
                for (int j = 0; j < insetList.size(); j++) {
                    //生成二维码或加载图片,存储成bitmap,合成时根据坐标绘制
                    final Img2Share.InsertData insetData = insetList.get(j);
                    if (null == insetData) {
                        continue;
                    }
                    String type = insetData.getType();
                    Bitmap bitmap = null;
                    // Type "1" is a QR code of getShare() at size x size, and "2" is a loaded
                    // image. Type "3" is text and needs no bitmap.
                    if ("1".equals(type)) {
                        bitmap = QrCodeUtils.generateQrCode(insetData.getShare(), insetData.getSize(), insetData.getSize(), insetData.getLogoData(), "");
                    } else if ("2".equals(type)) {
                        String img = insetData.getImg();
                        bitmap = ImageDownloader.getInstance().loadBitmap(img);
                    } else if ("3".equals(type)) {

                    }
                    if (bitmap != null) {
                        insetData.setBitmap(bitmap);
                    }
                }
                    /*
                   二维码/文字 图片合成一张新图片
                   */
                String sharecodePath = ShareManager.cacheDir + File.separator + index + "_sharecode.jpg";
                File file = shareManager.composeImage(baseImg, insetList, sharecodePath);
                // A failed compose posts the failure toast, dismisses the loading dialog and ends without recording a result.
                if (null == file) {
                    ShareManager.handler.sendEmptyMessage(2);
                    ShareManager.handler.sendEmptyMessage(4);
                    return;
                }
                synchronized (resultPaths) {
                    files[index] = file;
                    if (file != null) {
                        resultPaths.add(file.getAbsolutePath());
                    } else {
                        resultPaths.add("");
                    }

                    // resultPaths fills in completion order, so it is rebuilt from files in thumb
                    // order before sharing. Tasks that finish 2, 0, 1 still share 0, 1, 2.
                    if (resultPaths.size() == files.length) {
                        resultPaths.clear();
                        for (File file1 : files) {
                            if (file1 != null) {
                                resultPaths.add(file1.getAbsolutePath());
                            }
                        }
                        shareManager.startShareIntent(shareManager.targetPackage, shareManager.targetActivity, shareData.getShareSummary(), resultPaths,statLabel);

                        // Message 4 dismisses the loading dialog shown by share2.
                        ShareManager.handler.sendEmptyMessage(4);
                    }
                }
            } else {
                // Without inserts the downloaded base image is shared as is.
                synchronized (resultPaths) {
                    files[index] = new File(baseImg);
                    resultPaths.add(baseImg);
                    if (resultPaths.size() == files.length) {
                        resultPaths.clear();
                        for (File file : files) {
                            if (file != null) {
                                resultPaths.add(file.getAbsolutePath());
                            }
                        }
                        shareManager.startShareIntent(shareManager.targetPackage, shareManager.targetActivity, shareData.getShareSummary(), resultPaths,statLabel);

                        ShareManager.handler.sendEmptyMessage(4);
                    }
                }


            }
        } else {
            ShareManager.handler.sendEmptyMessage(2);
            ShareManager.handler.sendEmptyMessage(4);
        }
    }

}

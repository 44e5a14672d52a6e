/*
 * Shares a web item through ShareManager2 to WeChat friends, to the timeline, or as a multi-image
 * timeline post, preparing its images first. A single share uses only the first thumbnail, which
 * is either generated on a worker thread or downloaded. A multi-image share gives each thumbnail
 * its own slot in a shared File array, and shareFileArray turns that array or a caller list into
 * the final file list. composeImage draws an icon onto a background and writes it as a JPEG, and
 * getShareIcon picks the icon bitmap.
 */
package com.app.wantoutiao.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.share.ShareImgData;
import com.app.wantoutiao.bean.share.Img2Share;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WebShareHelper {
    /**
     * These scene codes belong to this class: sendShare routes 1 and 2, while 3 matches neither
     * branch.
     */
    private int sessionScene = 1;//微信好友
    private int timelineScene = 2;//朋友圈

    private int otherScene = 3;

    /**
     * Created lazily on first request, without locking.
     */
    private static WebShareHelper instance;

    public static WebShareHelper getInstance() {
        if (instance == null) {
            instance = new WebShareHelper();
        }
        return instance;
    }

    /**
     * 微信好友
     */
    public void share(Activity activity, ShareImgData shareBean, String type) {
        shareWithScene(activity, shareBean, type, sessionScene);
    }

    /**
     * 朋友圈
     */
    public void shareToTimeline(Activity activity, ShareImgData shareBean, String type) {
        shareWithScene(activity, shareBean, type, timelineScene);
    }

    /**
     * @param scene     选择微信好友还是朋友圈
     */
    public void shareWithScene(Activity activity, final ShareImgData shareBean, final String type, final int scene) {
        if (shareBean == null || activity == null || activity.isFinishing()) {
            ToastUtil.showText("分享失败,请稍候再试");
            return;
        }

        List<Img2Share> imgList = shareBean.getThumbList();
        if (imgList == null || imgList.isEmpty()) {
            sendShare(activity, shareBean, "", scene, type);
            return;
        }
        final Img2Share shareImg = imgList.get(0);
        if (shareImg == null || TextUtils.isEmpty(shareImg.getImg())) {
            sendShare(activity, shareBean, "", scene, type);
            return;
        }
        // The file name is the last URL segment plus ".jpg": ".../pics/abc" gives "abc.jpg" and
        // ".../a.png" gives "a.png.jpg". A URL without a slash keeps its whole text, because
        // lastIndexOf returns -1 and -1 + 1 is 0.
        final String imgName = shareImg.getImg().substring(shareImg.getImg().lastIndexOf("/") + 1) + ".jpg";
        // Convert-flagged images are generated off the UI thread; all others are downloaded into
        // AppConstants.imgDir under that name.
        if (shareImg.getConvert()) {
            //生成图片
            new Thread(new ShareImageRunnable(this, activity, shareImg, imgName, shareBean, scene, type)).start();
        } else {
            ImageDownloader.getInstance().downloadFileForce(
                    shareImg.getImg(), AppConstants.imgDir, imgName,
                    new ShareWebImageCallback(this, shareImg, imgName, activity, shareBean, scene, type));
        }

    }

    /**
     * 分享到微信朋友圈
     */
    public void shareWithImages(Activity activity, final ShareImgData shareBean, ArrayList<File> imageList, String type) {
        // Unlike shareWithScene, invalid input returns here without a toast.
        if (shareBean == null || activity == null || activity.isFinishing()) {
            return;
        }

        List<Img2Share> imgList = shareBean.getThumbList();
        if (imgList == null || imgList.isEmpty()) {
            ShareManager2.getInstance(activity).shareImagesToTimeline(
                    shareBean.getShareTitle(),
                    shareBean.getShareSummary(),
                    new ArrayList<File>(), type);
            return;
        }

        // A non-empty caller list skips all downloads. The null array passed along is never read,
        // because shareFileArray uses a non-empty list as it is.
        if (imageList != null && imageList.size() != 0) {
            this.shareFileArray(activity, shareBean, null, imageList, type);
            return;
        }

        // One slot per thumbnail. Each task below receives its index i and this array, and any
        // entry skipped here leaves its slot null.
        File[] shareImgAry = new File[imgList.size()];
        for (int i = 0; i < imgList.size(); i++) {
            Img2Share shareImg = imgList.get(i);
            if (shareImg == null || TextUtils.isEmpty(shareImg.getImg())) {
                continue;
            }

            if (shareImg.getConvert()) {
                //生成图片
                new Thread(new ShareBackTask(this, activity, shareImg, i, shareImgAry, imageList, imgList, shareBean, type)).start();
            } else {
                // Downloads use fixed names such as "2_shareback.jpg" for index 2, so every share
                // writes to the same paths.
                ImageDownloader.getInstance().downloadFileForce(
                        shareImg.getImg(), AppConstants.imgDir, i + "_shareback.jpg",
                        new ShareImageLoadCallback(this, shareImg, i, shareImgAry, imageList, imgList, activity, shareBean, type));
            }
        }
    }

    /**
     * Picks the files to post. A non-empty fileList is used as it is and fileArr is ignored; an
     * empty fileList is filled in place from fileArr, and a null one is replaced by a new list.
     * Null array entries are skipped and order is kept, and fileArr must be non-null whenever
     * fileList is null or empty.
     */
    void shareFileArray(Activity activity, ShareImgData shareBean, File[] fileArr, ArrayList<File> fileList, String type) {
        if (fileList != null) {
            if (fileList.size() == 0) {
                for (File file : fileArr) {
                    if (file != null) {
                        fileList.add(file);
                    }
                }
            }
        } else {
            fileList = new ArrayList<File>();
            for (File file : fileArr) {
                if (file != null) {
                    fileList.add(file);
                }
            }
        }

        ShareManager2.getInstance(activity).shareImagesToTimeline(shareBean.getShareTitle(), shareBean.getShareSummary(), fileList, type);
    }

    /**
     * Draws bgBitmap at the origin and the unscaled icon at (x, y) on a new ARGB_8888 bitmap the
     * size of the background, clipping any icon part beyond it. The result is written to destFile
     * as a quality-100 JPEG and that File is returned. Returns null when either bitmap is null or
     * has a zero dimension.
     */
    File composeImage(Bitmap bgBitmap, Bitmap icon, int x, int y, String destFile) {
        Bitmap temp = null;
        File file = null;

        // The do/while(false) is a block that break can leave early while still reaching the
        // single return.
        do {
            if (bgBitmap == null || icon == null) break;
            int wBk = bgBitmap.getWidth();
            int hBk = bgBitmap.getHeight();
            int wIcon = icon.getWidth();
            int hIcon = icon.getHeight();
            if (wBk == 0 || hBk == 0 || wIcon == 0 || hIcon == 0) //EXCEPTION: arg is invalid
                break;

            float scale = wBk * 1.0F / 5.0F / wIcon; //至多滿足背景图宽度的1/5

            Bitmap composed = Bitmap.createBitmap(wBk, hBk, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(composed);
                canvas.drawBitmap(bgBitmap, 0, 0, null);
                canvas.drawBitmap(icon, x, y, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();//保存全部图层
                temp = composed;
            } catch (Exception e) {
                e.getStackTrace();
            }

            try {
                FileOutputStream out;
                out = new FileOutputStream(destFile);
                temp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            file = new File(destFile);
        } while (false);

        return file;
    }

    /**
     * 读取分享用的图片到bitmap
     */
    final Bitmap getShareIcon() {
        // The user's cached head picture is used only when UserInforManager reports hasTask() and
        // the file is cached. The app icon covers every other case, including a cached file that
        // fails to decode.
        Bitmap bitmap = null;
        if (UserInforManager.getInstance().hasTask()) {
            File file = ImageLoader.getCachedFile(AppApplication.getInstance(),
                    UserInforManager.getInstance().getUserInfor().getHeadPic());
            if (file != null) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else {
                bitmap = BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.icon);
            }
        } else {
            bitmap = BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.icon);
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.icon);
        }
        return bitmap;
    }


    /**
     * Scene 1 goes to shareToWeChat, and scene 2 goes to shareToQq with TYPE_IMAGE and the url.
     * Any other scene sends nothing.
     */
    void sendShare(Activity activity, ShareImgData shareBean, String url, int scene, String type) {
        if (sessionScene == scene) {
            ShareManager2.getInstance(activity).shareToWeChat(
                    shareBean.getShareTitle(), shareBean.getShareSummary(), url, type);
        } else if (timelineScene == scene) {
            ShareManager2.getInstance(activity).shareToQq(
                    shareBean.getShareTitle(), shareBean.getShareSummary(), ShareManager2.TYPE_IMAGE, url, type);
        }
    }
}

package com.app.wantoutiao.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.news.ShareBean;
import com.app.wantoutiao.bean.share.Img2Share;
import com.app.wantoutiao.bean.share.ShareImgData;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.PrefKeys;
import com.baidu.mobstat.StatService;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:分享到第三方app管理类
 */
public class ShareManager {
    /**
     * The MSG_ values are the what codes that ShareHandler switches on, so keep the two in step.
     */
    private static final int MSG_APP_NOT_INSTALLED = 1;
    private static final int MSG_SHARE_FAIL = 2;
    private static final int MSG_SHARE_DOING = 3;
    private static final int MSG_DISMISS_DIALOG = 4;
    /**
     * Set lazily by getInstance. ShareImageTask writes downloaded and composed images into this
     * directory.
     */
    static String cacheDir = "";
    public static final String STAT_EVENT_ID = "004";
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final String TYPE_TEXT = "1";
    public static final String TYPE_IMAGE = "2";
    public static final String TYPE_QQ = "3";//qq分享
    public static final String TYPE_WECHAT_TIMELINE = "4";//朋友圈分享
    public static final String MODE_1 = "1";
    public static final String MODE_2 = "2";
    public static final String MODE_3 = "3";
    public static final String MODE_4 = "4";
    public static final String MODE_5 = "5";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String WECHAT_IMAGE_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String WECHAT_TIMELINE_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String QQ_JUMP_ACTIVITY= "com.tencent.mobileqq.activity.JumpActivity";
    private static int STATE_IDLE = 0;
    private static int STATE_ACTIVE = 1;
    private String shareMode;
    private String wxAppId;
    private String wxOpenId;
    private static ShareManager instance;
    private static int pendingMode;

    /**
     * Reads the share mode once. If the preference read throws, mode "1" is used.
     */
    private ShareManager() {
        try {
            shareMode = PreferenceHelper.getInstance().getString(PrefKeys.shareWayShoutu, "1");
        } catch (Exception e) {
            shareMode = "1";
        }
    }

    /**
     * Created when the class loads. A no-argument Handler binds to that thread's Looper, so
     * messages posted from worker threads are handled there.
     */
    static Handler handler = new ShareHandler();

    /**
     * These hold the target of the current share. Every share2 call resets them, and
     * ShareImageTask threads read them once all images are ready. An empty package means the
     * system chooser.
     */
    String targetPackage = "";
    String targetActivity = "";

    /**
     * Every call, not just the first, also makes sure cacheDir is set and the directory exists.
     * Failures in that step are ignored.
     */
    public static ShareManager getInstance() {
        if (null == instance) {
            synchronized (ShareManager.class) {
                if (null == instance) {
                    instance = new ShareManager();
                }
            }
        }

        if (TextUtils.isEmpty(cacheDir)) {
            try {
                cacheDir = AppConstants.imgDir;
                File cacheFile = new File(cacheDir);
                if (cacheFile != null && !cacheFile.exists()) {
                    cacheFile.mkdirs();
                }
            } catch (Exception e) {
            }
        }
        return instance;
    }

    /**
     * Shows the loading dialog and picks a target from the share type. It then either shares text
     * at once or starts one thread per thumb to prepare images. A null shareData only posts the
     * failure toast.
     */
    public void share2(ShareImgData shareData, final String statLabelKey) {
        if (null == shareData) {
            handler.sendEmptyMessage(MSG_SHARE_FAIL);
            return;
        }
        handler.sendEmptyMessage(MSG_SHARE_DOING);

        //如果要求记录时间,记录
        if (shareData.getRecordtime()) {
            // Stored in seconds, not milliseconds.
            PreferenceHelper.getInstance().putLong(PrefKeys.shareUrlBanned, System.currentTimeMillis() / 1000);
        }

        final String type = shareData.getType();
        targetPackage = "";
        targetActivity = "";
        // Type "1" leaves the target empty, which sends the share through the system chooser.
        if (TYPE_TEXT.equals(type)) {
            // 不指定包名,使用系统选择框分享
        } else if (TYPE_IMAGE.equals(type) || MODE_5.equals(type)) {
            // The mode may have been cleared, so image shares read it again from preferences.
            if (TextUtils.isEmpty(shareMode)) {
                try {
                    shareMode = PreferenceHelper.getInstance().getString(PrefKeys.shareWayShoutu, "1");
                } catch (Exception e) {
                    shareMode = MODE_1;
                }
            }
            // Mode "2", or mode "0" with no images, sends a web page link through the WeChat SDK
            // instead of an image intent. Both install checks run, so each missing client posts
            // its own toast. If either client is missing, the code falls back to the image intent.
            if (MODE_2.equals(shareMode) || ("0".equals(shareMode) && (shareData.getThumbList() == null || shareData.getThumbList().size() <= 0))) {
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing()) {
                    boolean qqInstalled = isAppInstalled(activity, QQ_PACKAGE);
                    boolean wechatInstalled = isAppInstalled(activity, WECHAT_PACKAGE);
                    if (qqInstalled && wechatInstalled) {
                        // On this path shareData must be a ShareBean, or the cast throws.
                        shareViaWeChat((ShareBean) shareData, statLabelKey);
                        return;
                    }
                }
            }
            targetPackage = WECHAT_PACKAGE;
            targetActivity = WECHAT_IMAGE_ACTIVITY;
        } else if (TYPE_QQ.equals(type)) {
            // Same mode rule as the image branch, but only QQ needs to be installed, and the mode
            // is not reloaded here.
            if (MODE_2.equals(shareMode) || ("0".equals(shareMode) && (shareData.getThumbList() == null || shareData.getThumbList().size() <= 0))) {
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                if (activity != null && !activity.isFinishing() && isAppInstalled(activity, QQ_PACKAGE)) {
                    shareViaQq(shareData,activity,statLabelKey);
                    return;
                }
            }
            targetPackage = QQ_PACKAGE;
            targetActivity = QQ_JUMP_ACTIVITY;
        } else if (TYPE_WECHAT_TIMELINE.equals(type)) {
            targetPackage = WECHAT_PACKAGE;
            targetActivity = WECHAT_TIMELINE_ACTIVITY;
        }

        //无图片分享,直接分享

        final List<Img2Share> thumbList = shareData.getThumbList();
        // Without images the text is shared right away and the dialog is dismissed here. Otherwise
        // the last image task dismisses it.
        if (thumbList == null || thumbList.size() <= 0) {
            startShareIntent(targetPackage, targetActivity, shareData.getShareSummary(), null, statLabelKey);
            handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
            return;
        }

        // files is indexed by thumb position so the share keeps list order. resultPaths is shared
        // by all tasks and only counts completions.
        final File[] files = new File[thumbList.size()];
        final ArrayList resultPaths = new ArrayList();

        //处理图片,完成后分享
        for (int i = 0; i < thumbList.size(); i++) {
            final int index = i;
            final Img2Share item = thumbList.get(i);
            // Skipped items start no task and leave their files slot null.
            if (item == null || TextUtils.isEmpty(item.getImg())) {
                continue;
            }
            Thread task = new Thread(new ShareImageTask(this,item, index, files, resultPaths, shareData,statLabelKey));
            task.start();

        }
    }

    /**
     *qq分享
     */
    private void  shareViaQq(ShareImgData shareData,Activity activity ,String statLabelKey){
        // Sent through the Umeng QQ platform with no callback. The stat event is logged as soon as
        // share() returns, whatever the outcome.
        UMImage image = new UMImage(activity, shareData.getShareImg());
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(null)
                .withText(shareData.getShareSummary())
                .withTargetUrl(shareData.getShareUrl())
                .withMedia(image)
                .withTitle(shareData.getShareTitle(null))
                .share();
        StatService.onEvent(AppApplication.getInstance(), STAT_EVENT_ID, statLabelKey, 1);
    }
    /**
     * 将文字、图片、二维码合成到底图上,并保存到指定路径
     *
     * @param suffixPath 底图路径
     * @param insertData 要合成的内容
     * @param outPutPath 输出路径
     * @return 合成后的文件,失败返回null
     */
    File composeImage(final String suffixPath, final List<Img2Share.InsertData> insertData, String outPutPath) {
        if (TextUtils.isEmpty(suffixPath)) {
            return null;
        }
        File shareFile = null;
        Bitmap resultBitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode reads only the bounds to learn the base image size. The second decode
        // reads the pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(suffixPath, opts);
        opts.inJustDecodeBounds = false;
        final int oldImgWidth = opts.outWidth;
        final int oldImgHeight = opts.outHeight;
        Bitmap bitmapBackGround = BitmapFactory.decodeFile(suffixPath, opts);
        // A non-positive height means the base file could not be decoded, so no image is produced.
        if (oldImgHeight <= 0) {
            return null;
        }
        // RGB_565 drops alpha, which the JPEG output cannot keep anyway.
        resultBitmap = Bitmap.createBitmap(oldImgWidth, oldImgHeight, Bitmap.Config.RGB_565);
        try {

            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(bitmapBackGround, 0, 0, null);

            for (Img2Share.InsertData insert : insertData) {
                if (null == insert) {
                    continue;
                }
                // Type "3" is text. Its color comes without a leading '#', e.g. "FF0000".
                if ("3".equals(insert.getType())) {
                    Paint p = new Paint();
                    p.setAntiAlias(true);//设置画笔的锯齿效果
                    p.setDither(true);
                    p.setColor(Color.parseColor("#" + insert.getColor()));
                    p.setTextAlign(Paint.Align.LEFT);
                    p.setStyle(Paint.Style.FILL_AND_STROKE);
                    p.setTextSize(insert.getSize());
                    int x = insert.getX();
                    // A negative x centers the text horizontally on the base image.
                    if (insert.getX() < 0) {
                        x = oldImgWidth / 2;
                        p.setTextAlign(Paint.Align.CENTER);
                    }
                    // y is the top of the text and the baseline is y plus the size, e.g. y 100
                    // with size 30 draws at 130.
                    canvas.drawText(insert.getText(), x, insert.getY() + insert.getSize(), p);
                } else {
                    if (null != insert.getBitmap()) {
                        // Type "2" images can get rounded corners. The rounded rect is drawn
                        // first, then SRC_IN keeps only the image pixels inside it.
                        if ("2".equals(insert.getType())) {
                            if (insert.getRadius() <= 0) {
                                canvas.drawBitmap(insert.getBitmap(), insert.getX(), insert.getY(), null);
                            } else {
                                Bitmap bmp = Bitmap.createBitmap(insert.getBitmap().getWidth(), insert.getBitmap().getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas2 = new Canvas(bmp);

                                final Paint p1 = new Paint();
                                int x1 = insert.getX();
                                int y = insert.getY();
                                final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
                                final RectF rectF = new RectF(rect);
                                p1.setAntiAlias(true);
                                canvas2.drawRoundRect(rectF, insert.getRadius(), insert.getRadius(), p1);
                                p1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                canvas2.drawBitmap(insert.getBitmap(), null, rect, p1);
                                canvas.drawBitmap(bmp, x1, y, null);
                                if (null != bmp) {
                                    try {
                                        bmp.recycle();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else if ("1".equals(insert.getType())) {
                            // Type "1", the QR code built in ShareImageTask, is drawn unchanged.
                            canvas.drawBitmap(insert.getBitmap(), insert.getX(), insert.getY(), null);
                        }


                    }

                }
                // Every insert bitmap is recycled after drawing, so the same insert list cannot be
                // composed twice. Text inserts have no bitmap and only log the exception.
                try {
                    insert.getBitmap().recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            // Written as JPEG at quality 100. The returned File is set only after this succeeds.
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(outPutPath));
            shareFile = new File(outPutPath);

        } catch (Exception e) {
            // Any failure returns null, which ShareImageTask reports as a failed share.
            e.getStackTrace();
            resultBitmap = null;
        } finally {
            // The result bitmap is recycled in every case. Only the written file is returned.
            if (null != resultBitmap) {
                resultBitmap.recycle();
            }
        }
        return shareFile;
    }


    /**
     * imageBase64 must start with the fixed data-URI prefix, whose length is cut off before
     * decoding, and a shorter string throws. Returns cacheDir/fileName, or null if writing fails.
     */
    public String saveBase64Image(String imageBase64, String fileName) {
        byte[] bitmapArray;
        try {
            byte[] bytes = imageBase64.substring("data:image/png;base64,".length()).getBytes();
            bitmapArray = Base64.decode(bytes, Base64.NO_WRAP);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        }
        InputStream inputStream = new ByteArrayInputStream(bitmapArray);
        OutputStream outputStream = null;
        try {
            String fullPath = cacheDir + "/" + fileName;
            outputStream = new FileOutputStream(fullPath);
            int bytesRead = 0;
            byte[] buffer = new byte[1024];
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            return fullPath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 判断客户端是否安装
     *
     * @param act
     * @param packageName
     * @return
     */
    private boolean isAppInstalled(Activity act, String packageName) {
        // WeChat and QQ are checked through Umeng, and a missing client posts message 1 with its
        // display name. Any other package, including an empty one, counts as installed so the
        // chooser path goes on.
        if ("com.tencent.mm".equals(packageName)) {
            if (!UMShareAPI.get(AppApplication.getInstance()).isInstall(act, SHARE_MEDIA.WEIXIN)) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = "微信";
                handler.sendMessage(msg);
                return false;
            }
        } else if ("com.tencent.mobileqq".equals(packageName)) {
            if (!UMShareAPI.get(AppApplication.getInstance()).isInstall(act, SHARE_MEDIA.QQ)) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = "QQ";
                handler.sendMessage(msg);
                return false;
            }
        } else {
            if (!TextUtils.isEmpty(packageName)) {
                return true;
            }
        }
        return true;
    }

    /**
     * 微信分享
     */
    public void shareViaWeChat(ShareBean shareBean,String statLabelKey) {
        // Shares a web page card to a WeChat chat through the SDK rather than through an intent.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            handler.sendEmptyMessage(MSG_SHARE_FAIL);
            return;
        }
        if (shareBean == null) {
            handler.sendEmptyMessage(MSG_SHARE_FAIL);
            return;
        }
        // App id and package name are read from preferences once and then cached on the singleton.
        if (TextUtils.isEmpty(wxAppId)) {
            wxAppId = PreferenceHelper.getInstance().getString(PrefKeys.shareAppId, "");
        }
        if (TextUtils.isEmpty(wxOpenId)) {
            wxOpenId = PreferenceHelper.getInstance().getString(PrefKeys.sharePackName, "");
        }
        IWXAPI api = WXAPIFactory.createWXAPI(new PackageContext(activity, wxOpenId), wxAppId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.getShareWxurl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareBean.getShareTitle(null);
        msg.description = shareBean.getShareSummary();
        Bitmap thumb = BitmapFactory.decodeResource(AppApplication.getInstance().getResources(), R.mipmap.icon);
        // The thumbnail is the app icon scaled to 150x150. Both bitmaps get recycled, the scaled
        // one inside bitmapToPngBytes.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = bitmapToPngBytes(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        // In mode "2" the same request is sent a second time through a separately registered API
        // instance.
        if (MODE_2.equals(shareMode)) {
            IWXAPI qApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            qApi.registerApp("YOUR_WECHAT_APP_ID");
            qApi.sendReq(req);
        }
        StatService.onEvent(AppApplication.getInstance(), STAT_EVENT_ID, statLabelKey, 1);
        handler.sendEmptyMessage(MSG_DISMISS_DIALOG);

    }

    /**
     * A null or recycled bitmap gives an empty array. cleanSource still calls recycle, so it needs
     * a non-null bitmap.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean cleanSource) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }
        if (cleanSource) bitmap.recycle();
        byte[] bitmapBytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapBytes;
    }

    /**
     * Returns the type plus the current millis, e.g. "webpage" at 1234 ms gives "webpage1234". A
     * null type gives the millis alone.
     */
    static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享到第三方客户端
     *
     * @param packageName 为空时使用chooser
     * @param activityName 同上
     * @param msgText 分享文字
     * @param paths 图片路径
     */
    synchronized final void startShareIntent(final String packageName,
                                             final String activityName, final String msgText,
                                             final ArrayList<String> paths, final String statLabelKey) {
        // The method is synchronized because several ShareImageTask threads may reach it. The
        // install check runs first and may post the install toast.
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        if (!isAppInstalled(activity, packageName)) {
            return;
        }
        String text = msgText;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("Kdescription", text);
        // Only paths naming existing regular files become file URIs. If none remain, the share
        // falls back to plain text.
        if (paths != null && paths.size() > 0) {
            ArrayList<Uri> resultUriList = new ArrayList<Uri>();
            WeakReference<File> wf = null;
            File file = null;
            Uri fileUri = null;
            for (String filePath : paths) {
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                file = new File(filePath);
                if (file != null && file.exists() && file.isFile()) {
                    wf = new WeakReference<File>(file);
                    fileUri = Uri.fromFile(wf.get());
                    resultUriList.add(fileUri);
                }

            }
            if (resultUriList.size() > 0) {
                intent.setType("image/*");// 设置分享内容的类型
                // Any image switches the intent to ACTION_SEND_MULTIPLE, even for a single file,
                // with the list in EXTRA_STREAM.
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(
                        Intent.EXTRA_STREAM, resultUriList);
            } else {
                intent.setType("text/plain");
            }
        } else {
            intent.setType("text/plain");
        }
        if (activity == null || activity.isFinishing()) {
            handler.sendEmptyMessage(MSG_SHARE_FAIL);
            return;
        }
        // A package name sets an explicit component, otherwise the system chooser is shown. The
        // stat event is logged only when startActivity does not throw.
        if((packageName != null) && (!"".equals(packageName))){
            intent.setComponent(new ComponentName(packageName, activityName));
            try {
                activity.startActivity(intent);
                StatService.onEvent(AppApplication.getInstance(), STAT_EVENT_ID, statLabelKey, 1);
            } catch (Exception e) {
                handler.sendEmptyMessage(MSG_SHARE_FAIL);
                e.printStackTrace();
            }
        }else{
            // 未知分享活动
            try {
                activity.startActivity(Intent.createChooser(intent, "玩热点分享"));
                StatService.onEvent(AppApplication.getInstance(), STAT_EVENT_ID, statLabelKey, 1);
            } catch (Exception e) {
                handler.sendEmptyMessage(MSG_SHARE_FAIL);
                e.printStackTrace();
            }
        }
    }

    /**
     * pendingMode is static, so this instance setter writes a class-wide value. Only the getter
     * reads it here.
     */
    public void setPendingMode(int code) {
        this.pendingMode = code;
    }

    public int getPendingMode() {
        return this.pendingMode;
    }


}

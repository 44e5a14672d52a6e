package com.app.wantoutiao.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.BitmapUtils;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.router.AppConstants;
import com.baidu.mobstat.StatService;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 核心特点：
 * <p>
 * 1. 使用系统原生分享Intent，仅用 UMShareAPI 检测微信/QQ是否安装
 * 2. 支持微信、QQ、朋友圈、其他分享渠道
 * 3. 支持文本、单图、多图分享
 * 4. 支持Base64图片转换
 * <p>
 * 分享渠道：
 * - 微信：com.tencent.mm (ShareImgUI/ShareToTimeLineUI)
 * - QQ：com.tencent.mobileqq (JumpActivity)
 * - 其他：系统选择器
 */
public class ShareManager2 {


    /**
     * These are the content type codes compared in shareInternal and shareFilesInternal; any other
     * value is handled like TYPE_TEXT.
     */
    public static int TYPE_TEXT = 0;
    public static int TYPE_IMAGE = 1;

    /**
     * This context is used for install checks, toasts and startActivity. The WeChat and QQ install
     * checks cast it to Activity outside any try block.
     */
    Context context;

    private static ShareManager2 instance;


    public ShareManager2(Context context) {
        this.context = context;
    }

    /**
     * A lazy singleton: the first caller's context is kept, and the argument of every later call
     * is ignored.
     */
    public static ShareManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager2(context);
        }
        return instance;

    }

    /**
     * 分享到QQ
     *
     * @param title  要分享的标题
     * @param msg    要分享的消息
     * @param type   0 文字 ，1 图片
     * @param imgUrl 图片地址
     * @param tag    要统计分享的位置, 在百度统计应用中的标识符
     */
    public void shareToQq(String title, String msg, int type,
                          String imgUrl, String tag) {

        shareInternal("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ", title, msg, type, imgUrl, tag);

    }

    /**
     * 分享到微信好友
     *
     * @param title  要分享的标题
     * @param msg    要分享的消息
     * @param imgUrl 图片地址
     * @param tag    要统计分享的位置, 在百度统计应用中的标识符
     */
    public void shareToWeChat(String title, String msg,
                              String imgUrl, String tag) {

        // The type follows the path: an empty imgUrl sends text, and anything else tries an image.
        // shareInternal reads imgUrl as a local file path and does not download it.
        shareInternal("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信11", title, msg, TextUtils.isEmpty(imgUrl) ? TYPE_TEXT : TYPE_IMAGE, imgUrl, tag);

    }

    /**
     * 分享到微信朋友圈
     *
     * @param title  要分享的标题
     * @param msg    要分享的消息
     * @param imgUrl 图片地址
     * @param tag    要统计分享的位置, 在百度统计应用中的标识符
     */
    public void shareToWeChatTimeline(String title, String msg,
                                      String imgUrl, String tag) {

        // This always requests TYPE_IMAGE; shareInternal falls back to text/plain when the path is
        // empty, missing or not decodable.
        shareInternal("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "微信", title, msg, TYPE_IMAGE, imgUrl, tag);
    }

    /**
     * 下载网络图片后分享到微信朋友圈
     *
     * @param title  要分享的标题
     * @param msg    要分享的消息
     * @param imgUrl 图片地址
     * @param tag    要统计分享的位置, 在百度统计应用中的标识符
     */
    public void shareWebImage(String title, String msg,
                              String imgUrl, String tag) {
        // An empty URL only shows a toast on the UI thread. The cast to Activity sits inside the
        // try, so a non-Activity context is caught there.
        if (TextUtils.isEmpty(imgUrl)) {
            try {
                ((Activity) context).runOnUiThread(new ShareImageFailToast(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        int index = imgUrl.lastIndexOf("/");
        String name = imgUrl.substring(index + 1) + ".jpg";
        // The loading dialog, the share to the timeline and the failure toast are all handled by
        // ShareTimelineCallback once the download reports.
        ImageDownloader.getInstance().downloadFile(imgUrl, AppConstants.imgDir, name, new ShareTimelineCallback(this, title, msg, tag));

    }

    /**
     * 分享多张图片到微信朋友圈
     *
     * @param title  要分享的标题
     * @param msg    要分享的消息
     * @param images 图片地址
     * @param tag    要统计分享的位置, 在百度统计应用中的标识符
     */
    public void shareImagesToTimeline(String title, String msg,
                                      ArrayList<File> images, String tag) {
        shareFilesInternal("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "微信", title, msg, TYPE_IMAGE, images, tag);

    }

    /**
     * 通过系统选择器分享到其他应用
     *
     * @param title  要分享的标题
     * @param msg    要分享的消息
     * @param type   0 文字 ，1 图片
     * @param imgUrl 图片地址
     * @param tag    要统计分享的位置, 在百度统计应用中的标识符
     */
    public void shareToOthers(String title, String msg, int type,
                              String imgUrl, String tag) {

        // An empty package and class send shareInternal down the chooser branch and skip both
        // install checks.
        shareInternal("", "", "其他", title, msg, type, imgUrl, tag);
    }

    @SuppressLint("NewApi")
    void shareInternal(String packageName, String className, String actTitle,
                               String title, String msg, int type, String imgUrl, String tag) {

        // Install checks run only for the two known package names. A missing app shows an install
        // prompt on the UI thread and ends the call before any intent is built.
        if ("com.tencent.mm".equals(packageName)) {
            UMShareAPI api = UMShareAPI.get(context);
            boolean installed = api.isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
            if (!installed) {
                try {
                    ((Activity) context).runOnUiThread(new WeChatMissingToast(this, actTitle));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        } else if ("com.tencent.mobileqq".equals(packageName)) {
            UMShareAPI api = UMShareAPI.get(context);
            boolean installed = api.isInstall((Activity) context, SHARE_MEDIA.QQ);
            if (!installed) {
                try {
                    ((Activity) context).runOnUiThread(new QqMissingToast(this, actTitle));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        Intent share_intent = new Intent(Intent.ACTION_SEND);
        if (type == TYPE_TEXT) {
            share_intent.setType("text/plain");
        } else if (type == TYPE_IMAGE) {
            //如果不为空的话,将内容分享给图片
            if (!TextUtils.isEmpty(imgUrl)) {
                File file = new File(imgUrl);

                if (file != null && file.exists() && file.isFile()) {
                    // The 100x100 scaled decode only tests that the file is a readable image. The
                    // bitmap is not attached, and an undecodable file falls back to text.
                    Bitmap bitmap = BitmapUtils.decodeFileScaled(file, 100.0, 100.0);
                    if (bitmap == null) {
                        share_intent.setType("text/plain");
                    } else {
                        // Even a single image is sent as ACTION_SEND_MULTIPLE with a one-element
                        // EXTRA_STREAM list of file Uris.
                        share_intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        share_intent.setType("image/*");
                        Uri u = Uri.fromFile(file);
                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        imageUris.add(u);
                        share_intent
                                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    }


                } else {
                    share_intent.setType("text/plain");
                }
            } else {
                share_intent.setType("text/plain");
            }
        } else {
            share_intent.setType("text/plain");
        }

        // The subject is actTitle plus a fixed suffix. The message goes both into EXTRA_TEXT and
        // into the extra named Kdescription.
        share_intent.putExtra(Intent.EXTRA_SUBJECT, actTitle + "分享");
        share_intent.putExtra(Intent.EXTRA_TEXT, msg);
        share_intent.putExtra("Kdescription", msg);

        // A non-empty package targets the given activity directly through setComponent. The
        // StatService event with the tag is recorded only after startActivity returns without
        // throwing, and a thrown exception is printed and swallowed.
        if (packageName != null && !"".equals(packageName)) {
            share_intent.setComponent(new ComponentName(packageName, className));
            if (context != null) {
                try {
                    context.startActivity(share_intent);
                    StatService.onEvent(context, "003", tag, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showText("分享失败,请重试");
            }
        } else {
            // With no package, the intent is wrapped in a chooser whose title matches the subject,
            // so the user picks the target app.
            if (context != null) {
                try {
                    Intent intent = Intent.createChooser(share_intent,
                            actTitle + "分享");
                    context.startActivity(intent);
                    StatService.onEvent(context, "003", tag, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showText("分享失败,请重试");
            }
        }
    }

    /**
     * The multi-file counterpart of shareInternal, with the same install checks, target selection
     * and launch steps, but it takes File objects instead of a path string.
     */
    @SuppressLint("NewApi")
    private void shareFilesInternal(String packageName, String className,
                                    String actTitle,
                                    String title, String msg, int type, ArrayList<File> imgUrls,
                                    String tag) {

        if ("com.tencent.mm".equals(packageName)) {
            UMShareAPI api = UMShareAPI.get(context);
            boolean installed = api.isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
            if (!installed) {
                try {
                    ((Activity) context).runOnUiThread(new WeChatMissingFilesToast(this, actTitle));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        } else if ("com.tencent.mobileqq".equals(packageName)) {
            UMShareAPI api = UMShareAPI.get(context);
            boolean installed = api.isInstall((Activity) context, SHARE_MEDIA.QQ);
            if (!installed) {
                try {
                    ((Activity) context).runOnUiThread(new QqMissingFilesToast(this, actTitle));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        Intent share_intent = new Intent(Intent.ACTION_SEND);
        if (type == TYPE_TEXT) {
            share_intent.setType("text/plain");
        } else if (type == TYPE_IMAGE) {
            //如果不为空的话,将内容分享给图片
            if (imgUrls != null) {
                ArrayList<Uri> imageUris = new ArrayList<Uri>();
                // Null entries and files that do not exist are skipped. If none remain, the intent
                // falls back to text/plain; for example, a list of two missing files shares text
                // only.
                for (File file : imgUrls) {
                    if (file != null && file.exists()) {
                        imageUris.add(Uri.fromFile(file));
                    }
                }
                if (imageUris.size() > 0) {
                    share_intent.setType("image/*");
                    share_intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    share_intent
                            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                } else {
                    share_intent.setType("text/plain");
                }
            } else {
                share_intent.setType("text/plain");
            }

        } else {
            share_intent.setType("text/plain");
        }

        // Unlike shareInternal, this method sets no EXTRA_TEXT; msg is put only in Kdescription,
        // and title is not used.
        share_intent.putExtra(Intent.EXTRA_SUBJECT, actTitle + "分享");
        share_intent.putExtra("Kdescription", msg);

        if (packageName != null && !"".equals(packageName)) {
            share_intent.setComponent(new ComponentName(packageName, className));
            if (context != null) {
                try {
                    context.startActivity(share_intent);
                    StatService.onEvent(context, "003", tag, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showText("分享失败,请重试");
            }
        } else {
            if (context != null) {
                try {
                    Intent intent = Intent.createChooser(share_intent,
                            actTitle + "分享");
                    context.startActivity(intent);
                    StatService.onEvent(context, "003", tag, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showText("分享失败,请重试");
            }
        }
    }

    /**
     * 检测应用是否安装
     */
    public boolean isAppInstalled(Context context, String packageName) {
        // A null context falls back to the application instance. An unknown package throws
        // NameNotFoundException, which is caught and leaves packageInfo null, so the result is
        // false.
        if (context == null) {
            context = AppApplication.getInstance();
        }
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 将base64编码的图片保存为图片文件
     *
     * @param base64    图片的Base64编码
     * @param dirName   图片保存的文件夹路径，null则保存到外部存储的缓存文件夹
     * @param imageName 图片文件名
     * @param callback  文件保存回调
     */
    public void saveBase64Image(String base64, String dirName, String imageName, final SaveCallback callback) {

        // onStart is called synchronously before any work, and all callbacks in this method run on
        // the caller's thread.
        if (callback != null) {
            callback.onStart();
        }

        // An empty or null dirName falls back to the external cache directory of the application.
        if (TextUtils.isEmpty(dirName)) {
            dirName = "" + AppApplication.getInstance().getExternalCacheDir();
        }
        // The first 22 characters, the length of this PNG data-URI header, are skipped without
        // checking what they contain. A non-null string shorter than 22 throws
        // IndexOutOfBoundsException and invalid Base64 throws IllegalArgumentException; both are
        // reported as onFailure.
        int index = "data:image/png;base64,".length();
        byte[] imageBytes;
        try {
            imageBytes = Base64.decode(base64.substring(index).getBytes(), Base64.NO_WRAP);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(imageBytes);
        try {
            // The path is joined with a forward slash. A missing directory makes FileOutputStream
            // throw FileNotFoundException, which is reported as onFailure.
            String realName = dirName + "/" + imageName;
            FileOutputStream fos = new FileOutputStream(realName);

            // The data is copied in 1024-byte chunks. onSuccess is called inside the try, before
            // the finally block closes both streams.
            byte[] buf = new byte[1024];
            try {
                int len = 0;
                while ((len = bais.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                if (callback != null) {
                    callback.onSuccess(realName);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure();
                }
            } finally {
                try {
                    fos.close();
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * base64文件保存回调
     */
    public interface SaveCallback {
        /**
         * saveBase64Image calls onStart first and then, for a non-null string, one of onSuccess
         * with the written path or onFailure.
         */
        void onStart();

        void onSuccess(String filePath);

        void onFailure();
    }
}

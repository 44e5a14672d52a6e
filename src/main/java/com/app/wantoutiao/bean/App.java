/*
 * Describes a downloadable app (name, size, icon, package, download URL) and exposes it through
 * IDownload, taking the local file name from the last path segment of the URL. startDownApp drives
 * the flow: it shows a dialog when the URL is empty, otherwise it clears any old file and starts
 * ImageDownloader. The download result then goes through a Handler to installFile, which hands the
 * APK to the system installer. The dialog, the string lookup and the install step all use
 * mContext, so set it through the Context constructor or setmContext before starting a download.
 */
package com.app.wantoutiao.bean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.utils.util.NumberUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.game.IDownload;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.share.ImageDownloader;

import java.io.File;

public class App implements IDownload {
    Context mContext;
    private String name;
    private String describe;
    private String size;
    private String app_url;
    private String logo;
    private String packName;

    public App() {
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public App(Context mContext) {
        this.mContext = mContext;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    public void startDownApp() {
        // A null or empty URL stops here with a one-button notice dialog, and nothing is
        // downloaded.
        if (app_url == null || app_url.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示");
            builder.setMessage("暂时无法获取下载连接,请稍后再试");
            builder.setPositiveButton(mContext.getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            }).show();
        } else {
            String downDir = AppConstants.apkDir;
            File dirFile = new File(downDir);
            // Creates the APK directory tree on first use so the downloader has somewhere to
            // write.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            String downFilePath = AppConstants.apkDir + AppConstants.fileSeparator + app_url.substring(app_url.lastIndexOf("/") + 1);
            File downFile = new File(downFilePath);
            if (downFile.exists()) {
                downFile.delete();
            }
            // The Handler binds to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the UI thread. The Handler brings the downloader's
            // callbacks back to that thread before showing toasts or launching the installer. A
            // what of 1 carries the downloaded File in obj; any other value reports failure.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        if (TextUtils.isEmpty(msg.obj.toString())) {
                            ToastUtil.showText("下载失败,请重新下载");
                        } else {
                            try {
                                File files = (File) msg.obj;
                                installFile(files, mContext);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtil.showText("下载失败,请稍后重试");
                    }
                }
            };
            ToastUtil.showText("开始下载,请稍后");
            int lastIndex = app_url.lastIndexOf("/");
            String fileName = "";
            // With no slash the whole URL is the file name; otherwise only the text after the last
            // slash is used. This matches the name of the stale file deleted above, so the
            // download writes to that same path.
            if (lastIndex < 0) {
                fileName = app_url;
            } else {
                fileName = app_url.substring(lastIndex + 1, app_url.length());
            }

            ImageDownloader.getInstance().downloadFile(app_url, AppConstants.apkDir, fileName, new ImageDownloader.DownloadListener() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void onSucess(File file) {
                    super.onSucess(file);
                    if (handler != null) {
                        // Success is posted as what = 1 with the File in obj, while onFailure
                        // posts an empty message whose what is 0.
                        Message msg = new Message();
                        msg.obj = file;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }

            });
        }


    }

    /**
     * Starts the system package installer for the APK with request code 1000. The context must be
     * an Activity because the cast and startActivityForResult need one. A missing file or any
     * launch error shows a toast and deletes the file, so the next attempt downloads it again.
     */
    final void installFile(File files, Context context) {
        if (files == null) {
            ToastUtil.showText("下载失败,请重新下载");
        } else if (!files.exists()) {
            ToastUtil.showText("找不到文件,请重新下载");
            files.delete();
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(files), "application/vnd.android.package-archive");
                ((Activity) context).startActivityForResult(intent, 1000);
            } catch (Exception ex) {
                ToastUtil.showText("安装错误");
                files.delete();
            }

        }
    }

    @Override
    public String getIUrl() {
        return app_url;
    }

    @Override
    public String getIPath() {
        // Uses the same file-name rule as startDownApp, so the path reported to IDownload matches
        // the file the download writes. app_url must be non-null here.
        int lastIndex = app_url.lastIndexOf("/");
        String fileName = "";
        if (lastIndex < 0) {
            fileName = app_url;
        } else {
            fileName = app_url.substring(lastIndex + 1, app_url.length());
        }
        return fileName;
    }

    @Override
    public String getITitle() {
        return name;
    }

    @Override
    public String getIPackageName() {
        return packName;
    }

    @Override
    public String getITag() {
        // The tag comes from the download URL passed through NumberUtil.dropLast18.
        return NumberUtil.dropLast18(app_url);
    }

    @Override
    public String getIGameId() {
        // An App has no game id, so this always returns null.
        return null;
    }

    @Override
    public String getIAppIcon() {
        return logo;
    }

    @Override
    public String getIGameSummary() {
        return describe;
    }

    @Override
    public String getISize() {
        return size;
    }
}

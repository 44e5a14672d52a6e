/*
 * Shows the download, pause, waiting, install or launch state of one IDownload item as a progress
 * bar with a prompt text, and acts on taps for it. Binding the item through setTag reads whether
 * its package is installed, what DownloadManager reports for its tag and which apk files exist,
 * then draws the matching state. While a download runs, this view is registered as the task's
 * listener, so onProgress, onPause, onWaiting and onFinish repaint it. The state and progress
 * fields record what was last drawn so syncWithView can copy it to another instance. A total
 * length kept in PreferenceHelper under the item tag lets a partial file be drawn as paused when
 * no task is running.
 */
package com.app.wantoutiao.custom.components.downandupload;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.net.DownloadInfo;
import com.app.net.task.DownloadTask;
import com.app.net.util.DownloadFileNames;
import com.app.utils.util.DeviceUtil;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.file.FileUtils;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.InstallBean;
import com.app.wantoutiao.bean.game.IDownload;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.AppConstants;

import java.io.File;

/**
 * 下载状态View
 */
public class DownloadProgressView extends FrameLayout implements View.OnClickListener, DownloadTask.DownloadListener {
    private int progressDrawableRes;
    private int backgroundRes;
    private int fixedHeight;
    private int promptTextSize;
    private int horizontalPadding;
    private int verticalPadding;
    /**
     * Text colours for the idle state, the install and installed states, and the downloading,
     * paused and waiting states; they stay opaque black unless the styled attributes override
     * them.
     */
    private int idleTextColor = 0xFF000000;
    private int installTextColor = 0xFF000000;
    private int downloadingTextColor = 0xFF000000;

    private TextView promptText;
    private ProgressBar progressBar;
    private FrameLayout backgroundLayer;
    /**
     * Item bound by setTag; onClick, onProgress, onFinish and getDownloadTag read it, and it stays
     * bound when setTag is later called with null.
     */
    private IDownload download;

    /**
     * Last percent drawn, taken from callbacks or computed from a partial file; the waiting state
     * and syncWithView reuse it.
     */
    private int progress = 0;

    /**
     * Distinct tags for the drawn state; only their identity matters, and syncWithView switches on
     * them to copy state between instances.
     */
    private static final int STATE_PAUSED = 1120;
    private static final int STATE_DOWNLOADING = 1121;
    private static final int STATE_WAITING = 1222;
    private static final int STATE_INIT = 1123;
    private static final int STATE_INSTALL = 1124;
    private static final int STATE_INSTALLED = 1125;

    private int installBackgroundRes;
    private DownloadInfo downloadInfo;
    private File apkFile;

    /**
     * Every show method and listener callback sets this, so it follows what is on screen.
     */
    private int state = STATE_INIT;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflates into this view, so the lookups below find children of this FrameLayout.
        inflate(context, R.layout.view_donw_progress, this);

        progressBar = (ProgressBar) findViewById(R.id.down_progress);
        // Percent scale: callbacks and the partial-file computation hand in values from 0 to 100.
        progressBar.setMax(100);

        promptText = (TextView) findViewById(R.id.tv_prompt);
        backgroundLayer = (FrameLayout) findViewById(R.id.fb_bg);

        // Without attrs every size and resource field stays 0 and the text colours stay opaque
        // black. The drawable, background and height branches below are then skipped.
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.E);
            if (arr != null) {
                // The default of -1 is not positive, so the height branch below keeps the layout's
                // own height.
                fixedHeight = arr.getDimensionPixelSize(3, -1);
                horizontalPadding = arr.getDimensionPixelSize(5, 0);
                verticalPadding = arr.getDimensionPixelSize(4, 0);
                // Pixel size with 32 px when the attribute is absent; setTextSize below uses pixel
                // units to match.
                promptTextSize = arr.getDimensionPixelSize(6, 32);
                progressDrawableRes = arr.getResourceId(1, 0);
                installBackgroundRes = arr.getResourceId(2, 0);
                backgroundRes = arr.getResourceId(0, 0);
                idleTextColor = arr.getColor(9, idleTextColor);
                downloadingTextColor = arr.getColor(7, downloadingTextColor);
                installTextColor = arr.getColor(8, installTextColor);
                arr.recycle();
            }
        }

        if (progressDrawableRes > 0) {
            progressBar.setProgressDrawable(AppApplication.getInstance().getResources().getDrawable(progressDrawableRes));
        }
        if (backgroundRes > 0) {
            backgroundLayer.setBackgroundResource(backgroundRes);
        }
        // Only the background layer's height changes; the prompt and bar keep their own layout
        // params.
        if (fixedHeight > 0) {
            ViewGroup.LayoutParams params = backgroundLayer.getLayoutParams();
            params.height = fixedHeight;
            backgroundLayer.setLayoutParams(params);
        }
        promptText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        promptText.setTextSize(TypedValue.COMPLEX_UNIT_PX, promptTextSize);
    }

    public void setPromptText(String text) {
        if (promptText != null) {
            promptText.setText(text);
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag != null) {
            // The tag must be an IDownload or this cast throws ClassCastException; binding also
            // routes taps on this view to onClick.
            download = (IDownload) tag;
            setOnClickListener(this);
        }

        // A null tag keeps the previously bound item, so setTag(null) only repaints from it, and
        // nothing happens if no item was ever bound.
        if (download == null) {
            return;
        }

        // The installed check runs before the manager state, so an installed package is drawn as
        // installed whatever the task reports.
        boolean isinstall = new InstallBean(download.getIPackageName()).isinstall();

        String state = DownloadManager.getInstance().getState(download.getITag());
        if (isinstall) {
            showDownloadedState();
        } else if (state.equals("DOWNLOADING")) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            onProgress(DownloadManager.getInstance().getProgress(download.getITag()), 0, 0, false);
            // The current percent is drawn first, then this view is registered so later progress
            // callbacks for the tag reach it.
            DownloadManager.getInstance().attachListener(download.getITag(), this);
        } else if (state.equals("PAUSE")) {
            onPause(DownloadManager.getInstance().getProgress(download.getITag()));
        } else if (state.equals("INIT")) {
            // Total length stored by onProgress for this tag; 0 means none was recorded.
            long localTotal = PreferenceHelper.getInstance().getLong(download.getITag(), 0);
            // A complete apk at apkDir/<path>.apk takes priority over any partial file.
            apkFile = new File(AppConstants.apkDir + AppConstants.fileSeparator + download.getIPath() + ".apk");
            if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
                showInstallState();
            } else if (localTotal > 0) {
                try {
                    String fileName = DownloadFileNames.getFileName(download.getITag(), true);
                    File file = new File(AppConstants.apkDir + AppConstants.fileSeparator + fileName);
                    // If the partial file is missing, nothing is redrawn and the view keeps its
                    // previous look.
                    if (file.exists() && file.isFile()) {
                        long length = file.length();
                        // Share of the stored total already on disk. For example, 2,500,000 of
                        // 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25. The multiplication
                        // is done in long before the division, and localTotal is known to be above
                        // 0.
                        int progress = (int) (length * 100 / localTotal);
                        onPause(progress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                showNotDownloadedState();
            }
        }
    }

    private void showDownloadedState() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        // The plain background is applied first and the install background over it when one is
        // set, so the plain one acts as the fallback.
        if (backgroundRes > 0) {
            backgroundLayer.setBackgroundResource(backgroundRes);
        }
        if (installBackgroundRes > 0) {
            backgroundLayer.setBackgroundResource(installBackgroundRes);
        }
        promptText.setText(AppApplication.getInstance().getString(R.string.game_down));
        promptText.setTextColor(installTextColor);
        state = STATE_INSTALLED;
    }

    private void showNotDownloadedState() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (backgroundRes > 0) {
            backgroundLayer.setBackgroundResource(backgroundRes);
        }
        promptText.setText(AppApplication.getInstance().getString(R.string.game_down));
        promptText.setTextColor(idleTextColor);
        state = STATE_INIT;
    }

    private void showInstallState() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (backgroundRes > 0) {
            backgroundLayer.setBackgroundResource(backgroundRes);
        }
        if (installBackgroundRes > 0) {
            backgroundLayer.setBackgroundResource(installBackgroundRes);
        }
        promptText.setText(AppApplication.getInstance().getString(R.string.game_go_install));
        promptText.setTextColor(installTextColor);
        state = STATE_INSTALL;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Copies another instance's last drawn state onto this one, for example when two views show
     * the same item; a null view changes nothing.
     */
    public void syncWithView(DownloadProgressView view) {
        if (view != null) {
            switch (view.getState()) {
                case STATE_INIT:
                    showNotDownloadedState();
                    break;
                case STATE_INSTALLED:
                    showDownloadedState();
                    break;
                case STATE_INSTALL:
                    showInstallState();
                    break;
                case STATE_DOWNLOADING:
                    // Repaints only when the percent differs; passing 0 as the sizes leaves the
                    // stored total untouched.
                    if (progress != view.getProgress()) {
                        onProgress(view.getProgress(), 0, 0, false);
                    }
                    break;
                case STATE_PAUSED:
                    onPause(view.getProgress());
                    break;
                case STATE_WAITING:
                    showWaitingState();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (download != null) {
            // Order of checks: launch the installed app, otherwise install a finished apk,
            // otherwise start or resume the download.
            boolean isinstall = new InstallBean(download.getIPackageName()).isinstall();
            apkFile = new File(AppConstants.apkDir + AppConstants.fileSeparator + download.getIPath() + ".apk");
            if (isinstall) {
                DeviceUtil.launchApp(AppApplication.getInstance(), download.getIPackageName());
                AppConstants.isStatEnabled = true;
            } else if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
                FileUtils.installApk(apkFile, AppApplication.getInstance());
            } else {
                DownloadManager.downloadClicks++;
                // This view is passed as the listener for the task being started.
                DownloadManager.getInstance().startDownload(download.getIUrl(), download.getIPath(),
                        this);

                DownloadTask download1 = DownloadManager.getInstance().getTask(download.getITag());
                if (download1 != null) {
                    long lengthTotal = PreferenceHelper.getInstance().getLong(download.getITag(), 0);
                    // Warns about full storage when free space on external storage is not larger
                    // than the stored total minus the task's total size. For example, 10,000,000
                    // stored, 4,000,000 reported and 5,000,000 free gives 5,000,000 ≤ 6,000,000,
                    // so the toast shows. The check runs only when a total was stored and the
                    // difference is not negative.
                    if (lengthTotal > 0 && (lengthTotal - download1.getTotalSize()) >= 0) {
                        if (Environment.getExternalStorageDirectory() != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            long usableSpace = Environment.getExternalStorageDirectory().getFreeSpace();
                            if (usableSpace <= lengthTotal - download1.getTotalSize()) {
                                ToastUtil.showCenterText("磁盘空间已满");
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFinish(String itag, DownloadInfo info) {
        downloadInfo = info;
        // Any status other than 1 is treated as a stop and drawn as paused at the last recorded
        // percent.
        if (1 == downloadInfo.getStatus()) { //下载完成
            // Removing the stored total means a later setTag will not treat leftover bytes as a
            // partial download.
            PreferenceHelper.getInstance().remove(download.getITag());
            FileUtils.installApk(new File(downloadInfo.getFilePath()), AppApplication.getInstance());
            promptText.setText(AppApplication.getInstance().getString(R.string.game_down));
            // The bar ends up visible and reset to 0 whichever visibility it had before.
            if (progressBar.getVisibility() == View.INVISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            } else if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setProgress(0);
            }
            state = STATE_INSTALL;
        } else {
            onPause(progress);
            if (download != null) {
                DownloadTask download1 = DownloadManager.getInstance().getTask(download.getITag());
                if (download1 != null) {
                    // Marks the task itself as paused, in addition to the view.
                    download1.setState("PAUSE");
                }
            }
            state = STATE_PAUSED;
        }
    }

    @Override
    public void onProgress(int progress, long downloadSize, long totalSize, boolean isWorking) {
        if (promptText != null && progressBar != null) {
            // Shows the percent as text; for example, 42 becomes "42%".
            promptText.setText(progress + "%");
            if (promptText.getCurrentTextColor() != downloadingTextColor) {
                promptText.setTextColor(downloadingTextColor);
            }
            if (progressBar.getVisibility() == View.INVISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }
        this.progress = progress;
        // Records the total size the first time it is seen for this tag. setTag and syncWithView
        // pass 0, which keeps the stored value at 0, so a real callback can still record the total
        // later.
        if (download != null && 0 == PreferenceHelper.getInstance().getLong(download.getITag(), 0)) {
            PreferenceHelper.getInstance().putLong(download.getITag(), totalSize);
        }
        state = STATE_DOWNLOADING;
    }

    @Override
    public void onPause(int progress) {
        this.progress = progress;
        if (promptText != null) {
            // Paused shows the continue prompt in the downloading colour and keeps the bar at the
            // given percent.
            promptText.setText(AppApplication.getInstance().getString(R.string.game_down_continue));
            if (promptText.getCurrentTextColor() != downloadingTextColor) {
                promptText.setTextColor(downloadingTextColor);
            }
        }
        if (progressBar != null) {
            if (progressBar.getVisibility() == View.INVISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }
        state = STATE_PAUSED;
    }

    @Override
    public void onWaiting() {
        showWaitingState();

    }

    @Override
    public String getDownloadTag() {
        // Returns the bound item's tag, or an empty string rather than null before any item is
        // bound.
        return download != null ? download.getITag() : "";
    }

    private void showWaitingState() {
        // The toast appears only when leaving the paused or idle state, so repeated waiting
        // callbacks or a switch from downloading stay silent.
        if (state == STATE_PAUSED || state == STATE_INIT) {
            ToastUtil.showCenterText("开始下载");
        }
        if (promptText != null) {
            promptText.setText(AppApplication.getInstance().getString(R.string.game_down_waiting));
            if (promptText.getCurrentTextColor() != downloadingTextColor) {
                promptText.setTextColor(downloadingTextColor);
            }
        }
        if (progressBar != null) {
            if (progressBar.getVisibility() == View.INVISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // While waiting, the bar keeps the last recorded percent.
            progressBar.setProgress(progress);
        }
        state = STATE_WAITING;
    }
}

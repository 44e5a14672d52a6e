/*
 * A FrameLayout that acts as a download button for one app item, combining a progress bar and a
 * status text. Calling setTag with an IDownload binds the item. It then picks the initial look
 * from the package's install status, the DownloadManager state for the item's tag, and any partial
 * or finished file under AppConstants.apkDir. Clicks launch, install or start the download, and
 * DownloadTask callbacks drive the progress, pause, waiting and finish looks. The total size is
 * kept in PreferenceHelper under the item's tag, so a later bind can rebuild paused progress from
 * the partial file.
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

public class DownProgressView_uprade extends FrameLayout implements View.OnClickListener, DownloadTask.DownloadListener{
	
	private ProgressBar progressBar;
	private TextView statusText;
	private FrameLayout background;
	private int maxHeight;
	private int paddingHorizontal;
	private int paddingVertical;
	private int textSize;
	private int progressDrawableRes;
	private int backgroundRes;
	private int backgroundAltRes;
	
	/**
	 * Opaque black is the default for all three text colors, and the view's XML attributes may
	 * override each one.
	 */
	private int downloadTextColor = 0xFF000000;
	private int progressTextColor = 0xFF000000;
	private int installTextColor = 0xFF000000;

	private IDownload download;

	private File apkFile;

	private int progress = 0;

	/**
	 * The state codes are only compared for equality, both here and in updateState. The field
	 * always matches the look most recently shown.
	 */
	private int state = STATE_INIT;
	private static final int STATE_PAUSE = 1120;
	private static final int STATE_DOWNLOADING = 1121;
	private static final int STATE_WAITING = 1222;
	private static final int STATE_INIT = 1123;
	private static final int STATE_INSTALL = 1124;
	private static final int STATE_OPEN = 1125;
	private DownloadInfo task;

	public DownProgressView_uprade(Context context) {
		this(context, null);
	}
	
	public DownProgressView_uprade(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DownProgressView_uprade(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// The layout has to be inflated before the findViewById calls below, or they would return
		// null.
		inflate(context, R.layout.view_donw_progress_uprade, this);
		
		progressBar = (ProgressBar) findViewById(R.id.down_progress);
		// A max of 100 lets the percentage values from the callbacks go straight into setProgress.
		progressBar.setMax(100);
		statusText = (TextView) findViewById(R.id.tv_prompt);
		background = (FrameLayout) findViewById(R.id.fb_bg);
		
		if (attrs != null) {
			TypedArray array = getContext().obtainStyledAttributes(attrs,R.styleable.E);
			if (array != null) {
				// Attributes are read by index within the styleable. A maxHeight of -1 means keep
				// the layout's height, and the text size falls back to 32 px.
				maxHeight = array.getDimensionPixelSize(3, -1);
				paddingHorizontal = array.getDimensionPixelSize(5, 0);
				paddingVertical = array.getDimensionPixelSize(4, 0);
				textSize = array.getDimensionPixelSize(6, 32);
				progressDrawableRes = array.getResourceId(1, 0);
				backgroundAltRes = array.getResourceId(2, 0);
				backgroundRes = array.getResourceId(0, 0);
				downloadTextColor = array.getColor(9, downloadTextColor);
				progressTextColor = array.getColor(7, progressTextColor);
				installTextColor = array.getColor(8, installTextColor);
				array.recycle();
			}
		}
		
		// A resource id of 0 means the attribute was not set, so the default drawable or
		// background stays.
		if (progressDrawableRes > 0) {
			progressBar.setProgressDrawable(AppApplication.getInstance().getResources().getDrawable(progressDrawableRes));
		}
		if (backgroundRes > 0) {
			background.setBackgroundResource(backgroundRes);
		}
		if (maxHeight > 0) {
			ViewGroup.LayoutParams params = background.getLayoutParams();
			params.height = maxHeight;
			background.setLayoutParams(params);
		}
		
		statusText.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
		// COMPLEX_UNIT_PX is used because getDimensionPixelSize has already converted the size to
		// pixels.
		statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}

	public void setStatusText(String text) {
		if (statusText != null) {
			statusText.setText(text);
		}
	}

	/**
	 * setTag also binds the view. A non-null tag must be an IDownload, or the cast throws. A null
	 * tag keeps the item bound earlier and just refreshes its look.
	 */
	@Override
	public void setTag(Object tag) {
		super.setTag(tag);
		if (tag != null) {
			this.download = (IDownload) tag;
			setOnClickListener(this);
		}
		if (download != null) {
			boolean isInstall = new InstallBean(download.getIPackageName()).isinstall();
			String downStatus = DownloadManager.getInstance().getState(download.getITag());
			// Being installed beats any download state, so an installed app always shows the open
			// look.
			if(isInstall) {
				showOpenState();
			} else if(downStatus.equals("DOWNLOADING")) {
				if (progressBar != null) {
					progressBar.setVisibility(VISIBLE);
				}
				// The stored progress is shown at once, and only then is this view attached as a
				// listener. This way a rebound view does not sit blank until the next callback.
				onProgress(DownloadManager.getInstance().getProgress(download.getITag()), 0L, 0L, false);
				DownloadManager.getInstance().attachListener(download.getITag(), this);
			}  else if(downStatus.equals("PAUSE")) {
				onPause(DownloadManager.getInstance().getProgress(download.getITag()));
			} else if(downStatus.equals("INIT")) {
				// The total size was saved by the first onProgress call for this tag. A value of 0
				// means it was never recorded.
				long totalSize = PreferenceHelper.getInstance().getLong(download.getITag(), 0L);
				apkFile = new File(AppConstants.apkDir+ AppConstants.fileSeparator+ download.getIPath() + ".apk");
				if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
					showInstallState();
				} else {
					if(totalSize > 0) {
						try {
							String fileName = DownloadFileNames.getFileName(download.getITag(), true);
							File tmpFile = new File(AppConstants.apkDir+ AppConstants.fileSeparator + fileName);
							if(tmpFile != null && tmpFile.exists() && tmpFile.isFile()) {
								// Multiplying before dividing, in long, keeps the percentage from
								// truncating. For example, 26,214,400 bytes on disk of 104,857,600
								// total gives 2,621,440,000 / 104,857,600 = 25.
								onPause((int)(tmpFile.length() * 100/ totalSize));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						showDownloadState();
					}
				}
			}
		}
	}

	/**
	 * 启动状态
	 */
	private void showOpenState() {
		if (progressBar.getVisibility() == VISIBLE) {
			progressBar.setVisibility(INVISIBLE);
		}
		if (backgroundRes > 0) {
			background.setBackgroundResource(backgroundRes);
		}
		if (backgroundAltRes > 0) {
			background.setBackgroundResource(backgroundAltRes);
		}
		// The open look puts the alternate background over the base one when both are set.
		statusText.setText("立即打开");
		statusText.setTextColor(installTextColor);
		state = STATE_OPEN;
	}

	/**
	 * 下载状态
	 */
	private void showDownloadState() {
		if (progressBar.getVisibility() == VISIBLE) {
			progressBar.setVisibility(INVISIBLE);
		}
		if (backgroundRes > 0) {
			background.setBackgroundResource(backgroundRes);
		}
		// The idle look uses only the base background and the download text color.
		statusText.setText("立即下载");
		statusText.setTextColor(downloadTextColor);
		state = STATE_INIT;
	}

	/**
	 * 安装状态
	 */
	private void showInstallState() {
		if (progressBar.getVisibility() == VISIBLE) {
			progressBar.setVisibility(INVISIBLE);
		}
		if (backgroundRes > 0) {
			background.setBackgroundResource(backgroundRes);
		}
		if (backgroundAltRes > 0) {
			background.setBackgroundResource(backgroundAltRes);
		}
		statusText.setText("立即安装");
		statusText.setTextColor(installTextColor);
		state = STATE_INSTALL;
	}

	public int getState() {
		return state;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Copies another view's state into this one, for example when two views show the same item. In
	 * the downloading case the progress is redrawn only when it differs.
	 */
	public void updateState(DownProgressView_uprade view) {
		if(view != null) {
			switch (view.getState()) {
			case STATE_PAUSE:
				onPause(view.getProgress());
				break;
			case STATE_DOWNLOADING:
				if(progress != view.getProgress()) {
					onProgress(view.getProgress(), 0L, 0L, false);
				}
				break;
			case STATE_INIT:
				showDownloadState();
				break;
			case STATE_WAITING:
				showWaitingState();
				break;
			case STATE_INSTALL:
				showInstallState();
				break;
			case STATE_OPEN:
				showOpenState();
				break;
			}
		}

	}

	@Override
	public void onClick(View view) {
		// The checks run in order of priority: an installed app is launched, an existing APK file
		// is installed, and otherwise the download starts with this view as its listener.
		if (download != null) {
			boolean isInstall = new InstallBean(download.getIPackageName()).isinstall();
			apkFile = new File(AppConstants.apkDir + AppConstants.fileSeparator + download.getIPath() + ".apk");
			if(isInstall) {
				DeviceUtil.launchApp(AppApplication.getInstance(),
						download.getIPackageName());
				AppConstants.isStatEnabled = true;
			} else if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
				FileUtils
						.installApk(apkFile, AppApplication.getInstance());
			} else {
				DownloadManager.downloadClicks ++;
				DownloadManager.getInstance().startDownload(
						download.getIUrl(), download.getIPath(), this);
				DownloadTask task = DownloadManager.getInstance().getTask(download.getITag());
				if(task != null) {
					long totalSize = PreferenceHelper.getInstance().getLong(download.getITag(), 0L);
					if(totalSize > 0) {
						// The space check runs after the download has started, so it only warns.
						// For example, a stored 100 MB total and a task size of 40 MB give 60 MB.
						// The toast then appears only if free external space is 60 MB or less.
						long daltSize = totalSize - task.getTotalSize();
						if(daltSize >= 0) {
							if (Environment.getExternalStorageDirectory() != null
									&& Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
									&& Environment.getExternalStorageDirectory().getFreeSpace() <= daltSize) {
								ToastUtil.showCenterText("磁盘空间已满");
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onFinish(String url, DownloadInfo cache) {
		this.task = cache;
		// Status code 1 is treated as success. Any other code is shown as a pause at the last
		// known progress.
		if(1 == cache.getStatusCode()) {
			// The stored total is cleared so that a later bind does not rebuild partial progress
			// for a finished file.
			PreferenceHelper.getInstance().remove(download.getITag());
			FileUtils.installApk(new File(cache.getFilePath()),
					AppApplication.getInstance());
			statusText.setText("立即安装");
			// After success the progress bar is reset to 0 and left visible behind the install
			// text.
			if(progressBar.getVisibility() == INVISIBLE){
				progressBar.setVisibility(VISIBLE);
				progressBar.setProgress(0);
			} else if (progressBar.getVisibility() == VISIBLE) {
				progressBar.setProgress(0);
			}
			state = STATE_INSTALL;
		} else {
			onPause(progress);
			if(download != null) {
				DownloadTask task = DownloadManager.getInstance().getTask(download.getITag());
				if(task != null) {
					// The task's status is set to PAUSE so that DownloadManager and a later setTag
					// both see the item as paused.
					task.setStatus("PAUSE");
				}
			}
			state = STATE_PAUSE;
		}
	}

	@Override
	public void onProgress(int progress, long finished, long total,
						   boolean isChunked) {
		if (statusText != null && progressBar != null) {
			statusText.setText(progress + "%");
			if(statusText.getCurrentTextColor() != progressTextColor) {
				statusText.setTextColor(progressTextColor);
			}
			if (progressBar.getVisibility() == INVISIBLE) {
				progressBar.setVisibility(VISIBLE);
			}
			progressBar.setProgress(progress);
		}
		this.progress = progress;
		if(download != null) {
			// The total is stored only once per tag, on the first callback that finds 0 stored.
			// Calls with a total of 0, such as the one from setTag, leave it unset.
			if(0 == PreferenceHelper.getInstance().getLong(download.getITag(), 0L)) {
				PreferenceHelper.getInstance().putLong(download.getITag(), total);
			}
		}
		state = STATE_DOWNLOADING;
	}

	@Override
	public void onPause(int progress) {
		this.progress = progress;
		if (statusText != null) {
			statusText.setText(AppApplication.getInstance().getString(R.string.game_down_continue));
			// The color is changed only when it differs, which skips redundant work on each
			// update.
			if(statusText.getCurrentTextColor() != progressTextColor) {
				statusText.setTextColor(progressTextColor);
			}
		}
		if (progressBar != null) {
			if (progressBar.getVisibility() == INVISIBLE) {
				progressBar.setVisibility(VISIBLE);
			}
			// The bar keeps the paused percentage, so resuming continues from the same fill.
			progressBar.setProgress(progress);
		}

		state = STATE_PAUSE;
	}

	@Override
	public void onWaiting() {
		showWaitingState();
	}

	@Override
	public String getDownloadTag() {
		// An empty tag is returned while no item is bound.
		return download != null ? download.getITag() : "";
	}

	private void showWaitingState() {
		// The start toast appears only when moving from idle or paused, so repeated waiting
		// callbacks do not show it again.
		if(state == STATE_INIT || state == STATE_PAUSE) {
			ToastUtil.showCenterText("开始下载");
		}
		
		if (statusText != null) {
			statusText.setText(AppApplication.getInstance().getString(R.string.game_down_waiting));
			if(statusText.getCurrentTextColor() != progressTextColor) {
				statusText.setTextColor(progressTextColor);
			}
		}
		if (progressBar != null) {
			if (progressBar.getVisibility() == INVISIBLE) {
				progressBar.setVisibility(VISIBLE);
			}
			// While waiting, the bar shows the last known progress, which is 0 for a fresh
			// download.
			progressBar.setProgress(progress);
		}
		state = STATE_WAITING;
	}
}

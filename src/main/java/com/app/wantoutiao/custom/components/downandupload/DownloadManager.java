/*
 * Keeps one shared DownloadTask per key in a static map, and starts, pauses, resumes and deletes
 * downloads for DownProgressView_uprade. startDownload checks the storage write permission first.
 * doDownload then either toggles an existing task or creates one wired to a DownloadTaskListener.
 * startTask hands the task to ImageConfigBuilder's queue, asking for confirmation first on network
 * type 2. Views read each task's status strings back through getState and getProgress. Deleting
 * takes two steps: confirmDelete remembers the item and shows a dialog, and deleteDownload later
 * acts on that remembered item.
 */
package com.app.wantoutiao.custom.components.downandupload;

import android.Manifest;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.app.net.DownloadInfo;
import com.app.net.ImageConfigBuilder;
import com.app.net.task.DownloadTask;
import com.app.net.util.DownloadFileNames;
import com.app.utils.util.NumberUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.PermissionHelper;
import com.app.wantoutiao.bean.game.IDownload;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.share.AppConfig;
import com.app.wantoutiao.share.DialogManager;

import java.io.File;
import java.util.HashMap;

public class DownloadManager {
	private static DownloadManager instance;
	public static final String downloadDir = AppConstants.apkDir + AppConstants.fileSeparator;
	/**
	 * The map is static, so tasks outlive any view and DownloadTaskListener can reach them
	 * directly. doDownload stores tasks under keys derived from the url, while getState,
	 * getProgress and getTask look up whatever string callers pass.
	 */
	static SimpleArrayMap<String, DownloadTask> tasks = new SimpleArrayMap<>();
	private IDownload currentDownload;
	public static int downloadClicks = 0;


	private DownloadManager() {
	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * Without the write permission the request is deferred. DownloadPermissionCallback re-enters
	 * doDownload with the same arguments once the permission is granted.
	 */
	public void startDownload(String url, String filePath, DownloadTask.DownloadListener listener) {
		String[] pers = {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
		};
		if (PermissionHelper.hasPermissions(pers)) {
			doDownload(url, filePath, listener);
		} else {
			PermissionHelper.requestPermissions(pers, new DownloadPermissionCallback( this, url, filePath, listener));
		}
	}

    /**
	 * 开始下载
	 * @param url
	 * @param filePath 下载文件名
	 * @param listener 下载状态监听
	 */
	final void doDownload(String url, String filePath, DownloadTask.DownloadListener listener) {
		if(TextUtils.isEmpty(url)) {
			ToastUtil.showCenterText("连接地址无效,请重试");
			return ;
		}
		// Tasks are keyed by NumberUtil.dropLast18(url), so repeated requests for the same url
		// reach the same task.
		String key = NumberUtil.dropLast18(url);
		if(tasks.containsKey(key) && tasks.get(key) != null) {
			DownloadTask task = tasks.get(key);
			task.addListener(listener);
			// A second request for a task that is downloading acts as a pause. The listener is
			// told only if its tag matches the key, and the status flips to PAUSE. Any other
			// status, such as PAUSE, restarts the task through startTask.
			if ("DOWNLOADING".equals(task.getStatus())) {
				if(task.getListener() != null &&
						tasks.get(key).getListener().getDownloadTag().equals(key)) {
					task.getListener().onPause(task.getProgress());
				}
				task.setStatus("PAUSE");

			} else {
				startTask(key, task);
			}
		} else {
			// A new task needs a non-empty filePath. With an empty one nothing is created and the
			// call has no effect.
			if(!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(url)) {
				final DownloadTask task = new DownloadTask(url, filePath, new DownloadTaskListener(this, key));
				task.addListener(listener);
				startTask(key, task);
				// The task is stored whether or not the mobile-network dialog is later confirmed.
				tasks.put(key, task);
			}
		}

    }

    private void startTask(String key, DownloadTask task) {
    	// Network type 2 requires confirmation. Any exception while building or showing the dialog
    	// is swallowed, and the task is then not enqueued.
    	if (AppConfig.getNetworkType() == 2) {
    		try {
				HashMap<String, String> paramsMap = new HashMap<>();
				paramsMap.put("title", AppApplication.getInstance().getString(R.string.common_prompt));
				paramsMap.put("desc", "当前为移动网络,确认下载应用?");
				paramsMap.put("btnPosi", AppApplication.getInstance().getString(R.string.common_confirm));
				paramsMap.put("btnNega", AppApplication.getInstance().getString(R.string.common_cancel));
				DialogManager.getInstance().setDialogListener(new DownloadConfirmCallback(this, task, key));
				DialogManager.getInstance().showNormalDialog(ActivityStackManager.getInstance().getTopActivity(), paramsMap);
			} catch (Exception e) {

			}

		} else {
			// The listener is switched to waiting before the task is enqueued under its key.
			if(task.getListener() != null) task.getListener().onWaiting();
			DownloadInfo task_download = DownloadInfo.getInstance().setTask(task).build();
			ImageConfigBuilder.getInstance()
					.setDir(downloadDir)
					.setTimeout(120)
					.setTag(key)
					.enqueue(task_download);
		}
	}


    /**
     * Adding is skipped when the listener is already the task's current one, and unknown keys are
     * ignored.
     */
    public void attachListener(String key, DownloadTask.DownloadListener listener) {
		DownloadTask task = tasks.get(key);
		if(task != null && task.getListener() != listener) {
			task.addListener(listener);
		}
	}
	
	/**
	 * Returns 0 for an empty key or one with no stored task.
	 */
	public int getProgress(String pkg) {
		int progress = 0;
		if(TextUtils.isEmpty(pkg)) {
			return progress;
		}
		DownloadTask task = tasks.get(pkg);
		if (task != null) {
			progress = task.getProgress();
		}
		return progress;
	}

	/**
	 * Reports INIT for an empty key or one with no stored task, which DownProgressView_uprade
	 * treats as not started.
	 */
	public String getState(String pkg) {
		String progress = "INIT";
		if(TextUtils.isEmpty(pkg)) {
			return progress;
		}
		DownloadTask task = tasks.get(pkg);
		if (task != null) {
			progress = task.getStatus();
		}
		return progress;
	}

	/**
	 * 弹出删除确认框
	 * @param download
	 * @param listener
	 */
	public void confirmDelete(IDownload download, DialogManager.DialogListener listener) {
		// deleteDownload acts only on this remembered item, so it has to run after this method,
		// and a later confirmDelete replaces the item.
		this.currentDownload = download;
		try {
			HashMap<String, String> paramsMap = new HashMap<>();
			paramsMap.put("title", AppApplication.getInstance().getString(R.string.common_prompt));
			paramsMap.put("desc", "确定要删除该游戏吗");
			paramsMap.put("btnPosi", AppApplication.getInstance().getString(R.string.common_confirm));
			paramsMap.put("btnNega", AppApplication.getInstance().getString(R.string.common_cancel));
			DialogManager.getInstance().setDialogListener(listener);
			DialogManager.getInstance().showNormalDialog(ActivityStackManager.getInstance().getTopActivity(), paramsMap);
		} catch (Exception e) {

		}

	}

	/**
	 * Marks the task PAUSE, removes it from the map and cancels the downloader under the same tag.
	 * It then clears the saved size and deletes both the partial file and the finished apk, so a
	 * later setTag for that item finds nothing and shows the download label.
	 */
	public void deleteDownload() {
		if(currentDownload != null) {
			if(tasks != null && tasks.get(currentDownload.getITag()) != null) {
				tasks.get(currentDownload.getITag()).setStatus("PAUSE");
				DownloadTask task = tasks.remove(currentDownload.getITag());
				ImageConfigBuilder.getDownloader().cancel(currentDownload.getITag());
			}
			PreferenceHelper.getInstance().remove(currentDownload.getITag());
			try {
				String fileName = DownloadFileNames.getFileName(currentDownload.getITag(), true);
				File tmpFile = new File(downloadDir + fileName);
				if(tmpFile != null && tmpFile.exists() && tmpFile.isFile()) {
					tmpFile.delete();
				}
				File apkFile = new File(AppConstants.apkDir+ AppConstants.fileSeparator+ currentDownload.getIPath() + ".apk");
				if(apkFile != null && apkFile.exists() && apkFile.isFile()) {
					apkFile.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null for an empty tag; otherwise returns the stored task, or null if there is none.
	 */
	public DownloadTask getTask(String tag){
		return !TextUtils.isEmpty(tag)? tasks.get(tag): null;
	}

	
}

/*
 * Resolves the app's distribution channel once per process and caches it in a static field. A
 * value in the default shared preferences is trusted only when it was saved under the current
 * version code. Otherwise the installed APK is scanned for a META-INF entry named after the
 * channel key. That result is saved back with the version code, so an upgrade forces a fresh read.
 */
package com.app.wantoutiao.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号
 * 
 */
public class ChannelUtils {

	private static final String CHANNEL_KEY = "cztchannel";
	private static final String CHANNEL_VERSION_KEY = "cztchannel_version";
	/**
	 * Process-wide result. An empty value counts as not resolved yet, so lookups repeat until a
	 * non-empty channel is found.
	 */
	private static String cachedChannel;

    /**
     * 获得渠道号
     */
	public static String getChannel(Context context) {
		return getChannelOrDefault(context, ""); // 默认渠道
	}

    /**
     * 读取渠道号
     */
	public static String getChannelOrDefault(Context context,
			String defaultChannel) {
		// The default is returned only when neither source yields a channel, and it is never
		// cached. Callers with different defaults (empty here, "test" in UpgradeChecker) therefore
		// each get their own.
		String channel = defaultChannel;
		if (!TextUtils.isEmpty(cachedChannel)) {
			return cachedChannel;
		}

		cachedChannel = readChannelFromPrefs(context); // 从preference中读取
		if (!TextUtils.isEmpty(cachedChannel))
			return cachedChannel;

		cachedChannel = readChannelFromApk(context, CHANNEL_KEY); // 从apk中读取
		if (!TextUtils.isEmpty(cachedChannel)) {
			channel = cachedChannel;
			saveChannel(context, cachedChannel);
		}
		return channel;
	}

    /**
     * 从APK读取
     */
	private static String readChannelFromApk(Context context, String channelValue) {
		String channel = "";
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String key = "META-INF/" + channelValue;
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.startsWith(key)) {
					channel = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Only the first underscore is cut, so "META-INF/cztchannel_abc_2" yields "abc_2". No
		// match, or a name with nothing after the underscore, gives fewer than two parts and an
		// empty result.
		String[] split = channel.split("_");
		if (split != null && split.length >= 2) {
			return channel.substring(split[0].length() + 1);
		}
		return "";
	}

	/**
	 * 将渠道存在preference中
	 */
	private static void saveChannel(Context context, String channel) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(CHANNEL_KEY, channel);
		edit.putInt(CHANNEL_VERSION_KEY, getVersionCode(context));
		edit.commit();
	}

    /**
     * 读取渠道号
     */
	private static String readChannelFromPrefs(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A failed version lookup gives -1, and then the stored value is never used.
		int currentVersion = getVersionCode(context);
		if (currentVersion == -1)
			return "";
		int version = prefs.getInt(CHANNEL_VERSION_KEY, -1);
		if (version == -1)
			return "";
		if (currentVersion != version)
			return "";
		return prefs.getString(CHANNEL_KEY, "");
	}

	private static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}

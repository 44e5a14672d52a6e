package com.app.wantoutiao.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.config.ChannelItem;
import com.app.wantoutiao.bean.news.NewsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton over the news database (NewsDbHelper), opened with the application context. SQL
 * given by callers runs as it is; failures are printed and give an empty or false result.
 */
public class NewsDbManager {

	private static NewsDbManager instance;
	private final NewsDbHelper dbHelper;

	private NewsDbManager() {
		dbHelper = new NewsDbHelper(AppApplication.getInstance());
	}

	public static synchronized NewsDbManager getInstance() {
		if (instance == null) {
			instance = new NewsDbManager();
		}
		return instance;
	}

	public String getNewsChannelTable() {
		return NewsDbHelper.TABLE_CHANNEL;
	}

	public String getNewsSaveTable() {
		return NewsDbHelper.TABLE_NEWS_SAVE;
	}

	/**
	 * The first column of every row of the query, i.e. the ids for "select * from table".
	 */
	public synchronized List<String> queryIds(String sql) {
		List<String> ids = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.getWritableDatabase().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				ids.add(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ids;
	}

	public synchronized boolean hasRows(String sql) {
		Cursor cursor = null;
		try {
			cursor = dbHelper.getWritableDatabase().rawQuery(sql, null);
			return cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public synchronized void executeSql(String sql) {
		try {
			dbHelper.getWritableDatabase().execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows of table as column -> value (text); selection uses "?" for the values in args. limit
	 * is "count" or "offset,count", null for all.
	 */
	public synchronized List<Map<String, String>> queryRecords(String selection, String[] args, String orderBy, String table, String limit) {
		List<Map<String, String>> records = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = dbHelper.getWritableDatabase().query(table, null, selection, args, null, null, orderBy, limit);
			while (cursor.moveToNext()) {
				Map<String, String> record = new HashMap<>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					record.put(cursor.getColumnName(i), cursor.getString(i));
				}
				records.add(record);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return records;
	}

	public synchronized void clearTable(String table) {
		try {
			dbHelper.getWritableDatabase().delete(table, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the channel, replacing a stored row with the same id; true when it was written.
	 */
	public synchronized boolean insertChannel(ChannelItem item, String table) {
		ContentValues values = new ContentValues();
		values.put("id", item.getId());
		values.put("name", item.getName());
		values.put("orderid", item.getOrderId());
		values.put("selected", item.getSelected());
		values.put("type", item.getTypeid());
		return replace(table, values);
	}

	/**
	 * Stores the article with saveTime (ms), replacing a stored row with the same id. Thumbnails
	 * are joined with "~".
	 */
	public synchronized void insertNews(NewsEntity news, String table, String saveTime) {
		if (news == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("_id", news.getArticleId());
		values.put("articleAttr", news.getArticleAttr());
		values.put("articleMark", news.getArticleMark());
		values.put("articleTime", news.getArticleTime());
		values.put("articleTitle", news.getArticleTitle());
		values.put("articleType", news.getArticleType());
		values.put("categoryId", news.getCategoryId());
		values.put("commentNum", news.getCommentNum());
		values.put("picNum", news.getPicNum());
		values.put("uiType", news.getUiType());
		values.put("praiseNum", news.getPraiseNum());
		values.put("articleThumb", news.getArticleThumb() == null ? null : TextUtils.join("~", news.getArticleThumb()));
		values.put("saveTime", saveTime);
		replace(table, values);
	}

	/**
	 * Marks the article as praised (stored with whether it is a video) or removes the mark.
	 */
	public synchronized void savePraiseState(boolean praised, String articleId, boolean video) {
		if (praised) {
			ContentValues values = new ContentValues();
			values.put("_id", articleId);
			values.put("video", video ? 1 : 0);
			replace(NewsDbHelper.TABLE_NEWS_PRAISE, values);
		} else {
			try {
				dbHelper.getWritableDatabase().delete(NewsDbHelper.TABLE_NEWS_PRAISE, "_id = ?", new String[]{articleId});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean replace(String table, ContentValues values) {
		try {
			return dbHelper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}

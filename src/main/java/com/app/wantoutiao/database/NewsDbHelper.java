package com.app.wantoutiao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of the news tables: channels, video channels, collected news, read marks, praised and
 * reported comments, praised articles. Every table's first column is its id, which
 * NewsDbManager.queryIds reads.
 */
public class NewsDbHelper extends SQLiteOpenHelper {

	//新闻频道表
	public final static String TABLE_CHANNEL = "news_channel";
	//视频频道表
	public final static String TABLE_VIDEO_CHANNEL = "video_channel";
	//收藏表
	public final static String TABLE_NEWS_SAVE = "news_save";
	//已读表
	public final static String TABLE_NEWS_SEE = "news_see";
	//评论点赞表
	public final static String TABLE_COMMENT_ZAN = "comment_zan";
	//评论举报表
	public final static String TABLE_COMMENT_REPORT = "comment_report";
	//文章点赞表
	public final static String TABLE_NEWS_PRAISE = "news_praise";
	public final static String DB_NAME = "micai_news.db";
	public final static int DB_VERSION = 1;

	public NewsDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String channelColumns = "(id varchar(20) primary key,"
				+ "name varchar(20),"
				+ "orderid integer,"
				+ "selected integer,"
				+ "type varchar(20))";
		db.execSQL("create table if not exists " + TABLE_CHANNEL + channelColumns);
		db.execSQL("create table if not exists " + TABLE_VIDEO_CHANNEL + channelColumns);
		db.execSQL("create table if not exists " + TABLE_NEWS_SAVE + "("
				+ "_id varchar(40) primary key,"
				+ "articleAttr varchar(10),"
				+ "articleMark varchar(20),"
				+ "articleTime varchar(20),"
				+ "articleTitle varchar(100),"
				+ "articleType varchar(10),"
				+ "categoryId varchar(20),"
				+ "commentNum varchar(20),"
				+ "picNum varchar(20),"
				+ "uiType varchar(10),"
				+ "praiseNum varchar(20),"
				+ "articleThumb text,"
				+ "saveTime integer)");
		db.execSQL("create table if not exists " + TABLE_NEWS_SEE + "(_id varchar(40) primary key)");
		db.execSQL("create table if not exists " + TABLE_COMMENT_ZAN + "(_id varchar(40) primary key)");
		db.execSQL("create table if not exists " + TABLE_COMMENT_REPORT + "(_id varchar(40) primary key)");
		db.execSQL("create table if not exists " + TABLE_NEWS_PRAISE + "(_id varchar(40) primary key, video integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

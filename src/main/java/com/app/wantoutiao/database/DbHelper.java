/*
 * Creates and migrates the local SQLite file that holds a user's profile, task and reward
 * counters, and a collection blob, one table each. onCreate builds the current schema directly.
 * onUpgrade adds columns to files made at an older version, so a fresh install never runs the
 * ALTER statements. Readers fetch columns by position, so the column order in the CREATE
 * statements matters and new columns have to be appended rather than inserted.
 */
package com.app.wantoutiao.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
	/**
	 * Stored by both constructors; nothing in this class reads it.
	 */
	private Context context;
	
	//用户信息表
	public final static String TABLE_USER_INFOR = "user_infor";
	//用户任务表
	public final static String TABLE_USER_TASK = "user_task";
	//用户收藏表
	public final static String TABLE_USER_COLLECTION = "user_collection";
	/**
	 * SQLiteOpenHelper compares DB_VERSION with the version stored in the file. Raising it calls
	 * onUpgrade with the old number, so each bump needs a matching case there.
	 */
	public final static String DB_NAME = "micai_user.db";
	public final static int DB_VERSION = 3;
	
	/**
	 * Lets the caller pick the file name and version; the one-argument form below fixes them to
	 * DB_NAME and DB_VERSION.
	 */
	public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}
	
	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each table is created in its own try block, so a failure on one still lets the others be
		// created. The "if not exists" clause makes these statements harmless to run again.
		try {
			// Positions matter here: _id is column 0, uid is 1, and so on through alipay at 12.
			// These match the getString indices used when loading the user.
			String column_user_info = "create table if not exists "
					+ TABLE_USER_INFOR + "("
					+"_id integer primary key autoincrement,"
					+"uid varchar(40),"
					+"nickName varchar(20),"
					+"mobile varchar(20),"
					+"password varchar(20),"
					+"headPic varchar(20),"
					+"contribution varchar(20),"
					+"militaryTime varchar(20),"
					+"jiamiphone varchar(20),"
					+"openId varchar(20),"
					+"token varchar(20),"
					+"signature varchar(30),"
					+"alipay varchar(40)"
					+");";
			db.execSQL(column_user_info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Columns 0 (_id) through 28 (isBbonus) are read by index when the task is loaded, so
			// this order must be kept.
			String column_user_task = "create table if not exists "
					+ TABLE_USER_TASK + "("
					+"_id integer primary key autoincrement,"
					+"uid varchar(40),"
					+"level varchar(20),"
					+"militaryExploit varchar(20),"
					+"militarPay varchar(20),"
					+"mobileBind varchar(20),"
					+"dayPay varchar(20),"
					+"dayExploit varchar(20),"
					+"isLevelUp varchar(20),"
					+"rankName varchar(20),"
					+"nextRankName varchar(20),"
					+"rankIcon varchar(20),"
					+"nextRankIcon varchar(20),"
					+"militaryExploitDiff varchar(20),"
					+"firstLogin varchar(20),"
					+"inviteNum varchar(20),"
					+"wxAttion varchar(20),"
					+"signIn varchar(20),"
					+"commentNum varchar(20),"
					+"shareNum varchar(20),"
					+"militaryDiff varchar(20),"
					+"rewardWx varchar(10),"
					+"rewardMobile varchar(10),"
					+"rewardSignSeven varchar(10),"
					+"rewardSignThirty varchar(10),"
					+"rewardInviteTen varchar(10),"
					+"cash varchar(20),"
					+"gold varchar(20),"
					+"isBbonus varchar(10)"
					+");";
			db.execSQL(column_user_task);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The row is keyed by the user id string instead of an autoincrement, so each _uid has
			// at most one row and lookups query that column directly.
			String column_user_collection = "create table if not exists "
					+ TABLE_USER_COLLECTION + "("
					+"_uid varchar(40) primary key,"
					+"json varchar(20)"
					+")";
			db.execSQL(column_user_collection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 从版本1升级时依次执行后续版本的升级
		switch(oldVersion){
		case 1:
			addRewardColumns(db);
		case 2:
			addSignatureColumn(db);
			break;
			default:break;
		}
	}
	
	private void addSignatureColumn(SQLiteDatabase db) {
		try {
			// A non-exclusive transaction lets readers continue. If the ALTER throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back.
			db.beginTransactionNonExclusive();
			String sql;

			sql = "ALTER TABLE "+TABLE_USER_INFOR+" ADD COLUMN signature VARCHAR(30);";
			db.execSQL(sql);

			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	private void addRewardColumns(SQLiteDatabase db) {
		try {
			// All five columns are added in one transaction. If any ALTER fails, for example
			// because the column already exists, none of the five is kept.
			db.beginTransactionNonExclusive();
			String sql;
			
			sql = "ALTER TABLE "+TABLE_USER_TASK+" ADD COLUMN rewardWx VARCHAR(10);";
			db.execSQL(sql);
			
			sql = "ALTER TABLE "+TABLE_USER_TASK+" ADD COLUMN rewardMobile VARCHAR(10);";
			db.execSQL(sql);
			
			sql = "ALTER TABLE "+TABLE_USER_TASK+" ADD COLUMN rewardSignSeven VARCHAR(10);";
			db.execSQL(sql);
			
			sql = "ALTER TABLE "+TABLE_USER_TASK+" ADD COLUMN rewardSignThirty VARCHAR(10);";
			db.execSQL(sql);
			
			sql = "ALTER TABLE "+TABLE_USER_TASK+" ADD COLUMN rewardInviteTen VARCHAR(10);";
			db.execSQL(sql);
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	// 列不存在时返回true
	private boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
		boolean result = false;
		Cursor cursor = null;
		try {
			// LIMIT 0 returns no rows but still exposes the table's column names, which is all the
			// lookup below needs.
			cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0",null);
			int index = cursor.getColumnIndex(columnName);
			if (cursor != null && cursor.getColumnIndex(columnName) == -1) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}
}

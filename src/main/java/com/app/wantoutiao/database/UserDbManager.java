/*
 * Reads and writes the single-user rows of the tables DbHelper creates, and also keeps a short
 * list of opened ids in preferences. A lazily created singleton holds one DbHelper. For the
 * synchronized readers it also holds a shared database field: each call closes it, reopens it,
 * wraps its work in a transaction and closes it again. The first call that passes a Context
 * creates the helper; saveUserTask takes no Context and depends on an earlier call having done so.
 * Loading the user also loads the task. The save methods address row _id 1, and clearTable's
 * sequence reset keeps that row id in use.
 */
package com.app.wantoutiao.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.infor.UserTask;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.UserInforManager;

public class UserDbManager {
	
	/**
	 * Created on the first getInstance call; getInstance itself is not synchronized.
	 */
	private static UserDbManager instance;
	/**
	 * Used only by the synchronized methods; clearTable and the save methods work on a local
	 * variable instead.
	 */
	SQLiteDatabase database = null;
	private DbHelper dbHelper;
	private UserDbManager() {
		
	}
	public static UserDbManager getInstance() {
		if (instance == null) {
			instance = new UserDbManager();
		}
		return instance;
	}
	
	/**
	 * Runs one caller-supplied statement and returns true only if execSQL completes without
	 * throwing. An exception is printed and leaves the transaction unmarked, so endTransaction
	 * rolls it back.
	 */
	public synchronized boolean execSql(Context context, String sql) {
		boolean result = false;
		try {
			if (dbHelper == null) {
				dbHelper = new DbHelper(context);
			}
			
	        // Closing whatever connection a previous call left open, before reopening, keeps the
	        // shared field pointing at a single connection.
	        if (database != null && database.isOpen()) {
	        	database.close();
	        }
	        database = dbHelper.getReadableDatabase();
			database.beginTransaction();
			if (database.isOpen()) {
				database.execSQL(sql);
				result = true;
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The transaction is ended and the connection closed only while a transaction is
			// active. A failure before beginTransaction therefore leaves the database open until
			// the next call closes it.
			if (database != null && database.inTransaction()){
				try {
					database.endTransaction();
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
    }
	
	/**
	 * Returns true when the given table has a row whose _uid equals the current user's uid, so the
	 * table needs a _uid column, as the collection table has. Any exception gives false.
	 */
	public synchronized boolean isRecordExist(Context context, String table) {
        boolean result = false;
        Cursor cursor = null;
        try {
        	String sql;
        	if (dbHelper == null) {
				dbHelper = new DbHelper(context);
			}
	        if (database != null && database.isOpen()) {
	        	database.close();
	        }
			database = dbHelper.getReadableDatabase();
			database.beginTransaction();
			if (database.isOpen()) {
				sql = "select * from " + table + " where _uid = ?";
				cursor = database.rawQuery(sql, new String[] {
						UserInforManager.getInstance().getUserInfor().getUid() });
				// Only whether a first row exists matters; its contents are ignored.
				if (cursor.moveToNext()) {
					result = true;
				}
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (database != null) {
				try {
					database.endTransaction();
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;

    }
	
	/**
	 * Builds a UserInfor from the first row of the user table. Returns null when the table is
	 * empty or the read fails, and ignores any further rows.
	 */
	public synchronized UserInfor loadUserInfor(Context context) {
		UserInfor result = null;
		String sql;
		Cursor cursor = null;
		try {
			if (dbHelper == null) {
				dbHelper = new DbHelper(context);
			}
	        if (database != null && database.isOpen()) {
	        	database.close();
	        }
			database = dbHelper.getReadableDatabase();
			database.beginTransaction();
			if (database.isOpen()) {
				sql = "select * from " + DbHelper.TABLE_USER_INFOR;
				cursor = database.rawQuery(sql, null);
				if (cursor.moveToNext()) {
					result = new UserInfor();
					// Index 0 is _id, which is read and discarded. The indices that follow assume
					// the column order of the CREATE statement.
					cursor.getString(0);
					String uid = cursor.getString(1);
					String nickName = cursor.getString(2);
					String mobile = cursor.getString(3);
					String password = cursor.getString(4);
					String headPic = cursor.getString(5);
					String contribution = cursor.getString(6);
					String militaryTime = cursor.getString(7);
					String jiamiphone = cursor.getString(8);
					String openId = cursor.getString(9);
					String token = cursor.getString(10);
					String signature = cursor.getString(11);
					String alipay = cursor.getString(12);
					result.setUid(uid);
					result.setNickName(nickName);
					result.setMobile(mobile);
					result.setPassword(password);
					result.setHeadPic(headPic);
					result.setContribution(contribution);
					result.setMilitaryTime(militaryTime);
					result.setJiamiphone(jiamiphone);
					result.setOpenId(openId);
					result.setToken(token);
					result.setSignature(signature);
					result.setAlipay(alipay);
				}
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (database != null) {
				try {
					database.endTransaction();
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The task is loaded after the finally block because loadUserTask closes and replaces the
		// shared database field. Calling it earlier would close the connection this method was
		// still reading.
		if (result != null) {
			result.setTask(loadUserTask(context));
		}
		return result;

    }
	
	/**
	 * Returns the first task row as a UserTask, or null when the table is empty or the read fails.
	 */
	public synchronized UserTask loadUserTask(Context context) {
		UserTask userTask = null;
		String sql;
		Cursor cursor = null;
		try {
			if (dbHelper == null) {
				dbHelper = new DbHelper(context);
			}
	        if (database != null && database.isOpen()) {
	        	database.close();
	        }
			database = dbHelper.getReadableDatabase();
			database.beginTransaction();
			if (database.isOpen()) {
				sql = "select * from " + DbHelper.TABLE_USER_TASK;
				cursor = database.rawQuery(sql, null);
				if (cursor.moveToNext()) {
					cursor.getString(0);
					String uid = cursor.getString(1);
					String level = cursor.getString(2);
					String militaryExploit = cursor.getString(3);
					String militarPay = cursor.getString(4);
					String mobileBind = cursor.getString(5);
					String dayPay = cursor.getString(6);
					String dayExploit = cursor.getString(7);
					String isLevelUp = cursor.getString(8);
					String rankName = cursor.getString(9);
					String nextRankName = cursor.getString(10);
					String rankIcon = cursor.getString(11);
					String nextRankIcon = cursor.getString(12);
					String militaryExploitDiff = cursor.getString(13);
					String firstLogin = cursor.getString(14);
					String inviteNum = cursor.getString(15);
					String wxAttion = cursor.getString(16);
					String signIn = cursor.getString(17);
					String commentNum = cursor.getString(18);
					String shareNum = cursor.getString(19);
					String militaryDiff = cursor.getString(20);
					String rewardWx = cursor.getString(21);
					String rewardMobile = cursor.getString(22);
					String rewardSignSeven = cursor.getString(23);
					String rewardSignThirty = cursor.getString(24);
					String rewardInviteTen = cursor.getString(25);
					String cash = cursor.getString(26);
					String gold = cursor.getString(27);
					String isBbonus = cursor.getString(28);
					// The constructor's order differs from the column order: shareNum comes first
					// and uid is not passed. Arguments must be matched by name, not by index.
					userTask = new UserTask(shareNum,level, militaryExploit,
							militarPay, mobileBind, dayPay, dayExploit, isLevelUp,
							rankName, nextRankName, rankIcon, nextRankIcon,
							militaryExploitDiff, firstLogin, inviteNum, wxAttion,
							signIn, commentNum, militaryDiff,rewardWx,rewardMobile,rewardSignSeven,rewardSignThirty,rewardInviteTen,cash,gold, isBbonus
							);
				}
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (database != null) {
				try {
					database.endTransaction();
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return userTask;

    }
	
	/**
	 * Empties a table and resets its autoincrement counter, so the next insert gets _id 1, the row
	 * the save methods update. This method is not synchronized and opens its own connection.
	 */
	public void clearTable(String tableName ,Context context){
		if (dbHelper == null) {
			dbHelper = new DbHelper(context);
		}
		SQLiteDatabase database = null;
		try {
			String deleteSQL = "DELETE FROM "+tableName+";";
			database = dbHelper.getWritableDatabase();
            if(database.isOpen())
            {
            	database.execSQL(deleteSQL);
            	// sqlite_sequence has rows only for tables with an autoincrement key, so for the
            	// collection table this update matches nothing.
            	String sql1 = "UPDATE sqlite_sequence SET seq = 0 WHERE name=?;";
            	if (database.isOpen()) {
					database.execSQL(sql1, new Object[] { tableName });
				}
            }
            
        } 
		catch(SQLException sqlEXP)
        {
			sqlEXP.printStackTrace();
        }
		catch(Exception exp)
        {
			exp.printStackTrace();
        }
		finally
        {
            if(database!=null)
            {
            	try{
            		database.close();
            	} 
            	catch(Exception e){
            		e.printStackTrace();
            	}
            }
        }
	}
	
	/**
	 * When newUser is true a row is inserted; when false the row with _id 1 is updated. Returns
	 * true when the insert yields a row id other than -1, or when the update changes exactly one
	 * row.
	 */
	public boolean saveUserInfor(Context context, UserInfor userInfor, boolean newUser) {
		boolean result = false;
		SQLiteDatabase database = null;
		if (dbHelper == null) {
			dbHelper = new DbHelper(context);
		}
		try {
			database = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("uid", userInfor.getUid());
			values.put("nickName", userInfor.getNickName());
			values.put("mobile", userInfor.getMobile());
			values.put("password", userInfor.getPassword());
			values.put("headPic", userInfor.getHeadPic());
			values.put("contribution", userInfor.getContribution());
			values.put("militaryTime", userInfor.getMilitaryTime());
			values.put("jiamiphone", userInfor.getJiamiphone());
			values.put("openId", userInfor.getOpenId());
			values.put("token", userInfor.getToken());
			values.put("signature", userInfor.getSignature());
			values.put("alipay", userInfor.getAlipay());
			long record = 0;
			if (newUser) {
				record = database.insert(DbHelper.TABLE_USER_INFOR, null, values);
				if (record == -1) {
					result = false;
				} else {
					result = true;
				}
			} else {
				// If no row has _id 1, update returns 0 and the method reports false instead of
				// inserting.
				record = database.update(DbHelper.TABLE_USER_INFOR, values,"_id=?", new String[] { String.valueOf(1) });
				if (record != 1) {
					result = false;
				} else {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null)
				database.close();
		}

		return result;
	}
	
	/**
	 * When no current user is set, nothing is written and false is returned. The uid stored comes
	 * from the current user, not from userTask. dbHelper must already exist; if it does not, the
	 * exception is caught and false is returned.
	 */
	public boolean saveUserTask(UserTask userTask, boolean newUser) {
		boolean result = false;
		SQLiteDatabase database = null;
		if (UserInforManager.getInstance().getUserInfor() != null) {
			try {
				database = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
				values.put("level", userTask.getLevel());
				values.put("militaryExploit", userTask.getMilitaryExploit());
				values.put("militarPay", userTask.getMilitarPay());
				values.put("mobileBind", userTask.getMobileBind());
				values.put("dayPay", userTask.getDayPay());
				values.put("dayExploit", userTask.getDayExploit());
				values.put("isLevelUp", userTask.getIsLevelUp());
				values.put("rankName", userTask.getRankName());
				values.put("nextRankName", userTask.getNextRankName());
				values.put("rankIcon", userTask.getRankIcon());
				values.put("nextRankIcon", userTask.getNextRankIcon());
				values.put("militaryExploitDiff", userTask.getMilitaryExploitDiff());
				values.put("firstLogin", userTask.getFirstLogin());
				values.put("inviteNum", userTask.getInviteNum());
				values.put("wxAttion", userTask.getWxAttion());
				values.put("signIn", userTask.getSignIn());
				values.put("commentNum", userTask.getCommentNum());
				values.put("shareNum", userTask.getShareNum());
				values.put("militaryDiff", userTask.getMilitaryDiff());
				values.put("rewardWx", userTask.getRewardWx());
				values.put("rewardMobile", userTask.getRewardMobile());
				values.put("rewardSignSeven", userTask.getRewardSignSeven());
				values.put("rewardSignThirty", userTask.getRewardSignThirty());
				values.put("rewardInviteTen", userTask.getRewardInviteTen());
				values.put("cash", userTask.getCash());
				values.put("gold", userTask.getGold());
				values.put("isBbonus", userTask.getIsBbonus());
				long record = 0;
				if (newUser) {
					record = database.insert(DbHelper.TABLE_USER_TASK, null, values);
					if (record == -1) {
						result = false;
					} else {
						result = true;
					}
				} else {
					record = database.update(DbHelper.TABLE_USER_TASK, values,"_id=?", new String[] { String.valueOf(1) });
					if (record != 1) {
						result = false;
					} else {
						result = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database != null)
					database.close();
			}
		}
		return result;
	}
	
	
	
	/**
	 * 记录已打开的id，保存的列表只保留最近的记录
	 * 
	 * @param id
	 * @return true表示该id已打开过，否则false
	 */
	public static boolean addSearchRecord(String id) {
		boolean isExist = false;
		StringBuilder sb = new StringBuilder();
		String url = PreferenceHelper.getInstance().getString(
				PrefKeys.newsPushed, "");

		// When nothing is stored yet, the id is saved on its own and false is returned.
		if (TextUtils.isEmpty(url)) {
			sb.append(id);
			PreferenceHelper.getInstance().putString(PrefKeys.newsPushed,
					sb.toString());
		} else {
			// Ids are stored joined by underscores, so an id that contains '_' would be split into
			// separate entries.
			String[] array = url.split("_");
			if (array == null) {
				if (url.equals(id)) {
					isExist = true;
				} else {
					sb.append(url).append("_").append(id);
					PreferenceHelper.getInstance().putString(PrefKeys.newsPushed,
							sb.toString());
				}
			} else {
				// Only ids from position index onward are written back. For example, 11 stored ids
				// give index 1, which drops the oldest, and appending the new id leaves 11 again.
				// With 10 or fewer stored ids nothing is dropped.
				int MAX_RECORD = 10;// 记录列表的长度
				int index = 0;
				if (array.length - MAX_RECORD >= 0)
					index = array.length - MAX_RECORD;
				else
					index = 0;

				for (int i = 0; i < array.length; i++) {
					// Empty pieces, such as those from a leading or doubled underscore, are
					// skipped.
					if (TextUtils.isEmpty(array[i]))
						continue;
					// The existence check covers every stored id, including those about to be
					// dropped.
					if (!isExist && array[i].equals(id))
						isExist = true;
					if (i < index)
						continue;
					sb.append(array[i]).append("_");
				}
				// An id already present is neither appended again nor moved to the end, and the
				// preferences are left unchanged.
				if (!isExist) {
					sb.append(id);
					PreferenceHelper.getInstance().putString(PrefKeys.newsPushed,
							sb.toString());
				}
			}
		}
		return isExist;

	}
	

}

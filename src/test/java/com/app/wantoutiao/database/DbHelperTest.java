package com.app.wantoutiao.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user tables that login, profile and task jobs keep their data in. */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    private static List<String> columns(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
            return Arrays.asList(c.getColumnNames());
        }
    }

    @Test
    public void freshInstallHasEveryColumn() {
        SQLiteDatabase db = new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertTrue(columns(db, DbHelper.TABLE_USER_INFOR).containsAll(Arrays.asList("uid", "token", "signature", "alipay")));
        assertTrue(columns(db, DbHelper.TABLE_USER_TASK).containsAll(Arrays.asList("gold", "cash", "rewardWx", "rewardInviteTen")));
    }

    /** Version 1 falls through to the version 2 step: reward columns, then the signature column. */
    @Test
    public void upgradeFromVersionOneAddsRewardAndSignatureColumns() {
        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication(), "old.db", null, 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("DROP TABLE " + DbHelper.TABLE_USER_INFOR);
        db.execSQL("DROP TABLE " + DbHelper.TABLE_USER_TASK);
        db.execSQL("CREATE TABLE " + DbHelper.TABLE_USER_INFOR + "(_id integer primary key, uid varchar(40))");
        db.execSQL("CREATE TABLE " + DbHelper.TABLE_USER_TASK + "(_id integer primary key, uid varchar(40))");
        helper.onUpgrade(db, 1, DbHelper.DB_VERSION);
        assertTrue(columns(db, DbHelper.TABLE_USER_TASK).containsAll(Arrays.asList("rewardWx", "rewardMobile", "rewardInviteTen")));
        assertTrue(columns(db, DbHelper.TABLE_USER_INFOR).contains("signature"));
        helper.onUpgrade(db, 3, DbHelper.DB_VERSION);
        assertEquals(3, columns(db, DbHelper.TABLE_USER_INFOR).size());
    }
}

/*
 * Wraps one private SharedPreferences file named config_file behind a lazily created singleton.
 * Each getter and putter opens the file first if the static preferences field is still null, so
 * any method can be called first. Writes go through an editor and apply(), which updates memory at
 * once and writes to disk in the background.
 */
package com.app.wantoutiao.manager;

import android.app.Activity;
import android.content.SharedPreferences;

import com.app.wantoutiao.app.AppApplication;

/**
 * 描述: SharedPreference 辅助类
 */

public class PreferenceHelper {

    /**
     * An instance field, but it is only used to open the static preferences field, so the file
     * name is fixed for the process.
     */
    private String fileName = "config_file";

    private static PreferenceHelper instance;

    /**
     * Static, so the file is opened once and reused by every call.
     */
    private static SharedPreferences preferences;

    private PreferenceHelper(){

    }

    public static PreferenceHelper getInstance(){
        if(instance == null){
            instance = new PreferenceHelper();
        }
        return instance;
    }


    /**
     * Gives callers the same object the helper uses, so edits made through it are seen by the
     * getters here.
     */
    public SharedPreferences getPreferences(){
        if(preferences == null){
            preferences = AppApplication.getInstance().getSharedPreferences(fileName,Activity.MODE_PRIVATE);
        }
        return preferences;
    }

    public void putString(String key,String value){
        if(preferences == null){
            preferences = AppApplication.getInstance().getSharedPreferences(fileName,Activity.MODE_PRIVATE);
        }

        // If preferences is still null, the write is skipped without notice.
        if(null != preferences){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key,value);
            // apply() returns before the disk write finishes, yet a following get on the same
            // object already sees the new value.
            editor.apply();
        }
    }

    public void putBoolean(String key,boolean value){
        if(preferences == null){
            preferences = AppApplication.getInstance().getSharedPreferences(fileName,Activity.MODE_PRIVATE);
        }
        if(null != preferences){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key,value);
            editor.apply();
        }
    }

    public void putInt(String key,int value){
        if(preferences == null){
            preferences = AppApplication.getInstance().getSharedPreferences(fileName,Activity.MODE_PRIVATE);
        }
        if(null != preferences){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key,value);
            editor.apply();
        }
    }

    public String getString(String key,String defaultVaule){
        if(preferences == null){
            preferences = AppApplication.getInstance().getSharedPreferences(fileName,Activity.MODE_PRIVATE);
        }
        if(null != preferences){
            return preferences.getString(key,""+defaultVaule);
        }
        // Reached only when the preferences object could not be opened.
        return defaultVaule;
    }

    public boolean getBoolean(String key,boolean defaultVaule){
        if(preferences == null){
            preferences = AppApplication.getInstance().getSharedPreferences(fileName,Activity.MODE_PRIVATE);
        }
        if(null != preferences){
            return preferences.getBoolean(key,defaultVaule);
        }
        return defaultVaule;
    }
    public int getInt(String key,int defaultVaule){
        if(preferences == null){
            preferences = AppApplication.getInstance().getSharedPreferences(fileName,Activity.MODE_PRIVATE);
        }
        if(null != preferences){
            return preferences.getInt(key,defaultVaule);
        }
        return defaultVaule;
    }

    public long getLong(String key,long defaultVaule){
        if(preferences == null){
            preferences = AppApplication.getInstance().getSharedPreferences(fileName,Activity.MODE_PRIVATE);
        }
        if(null != preferences){
            // A key stored as another type, such as an int written by putInt, makes getLong throw
            // ClassCastException. The exception is printed and the default is returned. The other
            // getters do not catch this.
            try {
                return preferences.getLong(key,defaultVaule);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return defaultVaule;
    }

    public void putLong(String key,long value){
        if(preferences == null){
            preferences = AppApplication.getInstance().getSharedPreferences(fileName,Activity.MODE_PRIVATE);
        }
        if(null != preferences){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key,value);
            editor.apply();
        }
    }

    /**
     * Removing an absent key has no effect. Like the writes, the change reaches disk
     * asynchronously through apply().
     */
    public void remove(String key){
        if(preferences == null){
            preferences = AppApplication.getInstance().getSharedPreferences(fileName,Activity.MODE_PRIVATE);
        }
        if(null != preferences){
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            editor.apply();
        }
    }
}

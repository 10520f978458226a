/*
 * Keeps one private SharedPreferences file behind a lazily created singleton, with the static key
 * names that callers use, such as the user id and session id that InstaServe reads for its cookie.
 */
package com.brabetra.instagallery.util;

import android.content.Context;
import android.content.SharedPreferences;

public class StroreVal {

    private SharedPreferences mPref;
    Context mContext;
    // Share Preferences
    String myPref ="Social";
    private static StroreVal mIns;
    public static String mCoks="Coks";
    public static String mToken="csrf";
    public static String uID="user_id";
    public static String sID="session_id";
    public static String mIsInsIn="IsInsIn";


    // constructor
    public StroreVal(Context context) {
        this.mContext = context;
        mPref = mContext.getSharedPreferences(myPref, Context.MODE_PRIVATE);
    }

    /**
     * The context given on the first call creates the instance; contexts passed on later calls are
     * ignored.
     */
    public static StroreVal getPref(Context context){
        if(mIns==null){
            mIns=new StroreVal(context);
        }
        return mIns;
    }

    public void putString(String key, String value)
    {
        // apply updates the in-memory values at once and writes them to disk in the background.
        mPref.edit().putString(key, value).apply();
    }
    public void putBoolean(String key, Boolean value)
    {
        mPref.edit().putBoolean(key, value).apply();
    }
    public String getString(String key)
    {
        // A missing key reads as ""; in getBoolean a missing key reads as false.
        return mPref.getString(key, "") ;
    }
    public  Boolean getBoolean(String key)
    {
        return mPref.getBoolean(key, false) ;
    }
}

/*
 * Keeps user state and app settings in one SharedPreferences file through a single shared
 * instance. Each setter writes one key with commit, which writes to disk before returning. Each
 * getter reads the same key with a default: true for every boolean flag and an empty string for
 * text. Setters and getters pair only by matching key strings, so changing a key on one side makes
 * the other fall back to its default.
 */
package com.book.search.goodsearchbook.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AppPreferences {
    private static AppPreferences instance;
    private SharedPreferences prefs;
    private AppPreferences(Context context){
        // MODE_PRIVATE limits the file to this app. MODE_MULTI_PROCESS asks the platform to
        // recheck the file for changes from other processes of the app when it is opened.
        prefs = context.getSharedPreferences("goodsearchbookconf",Context.MODE_MULTI_PROCESS|Context.MODE_PRIVATE);
    }

    /**
     * Only the first call creates the instance, so the context passed then is the one kept.
     * Context arguments in later calls are ignored.
     */
    public static AppPreferences getInstance(Context context){
        if(instance == null){
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public void setUserInfo(String userinfo){
        prefs.edit().putString("userinfo",userinfo).commit();
    }

    public String getUserInfo(){
        // Returns an empty string when no user info has been stored.
        return prefs.getString("userinfo","");
    }

    public void setShowAnimation(boolean isShow){
        prefs.edit().putBoolean("isshowtexiao",isShow).commit();
    }



    public void setRegId(String regId){
        prefs.edit().putString("regId",regId).commit();
    }

    public void setNotifyMsg(boolean isNotifyMsg){
        prefs.edit().putBoolean("isnotifymsg",isNotifyMsg).commit();
    }

    public boolean isShowAnimation(){
        // Defaults to true, so animation counts as on until setShowAnimation(false) has been
        // saved.
        return prefs.getBoolean("isshowtexiao",true);
    }



    public void setBookRead(String encodedBook){
        prefs.edit().putString("bookread",encodedBook).commit();
    }

    public void setNotifyNewBook(boolean isnotifynewbook){
        prefs.edit().putBoolean("isNotiFyNewBook",isnotifynewbook).commit();
    }


    public boolean isNotifyMsg(){
        return prefs.getBoolean("isnotifymsg",true);
    }

    public void setNotifyBookShelf(boolean isnotifybookshelf){
        prefs.edit().putBoolean("isNotiFyBookShelf",isnotifybookshelf).commit();
    }

    public boolean isNotifyNewBook(){
        return  prefs.getBoolean("isNotiFyNewBook",true);
    }

    public void setNotifyFreeBook(boolean isnotifyfreebook){
        prefs.edit().putBoolean("isNotiFyFreeBook",isnotifyfreebook).commit();
    }

    public boolean isNotifyBookShelf(){
        return prefs.getBoolean("isNotiFyBookShelf",true);
    }

    public void setAutoCharge(boolean isAutoCharge){
        prefs.edit().putBoolean("isAutoCharge",isAutoCharge).commit();
    }

    public boolean isNotifyFreeBook(){
        return prefs.getBoolean("isNotiFyFreeBook",true);
    }

    public void setFirstOpen(boolean isfirstopen){
        prefs.edit().putBoolean("isfirstopen",isfirstopen).commit();

    }

    public boolean isAutoCharge(){
        return prefs.getBoolean("isAutoCharge",true);
    }

    /**
     * True only when a non-empty regId is stored. Storing an empty string reads back as if none
     * were set.
     */
    public boolean hasRegId(){
        return !TextUtils.isEmpty(prefs.getString("regId",""));
    }

    public boolean isFirstOpen(){
        // Reports true until setFirstOpen(false) has been committed.
        return prefs.getBoolean("isfirstopen",true);
    }

    public String getBookRead(){
        return prefs.getString("bookread","");
    }

}

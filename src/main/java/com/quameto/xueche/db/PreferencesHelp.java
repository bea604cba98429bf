/*
 * Reads and writes small settings and practice progress through Android SharedPreferences, split
 * over two private files: user_info for the chosen car type, subject, city id and title, and
 * shared_chapter for progress indices and per-version flags. Every method is static, opens the
 * file from the given Context on each call and writes with commit(), which blocks until the value
 * is saved. Progress keys join the subject code, the car code and an id or title with an
 * ampersand, so a store call and a get call must receive the same arguments to reach the same key.
 */
package com.quameto.xueche.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.quameto.xueche.utils.AppInfo;

public class PreferencesHelp {

    /**
     * Overwrites any earlier title under the TITLE key in user_info.
     */
    public static void storeTitle(Context context, String title) {
        SharedPreferences sp = context.getSharedPreferences(Field.USER_INFO, Context.MODE_PRIVATE);
        sp.edit().putString(Field.TITLE, title).commit();
    }
    
    /**
     * Types above CAR_TYPE_E (3), that is the codes 4 to 7, are ignored and nothing is written.
     * Otherwise two separate commits run, first the type and then CAR_TYPE_SELECTED as true;
     * nothing in this class clears that flag.
     */
    public static void storeCarType(Context context, int type) {
        
        if(type <= Field.CAR_TYPE_E){
            SharedPreferences sp = context.getSharedPreferences(Field.USER_INFO, Context.MODE_PRIVATE);
            sp.edit().putInt(Field.CAR_TYPE, type).commit();
            sp.edit().putBoolean(Field.CAR_TYPE_SELECTED, true).commit();
        }
    }

    /**
     * 保存每个章节的序号 e.g. 1条30题 显示到第10题
     * 
     * @param context
     * @param carType
     * @param kemuType
     * @param chapterId
     * @param index
     */
    public static void storeChapter(Context context, int carType, int kemuType, int chapterId, int index) {
        // The key joins subject, car and chapter, so subject 1, car 0 and chapter 5 give 1&0&5.
        // The subject comes first in the key even though carType is the first parameter.
        SharedPreferences sp = context.getSharedPreferences(Field.SHARED_CHAPTER, Context.MODE_PRIVATE);
        sp.edit().putInt(kemuType + "&" + carType + "&" + chapterId, index).commit();
    }

    /**
     * 获取每个章节的序号
     * 
     * @param context
     * @param carType
     * @param kemuType
     * @param chapterId
     * @return
     */
    public static int getChapterIndex(Context context, int carType, int kemuType, int chapterId) {
        // Returns 0 when that chapter has no stored index.
        SharedPreferences sp = context.getSharedPreferences(Field.SHARED_CHAPTER, Context.MODE_PRIVATE);
        return sp.getInt(kemuType + "&" + carType + "&" + chapterId, 0);
    }

    /**
     * The specialindex& prefix plus the title keeps these keys apart from the numeric chapter
     * keys, for example specialindex&1&0 followed by the title; returns 0 when absent.
     */
    public static int getSpecialIndex(Context context, int carType, int kemuType, String specail_title) {
        SharedPreferences sp = context.getSharedPreferences(Field.SHARED_CHAPTER, Context.MODE_PRIVATE);
        return sp.getInt("specialindex&" + kemuType + "&" + carType + "&" + specail_title, 0);
    }

    /**
     * Writes the key that getSpecialIndex reads, so the title must match exactly.
     */
    public static void storeSpecialIndex(Context context, int carType, int kemuType, String specail_title, int index) {
        SharedPreferences sp = context.getSharedPreferences(Field.SHARED_CHAPTER, Context.MODE_PRIVATE);
        sp.edit().putInt("specialindex&" + kemuType + "&" + carType + "&" + specail_title, index).commit();
    }

    /**
     * Two-part key: subject 4 and car 1 give 4&1, which can never equal a three-part chapter key.
     */
    public static void storeOrderIndex(Context context, int carType, int kemuType, int index) {
        SharedPreferences sp = context.getSharedPreferences(Field.SHARED_CHAPTER, Context.MODE_PRIVATE);
        sp.edit().putInt(kemuType + "&" + carType, index).commit();
    }

    /**
     * Returns 0 when no order index is stored.
     */
    public static int getOrderIndex(Context context, int carType, int kemuType) {
        SharedPreferences sp = context.getSharedPreferences(Field.SHARED_CHAPTER, Context.MODE_PRIVATE);
        return sp.getInt(kemuType + "&" + carType, 0);
    }

    public static void storeRandomIndex(Context context, int carType, int kemuType, int index) {
        SharedPreferences sp = context.getSharedPreferences(Field.SHARED_CHAPTER, Context.MODE_PRIVATE);
        // The "randomindex&" prefix keeps this apart from the order index of the same subject and car.
        sp.edit().putInt("randomindex&" + kemuType + "&" + carType, index).commit();
    }

    /**
     * Reads the key that storeRandomIndex writes, and returns 0 when it is absent.
     */
    public static int getRandomIndex(Context context, int carType, int kemuType) {
        SharedPreferences sp = context.getSharedPreferences(Field.SHARED_CHAPTER, Context.MODE_PRIVATE);
        return sp.getInt("randomindex&" + kemuType + "&" + carType, 0);
    }

    /**
     * The key is DISCUSS_CLOSE with AppInfo.getVersionCode appended, so a different version code
     * reads a fresh key and yields false until saveDiscussClose runs.
     */
    public static boolean isDiscussClose(Context context ){
        SharedPreferences sp = context.getSharedPreferences(Field.SHARED_CHAPTER, Context.MODE_PRIVATE);
        return sp.getBoolean(Field.DISCUSS_CLOSE +AppInfo.getVersionCode(context) , false);
    }
    
    
    /**
     * Only ever writes true; nothing in this class clears the flag.
     */
    public static void  saveDiscussClose(Context context){
        SharedPreferences sp = context.getSharedPreferences(Field.SHARED_CHAPTER, Context.MODE_PRIVATE);
        sp.edit().putBoolean(Field.DISCUSS_CLOSE +AppInfo.getVersionCode(context) , true).commit();
    }

    /**
     * Reads the current count, then writes the count plus one under the same version-suffixed key,
     * so the first call stores 1.
     */
    public static void  saveOpenCount(Context context){
        SharedPreferences sp = context.getSharedPreferences(Field.SHARED_CHAPTER, Context.MODE_PRIVATE);
        sp.edit().putInt(Field.APP_OPEN_COUNT+AppInfo.getVersionCode(context), getOpenCount(context)+1).commit();
    }
    /**
     * Returns 0 before any saveOpenCount call for the current version code.
     */
    public static int getOpenCount(Context context){
        SharedPreferences sp = context.getSharedPreferences(Field.SHARED_CHAPTER, Context.MODE_PRIVATE);
        return sp.getInt(Field.APP_OPEN_COUNT+AppInfo.getVersionCode(context),0);
    }
    /**
     * Reads from user_info, where storeCarType writes only values no higher than 3.
     */
    public static int getCarType(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(Field.USER_INFO, Context.MODE_PRIVATE);
        // CAR_TYPE_C is used when no type was chosen.
        return  sp.getInt(Field.CAR_TYPE, Field.CAR_TYPE_C);
       
    }
    /**
     * Reads CITY_ID from user_info and returns an empty string when it is absent; no method here
     * writes that key.
     */
    public static String getCityId(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(Field.USER_INFO, Context.MODE_PRIVATE);
        return  sp.getString(Field.CITY_ID, "");
       
    }
    
    /**
     * Falls back to KEMU_ONE (1) when unset; this class has no method that writes KEMU_TYPE.
     */
    public static int getKemuType(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(Field.USER_INFO, Context.MODE_PRIVATE);
        return  sp.getInt(Field.KEMU_TYPE, Field.KEMU_ONE);
       
    }
}

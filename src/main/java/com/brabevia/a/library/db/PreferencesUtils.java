/*
 * Keeps the signed-in user's profile and a few app flags in the private preference file
 * ya_user_prefs. Writers take a context, but getters use the application context stored by init,
 * so init must run before the first read, as YAApplication.onCreate does. saveInfo stores a whole
 * UserInfo, including from UserDbController.update, and clear wipes everything but the installed
 * flag. Missing strings read as "" and missing numbers as 0.
 */
package com.brabevia.a.library.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.brabevia.a.library.ui.ent.UserInfo;

public class PreferencesUtils {

    private static final String NAME = "ya_user_prefs";
    private static final String INSTALLED = "installed";
    /**
     * The key text differs from the constant name; stored values are found by the key text, so it
     * must not change.
     */
    private static final String CHANGED_USER_PHONE = "get_user_block_phone";
    /**
     * Holds the application context, so keeping it static does not hold an activity.
     */
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String str(String key) {
        // A missing key reads as "", never null, so callers can test it without a null check.
        return sp(mContext).getString(key, "");
    }

    public static void saveInfo(Context context, UserInfo info) {
        // isblack and isFeatured are not saved here, and desc goes under key "desc" rather than
        // the database column name desc_txt. apply updates the in-memory values at once and writes
        // to disk in the background.
        sp(context).edit()
                .putString("phone", info.getPhone())
                .putString("password", info.getPassword())
                .putString("nickname", info.getNickname())
                .putString("desc", info.getDesc())
                .putInt("sex", info.getSex())
                .putString("tag", info.getTag())
                .putString("city", info.getCity())
                .putString("state", info.getState())
                .putString("country", info.getCountry())
                .putInt("age", info.getAge())
                .putString("headimg", info.getHeadimg())
                .putString("photoslist", info.getPhotoslist())
                .putString("blockUserPhone", info.getBlockUserPhone())
                .putString("likeDynamic", info.getLikeDynamic())
                .putString("likeUser", info.getLikeUser())
                .putString("commentUserDynamic", info.getCommentUserDynamic())
                .putString("focusOnUser", info.getFocusOnUser())
                .putString("fanUser", info.getFanUser())
                .putString("postUser", info.getPostUser())
                .apply();
    }

    public static void clear(Context context) {
        // The flag is read first and written back in the same edit, so clear keeps it; once set,
        // isFirstTimeInstallation stays false after a clear.
        boolean installed = sp(context).getBoolean(INSTALLED, false);
        sp(context).edit().clear().putBoolean(INSTALLED, installed).apply();
    }

    public static boolean isFirstTimeInstallation() {
        // True until setInstalled has run once, since a missing flag reads as false.
        return !sp(mContext).getBoolean(INSTALLED, false);
    }

    public static void setInstalled(Context context) {
        sp(context).edit().putBoolean(INSTALLED, true).apply();
    }

    public static void setChangedUserPhone(Context context, String phone) {
        sp(context).edit().putString(CHANGED_USER_PHONE, phone).apply();
    }

    public static String getChangedUserPhone() {
        return str(CHANGED_USER_PHONE);
    }

    public static void clearChangedUserPhone(Context context) {
        sp(context).edit().remove(CHANGED_USER_PHONE).apply();
    }

    public static String getPhone() {
        return str("phone");
    }

    public static String getPassword() {
        return str("password");
    }

    public static String getNickname() {
        return str("nickname");
    }

    public static String getDesc() {
        return str("desc");
    }

    public static int getSex() {
        return sp(mContext).getInt("sex", 0);
    }

    public static String getTag() {
        return str("tag");
    }

    public static String getCity() {
        return str("city");
    }

    public static String getState() {
        return str("state");
    }

    public static String getCountry() {
        return str("country");
    }

    public static int getAge() {
        return sp(mContext).getInt("age", 0);
    }

    public static String getHead() {
        return str("headimg");
    }

    public static String getPhotoslist() {
        return str("photoslist");
    }

    public static String getBlockUserPhone() {
        return str("blockUserPhone");
    }

    public static String getLikeDynamic() {
        return str("likeDynamic");
    }

    public static String getLikeUser() {
        return str("likeUser");
    }

    public static String getCommentUserDynamic() {
        return str("commentUserDynamic");
    }

    public static String getFocusOnUser() {
        return str("focusOnUser");
    }

    public static String getFanUser() {
        return str("fanUser");
    }

    public static String getPostUser() {
        return str("postUser");
    }
}

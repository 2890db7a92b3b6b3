/*
 * Owns the SQLite file ya_library.db at schema version 1 and creates its five tables on first
 * open. The controllers get their database from db, which keeps one helper per application context
 * and returns its writable database, and they map cursor rows with the s, i and l readers. The two
 * message tables share one column list, so the same read and write code serves both. list turns
 * the comma-joined phone and id strings kept in preferences into a list for membership tests.
 */
package com.brabevia.a.library.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * phone is the primary key, so a second user with the same phone makes SQLiteDatabase.insert
     * fail and return -1 instead of adding a row.
     */
    private static final String USER_COLS = "phone TEXT PRIMARY KEY, password TEXT, nickname TEXT, desc_txt TEXT,"
            + " sex INTEGER, tag TEXT, city TEXT, state TEXT, country TEXT, age INTEGER, headimg TEXT, photoslist TEXT,"
            + " isblack INTEGER, isFeatured INTEGER, blockUserPhone TEXT, likeDynamic TEXT, likeUser TEXT,"
            + " commentUserDynamic TEXT, focusOnUser TEXT, fanUser TEXT, postUser TEXT";
    private static final String DYNAMIC_COLS = "autoincrementID INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER,"
            + " headimg TEXT, nickname TEXT, tag TEXT, time INTEGER, desc_txt TEXT, photos TEXT, readNum INTEGER,"
            + " commentNum INTEGER, likeNum INTEGER, isCommentUser TEXT, isLikeUser TEXT, commentTxt TEXT, phone TEXT,"
            + " sex INTEGER, city TEXT, state TEXT, country TEXT, age INTEGER, isblack INTEGER";
    private static final String COMMENT_COLS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, dynamicID INTEGER,"
            + " phone TEXT, nickname TEXT, sex INTEGER, age INTEGER, desc_txt TEXT, headimg TEXT";
    private static final String MSG_COLS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, isMe INTEGER,"
            + " add_time INTEGER, to_user_phone TEXT, to_user_head TEXT, to_user_nickname TEXT, msg TEXT,"
            + " phone TEXT, head TEXT, nickname TEXT";

    static final String T_USER = "user_info";
    static final String T_DYNAMIC = "dynamic_info";
    static final String T_COMMENT = "comment_info";
    static final String T_MSG_LIST = "msg_list";
    static final String T_SEND_MSG = "send_msg";

    private static DbHelper instance;
    private final Context app;

    private DbHelper(Context app) {
        // onCreate runs only when the database file is first created, since the version stays 1.
        super(app, "ya_library.db", null, 1);
        this.app = app;
    }

    static synchronized SQLiteDatabase db(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new DbHelper(app);
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + T_USER + " (" + USER_COLS + ")");
        db.execSQL("CREATE TABLE " + T_DYNAMIC + " (" + DYNAMIC_COLS + ")");
        db.execSQL("CREATE TABLE " + T_COMMENT + " (" + COMMENT_COLS + ")");
        db.execSQL("CREATE TABLE " + T_MSG_LIST + " (" + MSG_COLS + ")");
        db.execSQL("CREATE TABLE " + T_SEND_MSG + " (" + MSG_COLS + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static String s(Cursor c, String col) {
        // getColumnIndexOrThrow throws if the column is missing from the query, so a misspelt
        // column name fails at once rather than reading index -1.
        return c.getString(c.getColumnIndexOrThrow(col));
    }

    static int i(Cursor c, String col) {
        return c.getInt(c.getColumnIndexOrThrow(col));
    }

    static long l(Cursor c, String col) {
        return c.getLong(c.getColumnIndexOrThrow(col));
    }

    /** Entries of a comma-terminated list such as "111,222,". */
    static List<String> list(String commaList) {
        // String.split drops trailing empty strings, so "111,222," gives ["111", "222"]; null
        // gives an empty list. The list is fixed-size, fit for contains but not add.
        return Arrays.asList(commaList == null ? new String[0] : commaList.split(","));
    }
}

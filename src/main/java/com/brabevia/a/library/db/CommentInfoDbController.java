/*
 * Stores and reads comments in the comment_info table through DbHelper's shared database. A
 * comment is tied to a post by its dynamicID column, and searchAll returns one post's comments in
 * insertion order. One instance is kept per application context.
 */
package com.brabevia.a.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brabevia.a.library.ui.ent.CommentInfo;

import java.util.ArrayList;
import java.util.List;

public class CommentInfoDbController {

    private static CommentInfoDbController instance;
    private final Context app;

    private CommentInfoDbController(Context app) {
        this.app = app;
    }

    public static synchronized CommentInfoDbController getInstance(Context context) {
        // A new instance is made when none exists or the application context has changed, so the
        // stored context always matches the current application.
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new CommentInfoDbController(context.getApplicationContext());
        }
        return instance;
    }

    public void insert(CommentInfo info) {
        ContentValues v = new ContentValues();
        // The id is copied from the caller while _id, the primary key, is assigned by SQLite, so
        // inserting the same comment twice gives two rows.
        v.put("id", info.getId());
        v.put("dynamicID", info.getDynamicID());
        v.put("phone", info.getPhone());
        v.put("nickname", info.getNickname());
        v.put("sex", info.getSex());
        v.put("age", info.getAge());
        v.put("desc_txt", info.getDesc());
        v.put("headimg", info.getHeadimg());
        DbHelper.db(app).insert(DbHelper.T_COMMENT, null, v);
    }

    public void delete(int id) {
        // Deletes by the caller's id column, so every row sharing that id is removed.
        DbHelper.db(app).delete(DbHelper.T_COMMENT, "id=?", new String[]{String.valueOf(id)});
    }

    public List<CommentInfo> searchAll(int dynamicId) {
        List<CommentInfo> out = new ArrayList<>();
        Cursor c = DbHelper.db(app).query(DbHelper.T_COMMENT, null, "dynamicID=?",
                new String[]{String.valueOf(dynamicId)}, null, null, "_id");
        while (c.moveToNext()) {
            CommentInfo m = new CommentInfo();
            m.setId(DbHelper.i(c, "id"));
            m.setDynamicID(DbHelper.i(c, "dynamicID"));
            m.setPhone(DbHelper.s(c, "phone"));
            m.setNickname(DbHelper.s(c, "nickname"));
            m.setSex(DbHelper.i(c, "sex"));
            m.setAge(DbHelper.i(c, "age"));
            m.setDesc(DbHelper.s(c, "desc_txt"));
            m.setHeadimg(DbHelper.s(c, "headimg"));
            out.add(m);
        }
        c.close();
        return out;
    }
}

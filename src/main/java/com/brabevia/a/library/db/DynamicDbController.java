/*
 * Stores posts in the dynamic_info table and reads them back as YADynamicInfo objects, newest
 * first. values writes twenty columns and query reads those plus autoincrementID, so a new column
 * needs changes in both and in DbHelper. searchAll drops posts whose phone is in the signed-in
 * user's block list, while searchMyAll returns one phone's posts unfiltered.
 */
package com.brabevia.a.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brabevia.a.library.ui.ent.YADynamicInfo;

import java.util.ArrayList;
import java.util.List;

public class DynamicDbController {

    private static DynamicDbController instance;
    private final Context app;

    private DynamicDbController(Context app) {
        this.app = app;
    }

    public static synchronized DynamicDbController getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new DynamicDbController(context.getApplicationContext());
        }
        return instance;
    }

    public void insert(YADynamicInfo info) {
        // autoincrementID is left out of values, so SQLite assigns it; the caller's id is stored
        // as an ordinary column.
        DbHelper.db(app).insert(DbHelper.T_DYNAMIC, null, values(info));
    }

    public void update(YADynamicInfo info) {
        // Matches on id, not the autoincrementID key, so every row with that id is overwritten
        // with the same values; zero rows change if the post was never inserted.
        DbHelper.db(app).update(DbHelper.T_DYNAMIC, values(info), "id=?", new String[]{String.valueOf(info.getId())});
    }

    public void delete(int id) {
        DbHelper.db(app).delete(DbHelper.T_DYNAMIC, "id=?", new String[]{String.valueOf(id)});
    }

    /** Newest first, without posts by users in my block list. */
    public List<YADynamicInfo> searchAll() {
        // The block list comes from preferences, so it is the signed-in user's; with "111,222,"
        // stored, posts with phone 111 or 222 are skipped. Matching is exact, so a phone with
        // spaces around it does not match.
        List<String> blocked = DbHelper.list(PreferencesUtils.getBlockUserPhone());
        List<YADynamicInfo> out = new ArrayList<>();
        for (YADynamicInfo d : query(null, null)) {
            if (!blocked.contains(d.getPhone())) out.add(d);
        }
        return out;
    }

    public List<YADynamicInfo> searchMyAll(String phone) {
        return query("phone=?", new String[]{phone});
    }

    private List<YADynamicInfo> query(String where, String[] args) {
        List<YADynamicInfo> out = new ArrayList<>();
        Cursor c = DbHelper.db(app).query(DbHelper.T_DYNAMIC, null, where, args, null, null,
                "time DESC, autoincrementID DESC");
        while (c.moveToNext()) {
            YADynamicInfo d = new YADynamicInfo();
            d.setAutoincrementID(DbHelper.i(c, "autoincrementID"));
            d.setId(DbHelper.i(c, "id"));
            d.setHeadimg(DbHelper.s(c, "headimg"));
            d.setNickname(DbHelper.s(c, "nickname"));
            d.setTag(DbHelper.s(c, "tag"));
            // time is read with the long reader since the column is a 64-bit INTEGER.
            d.setTime(DbHelper.l(c, "time"));
            d.setDesc(DbHelper.s(c, "desc_txt"));
            d.setPhotos(DbHelper.s(c, "photos"));
            d.setReadNum(DbHelper.i(c, "readNum"));
            d.setCommentNum(DbHelper.i(c, "commentNum"));
            d.setLikeNum(DbHelper.i(c, "likeNum"));
            d.setIsCommentUser(DbHelper.s(c, "isCommentUser"));
            d.setIsLikeUser(DbHelper.s(c, "isLikeUser"));
            d.setCommentTxt(DbHelper.s(c, "commentTxt"));
            d.setPhone(DbHelper.s(c, "phone"));
            d.setSex(DbHelper.i(c, "sex"));
            d.setCity(DbHelper.s(c, "city"));
            d.setState(DbHelper.s(c, "state"));
            d.setCountry(DbHelper.s(c, "country"));
            d.setAge(DbHelper.i(c, "age"));
            d.setIsblack(DbHelper.i(c, "isblack"));
            out.add(d);
        }
        c.close();
        return out;
    }

    private ContentValues values(YADynamicInfo d) {
        ContentValues v = new ContentValues();
        v.put("id", d.getId());
        v.put("headimg", d.getHeadimg());
        v.put("nickname", d.getNickname());
        v.put("tag", d.getTag());
        v.put("time", d.getTime());
        v.put("desc_txt", d.getDesc());
        v.put("photos", d.getPhotos());
        v.put("readNum", d.getReadNum());
        v.put("commentNum", d.getCommentNum());
        v.put("likeNum", d.getLikeNum());
        v.put("isCommentUser", d.getIsCommentUser());
        v.put("isLikeUser", d.getIsLikeUser());
        v.put("commentTxt", d.getCommentTxt());
        v.put("phone", d.getPhone());
        v.put("sex", d.getSex());
        v.put("city", d.getCity());
        v.put("state", d.getState());
        v.put("country", d.getCountry());
        v.put("age", d.getAge());
        v.put("isblack", d.getIsblack());
        return v;
    }
}

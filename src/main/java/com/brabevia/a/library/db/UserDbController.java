/*
 * Stores user records in user_info, keyed by phone, and reads them back as UserInfo objects.
 * Several lookups work against comma-joined phone lists kept in preferences: searchAll leaves out
 * blocked phones, while searchBlackAll and searchFocusOnAll return only the users in the block or
 * followed list. Those three read the whole table and filter in memory. update writes the row and,
 * for the signed-in user, mirrors it into preferences so the getters there stay current.
 */
package com.brabevia.a.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.utils.YaPasswordUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDbController {

    private static UserDbController instance;
    private final Context app;

    private UserDbController(Context app) {
        this.app = app;
    }

    public static synchronized UserDbController getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new UserDbController(context.getApplicationContext());
        }
        return instance;
    }

    public void insert(UserInfo info) {
        // The password is replaced on the caller's object too, so after insert info holds the
        // hashed value, not what was typed.
        info.setPassword(YaPasswordUtils.hash(info.getPassword()));
        DbHelper.db(app).insert(DbHelper.T_USER, null, values(info));
    }

    /** Writes the row by phone; the signed-in user's record goes to the preferences too. */
    public void update(Context context, UserInfo info) {
        ContentValues v = values(info);
        // Dropping these two keys leaves the stored isblack and isFeatured columns unchanged,
        // whatever the object holds.
        v.remove("isblack");
        v.remove("isFeatured");
        // No row changes when the phone is not stored yet; update does not insert.
        DbHelper.db(app).update(DbHelper.T_USER, v, "phone=?", new String[]{info.getPhone()});
        // The null check keeps equals from being called on a null phone.
        if (info.getPhone() != null && info.getPhone().equals(PreferencesUtils.getPhone())) {
            PreferencesUtils.saveInfo(context, info);
        }
    }

    public List<UserInfo> searchAll() {
        List<UserInfo> out = new ArrayList<>();
        // With "111,222," stored as the block list, users 111 and 222 are left out and all others
        // returned, in table order.
        List<String> blocked = DbHelper.list(PreferencesUtils.getBlockUserPhone());
        for (UserInfo u : query(null, null)) {
            if (!blocked.contains(u.getPhone())) out.add(u);
        }
        return out;
    }

    public List<UserInfo> searchBlackAll() {
        return inList(PreferencesUtils.getBlockUserPhone());
    }

    public List<UserInfo> searchFocusOnAll() {
        return inList(PreferencesUtils.getFocusOnUser());
    }

    public boolean searchByWhereExist(String phone) {
        return searchGetUserInfo(phone) != null;
    }

    public UserInfo searchGetUserInfo(String phone) {
        List<UserInfo> list = query("phone=?", new String[]{phone});
        // phone is the primary key, so at most one row matches; no match gives null rather than an
        // empty record.
        return list.isEmpty() ? null : list.get(0);
    }

    private List<UserInfo> inList(String commaList) {
        List<String> phones = DbHelper.list(commaList);
        List<UserInfo> out = new ArrayList<>();
        for (UserInfo u : query(null, null)) {
            // Same match rule as searchAll, reversed: only users whose phone appears exactly in
            // the list are kept, in table order rather than list order.
            if (phones.contains(u.getPhone())) out.add(u);
        }
        return out;
    }

    private List<UserInfo> query(String where, String[] args) {
        List<UserInfo> out = new ArrayList<>();
        // No ORDER BY, so rows come back in SQLite's order for the table.
        Cursor c = DbHelper.db(app).query(DbHelper.T_USER, null, where, args, null, null, null);
        while (c.moveToNext()) {
            UserInfo u = new UserInfo();
            u.setPhone(DbHelper.s(c, "phone"));
            // Passwords written by insert come back hashed here.
            u.setPassword(DbHelper.s(c, "password"));
            u.setNickname(DbHelper.s(c, "nickname"));
            u.setDesc(DbHelper.s(c, "desc_txt"));
            u.setSex(DbHelper.i(c, "sex"));
            u.setTag(DbHelper.s(c, "tag"));
            u.setCity(DbHelper.s(c, "city"));
            u.setState(DbHelper.s(c, "state"));
            u.setCountry(DbHelper.s(c, "country"));
            u.setAge(DbHelper.i(c, "age"));
            u.setHeadimg(DbHelper.s(c, "headimg"));
            u.setPhotoslist(DbHelper.s(c, "photoslist"));
            u.setIsblack(DbHelper.i(c, "isblack"));
            u.setIsFeatured(DbHelper.i(c, "isFeatured"));
            u.setBlockUserPhone(DbHelper.s(c, "blockUserPhone"));
            u.setLikeDynamic(DbHelper.s(c, "likeDynamic"));
            u.setLikeUser(DbHelper.s(c, "likeUser"));
            u.setCommentUserDynamic(DbHelper.s(c, "commentUserDynamic"));
            u.setFocusOnUser(DbHelper.s(c, "focusOnUser"));
            u.setFanUser(DbHelper.s(c, "fanUser"));
            u.setPostUser(DbHelper.s(c, "postUser"));
            out.add(u);
        }
        c.close();
        return out;
    }

    private ContentValues values(UserInfo u) {
        ContentValues v = new ContentValues();
        v.put("phone", u.getPhone());
        v.put("password", u.getPassword());
        v.put("nickname", u.getNickname());
        v.put("desc_txt", u.getDesc());
        v.put("sex", u.getSex());
        v.put("tag", u.getTag());
        v.put("city", u.getCity());
        v.put("state", u.getState());
        v.put("country", u.getCountry());
        v.put("age", u.getAge());
        v.put("headimg", u.getHeadimg());
        v.put("photoslist", u.getPhotoslist());
        v.put("isblack", u.getIsblack());
        v.put("isFeatured", u.getIsFeatured());
        v.put("blockUserPhone", u.getBlockUserPhone());
        v.put("likeDynamic", u.getLikeDynamic());
        v.put("likeUser", u.getLikeUser());
        v.put("commentUserDynamic", u.getCommentUserDynamic());
        v.put("focusOnUser", u.getFocusOnUser());
        v.put("fanUser", u.getFanUser());
        v.put("postUser", u.getPostUser());
        return v;
    }
}

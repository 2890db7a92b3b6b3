/*
 * Keeps one conversation row per peer for the signed-in user in msg_list, used as the message
 * list. Every query, update and delete is scoped by the phone stored in preferences, so
 * PreferencesUtils must be initialised and a user signed in. insert adds a row only once per peer,
 * update then refreshes its last message and time, and searchAll lists rows newest first. read and
 * values map the shared message columns and are reused by SendMsgDbController.
 */
package com.brabevia.a.library.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brabevia.a.library.ui.ent.ChatMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MsgListDbController {

    private static MsgListDbController instance;
    private final Context app;

    private MsgListDbController(Context app) {
        this.app = app;
    }

    public static synchronized MsgListDbController getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new MsgListDbController(context.getApplicationContext());
        }
        return instance;
    }

    /** Adds the signed-in user's conversation row with that peer, unless there is one already. */
    public void insert(ChatMessageInfo info) {
        // moveToFirst returns false on an empty cursor, so exists is true when at least one row
        // already pairs the stored phone with this peer.
        Cursor c = DbHelper.db(app).query(DbHelper.T_MSG_LIST, null, "phone=? AND to_user_phone=?",
                new String[]{PreferencesUtils.getPhone(), info.getTo_user_phone()}, null, null, null);
        boolean exists = c.moveToFirst();
        c.close();
        if (!exists) {
            DbHelper.db(app).insert(DbHelper.T_MSG_LIST, null, values(info));
        }
    }

    public void update(ChatMessageInfo info) {
        ContentValues v = new ContentValues();
        v.put("msg", info.getMsg());
        // Only msg and add_time change; the peer's name and head picture keep their first-inserted
        // values.
        v.put("add_time", info.getAdd_time());
        DbHelper.db(app).update(DbHelper.T_MSG_LIST, v, "phone=? AND to_user_phone=?",
                new String[]{PreferencesUtils.getPhone(), info.getTo_user_phone()});
    }

    public void delete(String toUserPhone) {
        // Removes only the conversation row; the messages themselves live in send_msg and need
        // SendMsgDbController.delete.
        DbHelper.db(app).delete(DbHelper.T_MSG_LIST, "phone=? AND to_user_phone=?",
                new String[]{PreferencesUtils.getPhone(), toUserPhone});
    }

    public List<ChatMessageInfo> searchAll() {
        List<ChatMessageInfo> out = new ArrayList<>();
        Cursor c = DbHelper.db(app).query(DbHelper.T_MSG_LIST, null, "phone=?",
                new String[]{PreferencesUtils.getPhone()}, null, null, "add_time DESC, _id DESC");
        while (c.moveToNext()) {
            ChatMessageInfo m = new ChatMessageInfo();
            read(c, m);
            out.add(m);
        }
        c.close();
        return out;
    }

    /**
     * Package-private so SendMsgDbController can fill its own message objects from send_msg rows,
     * whose columns match these.
     */
    static void read(Cursor c, ChatMessageInfo m) {
        m.setId(DbHelper.i(c, "id"));
        m.setIsMe(DbHelper.i(c, "isMe"));
        m.setAdd_time(DbHelper.l(c, "add_time"));
        m.setTo_user_phone(DbHelper.s(c, "to_user_phone"));
        m.setTo_user_head(DbHelper.s(c, "to_user_head"));
        m.setTo_user_nickname(DbHelper.s(c, "to_user_nickname"));
        m.setMsg(DbHelper.s(c, "msg"));
        m.setPhone(DbHelper.s(c, "phone"));
        m.setHead(DbHelper.s(c, "head"));
        m.setNickname(DbHelper.s(c, "nickname"));
    }

    static ContentValues values(ChatMessageInfo m) {
        ContentValues v = new ContentValues();
        v.put("id", m.getId());
        v.put("isMe", m.getIsMe());
        v.put("add_time", m.getAdd_time());
        v.put("to_user_phone", m.getTo_user_phone());
        v.put("to_user_head", m.getTo_user_head());
        v.put("to_user_nickname", m.getTo_user_nickname());
        v.put("msg", m.getMsg());
        v.put("phone", m.getPhone());
        v.put("head", m.getHead());
        v.put("nickname", m.getNickname());
        return v;
    }
}

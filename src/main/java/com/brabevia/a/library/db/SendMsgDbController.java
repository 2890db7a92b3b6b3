/*
 * Stores individual chat messages in send_msg and reads one conversation back. It reuses
 * MsgListDbController's values and read, which works because both message tables share one column
 * list. Reads and deletes are scoped to the signed-in phone from preferences and the given peer.
 */
package com.brabevia.a.library.db;

import android.content.Context;
import android.database.Cursor;

import com.brabevia.a.library.ui.ent.SendMessageInfo;

import java.util.ArrayList;
import java.util.List;

public class SendMsgDbController {

    private static SendMsgDbController instance;
    private final Context app;

    private SendMsgDbController(Context app) {
        this.app = app;
    }

    public static synchronized SendMsgDbController getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new SendMsgDbController(context.getApplicationContext());
        }
        return instance;
    }

    public void insert(SendMessageInfo info) {
        // SendMessageInfo is passed where a ChatMessageInfo is taken; every message is appended,
        // with no duplicate check.
        DbHelper.db(app).insert(DbHelper.T_SEND_MSG, null, MsgListDbController.values(info));
    }

    /** The signed-in user's messages with that peer, oldest first. */
    public List<SendMessageInfo> searchAll(String toUserPhone) {
        List<SendMessageInfo> out = new ArrayList<>();
        Cursor c = DbHelper.db(app).query(DbHelper.T_SEND_MSG, null, "phone=? AND to_user_phone=?",
                new String[]{PreferencesUtils.getPhone(), toUserPhone}, null, null, "add_time, _id");
        while (c.moveToNext()) {
            SendMessageInfo m = new SendMessageInfo();
            MsgListDbController.read(c, m);
            out.add(m);
        }
        c.close();
        return out;
    }

    public void delete(String toUserPhone) {
        DbHelper.db(app).delete(DbHelper.T_SEND_MSG, "phone=? AND to_user_phone=?",
                new String[]{PreferencesUtils.getPhone(), toUserPhone});
    }
}

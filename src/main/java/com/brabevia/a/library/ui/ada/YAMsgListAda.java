/*
 * Binds each ChatMessageInfo item to an item_ya_msg_list row. The row shows the other party's head
 * image and nickname, the message text, and its time. The time is made by passing add_time through
 * secondToDate and then formatDataForDisplay.
 */
package com.brabevia.a.library.ui.ada;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.ui.ent.ChatMessageInfo;
import com.brabevia.a.library.utils.DateUtilsl;

import java.util.List;

/**
 * A conversation row: the peer's head and nickname, the last text and its time.
 */
public class YAMsgListAda extends YARowAda<ChatMessageInfo> {
    public interface OnItemClickListener extends RowClickListener {
    }

    public YAMsgListAda(Context context, List<ChatMessageInfo> list) {
        super(context, list, R.layout.item_ya_msg_list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        setRowClickListener(onItemClickListener);
    }

    @Override
    void bind(View row, ChatMessageInfo info) {
        // The head image and name come from the to_user fields of the message, not from the sender
        // fields.
        showHead(row, info.getTo_user_head(), info.getTo_user_nickname());
        ((TextView) row.findViewById(R.id.tv_msg)).setText(info.getMsg());
        ((TextView) row.findViewById(R.id.tv_time)).setText(DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(info.getAdd_time())));
    }
}

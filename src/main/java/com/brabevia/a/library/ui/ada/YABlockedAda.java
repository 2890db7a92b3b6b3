/*
 * Binds each UserInfo item to an item_ya_blocked row. The base class fills the head image and
 * nickname, and this class fills tv_desc with the user's intro. Every user-list screen builds on
 * this adapter.
 */
package com.brabevia.a.library.ui.ada;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.ui.ent.UserInfo;

import java.util.List;

/**
 * A user row: head, nickname and intro.
 */
public class YABlockedAda extends YARowAda<UserInfo> {
    /**
     * Adds no methods to RowClickListener. It gives callers a listener type named for this
     * adapter, and setOnItemClickListener forwards it to the base.
     */
    public interface OnItemClickListener extends RowClickListener {
    }

    public YABlockedAda(Context context, List<UserInfo> list) {
        super(context, list, R.layout.item_ya_blocked);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        setRowClickListener(onItemClickListener);
    }

    @Override
    void bind(View row, UserInfo info) {
        showHead(row, info.getHeadimg(), info.getNickname());
        ((TextView) row.findViewById(R.id.tv_desc)).setText(info.getDesc());
    }
}

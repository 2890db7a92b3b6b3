/*
 * Binds each CommentInfo item to an item_ya_comment row. The base class fills the head image and
 * nickname, and this class sets tv_desc from the comment's desc. Taps go through the shared row
 * listener.
 */
package com.brabevia.a.library.ui.ada;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.ui.ent.CommentInfo;

import java.util.List;

/**
 * A comment row: head, nickname and text.
 */
public class YACommentAda extends YARowAda<CommentInfo> {
    /**
     * Adds no methods to RowClickListener. setOnItemClickListener forwards an instance of it to
     * the base class.
     */
    public interface OnItemClickListener extends RowClickListener {
    }

    public YACommentAda(Context context, List<CommentInfo> list) {
        super(context, list, R.layout.item_ya_comment);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        setRowClickListener(onItemClickListener);
    }

    @Override
    void bind(View row, CommentInfo info) {
        showHead(row, info.getHeadimg(), info.getNickname());
        ((TextView) row.findViewById(R.id.tv_desc)).setText(info.getDesc());
    }
}

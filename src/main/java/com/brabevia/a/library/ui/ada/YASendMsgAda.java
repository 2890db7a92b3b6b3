/*
 * RecyclerView adapter for a chat thread, with one item_ya_send_msg row per SendMessageInfo. Each
 * row holds both a left and a right bubble. Binding shows one bubble, hides the other according to
 * isMe, and loads the matching head image. The adapter keeps the caller's list, which must be
 * non-null because getItemCount and binding read it directly.
 */
package com.brabevia.a.library.ui.ada;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.ui.ent.SendMessageInfo;
import com.brabevia.a.library.utils.GlideRoundTransUtils;
import com.brabevia.a.library.views.RoundImageView;

import java.util.List;

/**
 * Chat messages: mine (isMe 1) on the right with my head, theirs on the left with the peer's head.
 */
public class YASendMsgAda extends RecyclerView.Adapter<YASendMsgAda.ViewHolder> {
    private Context mContext;
    private List<SendMessageInfo> mList;

    public YASendMsgAda(Context context, List<SendMessageInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ya_send_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SendMessageInfo info = mList.get(position);
        // Only the value 1 counts as mine; any other value, such as 0, is drawn on the left.
        if (info.getIsMe() == 1) {
            // Both bubbles' visibility is set on every bind, because a recycled row may still be
            // showing the other side.
            holder.ll_right.setVisibility(View.VISIBLE);
            holder.ll_left.setVisibility(View.GONE);
            GlideRoundTransUtils.loadHeadImg(mContext, holder.iv_rightHead, info.getHead());
            holder.tv_rightMsg.setText(info.getMsg());
        } else {
            holder.ll_left.setVisibility(View.VISIBLE);
            holder.ll_right.setVisibility(View.GONE);
            // The left side uses to_user_head, while the right side uses head.
            GlideRoundTransUtils.loadHeadImg(mContext, holder.iv_leftHead, info.getTo_user_head());
            holder.tv_leftMsg.setText(info.getMsg());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the six views, found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_left;
        RoundImageView iv_leftHead;
        TextView tv_leftMsg;
        LinearLayout ll_right;
        RoundImageView iv_rightHead;
        TextView tv_rightMsg;

        ViewHolder(View view) {
            super(view);
            ll_left = view.findViewById(R.id.ll_left);
            iv_leftHead = view.findViewById(R.id.iv_leftHead);
            tv_leftMsg = view.findViewById(R.id.tv_leftMsg);
            ll_right = view.findViewById(R.id.ll_right);
            iv_rightHead = view.findViewById(R.id.iv_rightHead);
            tv_rightMsg = view.findViewById(R.id.tv_rightMsg);
        }
    }
}

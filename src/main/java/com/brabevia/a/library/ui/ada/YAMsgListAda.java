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
import com.brabevia.a.library.ui.ent.ChatMessageInfo;
import com.brabevia.a.library.utils.DateUtilsl;
import com.brabevia.a.library.utils.GlideRoundTransUtils;
import com.brabevia.a.library.views.RoundImageView;

import java.util.List;

/**
 * A conversation row: the peer's head and nickname, the last text and its time.
 * Click and long-press on the row pass ll_subBtn.
 */
public class YAMsgListAda extends RecyclerView.Adapter<YAMsgListAda.ViewHolder> {
    private Context mContext;
    private List<ChatMessageInfo> mList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public YAMsgListAda(Context context, List<ChatMessageInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ya_msg_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ChatMessageInfo info = mList.get(position);
        GlideRoundTransUtils.loadHeadImg(mContext, holder.iv_head, info.getTo_user_head());
        holder.tv_name.setText(info.getTo_user_nickname());
        holder.tv_msg.setText(info.getMsg());
        holder.tv_time.setText(DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(info.getAdd_time())));
        holder.ll_subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.ll_subBtn, holder.getLayoutPosition());
                }
            }
        });
        holder.ll_subBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(holder.ll_subBtn, holder.getLayoutPosition());
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_subBtn;
        RoundImageView iv_head;
        TextView tv_name;
        TextView tv_msg;
        TextView tv_time;

        ViewHolder(View view) {
            super(view);
            ll_subBtn = view.findViewById(R.id.ll_subBtn);
            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_msg = view.findViewById(R.id.tv_msg);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}

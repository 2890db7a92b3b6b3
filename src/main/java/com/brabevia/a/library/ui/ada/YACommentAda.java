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
import com.brabevia.a.library.ui.ent.CommentInfo;
import com.brabevia.a.library.utils.GlideRoundTransUtils;
import com.brabevia.a.library.views.RoundImageView;

import java.util.List;

/**
 * A comment row: head, nickname and text. Click and long-press on the row pass ll_subBtn.
 */
public class YACommentAda extends RecyclerView.Adapter<YACommentAda.ViewHolder> {
    private Context mContext;
    private List<CommentInfo> mList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public YACommentAda(Context context, List<CommentInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ya_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        CommentInfo info = mList.get(position);
        GlideRoundTransUtils.loadHeadImg(mContext, holder.iv_head, info.getHeadimg());
        holder.tv_name.setText(info.getNickname());
        holder.tv_desc.setText(info.getDesc());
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
        TextView tv_desc;

        ViewHolder(View view) {
            super(view);
            ll_subBtn = view.findViewById(R.id.ll_subBtn);
            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_desc = view.findViewById(R.id.tv_desc);
        }
    }
}

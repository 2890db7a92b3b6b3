/*
 * RecyclerView adapter that shows each YaEliminationModel entry in an item_elimination row. The
 * list and the click listener are set after construction through setData and setListener, and
 * until setData runs the adapter reports no rows. Each bind attaches a new click handler that
 * looks up the row's current position when tapped.
 */
package com.brabevia.a.library.ui.ada;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.bean.YaEliminationModel;
import com.brabevia.a.library.utils.GlideRoundTransUtils;
import com.brabevia.a.library.views.RoundImageView;

import java.util.List;

/**
 * Diary and capsule entries: head, name, date and text. A click on a row passes its position.
 */
public class EliminationAdapter extends RecyclerView.Adapter<EliminationAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Set by setData. The adapter keeps the caller's list itself, so later changes to it appear on
     * the next bind.
     */
    private List<YaEliminationModel> mList;
    private onItemViewClickListener mListener;

    public interface onItemViewClickListener {
        void onItemClick(int position);
    }

    public EliminationAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<YaEliminationModel> list) {
        // Only the reference is stored; no change notification is sent here.
        this.mList = list;
    }

    public void setListener(onItemViewClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_elimination, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        YaEliminationModel model = mList.get(position);
        GlideRoundTransUtils.loadHeadImg(mContext, holder.iv_head, model.getElimination_user_icon());
        holder.tv_name.setText(model.getElimination_user_name());
        holder.tv_time.setText(model.getElimination_date());
        holder.tv_desc.setText(model.getElimination_user_comment());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time, so a row moved since binding reports
                    // where it is now.
                    mListener.onItemClick(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is null until setData runs, and that counts as zero rows. For example,
        // attaching the adapter without calling setData shows an empty list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the four views, looked up once per inflated row so that binding does not search the
     * row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView iv_head;
        TextView tv_name;
        TextView tv_time;
        TextView tv_desc;

        ViewHolder(View view) {
            super(view);
            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_desc = view.findViewById(R.id.tv_desc);
        }
    }
}

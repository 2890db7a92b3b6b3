/*
 * Shared base for the row adapters with a single layout. Each subclass passes its layout id and
 * fills the row in bind, usually through showHead. onBindViewHolder calls bind, then wires click
 * and long-press on the row's ll_subBtn view to the one listener, reporting the position at the
 * moment of the tap. Every layout passed in must contain ll_subBtn, because its listeners are set
 * without a check. Layouts used with showHead also need iv_head and tv_name.
 */
package com.brabevia.a.library.ui.ada;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.utils.GlideRoundTransUtils;

import java.util.List;

/**
 * A list of rows with a head image; click and long-press on the row pass ll_subBtn and the position.
 */
public abstract class YARowAda<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface RowClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    protected Context mContext;
    /**
     * Must be non-null, because getItemCount and binding read it directly. The caller's list
     * itself is kept, so rows follow changes to it.
     */
    private List<T> mList;
    private int layout;
    /**
     * One listener shared by all rows. While it is null, taps and long presses do nothing.
     */
    private RowClickListener onItemClickListener;

    YARowAda(Context context, List<T> list, int layout) {
        this.mContext = context;
        this.mList = list;
        this.layout = layout;
    }

    void setRowClickListener(RowClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Shows the item in the row's views. */
    abstract void bind(View row, T item);

    /** Shows the head image in iv_head and the name in tv_name. */
    void showHead(View row, String headimg, String name) {
        GlideRoundTransUtils.loadHeadImg(mContext, (ImageView) row.findViewById(R.id.iv_head), headimg);
        ((TextView) row.findViewById(R.id.tv_name)).setText(name);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous ViewHolder is enough, because bind and showHead look up views from
        // itemView on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        bind(holder.itemView, mList.get(position));
        final View ll_subBtn = holder.itemView.findViewById(R.id.ll_subBtn);
        ll_subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The view passed to the listener is ll_subBtn, not the whole row.
                    onItemClickListener.onItemClick(ll_subBtn, holder.getLayoutPosition());
                }
            }
        });
        ll_subBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(ll_subBtn, holder.getLayoutPosition());
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}

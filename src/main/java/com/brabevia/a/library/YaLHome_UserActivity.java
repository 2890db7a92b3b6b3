/*
 * Binds a list of UserInfo records into RecyclerView cells inflated from item_ya_home_user. The
 * adapter keeps the caller's list reference and reads it on every bind and count, so the caller
 * changes that list and then notifies the adapter. A listener set through setOnItemClickListener
 * receives clicks on one inner view of each cell.
 */
package com.brabevia.a.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.utils.YaStringUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The home grid's adapter (not an activity): a user's photo, nickname, age and city per cell.
 * A click on a cell passes ll_subBtn2.
 */
public class YaLHome_UserActivity extends RecyclerView.Adapter<YaLHome_UserActivity.ViewHolder> {
    private Context mContext;
    private List<UserInfo> mList;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public YaLHome_UserActivity(Context context, List<UserInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ya_home_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        UserInfo info = mList.get(position);
        // The placeholder image shows until Glide has loaded headimg into the view.
        Glide.with(mContext).load(info.getHeadimg()).centerCrop().placeholder(R.mipmap.yyicon_qg).into(holder.iv_head);
        holder.tv_name.setText(info.getNickname());
        // Age 25 and city Lyon give "25岁 Lyon"; the city passes through YaStringUtils.nullToEmpty
        // first.
        holder.tv_desc.setText(info.getAge() + "岁 " + YaStringUtils.nullToEmpty(info.getCity()));
        holder.ll_subBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays right after items above this one are added or removed without a
                    // rebind.
                    onItemClickListener.onItemClick(holder.ll_subBtn2, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_subBtn2;
        ImageView iv_head;
        TextView tv_name;
        TextView tv_desc;

        ViewHolder(View view) {
            super(view);
            ll_subBtn2 = view.findViewById(R.id.ll_subBtn2);
            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_desc = view.findViewById(R.id.tv_desc);
        }
    }
}

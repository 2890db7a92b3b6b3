/*
 * Feeds a RecyclerView with posts, followed by one footer row that shows the loading state. The
 * row count is the list size plus one, or zero when the list is empty, and the last position is
 * always the footer. Binding a post picks the author's name and head image, shows an optional tag,
 * splits the comma-separated photo string into image URLs, and sets the like icon from the stored
 * liked entries. Clicks on five child views go to one listener with the clicked view and its
 * position. setLoadState switches what the footer shows, and onAttachedToRecyclerView makes the
 * footer span every column in a grid.
 */
package com.brabevia.a.library.ui.ada;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.ui.ent.YADynamicInfo;
import com.brabevia.a.library.utils.DateUtilsl;
import com.brabevia.a.library.utils.GlideRoundTransUtils;
import com.brabevia.a.library.utils.YaStringUtils;
import com.brabevia.a.library.views.FriendsCircleImageLayout;
import com.brabevia.a.library.views.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class YADynamicAda extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 是否为瀑布流的布局类型
     */
    private boolean isStaggeredGridLayoutManager = false;
    /**
     * RecyclerView中item的类型
     */
    private final int TYPE_ITEM = 1;
    /**
     * These two values are the only view types getItemViewType returns, and onCreateViewHolder
     * switches on them.
     */
    private final int TYPE_FOOTER = 2;

    /**
     * RecyclerView底部的加载状态
     */
    private int loadState = 2; //默认有数据
    /**
     * 正在加载
     */
    public final int LOADING = 1;
    /**
     * 加载完成
     */
    public final int LOADING_COMPLETE = 2;
    /**
     * 加载到底了
     */
    public final int LOADING_END = 3;
    private Context mContext;
    /**
     * Holds the caller's list by reference. Later changes to that list appear once a notify method
     * is called.
     */
    private List<YADynamicInfo> mList;
    private LayoutInflater mInflater;

    public YADynamicAda(Context context, List<YADynamicInfo> data) {
        this.mContext = context;
        this.mList = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Example: 5 posts give 6 rows, with posts at positions 0–4 and the footer at 5. An empty
        // list gives 0 rows, so the footer is not shown either.
        if (mList.size() == 0) {
            return 0;
        } else {
            return mList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        /**
         * 判断条目的类型
         */
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_ya_dynamic, parent, false);
            return new RecyclerViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recylerview_ya_foot, parent, false);
            return new FootViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * 设置item的监听事件的接口
     */
    public interface OnItemClickListener {

        /**
         * 接口中的点击每一项的实现方法，参数自己定义
         *
         * @param view 点击的item的视图
         * @param pos  点击的位置
         */
        void onItemClick(View view, int pos);

        /**
         * 接口中的长按每一项的实现方法，参数自己定义
         *
         * @param view 点击的item的视图
         * @param pos  点击的位置
         */
        void onItemLongClick(View view, int pos);

    }

    /**
     * Null until setOnItemClickListener is called. While it is null, bound rows get no click
     * handlers, and rows bound before it was set keep none until they are bound again.
     */
    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecyclerViewHolder) {
            final RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
            // equals is called on the post's phone, so getPhone() must not be null for any post.
            // When the phone matches the stored one, the locally stored head image and nickname
            // replace the post's own.
            if (mList.get(position).getPhone().equals(PreferencesUtils.getPhone())) {
                GlideRoundTransUtils.loadHeadImg(mContext, recyclerViewHolder.iv_dyimg, PreferencesUtils.getHead());
                recyclerViewHolder.tv_name.setText(PreferencesUtils.getNickname());
            } else {
                GlideRoundTransUtils.loadHeadImg(mContext, recyclerViewHolder.iv_dyimg, mList.get(position).getHeadimg());
                recyclerViewHolder.tv_name.setText(mList.get(position).getNickname());
            }

            // A present tag is shown with a leading "#", so "travel" becomes "#travel". Otherwise
            // the tag is hidden and cleared, so a reused view does not keep the previous row's
            // tag.
            if (!YaStringUtils.isTxtNull(mList.get(position).getTag())) {
                recyclerViewHolder.tv_tag.setVisibility(View.VISIBLE);
                recyclerViewHolder.tv_tag.setText("#" + mList.get(position).getTag());
            } else {
                recyclerViewHolder.tv_tag.setVisibility(View.GONE);
                recyclerViewHolder.tv_tag.setText("");
            }
            // The raw time value goes through DateUtilsl.secondToDate first, and the result then
            // goes through formatDataForDisplay.
            recyclerViewHolder.tv_time.setText(DateUtilsl.formatDataForDisplay(DateUtilsl.secondToDate(mList.get(position).getTime())));
            recyclerViewHolder.tv_desc.setText(mList.get(position).getDesc());
            // The count is joined to a fixed suffix, so 12 is shown as "12人阅读".
            recyclerViewHolder.tv_readNum.setText(mList.get(position).getReadNum() + "人阅读");
            recyclerViewHolder.tv_plBtn.setText(String.valueOf(mList.get(position).getCommentNum()));
            recyclerViewHolder.tv_likeBtn.setText(String.valueOf(mList.get(position).getLikeNum()));
            // Example: "a.jpg,b.jpg" becomes ["a.jpg", "b.jpg"]. StringTokenizer skips empty
            // pieces, so "a,,b" yields two URLs. removeAllViews runs first, so a reused view does
            // not keep the images of an earlier row.
            if (!YaStringUtils.isTxtNull(mList.get(position).getPhotos())) {
                ArrayList<String> list = new ArrayList<>();
                recyclerViewHolder.friends_circle_item_image_layout.removeAllViews();
                StringTokenizer st = new StringTokenizer(mList.get(position).getPhotos(), ",");
                while (st.hasMoreTokens()) {
                    list.add(st.nextToken());
                }
                recyclerViewHolder.friends_circle_item_image_layout.setImageUrls(mContext, list);

                recyclerViewHolder.friends_circle_item_image_layout.setVisibility(View.VISIBLE);
            } else {
                recyclerViewHolder.friends_circle_item_image_layout.setVisibility(View.GONE);
            }

            // Every branch sets a like drawable, so a reused view never keeps the previous row's
            // icon. A row shows as liked only when the stored string is non-empty and hasEntry
            // finds this post's id in it.
            if (!YaStringUtils.isTxtNull(PreferencesUtils.getLikeDynamic())) {
                if (YaStringUtils.hasEntry(PreferencesUtils.getLikeDynamic(), mList.get(position).getId())) {
                    Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.yya_like_true_pic);
                    recyclerViewHolder.tv_likeBtn.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                } else {
                    Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.yya_like_flase_pic);
                    recyclerViewHolder.tv_likeBtn.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                }
            } else {
                Drawable drawableLeft = mContext.getResources().getDrawable(R.mipmap.yya_like_flase_pic);
                recyclerViewHolder.tv_likeBtn.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            }

            /**
             * 判断是否设置了监听器
             */
            if (onItemClickListener != null) {
                // The position is read with getLayoutPosition when the click happens, not from the
                // bound position, so it stays current if rows shift after binding. The caller
                // tells the five targets apart by the view passed in.
                recyclerViewHolder.ll_subBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = recyclerViewHolder.getLayoutPosition();
                        onItemClickListener.onItemClick(recyclerViewHolder.ll_subBtn, pos);
                    }
                });

                recyclerViewHolder.iv_dyimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = recyclerViewHolder.getLayoutPosition();
                        onItemClickListener.onItemClick(recyclerViewHolder.iv_dyimg, pos);
                    }
                });

                recyclerViewHolder.iv_moreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = recyclerViewHolder.getLayoutPosition();
                        onItemClickListener.onItemClick(recyclerViewHolder.iv_moreBtn, pos);
                    }
                });

                recyclerViewHolder.tv_plBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = recyclerViewHolder.getLayoutPosition();
                        onItemClickListener.onItemClick(recyclerViewHolder.tv_plBtn, pos);
                    }
                });

                recyclerViewHolder.tv_likeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = recyclerViewHolder.getLayoutPosition();
                        onItemClickListener.onItemClick(recyclerViewHolder.tv_likeBtn, pos);
                    }
                });
            }
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;


            // Any loadState other than 1, 2 or 3 matches no case and leaves the footer views as
            // they were.
            switch (loadState) {
                case LOADING: // 正在加载
                    footHolder.pbLoading.setVisibility(View.VISIBLE);
                    footHolder.tvLoading.setVisibility(View.VISIBLE);
                    footHolder.llEnd.setVisibility(View.GONE);
                    break;

                case LOADING_COMPLETE: // 加载完成
                    // INVISIBLE keeps the progress bar and text taking up space, so the footer
                    // keeps its height but shows nothing.
                    footHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footHolder.llEnd.setVisibility(View.GONE);
                    break;

                case LOADING_END: // 加载到底了
                    // GONE removes the loading views from layout, so only llEnd takes space in the
                    // footer.
                    footHolder.pbLoading.setVisibility(View.GONE);
                    footHolder.tvLoading.setVisibility(View.GONE);
                    footHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * Looks up each child view once per inflated row, so onBindViewHolder can reuse them without
     * searching again.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_subBtn;
        RoundImageView iv_dyimg;
        TextView tv_name;
        TextView tv_tag;
        TextView tv_time;
        ImageView iv_moreBtn;
        TextView tv_desc;
        FriendsCircleImageLayout friends_circle_item_image_layout;
        TextView tv_readNum;
        TextView tv_plBtn;
        TextView tv_likeBtn;

        public RecyclerViewHolder(View view) {
            super(view);
            ll_subBtn = view.findViewById(R.id.ll_subBtn);
            iv_dyimg = view.findViewById(R.id.iv_dyimg);
            tv_name = view.findViewById(R.id.tv_name);
            tv_tag = view.findViewById(R.id.tv_tag);
            tv_time = view.findViewById(R.id.tv_time);
            iv_moreBtn = view.findViewById(R.id.iv_moreBtn);
            tv_desc = view.findViewById(R.id.tv_desc);
            friends_circle_item_image_layout = view.findViewById(R.id.friends_circle_item_image_layout);
            tv_readNum = view.findViewById(R.id.tv_readNum);
            tv_plBtn = view.findViewById(R.id.tv_plBtn);
            tv_likeBtn = view.findViewById(R.id.tv_likeBtn);
        }
    }


    /**
     * Holds the three footer views that onBindViewHolder shows or hides according to loadState.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {

        /**
         * 底布局
         */
        LinearLayout llEnd;
        /**
         * 加载中的提示
         */
        TextView tvLoading;
        /**
         * 加载中的进度
         */
        ProgressBar pbLoading;

        public FootViewHolder(View view) {
            super(view);

            llEnd = view.findViewById(R.id.ll_end);
            tvLoading = view.findViewById(R.id.tv_loading);
            pbLoading = view.findViewById(R.id.pb_loading);
        }
    }

    /**
     * 如果使用GridManager布局管理器的话
     *
     * @param recyclerView
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read at attach time, so the span rule is installed only if a
        // GridLayoutManager is already set when the adapter is attached.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 3, the footer takes all 3 columns and each
                    // post takes 1.
                    return (getItemViewType(position) == TYPE_FOOTER) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 设置当前RecyclerView的状态
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // Rebinds every row, not only the footer, so the posts are redrawn as well.
        notifyDataSetChanged();
    }
}

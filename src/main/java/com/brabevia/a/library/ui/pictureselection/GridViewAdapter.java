/*
 * Reads the caller's list each time the grid asks, so after the caller adds or removes entries it
 * must call notifyDataSetChanged for the counts and cells to follow.
 */
package com.brabevia.a.library.ui.pictureselection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The picked photos, one per cell, followed by an add cell ("+") while fewer than max are held.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    private int mMax;

    public GridViewAdapter(Context context, List<String> list, int max) {
        this.mContext = context;
        this.mList = list;
        this.mMax = max;
    }

    @Override
    public int getCount() {
        // With max 9, three photos give 4 cells (the last is the add cell) and nine give 9, so no
        // add cell appears once the grid is full.
        return mList.size() < mMax ? mList.size() + 1 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and returns null.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh cell, so the visibility set below always starts from the
        // layout's defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_picture, parent, false);
        ImageView iv_pic = view.findViewById(R.id.iv_pic);
        TextView tv_add = view.findViewById(R.id.tv_add);
        if (position < mList.size()) {
            tv_add.setVisibility(View.GONE);
            Glide.with(mContext).load(mList.get(position)).centerCrop().into(iv_pic);
        } else {
            iv_pic.setVisibility(View.GONE);
        }
        return view;
    }
}

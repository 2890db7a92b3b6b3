/*
 * Base screen for user lists. A subclass supplies the title and fills mList, and this class binds
 * mList to a YABlockedAda and sets the empty-state text. initData calls title() and loadUsers()
 * before it builds the adapter, so both the adapter and the empty check see the filled list. Row
 * taps come back through onItemClick with the row's position in mList.
 */
package com.brabevia.a.library.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.ui.ada.YABlockedAda;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.StateBarTranslucentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of users that subclasses fill; a click opens the user's profile unless overridden.
 */
public abstract class YAUserListAc extends YABaseActivity implements YABlockedAda.OnItemClickListener {
    private TextView iv_back;
    private TextView tv_title;
    private RecyclerView recyclerView;
    private TextView tv_nullData;
    /**
     * Shared with subclasses. The adapter is built on this same list, so a row position indexes it
     * directly.
     */
    protected List<UserInfo> mList = new ArrayList<>();

    protected abstract String title();

    /** Adds the users to show to mList. */
    protected abstract void loadUsers();

    @Override
    protected int initRootView() {
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 2);
        return R.layout.activity_ya_list;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        tv_nullData = findViewById(R.id.tv_nullData);
    }

    @Override
    protected void initData() {
        tv_title.setText(title());
        loadUsers();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        YABlockedAda adapter = new YABlockedAda(this, mList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The empty-state text appears only when loadUsers added nothing. It is set once here and
        // is not updated later.
        tv_nullData.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The position maps straight into mList because the adapter was built on that list.
        bundle.putString("phone", mList.get(position).getPhone());
        AppManager.getInstance().jumpActivity(this, YAUserInfoAc.class, bundle);
    }

    /**
     * Long presses reach this method but do nothing here.
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        }
    }
}

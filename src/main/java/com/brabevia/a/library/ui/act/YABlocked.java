/*
 * Shows the blocked users from the local user database in a pull-to-refresh list and lets the user
 * unblock one. Each onResume and each pull runs onRefresh, which refills mList from
 * UserDbController.searchBlackAll and calls setAdapter. The adapter is created once over that same
 * list instance and afterwards only notified. A long press on an item's ll_subBtn asks for
 * confirmation, rewrites the current user's record with that phone dropped from the stored block
 * list, and after a delay removes the user from mList and redraws the list.
 */
package com.brabevia.a.library.ui.act;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.ui.ada.YABlockedAda;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.utils.StateBarTranslucentUtils;
import com.brabevia.a.library.views.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class YABlocked extends YABaseActivity implements SwipeRefreshLayout.OnRefreshListener, YABlockedAda.OnItemClickListener {
    private FrameLayout fl_titleViewBG;
    private ImageView iv_back;
    private TextView tv_title;
    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView tv_nullData;
    /**
     * The adapter holds this same instance, so onRefresh clears and refills it in place rather
     * than replacing it.
     */
    private List<UserInfo> mList = new ArrayList<>();
    private YABlockedAda mAdapter;

    @Override
    protected int initRootView() {
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 2);
        return R.layout.activity_ya_blocked;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        fl_titleViewBG = findViewById(R.id.fl_titleViewBG);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        tv_nullData = findViewById(R.id.tv_nullData);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#CFC5FF"));
    }

    @Override
    protected void initData() {
        tv_title.setText("黑名单");
        fl_titleViewBG.setBackgroundColor(Color.parseColor("#ffffff"));
        YaLoadingDialog.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the list matching the database whenever the screen comes
        // back to the front.
        onRefresh();
    }

    public void setAdapter() {
        try {
            // An empty list hides the RecyclerView and shows tv_nullData; otherwise the first call
            // sets up a vertical layout and the adapter, and later calls only notify the adapter
            // of new contents.
            if (mList.size() > 0) {
                if (mAdapter == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    mAdapter = new YABlockedAda(this, mList);
                    mAdapter.setOnItemClickListener(this);
                    recyclerView.setAdapter(mAdapter);
                }else {
                    mAdapter.notifyDataSetChanged();
                }
                recyclerView.setVisibility(View.VISIBLE);
                tv_nullData.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                tv_nullData.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // The list is refilled from the database before setAdapter runs, so it is current at once;
        // the 2000 ms delay only keeps the refresh indicator visible.
        mList.clear();
        mList.addAll(UserDbController.getInstance(this).searchBlackAll());
        // 模拟加载一会
        setAdapter();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeRefresh(swipeRefreshLayout);
            }
        }, 2000);

    }
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Only long presses reported for the ll_subBtn view act; others on the item are ignored.
        if (view.getId() == R.id.ll_subBtn) {
            YaDialogUtils.getInstance().showToastDialog(this, "温馨提示", "确定把 “" + mList.get(position).getNickname() + "“ 移出黑名单?", "取消", "确定", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                @Override
                public void OnRightBtnClick(List<String> txt) {
                    /**把用户移出 黑名单**/
                    final UserInfo unblocked = mList.get(position);
                    PreferencesUtils.setChangedUserPhone(YABlocked.this, mList.get(position).getPhone());
                    // The current user's record is rebuilt from the stored profile with every
                    // field copied as stored except the block list, then passed to update.
                    UserInfo info = new UserInfo();
                    info.setPhone(PreferencesUtils.getPhone());
                    info.setPassword(PreferencesUtils.getPassword());
                    info.setNickname(PreferencesUtils.getNickname());
                    info.setDesc(PreferencesUtils.getDesc());
                    info.setSex(PreferencesUtils.getSex());
                    info.setTag(PreferencesUtils.getTag());
                    info.setCity(PreferencesUtils.getCity());
                    info.setState(PreferencesUtils.getState());
                    info.setCountry(PreferencesUtils.getCountry());
                    info.setAge(PreferencesUtils.getAge());
                    info.setHeadimg(PreferencesUtils.getHead());
                    info.setPhotoslist(PreferencesUtils.getPhotoslist());
                    // The block list is a string of phones each followed by a comma, so removing
                    // "phone," drops one entry, e.g. "111,222," without 222 gives "111,";
                    // replaceAll reads its first argument as a regular expression.
                    info.setBlockUserPhone(PreferencesUtils.getBlockUserPhone().replaceAll(mList.get(position).getPhone() + ",", ""));
                    info.setLikeDynamic(PreferencesUtils.getLikeDynamic());
                    info.setLikeUser(PreferencesUtils.getLikeUser());
                    info.setCommentUserDynamic(PreferencesUtils.getCommentUserDynamic());
                    info.setFocusOnUser(PreferencesUtils.getFocusOnUser());
                    info.setFanUser(PreferencesUtils.getFanUser());
                    info.setPostUser(PreferencesUtils.getPostUser());
                    UserDbController.getInstance(YABlocked.this).update(YABlocked.this, info);
                    YaLoadingDialog.showLoading();
                    // After 2000 ms the dialog closes and the list is redrawn from the in-memory
                    // removal instead of a new database read.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            YaLoadingDialog.closeDialog();
                            // By the user, not the position: a refresh meanwhile has already
                            // reloaded the list without them.
                            mList.remove(unblocked);
                            setAdapter();
                        }
                    }, 2000);
                }
                @Override
                public void OnLeftBtnClick(List<String> txt) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        }
    }

}

/*
 * Drives a home screen: a two-column grid of every user returned by UserDbController.searchAll, a
 * pull-to-refresh spinner, and a row of image buttons that open other activities. initData shows a
 * loading dialog and loads the grid after 500 ms. onResume reloads it again only when a
 * changed-user phone is stored, and on each resume schedules the spinner to close. onClick is the
 * single dispatch point for all buttons; the nearby-users button first checks location permission
 * and walks the user through granting it. Tapping a grid item's ll_subBtn2 view opens that user's
 * profile unless it is the signed-in user.
 */
package com.brabevia.a.library.ui.frag;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.brabevia.a.library.R;
import com.brabevia.a.library.YaLHome_UserActivity;
import com.brabevia.a.library.base.YABaseFragment;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.ui.act.LaSoulActivity;
import com.brabevia.a.library.ui.act.YAFeaturedUserAc;
import com.brabevia.a.library.ui.act.YAUserInfoAc;
import com.brabevia.a.library.ui.act.YaDongActivity;
import com.brabevia.a.library.ui.act.YaLguessAc;
import com.brabevia.a.library.ui.act.YaTimeActivity;
import com.brabevia.a.library.ui.act.YaWanTuActivity;
import com.brabevia.a.library.ui.act.YoungActivity;
import com.brabevia.a.library.ui.ada.YADynamicAda;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.ui.ent.YADynamicInfo;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.PermissionPageUtils;
import com.brabevia.a.library.utils.YaAppUtils;
import com.brabevia.a.library.utils.YaStringUtils;
import com.brabevia.a.library.views.CustomScrollView;
import com.brabevia.a.library.views.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class YAFragment1 extends YABaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CustomScrollView.ScrollViewListener, YaLHome_UserActivity.OnItemClickListener, YADynamicAda.OnItemClickListener {

    private RecyclerView recyclerView, recyclerView2;
    private VerticalSwipeRefreshLayout swipeRefreshLayout;
    private CustomScrollView customScrollView;
    /**
     * Shared by reference with the grid adapter, so it is refilled in place and followed by
     * setAdapter.
     */
    private List<UserInfo> mList = new ArrayList<>();
    private List<YADynamicInfo> mList2 = new ArrayList<>();

    private YaLHome_UserActivity mAdapter;
    private YADynamicAda mAdapter2;

    private ImageView iv_appendixBt, iv_appendixBtn;
    private TextView tv_featuredBtn;

    private ImageView iv_tuba, iv_wantu, iv_time, iv_soul, iv_young;

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_y_a1;
    }

    @Override
    protected void initView() {
        // Views are found through the activity's window rather than the fragment root, so these
        // ids must be present once the fragment's layout is attached.
        recyclerView = getActivity().findViewById(R.id.recyclerView);
        recyclerView2 = getActivity().findViewById(R.id.recyclerView2);
        swipeRefreshLayout = getActivity().findViewById(R.id.swipeRefreshLayout);

        iv_appendixBt = getActivity().findViewById(R.id.iv_appendixBt);
        tv_featuredBtn = getActivity().findViewById(R.id.tv_featuredBtn);
        iv_appendixBtn = getActivity().findViewById(R.id.iv_appendixBtn);
        iv_time = getActivity().findViewById(R.id.iv_time);
        iv_soul = getActivity().findViewById(R.id.iv_soul);
        iv_young = getActivity().findViewById(R.id.iv_young);
        iv_wantu = getActivity().findViewById(R.id.iv_wantu);
        iv_tuba = getActivity().findViewById(R.id.iv_tuba);
        //设置刷新进度颜色
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#CFC5FF"));
    }

    @Override
    public void initData() {
        // The first load is deferred by 500 ms behind a loading dialog.
        YaLoadingDialog.showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDatas();
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();

        /**
         * 加载
         */

        if (!YaStringUtils.isNull(PreferencesUtils.getChangedUserPhone())){
           // Reloads only while the changed-user mark is set, and clears it after the
           // reload so later resumes skip it.
           new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   getDatas();
                   PreferencesUtils.clearChangedUserPhone(getActivity());
               }
           }, 500);

        }

        super.onResume();
        // Refresh here does not reload data; it only schedules the spinner to be closed.
        onRefresh();

    }

    @Override
    protected void loadData() {

    }

    /**
     * Replaces the grid contents with every user from the local database, rebinds, then schedules
     * the spinner to close.
     */
    public void getDatas() {
        mList.clear();
        mList.addAll(UserDbController.getInstance(getActivity()).searchAll());
        setAdapter();
        onRefresh();
    }

    public void setAdapter() {
        try {
            if (mList.size() > 0) {

                if (mAdapter == null) {
                    // GridLayoutManager extends LinearLayoutManager, so it fits this declared
                    // type; 2 spans lays users out in two columns.
                    LinearLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setHasFixedSize(true);
                    // With nested scrolling off the grid does not run its own nested scroll,
                    // leaving scrolling to the layout around it.
                    recyclerView.setNestedScrollingEnabled(false);
                    // Created once on first non-empty data; later loads only call
                    // notifyDataSetChanged on the same list.
                    mAdapter = new YaLHome_UserActivity(getActivity(), mList);
                    mAdapter.setOnItemClickListener(this);
                    recyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                recyclerView.setVisibility(View.VISIBLE);

            } else {
                // No users in the database hides the grid entirely.
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Every button below routes into this fragment's onClick, which tells them apart by view
        // id.
        tv_featuredBtn.setOnClickListener(this);
        iv_appendixBtn.setOnClickListener(this);
        iv_appendixBt.setOnClickListener(this);
        iv_time.setOnClickListener(this);
        iv_soul.setOnClickListener(this);
        iv_young.setOnClickListener(this);
        iv_wantu.setOnClickListener(this);
        iv_tuba.setOnClickListener(this);

        /**
         * 刷新
         */
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Only closes the spinner after 500 ms through the base class's closeRefresh; no data is
        // fetched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeRefresh(swipeRefreshLayout);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_appendixBtn) {
            PackageManager pm = getActivity().getPackageManager();
            // Checks only coarse location for this app's package; if it is already granted the
            // nearby screen opens straight away with no dialog.
            boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", YaAppUtils.getPackageName(getActivity())));
            if (permission) {
                Bundle bundle = new Bundle();
                bundle.putString("dataType", "附近的人");
                AppManager.getInstance().jumpActivity(getActivity(), YAFeaturedUserAc.class, bundle);
            } else {

                // Without the permission an explanatory dialog is shown first; the runtime request
                // is made only when its right button is pressed.
                YaDialogUtils.getInstance().showToastDialog(getActivity(), "允许位置访问",
                        "您的位置将用于推荐您附近的更多单身人士。 我们从不与任何人分享您的确切位置。",
                        "拒绝", "允许", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                            @Override
                            public void OnLeftBtnClick(List<String> list) {

                            }

                            @Override
                            public void OnRightBtnClick(List<String> list) {
                                RxPermissions rxPermissions = new RxPermissions(getActivity());
                                // Requests coarse and fine location together;
                                // RxPermissions.request emits a single Boolean that is true only
                                // when every requested permission is granted.
                                rxPermissions.request(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                        android.Manifest.permission.ACCESS_FINE_LOCATION)
                                        .subscribe(new Observer<Boolean>() {

                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(Boolean granted) {

                                                if (granted) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("dataType", "附近的人");
                                                    AppManager.getInstance().jumpActivity(getActivity(), YAFeaturedUserAc.class, bundle);


                                                } else {

                                                    // On refusal a second dialog is shown whose right
                                                    // button constructs PermissionPageUtils with this
                                                    // app's package name.
                                                    YaDialogUtils.getInstance().showToastDialog(getActivity(),
                                                            "允许位置访问", getActivity().getString(R.string.permissins_location_txt),
                                                            "取消", "前往设置》", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                                                                @Override
                                                                public void OnLeftBtnClick(List<String> list) {

                                                                }

                                                                @Override
                                                                public void OnRightBtnClick(List<String> list) {
                                                                    new PermissionPageUtils(getActivity(), YaAppUtils.getPackageName(getActivity()));
                                                                }
                                                            });

                                                }


                                            }
                                        });

                            }
                        });

            }

        } else if (v.getId() == R.id.iv_appendixBt) {
            // These buttons open their activities with no extras.
            AppManager.getInstance().jumpActivity(getActivity(), YaDongActivity.class,
                    null);
        } else if (v.getId() == R.id.iv_time) {
            AppManager.getInstance().jumpActivity(getActivity(), YaTimeActivity.class,
                    null);
        } else if (v.getId() == R.id.iv_soul) {
            AppManager.getInstance().jumpActivity(getActivity(), LaSoulActivity.class,
                    null);
        } else if (v.getId() == R.id.iv_young) {
            AppManager.getInstance().jumpActivity(getActivity(), YoungActivity.class,
                    null);
        } else if (v.getId() == R.id.iv_wantu) {
            AppManager.getInstance().jumpActivity(getActivity(), YaWanTuActivity.class, null);
        } else if (v.getId() == R.id.iv_tuba) {
            AppManager.getInstance().jumpActivity(getActivity(), YaLguessAc.class, null);
        } else if (v.getId() == R.id.tv_featuredBtn) {
            // The featured button opens the same YAFeaturedUserAc as the nearby button, told apart
            // only by the dataType string in the bundle.
            Bundle bundle = new Bundle();
            bundle.putString("dataType", "精选用户");
            AppManager.getInstance().jumpActivity(getActivity(), YAFeaturedUserAc.class, bundle);
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // Only clicks reported with the ll_subBtn2 view act; a row holding the signed-in user's
        // own phone is skipped.
        if (view.getId() == R.id.ll_subBtn2) {
            /**
             * 点击去别人主页
             */
            if (!mList.get(position).getPhone().equals(PreferencesUtils.getPhone())) {

                Bundle bundle = new Bundle();
                bundle.putString("phone", mList.get(position).getPhone());
                AppManager.getInstance().jumpActivity(getActivity(), YAUserInfoAc.class, bundle);
            }

        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {

    }

    @Override
    public void onScrolledToBottom() {

    }

    @Override
    public void onScrolledToTop() {

    }
}

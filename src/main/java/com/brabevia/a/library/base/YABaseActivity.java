/*
 * Base for activities: onCreate registers the activity with AppManager, sets the layout returned
 * by initRootView, then calls initTitle, initViews, initData and initListener in that order, and
 * onDestroy unregisters it. Subclasses also implement View.OnClickListener and can use the sign-in
 * check and the refresh-closing helper.
 */
package com.brabevia.a.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.ui.act.YALogInPsdAc;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.YaStringUtils;

public abstract class YABaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        // The layout is set before the init hooks so their findViewById calls find the views.
        setContentView(initRootView());
        initTitle();
        initViews();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Removal runs before super.onDestroy so AppManager stops tracking the activity as it is
        // torn down.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int initRootView();

    protected abstract void initTitle();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListener();

    public void onBackPressedAct(Activity activity) {
        activity.finish();
    }

    public void isSignIn(Activity activity) {
        // When YaStringUtils.isTxtNull accepts the stored phone, which reads as "" until a user is
        // saved, the password login screen is started on top; the calling activity is not
        // finished.
        if (YaStringUtils.isTxtNull(PreferencesUtils.getPhone())) {
            activity.startActivity(new Intent(activity, YALogInPsdAc.class));
        }
    }

    /** Stops the spinner and closes the loading dialog the screen opened before its load. */
    public void closeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        YaLoadingDialog.closeDialog();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}

/*
 * Hosts the five lobby fragments in one container and switches between them with the tab row. It
 * also passes a strategy flag from DaTingFragment back to the caller as an activity result. The
 * activity puts itself in the static DaTingFragment.onStrategy slot in initData, and in onDestroy
 * it clears that slot only if the slot still points here. tabs and fragments are parallel arrays:
 * index i of each belongs to the same tab, and showTab assumes they are the same length.
 */
package com.brabevia.a.library.ui.act;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.ui.frag.DaTingFragment;
import com.brabevia.a.library.ui.frag.MineFragment;
import com.brabevia.a.library.ui.frag.SendFragment1;
import com.brabevia.a.library.ui.frag.SendFragment3;
import com.brabevia.a.library.ui.frag.YAFragment1;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.StateBarTranslucentUtils;

/**
 * The lobby: five tabs over one container, each fragment added once and shown or hidden; only the
 * shown one is resumed, so each tab reloads its data when it is shown.
 */
public class YaDatingActivity extends YABaseActivity implements DaTingFragment.OnStrategy {
    private TextView iv_back;
    private TextView tv_title;
    private TextView tv_settingBtn;
    private TextView[] tabs;
    /**
     * Same order as tabs; built once in initData.
     */
    private Fragment[] fragments;

    @Override
    protected int initRootView() {
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 2);
        return R.layout.activity_ya_dating;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.lobby_backBtn);
        tv_title = findViewById(R.id.lobby_title);
        tv_settingBtn = findViewById(R.id.lobby_settingBtn);
        // This order fixes tab indices 0 to 4 and must match the order of the fragments array.
        tabs = new TextView[]{findViewById(R.id.lobby_tab1), findViewById(R.id.lobby_tab2),
                findViewById(R.id.lobby_tab3), findViewById(R.id.lobby_tab4), findViewById(R.id.lobby_tab5)};
    }

    @Override
    protected void initData() {
        // Set before the fragments are created and added.
        DaTingFragment.onStrategy = this;
        fragments = new Fragment[]{new DaTingFragment(), new YAFragment1(), new SendFragment1(),
                new SendFragment3(), new MineFragment()};
        // All five fragments are added in one transaction, so later switches only show or hide
        // them.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(R.id.lobby_container, fragment);
        }
        ft.commit();
        // Tab 0, the DaTingFragment, is shown first. This is a second transaction, committed after
        // the one that adds the fragments.
        showTab(0);
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                // The visible tab may reach RESUMED while hidden tabs are capped at STARTED. As a
                // result, a tab is paused when hidden and resumed when shown again.
                ft.show(fragments[i]).setMaxLifecycle(fragments[i], Lifecycle.State.RESUMED);
            } else {
                ft.hide(fragments[i]).setMaxLifecycle(fragments[i], Lifecycle.State.STARTED);
            }
            // The selected tab's text uses the accent colour, and the others are grey.
            tabs[i].setTextColor(Color.parseColor(i == index ? "#7B6CF6" : "#666666"));
        }
        ft.commit();
        // The title copies the selected tab's label.
        tv_title.setText(tabs[index].getText());
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_settingBtn.setOnClickListener(this);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void getStrategy(boolean strategy) {
        if (strategy) {
            // Only a true flag sets a result. A false flag leaves any earlier result in place. The
            // caller reads the flag as "strategy" from the returned intent.
            setResult(RESULT_OK, new Intent().putExtra("strategy", true));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lobby_backBtn) {
            onBackPressedAct(this);
        } else if (view.getId() == R.id.lobby_settingBtn) {
            AppManager.getInstance().jumpActivity(this, YASettingAc.class, null);
        } else {
            // Any other clicked view is matched to its tab by identity, and a view that matches no
            // tab is ignored.
            for (int i = 0; i < tabs.length; i++) {
                if (view == tabs[i]) {
                    showTab(i);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // This check keeps a newer instance's registration from being cleared.
        if (DaTingFragment.onStrategy == this) {
            DaTingFragment.onStrategy = null;
        }
        super.onDestroy();
    }
}

/*
 * Shows a single DaTingFragment on its own screen, titled 动态, with a back button. It adds the
 * fragment once in initData and handles only the back click. Unlike the lobby, it does not set
 * DaTingFragment.onStrategy.
 */
package com.brabevia.a.library.ui.act;

import android.view.View;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.ui.frag.DaTingFragment;
import com.brabevia.a.library.utils.StateBarTranslucentUtils;

public class YaDongActivity extends YABaseActivity {
    private TextView iv_back;
    private TextView tv_title;

    @Override
    protected int initRootView() {
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 2);
        return R.layout.activity_ya_dong;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
    }

    @Override
    protected void initData() {
        tv_title.setText("动态");
        // The fragment is added without a back-stack entry, so back leaves the screen instead of
        // removing the fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_dongContainer, new DaTingFragment()).commit();
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        }
    }
}

/*
 * Profile editing screen that shows the stored nickname and description as two buttons. Either
 * button opens YAPersonalProfileAct with a title, the current value and a flag saying which field
 * is being edited. The values are read from PreferencesUtils rather than passed in.
 */
package com.brabevia.a.library.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.utils.AppManager;

public class YAEditAboutMeAc extends YABaseActivity {
    private TextView iv_back;
    private TextView tv_title;
    private TextView tv_nameBtn;
    private TextView tv_descBtn;

    @Override
    protected int initRootView() {
        return R.layout.activity_ya_edit_about_me;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_nameBtn = findViewById(R.id.tv_nameBtn);
        tv_descBtn = findViewById(R.id.tv_descBtn);
    }

    @Override
    protected void initData() {
        tv_title.setText("编辑资料");
    }

    /**
     * Both texts are reloaded on every resume, so a value changed while YAPersonalProfileAct was
     * open appears when this screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tv_nameBtn.setText(PreferencesUtils.getNickname());
        tv_descBtn.setText(PreferencesUtils.getDesc());
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_nameBtn.setOnClickListener(this);
        tv_descBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        } else if (view.getId() == R.id.tv_nameBtn) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "昵称");
            bundle.putString("content", PreferencesUtils.getNickname());
            // isNameOrDesc is true for the nickname branch and false for the description branch.
            // It is the only extra that tells the next screen which field it is editing.
            bundle.putBoolean("isNameOrDesc", true);
            AppManager.getInstance().jumpActivity(this, YAPersonalProfileAct.class, bundle);
        } else if (view.getId() == R.id.tv_descBtn) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "个人简介");
            bundle.putString("content", PreferencesUtils.getDesc());
            bundle.putBoolean("isNameOrDesc", false);
            AppManager.getInstance().jumpActivity(this, YAPersonalProfileAct.class, bundle);
        }
    }
}

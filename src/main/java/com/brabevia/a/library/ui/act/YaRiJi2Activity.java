/*
 * Diary entry screen. When the user submits, text that isTxtNull rejects triggers a prompt toast
 * and the screen stays. Any other text moves on to YaRiJi3Activity and closes this screen. The
 * typed text is not passed to the next screen.
 */
package com.brabevia.a.library.ui.act;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.utils.CustomToast;
import com.brabevia.a.library.utils.YaStringUtils;

public class YaRiJi2Activity extends YABaseActivity {
    private TextView iv_back;
    private TextView tv_title;
    private EditText et_txt;
    private TextView tv_btn;

    @Override
    protected int initRootView() {
        return R.layout.activity_ri_ji2;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        et_txt = findViewById(R.id.et_txt);
        tv_btn = findViewById(R.id.tv_btn);
        // The title and its black colour are set here in initViews, right after the view is found,
        // not in initTitle or initData.
        tv_title.setText("我的解忧日记");
        tv_title.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        } else if (view.getId() == R.id.tv_btn) {
            // Input that isTxtNull flags keeps the user here with a prompt.
            if (YaStringUtils.isTxtNull(et_txt.getText().toString())) {
                CustomToast.INSTANCE.showToast(this, "请输入内容");
                return;
            }
            // The text is not put in the intent. Because finish removes this screen, back from the
            // next screen skips it.
            startActivity(new Intent(this, YaRiJi3Activity.class));
            finish();
        }
    }
}

/*
 * A three-question questionnaire. The submit button checks that each of the three radio groups has
 * a choice, then shows a thank-you toast and closes the screen. The chosen answers are not read or
 * stored.
 */
package com.brabevia.a.library.ui.act;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.utils.CustomToast;

public class YaJieYouWenJuanActivity extends YABaseActivity {
    private TextView iv_back;
    private TextView tv_title;
    private RadioGroup rg_1;
    private RadioGroup rg_2;
    private RadioGroup rg_3;
    private TextView tv_btn;

    @Override
    protected int initRootView() {
        return R.layout.activity_jie_you_wen_juan;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        rg_1 = findViewById(R.id.rg_1);
        rg_2 = findViewById(R.id.rg_2);
        rg_3 = findViewById(R.id.rg_3);
        tv_btn = findViewById(R.id.tv_btn);
    }

    @Override
    protected void initData() {
        tv_title.setText("解忧问卷");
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
            // getCheckedRadioButtonId returns -1 for a group with no choice, so any unanswered
            // question blocks submission. For example, answering groups 1 and 3 but not 2 shows
            // the prompt and keeps the screen open.
            if (rg_1.getCheckedRadioButtonId() == -1 || rg_2.getCheckedRadioButtonId() == -1
                    || rg_3.getCheckedRadioButtonId() == -1) {
                CustomToast.INSTANCE.showToast(this, "请回答所有问题");
                return;
            }
            CustomToast.INSTANCE.showToast(this, "感谢您的参与");
            // Closes the screen after the thank-you toast without reading the checked buttons.
            finish();
        }
    }
}

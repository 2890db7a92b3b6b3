/*
 * Feedback form. Empty input only produces a prompt. Otherwise the loading dialog is shown, and
 * after 1500 ms the screen closes it, shows a success toast, returns RESULT_OK with the extra
 * strategy set to true, and finishes. The entered text is only checked for emptiness.
 */
package com.brabevia.a.library.ui.act;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.utils.CustomToast;
import com.brabevia.a.library.utils.YaStringUtils;

public class YAFeedbackAc extends YABaseActivity {
    private TextView iv_back;
    private TextView tv_title;
    private EditText et_txt;
    private TextView tv_btn;

    @Override
    protected int initRootView() {
        return R.layout.activity_ya_feedback;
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
    }

    @Override
    protected void initData() {
        tv_title.setText("意见反馈");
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
            if (YaStringUtils.isTxtNull(et_txt.getText().toString())) {
                CustomToast.INSTANCE.showToast(this, "请输入反馈内容");
                return;
            }
            // YaLoadingDialog attaches to AppManager's current activity, which is expected to be
            // this screen at the moment of the click.
            YaLoadingDialog.showLoading();
            // new Handler() binds to the looper of the calling thread. onClick runs on the main
            // thread, so the Runnable does too, and it can touch the UI.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    YaLoadingDialog.closeDialog();
                    CustomToast.INSTANCE.showToast(YAFeedbackAc.this, "提交成功");
                    // setResult comes before finish so that the caller's onActivityResult receives
                    // RESULT_OK with strategy set to true.
                    setResult(RESULT_OK, new Intent().putExtra("strategy", true));
                    finish();
                }
            }, 1500);
        }
    }
}

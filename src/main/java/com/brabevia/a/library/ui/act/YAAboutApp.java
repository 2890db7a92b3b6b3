/*
 * An about screen that shows the app version and icon and offers entries for the user agreement,
 * privacy policy, update check and feedback. initViews binds the views and initData fills in the
 * title, version text and icon. The icon comes from the ISkill implementation resolved through the
 * ARouter path /app/ISkillImpl. onClick dispatches on the view id. The agreement and privacy
 * entries pass a title and URL in a Bundle to YAWebViewActivity.
 */
package com.brabevia.a.library.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.ui.face.ISkill;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.YaAppUtils;

import java.util.List;

/**
 * 描述：关于app
 */
public class YAAboutApp extends YABaseActivity {

    private ImageView iv_back;
    private TextView tv_title, tv_version, tv_upadeBtn, tv_xyBtn, tv_ysBtn, tv_fkBtn;
    private ImageView rv_logoImg;

    @Override
    protected int initRootView() {
        return R.layout.activity_ya_about_app;
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_version = findViewById(R.id.tv_version);
        tv_upadeBtn = findViewById(R.id.tv_upadeBtn);
        tv_xyBtn = findViewById(R.id.tv_xyBtn);
        tv_ysBtn = findViewById(R.id.tv_ysBtn);
        tv_fkBtn = findViewById(R.id.tv_fkBtn);
        rv_logoImg = findViewById(R.id.rv_logoImg);
    }

    @Override
    protected void initData() {
        tv_title.setText("关于我们");
        // The same version name is shown twice, prefixed by V here and by 当前版本V: on the update
        // entry.
        tv_version.setText("V"+ YaAppUtils.getVersionName(this));
        tv_upadeBtn.setText("当前版本V:"+ YaAppUtils.getVersionName(this));
        // navigation returns an Object that is cast to ISkill. The same path is resolved again on
        // each agreement or privacy click rather than kept in a field.
        ISkill iSkill =  (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
        rv_logoImg.setImageResource(iSkill.getAppIcon());
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_upadeBtn.setOnClickListener(this);
        tv_xyBtn.setOnClickListener(this);
        tv_ysBtn.setOnClickListener(this);
        tv_fkBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {//返回
            onBackPressedAct(this);
        } else if (v.getId() == R.id.tv_xyBtn) {//跳转到用户协议
            Bundle bundle = new Bundle();
            bundle.putString("title", "用户协议");
            // The URL is read from the ISkill provider at click time, not at screen setup.
            bundle.putString("url", ((ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation()).getUserAgreement_URL());
            AppManager.getInstance().jumpActivity(this, YAWebViewActivity.class, bundle);
        } else if (v.getId() == R.id.tv_ysBtn) {//跳转到隐私政策
            Bundle bundle = new Bundle();
            bundle.putString("title", "隐私政策");
            bundle.putString("url", ((ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation()).getPrivacyPolicy_URL());
            AppManager.getInstance().jumpActivity(this, YAWebViewActivity.class, bundle);
        } else if (v.getId() == R.id.tv_upadeBtn) {//检查更新
            // No request is made: the check always shows the same up-to-date message, and both
            // button callbacks are empty.
            YaDialogUtils.getInstance().showToastDialog(this, "温馨提示", "当前已是最新版本，无需更新升级!", "取消", "确定", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                @Override
                public void OnLeftBtnClick(List<String> textList) {

                }

                @Override
                public void OnRightBtnClick(List<String> textList) {

                }

            });
        }else if (v.getId() == R.id.tv_fkBtn) {// 意见反馈
            // Opens feedback with a null bundle, so no extras are passed.
            AppManager.getInstance().jumpActivity(this, YAFeedbackAc.class, null);
        }
    }
}

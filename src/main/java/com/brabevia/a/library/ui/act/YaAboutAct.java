/*
 * Shows the about screen: the title, the app's version name in two labels, and two rows that open
 * the user agreement and the privacy policy in YAWebViewActivity. The version comes from
 * getAppVersionName, which reads this package's PackageInfo. Each row click asks the ISkill
 * provider resolved through ARouter for the matching URL.
 */
package com.brabevia.a.library.ui.act;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.ui.face.ISkill;
import com.brabevia.a.library.utils.AppManager;

public class YaAboutAct extends YABaseActivity {

    private ImageView iv_back;
    private TextView tv_title;



    /**
     * user_xieyi_layout opens the user agreement and user_sxieyi_layout the privacy policy, as
     * wired in onClick.
     */
    private RelativeLayout user_sxieyi_layout,user_xieyi_layout;
    private TextView  v_tv,code_tv;


    @Override
    protected int initRootView() {
        return R.layout.yaaboutact;
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        code_tv = findViewById(R.id.code_tv);
        v_tv = findViewById(R.id.v_tv);
        user_sxieyi_layout = findViewById(R.id.user_sxieyi_layout);
        user_xieyi_layout = findViewById(R.id.user_xieyi_layout);

    }

    @Override
    protected void initTitle() {

    }

    /**
     * Reads versionName for this app's own package with flags 0; a null or empty name and any
     * exception all give an empty string, so callers never get null.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    @Override
    protected void initData() {
        tv_title.setText("关于我们");

        // Both labels call getAppVersionName separately; with a version name of 1.2 they read
        // "V1.2" and "版本1.2", and with none they read just "V" and "版本".
        v_tv .setText("V"+ getAppVersionName(this));

        code_tv .setText("版本"+ getAppVersionName(this));
    }

    @Override
    protected void initListener() {
        user_xieyi_layout.setOnClickListener(this);
        user_sxieyi_layout.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        } else if (view.getId() == R.id.user_xieyi_layout) {
            Bundle bundle=new Bundle();
            bundle.putString("title", "用户协议");
            // Same lookup as on the settings screen: the URL is fetched from the provider on each
            // tap and sent with the title in the Bundle.
            ISkill iSkill = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
            bundle.putString("url",iSkill.getUserAgreement_URL());
            AppManager.getInstance().jumpActivity(this, YAWebViewActivity.class, bundle);
        } else if (view.getId() == R.id.user_sxieyi_layout) {
            Bundle bundle=new Bundle();
            bundle.putString("title", "隐私政策");
            ISkill iSkill = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
            bundle.putString("url",iSkill.getPrivacyPolicy_URL());
            AppManager.getInstance().jumpActivity(this, YAWebViewActivity.class, bundle);
        }

    }

}

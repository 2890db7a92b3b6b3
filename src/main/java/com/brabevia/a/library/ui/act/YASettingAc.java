/*
 * Builds the settings screen and routes every tap through one onClick that switches on the view
 * id. Plain entries open other screens through AppManager.jumpActivity. The two document entries
 * fetch a URL from the ISkill provider found through ARouter and hand it, with a title, to
 * YAWebViewActivity. Account deletion and logout both confirm in a two-button dialog, then clear
 * the stored preferences, call isSignIn and close this screen; deletion first holds a loading
 * dialog for a fixed three seconds.
 */
package com.brabevia.a.library.ui.act;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.ui.face.ISkill;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.CustomToast;
import com.brabevia.a.library.utils.StateBarTranslucentUtils;

import java.util.List;

public class YASettingAc extends YABaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Declared as a TextView despite its prefix, so the view with this id in the layout must be a
     * TextView or the assignment fails with a ClassCastException.
     */
    private TextView iv_editInfoBtn;
    private TextView tv_blockBtn;
    private TextView tv_aboutBtn;
    private TextView tv_xyBtn;
    private TextView tv_ysBtn;
    private TextView tv_delBtn;
    private TextView tv_btn;

    @Override
    protected int initRootView() {
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this,2);
        return R.layout.activity_ya_setting;
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        iv_editInfoBtn = findViewById(R.id.iv_editInfoBtn);
        tv_blockBtn = findViewById(R.id.tv_blockBtn);
        tv_aboutBtn = findViewById(R.id.tv_aboutBtn);
        tv_xyBtn = findViewById(R.id.tv_xyBtn);
        tv_ysBtn = findViewById(R.id.tv_ysBtn);
        tv_delBtn = findViewById(R.id.tv_delBtn);
        tv_btn = findViewById(R.id.tv_btn);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {
        tv_title.setText("设置");
    }

    @Override
    protected void initListener() {
        // Each of the eight views hands its clicks to onClick below; a view left out of this list
        // would never reach it, even though onClick handles its id.
        iv_back.setOnClickListener(this);
        tv_blockBtn.setOnClickListener(this);
        tv_aboutBtn.setOnClickListener(this);
        tv_xyBtn.setOnClickListener(this);
        tv_ysBtn.setOnClickListener(this);
        tv_delBtn.setOnClickListener(this);
        tv_btn.setOnClickListener(this);
        iv_editInfoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        } else if (view.getId() == R.id.tv_blockBtn) {
            AppManager.getInstance().jumpActivity(this, YABlocked.class, null);
        } else if (view.getId() == R.id.tv_aboutBtn) {
            AppManager.getInstance().jumpActivity(this, YAAboutApp.class, null);
        } else if (view.getId() == R.id.tv_xyBtn) {
            Bundle bundle=new Bundle();
            bundle.putString("title", "用户协议");
            // The provider is looked up on every tap rather than kept in a field, and the URL it
            // returns is passed as the "url" extra beside the "title" extra that the web view
            // screen receives.
            ISkill iSkill = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
            bundle.putString("url",iSkill.getUserAgreement_URL());
            AppManager.getInstance().jumpActivity(this, YAWebViewActivity.class, bundle);
        } else if (view.getId() == R.id.tv_ysBtn) {
            Bundle bundle=new Bundle();
            bundle.putString("title", "隐私政策");
            ISkill iSkill = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
            bundle.putString("url",iSkill.getPrivacyPolicy_URL());
            AppManager.getInstance().jumpActivity(this, YAWebViewActivity.class, bundle);
        } else if (view.getId() == R.id.tv_delBtn) {

            YaDialogUtils.getInstance().showToastDialog(YASettingAc.this, "温馨提示", "申请注销后，180内未登录即完成账号注销，180天内登录该账号可解绑注销申请。"
                    , "取消", "注销",
                    true,new YaDialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnRightBtnClick(List<String> ret) {
                            YaLoadingDialog.showLoading();
                           // The Handler is created on the main thread inside the click callback,
                           // so the Runnable runs there after 3000 ms; the delay is a fixed timer
                           // and does not wait on any result.
                           new  Handler().postDelayed(new Runnable(){
                               public void run() {
                                   YaLoadingDialog.closeDialog();
                                   CustomToast.INSTANCE.showToast(YASettingAc.this,"注销申请已提交!");
                                   // Preferences are cleared before isSignIn is called, so that
                                   // call runs against emptied storage; the logout path below
                                   // keeps the same order.
                                   PreferencesUtils.clear(YASettingAc.this);
                                   isSignIn(YASettingAc.this);
                                   // Closes this screen by passing its class to AppManager instead
                                   // of calling finish() directly.
                                   AppManager.getInstance().finishActivity(YASettingAc.class);
                               }
                            }, 3000);
                        }

                        @Override
                        public void OnLeftBtnClick(List<String> ret) {

                        }
                    });
        } else if (view.getId() == R.id.tv_btn) {
            YaDialogUtils.getInstance().showToastDialog(YASettingAc.this, "温馨提示", "确定退出当前登录吗？"
                    , "取消", "退出登录",
                    true,new YaDialogUtils.DialogTwoBtnClickListener() {
                        @Override
                        public void OnRightBtnClick(List<String> ret) {
                            // Logout runs the same three steps as the delayed deletion path, but
                            // at once and without a loading dialog or toast.
                            PreferencesUtils.clear(YASettingAc.this);
                            isSignIn(YASettingAc.this);
                            AppManager.getInstance().finishActivity(YASettingAc.class);
                        }

                        @Override
                        public void OnLeftBtnClick(List<String> ret) {

                        }
                    });

        } else if (view.getId() == R.id.iv_editInfoBtn) {
            AppManager.getInstance().jumpActivity(this, YAEditAboutMeAc.class, null);
        }
    }

}

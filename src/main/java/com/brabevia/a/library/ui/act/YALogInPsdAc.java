/*
 * Implements a phone-number plus password login screen that checks credentials against the local
 * user database. On confirm it checks the number, a non-empty password and the agreement checkbox,
 * then looks up the number. An unknown number gets a 1.5-second loading dialog followed by an
 * offer to register. A known number gets a 3-second loading dialog, after which the typed password
 * is checked with YaPasswordUtils.matches against the stored one. A match saves the user to
 * preferences and swaps the login screens for the main screen; a mismatch shows a dialog that can
 * clear the password field.
 */
package com.brabevia.a.library.ui.act;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabevia.a.library.R;
import com.brabevia.a.library.YAAMainActivity;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.YaDialogUtils;
import com.brabevia.a.library.dialog.YaLoadingDialog;
import com.brabevia.a.library.ui.face.ISkill;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.CustomToast;
import com.brabevia.a.library.utils.StateBarTranslucentUtils;
import com.brabevia.a.library.utils.YaAccountValidatorUtil;
import com.brabevia.a.library.utils.YaPasswordUtils;
import com.brabevia.a.library.utils.YaStringUtils;

import java.util.List;

public class YALogInPsdAc extends YABaseActivity {
    private TextView iv_back;
    private TextView tv_codeBtn;
    private EditText et_text1;
    private EditText et_text2;
    private TextView tv_okBtn;
    private CheckBox checkBox;
    private TextView tv_tetx1;
    private TextView tv_tetx2;
    @Override
    protected int initRootView() {
        // The status bar style is applied before the layout id is returned.
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 0);
        return R.layout.activity_ya_log_in_psd;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initViews() {
        iv_back=findViewById(R.id.iv_back);
        tv_codeBtn=findViewById(R.id.tv_codeBtn);
        et_text1=findViewById(R.id.et_text1);
        et_text2=findViewById(R.id.et_text2);
        tv_okBtn=findViewById(R.id.tv_okBtn);
        checkBox=findViewById(R.id.checkBox);
        tv_tetx1=findViewById(R.id.tv_tetx1);
        tv_tetx2=findViewById(R.id.tv_tetx2);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // This activity handles all clicks and branches on the view id in onClick.
        iv_back.setOnClickListener(this);
        tv_codeBtn.setOnClickListener(this);
        tv_okBtn.setOnClickListener(this);
        tv_tetx1.setOnClickListener(this);
        tv_tetx2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.iv_back){
            Bundle bundle=new Bundle();
            bundle.putString("phoneTxt","");
            // Back opens the register screen with an empty phoneTxt instead of finishing.
            AppManager.getInstance().jumpActivity( YALogInPsdAc.this, YARegisterCodeAc.class,bundle);
        }else if(view.getId()==R.id.tv_codeBtn){
            // Switches to the code login screen without finishing this one.
            AppManager.getInstance().jumpActivity( YALogInPsdAc.this, YALogInCodeAc.class,null);
        }else if(view.getId()==R.id.tv_tetx1){
            Bundle bundle=new Bundle();
            bundle.putString("title","用户协议");
            // The agreement and privacy links fetch their URL from the routed ISkill service and
            // open YAWebViewActivity with a title.
            ISkill iSkill = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
            bundle.putString("url",iSkill.getUserAgreement_URL());
            AppManager.getInstance().jumpActivity(YALogInPsdAc.this,YAWebViewActivity.class,bundle);
        }else if(view.getId()==R.id.tv_tetx2){
            Bundle bundle=new Bundle();
            bundle.putString("title","隐私政策");
            ISkill iSkill = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
            bundle.putString("url",iSkill.getPrivacyPolicy_URL());
            AppManager.getInstance().jumpActivity(YALogInPsdAc.this,YAWebViewActivity.class,bundle);
        }else if(view.getId()==R.id.tv_okBtn){
            // Checks return early with a toast, in order: empty number, bad format, empty
            // password, unchecked agreement.
            if(YaStringUtils.isTxtNull(et_text1.getText().toString())){
                CustomToast.INSTANCE.showToast(YALogInPsdAc.this,"请输入手机号");
                return;
            }
            if(!YaAccountValidatorUtil.isMobile(et_text1.getText().toString())){
                CustomToast.INSTANCE.showToast(YALogInPsdAc.this,"请输入正确手机号");
                return;
            }
            if(YaStringUtils.isTxtNull(et_text2.getText().toString())){
                CustomToast.INSTANCE.showToast(YALogInPsdAc.this,"请输入密码");
                return;
            }
            if(!checkBox.isChecked()){
                CustomToast.INSTANCE.showToast(YALogInPsdAc.this,"请勾选同意并认真阅读用户协议和隐私政策");
                return;
            }
            // Unlike the code screen, the registration prompt here appears only after a 1500 ms
            // loading dialog.
            if(!UserDbController.getInstance(YALogInPsdAc.this).searchByWhereExist(et_text1.getText().toString())){
                YaLoadingDialog.showLoading();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YaLoadingDialog.closeDialog();
                        YaDialogUtils.getInstance().showToastDialog(YALogInPsdAc.this, "温馨提示", "当前手机号未注册过，是否前去注册吗？", "取消", "立即注册", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                            @Override
                            public void OnRightBtnClick(List<String> mlist) {
                                  // Right button opens registration with the typed number and
                                  // clears the password field; the left button only closes the
                                  // dialog.
                                  Bundle bundle=new Bundle();
                                  bundle.putString("phoneTxt",et_text1.getText().toString());
                                  AppManager.getInstance().jumpActivity( YALogInPsdAc.this, YARegisterCodeAc.class,bundle);
                                  et_text2.setText("");
                            }

                            @Override
                            public void OnLeftBtnClick(List<String> mlist) {
                            }

                        });
                    }
                }, 1500);
                return;
            }
            YaLoadingDialog.showLoading();
            // Both fields are read when the runnable fires, 3000 ms after the tap, not at tap
            // time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    YaLoadingDialog.closeDialog();
                    // The stored record is looked up by the typed number, and its password is the
                    // second argument to matches; on success the same lookup is repeated to save
                    // the record.
                    if(YaPasswordUtils.matches(et_text2.getText().toString(), UserDbController.getInstance(YALogInPsdAc.this).searchGetUserInfo(et_text1.getText().toString()).getPassword())){
                        PreferencesUtils.saveInfo(YALogInPsdAc.this, UserDbController.getInstance(YALogInPsdAc.this).searchGetUserInfo(et_text1.getText().toString()));
                        PreferencesUtils.setChangedUserPhone(YALogInPsdAc.this,et_text1.getText().toString());
                        // Closes the code login and register screens, opens the main screen only
                        // if it is not running, then finishes this screen.
                        AppManager.getInstance().finishActivity( YALogInCodeAc.class);
                        AppManager.getInstance().finishActivity( YARegisterCodeAc.class);
                        if(!AppManager.getInstance().isExistMainActivity("YAAMainActivity")){
                            AppManager.getInstance().jumpActivity(YALogInPsdAc.this, YAAMainActivity.class,null);
                        }
                        AppManager.getInstance().finishActivity( YALogInPsdAc.class);
                    }else{
                        // A wrong password keeps the user here; confirming the dialog only empties
                        // the password field.
                        YaDialogUtils.getInstance().showToastDialog(YALogInPsdAc.this, "温馨提示", "密码有误，请重新输入", "取消", "确认", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                            @Override
                            public void OnRightBtnClick(List<String> mlist) {
                                et_text2.setText("");
                            }

                            @Override
                            public void OnLeftBtnClick(List<String> mlist) {
                            }

                        });
                    }
                }
            }, 3000);
        }
    }

}

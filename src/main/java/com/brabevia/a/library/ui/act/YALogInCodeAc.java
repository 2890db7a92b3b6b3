/*
 * Implements a phone-number plus verification-code login screen. Tapping the get-code button
 * checks the number, requires that it already exists in the local user database, starts a
 * 60-second countdown and stores both the number and the code returned by ISkill.getPhoneCode in
 * codePhone and code. Tapping the confirm button checks the input again and compares the typed
 * number and code against those two fields. It then checks the agreement box and the user's
 * registration once more. On success it saves the stored user record to preferences and, after a
 * 3-second loading dialog, closes the other login screens, opens the main screen if needed and
 * finishes itself.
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
import com.brabevia.a.library.utils.YaStringUtils;
import com.brabevia.imagebrowserlibrary.utils.CountDownTimerUtils;

import java.util.List;

public class YALogInCodeAc extends YABaseActivity {
    private TextView iv_back;
    private TextView tv_codeBtn;
    private EditText et_text1;
    private EditText et_text2;
    private TextView tv_okBtn;
    private TextView tv_getCodeBtn;
    private CheckBox checkBox;
    private TextView tv_tetx1;
    private TextView tv_tetx2;
    /**
     * Number the last code was requested for, captured at request time; it stays null until
     * get-code is tapped, so equals against it fails and confirm is rejected until a code has been
     * requested.
     */
    private String codePhone;
    /**
     * Code returned for codePhone; confirm accepts only an exact string match.
     */
    private String code;
    @Override
    protected int initRootView() {
        // The status bar style is set here, before the layout id is returned to the base class.
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 0);
        return R.layout.activity_ya_log_in_code;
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
        tv_getCodeBtn=findViewById(R.id.tv_getCodeBtn);
        checkBox=findViewById(R.id.checkBox);
        tv_tetx1=findViewById(R.id.tv_tetx1);
        tv_tetx2=findViewById(R.id.tv_tetx2);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The activity itself is the listener for every clickable view; onClick picks the action
        // by view id.
        iv_back.setOnClickListener(this);
        tv_codeBtn.setOnClickListener(this);
        tv_okBtn.setOnClickListener(this);
        tv_getCodeBtn.setOnClickListener(this);
        tv_tetx1.setOnClickListener(this);
        tv_tetx2.setOnClickListener(this);
    }

    
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.iv_back){
            // Back does not finish this screen; it opens the register screen with an empty
            // phoneTxt.
            Bundle bundle=new Bundle();
            bundle.putString("phoneTxt","");
            AppManager.getInstance().jumpActivity( YALogInCodeAc.this, YARegisterCodeAc.class,bundle);
        }else if(view.getId()==R.id.tv_codeBtn){
            AppManager.getInstance().jumpActivity( YALogInCodeAc.this, YALogInPsdAc.class,null);
        }else if(view.getId()==R.id.tv_getCodeBtn){
            // Each check returns early after a toast, so the checks run in order: empty number,
            // bad format, unregistered number.
            if(YaStringUtils.isTxtNull(et_text1.getText().toString())){
                CustomToast.INSTANCE.showToast(YALogInCodeAc.this,"请输入手机号");
                return;
            }
            if(!YaAccountValidatorUtil.isMobile(et_text1.getText().toString())){
                CustomToast.INSTANCE.showToast(YALogInCodeAc.this,"请输入正确手机号");
                return;
            }
            if(!UserDbController.getInstance(YALogInCodeAc.this).searchByWhereExist(et_text1.getText().toString())){
                // For an unregistered number only the dialog is shown and no code is requested;
                // the left button does nothing.
                YaDialogUtils.getInstance().showToastDialog(YALogInCodeAc.this, "温馨提示", "当前手机号未注册过，是否前去注册吗？", "取消", "注册", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                    @Override
                    public void OnRightBtnClick(List<String> mlist) {
                            // The register screen is prefilled with the typed number, and the code
                            // field is cleared before leaving.
                            Bundle bundle=new Bundle();
                            bundle.putString("phoneTxt",et_text1.getText().toString());
                            AppManager.getInstance().jumpActivity( YALogInCodeAc.this, YARegisterCodeAc.class,bundle);
                            et_text2.setText("");
                    }

                    @Override
                    public void OnLeftBtnClick(List<String> mlist) {
                    }

                });
                return;
            }
            // The countdown runs on tv_getCodeBtn for 60000 ms in 1000 ms ticks, which gives 60
            // ticks, with "重新发送" as the label text; it starts before the code is fetched.
            new CountDownTimerUtils(this, "重新发送", tv_getCodeBtn, 60000, 1000, 0).start();
            // The ISkill implementation is looked up by route path on each click rather than kept
            // in a field.
            ISkill iSkill = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
            // The number is captured here, so if a code is requested for number A and the field is
            // then edited to B, confirm rejects B even with the right code.
            codePhone = et_text1.getText().toString();
            code = iSkill.getPhoneCode(codePhone);
        }else if(view.getId()==R.id.tv_tetx1){
            Bundle bundle=new Bundle();
            bundle.putString("title","用户协议");
            ISkill iSkill = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
            bundle.putString("url",iSkill.getUserAgreement_URL());
            AppManager.getInstance().jumpActivity(YALogInCodeAc.this,YAWebViewActivity.class,bundle);
        }else if(view.getId()==R.id.tv_tetx2){
            Bundle bundle=new Bundle();
            bundle.putString("title","隐私政策");
            ISkill iSkill = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
            bundle.putString("url",iSkill.getPrivacyPolicy_URL());
            AppManager.getInstance().jumpActivity(YALogInCodeAc.this,YAWebViewActivity.class,bundle);
        }else if(view.getId()==R.id.tv_okBtn){
            if(YaStringUtils.isTxtNull(et_text1.getText().toString())){
                CustomToast.INSTANCE.showToast(YALogInCodeAc.this,"请输入手机号");
                return;
            }
            if(!YaAccountValidatorUtil.isMobile(et_text1.getText().toString())){
                CustomToast.INSTANCE.showToast(YALogInCodeAc.this,"请输入正确手机号");
                return;
            }
            if(YaStringUtils.isTxtNull(et_text2.getText().toString())){
                CustomToast.INSTANCE.showToast(YALogInCodeAc.this,"请输入验证码");
                return;
            }
            // A 5-character code such as "12345" is rejected by the length check before any
            // comparison; otherwise the typed number must equal codePhone and the typed code must
            // equal code.
            if(et_text2.getText().toString().length()<6
                    || !et_text1.getText().toString().equals(codePhone) || !et_text2.getText().toString().equals(code)){
                CustomToast.INSTANCE.showToast(YALogInCodeAc.this,"请输入正确的验证码");
                return;
            }
            // The agreement checkbox is checked only after the code has passed.
            if(!checkBox.isChecked()){
                CustomToast.INSTANCE.showToast(YALogInCodeAc.this,"请勾选同意并认真阅读用户协议和隐私政策");
                return;
            }

            // Registration is checked again on confirm because the number may have changed since
            // the code was sent.
            if(!UserDbController.getInstance(YALogInCodeAc.this).searchByWhereExist(et_text1.getText().toString())){
                YaDialogUtils.getInstance().showToastDialog(YALogInCodeAc.this, "温馨提示", "当前手机号未注册过，是否前去注册吗？", "取消", "注册", true, new YaDialogUtils.DialogTwoBtnClickListener() {
                    @Override
                    public void OnRightBtnClick(List<String> mlist) {
                            Bundle bundle=new Bundle();
                            bundle.putString("phoneTxt",et_text1.getText().toString());
                            AppManager.getInstance().jumpActivity( YALogInCodeAc.this, YARegisterCodeAc.class,bundle);
                            et_text2.setText("");
                    }

                    @Override
                    public void OnLeftBtnClick(List<String> mlist) {
                    }

                });
                return;
            }
            // The user record is written to preferences at once; only the screen cleanup waits for
            // the delay below.
            PreferencesUtils.saveInfo(YALogInCodeAc.this, UserDbController.getInstance(YALogInCodeAc.this).searchGetUserInfo(et_text1.getText().toString()));
            YaLoadingDialog.showLoading();
            // After 3000 ms the runnable reads et_text1 again, at run time, to record the changed
            // phone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PreferencesUtils.setChangedUserPhone(YALogInCodeAc.this,et_text1.getText().toString());
                    // The password login, register and complete-information screens are closed.
                    // The main screen is opened only when it is not already running, and this
                    // screen is finished last, after the dialog is closed.
                    AppManager.getInstance().finishActivity( YALogInPsdAc.class);
                    AppManager.getInstance().finishActivity( YARegisterCodeAc.class);
                    AppManager.getInstance().finishActivity( YACompleteinformation.class);
                    if(!AppManager.getInstance().isExistMainActivity("YAAMainActivity")){
                        AppManager.getInstance().jumpActivity(YALogInCodeAc.this, YAAMainActivity.class,null);
                    }
                    YaLoadingDialog.closeDialog();
                    AppManager.getInstance().finishActivity( YALogInCodeAc.class);
                }
            }, 3000);
        }
    }

}

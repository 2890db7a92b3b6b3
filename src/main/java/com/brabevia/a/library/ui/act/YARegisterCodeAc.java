/*
 * First registration step. The send-code button validates the phone, starts a 60 s countdown and
 * gets the expected code for that phone from the ISkill implementation found through ARouter. The
 * OK button checks phone, code, password, the agreement checkbox and whether the phone is already
 * registered, in that order. If all pass, it forwards phone and password to YACompleteinformation.
 * The two agreement texts open YAWebViewActivity with URLs taken from ISkill.
 */
package com.brabevia.a.library.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.ui.face.ISkill;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.CustomToast;
import com.brabevia.a.library.utils.StateBarTranslucentUtils;
import com.brabevia.a.library.utils.YaAccountValidatorUtil;
import com.brabevia.a.library.utils.YaStringUtils;
import com.brabevia.imagebrowserlibrary.utils.CountDownTimerUtils;

public class YARegisterCodeAc extends YABaseActivity {
    private TextView iv_back;
    private TextView tv_title;
    private EditText et_text1;
    private EditText et_text2;
    private EditText et_text3;
    private TextView tv_getCodeBtn;
    private TextView tv_okBtn;
    private CheckBox checkBox;
    private TextView tv_tetx1;
    private TextView tv_tetx2;
    /**
     * codePhone holds the phone the current code was issued for. It is null until a code is
     * requested, so OK fails the code check before any request.
     */
    private String codePhone;
    private String code;
    /**
     * These are the launching intent's extras. The locals named bundle in onClick are separate
     * objects and do not touch this field.
     */
    Bundle bundle;

    @Override
    protected int initRootView() {
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 0);
        return R.layout.activity_ya_register_code;
    }

    @Override
    protected void initTitle() {
        bundle = getIntent().getExtras();
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        et_text1 = findViewById(R.id.et_text1);
        et_text2 = findViewById(R.id.et_text2);
        et_text3 = findViewById(R.id.et_text3);
        tv_getCodeBtn = findViewById(R.id.tv_getCodeBtn);
        tv_okBtn = findViewById(R.id.tv_okBtn);
        checkBox = findViewById(R.id.checkBox);
        tv_tetx1 = findViewById(R.id.tv_tetx1);
        tv_tetx2 = findViewById(R.id.tv_tetx2);
    }

    @Override
    protected void initData() {
        tv_title.setText("注册");
        if (bundle != null) {
            // nullToEmpty turns a missing phoneTxt extra into an empty field.
            et_text1.setText(YaStringUtils.nullToEmpty(bundle.getString("phoneTxt")));
        }
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_getCodeBtn.setOnClickListener(this);
        tv_okBtn.setOnClickListener(this);
        tv_tetx1.setOnClickListener(this);
        tv_tetx2.setOnClickListener(this);
    }

    /**
     * The checks stop at the first failure, and each failure shows its own toast. They run in
     * order: empty, bad format, already registered.
     */
    private boolean checkPhone() {
        String phone = et_text1.getText().toString();
        if (YaStringUtils.isTxtNull(phone)) {
            CustomToast.INSTANCE.showToast(this, "请输入手机号");
            return false;
        }
        if (!YaAccountValidatorUtil.isMobile(phone)) {
            CustomToast.INSTANCE.showToast(this, "请输入正确手机号");
            return false;
        }
        if (UserDbController.getInstance(this).searchByWhereExist(phone)) {
            CustomToast.INSTANCE.showToast(this, "该手机号已注册，请直接登录");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        } else if (view.getId() == R.id.tv_getCodeBtn) {
            if (!checkPhone()) {
                return;
            }
            // The countdown runs 60000 ms in 1000 ms ticks on tv_getCodeBtn, with 重新发送 as its
            // text.
            new CountDownTimerUtils(this, "重新发送", tv_getCodeBtn, 60000, 1000, 0).start();
            ISkill iSkill = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
            // The phone is stored together with its code, so the code is only accepted for that
            // same number.
            codePhone = et_text1.getText().toString();
            code = iSkill.getPhoneCode(codePhone);
        } else if (view.getId() == R.id.tv_tetx1) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "用户协议");
            ISkill iSkill = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
            bundle.putString("url", iSkill.getUserAgreement_URL());
            AppManager.getInstance().jumpActivity(this, YAWebViewActivity.class, bundle);
        } else if (view.getId() == R.id.tv_tetx2) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "隐私政策");
            ISkill iSkill = (ISkill) ARouter.getInstance().build("/app/ISkillImpl").navigation();
            bundle.putString("url", iSkill.getPrivacyPolicy_URL());
            AppManager.getInstance().jumpActivity(this, YAWebViewActivity.class, bundle);
        } else if (view.getId() == R.id.tv_okBtn) {
            String phone = et_text1.getText().toString();
            if (YaStringUtils.isTxtNull(phone)) {
                CustomToast.INSTANCE.showToast(this, "请输入手机号");
                return;
            }
            if (!YaAccountValidatorUtil.isMobile(phone)) {
                CustomToast.INSTANCE.showToast(this, "请输入正确手机号");
                return;
            }
            if (YaStringUtils.isTxtNull(et_text2.getText().toString())) {
                CustomToast.INSTANCE.showToast(this, "请输入验证码");
                return;
            }
            // There are three ways to reject the code: it is shorter than 6 characters, the phone
            // was edited after the code was sent, or it does not match. For example, if a code is
            // sent for phone A and the field is then changed to B, the correct code is still
            // refused.
            if (et_text2.getText().toString().length() < 6
                    || !phone.equals(codePhone) || !et_text2.getText().toString().equals(code)) {
                CustomToast.INSTANCE.showToast(this, "请输入正确的验证码");
                return;
            }
            if (YaStringUtils.isTxtNull(et_text3.getText().toString())) {
                CustomToast.INSTANCE.showToast(this, "请输入密码");
                return;
            }
            if (!checkBox.isChecked()) {
                CustomToast.INSTANCE.showToast(this, "请勾选同意并认真阅读用户协议和隐私政策");
                return;
            }
            // Registration is checked again here. checkPhone ran only when the code was requested,
            // and the phone field may have changed since then.
            if (UserDbController.getInstance(this).searchByWhereExist(phone)) {
                CustomToast.INSTANCE.showToast(this, "该手机号已注册，请直接登录");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            // The password goes on exactly as typed. The only check on it is that it is not empty.
            bundle.putString("password", et_text3.getText().toString());
            AppManager.getInstance().jumpActivity(this, YACompleteinformation.class, bundle);
        }
    }
}

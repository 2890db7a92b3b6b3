package com.brabevia.a.library.ui.face;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * App services looked up through ARouter at "/app/ISkillImpl".
 */
public interface ISkill extends IProvider {
    int getAppIcon();

    String getUserAgreement_URL();

    String getPrivacyPolicy_URL();

    /** Sends a verification code to the phone and returns it. */
    String getPhoneCode(String phone);

    void goToCustomerService(Context context);
}

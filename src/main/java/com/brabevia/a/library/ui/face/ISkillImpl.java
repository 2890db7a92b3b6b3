/*
 * Supplies the app services declared by ISkill: the launcher icon, two local asset pages, a
 * one-time phone code, and a jump into a chat screen with a fixed support contact. init keeps no
 * state, so each method works on its own.
 */
package com.brabevia.a.library.ui.face;

import android.content.Context;
import android.os.Bundle;

import com.brabevia.a.library.R;
import com.brabevia.a.library.ui.act.YASendMsgAc;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.sms.SmsCodeSender;

import java.util.Locale;
import java.util.Random;

public class ISkillImpl implements ISkill {

    @Override
    public void init(Context context) {
    }

    @Override
    public int getAppIcon() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public String getUserAgreement_URL() {
        return "file:///android_asset/user_agreement.html";
    }

    @Override
    public String getPrivacyPolicy_URL() {
        return "file:///android_asset/privacy_policy.html";
    }

    @Override
    public String getPhoneCode(String phone) {
        // nextInt(1000000) yields 0 to 999999 and %06d pads it, so 4213 becomes "004213";
        // Locale.ROOT keeps the digits ASCII on any device locale.
        String code = String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000));
        SmsCodeSender.send(phone, code);
        return code;
    }

    @Override
    public void goToCustomerService(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("username", "客服小旅");
        bundle.putString("phone", "88888888888");
        bundle.putString("head", "http://file.example/d5b52202105251338425649.png");
        AppManager.getInstance().jumpActivity(context, YASendMsgAc.class, bundle);
    }
}

// Stand-in for the SMS verification-code service, which cannot be reached here:
// it logs the code it would send instead of sending a text message.
package com.brabevia.sms;

import android.util.Log;

public final class SmsCodeSender {
    private SmsCodeSender() {
    }

    public static void send(String phone, String code) {
        Log.i("SmsCodeSender", "code " + code + " for " + phone);
    }
}

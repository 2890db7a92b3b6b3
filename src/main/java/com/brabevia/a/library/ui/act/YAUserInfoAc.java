/*
 * Shows one user's profile, looked up in the user database by the phone number in the "phone"
 * extra, and lets the viewer open a chat or follow or unfollow that user. The followed list is a
 * single string of phone numbers, each ending in a comma. isFocused checks that string, onClick
 * adds or removes this user's entry and writes the result to the signed-in user's record, and
 * setFocusBtn then relabels the button. initData must run before any click, because every click
 * branch reads userInfo.
 */
package com.brabevia.a.library.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabevia.a.library.R;
import com.brabevia.a.library.base.YABaseActivity;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.utils.AppManager;
import com.brabevia.a.library.utils.GlideRoundTransUtils;
import com.brabevia.a.library.utils.StateBarTranslucentUtils;
import com.brabevia.a.library.views.RoundImageView;

/**
 * A user's profile (extra "phone"): chat, and follow or unfollow through my focusOnUser list.
 */
public class YAUserInfoAc extends YABaseActivity {
    private TextView iv_back;
    private TextView tv_title;
    private RoundImageView iv_head;
    private TextView tv_nickname;
    private TextView tv_age;
    private TextView tv_city;
    private TextView tv_desc;
    private TextView tv_chatBtn;
    private TextView tv_focusBtn;
    /**
     * Profile on screen, loaded once in initData and read by every click branch.
     */
    private UserInfo userInfo;

    @Override
    protected int initRootView() {
        StateBarTranslucentUtils.setAndroidNativeLightStatusBar(this, 2);
        return R.layout.activity_ya_user_info;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initViews() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        iv_head = findViewById(R.id.iv_head);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_age = findViewById(R.id.tv_age);
        tv_city = findViewById(R.id.tv_city);
        tv_desc = findViewById(R.id.tv_desc);
        tv_chatBtn = findViewById(R.id.tv_chatBtn);
        tv_focusBtn = findViewById(R.id.tv_focusBtn);
    }

    @Override
    protected void initData() {
        // The lookup key is the phone number from the intent, and every field shown below comes
        // from the returned record.
        userInfo = UserDbController.getInstance(this).searchGetUserInfo(getIntent().getStringExtra("phone"));
        tv_title.setText(userInfo.getNickname());
        GlideRoundTransUtils.loadHeadImg(this, iv_head, userInfo.getHeadimg());
        tv_nickname.setText(userInfo.getNickname());
        // Age gets the 岁 suffix, so an age of 25 is shown as "25岁".
        tv_age.setText(userInfo.getAge() + "岁");
        tv_city.setText(userInfo.getCity());
        tv_desc.setText(userInfo.getDesc());
        setFocusBtn();
    }

    private boolean isFocused() {
        // An entry is the phone number plus a trailing comma, so user 123 counts as followed when
        // the string holds "123,".
        return PreferencesUtils.getFocusOnUser().contains(userInfo.getPhone() + ",");
    }

    private void setFocusBtn() {
        tv_focusBtn.setText(isFocused() ? "已关注" : "关注");
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_chatBtn.setOnClickListener(this);
        tv_focusBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressedAct(this);
        } else if (view.getId() == R.id.tv_chatBtn) {
            Bundle bundle = new Bundle();
            bundle.putString("username", userInfo.getNickname());
            bundle.putString("phone", userInfo.getPhone());
            bundle.putString("head", userInfo.getHeadimg());
            // The chat screen receives the peer's nickname, phone and head image under these three
            // keys.
            AppManager.getInstance().jumpActivity(this, YASendMsgAc.class, bundle);
        } else if (view.getId() == R.id.tv_focusBtn) {
            // The followed list lives on the record of the phone kept in preferences, so that
            // record is loaded, changed and written back.
            UserInfo info = UserDbController.getInstance(this).searchGetUserInfo(PreferencesUtils.getPhone());
            String item = userInfo.getPhone() + ",";
            // This toggles the entry: a followed user's "phone," is removed, and any other user's
            // is appended. For example, "111,222," with 222 followed becomes "111,".
            info.setFocusOnUser(isFocused() ? PreferencesUtils.getFocusOnUser().replace(item, "")
                    : PreferencesUtils.getFocusOnUser() + item);
            UserDbController.getInstance(this).update(this, info);
            // setFocusBtn reads the list again from PreferencesUtils, not from info.
            setFocusBtn();
        }
    }
}

/*
 * Lists every user from the database as a time capsule. It reuses YAUserListAc's list and
 * empty-state handling, but a tap opens YaEliminationActivity instead of the profile.
 */
package com.brabevia.a.library.ui.act;

import android.os.Bundle;
import android.view.View;

import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.utils.AppManager;

/**
 * Time capsules, one per user; a click opens that user's capsule.
 */
public class YaTimeActivity extends YAUserListAc {

    @Override
    protected String title() {
        return "时光胶囊";
    }

    @Override
    protected void loadUsers() {
        // Each stored user gets a row, and the base class shows the empty text if the database
        // returns none.
        mList.addAll(UserDbController.getInstance(this).searchAll());
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The capsule screen receives the user's head image, nickname and intro under these three
        // keys.
        bundle.putString("setIcon_qg", mList.get(position).getHeadimg());
        bundle.putString("setShop_name", mList.get(position).getNickname());
        bundle.putString("setShop_signature", mList.get(position).getDesc());
        AppManager.getInstance().jumpActivity(this, YaEliminationActivity.class, bundle);
    }
}

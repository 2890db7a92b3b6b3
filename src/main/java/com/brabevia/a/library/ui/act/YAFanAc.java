/*
 * Fills the inherited mList with every stored user whose phone appears in the current user's fan
 * list. The screen title is 粉丝.
 */
package com.brabevia.a.library.ui.act;

import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.ui.ent.UserInfo;

/**
 * Users whose phone is in my fanUser list.
 */
public class YAFanAc extends YAUserListAc {

    @Override
    protected String title() {
        return "粉丝";
    }

    @Override
    protected void loadUsers() {
        String fans = PreferencesUtils.getFanUser();
        for (UserInfo info : UserDbController.getInstance(this).searchAll()) {
            // The check expects each phone in fans to be followed by a comma. It searches for
            // phone plus "," as a substring of the whole fan string.
            if (fans.contains(info.getPhone() + ",")) {
                mList.add(info);
            }
        }
    }
}

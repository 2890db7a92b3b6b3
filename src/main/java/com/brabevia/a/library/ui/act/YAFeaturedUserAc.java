package com.brabevia.a.library.ui.act;

import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.location.GPSLocation;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.utils.YaStringUtils;

/**
 * Nearby users (dataType 附近的人: same city as the reported location, everyone while none is
 * reported) or featured users (any other dataType).
 */
public class YAFeaturedUserAc extends YAUserListAc {

    @Override
    protected String title() {
        return getIntent().getStringExtra("dataType");
    }

    @Override
    protected void loadUsers() {
        boolean nearby = "附近的人".equals(title());
        String city = nearby ? GPSLocation.getGPSLocation(this).getCity() : null;
        for (UserInfo info : UserDbController.getInstance(this).searchAll()) {
            if (info.getPhone().equals(PreferencesUtils.getPhone())) {
                continue;
            }
            if (nearby ? (YaStringUtils.isTxtNull(city) || city.equals(info.getCity())) : info.getIsFeatured() == 1) {
                mList.add(info);
            }
        }
    }
}

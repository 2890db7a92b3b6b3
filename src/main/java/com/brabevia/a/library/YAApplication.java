/*
 * Sets up process-wide state when the app starts: the preferences store gets the context its
 * static getters read, the router is initialised, and a provider route for ISkillImpl is added
 * under path "/app/ISkillImpl" in group "app".
 */
package com.brabevia.a.library;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.ui.face.ISkillImpl;

import java.util.Map;

public class YAApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, since every PreferencesUtils getter reads through the context stored
        // here.
        PreferencesUtils.init(this);
        ARouter.init(this);
        // No annotation processor runs in this build, so the provider route is registered by hand.
        ARouter.getInstance().addRouteGroup(new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                atlas.put("/app/ISkillImpl", RouteMeta.build(RouteType.PROVIDER, ISkillImpl.class, "/app/ISkillImpl",
                        "app", null, -1, Integer.MIN_VALUE));
            }
        });
    }
}

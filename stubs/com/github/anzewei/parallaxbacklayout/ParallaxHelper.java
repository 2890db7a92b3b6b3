// Stand-in for the swipe-back library's helper (library not served by any registry). There is no
// swipe-back here, so disabling it does nothing.
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;

public class ParallaxHelper {
    private static final ParallaxHelper INSTANCE = new ParallaxHelper();

    public static ParallaxHelper getInstance() {
        return INSTANCE;
    }

    public void disableParallaxBack(Activity activity) {
    }
}

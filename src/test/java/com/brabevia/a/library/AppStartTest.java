/*
 * Resolves the launcher activity through the package manager instead of naming it, so the test
 * follows whichever activity the manifest marks as launcher. It checks the main screen's texts,
 * renders the decor view to a PNG under native graphics, and then waits for the password login
 * that opens when nobody is signed in.
 */
package com.brabevia.a.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.robolectric.RuntimeEnvironment;

import com.brabevia.a.library.ui.act.YALogInPsdAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The start command: launches the launcher activity as the system would, prints its texts, saves a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startShowsMainScreenAndOpensPasswordLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        View decor = main.getWindow().getDecorView();
        String texts = TestSupport.texts(decor);
        System.out.println("Screen texts:\n" + texts);
        assertTrue(texts.contains("故宫"));
        assertTrue(texts.contains("这是旅行的第1天"));

        // Both sides are clamped to at least 1, because createBitmap rejects a zero size, which a
        // decor view with no layout would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path comes from the startPng system property and defaults to
        // target/start-screen.png. Missing parent directories are created before writing.
        File png = new File(System.getProperty("startPng", "target/start-screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot saved to " + png);

        // Nobody is signed in: onResume opens the password login from a timer 2 ms later.
        Intent next = null;
        // Polls up to 100 times, 20 ms apart. The launch comes from a timer thread, and the main
        // looper must be idled for its posted start to run.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(YALogInPsdAc.class.getName(), next.getComponent().getClassName());
    }
}

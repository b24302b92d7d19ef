/*
 * Renders the whole window to PNG files. It draws the home screen as Device.start leaves it, then
 * the same decor view once the menu button's click and a 400 ms idle have put the app list on it.
 */
package com.lwsipl.hitechsquarelauncher;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the launcher as Android starts it and writes target/home.png, then, after a
 * click on the dock's menu button, target/apps.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        Launcher launcher = Device.start();
        View home = launcher.getWindow().getDecorView();
        write(home, "target/home.png");
        Device.menuButton(launcher).performClick();
        Device.idle();
        write(home, "target/apps.png");
    }

    private static void write(View view, String file) throws Exception {
        // FileOutputStream throws if the target directory is missing, and the try block closes the
        // file even if compressing fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Device.draw(view).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

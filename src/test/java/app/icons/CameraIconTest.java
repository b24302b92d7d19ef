/*
 * Robolectric tests that draw CameraIcon into a bitmap in each style and probe single pixels. draw
 * builds options as the Launcher does, but with a chosen style and colour, lays the icon out at
 * 200 by 200 and renders it through Device. The assertions rely on the started launcher's icon
 * colour being white and its theme colour green.
 */
package app.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lwsipl.hitechsquarelauncher.Device;
import com.lwsipl.hitechsquarelauncher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import iconbase.IconOptions;

/**
 * A 200 px icon: the glyph's square runs from 20 to 180, size 160.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraIconTest {
    private static Bitmap draw(Launcher launcher, int style, String colorHex) {
        IconOptions options = new IconOptions();
        options.style = style;
        options.colorHex = colorHex;
        // The second colour comes from the started launcher, so it matches the theme.
        options.label = launcher.iconTheme.label;
        CameraIcon icon = new CameraIcon(launcher, options);
        // Layout at a new size triggers onSizeChanged, which sets the icon's square before
        // drawing.
        icon.layout(0, 0, 200, 200);
        return Device.draw(icon);
    }

    @Test
    public void theCameraSlotDrawsTheStrokedGlyphInBothColours() {
        Launcher launcher = Device.start();
        // The icon built for the camera app's slot, so a camera app must resolve in the test
        // environment.
        CameraIcon slotIcon = (CameraIcon) Device.find(launcher.home, v -> v instanceof CameraIcon);
        // Confirms the launcher itself chose the stroked style.
        assertEquals(2, slotIcon.style);
        Bitmap stroked = draw(launcher, 2, launcher.iconTheme.colorHex);
        // The body's left edge in the icon colour, its inside left open, the lens in the label colour.
        assertEquals(Color.WHITE, stroked.getPixel(20, 100));
        // 0 is a fully transparent pixel, where nothing was drawn.
        assertEquals(0, stroked.getPixel(60, 120));
        assertEquals(Color.GREEN, stroked.getPixel(68, 113));
    }

    @Test
    public void theFilledGlyphCutsARingAroundTheLens() {
        Bitmap filled = draw(Device.start(), 0, "FFFFFF");
        assertEquals(Color.WHITE, filled.getPixel(30, 120));
        // The lens disc at its centre, the gap 32 px below it.
        assertEquals(Color.WHITE, filled.getPixel(100, 108));
        assertEquals(0, filled.getPixel(100, 140));
    }

    @Test
    public void theGradientGlyphShadesFromTopToBottom() {
        Bitmap gradient = draw(Device.start(), 1, "00FF00");
        assertEquals(Color.GREEN, gradient.getPixel(100, 108));
        // Different colours near the top and bottom at the same x show the vertical shading, while
        // the lower pixel stays fully opaque.
        assertNotEquals(gradient.getPixel(30, 70), gradient.getPixel(30, 150));
        assertEquals(0xFF, Color.alpha(gradient.getPixel(30, 150)));
        // The lens ring is cut out of the shaded body and shows the flat body drawn under it.
        assertEquals(Color.GREEN, gradient.getPixel(100, 140));
    }
}

/*
 * Checks the home screen just after Device.start: where each widget and slot sits, which prefs
 * start stores, and how the six views in colorViews draw. Drawing is judged from bitmaps made by
 * Device.draw. The theme colour must appear as an exact ARGB pixel, and setLabel must recolour
 * attached views and leave detached ones undrawn. Each drawing must stay within 8 px of its view
 * while spanning most of it.
 */
package com.lwsipl.hitechsquarelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.widgets.DialView;
import app.widgets.DotRingView;
import common.AppSettings;
import core.AppPrefs;
import core.LauncherState;
import tiles.ClockTile;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private static void assertPlace(View view, float x, float y, int width, int height) {
        // Positions may be fractional, such as 43.2, so they get half a pixel either way; sizes
        // must match exactly.
        assertEquals(x, view.getX(), 0.5f);
        assertEquals(y, view.getY(), 0.5f);
        assertEquals(width, view.getWidth());
        assertEquals(height, view.getHeight());
    }

    @Test
    public void startBuildsEveryWidgetAndSlotWhereThePanelPutsThem() {
        Launcher launcher = Device.start();
        LauncherState state = Launcher.launcherState;
        assertPlace(state.clockView, 324, 43.2f, 432, 216);
        assertPlace(state.batteryView, 0, 21.6f, 254, 268);
        assertPlace(state.dateView, 826, 21.6f, 254, 268);
        assertPlace(state.storageView, 704, 308.6f, 360, 270);
        assertPlace(state.connectivityView, 720, 1588, 360, 270);
        assertPlace(state.weatherViews.get(0), 90, 1658, 540, 216);
        ViewGroup grid = (ViewGroup) Device.find(launcher.home, v -> v instanceof app.widgets.GridIconView);
        assertPlace(grid, -45, 540, 540, 720);
        assertEquals(6, grid.getChildCount());
        ViewGroup dock = (ViewGroup) Device.menuButton(launcher).getParent();
        // Four app slots and the menu button.
        assertEquals(5, dock.getChildCount());
        assertEquals(1944, dock.getY(), 0.5f);

        AppPrefs prefs = AppSettings.get().prefs;
        // The defaults passed here (0, "" and false) would fail every check, so these values must
        // have been stored during start.
        assertEquals(1, prefs.getInt(R.string.pref_key__dialog_no, 0));
        assertEquals("Home Launcher", prefs.getString(R.string.pref_key__app_name, ""));
        assertEquals("white_appfilter", prefs.getString(R.string.pref_key__iconpack_xml_name, ""));
        assertTrue(prefs.getBoolean(R.string.pref_key__is_color_set_on_line_icon, false));
        assertEquals("ffffff", prefs.getString(R.string.pref_key__line_icon_color, ""));
    }

    private static boolean hasPixel(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The match is exact, alpha included, so a translucent or anti-aliased pixel of
                // the same hue doesn't count; the scan returns at the first hit.
                if (bitmap.getPixel(x, y) == color) return true;
            }
        }
        return false;
    }

    @Test
    public void everyRegisteredViewDrawsInTheThemeColourAndSetLabelRecolours() {
        Launcher launcher = Device.start();
        assertEquals(6, Launcher.launcherState.colorViews.size());
        for (View view : Launcher.launcherState.colorViews) {
            // Opaque green is the colour every registered view draws after start; the class name
            // labels any failure.
            assertTrue(view.getClass().getSimpleName(), hasPixel(Device.draw(view), 0xFF00FF00));
        }
        ClockTile tile = (ClockTile) Device.find(launcher.home, v -> v instanceof ClockTile);
        // The flag is cleared first so that the next check sees only the invalidate caused by
        // setLabel.
        shadowOf(tile).clearWasInvalidated();
        // The label is a hex colour, and after setting it the tile must draw red with no green
        // left at all.
        tile.setLabel("FF0000");
        assertTrue(shadowOf(tile).wasInvalidated());
        Bitmap recoloured = Device.draw(tile);
        assertTrue(hasPixel(recoloured, 0xFFFF0000));
        assertFalse(hasPixel(recoloured, 0xFF00FF00));
    }

    @Test
    public void setLabelRedrawsOnlyWhileAttached() {
        Launcher launcher = Device.start();
        DialView detached = new DialView(launcher);
        // The view is not attached to a window, so it keeps the label but isn't invalidated.
        detached.setLabel("FF0000");
        assertFalse(shadowOf(detached).wasInvalidated());
        assertEquals("FF0000", detached.label);
    }

    @Test
    public void ringsGridSkylineAndClockTileDrawInsideTheirBounds() {
        Device.start();
        // The dot ring's blur reaches 8 px, the skyline's edge strokes half their width.
        int margin = 8;
        for (View view : Launcher.launcherState.colorViews) {
            // The bitmap is 4 × margin = 32 px larger each way, and the canvas moves 16 px in,
            // leaving a 16 px border round the view.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth() + 4 * margin, view.getHeight() + 4 * margin,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(2 * margin, 2 * margin);
            view.draw(canvas);
            // A blank drawing leaves these starting values in place; it then passes the edge
            // checks and fails only the span check.
            int left = bitmap.getWidth(), right = -1, top = bitmap.getHeight(), bottom = -1;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    // Shifting right by 24 bits takes the alpha byte, so fully transparent pixels
                    // don't count as drawing.
                    if (bitmap.getPixel(x, y) >>> 24 == 0) continue;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
            String name = view.getClass().getSimpleName();
            // A value of left ≥ 8 allows drawing up to 8 px left of the view, which starts at 16.
            // On the right, a 360-wide view may reach x = 367 in its own coordinates.
            assertTrue(name, left >= margin && top >= margin);
            assertTrue(name, right < bitmap.getWidth() - margin && bottom < bitmap.getHeight() - margin);
            // The drawing spans its view, not a corner of it.
            assertTrue(name, right - left > view.getWidth() / 2 && bottom - top > view.getHeight() / 3);
        }
        // Solid dots where the views' geometry puts them: the skyline's top dot, the dot ring's
        // dot at -10 degrees and a grid joint that bottomOffset places.
        List<View> views = Launcher.launcherState.colorViews;
        // Each of these draws makes a fresh bitmap of the view's own size, so (540, 27) is in the
        // view's own coordinates.
        assertEquals(0xFF00FF00, Device.draw(views.get(0)).getPixel(540, 27));
        assertEquals(0xFF00FF00, Device.draw(views.get(4)).getPixel(355, 150));
        assertEquals(0xFF00FF00, Device.draw(views.get(5)).getPixel(181, 360));
        // Each draw builds the dot ring's three triangles anew, not on top of the last ones.
        PathMeasure triangles = new PathMeasure(((DotRingView) views.get(4)).path, false);
        // A PathMeasure starts on the first contour, so counting begins at 1. The ring has been
        // drawn at least twice by now, once in the loop and once above, so a path that kept
        // growing would count six.
        int contours = 1;
        while (triangles.nextContour()) contours++;
        assertEquals(3, contours);
    }
}

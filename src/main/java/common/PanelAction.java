/*
 * A touch listener base that subclasses extend by overriding hooks. onBindView and onTouchEvent
 * run for touches before gesture detection. Each gesture calls an open method that passes a page
 * number to Launcher.instance.openPage. A subclass can override the gesture hook or the open
 * method to change what a gesture does.
 */
package common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lwsipl.hitechsquarelauncher.Launcher;

/**
 * The launcher's touch handling for a home view: a touch first binds the view, then the event
 * goes to onTouchEvent and to the gestures. A fling opens a page by its larger axis, a long
 * press the widgets and a double tap closes the open page.
 */
public class PanelAction implements View.OnTouchListener {
    private final GestureDetector detector;

    public PanelAction(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets GestureDetector go on to report flings, long presses
                // and double taps for this touch stream.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                float dx = end.getX() - start.getX();
                float dy = end.getY() - start.getY();
                // Example: dx 200 and dy -50 is a horizontal, rightward fling, so onSwipeRight
                // runs. Equal distances take the vertical branch.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) onSwipeRight();
                    else onSwipeLeft();
                } else if (dy > 0) onSwipeDown();
                else onSwipeUp();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                PanelAction.this.onLongPress();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                closeLauncher();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Runs once per gesture, at the first finger down, before the event is passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) onBindView();
        onTouchEvent(event);
        // The detector's result decides whether the view consumes the event.
        return detector.onTouchEvent(event);
    }

    public void onTouchEvent(MotionEvent event) {
    }

    public void onBindView() {
    }

    public void onSwipeUp() {
        openLauncherApps();
    }

    public void onLongPress() {
        openLauncherWidgets();
    }

    public void onSwipeRight() {
        openLauncherSettings();
    }

    public void onSwipeDown() {
        openLauncherSearch();
    }

    public void onSwipeLeft() {
        openLauncherFolder();
    }

    public void openLauncherApps() {
        Launcher.instance.openPage(1);
    }

    public void openLauncherWidgets() {
        Launcher.instance.openPage(2);
    }

    public void openLauncherSettings() {
        Launcher.instance.openPage(3);
    }

    public void openLauncherSearch() {
        Launcher.instance.openPage(4);
    }

    public void openLauncherFolder() {
        Launcher.instance.openPage(5);
    }

    public void closeLauncher() {
        // A static call, so it acts on whatever activity Launcher.instance holds.
        Launcher.closePanels();
    }
}

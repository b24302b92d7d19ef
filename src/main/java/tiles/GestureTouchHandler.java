/*
 * Adds nothing to PanelAction: the widget gets the base swipe, long-press and double-tap
 * behaviour, and the constructor uses only the context.
 */
package tiles;

import android.content.Context;
import android.view.View;

import common.PanelAction;

/**
 * The gestures of a widget without a tap action: the dot ring, the date and the weather.
 */
public final class GestureTouchHandler extends PanelAction {
    public GestureTouchHandler(View view, Context context, int width, int height, int kind) {
        super(context);
    }
}

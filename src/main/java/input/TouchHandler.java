/*
 * Keeps every gesture of PanelAction unchanged; the constructor only passes the context on.
 */
package input;

import android.content.Context;
import android.view.View;

import common.PanelAction;

/**
 * The home background's gestures; a tap does nothing.
 */
public final class TouchHandler extends PanelAction {
    public TouchHandler(View view, Context context, int kind) {
        super(context);
    }
}

package androidx.activity;

import android.view.View;

import app.widgets.ConnectivityView;
import app.widgets.StorageView;
import app.widgets.TimeTextView;
import app.widgets.WeatherTempView;

/**
 * The delayed refresh that a widget posts when it is attached: it fills the widget's text by
 * action and redraws it.
 */
public final class i_2 implements Runnable {
    public final Object view;
    public final int action;

    public i_2(Object view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 19:
                ((StorageView) view).updateStorageText();
                break;
            case 20:
                ((ConnectivityView) view).updateStatusTexts();
                break;
            case 21:
                ((TimeTextView) view).updateTime();
                break;
            case 22:
                ((WeatherTempView) view).updateWeatherText();
                break;
        }
        ((View) view).invalidate();
    }
}

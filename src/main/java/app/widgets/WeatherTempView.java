/*
 * Draws a black background path and three lines of weather text along textPath: temperature,
 * condition and city. updateWeatherText copies values from the AppPrefs held in weather, and
 * onDraw only renders the cached strings. The strings are refreshed by onWeatherUpdated and by a
 * one-shot task 350 ms after attach; onWeatherChanged and setTypeface only repaint.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.lwsipl.hitechsquarelauncher.R;

import forecast.WeatherTarget;
import common.DateTextUtil;
import core.AppPrefs;

public final class WeatherTempView extends RelativeLayout implements WeatherTarget {
    public static final int VARIANT = 0;
    public String tempText;
    public String conditionText;
    public String cityText;
    public String unit;
    public int height;
    public int width;
    public Paint textPaint;
    public Paint fillPaint;
    public Path backgroundPath;
    public Path textPath;
    public Typeface typeface;
    public float unused;
    public boolean attached;
    public AppPrefs weather;

    public WeatherTempView(final Context context) {
        super(context);
    }

    @Override
    public final void setTypeface(final Typeface tf) {
        this.typeface = tf;
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void onDataCleared() {
    }

    @Override
    public final void onWeatherChanged() {
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void onWeatherUpdated() {
        updateWeatherText();
        if (this.attached) {
            invalidate();
        }
    }

    public final void updateWeatherText() {
        cityText = weather.getCityName();
        conditionText = weather.getString(R.string.pref_key__temp_condition, "Clear");
        unit = weather.getTempUnit();
        // The unit check ignores case, but the unit is appended as read, so with unit "c" and a
        // stored 7 the text is "7°c". Any other unit, null included, goes through
        // DateTextUtil.convertTemperature.
        if ("C".equalsIgnoreCase(unit)) {
            tempText = weather.getInt(R.string.pref_key__temp_current, 7) + "°" + unit;
        }
        else {
            tempText = DateTextUtil.convertTemperature(weather.getInt(R.string.pref_key__temp_current, 7)) + "°" + unit;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Runs the delayed refresh task once the view is attached
        new Handler().postDelayed(() -> {
            // This runs once per attach, and weather must be assigned by then.
            updateWeatherText();
            invalidate();
        }, 350L);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTypeface(typeface);
        // The background paint's style and color are reset every frame, so fillPaint needs no
        // setup of its own.
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);
        canvas.drawPath(backgroundPath, fillPaint);
        textPaint.setTextSize(height * 22 / 100.0F);
        // A negative vOffset lifts the temperature above textPath by 4% of width.
        canvas.drawTextOnPath(tempText, textPath, 0, -width * 4 / 100.0F, textPaint);
        textPaint.setTextSize(height * 18 / 100.0F);
        // The condition sits height/4 below the path and the city twice that. The shift truncates,
        // so height 202 gives offsets of 50 and 100.
        canvas.drawTextOnPath(conditionText, textPath, 0, height >> 2, textPaint);
        canvas.drawTextOnPath(cityText, textPath, 0, (height >> 2) * 2, textPaint);
    }
}

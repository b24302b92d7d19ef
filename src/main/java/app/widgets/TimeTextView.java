/*
 * Shows the current time as text laid along a Path the caller supplies. updateTime reads the clock
 * and the system 12/24-hour setting into hours, minutes and amPm. onDraw only joins those strings,
 * so the display changes only when updateTime runs, which this class does once, 350 ms after each
 * attach.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import java.util.Calendar;

import clock.ClockTarget;

public final class TimeTextView extends RelativeLayout implements ClockTarget {
    public static final int VARIANT = 0;
    public String hours;
    public String minutes;
    public String amPm;
    public String timeFormat;
    public Paint paint;
    public Path path;
    public Typeface typeface;
    public float touchX;
    public Calendar calendar;
    public boolean attached;
    public Context context;

    public TimeTextView(final Context context) {
        super(context);
    }

    public final void updateTime() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        // This reads the context field, not the constructor argument, so the field has to be
        // assigned before updateTime runs.
        if (DateFormat.is24HourFormat(context)) {
            timeFormat = "HH";
            amPm = "";
        }
        else {
            // In 12-hour mode the am/pm marker follows, giving e.g. "02:05 PM"; 24-hour mode gives
            // "14:05 " with a trailing space.
            timeFormat = "hh";
            amPm = (String) DateFormat.format("aa", calendar);
        }
        hours = (String) DateFormat.format(timeFormat, calendar);
        minutes = (String) DateFormat.format("mm", calendar);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Runs the delayed refresh task once the view is attached
        new Handler().postDelayed(() -> {
            // This runs once per attach, and nothing here schedules it again.
            updateTime();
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
        paint.setTypeface(typeface);
        // Before the first updateTime the three strings are null, and concatenation writes each of
        // them as "null".
        canvas.drawTextOnPath(hours + ":" + minutes + " " + amPm, path, 0f, 0f, paint);
    }
}

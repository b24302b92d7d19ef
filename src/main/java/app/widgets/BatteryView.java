/*
 * Draws three lines of text, each along a horizontal path from 2% to 98% of the width at 25%, 50%
 * and 75% of the height: the battery level, a charging or idle string, and a title. The paints,
 * path, typeface, size, context and state strings are public fields that the constructor never
 * sets, so they must be assigned before the view is drawn or its labels are updated. Once the view
 * is attached, a Handler refreshes the labels after 350 ms and requests a redraw. touchX is
 * written by WidgetTouchAction.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lwsipl.hitechsquarelauncher.Launcher;
import com.lwsipl.hitechsquarelauncher.R;

import widgetbase.LauncherWidget;

import common.DateTextUtil;

public final class BatteryView extends RelativeLayout implements LauncherWidget {
    public float width;
    public float height;
    public TextPaint textPaint;
    public Paint paint;
    public Path path;
    public Context context;
    public String chargingText;
    public String idleText;
    public Typeface typeface;

    public String levelLabel;
    public String chargeLabel;
    public String titleLabel;
    public boolean attached;
    public float touchX;

    public BatteryView(Context context) {
        super(context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The Handler is built on the thread running onAttachedToWindow, so the refresh and
        // postInvalidate run on that thread's looper 350 ms later.
        new Handler().postDelayed(() -> {
            updateLabels();
            postInvalidate();
        }, 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTypeface(typeface);
        textPaint.setTypeface(typeface);
        path.reset();
        path.moveTo(2 * width / 100, 25 * height / 100);
        path.lineTo(98 * width / 100, 25 * height / 100);
        // All three labels are drawn with paint; textPaint is only used to measure the title for
        // truncation.
        canvas.drawTextOnPath(levelLabel, path, 0, 0, paint);
        path.reset();
        path.moveTo(2 * width / 100, 50 * height / 100);
        path.lineTo(98 * width / 100, 50 * height / 100);
        canvas.drawTextOnPath(chargeLabel, path, 0, 0, paint);
        path.reset();
        path.moveTo(2 * width / 100, 75 * height / 100);
        path.lineTo(98 * width / 100, 75 * height / 100);
        canvas.drawTextOnPath(titleLabel, path, 0, 0, paint);
    }

    public final void updateLabels() {
        titleLabel = context.getResources().getString(R.string.battery);
        // The title is cut to half the view width using textPaint metrics, and an ellipsis is
        // added at the end if it does not fit.
        titleLabel = (String) TextUtils.ellipsize(titleLabel, textPaint, width / 2, TextUtils.TruncateAt.END);
        if (DateTextUtil.isCharging())
            chargeLabel = chargingText;
        else
            chargeLabel = idleText;
        // The level stays at 50 when there is no Launcher instance or when the lookup below
        // throws.
        int level = 50;
        if (Launcher.instance != null)
            try {
                BatteryManager batteryManager = (BatteryManager) Launcher.instance.getSystemService(Context.BATTERY_SERVICE);
                level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e) {
            }
        // For example, a capacity of 87 becomes "87%".
        levelLabel = level + "%";
    }

}

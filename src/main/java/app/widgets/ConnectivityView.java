package app.widgets;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import app.icons.PathMath;

import com.lwsipl.hitechsquarelauncher.customkeyboard.DrawHelper;

import connectivity.ConnectivityContract;

import util.MathUtils;

import common.DateTextUtil;

/*
 * ConnectivityView is a RelativeLayout that draws current connectivity status.
 */
public final class ConnectivityView extends RelativeLayout implements ConnectivityContract
{
	// Saves the point where the widget is clicked.
	public float touchX;
	public float touchY;
	// For Drawing the text.
	public Paint textPaint;
	// For strokePaint effects.
	public CornerPathEffect cornerEffect;
	// For Drawing the strokePaint stroke.
	public Paint strokePaint;
	// Typeface for the text in the widget.
	public Typeface typeface;
	// Link to the activity context.
	public Context context;
	// For Drawing Connectivity Status strokePaint.
	public Path iconPath;
	// Flag to check whether the view is attached to the main window or not.
	public boolean attached;
	// Saves the color value.
	public String colorHex;
	// Width and height of the widget.
	public float width, height;
	// Starting point to draw the lines and the starting point of the strings.
	public float iconSize;
	// On and Off text constants.
	public String onText, offText;
	// Labels for Wifi, Bluetooth, Airplane Status.
	public String wifiLabel, bluetoothLabel, airplaneLabel;
	// Strings to display WiFi, Bluetooth, Airplane Status
	public String wifiText, bluetoothText, airplaneText;
	// Vertical position of the text.
	public float textY;

	// Method called when the view is initialized.
	public ConnectivityView(Context context) { super(context); }

	/*
	 * When the view is attached to the screen.
	 * Posts a delayed task for this view.
	 * Changes the boolean to indicate the attaching of the view
	 */
	@Override
	public final void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
		attached = true;
		// The Handler uses the looper of the calling thread, normally the UI thread, so the task
		// runs there 350 ms after attaching.
		new Handler().postDelayed(() -> {
			updateStatusTexts();
			invalidate();
		}, 350);
	}

	/*
	 * When the view is detached.
	 * Changes the boolean to indicate the attaching of the view
	 */
	@Override
	public final void onDetachedFromWindow()
	{
		attached = false;
		super.onDetachedFromWindow();
	}

	/*
	 * Draws the Connectivity Container.
	 */
	@Override
	public final void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		// Apply the font.
		textPaint.setTypeface(typeface);
		
		// Top and bottom outlines
		strokePaint.setDither(true);
		// Style and colour are restored on every draw because the translucent fill pass leaves
		// strokePaint in FILL style with the "#26" prefix.
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setPathEffect(cornerEffect);
		// The stroke scales with iconSize: an iconSize of 60 gives a 10 px line.
		strokePaint.setStrokeWidth(iconSize / 6);
		DrawHelper.applyColor(new StringBuilder("#"), colorHex, strokePaint);
		strokePaint.setStyle(Paint.Style.STROKE);
		iconPath.reset();
		// The outlines run from width back to iconSize. With a height of 160 the top edge sits at
		// y 10 and its step at y 50.
		iconPath.moveTo(width, height/4/4);
		iconPath.lineTo(iconSize, height/4/4);
		iconPath.lineTo(iconSize, height/4/4 + height/4);
		iconPath.lineTo(width + iconSize * 2, height/4/4 + height/4);
		iconPath.moveTo(width, PathMath.offset(height, 4, 4, height));
		iconPath.lineTo(iconSize, PathMath.offset(height, 4, 4, height));
		iconPath.lineTo(iconSize, PathMath.offset(height, 4, 4, height - height/4));
		iconPath.lineTo(width, PathMath.offset(height, 4, 4, height - height/4));
		canvas.drawPath(iconPath, strokePaint);
		
		// Middle outline
		iconPath.reset();
		iconPath.moveTo(width, PathMath.offset(height, 4, 2, height/2));
		iconPath.lineTo(iconSize, PathMath.offset(height, 4, 2, height/2));
		iconPath.lineTo(iconSize, height/4/2 + height/2);
		iconPath.lineTo(width + iconSize * 2, height/4/2 + height/2);		
		canvas.drawPath(iconPath, strokePaint);
		
		// Translucent fill
		iconPath.reset();
		// The fill repeats the coordinates of both outline blocks. Change them together, or the
		// fill will no longer match its border.
		DrawHelper.applyColor(new StringBuilder("#26"), colorHex, strokePaint);
		strokePaint.setStyle(Paint.Style.FILL);
		iconPath.moveTo(width, height/4/4);
		iconPath.lineTo(iconSize, height/4/4);
		iconPath.lineTo(iconSize, height/4/4 + height/4);
		iconPath.lineTo(width + iconSize * 2, height/4/4 + height/4);
		iconPath.moveTo(width, PathMath.offset(height, 4, 4, height));
		iconPath.lineTo(iconSize, PathMath.offset(height, 4, 4, height));
		iconPath.lineTo(iconSize, PathMath.offset(height, 4, 4, height - height/4));
		iconPath.lineTo(width, PathMath.offset(height, 4, 4, height - height/4));
		iconPath.moveTo(width, PathMath.offset(height, 4, 2, height/2));
		iconPath.lineTo(iconSize, PathMath.offset(height, 4, 2, height/2));
		iconPath.lineTo(iconSize, height/4/2 + height/2);
		iconPath.lineTo(width + iconSize * 2, height/4/2 + height/2);
		canvas.drawPath(iconPath, strokePaint);
		
		// Text
		iconPath.reset();
		// The three status lines share this path, which starts iconSize from the left, and differ
		// only in vertical offset. The negative offset on the Wi-Fi line lifts it above textY.
		iconPath.moveTo(iconSize, textY);
		iconPath.lineTo(width - iconSize, textY);
		canvas.drawTextOnPath(wifiText, iconPath, 0, -iconSize / 3, textPaint);
		canvas.drawTextOnPath(bluetoothText, iconPath, 0, MathUtils.combine(iconSize, 2, 3, textY), textPaint);
		canvas.drawTextOnPath(airplaneText, iconPath, 0, textY * 2 + iconSize * 2, textPaint);
	}

	/*
	 * Updates the Connectivity Status.
	 */
	@SuppressWarnings("deprecation")
	public final void updateStatusTexts() 
	{
		// onText, offText and the labels are concatenated as they are, so any unset value shows as
		// "null".
		if (DateTextUtil.isWifiEnabled()) wifiText = wifiLabel + " : " + onText;
		else wifiText = wifiLabel + " : " + offText;

		// getDefaultAdapter returns null on devices without Bluetooth. That case is shown as off
		// instead of being dereferenced. The deprecation warning suppressed above covers this
		// call.
		BluetoothAdapter bA = BluetoothAdapter.getDefaultAdapter();
		if (bA == null) bluetoothText = bluetoothLabel + " : " + offText;
		else if (bA.isEnabled()) bluetoothText = bluetoothLabel + " : " + onText;
		else bluetoothText = bluetoothLabel + " : " + offText;		
		
		if (DateTextUtil.isAirplaneModeOn()) airplaneText = airplaneLabel + " : " + onText;
		else airplaneText = airplaneLabel + " : " + offText;
	}
}

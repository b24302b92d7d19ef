package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.widget.RelativeLayout;

import java.io.File;

import app.icons.PathMath;

import com.lwsipl.hitechsquarelauncher.customkeyboard.DrawHelper;

import storage.StorageContract;

import util.MathUtils;

import common.DateTextUtil;

/*
 * StorageView is a RelativeLayout that draws the storage status.
 */
public final class StorageView extends RelativeLayout implements StorageContract
{
	/**
	 * Used as the horizontal offset in drawTextOnPath, so each text line starts at the beginning
	 * of its path.
	 */
	public static final int NONE = 0;
	public float touchX;
	// For Drawing the text.
	public Paint textPaint;
	// Gives corner effect to the paint.
	public CornerPathEffect cornerEffect;
	// Draws the storage status.
	public Paint strokePaint;
	// Link to the current activity context.
	public Context context;
	// Draws the storage status.
	public Path iconPath;
	// Typeface for the text in the widget.
	public Typeface freeSpaceFont;
	// Flag to check whether the view is attached to the main window or not.
	public boolean attached;
	// Saves the color value in hex.
	public String colorHex;
	// Size unit used for the stroke width, line positions and text offsets.
	public float width;
	// Height of the widget.
	public float height;
	// Starting points to draw the lines.
	public float startX, spacing;
	// Strings to display the free space, used space and total space.
	public String freeText, usedText, totalText;
	// Labels for Free space, used space and total space.
	public String freeLabel, usedLabel, totalLabel;
	// Vertical position of the text.
	public float textY;
	// Method called when the view is initialized.
	public StorageView(Context context) { super(context); }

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
		// The Handler uses the looper of the thread running this callback, normally the UI thread,
		// so the posted task runs there 350 ms after attaching.
		new Handler().postDelayed(() -> {
			updateStorageText();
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
	 * Draws the storage container.
	 */
	@Override
	public final void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Apply the font.
		textPaint.setTypeface(freeSpaceFont);
		
		// Top and bottom outlines
		strokePaint.setDither(true);
		// Style and colour are set again on every draw because the fill pass below leaves
		// strokePaint in FILL style with the "#26" colour prefix.
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setPathEffect(cornerEffect);
		// The stroke scales with width: a width of 60 gives a 10 px line.
		strokePaint.setStrokeWidth(width/6);
		DrawHelper.applyColor(new StringBuilder("#"), colorHex, strokePaint);
		strokePaint.setStyle(Paint.Style.STROKE);
		iconPath.reset();
		// height/4/4 is height/16. With a height of 160 the top outline runs at y 10 and steps
		// down to y 50.
		iconPath.moveTo(startX, height/4/4);
		iconPath.lineTo(width, height/4/4);
		iconPath.lineTo(width, height/4/4 + height/4);
		iconPath.lineTo(width * 2 + startX, height/4/4 + height/4);
		iconPath.moveTo(startX, PathMath.offset(height, 4, 4, height));
		iconPath.lineTo(width, PathMath.offset(height, 4, 4, height));
		iconPath.lineTo(width, PathMath.offset(height, 4, 4, height - height/4));
		iconPath.lineTo(startX, PathMath.offset(height, 4, 4, height - height/4));
		canvas.drawPath(iconPath, strokePaint);
		
		// Middle outline
		iconPath.reset();
		iconPath.moveTo(startX, PathMath.offset(height, 4, 2, height/2));
		iconPath.lineTo(width, PathMath.offset(height, 4, 2, height/2));
		iconPath.lineTo(width, height/4/2 + height/2);
		iconPath.lineTo(width * 2 + startX, height/4/2 + height/2);
		canvas.drawPath(iconPath, strokePaint);
		
		// Translucent fill
		iconPath.reset();
		// The fill repeats the coordinates of both outline blocks. Keep these moveTo/lineTo calls
		// in step with them, or the fill will drift from its border.
		DrawHelper.applyColor(new StringBuilder("#26"), colorHex, strokePaint);
		strokePaint.setStyle(Paint.Style.FILL);
		iconPath.moveTo(startX, height/4/4);
		iconPath.lineTo(width, height/4/4);
		iconPath.lineTo(width, height/4/4 + height/4);
		iconPath.lineTo(width * 2 + startX, height/4/4 + height/4);
		iconPath.moveTo(startX, PathMath.offset(height, 4, 4, height));
		iconPath.lineTo(width, PathMath.offset(height, 4, 4, height));
		iconPath.lineTo(width, PathMath.offset(height, 4, 4, height - height/4));
		iconPath.lineTo(startX, PathMath.offset(height, 4, 4, height - height/4));
		iconPath.moveTo(startX, PathMath.offset(height, 4, 2, height/2));
		iconPath.lineTo(width, PathMath.offset(height, 4, 2, height/2));
		iconPath.lineTo(width, height/4/2 + height/2);
		iconPath.lineTo(width * 2 + startX, height/4/2 + height/2);
		canvas.drawPath(iconPath, strokePaint);		
		
		// Text
		iconPath.reset();
		// All three texts share this one path at textY and differ only by vertical offset, so the
		// offsets below set their order from top to bottom.
		iconPath.moveTo(width, textY);
		iconPath.lineTo(startX - width, textY);
		// The negative offset lifts the free-space text above the path by a third of width.
		canvas.drawTextOnPath(freeText, iconPath, NONE, -width/3, textPaint);
		canvas.drawTextOnPath(usedText, iconPath, NONE, MathUtils.combine(width, 2, 3, textY), textPaint);
		canvas.drawTextOnPath(totalText, iconPath, NONE, textY * 2 + width * 2, textPaint);
	}

	/*
	 * Updates the storage status texts.
	 */
	public final void updateStorageText() 
	{
		File path = Environment.getDataDirectory();
		 StatFs stat = new StatFs(path.getPath());
	     // The values are held as long before multiplying. 4096-byte blocks times 1,000,000 blocks
	     // is 4,096,000,000 bytes, which is past the int range.
	     long blockSize = stat.getBlockSize();
    	long totalBlocks = stat.getBlockCount();
    	long totalSize = totalBlocks * blockSize;
    	    	
    	File path1 = Environment.getDataDirectory();
		StatFs stat1 = new StatFs(path1.getPath());
	    long blockSize1 = stat1.getBlockSize();
	    // getAvailableBlocks counts only the blocks usable by apps, so the used figure below
	    // (total minus available) includes any reserved blocks.
	    long freeBlocks = stat1.getAvailableBlocks();
	    long freeSize = freeBlocks * blockSize1;
	    
	    // Labels are concatenated as they are, so an unset label shows as "null".
	    freeText = freeLabel + " : " + DateTextUtil.formatSize(freeSize);
	    usedText = usedLabel + " : " + DateTextUtil.formatSize(totalSize - freeSize);
	    totalText = totalLabel + " : " + DateTextUtil.formatSize(totalSize);
	}
}

/*
 * Builds the launcher's home panel as a tree of views sized from the screen dimensions. The
 * constructor writes theme defaults into preferences. createPanel then reads screen size, padding,
 * typeface and theme color from Launcher.instance and creates a full-size root view. Into that
 * root it adds clock, battery, date, storage, connectivity and weather widgets, a dial holding a
 * ring gauge and a spinning dot ring, a rotated six-slot app grid, and a bottom dock around a menu
 * button. The private setup helpers add their views to rootView, so createPanel must assign
 * rootView before calling them. Each helper also stores its view in Launcher.launcherState, and
 * createAppSlot supplies the IconSpec that every app slot passes to DateTextUtil along with an app
 * index.
 */
package theme;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lwsipl.hitechsquarelauncher.Launcher;
import com.lwsipl.hitechsquarelauncher.R;
import com.lwsipl.hitechsquarelauncher.customkeyboard.CustomKeyboardView1;
import com.lwsipl.hitechsquarelauncher.customkeyboard.CustomKeyboardView2;

import java.util.ArrayList;
import java.util.List;

import actions.ClickHandler;

import core.AppPrefs;
import common.DateTextUtil;
import core.IconSpec;
import core.LauncherState;

import input.TouchHandler;

import tiles.ClockTile;
import tiles.GestureTouchHandler;

import app.widgets.BatteryView;
import app.widgets.ConnectivityView;
import app.widgets.DateView;
import app.widgets.DialView;
import app.widgets.DotRingView;
import app.widgets.GridIconView;
import app.widgets.QuickSettingsTouchAction;
import app.widgets.RingGaugeView;
import app.widgets.SkylineView;
import app.widgets.StorageView;
import app.widgets.TimeTextView;
import app.widgets.WeatherTempView;
import app.widgets.WidgetTouchAction;

/**
 * Holds the panel's fixed theme constants, the views built by createPanel, and the context and
 * preferences passed in at construction.
 */
public final class WidgetPanel {
    public final String listType = "THEME_APP_LIST_TYPE_SIDE";
    /**
     * Replaced by a new layout on every createPanel call; it is the value createPanel returns.
     */
    public RelativeLayout panelLayout;
    public final int columnCount = 2;
    public final int rowCount = 1;
    public final int gapSize = 3;
    public final int padding = 2;
    public final String accentColor = "00FF00";
    public final String fontPath = "fonts/Alata-Regular.ttf";
    public final String textColor = "FFFFFF";
    /**
     * The root view that the setup helpers and createPanel add children to; it is null until
     * createPanel assigns it.
     */
    public SkylineView rootView;
    public final int cornerRadius = 88;
    public final int unsetValue = -1;
    public final int lineWidth = 15;
    public final int borderWidth = 20;
    public final int maxValue = 100;
    public final int fillValue = 100;
    public final int iconSize = 55;
    public final int labelSize = 55;
    public final int sizePercent = 100;
    public final int ringWidth = 3;
    public final String highlightColor = "00FF00";
    /**
     * Read while the fields are initialised, before the constructor body runs, so
     * Launcher.instance must already be set when this class is constructed.
     */
    public final String launcherName = Launcher.instance.getLauncherName();
    public final int style = 2;
    /**
     * Hex strings without a leading '#'; the first entry has eight digits, the others six.
     */
    public final String[] colorPalette = {"00000000", "ffffff", "00FF00"};
    public final String[][] colorPairs = {{"00000000", "ff0000"}};
    public final float opacity = 0.1f;
    public final Context context;
    public final AppPrefs settings;
    //***************MAIN***********************************************
    public WidgetPanel(Launcher context, Launcher launcher, AppPrefs settings) {
        // The Launcher passed as context serves as the Context for every view created later and
        // for string lookups.
        this.context = context;
        this.settings = settings;

        // Every construction writes these defaults: dialog number 1, the app name from resources,
        // an icon pack XML name, and a tint of ffffff turned on for both white and line icons.
        settings.putInt(R.string.pref_key__dialog_no, 1);
        settings.putString(R.string.pref_key__app_name, context.getString(R.string.app_name));
        settings.putString(R.string.pref_key__iconpack_xml_name, "white_appfilter");
        settings.putBoolean(R.string.pref_key__is_color_set_on_white_icon, true);
        settings.putColor(R.string.pref_key__white_icon_color, "ffffff");
        settings.putBoolean(R.string.pref_key__is_color_set_on_line_icon, true);
        settings.putColor(R.string.pref_key__line_icon_color, "ffffff");
    }
    //***************CREATE_PANEL*************************************************
    public final RelativeLayout createPanel() {
        // Each call builds a new view tree and replaces panelLayout and rootView. Sizes are read
        // from the screen dimensions once, at build time. The width is fixed to the screen width,
        // and the height matches the parent.
        Context context = this.context;
        // The new layout is stored in the field and also kept in a local that the rest of the
        // method uses.
        RelativeLayout panelLayout = this.panelLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        panelLayout.setLayoutParams(layoutParams);

        // Both keyboard views take the theme color before any widget is built, so keyboards shown
        // from this panel match it.
        CustomKeyboardView1.setColor(Launcher.instance.getThemeColor());
        CustomKeyboardView2.setColor(Launcher.instance.getThemeColor());

        // The values are cached once per build; the worked numbers below assume a 1080 x 2160
        // screen with padding 16.
        int screenWidth = Launcher.instance.screenWidth;
        int screenHeight = Launcher.instance.screenHeight;
        int padding = Launcher.instance.padding;
        Typeface typeface = Launcher.instance.getTypeface();
        String fontColor = Launcher.instance.getThemeColor();

        SkylineView skylineView = new SkylineView(context);
        skylineView.attached = false;
        skylineView.label = fontColor;
        skylineView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        skylineView.path = new Path();
        // The root view gets its own touch handler with mode 2; the child views below install
        // their own handlers.
        skylineView.setOnTouchListener(new TouchHandler(skylineView, context, 2));
        // Must be assigned before the setup helpers run, because each helper calls
        // this.rootView.addView.
        this.rootView = skylineView;

        RelativeLayout.LayoutParams skylineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.rootView.setLayoutParams(skylineParams);
        this.rootView.setBackgroundColor(0);
        this.panelLayout.addView(this.rootView);
        // The root is registered with the launcher state, and so are the clock tile, dial, ring
        // gauge, dot ring and grid views below.
        Launcher.launcherState.registerColorView(this.rootView);

        // The clock takes 40% of the width and 10% of the height, 432 x 216 on the example screen.
        setupClockWidget(
                (screenWidth * 40) / 100,
                (screenHeight * 10) / 100,
                context,
                typeface,
                fontColor);

        // 1080/4 - 16 = 254 wide. rowHeight is 2160/8 = 270, and the battery height is 270 - 16/8
        // = 268. Because padding/8 uses integer division, a padding below 8 subtracts nothing.
        int batteryWidth = (screenWidth / 4) - padding;
        int rowHeight = screenHeight / 8;
        int batteryHeight = rowHeight - (padding / 8);
        setupBatteryWidget(batteryWidth, batteryHeight, context, typeface, fontColor);
        // The date widget takes the same size as the battery. The battery has no horizontal rule
        // and sits at the left, while the date is aligned right.
        setupDateWidget(batteryWidth, batteryHeight, context, typeface, fontColor);

        // The storage and quick-settings widgets each take a third of the width and a full row
        // height, 360 x 270.
        int storageWidth = screenWidth / 3;
        setupStorageWidget(storageWidth, rowHeight, context, typeface, fontColor);
        setupQuickSettingsWidget(storageWidth, rowHeight, context, typeface, fontColor);

        // The weather widget is half the width and a tenth of the height, 540 x 216.
        setupWeatherWidget((screenWidth / 2), (screenHeight / 10), context, typeface, fontColor);

        RelativeLayout clockContainer = new RelativeLayout(context);
        // The container is 3/8 of the width less padding (405 - 16 = 389) wide and screenWidth/6
        // (180) tall, so its height follows the width, not the height.
        RelativeLayout.LayoutParams clockContainerParams = new RelativeLayout.LayoutParams(((screenWidth * 3) / 8) - padding, screenWidth / 6);
        clockContainer.setLayoutParams(clockContainerParams);
        clockContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        clockContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // setY runs before layout, while the view's top is still 0, so it acts as a translation
        // added to the centered position (324 px lower here). The later setX and setY calls on
        // unlaid views work the same way.
        clockContainer.setY((screenHeight * 15) / 100.0f);
        clockContainer.setBackgroundColor(0);
        this.rootView.addView(clockContainer);

        // The tile gets the same 389 x 180 size as its container, so it fills it exactly.
        ClockTile clockTile = new ClockTile(context, ((screenWidth * 3) / 8) - padding, screenWidth / 6, fontColor);
        clockTile.setLayoutParams(new RelativeLayout.LayoutParams(((screenWidth * 3) / 8) - padding, screenWidth / 6));
        clockTile.setBackgroundColor(0);
        clockContainer.addView(clockTile);
        Launcher.launcherState.registerColorView(clockTile);

        // Unary minus applies before the division, and integer division truncates toward zero, so
        // this is -5 for padding 16. setX(-dialX) below moves the right-aligned dial 5 px to the
        // right.
        int dialX = -padding / 3;
        int dialY = screenHeight / 3;
        // 20% of 2160 = 432 px square dial.
        int dialSize = (Launcher.instance.screenHeight * 20) / 100;
        String clockColor = Launcher.instance.getThemeColor();

        DialView dialView = new DialView(context);
        dialView.attached = false;
        dialView.label = clockColor;
        // dialF = 432/50 = 8.64, which gives innerStroke 8.64, center 216, ringWidth 17.28,
        // outerStroke 4.32, and text size 12.96.
        float dialF = dialSize / 50.0f;
        dialView.innerStroke = dialF;
        dialView.centerY = dialView.centerX = dialSize / 2.0f;
        dialView.ringWidth = 2.0f * dialF;
        dialView.outerStroke = dialF / 2.0f;
        // A radius of (432 - 8.64)/2 = 211.68 keeps half of the inner stroke inside the view edge.
        dialView.radius = (dialSize - dialF) / 2.0f;
        dialView.bounds = new RectF();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dialView.paint = paint;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(((dialF * 3.0f) / 2.0f));
        RelativeLayout.LayoutParams dialParams = new RelativeLayout.LayoutParams(dialSize, dialSize);
        dialParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dialView.setLayoutParams(dialParams);
        dialView.setBackgroundColor(0);
        dialView.setX(-dialX);
        dialView.setY(dialY);
        Launcher.launcherState.registerColorView(dialView);

        // The ring gauge is 432 - 432/6 = 360 px, five sixths of the dial, and is centered inside
        // it.
        int ringGaugeSize = dialSize - (dialSize / 6);
        String ringColor = Launcher.instance.getThemeColor();

        RingGaugeView ringGauge = new RingGaugeView(context);
        ringGauge.attached = false;
        float ringGaugeF = ringGaugeSize;
        // With a zero size the drawing fields, paint and path are left unassigned.
        if (ringGaugeF != 0.0f) {
            ringGauge.label = ringColor;
            // unit = 360/30 = 12, which gives strokeWidth 24, gap 36, inset 6, thickness 4, and
            // size 180 - 6 = 174.
            float unit = ringGaugeF / 30.0f;
            ringGauge.strokeBase = unit;
            float center = ringGaugeF / 2.0f;
            ringGauge.centerX = center;
            ringGauge.centerY = center;
            ringGauge.strokeWidth = unit * 2.0f;
            ringGauge.gap = unit * 3.0f;
            float half = unit / 2.0f;
            ringGauge.inset = half;
            ringGauge.thickness = unit / 3.0f;
            ringGauge.size = center - half;

            ringGauge.path = new Path();
            ringGauge.bounds = new RectF();
            Paint gaugePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringGauge.paint = gaugePaint;
            float[] intervals = {5.0f, 10.0f};
            // The dash pattern draws 5 px, skips 10 px, and starts 2 px into the pattern.
            ringGauge.dashEffect = new DashPathEffect(intervals, 2.0f);
        }
        RelativeLayout.LayoutParams ringGaugeParams = new RelativeLayout.LayoutParams(ringGaugeSize, ringGaugeSize);
        ringGaugeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ringGauge.setLayoutParams(ringGaugeParams);
        ringGauge.setBackgroundColor(0);
        dialView.addView(ringGauge);
        Launcher.launcherState.registerColorView(ringGauge);

        // Animation defaults to on when the preference has never been stored.
        boolean animationEnabled = this.settings.getBoolean(R.string.pref_key__animation_status, true);
        String dotRingColor = Launcher.instance.getThemeColor();
        // dotRingCenter is 180 for the 360 px gauge. It serves as the rotation pivot and as the
        // drawing center.
        float dotRingCenter = ringGaugeF / 2.0f;
        DotRingView dotRing = new DotRingView(context);
        dotRing.attached = false;
        dotRing.animating = animationEnabled;
        // The float pivot arguments are absolute pixels, so a pivot at half the ring size keeps
        // the rotation on the view's center. The spin repeats forever, and the linear interpolator
        // keeps one turn per 30 s at constant speed.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, dotRingCenter, dotRingCenter);
        dotRing.spinAnimation = rotateAnimation;
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(30000L);
        dotRing.label = dotRingColor;

        if (ringGaugeF != 0.0f) {
            // strokeWidth = 360/30 = 12, so the radius is 180 - 6 = 174 and the bounds run from 6
            // to 354 on both axes. The whole stroke stays inside the 360 px view.
            float strokeWidth = ringGaugeF / 30.0f;
            dotRing.iconSize = strokeWidth;
            dotRing.boundsWidth = dotRingCenter;
            dotRing.boundsHeight = dotRingCenter;
            float halfStroke = strokeWidth / 2.0f;
            dotRing.radius = dotRingCenter - halfStroke;

            dotRing.path = new Path();
            dotRing.bounds = new RectF();
            dotRing.blurFilter = new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.NORMAL);
            dotRing.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            float radius = dotRing.radius;
            RectF rectF = dotRing.bounds;
            float cx = dotRing.boundsWidth;
            float cy = dotRing.boundsHeight;
            rectF.set(cx - radius, cy - radius, cx + radius, cy + radius);
        }
        // The dot ring gets a gesture handler sized to the full gauge, mode 2.
        dotRing.setOnTouchListener(new GestureTouchHandler(dotRing, context, ringGaugeSize, ringGaugeSize, 2));
        RelativeLayout.LayoutParams dotRingParams = new RelativeLayout.LayoutParams(ringGaugeSize, ringGaugeSize);
        dotRingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dotRing.setLayoutParams(dotRingParams);
        dotRing.setBackgroundColor(0);
        // The nesting is dot ring inside ring gauge inside dial. Both inner views are 360 px and
        // centered, so the dot ring exactly overlays the gauge.
        ringGauge.addView(dotRing);
        Launcher.launcherState.registerColorView(dotRing);
        LauncherState launcherState = Launcher.launcherState;
        // The list is created on first use; each createPanel call appends the dot ring it builds.
        if (launcherState.animatedViews == null) launcherState.animatedViews = new ArrayList<>();
        launcherState.animatedViews.add(dotRing);

        // The dial is added to the root only after its nested children have been assembled.
        this.rootView.addView(dialView);

        // App slots index into this list: 0 to 3 go in the dock and 4 to 9 go in the rotated grid.
        List<ResolveInfo> themeList = Launcher.instance.appList;
        // tileWidth4 = 180, so the grid is 540 wide and 720 tall. It sits at x = 32 and y = 2160/4
        // = 540.
        int tileWidth4 = (Launcher.instance.screenWidth / 6);
        int tileWidth4x3 = tileWidth4 * 3;
        int icon2SizeFactor = tileWidth4 * 4;
        int icon2Margin = Launcher.instance.padding * 2;
        int icon2Margin2 = (Launcher.instance.screenHeight / 4);
        String accentColor = Launcher.instance.getThemeColor();

        GridIconView gridIconView = new GridIconView(this.context);
        gridIconView.attached = false;
        gridIconView.label = accentColor;
        // Paint and path are created only when at least one dimension is nonzero; unit = 540/60 =
        // 9.
        if (tileWidth4x3 != 0 || icon2SizeFactor != 0) {
            gridIconView.width = tileWidth4x3;
            gridIconView.height = icon2SizeFactor;
            gridIconView.unit = tileWidth4x3 / 60.0f;
            gridIconView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            gridIconView.path = new Path();
        }

        gridIconView.setLayoutParams(new RelativeLayout.LayoutParams(tileWidth4x3, icon2SizeFactor));
        gridIconView.setBackgroundColor(0);
        Launcher.launcherState.registerColorView(gridIconView);
        // A small gap of 540/60 = 9 px separates the slots.
        int icon2PaddingSmall = tileWidth4x3 / 60;
        gridIconView.setX(icon2Margin);
        gridIconView.setY(icon2Margin2);

        // Six app slots laid out on a grid that is rotated back by -25 degrees,
        // each slot counter-rotated by +25 degrees so the icons stay upright.
        int iconWidth = (tileWidth4x3 - icon2PaddingSmall) / 3;
        // Cell width = (540 - 9)/3 = 177 and slot size = 168. Cell height = (720 - 9)/4 = 177,
        // with height 168. halfPadding = 4 and iconPaddingMedium = 173.
        int iconSize = iconWidth - icon2PaddingSmall;
        int iconCellHeight = (icon2SizeFactor - icon2PaddingSmall) / 4;
        int iconHeight = iconCellHeight - icon2PaddingSmall;
        int halfPadding = icon2PaddingSmall / 2;
        int iconPaddingMedium = iconCellHeight - halfPadding;

        RelativeLayout icon2Layout1 = new RelativeLayout(context);
        // All six slot layouts share this single LayoutParams object, so a change to it resizes
        // every slot.
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        icon2Layout1.setLayoutParams(iconLayoutParams);
        icon2Layout1.setBackgroundColor(0);
        icon2Layout1.setRotation(25.0f);
        icon2Layout1.setX(icon2PaddingSmall);
        // Slot 4 sits at (9, 720 - 173 - 4 = 543), on the bottom row at the left.
        icon2Layout1.setY((icon2SizeFactor - iconPaddingMedium) - halfPadding);
        gridIconView.addView(icon2Layout1);

        // Each grid slot is a 168 x 168 spec placed at the slot origin, with icon and text at 70%.
        IconSpec iconSpec1 = createAppSlot(iconSize, iconHeight, 0, 0, 70);
        // A slot layout is always added, but it stays empty when the list has no app at that
        // index.
        if (DateTextUtil.hasApp(4, themeList)) {
            icon2Layout1.addView(DateTextUtil.createAppView(themeList, 4, iconSpec1));
        }

        // 177 + 4 + 4 = 185 is the middle column, which slots 5, 7 and 8 share.
        int iconLayout2X = iconWidth + halfPadding + halfPadding;
        RelativeLayout icon2Layout2 = new RelativeLayout(context);
        icon2Layout2.setLayoutParams(iconLayoutParams);
        icon2Layout2.setBackgroundColor(0);
        icon2Layout2.setX(iconLayout2X);
        icon2Layout2.setY((icon2SizeFactor - iconPaddingMedium) - halfPadding);
        icon2Layout2.setRotation(25.0f);
        gridIconView.addView(icon2Layout2);

        IconSpec iconSpec2 = createAppSlot(iconSize, iconHeight, 0, 0, 70);
        if (DateTextUtil.hasApp(5, themeList)) {
            icon2Layout2.addView(DateTextUtil.createAppView(themeList, 5, iconSpec2));
        }

        RelativeLayout icon2Layout3 = new RelativeLayout(context);
        icon2Layout3.setLayoutParams(iconLayoutParams);
        icon2Layout3.setBackgroundColor(0);
        // Slot 6 sits at x = 354 + 4 = 358 on the same bottom row, 543.
        icon2Layout3.setX((iconWidth * 2) + halfPadding);
        icon2Layout3.setY((icon2SizeFactor - iconPaddingMedium) - halfPadding);
        icon2Layout3.setRotation(25.0f);
        gridIconView.addView(icon2Layout3);

        IconSpec iconSpec3 = createAppSlot(iconSize, iconHeight, 0, 0, 70);
        if (DateTextUtil.hasApp(6, themeList)) {
            icon2Layout3.addView(DateTextUtil.createAppView(themeList, 6, iconSpec3));
        }

        RelativeLayout icon2Layout4 = new RelativeLayout(context);
        icon2Layout4.setLayoutParams(iconLayoutParams);
        icon2Layout4.setBackgroundColor(0);
        icon2Layout4.setX(iconLayout2X);
        // Slot 7 is one cell up from the bottom row, at y = 720 - 346 - 9 = 365.
        icon2Layout4.setY((icon2SizeFactor - (iconPaddingMedium * 2)) - icon2PaddingSmall);
        icon2Layout4.setRotation(25.0f);
        gridIconView.addView(icon2Layout4);

        IconSpec iconSpec4 = createAppSlot(iconSize, iconHeight, 0, 0, 70);
        if (DateTextUtil.hasApp(7, themeList)) {
            icon2Layout4.addView(DateTextUtil.createAppView(themeList, 7, iconSpec4));
        }

        RelativeLayout icon2Layout5 = new RelativeLayout(context);
        icon2Layout5.setLayoutParams(iconLayoutParams);
        icon2Layout5.setBackgroundColor(0);
        icon2Layout5.setX(iconLayout2X);
        // Slot 8 is in the middle column, at y = 177 + 9 = 186.
        icon2Layout5.setY(iconCellHeight + icon2PaddingSmall);
        icon2Layout5.setRotation(25.0f);
        gridIconView.addView(icon2Layout5);

        IconSpec iconSpec5 = createAppSlot(iconSize, iconHeight, 0, 0, 70);
        if (DateTextUtil.hasApp(8, themeList)) {
            icon2Layout5.addView(DateTextUtil.createAppView(themeList, 8, iconSpec5));
        }

        RelativeLayout icon2Layout6 = new RelativeLayout(context);
        icon2Layout6.setLayoutParams(iconLayoutParams);
        icon2Layout6.setBackgroundColor(0);
        // Slot 9 is top right, at (540 - 177 - 4 = 359, 9), so the six slots form a staircase that
        // climbs to the right.
        icon2Layout6.setX((tileWidth4x3 - iconWidth) - halfPadding);
        icon2Layout6.setY(icon2PaddingSmall);
        icon2Layout6.setRotation(25.0f);
        gridIconView.addView(icon2Layout6);

        IconSpec iconSpec6 = createAppSlot(iconSize, iconHeight, 0, 0, 70);
        if (DateTextUtil.hasApp(9, themeList)) {
            icon2Layout6.addView(DateTextUtil.createAppView(themeList, 9, iconSpec6));
        }

        // (540 - 720)/4 = -45, so the grid shifts 45 px left after rotating about its own center.
        int offset2 = (tileWidth4x3 - icon2SizeFactor) / 4;
        gridIconView.setRotation(-25.0f);
        gridIconView.setTranslationX(offset2);
        this.rootView.addView(gridIconView);

        // Bottom dock: four app slots around the central menu button.
        int bottomAppWidth = Launcher.instance.screenWidth;
        // The dock spans the full width and is 216 tall on the example screen, the same as one
        // dock slot.
        int bottomAppHeight = Launcher.instance.screenHeight / 10;
        RelativeLayout dock = new RelativeLayout(context);
        RelativeLayout.LayoutParams dockParams = new RelativeLayout.LayoutParams(bottomAppWidth, bottomAppHeight);
        dock.setLayoutParams(dockParams);
        dockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // A dock slot is a fifth of the width (216), and multiplying by 100/100 leaves it
        // unchanged. halfWidth = 540 and the gap is 72. Left to right, the x positions are slot 0
        // at 72, slot 2 at 252, the menu at 432, slot 1 at 612, and slot 3 at 792.
        int bottomAppSize = bottomAppWidth / 5;
        int bottomAppHeight1 = (bottomAppSize * 100) / 100;
        int halfWidth = bottomAppWidth / 2;
        int bottomAppGap = bottomAppSize / 3;
        // Slot 1 starts one gap right of center, at 540 + 72 = 612, with top y 0 and icon and text
        // at 55%.
        IconSpec bottomSpec1 = createAppSlot(bottomAppSize, bottomAppHeight1, halfWidth + bottomAppGap, 0, 55);
        if (DateTextUtil.hasApp(1, themeList)) {
            dock.addView(DateTextUtil.createAppView(themeList, 1, bottomSpec1));
        }

        // Precedence gives 1080 - 360 + 72 = 792. Slot 3 is lowered by one padding, as slot 0 is.
        IconSpec bottomSpec3 = createAppSlot(bottomAppSize, bottomAppHeight1, bottomAppWidth - bottomAppWidth / 3 + bottomAppGap, Launcher.instance.padding, 55);
        if (DateTextUtil.hasApp(3, themeList)) {
            dock.addView(DateTextUtil.createAppView(themeList, 3, bottomSpec3));
        }

        RelativeLayout menuButton = new RelativeLayout(context);
        menuButton.setLayoutParams(new RelativeLayout.LayoutParams(bottomAppSize, bottomAppSize));
        menuButton.setBackgroundColor(0);
        // 540 - 108 = 432 centers the menu button horizontally.
        menuButton.setX((bottomAppWidth / 2.0f) - ((bottomAppWidth / 5.0f) / 2.0f));
        ImageView menuImage = new ImageView(context);
        // The image is the slot less six paddings, 216 - 96 = 120 with padding 16.
        RelativeLayout.LayoutParams menuImageParams = new RelativeLayout.LayoutParams((bottomAppSize - (Launcher.instance.padding * 6)), (bottomAppSize - (Launcher.instance.padding * 6)));
        menuImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        menuImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        menuImage.setLayoutParams(menuImageParams);
        int imagePadding = Launcher.instance.padding;
        // The padding insets the drawn image further, leaving 120 - 32 = 88 px for the drawable.
        menuImage.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        menuImage.setBackgroundColor(0);
        menuButton.addView(menuImage);
        menuImage.setImageResource(R.drawable.menu_dots_button);
        // A tap on the button area passes this panel and action code 18 to ClickHandler.
        menuButton.setOnClickListener(new ClickHandler(this, 18));
        dock.addView(menuButton);

        // Slot 0 starts one gap from the left edge, at x = 72, and is lowered by padding.
        IconSpec bottomSpec0 = createAppSlot(bottomAppSize, bottomAppHeight1, bottomAppGap, Launcher.instance.padding, 55);
        if (DateTextUtil.hasApp(0, themeList)) {
            dock.addView(DateTextUtil.createAppView(themeList, 0, bottomSpec0));
        }

        // Slot 2 mirrors slot 1: 540 - 72 - 216 = 252 puts its right edge one gap left of center.
        int slot2X = halfWidth - bottomAppGap - bottomAppSize;
        IconSpec bottomSpec2 = createAppSlot(bottomAppSize, bottomAppHeight1, slot2X, 0, 55);
        if (DateTextUtil.hasApp(2, themeList)) {
            dock.addView(DateTextUtil.createAppView(themeList, 2, bottomSpec2));
        }

        this.rootView.addView(dock);
        return this.panelLayout;
    }
    //***************CONFIG************************************************
    public final IconSpec createAppSlot(int width, int height, int x, int y, int scalePercent) {
        // Returns a new spec for one app view. width and height size the slot, x and y place it in
        // its parent, and scalePercent sets both icon and text size. Icon shape, typeface and icon
        // theme are read from Launcher.instance on every call.
        IconSpec spec = new IconSpec();
        spec.width = width;
        spec.height = height;
        Launcher launcher = Launcher.instance;
        spec.padding = launcher.padding;
        // Every slot uses 95% width and height, white text, 80% opacity and no click listener,
        // while staying clickable and long-clickable.
        spec.widthPercent = 95;
        spec.heightPercent = 95;
        spec.iconSizePercent = scalePercent;
        spec.textSizePercent = scalePercent;
        spec.iconShape = launcher.getIconShape();
        spec.textColor = "FFFFFF";
        spec.typeface = Launcher.instance.getTypeface();
        spec.iconTheme = Launcher.instance.iconTheme;
        spec.highlighted = false;
        spec.x = x;
        spec.y = y;
        spec.opacityPercent = 80;
        spec.clickListener = null;
        spec.clickable = true;
        spec.longClickable = true;
        return spec;
    }

    /**
     * Builds the time display centered horizontally near the top and publishes it as
     * launcherState.clockView.
     */
    private void setupClockWidget(int itemWidth, int itemHeight, Context context, Typeface typeface, String fontColor) {
        Launcher launcher = Launcher.instance;
        TimeTextView timeTextView = new TimeTextView(context);
        // The time strings start empty and are filled in elsewhere before the view has text to
        // draw.
        timeTextView.timeFormat = "";
        timeTextView.hours = "";
        timeTextView.minutes = "";
        timeTextView.amPm = "";
        timeTextView.attached = false;
        timeTextView.context = context;
        timeTextView.typeface = typeface;
        float width = itemWidth;
        float height = itemHeight;
        // Paint and path are set only when at least one size is nonzero; with both zero they stay
        // null.
        if (width != 0.0f || height != 0.0f) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            timeTextView.paint = paint;
            paint.setStyle(Paint.Style.FILL);
            // A width of 432 gives a text size of 86.4. The text path runs at two thirds of the
            // height, 144 of 216.
            timeTextView.paint.setTextSize(width / 5.0f);
            timeTextView.paint.setColor(Color.WHITE);
            timeTextView.paint.setTextAlign(Paint.Align.CENTER);
            timeTextView.path = new Path();
            timeTextView.path.moveTo(0.0f, (height * 2.0f) / 3.0f);
            timeTextView.path.lineTo(width, (height * 2.0f) / 3.0f);
        }
        // Mode 2 and the float sizes go to the touch action, together with the context passed
        // twice.
        timeTextView.setOnTouchListener(new WidgetTouchAction(timeTextView, context, width, height, context, 2));
        RelativeLayout.LayoutParams clockParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        timeTextView.setLayoutParams(clockParams);
        clockParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // y is 2% of the screen height, 43.2 px on the example screen.
        timeTextView.setY((launcher.screenHeight * 2) / 100.0f);
        timeTextView.setBackgroundColor(0);
        this.rootView.addView(timeTextView);
        Launcher.launcherState.clockView = timeTextView;
    }

    /**
     * Builds the battery widget at the top left and publishes it as launcherState.batteryView.
     */
    private void setupBatteryWidget(int itemWidth, int itemHeight, Context context, Typeface typeface, String fontColor) {
        Launcher launcher = Launcher.instance;
        BatteryView batteryView = new BatteryView(context);
        batteryView.levelLabel = "";
        batteryView.chargeLabel = "";
        batteryView.titleLabel = "";
        batteryView.chargingText = "";
        batteryView.idleText = "";
        batteryView.attached = false;
        batteryView.typeface = typeface;
        batteryView.context = context;
        if (itemWidth != 0.0f || itemHeight != 0.0f) {
            batteryView.width = itemWidth;
            batteryView.height = itemHeight;
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            batteryView.textPaint = textPaint;
            textPaint.setColor(Color.WHITE);
            batteryView.textPaint.setTypeface(batteryView.typeface);
            batteryView.textPaint.setStyle(Paint.Style.FILL);
            batteryView.textPaint.setTextAlign(Paint.Align.LEFT);
            // The left-aligned label text is an eighth of the width (254/8 = 31.75). The centered
            // text is 16% of the height (268 × 0.16 = 42.88).
            batteryView.textPaint.setTextSize(itemWidth / 8.0f);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            batteryView.paint = paint;
            paint.setColor(Color.WHITE);
            batteryView.paint.setTypeface(batteryView.typeface);
            batteryView.paint.setTextAlign(Paint.Align.CENTER);
            batteryView.paint.setStyle(Paint.Style.FILL);
            batteryView.paint.setTextSize((itemHeight * 16.0f) / 100.0f);
            // The charging and discharging strings load only inside the size guard; with a zero
            // size they stay empty.
            batteryView.chargingText = context.getResources().getString(R.string.charging);
            batteryView.idleText = context.getResources().getString(R.string.disCharging);
        }
        // The path is created even when the size guard is skipped.
        batteryView.path = new Path();
        batteryView.setOnTouchListener(new WidgetTouchAction(batteryView, context, itemWidth, itemHeight, context, 0));
        batteryView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        // y is 1% of the screen height (21.6), the same top offset that the date widget uses.
        batteryView.setY(launcher.screenHeight / 100.0f);
        batteryView.setBackgroundColor(0);
        this.rootView.addView(batteryView);
        Launcher.launcherState.batteryView = batteryView;
    }

    /**
     * Builds the date widget aligned to the top right and publishes it as launcherState.dateView.
     */
    private void setupDateWidget(int itemWidth, int itemHeight, Context context, Typeface typeface, String fontColor) {
        Launcher launcher = Launcher.instance;
        DateView dateView = new DateView(context);
        dateView.weekday = "";
        dateView.dayOfMonth = "";
        dateView.monthName = "";
        dateView.year = "";
        dateView.attached = false;
        dateView.typeface = typeface;
        dateView.colorHex = fontColor;
        if (itemWidth != 0 || itemHeight != 0) {
            dateView.width = itemWidth;
            dateView.height = itemHeight;
            // Integer division gives padding 254/30 = 8.
            dateView.padding = itemWidth / 30;
            dateView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dateView.path = new Path();
        }
        // The date widget uses a gesture handler with mode 1 and the integer sizes.
        dateView.setOnTouchListener(new GestureTouchHandler(dateView, context, itemWidth, itemHeight, 1));
        RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        dateView.setLayoutParams(dateParams);
        dateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dateView.setY(launcher.screenHeight / 100.0f);
        dateView.setBackgroundColor(0);
        this.rootView.addView(dateView);
        Launcher.launcherState.dateView = dateView;
    }

    /**
     * Builds the storage widget aligned right below the date and publishes it as
     * launcherState.storageView.
     */
    private void setupStorageWidget(int itemWidth, int itemHeight, Context context, Typeface typeface, String fontColor) {
        Launcher launcher = Launcher.instance;
        StorageView storageView = new StorageView(context);
        storageView.freeText = "";
        storageView.usedText = "";
        storageView.totalText = "";
        storageView.freeLabel = "";
        storageView.usedLabel = "";
        storageView.totalLabel = "";
        storageView.attached = false;
        storageView.context = context;
        float width = itemWidth;
        float height = itemHeight;
        if (width != 0.0f || height != 0.0f) {
            storageView.colorHex = fontColor;
            storageView.freeSpaceFont = typeface;
            // startX receives the full width (360), while the field named width receives width/20
            // = 18. spacing is 36, textY is 270/4 = 67.5, and the text size is 270 × 0.14 = 37.8.
            storageView.startX = width;
            storageView.height = height;
            float margin = width / 20.0f;
            storageView.width = margin;
            storageView.spacing = margin * 2.0f;
            storageView.textY = height / 4.0f;
            storageView.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            storageView.iconPath = new Path();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            storageView.textPaint = paint;
            paint.setStyle(Paint.Style.FILL);
            storageView.textPaint.setTextAlign(Paint.Align.CENTER);
            storageView.textPaint.setTextSize((height * 14.0f) / 100.0f);
            storageView.textPaint.setColor(Color.WHITE);
            // Path corners are rounded with a 20 px radius.
            storageView.cornerEffect = new CornerPathEffect(20.0f);
            storageView.freeLabel = context.getResources().getString(R.string.free);
            storageView.usedLabel = context.getResources().getString(R.string.used);
            storageView.totalLabel = context.getResources().getString(R.string.total);
        }

        storageView.setOnTouchListener(new WidgetTouchAction(storageView, context, width, height, context, 1));
        RelativeLayout.LayoutParams storageParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        storageView.setLayoutParams(storageParams);
        storageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        int padding = launcher.padding;
        // It shifts 16 px left from the right edge and 2160/7 ≈ 308.6 px down from its laid-out
        // top.
        storageView.setX(-padding);
        storageView.setY(launcher.screenHeight / 7.0f);
        storageView.setBackgroundColor(0);
        this.rootView.addView(storageView);
        Launcher.launcherState.storageView = storageView;
    }

    /**
     * Builds the connectivity widget near the bottom right and publishes it as
     * launcherState.connectivityView.
     */
    private void setupQuickSettingsWidget(int itemWidth, int itemHeight, Context context, Typeface typeface, String fontColor) {
        Launcher launcher = Launcher.instance;
        ConnectivityView connectivityView = new ConnectivityView(context);
        connectivityView.wifiText = "";
        connectivityView.bluetoothText = "";
        connectivityView.airplaneText = "";
        connectivityView.bluetoothLabel = "";
        connectivityView.wifiLabel = "";
        connectivityView.airplaneLabel = "";
        connectivityView.onText = "";
        connectivityView.offText = "";
        connectivityView.attached = false;
        connectivityView.context = context;
        float width = itemWidth;
        float height = itemHeight;
        // Unlike the other helpers, this guard uses &&: if either size is zero, no paints, paths
        // or labels are set.
        if (width != 0.0f && height != 0.0f) {
            connectivityView.width = width;
            connectivityView.height = height;
            connectivityView.colorHex = fontColor;
            connectivityView.typeface = typeface;
            // The 360 x 270 example gives iconSize 18, textY 67.5 and text size 37.8.
            connectivityView.iconSize = width / 20.0f;
            connectivityView.textY = height / 4.0f;
            connectivityView.iconPath = new Path();
            connectivityView.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            connectivityView.textPaint = paint;
            paint.setStyle(Paint.Style.FILL);
            connectivityView.textPaint.setTextAlign(Paint.Align.CENTER);
            connectivityView.textPaint.setTextSize((height * 14.0f) / 100.0f);
            connectivityView.textPaint.setColor(Color.WHITE);
            connectivityView.cornerEffect = new CornerPathEffect(20.0f);
            connectivityView.onText = context.getResources().getString(R.string.on);
            connectivityView.offText = context.getResources().getString(R.string.off);
            connectivityView.wifiLabel = context.getResources().getString(R.string.wifi);
            connectivityView.bluetoothLabel = context.getResources().getString(R.string.bluetooth);
            connectivityView.airplaneLabel = context.getResources().getString(R.string.flightMode);
        }

        // The touch action receives the view and the float sizes, with no mode argument.
        connectivityView.setOnTouchListener(new QuickSettingsTouchAction(connectivityView, context, width, height));
        RelativeLayout.LayoutParams quickSettingsParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        connectivityView.setLayoutParams(quickSettingsParams);
        quickSettingsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        quickSettingsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The widget is bottom aligned, then moved up by 270 + 32 = 302 px.
        float offsetY = -launcher.screenHeight / 8.0f;
        connectivityView.setY(offsetY - launcher.padding * 2);
        connectivityView.setBackgroundColor(0);
        this.rootView.addView(connectivityView);
        Launcher.launcherState.connectivityView = connectivityView;
    }

    /**
     * Builds the weather widget left of center near the bottom and adds it to
     * launcherState.weatherViews.
     */
    private void setupWeatherWidget(int itemWidth, int itemHeight, Context context, Typeface typeface, String fontColor) {
        Launcher launcher = Launcher.instance;
        WeatherTempView weatherTempView = new WeatherTempView(context);
        weatherTempView.tempText = "";
        weatherTempView.conditionText = "";
        weatherTempView.cityText = "";
        weatherTempView.unit = "";
        weatherTempView.attached = false;
        weatherTempView.typeface = typeface;
        weatherTempView.weather = this.settings;
        // This guard is the same test as width != 0 || height != 0.
        if (!(itemWidth == 0 && itemHeight == 0)) {
            weatherTempView.width = itemWidth;
            weatherTempView.height = itemHeight;
            // strokeWidth = 540/35 = 15, and the integer division 15/2 gives an outline stroke of
            // 7.
            int strokeWidth = itemWidth / 35;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            weatherTempView.fillPaint = paint;
            weatherTempView.backgroundPath = new Path();
            paint.setStrokeWidth(strokeWidth / 2);
            weatherTempView.fillPaint.setStyle(Paint.Style.STROKE);
            // Color.parseColor throws IllegalArgumentException if the theme color is not a valid
            // hex color once '#' is prefixed.
            weatherTempView.fillPaint.setColor(Color.parseColor("#" + fontColor));
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            weatherTempView.textPaint = textPaint;
            textPaint.setStyle(Paint.Style.FILL);
            weatherTempView.textPaint.setTextAlign(Paint.Align.LEFT);
            // Integer arithmetic gives 216 × 18 / 100 = 38. The later CENTER alignment replaces
            // the LEFT set just before it.
            weatherTempView.textPaint.setTextSize(itemHeight * 18 / 100);
            weatherTempView.textPaint.setColor(Color.WHITE);
            weatherTempView.textPaint.setTypeface(typeface);
            weatherTempView.textPaint.setTextAlign(Paint.Align.CENTER);
            weatherTempView.textPath = new Path();
            weatherTempView.textPath.reset();
            // The text path runs from x = 67 to x = 473 at y = 54 + 30 = 84, using integer
            // division throughout.
            weatherTempView.textPath.moveTo(itemWidth / 8, (itemHeight / 4) + (strokeWidth * 2));
            weatherTempView.textPath.lineTo(itemWidth - (itemWidth / 8), (itemHeight / 4) + (strokeWidth * 2));
        }
        // The weather widget gets a gesture handler with mode 3.
        weatherTempView.setOnTouchListener(new GestureTouchHandler(weatherTempView, context, itemWidth, itemHeight, 3));
        RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        weatherTempView.setLayoutParams(weatherParams);
        weatherParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        weatherParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // After centering horizontally, it shifts 180 px left and 216 + 16 = 232 px up from the
        // bottom.
        weatherTempView.setX(-launcher.screenWidth / 6.0f);
        float offsetY = -launcher.screenHeight / 8.0f;
        weatherTempView.setY(offsetY - launcher.padding);
        weatherTempView.setBackgroundColor(0);
        this.rootView.addView(weatherTempView);
        LauncherState launcherState = Launcher.launcherState;
        // The list is created on first use; each build appends its weather view.
        if (launcherState.weatherViews == null) launcherState.weatherViews = new ArrayList<>();
        launcherState.weatherViews.add(weatherTempView);
    }
}

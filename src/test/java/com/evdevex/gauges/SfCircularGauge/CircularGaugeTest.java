/*
 * Robolectric tests that paint circular gauges, and one linear gauge, into bitmaps with native
 * graphics and then check pixel colours and the points that pointer listeners report. scale()
 * installs a single scale whose rim, tick and label colours differ from each other, so a probed
 * pixel shows which element painted it. draw() measures, lays out and paints the shared gauge
 * again on every call, so settings changed between two calls show up in the next bitmap. count()
 * checks text, whose anti-aliased edges would fail an exact colour match. JUnit builds a new test
 * instance for each test method, so each test starts from its own gauge.
 */
package com.evdevex.gauges.SfCircularGauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;


import com.evdevex.gauges.SfCircularGauge.enums.GaugeType;
import com.evdevex.gauges.SfCircularGauge.enums.HeaderAlignment;
import com.evdevex.gauges.SfCircularGauge.enums.NeedleType;
import com.evdevex.gauges.SfLinearGauge.LinearGaugeTest;
import com.evdevex.gauges.SfLinearGauge.LinearRange;
import com.evdevex.gauges.SfLinearGauge.LinearScale;
import com.evdevex.gauges.SfLinearGauge.SfLinearGauge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * A 400 x 400 gauge at density 1: the default scale (0..100, start 135, sweep 270, rim 20) is a
 * circle of radius 200 round (200, 200), open at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CircularGaugeTest {
    /**
     * assertEquals compares full ARGB values, so a probe matches these colours only where the
     * element is painted fully opaque.
     */
    static final int RIM = Color.GRAY;
    static final int RANGE = Color.GREEN;
    static final int TICK = Color.BLUE;

    SfCircularGauge gauge = new SfCircularGauge(RuntimeEnvironment.getApplication());

    /**
     * Passes a new one-element list to the gauge and returns its scale, so a test can add ranges
     * or pointers to it. Calling it again replaces the earlier scale list.
     */
    CircularScale scale() {
        CircularScale scale = new CircularScale();
        scale.setRimColor(RIM);
        scale.setLabelColor(Color.BLACK);
        TickSetting major = new TickSetting();
        major.setColor(TICK);
        scale.setMajorTickSettings(major);
        ArrayList<CircularScale> scales = new ArrayList<>();
        scales.add(scale);
        gauge.setCircularScales(scales);
        return scale;
    }

    /**
     * The gauge's geometry comes from its laid-out size, so it is measured at exactly 400 x 400
     * and laid out at the origin before each paint. The new ARGB_8888 bitmap starts fully
     * transparent, so any pixel the gauge leaves unpainted reads as 0.
     */
    Bitmap draw() {
        gauge.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        gauge.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        gauge.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Pixels of the colour at any coverage (anti-aliased text keeps its colour, not its alpha).
     */
    static int count(Bitmap bitmap, int color, int left, int top, int right, int bottom) {
        // Counts pixels in the half-open box [left, right) x [top, bottom) that have some alpha
        // and whose red, green and blue each differ from the colour's by less than 16. For example
        // 0x800F0F0F counts as BLACK (alpha 128, each channel 15), while 0x80101010 does not (16
        // is not below 16). Fully transparent pixels never count, so the background never matches
        // black.
        int found = 0;
        for (int x = left; x < right; x++)
            for (int y = top; y < bottom; y++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) > 0 && Math.abs(Color.red(pixel) - Color.red(color)) < 16
                        && Math.abs(Color.green(pixel) - Color.green(color)) < 16 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 16)
                    found++;
            }
        return found;
    }

    @Test
    public void drawsRimRangesTicksAndLabels() {
        // One range from 0 to 50 in RANGE. Every probe below lies on the horizontal or vertical
        // line through the centre (200, 200), so its angle is 0, 90, 180 or 270 degrees.
        CircularScale scale = scale();
        CircularRange range = new CircularRange();
        range.setStartValue(0);
        range.setEndValue(50);
        range.setColor(RANGE);
        ArrayList<CircularRange> ranges = new ArrayList<>();
        ranges.add(range);
        scale.setCircularRanges(ranges);

        Bitmap bitmap = draw();

        // Rim: radius 180..200 from 135 to 45 degrees, clockwise over the top.
        assertEquals(RIM, bitmap.getPixel(5, 200));
        // (395, 200) sits at 0 degrees, 195 px out, inside the 180..200 band; (200, 395) sits at
        // 90 degrees, inside the gap between 45 and 135.
        assertEquals(RIM, bitmap.getPixel(395, 200));
        assertNotEquals(RIM, bitmap.getPixel(200, 395));
        // Range 0..50: 135 to 270 degrees at offset 0.4, radius 110..120.
        assertEquals(RANGE, bitmap.getPixel(85, 200));
        // (315, 200) is 115 px out at 0 degrees, the right radius but outside the 135..270 arc of
        // the range.
        assertNotEquals(RANGE, bitmap.getPixel(315, 200));
        // The major tick of 50 points straight up, radius 173..180.
        assertEquals(TICK, bitmap.getPixel(200, 24));
        // The label "50" sits under it, centred, baseline about 57 px from the top.
        assertTrue(count(bitmap, Color.BLACK, 185, 40, 215, 62) > 10);
        // Nothing black appears in the middle of the face, so the label of 50 is drawn only near
        // the top.
        assertEquals(0, count(bitmap, Color.BLACK, 185, 100, 215, 300));
    }

    @Test
    public void pointersDrawAtTheirValuesAndReportPositions() {
        CircularScale scale = scale();
        RangePointer rangePointer = new RangePointer();
        rangePointer.setColor(Color.RED);
        rangePointer.setValue(50);
        NeedlePointer needle = new NeedlePointer();
        needle.setType(NeedleType.Bar);
        needle.setColor(Color.MAGENTA);
        needle.setKnobColor(Color.CYAN);
        // Angle = start + value / 100 * sweep: 135 + 25 * 2.7 = 202.5 degrees here, and 135 + 75 *
        // 2.7 = 337.5 after the move below.
        needle.setValue(25);
        ArrayList<CircularPointer> pointers = new ArrayList<>();
        pointers.add(rangePointer);
        pointers.add(needle);
        scale.setCircularPointers(pointers);
        // Keys are pointer values, so reports at different values sit side by side instead of
        // overwriting one another.
        Map<Float, PointF> positions = new HashMap<>();
        needle.setPointerPositionChangedListener((sender, position) ->
                positions.put(position.getPointerValue(), position.getPointerValuePosition()));

        Bitmap bitmap = draw();

        // Range pointer 0..50 on the outer edge: 135 to 270 degrees, ending at the top.
        assertEquals(200, positions.get(50f).x, 0.5);
        // The value 50 is straight up, 195 px from the centre, so its y is 200 - 195 = 5.
        assertEquals(5, positions.get(50f).y, 0.5);
        // Red replaces the rim at 180 degrees, which lies inside the pointer's 135..270 sweep; at
        // 0 degrees, outside that sweep, the rim still shows.
        assertEquals(Color.RED, bitmap.getPixel(5, 200));
        assertEquals(RIM, bitmap.getPixel(395, 200));
        // Needle at 25 points at 202.5 degrees; 100 px out from the knob.
        assertEquals(Color.MAGENTA, bitmap.getPixel(108, 162));
        // The knob covers the centre, on top of the needle's base.
        assertEquals(Color.CYAN, bitmap.getPixel(200, 200));

        needle.setValue(75);
        // Runs the main looper's tasks for the next 2 s of clock time, so work posted after the
        // value change has run before the redraw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        bitmap = draw();

        // At 75 it mirrors to 337.5 degrees.
        assertEquals(Color.MAGENTA, bitmap.getPixel(292, 162));
        // The 202.5 degree position is no longer magenta, so the needle is repainted at its new
        // angle rather than drawn a second time.
        assertNotEquals(Color.MAGENTA, bitmap.getPixel(108, 162));
        // Before the move only 25 and 50 had been reported, so a key above 50 can only come from
        // the move to 75.
        assertEquals(75f, positions.keySet().stream().filter(v -> v > 50).findFirst().get(), 0);
    }

    /**
     * A linear 20..120 bar spans x 30..370, 3.4 px per unit, so its ranges sit where the value
     * minus 20 puts them, lying or upright. A needle reports points mid-rim, radius 190.
     */
    @Test
    public void linearRangesAboveZeroAndTheNeedlePositionFollowTheirScales() {
        SfLinearGauge linear = new SfLinearGauge(RuntimeEnvironment.getApplication());
        linear.setOrientation(SfLinearGauge.Orientation.Horizontal);
        LinearScale linearScale = new LinearScale();
        linearScale.setMinimum(20);
        linearScale.setMaximum(120);
        linearScale.setInterval(20);
        ArrayList<LinearRange> ranges = new ArrayList<>();
        int[] colors = {Color.GREEN, Color.YELLOW, Color.RED};
        // Consecutive limits pair up as 20..50, 50..80 and 80..120, one colour each.
        int[] limits = {20, 50, 80, 120};
        for (int i = 0; i < 3; i++) {
            LinearRange range = new LinearRange();
            range.setStartValue(limits[i]);
            range.setEndValue(limits[i + 1]);
            range.setColor(colors[i]);
            ranges.add(range);
        }
        linearScale.setRanges(ranges);
        ArrayList<LinearScale> linearScales = new ArrayList<>();
        linearScales.add(linearScale);
        linear.setScales(linearScales);

        // Reuses the linear test's helper, which draws at 400 x 200.
        Bitmap linearBitmap = LinearGaugeTest.draw(linear);

        // 20..50 over x 30..132, 50..80 over 132..234, 80..120 over 234..370.
        assertEquals(Color.GREEN, linearBitmap.getPixel(80, 120));
        assertEquals(Color.YELLOW, linearBitmap.getPixel(180, 120));
        // Each probe is near the middle of its band: (80 - 30) / 3.4 + 20 ≈ 35, (180 - 30) / 3.4 +
        // 20 ≈ 64 and (300 - 30) / 3.4 + 20 ≈ 99.
        assertEquals(Color.RED, linearBitmap.getPixel(300, 120));

        linear.setOrientation(SfLinearGauge.Orientation.Vertical);
        linearBitmap = LinearGaugeTest.draw(linear);
        // Upright the bar rises from y 170 to 30, 1.4 px a unit: 20..50 to y 128, 80..120 from 86.
        assertEquals(Color.GREEN, linearBitmap.getPixel(215, 150));
        // y 150 is 20 px above 170, value ≈ 34 (green), and y 50 is value ≈ 106 (red), using 170 -
        // (value - 20) * 1.4.
        assertEquals(Color.RED, linearBitmap.getPixel(215, 50));

        // From here on the checks switch to the circular gauge; the linear gauge plays no further
        // part.
        CircularScale scale = scale();
        NeedlePointer needle = new NeedlePointer();
        needle.setValue(25);
        ArrayList<CircularPointer> pointers = new ArrayList<>();
        pointers.add(needle);
        scale.setCircularPointers(pointers);
        // Holds only the latest report, since each callback overwrites both slots.
        PointF[] reported = new PointF[2];
        needle.setPointerPositionChangedListener((sender, position) -> {
            reported[0] = position.getPointerValuePosition();
            reported[1] = position.getRangeStartPosition();
        });

        draw();

        // 25 lies at 202.5 degrees and the scale starts at 135, on radius 190 round (200, 200).
        assertEquals(24.5, reported[0].x, 0.5);
        assertEquals(127.3, reported[0].y, 0.5);
        assertEquals(65.6, reported[1].x, 0.5);
        assertEquals(334.4, reported[1].y, 0.5);
    }

    @Test
    public void headersDrawAtAnchorsAndRelativePositions() {
        Header top = new Header();
        top.setText("TOP");
        top.setTextSize(20);
        top.setTextColor(Color.RED);
        top.setHeaderAlignment(HeaderAlignment.Top);
        Header custom = new Header();
        custom.setText("LOW");
        custom.setTextSize(20);
        custom.setTextColor(Color.BLUE);
        // The position is a fraction of the 400 x 400 view: 0.25 * 400 = 100 across and 0.8 * 400
        // = 320 down.
        custom.setPosition(new PointF(0.25f, 0.8f));
        ArrayList<Header> headers = new ArrayList<>();
        headers.add(top);
        headers.add(custom);
        gauge.setHeaders(headers);

        Bitmap bitmap = draw();

        // "TOP" centred with its baseline 20 px down; "LOW" centred on x 100, baseline at y 320.
        assertTrue(count(bitmap, Color.RED, 170, 0, 230, 22) > 20);
        // No red appears below y 30, so the top header is drawn once, at the top only.
        assertEquals(0, count(bitmap, Color.RED, 0, 30, 400, 400));
        assertTrue(count(bitmap, Color.BLUE, 70, 300, 130, 322) > 20);
        // No blue appears right of x 150, so the custom header stays centred on x 100.
        assertEquals(0, count(bitmap, Color.BLUE, 150, 0, 400, 400));
    }

    @Test
    public void halfAndQuarterGaugesMoveTheArc() {
        scale();
        gauge.setGaugeType(GaugeType.North);
        Bitmap bitmap = draw();

        // Upper half round the bottom centre (200, 400), radius 190.
        assertEquals(RIM, bitmap.getPixel(200, 210));
        // (15, 395) is about 185 px from (200, 400), inside the rim band; (200, 5) is 395 px away,
        // beyond the arc.
        assertEquals(RIM, bitmap.getPixel(15, 395));
        assertNotEquals(RIM, bitmap.getPixel(200, 5));

        gauge.setGaugeType(GaugeType.NorthEast);
        bitmap = draw();

        // Upper right quarter round the bottom left corner, radius 390.
        assertEquals(RIM, bitmap.getPixel(276, 124));
        assertNotEquals(RIM, bitmap.getPixel(200, 210));
    }

    @Test
    public void refreshDropsRenderersOfRemovedPointers() {
        CircularScale scale = scale();
        NeedlePointer needle = new NeedlePointer();
        needle.setColor(Color.MAGENTA);
        ArrayList<CircularPointer> pointers = new ArrayList<>();
        pointers.add(needle);
        scale.setCircularPointers(pointers);
        // At 50 the needle points straight up, so (200, 100), 100 px above the centre, lies on it.
        needle.setPointerValue(50);
        assertEquals(Color.MAGENTA, draw().getPixel(200, 100));

        // After the pointer list is emptied, the next draw must leave no magenta anywhere in the
        // bitmap.
        scale.setCircularPointers(new ArrayList<>());

        assertEquals(0, count(draw(), Color.MAGENTA, 0, 0, 400, 400));
    }
}

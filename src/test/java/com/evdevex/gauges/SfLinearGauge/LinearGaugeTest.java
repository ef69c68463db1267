/*
 * Paints a horizontal linear gauge into a 400 x 200 bitmap and checks its pointers by pixel
 * colour, then moves the symbol pointers and paints again. draw() is public and static so that
 * CircularGaugeTest can reuse it. It measures and lays out at exactly 400 x 200 before each paint,
 * so each bitmap reflects the gauge's current settings. Positions follow x = 30 + value * 2.125,
 * where 2.125 = 340 / 160.
 */
package com.evdevex.gauges.SfLinearGauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class LinearGaugeTest {
    /**
     * Compared exactly against a probed pixel, so the dark pointer must be painted fully opaque
     * where it is probed.
     */
    static final int DARK = Color.parseColor("#414d4f");

    /**
     * Each call paints onto a new, fully transparent bitmap, so earlier drawings never show
     * through.
     */
    public static Bitmap draw(SfLinearGauge gauge) {
        gauge.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        gauge.layout(0, 0, 400, 200);
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        gauge.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The port-detail gauge (0..160, three ranges, two symbol pointers) plus a bar pointer. The
     * bar spans x 30..370, 2.125 px per minute, centred on y 100.
     */
    @Test
    public void portDetailGaugeDrawsAndMovesItsPointers() {
        SfLinearGauge gauge = new SfLinearGauge(RuntimeEnvironment.getApplication());
        gauge.setOrientation(SfLinearGauge.Orientation.Horizontal);
        LinearScale scale = new LinearScale();
        scale.setMinimum(0);
        scale.setMaximum(160);
        scale.setScaleBarSize(5);
        scale.setScaleBarLength(160);
        scale.setInterval(30);
        scale.setMinorTicksPerInterval(1);
        ArrayList<LinearRange> ranges = new ArrayList<>();
        int[] colors = {Color.parseColor("#339900"), Color.parseColor("#ffa100"), Color.parseColor("#cc0033")};
        // Consecutive limits pair up as 0..30, 30..60 and 60..160, one colour each.
        int[] limits = {0, 30, 60, 160};
        for (int i = 0; i < 3; i++) {
            LinearRange range = new LinearRange();
            range.setStartValue(limits[i]);
            range.setEndValue(limits[i + 1]);
            range.setOffset(-0.20);
            range.setStartWidth(30);
            range.setEndWidth(30);
            range.setColor(colors[i]);
            ranges.add(range);
        }
        // Both symbol pointers share one value; the white one is wider (34 against 28), so where
        // they overlap the probe tells which one was painted last.
        SymbolPointer white = new SymbolPointer();
        white.setValue(40);
        white.setStrokeWidth(34);
        white.setOffset(-0.02f);
        white.setColor(Color.WHITE);
        SymbolPointer dark = new SymbolPointer();
        dark.setValue(40);
        dark.setStrokeWidth(28);
        dark.setOffset(-0.04f);
        dark.setColor(DARK);
        BarPointer bar = new BarPointer();
        bar.setValue(80);
        bar.setStrokeWidth(10);
        bar.setColor(Color.BLUE);
        ArrayList<LinearPointer> pointers = new ArrayList<>();
        pointers.add(white);
        pointers.add(dark);
        pointers.add(bar);
        scale.setPointers(pointers);
        scale.setRanges(ranges);
        ArrayList<LinearScale> scales = new ArrayList<>();
        scales.add(scale);
        gauge.setScales(scales);

        Bitmap bitmap = draw(gauge);

        // Symbol pointers at 40: x 115, triangles above the bar pointing down, dark one on top.
        assertEquals(DARK, bitmap.getPixel(115, 60));
        // Bar pointer from the bar start to 80 (x 200), 10 px thick.
        assertEquals(Color.BLUE, bitmap.getPixel(150, 100));
        // x 250 is value (250 - 30) / 2.125 ≈ 103.5, past the bar's end at 80.
        assertNotEquals(Color.BLUE, bitmap.getPixel(250, 100));

        white.setValue(120);
        dark.setValue(120);
        bitmap = draw(gauge);

        // 30 + 120 * 2.125 = 285; the old position at 115 must be cleared, not left behind.
        assertEquals(DARK, bitmap.getPixel(285, 60));
        assertNotEquals(DARK, bitmap.getPixel(115, 60));
    }
}

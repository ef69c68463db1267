package com.evdevex.gauges.SfDigitalGauge;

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

/**
 * At 160 dpi the default 25 pt character is 55.6 px square, the 2 pt segments 4.4 px thick and
 * the 5 pt spacing 11.1 px.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class DigitalGaugeTest {
    SfDigitalGauge gauge = new SfDigitalGauge(RuntimeEnvironment.getApplication());

    Bitmap draw() {
        gauge.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        gauge.layout(0, 0, gauge.getMeasuredWidth(), gauge.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(gauge.getMeasuredWidth(), gauge.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        gauge.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void showsTextInEachCharacterType() {
        for (CharacterTypes type : CharacterTypes.values()) {
            gauge.setCharacterType(type);
            gauge.setValue("8");

            Bitmap bitmap = draw();

            assertEquals(type.name(), 56, bitmap.getWidth());
            assertEquals(type.name(), 56, bitmap.getHeight());
            // The middle bar of the 8 (for the dot matrix, a dot of its middle row) is lit; the
            // upper left counter stays empty.
            int litX = type == CharacterTypes.EightCrossEightDotMatrix ? 17 : 14;
            int litY = type == CharacterTypes.EightCrossEightDotMatrix ? 31 : 28;
            assertEquals(type.name(), Color.BLACK, bitmap.getPixel(litX, litY));
            assertEquals(type.name(), 0, Color.alpha(bitmap.getPixel(20, 20)));
        }
    }

    @Test
    public void onlyTheHelperOfTheCurrentTypeDrawsAfterInflation() {
        // A sixteen-segment or fourteen-segment 0 has a diagonal through the centre.
        gauge.setValue("0");

        Bitmap bitmap = draw();

        assertEquals(56, bitmap.getWidth());
        assertEquals(Color.BLACK, bitmap.getPixel(2, 15));
        assertEquals(0, Color.alpha(bitmap.getPixel(28, 28)));
    }

    @Test
    public void rightToLeftPutsTheFirstCharacterLastAndDimsUnlitSegments() {
        gauge.setEnableRTLFormat(true);
        gauge.setDimmedSegmentColor(Color.GRAY);
        gauge.setDimmedSegmentAlpha(255);
        gauge.setValue("8 ");

        Bitmap bitmap = draw();

        // The 8 is in the second box (from x 66.7), the blank in the first shows dimmed segments.
        assertEquals(Color.BLACK, bitmap.getPixel(67 + 28, 28));
        assertEquals(Color.GRAY, bitmap.getPixel(28, 28));
        assertNotEquals(Color.BLACK, bitmap.getPixel(14, 28));
    }
}

/*
 * Renders strip-line bands behind a column series of zero values, then reads back bitmap pixels to
 * check where the bands and their labels land, first on a numerical axis and then on a date-time
 * axis. Positions are fractions of the plot with y measured from the top, so a value v on the
 * 0..40 axis sits at 1 - v/40.
 */
package com.evdevex.charts;

import static com.evdevex.charts.ChartJobKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.evdevex.charts.enums.ChartLabelAlignment;
import com.evdevex.charts.enums.DateTimeIntervalType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;

/**
 * Strip lines (light grey bands) behind a chart whose series draws nothing of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StripLineTest {

    /**
     * Milliseconds per day, the unit shared by the Date values and the date-time axis positions.
     */
    static final long DAY = 24 * 3600 * 1000L;

    /** Has the row at fraction y of the plot a dark (text) pixel between the fractions x0 and x1? */
    static boolean inked(Bitmap bitmap, SfChart chart, float x0, float x1, float y) {
        RectF plot = plot(chart);
        // Steps one pixel at a time from fraction x0 up to, but not including, x1 along the row.
        for (float x = plot.left + x0 * plot.width(); x < plot.left + x1 * plot.width(); x++) {
            // A red channel below 100 counts as text; light grey bands have red 204, so they don't
            // count.
            if (Color.red(bitmap.getPixel((int) x, (int) (plot.top + y * plot.height()))) < 100)
                return true;
        }
        return false;
    }

    /** Bands from 10 to 15 repeat every 20 up to 40; the label sits at the near (left) end. */
    @Test
    public void numericalStripLinesRepeatWithAlignedLabel() {
        NumericalAxis values = new NumericalAxis();
        values.setMinimum(0);
        values.setMaximum(40);
        NumericalStripLine strip = new NumericalStripLine();
        strip.setStart(10);
        strip.setWidth(5);
        strip.setRepeatEvery(20);
        // Repeats start at 10 and 30, and a third start at 50 would pass 40, so the bands are
        // 10..15 and 30..35.
        strip.setRepeatUntil(40);
        strip.setText("Peak");
        strip.getLabelStyle().setHorizontalLabelAlignment(ChartLabelAlignment.Near);
        values.getStripLines().add(strip);
        ColumnSeries series = new ColumnSeries();
        series.setDataSource(points(2, "A", 0, "B", 0));
        SfChart chart = chart(new CategoryAxis(), values, series);
        Bitmap bitmap = draw(chart);

        assertEquals(Color.LTGRAY, pixel(bitmap, chart, 0.5f, 1 - 14f / 40));
        assertEquals(Color.LTGRAY, pixel(bitmap, chart, 0.5f, 1 - 31f / 40));
        // 22.5 lies in the gap between the two bands.
        assertNotEquals(Color.LTGRAY, pixel(bitmap, chart, 0.5f, 1 - 22.5f / 40));
        // The Near-aligned label of the first band shows ink on the band's middle row within the
        // left fifth, and none from 0.3 across onward.
        assertTrue(inked(bitmap, chart, 0, 0.2f, 1 - 12.5f / 40));
        assertFalse(inked(bitmap, chart, 0.3f, 1, 1 - 12.5f / 40));
    }

    /** On a date-time axis the width and the repeat step count in days. */
    @Test
    public void dateTimeStripLinesCountInDays() {
        DateTimeAxis days = new DateTimeAxis();
        DateTimeStripLine strip = new DateTimeStripLine();
        strip.setStart(new Date(DAY));
        strip.setWidth(1);
        strip.setWidthType(DateTimeIntervalType.Days);
        strip.setRepeatEvery(3);
        strip.setRepeatEveryType(DateTimeIntervalType.Days);
        // The bands cover days 1..2 and 4..5, since the next start, day 7, is past day 6.
        strip.setRepeatUntil(new Date(6 * DAY));
        days.getStripLines().add(strip);
        ColumnSeries series = new ColumnSeries();
        series.setDataSource(points(2, new Date(0), 0, new Date(6 * DAY), 0));
        SfChart chart = chart(days, new NumericalAxis(), series);
        Bitmap bitmap = draw(chart);

        RectF plot = plot(chart);
        int y = (int) plot.centerY();
        for (double day : new double[]{1.5, 4.5}) {
            // Adding plot.left turns valueToPoint's offset within the plot into a bitmap x, and
            // each band's middle reads grey.
            assertEquals(Color.LTGRAY, bitmap.getPixel((int) (plot.left + days.valueToPoint(day * DAY)), y));
        }
        // Day 3.2 falls in the gap between the bands.
        assertNotEquals(Color.LTGRAY, bitmap.getPixel((int) (plot.left + days.valueToPoint(3.2 * DAY)), y));
    }
}

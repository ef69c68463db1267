/*
 * Draws range series over two categories on a y axis pinned to 0..40 and checks their geometry:
 * the rectangle and outer high/low labels of a range column, then the fill path bounds and filled
 * pixels of a range area. The shared chart() helper sets the data and the axis range, so each test
 * only configures its series.
 */
package com.evdevex.charts;

import static com.evdevex.charts.ChartJobKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.evdevex.charts.enums.DataMarkerLabelPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * High/low series over two categories on a numerical axis from 0 to 40 (set).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RangeSeriesTest {

    NumericalAxis values = new NumericalAxis();

    SfChart chart(RangeSeriesBase series) {
        // Each category carries x, high and low: A spans 10..30 and B spans 20..40.
        series.setDataSource(points(3, "A", 30, 10, "B", 40, 20));
        values.setMinimum(0);
        values.setMaximum(40);
        return ChartJobKit.chart(new CategoryAxis(), values, series);
    }

    /** Each column spans low..high; outer labels sit above the high and below the low end. */
    @Test
    public void rangeColumnsSpanHighToLowWithLabels() {
        RangeColumnSeries series = new RangeColumnSeries();
        SfChart chart = chart(series);
        series.getDataMarker().setShowLabel(true);
        series.getDataMarker().getLabelStyle().setLabelPosition(DataMarkerLabelPosition.Outer);
        draw(chart);
        // The expected positions below are in clip-rect coordinates, so a value v maps to y = h *
        // (1 - v / 40).
        float h = chart.getSeriesClipRect().height(), w = chart.getSeriesClipRect().width();

        ColumnSegment b = (ColumnSegment) series.getChartSegments().get(1);
        // Category B is centred at 3w/4 and is 0.4w wide, hence 0.55w..0.95w; its high of 40 gives
        // top 0 and its low of 20 gives h/2.
        assertRect(new RectF(w * 0.55f, 0, w * 0.95f, h / 2), new RectF(b.getLeft(), b.getTop(), b.getRight(), b.getBottom()));
        DataMarkerLabel high = series.dataMarkerLabels.get(0), low = series.dataMarkerLabels.get(1);
        assertEquals("30", high.getLabel());
        assertEquals("10", low.getLabel());
        ChartDataMarkerLabelStyle style = series.getDataMarker().getLabelStyle();
        // Outer labels sit half a label height plus the density-scaled padding beyond the column
        // end.
        float gap = style.measureLabel("30").mHeight / 2 + style.getLabelPaddingWithDensity();
        assertEquals(w / 4, high.getXPos(), 0.5f);
        assertEquals(h / 4 - gap, high.getYPos(), 0.5f);
        assertEquals(h * 3 / 4 + gap, low.getYPos(), 0.5f);
    }

    /** The area is filled between the high and the low line, and not outside it. */
    @Test
    public void rangeAreaFillsBetweenHighAndLow() {
        RangeAreaSeries series = new RangeAreaSeries();
        series.setAlpha(1);
        // An opaque colour lets the pixel reads below compare against 0xFF00FF00 exactly.
        series.setColor(0xFF00FF00);
        SfChart chart = chart(series);
        Bitmap bitmap = draw(chart);
        RectF clip = plot(chart);

        RectF bounds = new RectF();
        ((RangeAreaSegment) series.getChartSegments().get(0)).fillPath.computeBounds(bounds, true);
        // The bounds start at 0, so the path is in plot-local coordinates: x runs from A's centre
        // at w/4 to B's at 3w/4, the top is the high of 40 and the bottom is the low of 10 at
        // 3h/4.
        assertRect(new RectF(clip.width() / 4, 0, clip.width() * 3 / 4, clip.height() * 3 / 4), bounds);
        int x = (int) (clip.left + clip.width() / 2);
        // Halfway, high is 35 and low 15.
        assertEquals(0xFF00FF00, bitmap.getPixel(x, (int) (clip.top + clip.height() / 2)));
        // At 0.9 of the height the value is 4, below the low of 15 there, so that pixel is not
        // filled.
        assertNotEquals(0xFF00FF00, bitmap.getPixel(x, (int) (clip.top + clip.height() * 0.9f)));
    }
}

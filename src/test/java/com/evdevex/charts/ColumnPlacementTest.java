package com.evdevex.charts;

import static com.evdevex.charts.ChartJobKit.*;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.evdevex.charts.enums.ChartColorPalette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Columns of several series: stacked, stacked as bars, side by side, and coloured from a palette.
 * Two categories (A, B) on a numerical axis from 0 to 60 (set).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColumnPlacementTest {

    NumericalAxis values = new NumericalAxis();

    <T extends XyDataSeries> T series(T series, int a, int b) {
        series.setDataSource(points(2, "A", a, "B", b));
        return series;
    }

    SfChart chart(ChartSeries... series) {
        values.setMinimum(0);
        values.setMaximum(60);
        SfChart chart = ChartJobKit.chart(new CategoryAxis(), values, series);
        draw(chart);
        return chart;
    }

    static RectF rect(ChartSeries series, int index) {
        ColumnSegment s = (ColumnSegment) series.getChartSegments().get(index);
        return new RectF(s.getLeft(), s.getTop(), s.getRight(), s.getBottom());
    }

    /** The second series' columns start where the first ones end: B stacks 20 + 40 = 60. */
    @Test
    public void stackingColumnsAddUp() {
        StackingColumnSeries low = series(new StackingColumnSeries(), 10, 20);
        StackingColumnSeries high = series(new StackingColumnSeries(), 30, 40);
        SfChart chart = chart(low, high);
        float h = chart.getSeriesClipRect().height(), w = chart.getSeriesClipRect().width();

        assertRect(new RectF(w * 0.55f, h * 2 / 3, w * 0.95f, h), rect(low, 1));
        assertRect(new RectF(w * 0.55f, 0, w * 0.95f, h * 2 / 3), rect(high, 1));
        assertEquals(h / 3, rect(high, 0).top, 0.5f);
    }

    /** Bars run along the vertical category axis; their values grow to the right. */
    @Test
    public void stackingBarsAreTransposed() {
        StackingBarSeries low = series(new StackingBarSeries(), 10, 20);
        StackingBarSeries high = series(new StackingBarSeries(), 30, 40);
        SfChart chart = chart(low, high);
        float h = chart.getSeriesClipRect().height(), w = chart.getSeriesClipRect().width();

        assertRect(new RectF(w / 3, h * 0.05f, w, h * 0.45f), rect(high, 1));
        assertRect(new RectF(0, h * 0.55f, w / 6, h * 0.95f), rect(low, 0));
    }

    /** Two column series share each category: each takes half of the 0.8 column width. */
    @Test
    public void columnSeriesStandSideBySide() {
        ColumnSeries first = series(new ColumnSeries(), 30, 60);
        ColumnSeries second = series(new ColumnSeries(), 15, 45);
        SfChart chart = chart(first, second);
        float h = chart.getSeriesClipRect().height(), w = chart.getSeriesClipRect().width();

        assertRect(new RectF(w * 0.05f, h / 2, w * 0.25f, h), rect(first, 0));
        assertRect(new RectF(w * 0.75f, h / 4, w * 0.95f, h), rect(second, 1));
    }

    /** A custom palette colours the series in turn, wrapping round; the pixels follow it. */
    @Test
    public void customPaletteColoursTheSeries() {
        ColumnSeries first = series(new ColumnSeries(), 30, 60);
        ColumnSeries second = series(new ColumnSeries(), 30, 60);
        ColumnSeries third = series(new ColumnSeries(), 30, 60);
        SfChart chart = chart(first, second, third);
        ArrayList<Integer> colors = new ArrayList<>(List.of(0xFFFF0000, 0xFF0000FF));
        chart.getColorModel().setCustomColors(colors);
        chart.getColorModel().setColorPalette(ChartColorPalette.Custom);
        Bitmap bitmap = draw(chart);

        RectF clip = plot(chart);
        int[] expected = {0xFFFF0000, 0xFF0000FF, 0xFFFF0000};
        ChartSeries[] all = {first, second, third};
        for (int i = 0; i < 3; i++) {
            RectF r = rect(all[i], 1);
            assertEquals(expected[i], bitmap.getPixel((int) (clip.left + r.centerX()), (int) (clip.top + r.centerY())));
        }
    }

    /**
     * Two column series share the slots of the primary axis; a third on a second category axis
     * takes the whole 0.8 slot of its own axis without moving the first two.
     */
    @Test
    public void seriesOnAnotherXAxisKeepsTheSlots() {
        ColumnSeries first = series(new ColumnSeries(), 30, 60);
        ColumnSeries second = series(new ColumnSeries(), 15, 45);
        ColumnSeries third = series(new ColumnSeries(), 60, 30);
        third.setXAxis(new CategoryAxis());
        SfChart chart = chart(first, second, third);
        float h = chart.getSeriesClipRect().height(), w = chart.getSeriesClipRect().width();

        assertRect(new RectF(w * 0.05f, h / 2, w * 0.25f, h), rect(first, 0));
        assertRect(new RectF(w * 0.75f, h / 4, w * 0.95f, h), rect(second, 1));
        assertRect(new RectF(w * 0.05f, 0, w * 0.45f, h), rect(third, 0));
    }
}

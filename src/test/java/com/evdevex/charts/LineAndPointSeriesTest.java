package com.evdevex.charts;

import static com.evdevex.charts.ChartJobKit.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Line, area and point series on numerical axes from 0 to 4 (x) and 0 to 40 (y), both set, so a
 * value v lies at v / 4 of the width and 1 - v / 40 of the height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineAndPointSeriesTest {

    static final int BLUE = 0xFF0000FF;
    SfChart chart;
    float w, h;

    Bitmap draw(ChartAxis x, XyDataSeries series, int step, Object... values) {
        series.setDataSource(points(step, values));
        series.setColor(BLUE);
        series.setAlpha(1);
        NumericalAxis y = new NumericalAxis();
        y.setMinimum(0);
        y.setMaximum(40);
        chart = chart(x, y, series);
        Bitmap bitmap = ChartJobKit.draw(chart);
        w = chart.getSeriesClipRect().width();
        h = chart.getSeriesClipRect().height();
        return bitmap;
    }

    Bitmap draw(XyDataSeries series, int step, Object... values) {
        NumericalAxis x = new NumericalAxis();
        x.setMinimum(0);
        x.setMaximum(4);
        return draw(x, series, step, values);
    }

    /** The fast line joins the points, leaving out one less than a pixel from the last. */
    @Test
    public void fastLineSkipsPointsWithinAPixel() {
        FastLineSeries series = new FastLineSeries();
        draw(series, 2, 0, 10, 2, 30, 2.001, 30, 4, 20);

        float[] expected = {0, h * 3 / 4, w / 2, h / 4, w / 2, h / 4, w, h / 2};
        assertArrayEquals(expected, ((FastLineSegment) series.getChartSegments().get(0)).mPoints, 0.5f);
    }

    /** The step line runs flat at each value up to the next point, then steps. */
    @Test
    public void stepLineStepsAtTheNextPoint() {
        Bitmap bitmap = draw(new StepLineSeries(), 2, 0, 10, 2, 30, 4, 20);

        assertEquals(0.75f, lineY(bitmap, chart, 0.25f, BLUE), 0.01f);
        assertEquals(0.25f, lineY(bitmap, chart, 0.75f, BLUE), 0.01f);
        assertEquals(BLUE, pixel(bitmap, chart, 0.5f, 0.5f));
    }

    /** The natural spline bends through the points: halfway up to the peak it is at 27.5, not 20. */
    @Test
    public void splineCurvesThroughThePoints() {
        Bitmap bitmap = draw(new SplineSeries(), 2, 0, 0, 2, 40, 4, 0);

        assertEquals(1 - 27.5f / 40, lineY(bitmap, chart, 0.25f, BLUE), 0.01f);
        assertEquals(0, lineY(bitmap, chart, 0.5f, BLUE), 0.01f);
    }

    /** With category labels between ticks, each step is centred on its category. */
    @Test
    public void stepAreaFillsCategorySteps() {
        Bitmap bitmap = draw(new CategoryAxis(), new StepAreaSeries(), 2, "A", 10, "B", 30, "C", 20);

        assertEquals(BLUE, pixel(bitmap, chart, 0.02f, 0.8f));
        assertNotEquals(BLUE, pixel(bitmap, chart, 0.3f, 0.7f));
        assertEquals(BLUE, pixel(bitmap, chart, 0.36f, 0.3f));
        assertEquals(BLUE, pixel(bitmap, chart, 0.98f, 0.55f));
        assertNotEquals(BLUE, pixel(bitmap, chart, 0.98f, 0.45f));
    }

    /** A scatter point is an oval of the set size around its value. */
    @Test
    public void scatterDrawsOvalsAtThePoints() {
        ScatterSeries series = new ScatterSeries();
        series.setScatterWidth(10);
        Bitmap bitmap = draw(series, 2, 1, 10, 3, 30);

        ScatterSegment segment = (ScatterSegment) series.getChartSegments().get(1);
        assertEquals(w * 3 / 4, segment.getCenterX(), 0.5f);
        assertEquals(h / 4, segment.getCenterY(), 0.5f);
        assertEquals(10 * SfChart.DENSITY, segment.mRectF.width(), 0.01f);
        assertEquals(BLUE, pixel(bitmap, chart, 0.75f, 0.25f));
    }

    /** Bubble radii run from the minimum to the maximum radius with the size values. */
    @Test
    public void bubbleRadiusFollowsTheSize() {
        BubbleSeries series = new BubbleSeries();
        Bitmap bitmap = draw(series, 3, 1, 10, 5, 3, 30, 10);

        BubbleSegment small = (BubbleSegment) series.getChartSegments().get(0);
        BubbleSegment big = (BubbleSegment) series.getChartSegments().get(1);
        assertEquals(30 * SfChart.DENSITY, small.getRadius(), 0.01f);
        assertEquals(40 * SfChart.DENSITY, big.getRadius(), 0.01f);
        assertEquals(w / 4, small.getCenterX(), 0.5f);
        assertEquals(h / 4, big.getCenterY(), 0.5f);
        assertEquals(BLUE, pixel(bitmap, chart, 0.75f, 0.25f));
    }

    /** A step from x 0 to 4 seen through an x range of 1 to 3 still runs flat across the view at its value. */
    @Test
    public void stepLineSpanningTheVisibleRangeIsDrawn() {
        NumericalAxis x = new NumericalAxis();
        x.setMinimum(1);
        x.setMaximum(3);
        Bitmap bitmap = draw(x, new StepLineSeries(), 2, 0, 10, 4, 30);

        assertEquals(0.75f, lineY(bitmap, chart, 0.25f, BLUE), 0.01f);
        assertEquals(0.75f, lineY(bitmap, chart, 0.75f, BLUE), 0.01f);
    }

    /** Setting a series in the collection after a hidden one takes out the series it replaces. */
    @Test
    public void replacedSeriesAfterAHiddenOneLeavesTheChart() {
        FastLineSeries hidden = new FastLineSeries();
        hidden.setVisibility(com.evdevex.charts.enums.Visibility.Gone);
        FastLineSeries replaced = new FastLineSeries();
        FastLineSeries next = new FastLineSeries();
        chart = chart(new NumericalAxis(), new NumericalAxis(), hidden, replaced);

        chart.getSeries().set(1, next);

        assertEquals(java.util.Arrays.asList(next), new java.util.ArrayList<>(chart.mVisibleSeries));
        assertEquals(-1, chart.mSeriesLayout.indexOfChild(replaced.mSeriesRenderer.getView()));
    }
}

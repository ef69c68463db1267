package com.evdevex.charts;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.evdevex.charts.enums.ChartPyramidMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Funnel and pyramid charts at 400 x 300: inside the 10 px chart padding the segments share the
 * 380 x 280 series area from top to bottom. Values 10, 20 and 30 make up 1/6, 1/3 and 1/2.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class TriangularSeriesTest {

    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    Bitmap bitmap;

    <T extends TriangularSeries> T add(T series) {
        series.setDataSource(ChartJobKit.points(2, "Booked", 10, "Queued", 20, "Arrived", 30));
        chart.getSeries().add(series);
        draw();
        return series;
    }

    void draw() {
        bitmap = ChartJobKit.draw(chart);
    }

    static void assertBounds(TriangularSegment segment, float left, float top, float right, float bottom) {
        RectF bounds = new RectF();
        segment.path.computeBounds(bounds, true);
        assertEquals(left, bounds.left, 0.5f);
        assertEquals(top, bounds.top, 0.5f);
        assertEquals(right, bounds.right, 0.5f);
        assertEquals(bottom, bounds.bottom, 0.5f);
    }

    /**
     * The last point is the funnel's wide top. A side's inset is half the depth, until the funnel
     * is as narrow as its minimum width (30). A tap explodes a segment to the right.
     */
    @Test
    public void funnelSegmentsNarrowToMinimumWidth() {
        FunnelSeries funnel = new FunnelSeries();
        funnel.getDataMarker().setShowLabel(true);
        funnel.mExplodableOnTouch = true;
        add(funnel);

        FunnelSegment top = (FunnelSegment) funnel.getChartSegments().get(2);
        FunnelSegment bottom = (FunnelSegment) funnel.getChartSegments().get(0);
        assertBounds(top, 0, 0, 380, 140);
        assertBounds((FunnelSegment) funnel.getChartSegments().get(1), 95, 140, 285, 233.3f);
        assertBounds(bottom, 380 * 5 / 12f, 233.3f, 380 * 7 / 12f, 280);
        // Bitmap = series + 10: the neck is 175..205 wide at the bottom.
        assertEquals(bottom.getColor(), bitmap.getPixel(200, 285));
        assertEquals(0, bitmap.getPixel(180, 285));
        assertEquals(top.getColor(), bitmap.getPixel(200, 20));
        DataMarkerLabel label = funnel.dataMarkerLabels.get(1);
        assertEquals("20", label.getLabel());
        assertEquals(190, label.getXPos(), 0.5f);
        assertEquals((140 + 233.3f) / 2, label.getYPos(), 0.5f);

        CircularSeriesTest.tap(chart, 200, 60);
        draw();
        assertEquals(2, funnel.getExplodeIndex());
        float offset = 26 * SfChart.DENSITY;
        assertBounds((FunnelSegment) funnel.getChartSegments().get(2), offset, 0, 380 + offset, 140);
    }

    /**
     * The first point is the apex. Linear mode gives heights in proportion to the values, with the
     * gap ratio shared between the gaps; surface mode gives areas in proportion.
     */
    @Test
    public void pyramidLinearAndSurfaceSegments() {
        PyramidSeries pyramid = add(new PyramidSeries());
        PyramidSegment apex = (PyramidSegment) pyramid.getChartSegments().get(0);
        assertBounds(apex, 190 - 190 / 6f, 0, 190 + 190 / 6f, 280 / 6f);
        assertBounds((PyramidSegment) pyramid.getChartSegments().get(2), 0, 140, 380, 280);
        assertEquals(apex.getColor(), bitmap.getPixel(200, 40));
        assertEquals(0, bitmap.getPixel(170, 40));
        assertEquals(1, pyramid.getDataPointIndex(190, 100));

        // Gap 0.2: the heights fill 0.8 (2/15, 4/15, 6/15) and each of the two gaps is 0.1.
        pyramid.setGapRatio(0.2f);
        draw();
        assertBounds((PyramidSegment) pyramid.getChartSegments().get(1), 190 - 190 * 0.5f, 280 * 7 / 30f, 190 + 190 * 0.5f, 140);
        assertEquals(0, bitmap.getPixel(200, 10 + 280 * 7 / 30 - 3));

        // Surface: the segment from depth a to b covers b^2 - a^2 of the area, so 1/6 ends at
        // sqrt(1/6) and 1/2 at sqrt(1/2).
        pyramid.setGapRatio(0);
        pyramid.setPyramidMode(ChartPyramidMode.Surface);
        draw();
        PyramidSegment middle = (PyramidSegment) pyramid.getChartSegments().get(1);
        float a = (float) Math.sqrt(1 / 6.0), b = (float) Math.sqrt(0.5);
        assertBounds(middle, 190 * (1 - b), 280 * a, 190 * (1 + b), 280 * b);
    }
}

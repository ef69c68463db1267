package com.evdevex.charts;

import static com.evdevex.charts.ChartJobKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.evdevex.charts.enums.PolarChartDrawType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A polar series over four directions (N at the top, then clockwise) with radius values on a
 * numerical axis from 0 to 40 (set): N and S at 40, E and W at 20. It takes the palette's first colour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PolarChartTest {

    SfChart chart;
    Bitmap bitmap;

    PolarSeries draw(PolarChartDrawType type) {
        PolarSeries series = new PolarSeries();
        series.setDataSource(points(2, "N", 40, "E", 20, "S", 40, "W", 20));
        series.setDrawType(type);
        NumericalAxis radius = new NumericalAxis();
        radius.setMinimum(0);
        radius.setMaximum(40);
        chart = chart(new CategoryAxis(), radius, series);
        bitmap = ChartJobKit.draw(chart);
        return series;
    }

    /** The pixel at distance r (a fraction of the full radius) from the centre, at a clock angle. */
    int pixel(float r, double degrees) {
        RectF plot = plot(chart);
        PointF c = chart.polarAxisCenter;
        float full = chart.getSecondaryAxis().mComputedDesiredSize.mHeight;
        double a = Math.toRadians(degrees - 90);
        return bitmap.getPixel((int) (plot.left + c.x + Math.cos(a) * r * full),
                (int) (plot.top + c.y + Math.sin(a) * r * full));
    }

    /** The area is the polygon through the four points: it reaches the full radius only at N/S. */
    @Test
    public void polarAreaFillsThePolygon() {
        PolarSeries series = draw(PolarChartDrawType.Area);

        assertTrue(painted(pixel(0.95f, 0), chart.getColorModel().getColor(0)));
        assertTrue(painted(pixel(0.45f, 90), chart.getColorModel().getColor(0)));
        assertFalse(painted(pixel(0.6f, 90), chart.getColorModel().getColor(0)));
        assertFalse(painted(pixel(0.9f, 45), chart.getColorModel().getColor(0)));
        assertEquals(270, ((PolarRadarAreaSegment) series.getChartSegments().get(0)).angles.get(3), 0.01);
    }

    /** As lines, only the edges between neighbouring points are drawn, at the point angles. */
    @Test
    public void polarLinesJoinThePoints() {
        PolarSeries series = draw(PolarChartDrawType.Line);

        assertEquals(180, ((PolarRadarLineSegment) series.getChartSegments().get(2)).angle, 0.01);
        assertFalse(painted(pixel(0, 0), chart.getColorModel().getColor(0)));
        // Halfway along the N-E edge, from (0, 1) to (0.5, 0) in (right, up) units of the radius.
        assertTrue(painted(pixel((float) Math.hypot(0.25, 0.5), Math.toDegrees(Math.atan2(0.25, 0.5))), chart.getColorModel().getColor(0)));
    }

    /** The line closes: a fourth edge runs from the last point (W) back to the first (N). */
    @Test
    public void polarLineClosesBackToTheFirstPoint() {
        PolarSeries series = draw(PolarChartDrawType.Line);

        assertEquals(4, series.getChartSegments().size());
        // Halfway along the W-N edge, from (-0.5, 0) to (0, 1) in (right, up) units of the radius.
        assertTrue(painted(pixel((float) Math.hypot(0.25, 0.5), -Math.toDegrees(Math.atan2(0.25, 0.5))), chart.getColorModel().getColor(0)));
    }

    /** An open line has no edge from the last point, yet the last point gets its outer label. */
    @Test
    public void openLineLabelsTheLastPoint() {
        PolarSeries series = new PolarSeries();
        series.setDrawType(PolarChartDrawType.Line);
        series.setClosed(false);
        series.getDataMarker().setShowLabel(true);
        series.getDataMarker().getLabelStyle().setLabelPosition(com.evdevex.charts.enums.DataMarkerLabelPosition.Outer);
        series.setDataSource(points(2, "N", 40, "E", 20, "S", 40, "W", 20));
        NumericalAxis radius = new NumericalAxis();
        radius.setMinimum(0);
        chart = chart(new CategoryAxis(), radius, series);
        ChartJobKit.draw(chart);

        assertEquals(3, series.getChartSegments().size());
        assertEquals(4, series.dataMarkerLabels.size());
        // W, the last point, is labelled left of S, the point straight below the centre.
        assertTrue(series.dataMarkerLabels.get(3).getXPos() < series.dataMarkerLabels.get(2).getXPos());
    }
}

package com.evdevex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evdevex.charts.enums.CircularSeriesDataMarkerPosition;
import com.evdevex.charts.enums.ConnectorType;
import com.evdevex.charts.enums.Visibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Pie and doughnut charts at 400 x 300: no axes, so inside the chart's 10 px padding the series
 * get 380 x 280 and a circle of radius 0.8 x 140 = 112 in the middle, at 190, 140 in series
 * coordinates (200, 150 on the bitmap). Angles run clockwise from the right.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CircularSeriesTest {

    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    Bitmap bitmap;

    <T extends CircularSeries> T add(T series, Object... points) {
        series.setDataSource(ChartJobKit.points(2, points));
        chart.getSeries().add(series);
        return series;
    }

    void draw() {
        bitmap = ChartJobKit.draw(chart);
    }

    /** The colour drawn at radius r and angle degrees (clockwise) from cx, cy. */
    int pixel(float cx, float cy, double r, double degrees) {
        double a = Math.toRadians(degrees);
        return bitmap.getPixel((int) (cx + r * Math.cos(a)), (int) (cy + r * Math.sin(a)));
    }

    static String round(RectF r) {
        return new RectF(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom)).toShortString();
    }

    void assertSlice(PieSeries series, int index, float start, float sweep) {
        PieSegment segment = (PieSegment) series.getChartSegments().get(index);
        assertEquals(start, segment.getStartAngle(), 0.01f);
        assertEquals(sweep, segment.getEndAngle(), 0.01f);
    }

    static void tap(SfChart chart, float x, float y) {
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Values 1 and 3 share the sweep 1:3; a half sweep moves the centre toward the open side. */
    @Test
    public void pieSlicesFollowValuesAndAngles() {
        PieSeries pie = add(new PieSeries(), "A", 1, "B", 3);
        draw();

        assertSlice(pie, 0, 0, 90);
        assertSlice(pie, 1, 90, 270);
        int first = pie.getChartSegments().get(0).getColor();
        int second = pie.getChartSegments().get(1).getColor();
        assertEquals(first, pixel(200, 150, 60, 45));
        assertEquals(second, pixel(200, 150, 60, 200));
        assertEquals(0, pixel(200, 150, 120, 45));
        assertEquals(1, pie.getDataPointIndex(190 - 50, 140));

        // 90..270 is the left half; its box is r/2 left of the centre, so the centre moves right.
        pie.setStartAngle(90);
        pie.setEndAngle(270);
        draw();

        assertSlice(pie, 0, 90, 45);
        assertSlice(pie, 1, 135, 135);
        assertEquals(190 + 56, pie.center.x, 0.5f);
        assertEquals(first, pixel(256, 150, 60, 112));
        assertEquals(second, pixel(256, 150, 60, 200));
        assertEquals(0, pixel(256, 150, 30, 0));
    }

    /** A tap on a slice of an explodable pie moves it out along its middle angle; a second tap brings it back. */
    @Test
    public void tapExplodesSlice() {
        PieSeries pie = add(new PieSeries(), "A", 1, "B", 3);
        pie.mExplodableOnTouch = true;
        pie.setExplodeRadius(20);
        draw();

        tap(chart, 240, 190);
        draw();

        assertEquals(0, pie.getExplodeIndex());
        float d = 20 * SfChart.DENSITY * (float) Math.cos(Math.PI / 4);
        RectF bounds = ((PieSegment) pie.getChartSegments().get(0)).mCurrentBounds;
        assertEquals(190 + d, bounds.centerX(), 0.5f);
        assertEquals(140 + d, bounds.centerY(), 0.5f);
        assertEquals(pie.getChartSegments().get(0).getColor(), pixel(200, 150, 124, 45));
        assertEquals(190, ((PieSegment) pie.getChartSegments().get(1)).mCurrentBounds.centerX(), 0.01f);

        tap(chart, 240, 190);
        draw();
        assertEquals(-1, pie.getExplodeIndex());
    }

    /**
     * The public setters turn explode on: a tap moves a slice out by the default 10 px, and the
     * explode index and explode-all move the others. A label set on a series after the legend is
     * shown names its legend item.
     */
    @Test
    public void explodeSettersAndSeriesLabel() {
        PieSeries pie = add(new PieSeries(), "A", 1, "B", 3);
        pie.setExplodableOnTouch(true);
        draw();
        int first = pie.getChartSegments().get(0).getColor();
        int second = pie.getChartSegments().get(1).getColor();

        tap(chart, 240, 190);
        draw();
        assertEquals(0, pie.getExplodeIndex());
        assertEquals(first, pixel(200, 150, 118, 45));
        assertEquals(0, pixel(200, 150, 118, 225));

        pie.setExplodeIndex(1);
        draw();
        assertEquals(0, pixel(200, 150, 118, 45));
        assertEquals(second, pixel(200, 150, 118, 225));

        pie.setExplodeAll(true);
        draw();
        assertEquals(first, pixel(200, 150, 118, 45));

        ColumnSeries column = new ColumnSeries();
        column.setDataSource(ChartJobKit.points(2, "A", 1));
        SfChart columns = ChartJobKit.chart(new CategoryAxis(), new NumericalAxis(), column);
        columns.getLegend().setVisibility(Visibility.Visible);
        column.setLabel("Cars");
        assertEquals("Cars", columns.getLegend().legendLayout.legendItems.get(0).labelView.getText().toString());
    }

    /** The doughnut leaves a hole of coefficient x radius; explode-all moves every slice out. */
    @Test
    public void doughnutHoleAndExplodeAll() {
        DoughnutSeries doughnut = add(new DoughnutSeries(), "A", 2, "B", 2);
        doughnut.setDoughnutCoefficient(0.5f);
        draw();

        DoughnutSegment first = (DoughnutSegment) doughnut.getChartSegments().get(0);
        assertEquals(56, first.innerRadius, 0.01f);
        assertEquals(0, pixel(200, 150, 0, 0));
        assertEquals(0, pixel(200, 150, 50, 90));
        assertEquals(first.getColor(), pixel(200, 150, 90, 90));
        assertEquals(doughnut.getChartSegments().get(1).getColor(), pixel(200, 150, 90, 270));
        assertEquals(0, doughnut.getDataPointIndex(190, 140 + 90));
        assertEquals(-1, doughnut.getDataPointIndex(190, 140 + 50));

        doughnut.mExplodeAll = true;
        doughnut.setExplodeRadius(15);
        draw();
        // The slices 0..180 and 180..360 move down and up by the explode radius.
        assertEquals(140 + 15 * SfChart.DENSITY, first.mActualBounds.centerY(), 0.5f);
        DoughnutSegment second = (DoughnutSegment) doughnut.getChartSegments().get(1);
        assertEquals(140 - 15 * SfChart.DENSITY, second.mActualBounds.centerY(), 0.5f);
    }

    /**
     * Inside labels sit half way to the rim at the slice's middle angle; outside labels follow a
     * connector from the rim and sit half its height beyond its end, on the slice's side.
     */
    @Test
    public void dataMarkerLabelsInsideAndOutside() {
        PieSeries pie = add(new PieSeries(), "A", 1, "B", 3);
        pie.getDataMarker().setShowLabel(true);
        draw();

        DataMarkerLabel label = pie.dataMarkerLabels.get(0);
        assertEquals("1", label.getLabel());
        assertEquals(190 + 56 * Math.cos(Math.PI / 4), label.getXPos(), 0.5f);
        assertEquals(140 + 56 * Math.sin(Math.PI / 4), label.getYPos(), 0.5f);

        pie.setDataMarkerPosition(CircularSeriesDataMarkerPosition.Outside);
        pie.getDataMarker().getConnectorLineStyle().setConnectorHeight(20);
        draw();

        float rim = (float) (112 * Math.cos(Math.PI / 4)), end = (float) (132 * Math.cos(Math.PI / 4));
        label = pie.dataMarkerLabels.get(0);
        assertEquals(190 + end + 10, label.getXPos(), 0.5f);
        assertEquals(140 + end, label.getYPos(), 0.5f);
        RectF line = new RectF();
        label.connectorlinePath.computeBounds(line, true);
        assertEquals(round(new RectF(190 + rim, 140 + rim, 190 + end + 10, 140 + end)), round(line));
        // Slice 1 is centred at 225 degrees, on the left: its label goes left of the connector end.
        label = pie.dataMarkerLabels.get(1);
        assertEquals(190 - end - 10, label.getXPos(), 0.5f);
        assertEquals(140 - end, label.getYPos(), 0.5f);

        // OutsideExtended moves the labels out to a column beyond the rim on each side, left first.
        pie.setDataMarkerPosition(CircularSeriesDataMarkerPosition.OutsideExtended);
        pie.setSmartLabelsEnabled(true);
        pie.setConnectorType(ConnectorType.Bezier);
        draw();
        assertEquals("3", pie.dataMarkerLabels.get(0).getLabel());
        assertTrue(pie.dataMarkerLabels.get(0).getXPos() < 190 - 112 - 20);
        label = pie.dataMarkerLabels.get(1);
        assertTrue(label.getXPos() > 190 + 112 + 20);
        label.connectorlinePath.computeBounds(line, true);
        assertEquals(label.getXPos(), line.right, 0.5f);
    }
}

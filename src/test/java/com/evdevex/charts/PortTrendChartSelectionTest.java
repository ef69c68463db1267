/*
 * Checks a six-column chart with column 2 preselected, through drawn pixels and dispatched
 * touches. build must run first: it fills the data, sets the series' colours and selection, hooks
 * a listener that records each requested index and cancels or accepts it, and lays the chart out.
 * pixel redraws to a fresh bitmap and samples a column centre. tap draws before touching, because
 * segments get their rects only when drawn.
 */
package com.evdevex.charts;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The trend chart of PortDetailTabActivity: hourly columns in #0495bc, the column of the current
 * hour preselected in #68cce7, and selection on tap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class PortTrendChartSelectionTest {

    /**
     * Six-digit colour strings parse to opaque colours, so these can be compared exactly with
     * bitmap pixels where a column fills the sampled point.
     */
    static final int COLOR = Color.parseColor("#0495bc");
    static final int SELECTED = Color.parseColor("#68cce7");

    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    ColumnSeries series = new ColumnSeries();
    /**
     * Holds one entry per listener call, in order, so a test can tell whether a tap asked for a
     * change exactly once.
     */
    List<Integer> changing = new ArrayList<>();

    void build(final boolean cancel) {
        ObservableArrayList<ChartDataPoint> trend = new ObservableArrayList<>();
        for (int hour = 0; hour < 6; hour++) {
            // Hour h gets the value 20 + 10h, so the six columns grow from 20 to 70 and each has a
            // centre inside the plot.
            trend.add(new ChartDataPoint(hour + " AM", 20 + hour * 10));
        }
        CategoryAxis primaryAxis = new CategoryAxis();
        primaryAxis.setInterval(3);
        chart.setPrimaryAxis(primaryAxis);
        chart.getPrimaryAxis().getTitle().setText("Hour");
        NumericalAxis secondaryAxis = new NumericalAxis();
        chart.setSecondaryAxis(secondaryAxis);
        chart.getSecondaryAxis().getTitle().setText("Minute");
        chart.getSecondaryAxis().setInterval(30);

        series.setDataSource(trend);
        series.setColor(COLOR);
        series.setSelectedDataPointColor(SELECTED);
        // Index 2 is selected before any drawing, so the first draw already paints it in SELECTED.
        series.setSelectedDataPointIndex(2);
        series.setDataPointSelectionEnabled(true);
        chart.setOnSelectionChangingListener(new SfChart.OnSelectionChangingListener() {
            @Override
            public void onSelectionChanging(SfChart selectedChart, ChartSelectionChangingEvent event) {
                changing.add(event.getSelectedDataPointIndex());
                // With cancel true the tests expect the selection to stay at 2 despite the tap.
                // With false it moves to the tapped column.
                event.setCancel(cancel);
            }
        });
        chart.getSeries().add(series);
        // The 600 by 400 layout matches the bitmap in pixel, so chart coordinates from center can
        // index the bitmap directly.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 400);
    }

    /**
     * The centre of a column in chart coordinates.
     */
    float[] center(int index) {
        ColumnSegment segment = (ColumnSegment) series.getChartSegments().get(index);
        RectF bounds = chart.getSeriesBounds();
        // Segment edges are relative to the series bounds, so the bounds' offset and the chart
        // padding are added to reach chart coordinates.
        return new float[]{chart.getPaddingLeft() + bounds.left + (segment.getLeft() + segment.getRight()) / 2,
                chart.getPaddingTop() + bounds.top + (segment.getTop() + segment.getBottom()) / 2};
    }

    int pixel(int index) {
        // A new bitmap per call means each sample reflects the current selection after a fresh
        // draw.
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        float[] point = center(index);
        return bitmap.getPixel((int) point[0], (int) point[1]);
    }

    void tap(int index) {
        // The columns take their pixel rects when they are drawn, as before any real tap.
        pixel(index);
        float[] point = center(index);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap on the column centre.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
    }

    @Test
    public void preselectedColumnIsDrawnInTheSelectedColour() {
        build(true);

        assertEquals(SELECTED, pixel(2));
        assertEquals(COLOR, pixel(0));
        assertEquals(COLOR, pixel(5));
    }

    @Test
    public void cancellingListenerKeepsThePreselectedColumn() {
        build(true);

        tap(0);

        // Exactly one listener call, for index 0, shows the single tap reached the listener once.
        assertEquals(List.of(0), changing);
        assertEquals(2, series.getSelectedDataPointIndex());
        assertEquals(SELECTED, pixel(2));
        assertEquals(COLOR, pixel(0));
    }

    @Test
    public void acceptedTapMovesTheSelection() {
        build(false);

        tap(0);

        assertEquals(List.of(0), changing);
        assertEquals(0, series.getSelectedDataPointIndex());
        assertEquals(SELECTED, pixel(0));
        assertEquals(COLOR, pixel(2));
    }
}

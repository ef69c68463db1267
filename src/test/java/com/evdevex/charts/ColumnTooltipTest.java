package com.evdevex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evdevex.charts.enums.ChartElementPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A tap on a column of a chart with a tooltip behavior shows a TooltipView with the tapped
 * point's values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColumnTooltipTest {

    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    ObservableArrayList<ChartDataPoint> points = new ObservableArrayList<>();
    ChartTooltipBehavior tooltip = new ChartTooltipBehavior();

    void build(ChartSeries series) {
        points.add(new ChartDataPoint("1 AM", 10));
        points.add(new ChartDataPoint("2 AM", 40));
        points.add(new ChartDataPoint("3 AM", 25));
        chart.setPrimaryAxis(new CategoryAxis());
        chart.setSecondaryAxis(new NumericalAxis());
        series.setDataSource(points);
        chart.getSeries().add(series);
        chart.getBehaviors().add(tooltip);
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 320);
        // Columns take their bounds when drawn, as they are on screen before a tap.
        chart.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Taps the chart at a point given in series coordinates.
     */
    void tap(float x, float y) {
        RectF bounds = chart.getSeriesBounds();
        float chartX = x + bounds.left + chart.getPaddingLeft();
        float chartY = y + bounds.top + chart.getPaddingTop();
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chartX, chartY, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, chartX, chartY, 0));
    }

    @Test
    public void tappedColumnShowsItsValue() {
        build(new ColumnSeries());

        tap(chart.getPrimaryAxis().valueToPoint(2), chart.getSecondaryAxis().valueToPoint(20));

        TooltipView view = tooltip.mTooltipView;
        assertNotNull(view);
        assertSame(chart.mRootLayout, view.getParent());
        assertSame(points.get(2), view.getChartDataPoint());
        assertEquals("25", view.getLabel());
        // The label box sits above the column top, pointing down at it.
        assertEquals(ChartElementPosition.Top, tooltip.mActualPosition);
        assertEquals(chart.getSeriesBounds().top + chart.getSecondaryAxis().valueToPoint(25), view.mYPosition, 0.5f);
        assertEquals(view.mYPosition - tooltip.mPointerLength, view.getY() + view.getLayoutParams().height, 1f);
    }

    /**
     * The tallest column's box has no room above and goes below; the next column's box, with room,
     * goes above again.
     */
    @Test
    public void boxGoesAboveAgainAfterAFlip() {
        build(new ColumnSeries());

        tap(chart.getPrimaryAxis().valueToPoint(1), chart.getSecondaryAxis().valueToPoint(20));
        assertEquals(ChartElementPosition.Bottom, tooltip.mActualPosition);
        tap(chart.getPrimaryAxis().valueToPoint(2), chart.getSecondaryAxis().valueToPoint(20));

        TooltipView view = tooltip.mTooltipView;
        assertEquals(ChartElementPosition.Top, tooltip.mActualPosition);
        assertEquals(view.mYPosition - tooltip.mPointerLength, view.getY() + view.getLayoutParams().height, 1f);
    }

    /**
     * A bar's tooltip opens right of the bar's end, at the middle of the bar, when the end is
     * clear of the series' right edge.
     */
    @Test
    public void tappedBarShowsItsTooltipRightOfTheEnd() {
        build(new StackingBarSeries());

        tap(chart.getSecondaryAxis().valueToPoint(5), chart.getPrimaryAxis().valueToPoint(0));

        TooltipView view = tooltip.mTooltipView;
        assertSame(points.get(0), view.getChartDataPoint());
        assertEquals(ChartElementPosition.Right, tooltip.mActualPosition);
        RectF bounds = chart.getSeriesBounds();
        assertEquals(bounds.left + chart.getSecondaryAxis().valueToPoint(10), view.mXPosition, 0.5f);
        assertEquals(bounds.top + chart.getPrimaryAxis().valueToPoint(0), view.mYPosition, 0.5f);
        assertEquals(view.mXPosition + tooltip.mPointerLength, view.getX(), 1f);
    }
}

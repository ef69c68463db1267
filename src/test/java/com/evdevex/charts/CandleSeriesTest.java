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

/**
 * A candle series draws each open/high/low/close point as a candle, bull (close above the
 * previous close) or bear, and a tap on a candle shows its four values in a tooltip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CandleSeriesTest {

    @Test
    public void candlesTakeBullAndBearColoursAndShowTheirValues() {
        SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
        ObservableArrayList<ChartDataPoint> points = new ObservableArrayList<>();
        points.add(new ChartDataPoint("Mon", 10, 15, 8, 12));
        points.add(new ChartDataPoint("Tue", 12, 20, 11, 18));
        points.add(new ChartDataPoint("Wed", 18, 19, 9, 10));
        chart.setPrimaryAxis(new CategoryAxis());
        chart.setSecondaryAxis(new NumericalAxis());
        CandleSeries series = new CandleSeries();
        series.setBullFillColor(Color.GREEN);
        series.setBearFillColor(Color.RED);
        series.setDataSource(points);
        chart.getSeries().add(series);
        ChartTooltipBehavior tooltip = new ChartTooltipBehavior();
        chart.getBehaviors().add(tooltip);
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 320);
        Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        RectF bounds = chart.getSeriesBounds();
        ChartAxis x = chart.getPrimaryAxis(), y = chart.getSecondaryAxis();
        // Body centres, a little beside the high-low line: Tue rose (bull), Wed fell (bear).
        int left = chart.getPaddingLeft() + (int) bounds.left, top = chart.getPaddingTop() + (int) bounds.top;
        assertEquals(Color.GREEN, bitmap.getPixel(left + (int) x.valueToPoint(1.2), top + (int) y.valueToPoint(15)));
        assertEquals(Color.RED, bitmap.getPixel(left + (int) x.valueToPoint(2.2), top + (int) y.valueToPoint(14)));
        // The first candle has no previous close, so it is bear.
        assertEquals(Color.RED, bitmap.getPixel(left + (int) x.valueToPoint(0.2), top + (int) y.valueToPoint(11)));

        float tapX = left + x.valueToPoint(1), tapY = top + y.valueToPoint(15);
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tapX, tapY, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, tapX, tapY, 0));
        assertEquals(points.get(1), tooltip.mTooltipView.getChartDataPoint());
        assertEquals("High : 20\n Low : 11 \n Open : 12\n Close : 18", tooltip.mTooltipView.getLabel());
    }

    /**
     * The wick from high to low takes the candle's colour; a candle whose open equals its close
     * shows as its wick.
     */
    @Test
    public void wicksTakeTheCandleColour() {
        ObservableArrayList<ChartDataPoint> points = new ObservableArrayList<>();
        points.add(new ChartDataPoint("Mon", 10, 15, 8, 12));
        points.add(new ChartDataPoint("Tue", 13, 20, 11, 13));
        CandleSeries series = new CandleSeries();
        series.setBullFillColor(Color.GREEN);
        series.setBearFillColor(Color.RED);
        series.setDataSource(points);
        SfChart chart = ChartJobKit.chart(new CategoryAxis(), new NumericalAxis(), series);
        Bitmap bitmap = ChartJobKit.draw(chart);

        RectF plot = ChartJobKit.plot(chart);
        ChartAxis x = chart.getPrimaryAxis(), y = chart.getSecondaryAxis();
        // Above and below the bear body of Mon, and through the flat (bull) candle of Tue.
        assertEquals(Color.RED, bitmap.getPixel((int) (plot.left + x.valueToPoint(0)), (int) (plot.top + y.valueToPoint(14))));
        assertEquals(Color.RED, bitmap.getPixel((int) (plot.left + x.valueToPoint(0)), (int) (plot.top + y.valueToPoint(9))));
        for (double value : new double[]{12, 13, 18}) {
            assertEquals(Color.GREEN, bitmap.getPixel((int) (plot.left + x.valueToPoint(1)), (int) (plot.top + y.valueToPoint(value))));
        }
    }
}

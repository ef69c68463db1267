package com.evdevex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntPredicate;

/**
 * A long press on a chart with a trackball reports a label for the nearest point of the series
 * and one for each indicator registered on it, placed at that point.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackballTest {

    @Test
    public void longPressLabelsTheNearestCandleAndItsIndicator() {
        SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
        ObservableArrayList<ChartDataPoint> points = new ObservableArrayList<>();
        int[] closes = {10, 12, 11, 13};
        for (int i = 0; i < closes.length; i++) {
            points.add(new ChartDataPoint("D" + i, closes[i], closes[i] + 1, closes[i] - 1, closes[i]));
        }
        chart.setPrimaryAxis(new CategoryAxis());
        chart.setSecondaryAxis(new NumericalAxis());
        // The indicator comes first: the series registers it when attached.
        SimpleMovingAverageIndicator sma = new SimpleMovingAverageIndicator();
        sma.setPeriod(3);
        sma.setSeriesName("Stock");
        chart.getTechnicalIndicators().add(sma);
        CandleSeries series = new CandleSeries();
        series.setName("Stock");
        series.setDataSource(points);
        chart.getSeries().add(series);
        chart.getBehaviors().add(new ChartTrackballBehavior());
        List<ChartPointInfo> labels = new ArrayList<>();
        chart.setOnLabelsGeneratedListener((c, infos) -> {
            labels.clear();
            labels.addAll(infos);
        });
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 320);
        chart.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));

        // Press a little right of the third candle and hold.
        RectF bounds = chart.getSeriesBounds();
        float x = chart.getPaddingLeft() + bounds.left + chart.getPrimaryAxis().valueToPoint(2.2);
        float y = chart.getPaddingTop() + bounds.centerY();
        longPress(chart, x, y);

        assertEquals(2, labels.size());
        assertEquals("11", labels.get(0).getLabel());
        assertEquals("SMA [3] : 11", labels.get(1).getLabel());
        float pointX = bounds.left + chart.getPrimaryAxis().valueToPoint(2);
        float pointY = bounds.top + chart.getSecondaryAxis().valueToPoint(11);
        for (ChartPointInfo label : labels) {
            assertEquals(2, label.getDataPointIndex());
            assertEquals(pointX, label.getXPosition(), 0.5f);
            assertEquals(pointY, label.getYPosition(), 0.5f);
        }
        // The marker is drawn on the point, over the trackball line, in the candle's bear colour.
        Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        assertEquals(series.getBearFillColor(), bitmap.getPixel((int) (chart.getPaddingLeft() + pointX),
                (int) (chart.getPaddingTop() + pointY)));
    }

    static void longPress(SfChart chart, float x, float y) {
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
    }

    /** Pixels within a rect of the bitmap that pass the test. */
    static int count(Bitmap bitmap, RectF rect, IntPredicate test) {
        int count = 0;
        for (int x = (int) rect.left; x < rect.right; x++) {
            for (int y = (int) rect.top; y < rect.bottom; y++) {
                if (test.test(bitmap.getPixel(x, y))) count++;
            }
        }
        return count;
    }

    /**
     * The label of the topmost point sits below its marker inside the chart, light text on the
     * series colour; the x axis, set to show trackball info, shows the point's x value, light on
     * black, at the point where the axis meets the plot.
     */
    @Test
    public void labelsReadableInsideTheChartAndAxisLabelShown() {
        NumericalAxis x = new NumericalAxis(), y = new NumericalAxis();
        x.setShowTrackballInfo(true);
        SfChart chart = trackedLine(ChartJobKit.points(2, 1, 10, 2.5, 40), x, y, 40);
        ChartTrackballBehavior trackball = (ChartTrackballBehavior) chart.getBehaviors().get(0);
        RectF plot = ChartJobKit.plot(chart);
        longPress(chart, plot.left + x.valueToPoint(2.5), plot.centerY());
        Bitmap bitmap = ChartJobKit.draw(chart);

        ChartPointInfo point = trackball.mPointInfos.get(0);
        assertEquals("40", point.getLabel());
        float pointX = plot.left + x.valueToPoint(2.5), pointY = plot.top;
        Size size = point.mLabelStyle.measureLabel("40");
        RectF box = new RectF(pointX - size.mWidth / 2, pointY + 2 * SfChart.DENSITY, pointX + size.mWidth / 2,
                pointY + 2 * SfChart.DENSITY + size.mHeight);
        box.inset(2, 2);
        assertTrue(count(bitmap, box, c -> c == Color.BLUE) > box.width() * box.height() / 2);
        assertTrue(count(bitmap, box, c -> Color.red(c) > 128) > 5);

        size = x.getTrackballLabelStyle().measureLabel("2.5");
        box = new RectF(pointX - size.mWidth / 2, plot.bottom, pointX + size.mWidth / 2, plot.bottom + size.mHeight);
        box.inset(2, 2);
        assertTrue(count(bitmap, box, c -> c == Color.BLACK) > box.width() * box.height() / 2);
        assertTrue(count(bitmap, box, c -> Color.red(c) > 128) > 5);
    }

    /**
     * A long label on the last point ends at the chart's right side, and a y axis label wider than
     * its axis starts at the chart's left side, both whole.
     */
    @Test
    public void labelsAtTheSidesStayWholeInsideTheChart() {
        NumericalAxis x = new NumericalAxis(), y = new NumericalAxis();
        y.setShowTrackballInfo(true);
        SfChart chart = trackedLine(ChartJobKit.points(2, 0, 987654.32, 4, 987654.32), x, y, 2000000);
        ChartTrackballBehavior trackball = (ChartTrackballBehavior) chart.getBehaviors().get(0);
        RectF plot = ChartJobKit.plot(chart);
        longPress(chart, plot.right - 1, plot.centerY());
        Bitmap bitmap = ChartJobKit.draw(chart);

        ChartPointInfo point = trackball.mPointInfos.get(0);
        float left = chart.getPaddingLeft(), right = left + trackball.behaviorRenderer.getWidth();
        float pointY = plot.top + y.valueToPoint(987654.32);
        Size size = point.mLabelStyle.measureLabel("987654.32");
        assertEnds(bitmap, right - size.mWidth, right, pointY - 2 * SfChart.DENSITY - size.mHeight / 2, Color.BLUE);
        size = y.getTrackballLabelStyle().measureLabel("987,654.32");
        assertEnds(bitmap, left, left + size.mWidth, pointY, Color.BLACK);
    }

    /** A blue line over x 0 to 4 and y 0 to yMax, with a trackball, drawn once. */
    static SfChart trackedLine(ObservableArrayList<ChartDataPoint> points, NumericalAxis x, NumericalAxis y, double yMax) {
        FastLineSeries series = new FastLineSeries();
        series.setDataSource(points);
        series.setColor(Color.BLUE);
        x.setMinimum(0);
        x.setMaximum(4);
        y.setMinimum(0);
        y.setMaximum(yMax);
        SfChart chart = ChartJobKit.chart(x, y, series);
        chart.getBehaviors().add(new ChartTrackballBehavior());
        ChartJobKit.draw(chart);
        return chart;
    }

    /** The label box from x1 to x2, across y, shows its colour just inside both ends. */
    static void assertEnds(Bitmap bitmap, float x1, float x2, float y, int color) {
        assertEquals(color, bitmap.getPixel((int) x1 + 1, (int) y));
        assertEquals(color, bitmap.getPixel((int) x2 - 2, (int) y));
    }
}

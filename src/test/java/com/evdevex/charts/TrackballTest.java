package com.evdevex.charts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));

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
        // The marker is drawn on the point (beside the wick) in the candle's bear colour.
        Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        assertEquals(series.getBearFillColor(), bitmap.getPixel((int) (chart.getPaddingLeft() + pointX) + 2,
                (int) (chart.getPaddingTop() + pointY)));
    }
}

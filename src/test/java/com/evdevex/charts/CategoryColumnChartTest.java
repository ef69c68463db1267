package com.evdevex.charts;

import static com.evdevex.charts.ChartJobKit.painted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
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
 * A column chart as a caller builds it: categories on the primary axis, minutes on a numerical
 * secondary axis, laid out at 480 x 320.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryColumnChartTest {

    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    ObservableArrayList<ChartDataPoint> points = new ObservableArrayList<>();
    ColumnSeries series = new ColumnSeries();

    void layout() {
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 320);
        // The columns take their pixel rects when they are drawn.
        chart.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
    }

    void build() {
        points.add(new ChartDataPoint("1 AM", 10));
        points.add(new ChartDataPoint("2 AM", 40));
        points.add(new ChartDataPoint("3 AM", 25));
        points.add(new ChartDataPoint("4 AM", 55));
        chart.setPrimaryAxis(new CategoryAxis());
        NumericalAxis minutes = new NumericalAxis();
        chart.setSecondaryAxis(minutes);
        minutes.setInterval(20);
        series.setDataSource(points);
        chart.getSeries().add(series);
        layout();
    }

    static List<String> labels(ChartAxis axis) {
        List<String> labels = new ArrayList<>();
        for (ChartAxis.ChartAxisLabel label : axis.getVisibleLabels()) {
            labels.add(label.getLabelContent().toString());
        }
        return labels;
    }

    /**
     * Each category spans one unit (-0.5..3.5 for four points) and a column takes 0.8 of it; the
     * minute axis rounds 0..55 out to 0..60 at the set interval of 20.
     */
    void assertColumn(int index, double value, double maximum, int count) {
        RectF clip = chart.getSeriesClipRect();
        ColumnSegment segment = (ColumnSegment) series.getChartSegments().get(index);
        float unit = clip.width() / count;
        assertEquals(unit * (index + 0.1f), segment.getLeft(), 0.5f);
        assertEquals(unit * (index + 0.9f), segment.getRight(), 0.5f);
        assertEquals(clip.height() * (1 - value / maximum), segment.getTop(), 0.5f);
        assertEquals(clip.height(), segment.getBottom(), 0.5f);
    }

    @Test
    public void columnsArePlacedOnCategoriesAndMinutes() {
        build();

        assertEquals(List.of("1 AM", "2 AM", "3 AM", "4 AM"), labels(chart.getPrimaryAxis()));
        assertEquals(List.of("0", "20", "40", "60"), labels(chart.getSecondaryAxis()));
        assertEquals(0, chart.getSecondaryAxis().getVisibleRange().getStart(), 0);
        assertEquals(60, chart.getSecondaryAxis().getVisibleRange().getEnd(), 0);

        // The axes take room left of and below the series, inside the 480 x 320 area.
        RectF clip = chart.getSeriesClipRect();
        RectF yAxis = chart.getSecondaryAxis().mArrangeRect;
        RectF xAxis = chart.getPrimaryAxis().mArrangeRect;
        assertEquals(clip.left, yAxis.right, 0);
        assertEquals(clip.bottom, xAxis.top, 0);
        assertEquals(chart.mActualSize.mHeight, xAxis.bottom, 0.5f);

        assertEquals(4, series.getChartSegments().size());
        assertColumn(1, 40, 60, 4);
        assertColumn(3, 55, 60, 4);
    }

    @Test
    public void addingAPointRedrawsTheChart() {
        build();

        points.add(new ChartDataPoint("5 AM", 70));
        layout();

        assertEquals(List.of("1 AM", "2 AM", "3 AM", "4 AM", "5 AM"), labels(chart.getPrimaryAxis()));
        assertEquals(80, chart.getSecondaryAxis().getVisibleRange().getEnd(), 0);
        assertEquals(5, series.getChartSegments().size());
        assertColumn(4, 70, 80, 5);
    }

    /**
     * A set interval steps the categories, so only every third one is labelled.
     */
    @Test
    public void categoryIntervalSkipsLabels() {
        for (int hour = 0; hour < 7; hour++) {
            points.add(new ChartDataPoint(hour + " h", hour));
        }
        CategoryAxis hours = new CategoryAxis();
        hours.setInterval(3);
        chart.setPrimaryAxis(hours);
        chart.setSecondaryAxis(new NumericalAxis());
        series.setDataSource(points);
        chart.getSeries().add(series);
        layout();

        assertEquals(List.of("0 h", "3 h", "6 h"), labels(hours));
    }

    /**
     * The chart drawn at 400 x 300 with large blue minute labels and red minute ticks.
     */
    Bitmap drawMinuteAxis() {
        build();
        chart.getSecondaryAxis().getLabelStyle().setTextColor(Color.BLUE);
        chart.getSecondaryAxis().getLabelStyle().setTextSize(16);
        chart.getSecondaryAxis().getMajorTickStyle().setStrokeColor(Color.RED);
        return ChartJobKit.draw(chart);
    }

    /**
     * The minute labels lie left of the minute ticks, clear of them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void minuteLabelsLieBeyondTheTicks() {
        Bitmap bitmap = drawMinuteAxis();

        int labelsRight = 0, ticksLeft = bitmap.getWidth();
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (painted(bitmap.getPixel(x, y), Color.BLUE))
                    labelsRight = Math.max(labelsRight, x);
                if (painted(bitmap.getPixel(x, y), Color.RED))
                    ticksLeft = Math.min(ticksLeft, x);
            }
        }
        assertTrue(labelsRight + " < " + ticksLeft, labelsRight < ticksLeft);
    }

    /**
     * The top label ("60") shows whole inside the view: its ink is as tall as that of the bottom
     * label ("0").
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topMinuteLabelShowsWhole() {
        Bitmap bitmap = drawMinuteAxis();

        // The first and the last row of each run of rows that hold label ink, top down.
        List<Integer> runs = new ArrayList<>();
        boolean previous = false;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            boolean inked = false;
            for (int x = 0; x < bitmap.getWidth() && !inked; x++)
                inked = painted(bitmap.getPixel(x, y), Color.BLUE);
            if (inked != previous)
                runs.add(inked ? y : y - 1);
            previous = inked;
        }
        assertTrue(runs.get(0) > 0);
        assertEquals(runs.get(runs.size() - 1) - runs.get(runs.size() - 2), runs.get(1) - runs.get(0), 1);
    }
}

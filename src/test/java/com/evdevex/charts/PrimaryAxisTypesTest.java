package com.evdevex.charts;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evdevex.charts.enums.DateTimeIntervalType;
import com.evdevex.charts.enums.DateTimeRangePadding;
import com.evdevex.charts.enums.NumericalPadding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Numerical, logarithmic and date-time axes as the primary axis of a chart, with the x values of
 * the series deciding their ranges and labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrimaryAxisTypesTest {

    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    ObservableArrayList<ChartDataPoint> points = new ObservableArrayList<>();

    void show(ChartAxis primaryAxis, ChartSeries series) {
        chart.setPrimaryAxis(primaryAxis);
        chart.setSecondaryAxis(new NumericalAxis());
        series.setDataSource(points);
        chart.getSeries().add(series);
        show();
    }

    void show() {
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 320);
        chart.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
    }

    static List<String> labels(ChartAxis axis) {
        List<String> labels = new ArrayList<>();
        for (ChartAxis.ChartAxisLabel label : axis.getVisibleLabels()) {
            labels.add(label.getLabelContent().toString());
        }
        return labels;
    }

    /**
     * Columns at x 10, 20 and 40 are as wide as 0.8 of the smallest gap (10); the axis pads their
     * 10..40 range by one interval of 10 on each side.
     */
    @Test
    public void numericalAxisPadsTheRangeAndSizesColumnsByTheSmallestGap() {
        points.add(new ChartDataPoint(10, 5));
        points.add(new ChartDataPoint(20, 15));
        points.add(new ChartDataPoint(40, 10));
        NumericalAxis axis = new NumericalAxis();
        axis.setRangePadding(NumericalPadding.Additional);
        axis.setInterval(10);
        ColumnSeries series = new ColumnSeries();
        show(axis, series);

        assertEquals(List.of("0", "10", "20", "30", "40", "50"), labels(axis));
        float unit = chart.getSeriesClipRect().width() / 50;
        ColumnSegment column = (ColumnSegment) series.getChartSegments().get(2);
        assertEquals(36 * unit, column.getLeft(), 0.5f);
        assertEquals(44 * unit, column.getRight(), 0.5f);
    }

    /**
     * A point 5 after the last one halves the smallest gap, so every column narrows to 4.
     */
    @Test
    public void aCloserPointNarrowsTheColumns() {
        numericalAxisPadsTheRangeAndSizesColumnsByTheSmallestGap();
        ColumnSeries series = (ColumnSeries) chart.getSeries().get(0);

        points.add(new ChartDataPoint(45, 8));
        show();

        float unit = chart.getSeriesClipRect().width() / 60;
        ColumnSegment column = (ColumnSegment) series.getChartSegments().get(2);
        assertEquals(38 * unit, column.getLeft(), 0.5f);
        assertEquals(42 * unit, column.getRight(), 0.5f);
    }

    /**
     * Two column series split each 0.8-wide slot, the first taking its left half.
     */
    @Test
    public void columnSeriesShareTheSlot() {
        numericalAxisPadsTheRangeAndSizesColumnsByTheSmallestGap();
        ColumnSeries first = (ColumnSeries) chart.getSeries().get(0);
        ColumnSeries second = new ColumnSeries();
        second.setDataSource(points);
        chart.getSeries().add(second);
        show();

        float unit = chart.getSeriesClipRect().width() / 50;
        assertEquals(36 * unit, ((ColumnSegment) first.getChartSegments().get(2)).getLeft(), 0.5f);
        assertEquals(40 * unit, ((ColumnSegment) first.getChartSegments().get(2)).getRight(), 0.5f);
        assertEquals(40 * unit, ((ColumnSegment) second.getChartSegments().get(2)).getLeft(), 0.5f);
        assertEquals(44 * unit, ((ColumnSegment) second.getChartSegments().get(2)).getRight(), 0.5f);
    }

    /**
     * x values 5..500 give the decades 1..1000, one label per power of ten.
     */
    @Test
    public void logarithmicAxisSpansWholeDecades() {
        points.add(new ChartDataPoint(5, 1));
        points.add(new ChartDataPoint(50, 2));
        points.add(new ChartDataPoint(500, 3));
        LogarithmicAxis axis = new LogarithmicAxis();
        show(axis, new FastLineSeries());

        assertEquals(1, axis.getVisibleRange().getStart(), 1e-9);
        assertEquals(1000, axis.getVisibleRange().getEnd(), 1e-9);
        assertEquals(List.of("1", "10", "100", "1,000"), labels(axis));
        assertEquals(chart.getSeriesClipRect().width() * 2 / 3, axis.valueToPoint(100), 0.5f);
    }

    /**
     * Set limits give the visible range in values, as the data do: 1..10000 for both, and with
     * only the minimum 1 the data end 500 rounded up to 1000.
     */
    @Test
    public void logarithmicAxisLimitsGiveTheVisibleRangeInValues() {
        points.add(new ChartDataPoint(5, 1));
        points.add(new ChartDataPoint(500, 3));
        LogarithmicAxis axis = new LogarithmicAxis();
        axis.setMinimum(1);
        axis.setMaximum(10000);
        show(axis, new FastLineSeries());

        assertEquals(1, axis.getVisibleRange().getStart(), 1e-9);
        assertEquals(10000, axis.getVisibleRange().getEnd(), 1e-9);

        axis.setMaximum(Double.NaN);
        show();
        assertEquals(1, axis.getVisibleRange().getStart(), 1e-9);
        assertEquals(1000, axis.getVisibleRange().getEnd(), 1e-9);
    }

    /**
     * A set maximum of 1000, whose exponent comes out a little under 3, still gets its label.
     */
    @Test
    public void logarithmicAxisLabelsItsSetMaximum() {
        points.add(new ChartDataPoint(50, 1));
        LogarithmicAxis axis = new LogarithmicAxis();
        axis.setMinimum(10);
        axis.setMaximum(1000);
        show(axis, new FastLineSeries());
        show();

        assertEquals(List.of("10", "100", "1,000"), labels(axis));
    }

    /**
     * Dates from mid 2019 to autumn 2023, stepped by year and rounded out to whole years.
     */
    @Test
    public void dateTimeAxisRoundsToWholeYears() {
        points.add(new ChartDataPoint(new GregorianCalendar(2019, 5, 1).getTime(), 3));
        points.add(new ChartDataPoint(new GregorianCalendar(2021, 2, 1).getTime(), 7));
        points.add(new ChartDataPoint(new GregorianCalendar(2023, 8, 1).getTime(), 5));
        DateTimeAxis axis = new DateTimeAxis();
        axis.setIntervalType(DateTimeIntervalType.Years);
        axis.setInterval(1);
        axis.setRangePadding(DateTimeRangePadding.Round);
        axis.getLabelStyle().setLabelFormat("yyyy");
        show(axis, new FastLineSeries());

        assertEquals(List.of("2019", "2020", "2021", "2022", "2023"), labels(axis));
        assertEquals(new GregorianCalendar(2019, 0, 1).getTimeInMillis(), axis.getVisibleRange().getStart(), 0);
        assertEquals(new GregorianCalendar(2023, 11, 31, 23, 59, 59).getTimeInMillis(), axis.getVisibleRange().getEnd(), 0);
    }

    /** Daily data from 14:30 on 4 June to 15:00 on 7 June round out to midnight and 23:59:59. */
    @Test
    public void dayPaddingStartsAtMidnight() {
        points.add(new ChartDataPoint(new GregorianCalendar(2024, 5, 4, 14, 30).getTime(), 3));
        points.add(new ChartDataPoint(new GregorianCalendar(2024, 5, 7, 15, 0).getTime(), 5));
        DateTimeAxis axis = new DateTimeAxis();
        axis.setIntervalType(DateTimeIntervalType.Days);
        axis.setInterval(1);
        axis.setRangePadding(DateTimeRangePadding.Round);
        show(axis, new FastLineSeries());

        assertEquals(new GregorianCalendar(2024, 5, 4).getTimeInMillis(), axis.getVisibleRange().getStart(), 0);
        assertEquals(new GregorianCalendar(2024, 5, 7, 23, 59, 59).getTimeInMillis(), axis.getVisibleRange().getEnd(), 0);
    }

    /** An axis range keeps its bounds when a range without values is merged into it. */
    @Test
    public void emptyRangeLeavesTheUnionUnchanged() {
        DoubleRange range = new DoubleRange(1, 3);
        range.union(DoubleRange.getEmpty());

        assertEquals(1, range.getStart(), 0);
        assertEquals(3, range.getEnd(), 0);
    }
}

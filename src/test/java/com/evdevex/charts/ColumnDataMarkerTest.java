package com.evdevex.charts;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.DataMarkerPosition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Data marker labels on a column chart (one column up to 30, one down to -10), placed from the
 * series' DataMarkerPosition and the label style's DataMarkerLabelPosition. Label positions are
 * label centres in series coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColumnDataMarkerTest {

    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    ColumnSeries series = new ColumnSeries();

    void build(DataMarkerPosition position, DataMarkerLabelPosition labelPosition) {
        ObservableArrayList<ChartDataPoint> points = new ObservableArrayList<>();
        points.add(new ChartDataPoint("Mon", 30));
        points.add(new ChartDataPoint("Tue", -10));
        chart.setPrimaryAxis(new CategoryAxis());
        chart.setSecondaryAxis(new NumericalAxis());
        series.setDataSource(points);
        series.setDataMarkerPosition(position);
        series.getDataMarker().setShowLabel(true);
        series.getDataMarker().getLabelStyle().setLabelPosition(labelPosition);
        chart.getSeries().add(series);
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 320);
    }

    /**
     * Half the label height plus the label padding: how far a label centre sits from its anchor.
     */
    float gap(DataMarkerLabel label) {
        ChartDataMarkerLabelStyle style = series.getDataMarker().getLabelStyle();
        return style.measureLabel(label.getLabel()).mHeight / 2 + style.getLabelPaddingWithDensity();
    }

    float y(double value) {
        return chart.getSecondaryAxis().valueToPoint(value);
    }

    @Test
    public void outerLabelsSitBeyondTheColumnEnds() {
        build(DataMarkerPosition.Top, DataMarkerLabelPosition.Outer);

        assertEquals(2, series.dataMarkerLabels.size());
        DataMarkerLabel up = series.dataMarkerLabels.get(0);
        DataMarkerLabel down = series.dataMarkerLabels.get(1);
        assertEquals("30", up.getLabel());
        // Centred over its category, above the top of the positive column...
        assertEquals(chart.getPrimaryAxis().valueToPoint(0), up.getXPos(), 0.5f);
        assertEquals(y(30) - gap(up), up.getYPos(), 0.5f);
        // ...and below the end of the negative one.
        assertEquals(chart.getPrimaryAxis().valueToPoint(1), down.getXPos(), 0.5f);
        assertEquals(y(-10) + gap(down), down.getYPos(), 0.5f);
    }

    /**
     * At Bottom the anchor is the baseline, so an inner label of a positive column goes up into
     * the column.
     */
    @Test
    public void innerLabelAtBottomGoesIntoTheColumn() {
        build(DataMarkerPosition.Bottom, DataMarkerLabelPosition.Inner);

        DataMarkerLabel label = series.dataMarkerLabels.get(0);
        assertEquals(y(0) - gap(label), label.getYPos(), 0.5f);
    }

    /**
     * A bar series lays its values out along x, so the outer label moves right of the bar end by
     * half the label width plus the padding.
     */
    @Test
    public void outerLabelOfABarSitsRightOfItsEnd() {
        StackingBarSeries bars = new StackingBarSeries();
        ObservableArrayList<ChartDataPoint> points = new ObservableArrayList<>();
        points.add(new ChartDataPoint("Mon", 30));
        chart.setPrimaryAxis(new CategoryAxis());
        chart.setSecondaryAxis(new NumericalAxis());
        bars.setDataSource(points);
        bars.getDataMarker().setShowLabel(true);
        bars.getDataMarker().getLabelStyle().setLabelPosition(DataMarkerLabelPosition.Outer);
        chart.getSeries().add(bars);
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 320);

        DataMarkerLabel label = bars.dataMarkerLabels.get(0);
        ChartDataMarkerLabelStyle style = bars.getDataMarker().getLabelStyle();
        float halfWidth = style.measureLabel(label.getLabel()).mWidth / 2;
        assertEquals(chart.getSecondaryAxis().valueToPoint(30) + halfWidth + style.getLabelPaddingWithDensity(),
                label.getXPos(), 0.5f);
        assertEquals(chart.getPrimaryAxis().valueToPoint(0), label.getYPos(), 0.5f);
    }
}

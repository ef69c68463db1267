package com.evdevex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.evdevex.charts.enums.ChartDock;
import com.evdevex.charts.enums.LegendPosition;
import com.evdevex.charts.enums.Visibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart legend at 400 x 300 (10 px chart padding): an item per series, or per point of an
 * accumulation series, docked beside the chart area.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ChartLegendTest {

    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    Bitmap bitmap;

    void draw() {
        bitmap = ChartJobKit.draw(chart);
    }

    ColumnSeries column(String label) {
        ColumnSeries series = new ColumnSeries();
        series.mLabel = label;
        series.setDataSource(ChartJobKit.points(2, "6 AM", 10, "7 AM", 20));
        chart.getSeries().add(series);
        return series;
    }

    List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (ChartLegendItem item : chart.getLegend().legendLayout.legendItems) {
            labels.add(item.labelView.getText().toString());
        }
        return labels;
    }

    /** The colour drawn in the middle of a view, found through its parents up to the chart. */
    int pixelAt(View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        for (View v = view; v != chart; v = (View) v.getParent()) {
            x += v.getX();
            y += v.getY();
        }
        return bitmap.getPixel((int) x, (int) y);
    }

    /**
     * Items follow the series with the chart palette, under the title; docked at the bottom they
     * run in a row below the area, docked left in a column beside it.
     */
    @Test
    public void seriesItemsDockedWithTitle() {
        chart.setPrimaryAxis(new CategoryAxis());
        chart.setSecondaryAxis(new NumericalAxis());
        ColumnSeries cars = column("Cars");
        ColumnSeries trucks = column("Trucks");
        ChartLegend legend = chart.getLegend();
        legend.getTitle().setText("Lanes");
        legend.setDockPosition(ChartDock.Bottom);
        legend.setVisibility(Visibility.Visible);
        draw();

        assertEquals(List.of("Cars", "Trucks"), labels());
        ChartLegendLayout layout = legend.legendLayout;
        ChartLegendItem first = layout.legendItems.get(0), second = layout.legendItems.get(1);
        assertEquals(cars.getChartSegments().get(0).getColor(), first.legendIcon.mColor);
        assertEquals(first.legendIcon.mColor, pixelAt(first.legendIcon));
        assertEquals(View.VISIBLE, layout.header.getVisibility());
        assertEquals("Lanes", layout.header.getText().toString());
        assertTrue(second.getLeft() >= first.getRight());
        assertEquals(280, layout.getBottom());
        assertEquals(280 - layout.getHeight(), chart.mAreaLayout.getHeight());

        legend.setDockPosition(ChartDock.Left);
        draw();
        assertEquals(LinearLayout.VERTICAL, layout.itemsLayout.getOrientation());
        assertTrue(second.getTop() >= first.getBottom());
        assertEquals(0, layout.getLeft());
        assertEquals(layout.getWidth(), chart.mAreaLayout.getLeft());
        assertEquals(380 - layout.getWidth(), chart.mAreaLayout.getWidth());
        assertEquals(trucks.getChartSegments().get(0).getColor(), pixelAt(second.legendIcon));
    }

    /** A pie lists its points by x value (whole numbers without ".0"), each in its slice's colour. */
    @Test
    public void accumulationSeriesItemsArePoints() {
        PieSeries pie = new PieSeries();
        pie.setDataSource(ChartJobKit.points(2, 1.0, 10, 2.5, 20, 4.0, 30));
        chart.getSeries().add(pie);
        chart.getLegend().setVisibility(Visibility.Visible);
        draw();

        assertEquals(List.of("1", "2.5", "4"), labels());
        for (int i = 0; i < 3; i++) {
            ChartLegendItem item = chart.getLegend().legendLayout.legendItems.get(i);
            assertEquals(pie.getChartSegments().get(i).getColor(), item.legendIcon.mColor);
            assertEquals(item.legendIcon.mColor, pixelAt(item.legendIcon));
        }
    }

    /**
     * An inside legend, even when shown before the first layout, sits over the series area: docked
     * right, it is centred on the area's right edge, below the chart title.
     */
    @Test
    public void insideLegendOverSeriesArea() {
        chart.getTitle().setText("Queue");
        PieSeries pie = new PieSeries();
        pie.setDataSource(ChartJobKit.points(2, "Open", 10, "Closed", 20));
        chart.getSeries().add(pie);
        ChartLegend legend = chart.getLegend();
        legend.setLegendPosition(LegendPosition.Inside);
        legend.setDockPosition(ChartDock.Right);
        legend.setVisibility(Visibility.Visible);
        draw();

        ChartLegendLayout layout = legend.legendLayout;
        int title = chart.mTitle.getMeasuredHeight();
        assertEquals(title, chart.mAreaLayout.getTop());
        assertEquals(380, layout.getX() + layout.getWidth(), 0.5f);
        assertEquals(title + (280 - title) / 2f, layout.getY() + layout.getHeight() / 2, 1f);
        ChartLegendItem item = layout.legendItems.get(1);
        assertEquals(pie.getChartSegments().get(1).getColor(), pixelAt(item.legendIcon));
    }

    /** With toggling on, a tap on an item hides its series and greys the icon; a second tap restores both. */
    @Test
    public void tapOnItemTogglesSeries() {
        chart.setPrimaryAxis(new CategoryAxis());
        chart.setSecondaryAxis(new NumericalAxis());
        column("Cars");
        ColumnSeries trucks = column("Trucks");
        chart.getLegend().setVisibility(Visibility.Visible);
        draw();
        ChartLegendItem item = chart.getLegend().legendLayout.legendItems.get(1);
        int color = item.legendIcon.mColor;

        item.performClick();
        draw();
        assertEquals(Visibility.Visible, trucks.mVisibility);

        chart.getLegend().setToggleSeriesVisibility(true);
        item.performClick();
        draw();
        assertEquals(Visibility.Gone, trucks.mVisibility);
        assertFalse(chart.mVisibleSeries.contains(trucks));
        assertEquals(Color.LTGRAY, pixelAt(item.legendIcon));

        item.performClick();
        draw();
        assertTrue(chart.mVisibleSeries.contains(trucks));
        assertEquals(color, pixelAt(item.legendIcon));
    }

    /** A legend shown, hidden and shown again before it has items lists the series added after. */
    @Test
    public void legendShownAgainWithoutItems() {
        chart.setPrimaryAxis(new CategoryAxis());
        chart.setSecondaryAxis(new NumericalAxis());
        ChartLegend legend = chart.getLegend();
        legend.setVisibility(Visibility.Visible);
        legend.setVisibility(Visibility.Gone);
        legend.setVisibility(Visibility.Visible);
        ColumnSeries cars = column("Cars");
        draw();

        assertEquals(List.of("Cars"), labels());
        ChartLegendItem item = legend.legendLayout.legendItems.get(0);
        assertEquals(cars.getChartSegments().get(0).getColor(), pixelAt(item.legendIcon));
    }

    /** A floating legend docked at the bottom again is centred below the area, not shifted by its offsets. */
    @Test
    public void floatingLegendDockedAgain() {
        chart.setPrimaryAxis(new CategoryAxis());
        chart.setSecondaryAxis(new NumericalAxis());
        column("Cars");
        ChartLegend legend = chart.getLegend();
        legend.setVisibility(Visibility.Visible);
        legend.setOffsetX(50);
        legend.setOffsetY(40);
        legend.setDockPosition(ChartDock.Floating);
        draw();
        ChartLegendLayout layout = legend.legendLayout;
        assertEquals(50, layout.getX(), 0.5f);
        assertEquals(40, layout.getY(), 0.5f);

        legend.setDockPosition(ChartDock.Bottom);
        draw();
        assertEquals(190, layout.getX() + layout.getWidth() / 2f, 1f);
        assertEquals(280, layout.getY() + layout.getHeight(), 1f);
    }
}

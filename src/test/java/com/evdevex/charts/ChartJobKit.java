package com.evdevex.charts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;

/**
 * Builds a chart as a caller does and lays it out and draws it at 400 x 300.
 */
final class ChartJobKit {

    static SfChart chart(ChartAxis primary, RangeAxisBase secondary, ChartSeries... series) {
        SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
        chart.setPrimaryAxis(primary);
        chart.setSecondaryAxis(secondary);
        for (ChartSeries s : series) {
            chart.getSeries().add(s);
        }
        return chart;
    }

    /** Points from x, y pairs (or x, y, size / x, high, low triples when step is 3). */
    static ObservableArrayList<ChartDataPoint> points(int step, Object... values) {
        ObservableArrayList<ChartDataPoint> points = new ObservableArrayList<>();
        for (int i = 0; i < values.length; i += step) {
            points.add(step == 2 ? new ChartDataPoint((Comparable) values[i], (Number) values[i + 1])
                    : new ChartDataPoint((Comparable) values[i], (Number) values[i + 1], (Number) values[i + 2]));
        }
        return points;
    }

    static Bitmap draw(SfChart chart) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void assertRect(RectF expected, RectF actual) {
        Assert.assertEquals(expected.toShortString(), 0, Math.abs(expected.left - actual.left)
                + Math.abs(expected.top - actual.top) + Math.abs(expected.right - actual.right)
                + Math.abs(expected.bottom - actual.bottom), 1f);
    }

    /** The series area in the chart's own (bitmap) coordinates: the chart has a padding. */
    static RectF plot(SfChart chart) {
        RectF plot = new RectF(chart.getSeriesBounds());
        plot.offset(chart.getPaddingLeft(), chart.getPaddingTop());
        return plot;
    }

    /** The pixel at a fraction of the series clip rect. */
    static int pixel(Bitmap bitmap, SfChart chart, float fx, float fy) {
        RectF clip = plot(chart);
        return bitmap.getPixel((int) (clip.left + fx * clip.width()), (int) (clip.top + fy * clip.height()));
    }

    /** Where (as a fraction of the clip height) a line of the colour crosses column fx. */
    static float lineY(Bitmap bitmap, SfChart chart, float fx, int color) {
        RectF clip = plot(chart);
        float sum = 0;
        int count = 0;
        for (int y = (int) clip.top; y < clip.bottom; y++) {
            int p = bitmap.getPixel((int) (clip.left + fx * clip.width()), y);
            if (painted(p, color)) {
                sum += y + 0.5f;
                count++;
            }
        }
        return (sum / count - clip.top) / clip.height();
    }

    /** Mostly opaque and of the colour, give or take the rounding of anti-aliased edges. */
    static boolean painted(int pixel, int color) {
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((pixel >> shift & 0xFF) - (color >> shift & 0xFF)) > 4)
                return false;
        }
        return pixel >>> 24 > 100;
    }
}

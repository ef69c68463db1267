package com.evdevex.charts;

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

import java.util.List;

/**
 * Each indicator, attached by series name to a candle series, computes its values from the
 * closes 10, 12, 11, 13, 16, 14, 15, 18 (highs one above, lows one below) and draws its line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TechnicalIndicatorsTest {

    static final int[] CLOSES = {10, 12, 11, 13, 16, 14, 15, 18};

    <T extends FinancialTechnicalIndicator> T attach(T indicator, int lineColor) {
        return attach(indicator, lineColor, CLOSES);
    }

    <T extends FinancialTechnicalIndicator> T attach(T indicator, int lineColor, int[] closes) {
        SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
        ObservableArrayList<ChartDataPoint> points = new ObservableArrayList<>();
        for (int i = 0; i < closes.length; i++) {
            points.add(new ChartDataPoint("D" + i, closes[i], closes[i] + 1, closes[i] - 1, closes[i]));
        }
        chart.setPrimaryAxis(new CategoryAxis());
        chart.setSecondaryAxis(new NumericalAxis());
        CandleSeries series = new CandleSeries();
        series.setName("Stock");
        series.setDataSource(points);
        chart.getSeries().add(series);
        indicator.setSeriesName("Stock");
        indicator.setAnimationEnabled(false);
        chart.getTechnicalIndicators().add(indicator);
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 320);
        Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int[] pixels = new int[480 * 320];
        bitmap.getPixels(pixels, 0, 480, 0, 0, 480, 320);
        int count = 0;
        for (int pixel : pixels) {
            if (pixel == lineColor) count++;
        }
        assertTrue("indicator line drawn", count > 50);
        return indicator;
    }

    /** Checks getDataPoint (the value the trackball shows) from data index {@code from} on. */
    static void assertPoints(FinancialTechnicalIndicator indicator, int from, double... expected) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals("index " + (from + i), expected[i], indicator.getDataPoint(from + i), 0.01);
        }
    }

    static void assertList(List<Double> values, double... expected) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals("entry " + i, expected[i], values.get(i), 0.01);
        }
    }

    @Test
    public void simpleMovingAverage() {
        SimpleMovingAverageIndicator sma = new SimpleMovingAverageIndicator();
        sma.setPeriod(3);
        assertPoints(attach(sma, Color.BLUE), 2, 11, 12, 13.33, 14.33, 15, 15.67);
    }

    @Test
    public void exponentialMovingAverage() {
        ExponentialMovingAverageIndicator ema = new ExponentialMovingAverageIndicator();
        ema.setPeriod(3);
        // Seeded with the average of the first three closes, then smoothed by 2 / (3 + 1).
        assertPoints(attach(ema, Color.BLUE), 2, 11, 12, 14, 14, 14.5, 16.25);
    }

    @Test
    public void triangularMovingAverage() {
        TriangularMovingAverageIndicator tma = new TriangularMovingAverageIndicator();
        tma.setPeriod(3);
        // The 3-average of the 3-averages, from the first index with three full averages.
        assertPoints(attach(tma, Color.BLUE), 4, 12.11, 13.22, 14.22, 15);
    }

    @Test
    public void bollingerBand() {
        BollingerBandIndicator bands = new BollingerBandIndicator();
        bands.setPeriod(3);
        attach(bands, Color.BLUE);
        // Upper, middle and lower band: mean of 10, 12, 11 plus and minus two population deviations.
        assertList(bands.getDataPoints(2), 12.63, 11, 9.37);
        // The middle band moves as the 3-average.
        assertEquals(15.67, bands.getDataPoints(7).get(1), 0.01);
    }

    @Test
    public void macd() {
        MACDIndicator macd = new MACDIndicator();
        macd.setShortPeriod(2);
        macd.setLongPeriod(3);
        macd.setTrigger(2);
        attach(macd, Color.parseColor("#ff9933"));
        // MACD = EMA(2) - EMA(3); signal = EMA(2) of MACD; histogram = MACD - signal.
        assertList(macd.getDataPoints(2), 0);
        assertList(macd.getDataPoints(3), 0.333, 0.167, 0.167);
        assertList(macd.getDataPoints(7), 0.668, 0.542, 0.126);
    }

    @Test
    public void momentum() {
        MomentumIndicator momentum = new MomentumIndicator();
        momentum.setPeriod(3);
        // Each close as a percentage of the close three points back.
        assertPoints(attach(momentum, Color.BLUE), 3, 130, 133.33, 127.27, 115.38, 112.5);
    }

    @Test
    public void rsi() {
        RSIIndicator rsi = new RSIIndicator();
        rsi.setPeriod(3);
        // Average gain over average loss, seeded over three changes, then Wilder-smoothed.
        assertPoints(attach(rsi, Color.BLUE), 3, 80, 89.47, 60.71, 68.35, 83.11);
    }

    /**
     * Closes 10, 12, 11, 13, 13, 16 with period 3. The TMA before the first full 3-average takes the
     * partial averages of the first closes, 10 and 11: (10 + 11 + 11) / 3 at index 2. The RSI
     * seeds gain 4/3 and loss 1/3 (80); the flat close at index 4 smooths both by 2/3, so the
     * gain of 3 at index 5 gives 1.593 / 0.148 (91.49).
     */
    @Test
    public void tmaFirstPointsAndRsiAfterFlatClose() {
        int[] closes = {10, 12, 11, 13, 13, 16};
        TriangularMovingAverageIndicator tma = new TriangularMovingAverageIndicator();
        tma.setPeriod(3);
        assertPoints(attach(tma, Color.BLUE, closes), 2, 10.67, 11.33, 11.78, 12.78);
        RSIIndicator rsi = new RSIIndicator();
        rsi.setPeriod(3);
        assertPoints(attach(rsi, Color.BLUE, closes), 3, 80, 80, 91.49);
    }

    @Test
    public void stochastic() {
        StochasticIndicator stochastic = new StochasticIndicator();
        stochastic.setPeriod(3);
        stochastic.setKPeriod(2);
        stochastic.setDPeriod(2);
        attach(stochastic, Color.BLUE);
        // %K: 2-average of (close - lowest low) / (highest high - lowest low) over 3 points;
        // %D: 2-average of %K.
        assertList(stochastic.getDataPoints(3), 62.5);
        assertList(stochastic.getDataPoints(4), 80.36, 71.43);
        assertList(stochastic.getDataPoints(7), 66.67, 55.83);
    }

    /** Long-presses the attached indicator's chart at data index {@code index}; returns the trackball labels. */
    private static List<ChartPointInfo> trackballAt(FinancialTechnicalIndicator indicator, int index) {
        SfChart chart = indicator.getChart();
        ChartTrackballBehavior trackball = new ChartTrackballBehavior();
        chart.getBehaviors().add(trackball);
        ChartJobKit.draw(chart);
        RectF plot = ChartJobKit.plot(chart);
        TrackballTest.longPress(chart, plot.left + chart.getPrimaryAxis().valueToPoint(index), plot.centerY());
        return trackball.mPointInfos;
    }

    /**
     * At index 2 the name label shows the middle band (11), Top the upper (12.63) and Bottom the
     * lower (9.37), each placed at its own value.
     */
    @Test
    public void bollingerTrackballLabelsShowTheirBands() {
        BollingerBandIndicator bands = new BollingerBandIndicator();
        bands.setPeriod(3);
        List<ChartPointInfo> labels = trackballAt(attach(bands, Color.BLUE), 2);

        SfChart chart = bands.getChart();
        String[] texts = {"BB [3][2] : 11", "Top : 12.63", "Bottom : 9.37"};
        double[] values = {11, 12.63, 9.37};
        for (int i = 0; i < 3; i++) {
            assertEquals(texts[i], labels.get(i + 1).getLabel());
            assertEquals(chart.valueToPoint(chart.getSecondaryAxis(), values[i]), labels.get(i + 1).getYPosition(), 0.5f);
        }
    }

    /** At index 4 the %D label shows 71.43 and is placed at 71.43, below the %K label at 80.36. */
    @Test
    public void stochasticTrackballTakesTheSignalValue() {
        StochasticIndicator stochastic = new StochasticIndicator();
        stochastic.setPeriod(3);
        stochastic.setKPeriod(2);
        stochastic.setDPeriod(2);
        List<ChartPointInfo> labels = trackballAt(attach(stochastic, Color.BLUE), 4);

        SfChart chart = stochastic.getChart();
        assertEquals("Stochastic [3] %K[2] : 80.36", labels.get(1).getLabel());
        assertEquals("%D[2] : 71.43", labels.get(2).getLabel());
        assertEquals(chart.valueToPoint(chart.getSecondaryAxis(), 80.36), labels.get(1).getYPosition(), 0.5f);
        assertEquals(chart.valueToPoint(chart.getSecondaryAxis(), 71.43), labels.get(2).getYPosition(), 0.5f);
    }

    /** An indicator put in the chart before it is named binds to the candles once named: it computes and draws. */
    @Test
    public void indicatorBindsToSeriesNamedLater() {
        ObservableArrayList<ChartDataPoint> points = new ObservableArrayList<>();
        for (int i = 0; i < CLOSES.length; i++) {
            points.add(new ChartDataPoint("D" + i, CLOSES[i], CLOSES[i] + 1, CLOSES[i] - 1, CLOSES[i]));
        }
        CandleSeries candles = new CandleSeries();
        candles.setName("Stock");
        candles.setDataSource(points);
        SfChart chart = ChartJobKit.chart(new CategoryAxis(), new NumericalAxis(), candles);
        SimpleMovingAverageIndicator sma = new SimpleMovingAverageIndicator();
        sma.setPeriod(3);
        sma.setAnimationEnabled(false);
        chart.getTechnicalIndicators().add(sma);
        sma.setSeriesName("Stock");
        Bitmap bitmap = ChartJobKit.draw(chart);

        assertTrue("line drawn", TrackballTest.count(bitmap, new RectF(0, 0, 400, 300), c -> c == Color.BLUE) > 50);
        assertPoints(sma, 2, 11, 12, 13.33);
    }
}

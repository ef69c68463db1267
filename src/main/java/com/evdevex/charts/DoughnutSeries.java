package com.evdevex.charts;

/**
 * The <code>Doughnut Series</code> represents a doughnut series and it is similar to the pie chart.
 */
public class DoughnutSeries extends PieSeries {

    /**
     * This is the hole radius as a fraction of the outer radius.
     */
    float mDoughnutCoefficient = 0.4f;

    /**
     * Allows to specify the size of the doughnut's hole.
     *
     * @param doughnutCoeffifcient the coefficient of the doughnut
     */
    public void setDoughnutCoefficient(float doughnutCoeffifcient) {
        // The layout is redone only when the value actually changes.
        if (mDoughnutCoefficient != doughnutCoeffifcient) {
            mDoughnutCoefficient = doughnutCoeffifcient;
            updateArea();
        }
    }

    @Override
    protected ChartSegment createSegment() {
        return new DoughnutSegment();
    }

    /**
     * Gets the size of the doughnut's hole.
     */
    public float getDoughnutCoefficient() {
        return mDoughnutCoefficient;
    }
}

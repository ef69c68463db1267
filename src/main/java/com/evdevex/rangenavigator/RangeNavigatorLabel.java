package com.evdevex.rangenavigator;

/**
 * It provides option to add custom labels for RangeNavigator.
 */

public class RangeNavigatorLabel {

    /**
     * Labels are shown unless turned off.
     */
    boolean isVisible = true;
    private Object labelContent;

    private double labelPosition;
    private double gridLinePosition;

    /**
     * This form leaves both positions at 0.
     */
    RangeNavigatorLabel(Object labelContent) {
        this.labelContent = labelContent;
    }

    /**
     * Creates a custom label with the given positions and content.
     *
     * @param labelPosition   position of the label
     * @param gridLinePosition position of the grid lines
     * @param content         the custom label content
     */
    public RangeNavigatorLabel(double labelPosition, double gridLinePosition, Object content) {
        // Positions are stored as given, with no check against the navigator's range.
        this.labelPosition = labelPosition;
        this.gridLinePosition = gridLinePosition;
        this.labelContent = content;
    }

    double getGridLinePosition() {
        return gridLinePosition;
    }

    public Object getLabelContent() {
        return this.labelContent;
    }

    double getLabelPosition() {
        return this.labelPosition;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * set visibility for the label
     *
     * @param isVisible - visibility of the label
     */
    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * Label Content
     *
     * @param labelContent custom label content
     */
    public void setLabelContent(Object labelContent) {
        this.labelContent = labelContent;
    }

}

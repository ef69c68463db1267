package com.evdevex.charts;

/**
 * A mutable width and height pair used while measuring chart elements.
 */
public class Size {

    /**
     * A zero size, used before the chart has been measured.
     */
    public static final Size EMPTY = new Size(0f, 0f);

    float mWidth;
    float mHeight;

    public Size(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public Size(int width, int height) {
        this((float) width, (float) height);
    }

    public float getWidth() {
        return mWidth;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(float height) {
        mHeight = height;
    }
}

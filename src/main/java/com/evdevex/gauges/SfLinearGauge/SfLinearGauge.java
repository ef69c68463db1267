/*
 * Builds a linear gauge as a FrameLayout that stacks child views: a Frame, a header
 * LinearLabelRenderer, one ScaleRenderer per scale, and one PointerRender per pointer across all
 * scales. Each setter stores its value and calls refreshGauge. refreshGauge matches the existing
 * renderers to the current scales and pointers by object identity, then creates missing renderers,
 * removes leftover ones and animates reused pointers. onSizeChanged computes a centred square
 * visual rectangle and centre coordinates, which it keeps in package fields. Child renderers hold
 * a back-reference to the gauge.
 */
package com.evdevex.gauges.SfLinearGauge;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class SfLinearGauge extends FrameLayout {

    /**
     * Initializes a new instance of the <see cref="SfLinearGauge"/> class.
     *
     * @param context context Instance of the class
     */
    public SfLinearGauge(Context context) {
        // Passes null attributes so both constructors reach init through the same path.
        this(context, null);
    }

    /**
     * Initializes a new instance of the <see cref="SfLinearGauge"/> class.
     *
     * @param context context Instance of the {@link Context} class.
     * @param attrs   attrs Instance of the {@link AttributeSet} class.
     */
    public SfLinearGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Creates the frame and header before any setter can run, so they sit below the scale and
        // pointer renderers added later.
        init();
    }

    /**
     * An enum describing orientation type of the LinearGauge.
     */
    public enum Orientation {

        /**
         * LinearGauge can render in vertical orientation.
         */
        Vertical,

        /**
         * LinearGauge can render in horizontal orientation.
         */
        Horizontal,
    }
    double availableHeight;
    double availableWidth;
    double centreX;
    double centreY;
    Frame frame;
    double imaginaryCentreX;
    double imaginaryCentreY;
    RectF imaginaryRect;
    double innerBevelHeight;
    double innerBevelWidth;
    double labelsPathHeight;
    double labelsPathWidth;
    double minSize;
    Orientation orientation;
    double outerBevelHeight;
    double outerBevelWidth;
    /**
     * Lists the renderers currently attached as children; refreshGauge keeps them in step with the
     * scales and their pointers.
     */
    ArrayList<PointerRender> pointerRenderes = new ArrayList<PointerRender>();
    double rangePathHeight;
    double rangePathWidth;
    ArrayList<ScaleRenderer> scaleRenderers = new ArrayList<ScaleRenderer>();
    double scaleCentreX;
    double scaleCentreY;
    double ticksPathHeight;
    double ticksPathWidth;
    RectF visualRect;
    double rimHeight;
    double rimWidth;
    RectF RangeFrame;
    float height;
    float width;
    double x;
    double y;
    ArrayList<LinearScale> scales = new ArrayList<LinearScale>();
    int frameBackgroundColor = Color.BLACK;
    ArrayList<LinearLabel> headers = new ArrayList<LinearLabel>();
    LinearLabelRenderer gaugeHeader;
    /**
     * A value of zero or less means fill the view; onSizeChanged overwrites both sizes with the
     * size it actually uses.
     */
    double gaugeHeight = 00.00;
    double gaugeWidth = 00.00;
    /**
     * Added to the outer bevel size to get the inner bevel size in onSizeChanged.
     */
    final double gap = 10.0;

    private void init() {
        frame = new Frame(getContext());
        frame.gauge = this;
        gaugeHeader = new LinearLabelRenderer(getContext());
        this.gaugeHeader.gauge = this;
        this.addView(frame);
        this.addView(gaugeHeader);
    }

    /**
     * Set the orientation of the LinearGauge.
     *
     * @param orientation - LinearGauge Orientation types.
     */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        this.refreshGauge();
    }

    /**
     * Set the scales of the LinearGauge.
     *
     * @param scales - ScalesCollection of the LinearGauge.
     */

    public void setScales(ArrayList<LinearScale> scales) {
        // The caller's list is kept by reference, and each scale is linked to this gauge and has
        // its ranges updated before the renderers are rebuilt.
        this.scales = scales;
        for (int i = 0; i < scales.size(); i++) {
            scales.get(i).gauge = this;
            scales.get(i).updateRanges();
        }
        refreshGauge();
    }


    /**
     * Set the frameBackgroundColor of the LinearGauge.
     *
     * @param color - Accepts value in Color.
     */

    public void setFrameBackgroundColor(int color) {
        this.frameBackgroundColor = color;
        refreshGauge();
    }


    /**
     * Sets the headers of the LinearGauge.
     *
     * @param headers - Collection of labels.
     */

    public void setHeaders(ArrayList<LinearLabel> headers) {
        // Headers are only stored here; refreshGauge then asks the header renderer to lay out and
        // redraw.
        this.headers = headers;
        refreshGauge();
    }

    public void refreshGauge() {
        if (this.frame != null) {
            this.frame.gauge = this;
            this.frame.requestLayout();
            this.frame.invalidate();
        }
        ArrayList<LinearPointer> linearPointers = new ArrayList<LinearPointer>();
        ArrayList<ScaleRenderer> scaleRendererList = new ArrayList<ScaleRenderer>();
        ArrayList<PointerRender> pointerRenderList = new ArrayList<PointerRender>();
        // Takes a snapshot of the current renderers; whatever is still in the snapshot after
        // matching belongs to a scale that is gone.
        for (ScaleRenderer scaleRenderer : this.scaleRenderers) {
            scaleRendererList.add(scaleRenderer);
        }
        for (LinearScale scale : this.scales) {
            ScaleRenderer scaleRender = null;
            for (ScaleRenderer renderer : this.scaleRenderers) {
                // Matching uses ==, so a different scale object, even an equal one, gets a new
                // renderer and the old one is removed.
                if (renderer.scale == scale) {
                    scaleRender = renderer;
                    break;
                }
            }
            if (scaleRender == null) {
                scaleRender = new ScaleRenderer(getContext(), this, scale);
                scaleRender.gauge = this;
                this.scaleRenderers.add(scaleRender);
                this.addView(scaleRender);
            } else {
                scaleRendererList.remove(scaleRender);
                scaleRender.invalidate();
            }
            // Collects the pointers of all scales in scale order and sets their scale and gauge
            // links for the pointer pass below.
            for (LinearPointer linearPointer : scale.pointers) {
                linearPointer.scale = scale;
                linearPointer.baseGauge = this;
                linearPointers.add(linearPointer);
            }
        }
        // Iterating the snapshot lets stale renderers leave both the view tree and scaleRenderers
        // without changing the list being looped over.
        for (ScaleRenderer renderer : scaleRendererList) {
            this.removeView(renderer);
            this.scaleRenderers.remove(renderer);
        }
        for (PointerRender pointerRender : this.pointerRenderes) {
            pointerRenderList.add(pointerRender);
        }
        // Same reconcile pattern as for scales, keyed on pointer identity; a new renderer is also
        // stored on the pointer.
        for (LinearPointer linerPointer : linearPointers) {
            PointerRender linerRender = null;
            for (PointerRender render : this.pointerRenderes) {
                if (render.pointer == linerPointer) {
                    linerRender = render;
                    break;
                }
            }
            if (linerRender == null) {
                linerRender = new PointerRender(getContext(), this, linerPointer.scale, linerPointer);
                this.pointerRenderes.add(linerRender);
                linerPointer.pointerRender = linerRender;
                this.addView(linerRender);
            } else {
                pointerRenderList.remove(linerRender);
                // ObjectAnimator drives the renderer's "Value" property through its setter, moving
                // from the drawn value to the pointer's value over 1500 ms; for example, a move
                // from 20 to 80 takes 1.5 seconds.
                ObjectAnimator animator = ObjectAnimator.ofFloat(linerRender, "Value",  linerRender.value, (float) linerPointer.value);
                animator.setDuration(1500);
                animator.start();
                linerRender.invalidate();
            }
        }
        for (PointerRender pointerRender : pointerRenderList) {
            this.removeView(pointerRender);
            this.pointerRenderes.remove(pointerRender);
        }
        if (this.gaugeHeader != null) {
            this.gaugeHeader.gauge = this;
            this.gaugeHeader.requestLayout();
            this.gaugeHeader.invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        visualRect = new RectF();
        // Each side is raised to at least 50 px; a 30×400 view is treated as 50×400.
        w = (w < 50) ? 50 : w;
        h = (h < 50) ? 50 : h;
        // A preset gauge size is capped to the view. Zero or less, or the previous view size,
        // means use the whole view.
        if (this.gaugeHeight > 0 && this.gaugeHeight != this.availableHeight) {
            this.gaugeHeight = (this.gaugeHeight > h) ? h : this.gaugeHeight;
        } else {
            this.gaugeHeight = h;
        }
        if (this.gaugeWidth > 0 && this.gaugeWidth != this.availableWidth) {
            this.gaugeWidth = (this.gaugeWidth > w) ? w : this.gaugeWidth;
        } else {
            this.gaugeWidth = w;
        }
        availableHeight = h;
        availableWidth = w;
        // The visual rectangle is a square of the smaller gauge side, centred in the view. For a
        // 400×300 view with no preset sizes, size is 300, giving left 50, top 0, right 350, bottom
        // 300 and centre (200, 150).
        double size = Math.min(this.gaugeHeight, this.gaugeWidth);
        this.visualRect.top = (float) (this.availableHeight / 2 - (size) / 2);
        this.visualRect.left = (float) (this.availableWidth / 2 - (size) / 2);
        this.visualRect.bottom = (float) (this.visualRect.top + (size));
        this.visualRect.right = (float) (this.visualRect.left + (size));
        // Because the rectangle is square, minSize equals size.
        minSize = Math.min(this.visualRect.height(), this.visualRect.width());
        scaleCentreY = this.visualRect.top + this.visualRect.height() / 2;
        scaleCentreX = centreX = this.visualRect.left + this.visualRect.width() / 2;
        centreY = scaleCentreY;
        outerBevelHeight = this.visualRect.height();
        outerBevelWidth = this.visualRect.width();
        // The inner bevel is the outer bevel plus the fixed gap, so 300 becomes 310.
        innerBevelHeight = outerBevelHeight + gap;
        innerBevelWidth = outerBevelWidth + gap;
        // Stores the clamped view size as floats, which is not the gauge size.
        this.height = (float) this.availableHeight;
        this.width = (float) this.availableWidth;
    }

    /**
     * Returns the frameBackgroundColor of the LinearGauge.
     *
     * @return - Returns the FrameBackgroundColor value
     */

    public int getFrameBackgroundColor() {
        return this.frameBackgroundColor;
    }


    /**
     * Return the headers of the LinearGauge.
     *
     * @return - Returns Headers of the LinearGauge.
     */

    public ArrayList<LinearLabel> getHeaders() {
        return this.headers;
    }


    /**
     * Returns the Orientation of the LinearGauge.
     *
     * @return - Returns Orientation of the LinearGauge.
     */

    public Orientation getOrientation() {
        return this.orientation;
    }

    /**
     * Returns the scales of the LinearGauge.
     *
     * @return - Returns Scales of the LinearGauge.
     */

    public ArrayList<LinearScale> getScales() {
        return this.scales;
    }
}

package com.evdevex.gauges.SfCircularGauge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evdevex.gauges.SfCircularGauge.enums.GaugeType;

import java.util.ArrayList;

/**
 * Hosts one ScaleRenderer per scale, one PointerRenderer per pointer and a header renderer, in
 * that drawing order (pointers over scales, headers over both), keeping them in step with the
 * scales on every refresh. The renderers fill the area inside the padding and draw from the available size.
 */
public class SfCircularGauge extends FrameLayout {
    /**
     * Read by the pointer, range and tick setting constructors, so it is set from the system
     * display metrics when the class loads, before any of them exists.
     */
    static float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    GaugeType gaugeType = GaugeType.Default;
    /**
     * The view size less the padding: the area the scale and pointer renderers draw in.
     */
    double mAvailableWidth;
    double mAvailableHeight;
    /**
     * Half the full view size, used by the headers.
     */
    double mCentreX;
    double mCentreY;
    double mGaugeWidth;
    double mGaugeHeight;
    /**
     * The largest square centred in the view.
     */
    RectF mVisualRect = new RectF();
    double mKnobDiameter;
    ArrayList<Header> headers = new ArrayList<Header>();
    ArrayList<CircularScale> circularScales = new ArrayList<CircularScale>();
    ArrayList<ScaleRenderer> scaleRenderers = new ArrayList<ScaleRenderer>();
    ArrayList<PointerRenderer> pointerRenderers = new ArrayList<PointerRenderer>();
    GaugeHeaderRenderer gaugeHeader;

    public SfCircularGauge(Context context) {
        this(context, null);
    }

    public SfCircularGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        gaugeHeader = new GaugeHeaderRenderer(context);
        gaugeHeader.mGauge = this;
        this.addView(gaugeHeader);
    }

    public void setCircularScales(ArrayList<CircularScale> circularScales) {
        this.circularScales = circularScales;
        refreshGauge();
    }

    public ArrayList<CircularScale> getCircularScales() {
        return circularScales;
    }

    public void setHeaders(ArrayList<Header> headers) {
        this.headers = headers;
        refreshGauge();
    }

    public ArrayList<Header> getHeaders() {
        return headers;
    }

    public void setGaugeType(GaugeType gaugeType) {
        this.gaugeType = gaugeType;
        refreshGauge();
    }

    public GaugeType getGaugeType() {
        return gaugeType;
    }

    /**
     * Links every scale, range, tick setting and pointer back to this gauge, creates the missing
     * renderers, removes those whose scale or pointer is gone and redraws the rest. A pointer
     * whose value changed without its renderer (setPointerValue) is moved to the new value.
     */
    public void refreshGauge() {
        ArrayList<ScaleRenderer> staleScaleRenderers = new ArrayList<ScaleRenderer>(scaleRenderers);
        ArrayList<PointerRenderer> stalePointerRenderers = new ArrayList<PointerRenderer>(pointerRenderers);
        for (CircularScale scale : circularScales) {
            scale.mGauge = this;
            scale.majorTickSettings.mGauge = this;
            scale.minorTickSettings.mGauge = this;
            for (CircularRange range : scale.circularRanges) {
                range.mGauge = this;
            }
            ScaleRenderer scaleRenderer = null;
            for (ScaleRenderer renderer : scaleRenderers) {
                if (renderer.circularScale == scale) {
                    scaleRenderer = renderer;
                    break;
                }
            }
            if (scaleRenderer == null) {
                scaleRenderer = new ScaleRenderer(getContext(), this, scale);
                scaleRenderers.add(scaleRenderer);
                // After the earlier scales, below every pointer and the header.
                this.addView(scaleRenderer, scaleRenderers.size() - 1);
            } else {
                staleScaleRenderers.remove(scaleRenderer);
                scaleRenderer.invalidate();
            }
            for (CircularPointer pointer : scale.circularPointers) {
                pointer.mBaseGauge = this;
                pointer.mCircularScale = scale;
                pointer.mScaleRender = scaleRenderer;
                PointerRenderer pointerRenderer = null;
                for (PointerRenderer renderer : pointerRenderers) {
                    if (renderer.mCircularPointer == pointer && renderer.mCircularScale == scale) {
                        pointerRenderer = renderer;
                        break;
                    }
                }
                if (pointerRenderer == null) {
                    pointerRenderer = new PointerRenderer(getContext(), this, scale, pointer);
                    pointerRenderers.add(pointerRenderer);
                    // Just below the header, which stays the last child.
                    this.addView(pointerRenderer, getChildCount() - 1);
                } else {
                    stalePointerRenderers.remove(pointerRenderer);
                    // setValue has already animated the renderer; a value stored without it
                    // (setPointerValue) is shown as it is.
                    if (pointerRenderer.getValue() != (float) pointer.value) {
                        pointerRenderer.setValue((float) pointer.value);
                    }
                    pointerRenderer.invalidate();
                }
                pointer.mPointerRenderer = pointerRenderer;
            }
        }
        for (ScaleRenderer renderer : staleScaleRenderers) {
            scaleRenderers.remove(renderer);
            this.removeView(renderer);
        }
        for (PointerRenderer renderer : stalePointerRenderers) {
            pointerRenderers.remove(renderer);
            if (renderer.mCircularPointer.mPointerRenderer == renderer) {
                renderer.mCircularPointer.mPointerRenderer = null;
            }
            this.removeView(renderer);
        }
        gaugeHeader.mGauge = this;
        gaugeHeader.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mAvailableWidth = w - getPaddingLeft() - getPaddingRight();
        mAvailableHeight = h - getPaddingTop() - getPaddingBottom();
        mGaugeWidth = w;
        mGaugeHeight = h;
        mCentreX = w / 2.0;
        mCentreY = h / 2.0;
        double size = Math.min(w, h);
        mVisualRect = new RectF((float) (mCentreX - size / 2), (float) (mCentreY - size / 2), (float) (mCentreX + size / 2), (float) (mCentreY + size / 2));
    }

    /**
     * Headers are placed in whole-view coordinates, so their renderer spans the view including
     * the padding; the other renderers stay inside the padding.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        gaugeHeader.layout(0, 0, right - left, bottom - top);
    }
}

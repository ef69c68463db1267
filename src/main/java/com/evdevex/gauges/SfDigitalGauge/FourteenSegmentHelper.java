package com.evdevex.gauges.SfDigitalGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Draws the gauge value in fourteen segments: the sixteen-segment layout with whole top (a) and
 * bottom (e) bars instead of halves, so the sixteen-segment patterns are reused with b lit as a
 * and f lit as e.
 */
public class FourteenSegmentHelper extends SegmentHelper {
    static final String NAMES = "acdeghijklmnop";
    static final float[][] LINES = {
            {0, 0, 1, 0},
            {1, 0, 1, 0.5f},
            {1, 0.5f, 1, 1},
            {1, 1, 0, 1},
            {0, 1, 0, 0.5f},
            {0, 0.5f, 0, 0},
            {0, 0.5f, 0.5f, 0.5f},
            {0.5f, 0.5f, 1, 0.5f},
            {0, 0, 0.5f, 0.5f},
            {0.5f, 0, 0.5f, 0.5f},
            {1, 0, 0.5f, 0.5f},
            {0.5f, 0.5f, 0, 1},
            {0.5f, 0.5f, 0.5f, 1},
            {0.5f, 0.5f, 1, 1}};

    public FourteenSegmentHelper(Context context) {
        this(context, null);
    }

    public FourteenSegmentHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    CharacterTypes getCharacterType() {
        return CharacterTypes.SegmentFourteen;
    }

    @Override
    void drawCharacter(Canvas canvas, char character, float left, float top, float width, float height,
                       float stroke, int litColor, int dimmedColor) {
        String lit = SixteenSegmentHelper.glyph(character).replace('b', 'a').replace('f', 'e');
        drawSegments(canvas, NAMES, LINES, lit, left, top, width, height, stroke, litColor, dimmedColor);
    }
}

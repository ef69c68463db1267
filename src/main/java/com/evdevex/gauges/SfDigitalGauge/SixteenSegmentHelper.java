package com.evdevex.gauges.SfDigitalGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Draws the gauge value in sixteen segments. The outer ring runs clockwise from the top left:
 * a, b top halves, c, d right, e, f bottom halves, g, h left; i, j the middle halves; k, l, m
 * from the top left, top centre and top right to the centre; n, o, p from the centre to the
 * bottom left, bottom centre and bottom right.
 */
public class SixteenSegmentHelper extends SegmentHelper {
    static final String NAMES = "abcdefghijklmnop";
    static final float[][] LINES = {
            {0, 0, 0.5f, 0},
            {0.5f, 0, 1, 0},
            {1, 0, 1, 0.5f},
            {1, 0.5f, 1, 1},
            {1, 1, 0.5f, 1},
            {0.5f, 1, 0, 1},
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
    static final String CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-_=+/* ";
    static final String[] GLYPHS = {
            "abcdefghmn", "cd", "abcefgij", "abcdefj", "cdhij", "abdefhij", "abdefghij", "abcd", "abcdefghij", "abcdefhij",
            "abcdghij", "abcdefjlo", "abefgh", "abcdeflo", "abefghi", "abghi", "abdefghj", "cdghij", "abeflo", "cdefg",
            "ghimp", "efgh", "cdghkm", "cdghkp", "abcdefgh", "abcghij", "abcdefghp", "abcghijp", "abdefhij", "ablo",
            "cdefgh", "ghmn", "cdghnp", "kmnp", "kmo", "abefmn", "ij", "ef", "efij", "ijlo", "mn", "ijklmnop", ""};

    public SixteenSegmentHelper(Context context) {
        this(context, null);
    }

    public SixteenSegmentHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The lit segment names of a character, empty when it has no pattern.
     */
    static String glyph(char character) {
        int index = CHARACTERS.indexOf(Character.toUpperCase(character));
        return index >= 0 ? GLYPHS[index] : "";
    }

    @Override
    CharacterTypes getCharacterType() {
        return CharacterTypes.SegmentSixteen;
    }

    @Override
    void drawCharacter(Canvas canvas, char character, float left, float top, float width, float height,
                       float stroke, int litColor, int dimmedColor) {
        drawSegments(canvas, NAMES, LINES, glyph(character), left, top, width, height, stroke, litColor, dimmedColor);
    }
}

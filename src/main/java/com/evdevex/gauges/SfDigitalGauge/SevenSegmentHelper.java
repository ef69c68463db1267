package com.evdevex.gauges.SfDigitalGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Draws the gauge value in seven segments: a top, b upper right, c lower right, d bottom,
 * e lower left, f upper left, g middle. Letters are shown as near as seven segments allow;
 * characters without a pattern show only dimmed segments.
 */
public class SevenSegmentHelper extends SegmentHelper {
    static final String NAMES = "abcdefg";
    static final float[][] LINES = {
            {0, 0, 1, 0},
            {1, 0, 1, 0.5f},
            {1, 0.5f, 1, 1},
            {1, 1, 0, 1},
            {0, 1, 0, 0.5f},
            {0, 0.5f, 0, 0},
            {0, 0.5f, 1, 0.5f}};
    static final String CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-_= ";
    static final String[] GLYPHS = {
            "abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg",
            "abcefg", "cdefg", "adef", "bcdeg", "adefg", "aefg", "acdef", "bcefg", "ef", "bcde",
            "befg", "def", "abcef", "ceg", "abcdef", "abefg", "abcfg", "eg", "acdfg", "defg",
            "bcdef", "cde", "bdf", "bcefg", "bcdfg", "abdeg", "g", "d", "dg", ""};

    public SevenSegmentHelper(Context context) {
        this(context, null);
    }

    public SevenSegmentHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    CharacterTypes getCharacterType() {
        return CharacterTypes.SegmentSeven;
    }

    @Override
    void drawCharacter(Canvas canvas, char character, float left, float top, float width, float height,
                       float stroke, int litColor, int dimmedColor) {
        int index = CHARACTERS.indexOf(Character.toUpperCase(character));
        String lit = index >= 0 ? GLYPHS[index] : "";
        drawSegments(canvas, NAMES, LINES, lit, left, top, width, height, stroke, litColor, dimmedColor);
    }
}

/*
 * Draws each character as an 8 x 8 grid of dots. The lit dots come from tracing the character's
 * sixteen-segment lines onto the grid. drawCharacter rebuilds the grid from dots() for each
 * character on every draw, then paints all 64 cells, lit or dimmed. The parent's stroke type
 * chooses between square and round dots.
 */
package com.evdevex.gauges.SfDigitalGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Draws the gauge value on an 8 x 8 grid of dots per character. A character's dots are its
 * sixteen-segment pattern traced onto the grid; the other dots are drawn dimmed.
 */
public class EightCrossEightDotMatrix extends SegmentHelper {

    public EightCrossEightDotMatrix(Context context) {
        this(context, null);
    }

    public EightCrossEightDotMatrix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The lit dots of a character, [row][column].
     */
    static boolean[][] dots(char character) {
        boolean[][] dots = new boolean[8][8];
        String lit = SixteenSegmentHelper.glyph(character);
        for (int i = 0; i < lit.length(); i++) {
            float[] line = SixteenSegmentHelper.LINES[SixteenSegmentHelper.NAMES.indexOf(lit.charAt(i))];
            // Samples 15 evenly spaced points per segment, enough to mark every grid cell a
            // segment crosses. Scaling by 7 maps unit coordinates 0..1 onto indices 0..7.
            for (int step = 0; step <= 14; step++) {
                float x = (line[0] + (line[2] - line[0]) * step / 14f) * 7;
                float y = (line[1] + (line[3] - line[1]) * step / 14f) * 7;
                // Rounding chooses the cell. Take the middle segment {0, 0.5, 0.5, 0.5}: y is 3.5,
                // which rounds to row 4, and x runs from 0 to 3.5, which marks columns 0 to 4.
                dots[Math.round(y)][Math.round(x)] = true;
            }
        }
        return dots;
    }

    @Override
    CharacterTypes getCharacterType() {
        return CharacterTypes.EightCrossEightDotMatrix;
    }

    @Override
    void drawCharacter(Canvas canvas, char character, float left, float top, float width, float height,
                       float stroke, int litColor, int dimmedColor) {
        boolean[][] dots = dots(character);
        float cellWidth = width / 8;
        float cellHeight = height / 8;
        // The dot takes 0.8 of the smaller cell side, which leaves gaps between dots. For example,
        // a 40 x 64 box gives 5 x 8 cells and a radius of 2.
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        paint.setStyle(Paint.Style.FILL);
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                // Every cell is drawn, and unlit ones use dimmedColor even when its alpha is 0.
                paint.setColor(dots[row][column] ? litColor : dimmedColor);
                float centreX = left + (column + 0.5f) * cellWidth;
                float centreY = top + (row + 0.5f) * cellHeight;
                if (parent.getStrokeType() == StrokeType.Flat) {
                    canvas.drawRect(centreX - radius, centreY - radius, centreX + radius, centreY + radius, paint);
                } else {
                    canvas.drawCircle(centreX, centreY, radius, paint);
                }
            }
        }
    }
}

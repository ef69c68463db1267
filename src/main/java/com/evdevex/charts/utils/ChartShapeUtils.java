package com.evdevex.charts.utils;

import android.graphics.Path;

/**
 * Adds marker shapes to a path. Every shape is centred on (x, y) and fits a width by height box.
 */
public class ChartShapeUtils {

    /**
     * Two diagonals of the box. They enclose no area, so only a stroke shows them.
     */
    public static void drawCross(Path path, float x, float y, float width, float height) {
        path.moveTo(x - width / 2, y - height / 2);
        path.lineTo(x + width / 2, y + height / 2);
        path.moveTo(x + width / 2, y - height / 2);
        path.lineTo(x - width / 2, y + height / 2);
    }

    /**
     * A horizontal and a vertical line through the centre. Like the cross, only a stroke shows it.
     */
    public static void drawPlus(Path path, float x, float y, float width, float height) {
        path.moveTo(x - width / 2, y);
        path.lineTo(x + width / 2, y);
        path.moveTo(x, y - height / 2);
        path.lineTo(x, y + height / 2);
    }

    /**
     * The four edge midpoints of the box joined up.
     */
    public static void drawDiamond(Path path, float x, float y, float width, float height) {
        path.moveTo(x, y - height / 2);
        path.lineTo(x + width / 2, y);
        path.lineTo(x, y + height / 2);
        path.lineTo(x - width / 2, y);
        path.close();
    }

    /**
     * Apex at the top centre, base along the bottom edge.
     */
    public static void drawTriangle(Path path, float x, float y, float width, float height) {
        path.moveTo(x, y - height / 2);
        path.lineTo(x + width / 2, y + height / 2);
        path.lineTo(x - width / 2, y + height / 2);
        path.close();
    }

    /**
     * Apex at the bottom centre, base along the top edge.
     */
    public static void drawInvertedTriangle(Path path, float x, float y, float width, float height) {
        path.moveTo(x, y + height / 2);
        path.lineTo(x - width / 2, y - height / 2);
        path.lineTo(x + width / 2, y - height / 2);
        path.close();
    }

    /**
     * Six corners on the ellipse inside the box, the first and fourth on its left and right ends.
     */
    public static void drawHexagon(Path path, float x, float y, float width, float height) {
        drawPolygon(path, x, y, width, height, 6, 180);
    }

    /**
     * Five corners on the ellipse inside the box, the first at the top centre.
     */
    public static void drawPentagon(Path path, float x, float y, float width, float height) {
        drawPolygon(path, x, y, width, height, 5, 270);
    }

    private static void drawPolygon(Path path, float x, float y, float width, float height, int corners, double startAngle) {
        for (int i = 0; i < corners; i++) {
            double angle = Math.toRadians(startAngle + i * 360.0 / corners);
            float pointX = (float) (x + width / 2 * Math.cos(angle));
            float pointY = (float) (y + height / 2 * Math.sin(angle));
            if (i == 0)
                path.moveTo(pointX, pointY);
            else
                path.lineTo(pointX, pointY);
        }
        path.close();
    }
}

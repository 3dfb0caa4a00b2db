/*
 * Describes a shape by four CornerSpecs and traces it as a closed Path in a 0–100 square. The path
 * starts on the left edge just below the top-left corner and runs clockwise. Each corner is cut by
 * its family, a cubic squircle, a quarter-circle arc or a straight chamfer, to a depth of that
 * corner's size. describe builds a text key from the four specs through the shared
 * ShapeKeyFormatter. A ROUND size of 50 on every corner gives a circle.
 */
package com.c.n.a.outline;

import android.graphics.Path;

import com.welrovan.desktop.base.Placeholder;

/**
 * Implementation of Shape, with per-corner specifications.
 * 4个圆角
 * 可以代表矩形、圆形、圆角矩形
 */
public class RoundedShape implements Shape {
    public static final ShapeDescriber describer = new ShapeDescriber(null);

    static {
        new RoundedShape(CornerSpec.defaultSpec,
                CornerSpec.defaultSpec, CornerSpec.defaultSpec, CornerSpec.defaultSpec);

        new RoundedShape(new CornerSpec(20, CornerFamily.ROUND),
                new CornerSpec(20, CornerFamily.ROUND), new CornerSpec(0, CornerFamily.ROUND), new CornerSpec(0, CornerFamily.ROUND));
    }


    public CornerSpec topLeft;
    public CornerSpec topRight;
    public CornerSpec bottomLeft;
    public CornerSpec bottomRight;

    /**
     * Bits 2, 4 and 8 of mask copy topLeft into topRight, bottomLeft and bottomRight: mask 14
     * makes all four corners topLeft, and mask 0 keeps every argument.
     */
    public RoundedShape(CornerSpec topLeft, CornerSpec topRight, CornerSpec bottomLeft, CornerSpec bottomRight, int mask) {
        this(
                topLeft,
                (mask & 2) != 0
                        ? topLeft
                        : topRight,
                (mask & 4) != 0
                        ? topLeft
                        : bottomLeft,
                (mask & 8) != 0
                        ? topLeft
                        : bottomRight);

    }

    public RoundedShape(CornerSpec topLeft, CornerSpec topRight, CornerSpec bottomLeft, CornerSpec bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }


    //返回特定shape描述
    @Override
    public String describe() {
        // For example, four default specs give SHAPE:{25:ROUND}:{25:ROUND}:{25:ROUND}:{25:ROUND}.
        StringBuilder sb = new StringBuilder();
        sb.append("SHAPE:");
        sb.append(describer.describe(this));
        return sb.toString();
    }


    @Override
    public Path toPath() {
        // rx and ry stay 1, so every coordinate lies in the 0–100 unit square.
        float left, top, right, bottom, rx = 1.0f, ry = 1.0f;
        Path path = new Path();
        path.reset();

        // left holds the top-left corner's size, top the top-right's, right the bottom-left's and
        // bottom the bottom-right's; each is how far that corner cuts into both of its edges.
        left = topLeft.size * 1.0f;
        top = topRight.size * 1.0f;
        right = bottomLeft.size * 1.0f;
        bottom = bottomRight.size * 1.0f;

        // The pen starts where the top-left corner begins; close() later draws the left edge back
        // to this point.
        path.moveTo(0 * rx, 1 * ry * left);

        // Cases come from CornerFamilyIndex: 1 squircle, 2 arc, 3 crop. The squircle places its
        // control points at 0.2 of the size from the corner point. The arc sweeps the 2×size
        // corner oval from -180° through 90°, so size 25 goes from (0,25) to (25,0). Crop draws
        // the straight diagonal.
        switch (CornerFamilyIndex.topLeftMap[topLeft.family.ordinal()]) {
            case 1:
                path.cubicTo(0 * rx, 0.2f * ry * left, 0.2f * rx * left, 0 * ry, 1 * rx * left, 0 * ry);
                break;
            case 2:
                path.arcTo(0, 0, 1 * 2 * rx * left, 1 * 2 * ry * left, -180, 90, false);
                break;
            case 3:
                path.lineTo(1 * rx * left, 0 * ry);
                break;
            default:
                break;
        }

        // Top edge, up to where the top-right corner begins.
        path.lineTo(100 * rx - 1 * rx * top, 0 * ry);

        // The same three families mirrored, ending at (100, top); the arc runs from -90° to 0° on
        // the top-right oval.
        switch (CornerFamilyIndex.topRightMap[topRight.family.ordinal()]) {
            case 1:
                path.cubicTo(100 * rx - 0.2f * rx * top, 0 * ry, 100 * rx, 0.2f * ry * top, 100 * rx, 1 * ry * top);
                break;
            case 2:
                path.arcTo(100 * rx - 2 * rx * top, 0 * ry, 100 * rx, 1 * 2 * ry * top, -90, 90, false);
                break;
            case 3:
                path.lineTo(100 * rx, 1 * ry * top);
                break;
        }

        path.lineTo(100 * rx, 100 * ry - 1 * ry * bottom);

        // Corner from (100, 100 - bottom) to (100 - bottom, 100); the arc runs from 0° to 90°.
        switch (CornerFamilyIndex.bottomRightMap[bottomRight.family.ordinal()]) {
            case 1:
                path.cubicTo(100 * rx, 100 * ry - 0.2f * ry * bottom, 100 * rx - 0.2f * rx * bottom, 100 * ry, 100 * rx - 1 * rx * bottom, 100 * ry);
                break;
            case 2:
                path.arcTo(100 * rx - 2 * rx * bottom, 100 * ry - 2 * ry * bottom, 100 * rx, 100 * ry, 0, 90, false);
                break;
            case 3:
                path.lineTo(100 * rx - 1 * rx * bottom, 100 * ry);
                break;
        }

        path.lineTo(1 * rx * right, 100 * ry);

        // Corner from (right, 100) to (0, 100 - right); the arc runs from 90° to 180°.
        switch (CornerFamilyIndex.bottomLeftMap[bottomLeft.family.ordinal()]) {
            case 1:
                path.cubicTo(0.2f * rx * right, 100 * ry, 0 * rx, 100 * ry - 0.2f * ry * right, 0, 100 * ry - 1 * ry * right);
                break;
            case 2:
                path.arcTo(0 * rx, 100 * ry - 2 * ry * right, 1 * 2 * rx * right, 100 * ry, 90, 90, false);
                break;
            case 3:
                path.lineTo(0 * rx, 100 * ry - 1 * ry * right);
                break;

        }
        // Closing draws the left edge from (0, 100 - right) back to the start at (0, left).
        path.close();
        return path;
    }


    @Override
    public String toString() {
        return "";
    }

    public static class ShapeDescriber implements Formatter {
        public static final ShapeKeyFormatter keyFormatter = ShapeKeyFormatter.INSTANCE;

        /**
         * The marker argument is not kept, so null is accepted; describe delegates to the shared
         * ShapeKeyFormatter.
         */
        public ShapeDescriber(Placeholder marker) {
        }

        public String describe(RoundedShape shape) {
            return keyFormatter.describe(shape);
        }
    }

    public static class ShapeKeyFormatter implements Formatter {


        public static final ShapeKeyFormatter INSTANCE = new ShapeKeyFormatter();


        public ShapeKeyFormatter() {
        }


        /**
         * Each corner becomes {size:family} through CornerSpec.formatter, joined by colons in the
         * order top-left, top-right, bottom-left, bottom-right; every spec must be non-null
         * because format reads its size.
         */
        public String describe(RoundedShape shape) {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append(CornerSpec.formatter.format(shape.topLeft));
            sb.append("}");
            sb.append(":");

            sb.append("{");
            sb.append(CornerSpec.formatter.format(shape.topRight));
            sb.append("}");
            sb.append(":");

            sb.append("{");
            sb.append(CornerSpec.formatter.format(shape.bottomLeft));
            sb.append("}");
            sb.append(":");

            sb.append("{");
            sb.append(CornerSpec.formatter.format(shape.bottomRight));
            sb.append("}");
            return sb.toString();
        }
    }
}

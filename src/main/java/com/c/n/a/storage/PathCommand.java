/*
 * Stores one path command character with its float parameters and turns an elliptical arc between
 * two points into cubic Bézier curves appended to an Android Path. addArc maps both endpoints into
 * a rotated space where the ellipse becomes a unit circle, finds the centre on the side chosen by
 * the two flags, measures start angle and sweep, then emits one cubic for every 45 degrees or less
 * of sweep.
 */
package com.c.n.a.storage;

import android.graphics.Path;

public class PathCommand {

    // A command is a single character
    public char command;

    // The command's parameters
    public float[] params;

    // Construct a new Command, which is just a wrapper for the command character and parameter array
    public PathCommand(char command, float[] params, IconConfig config) {
        this.command = command;
        this.params = params;
    }

    // Rendering algorithm to convert arcs in SVG to cubic Beziers.
    public static void addArc(Path path, float x1, float y1, float x2, float y2, float a, float b, float theta, boolean isMoreThanHalf, boolean isPositiveArc) {
        double thetaD = Math.toRadians(theta);
        double cosTh = Math.cos(thetaD);
        double sinTh = Math.sin(thetaD);

        // rx and ry are the radiuses in the ellipse defined by theta
        double rx = a;
        double ry = b;

        // (Step 1) Rotate x1, y1 and x2, y2
        double x1p = (cosTh * x1 + sinTh * y1) / rx;
        double y1p = (-sinTh * x1 + cosTh * y1) / ry;
        double x2p = (cosTh * x2 + sinTh * y2) / rx;
        double y2p = (-sinTh * x2 + cosTh * y2) / ry;

        double dx = x1p - x2p;
        double dy = y1p - y2p;
        double xm = (x1p + x2p) / 2;
        double ym = (y1p + y2p) / 2;

        double dsq = dx * dx + dy * dy;

        if (dsq == 0.0) {
            return; // Points are coincident
        }

        // On the unit circle the endpoints can be at most 2 apart, meaning dsq up to 4; dsq 5
        // gives disc -0.05.
        double disc = 1.0 / dsq - 0.25;

        if (disc < 0.0) {
            // Radii too small for the points: scale them up and retry
            float adjust = (float) (Math.sqrt(dsq) / 1.99999);
            addArc(path, x1, y1, x2, y2, a * adjust,
                    b * adjust, theta, isMoreThanHalf, isPositiveArc);
            return;
        }

        double s2 = Math.sqrt(disc);

        double sdx = s2 * dx;
        double sdy = s2 * dy;

        double cx;
        double cy;

        // Of the two circles through both points, picks the centre that yields the large or small
        // arc in the requested direction.
        if (isMoreThanHalf == isPositiveArc) {
            cx = xm - sdy;
            cy = ym + sdx;
        } else {
            cx = xm + sdy;
            cy = ym - sdx;
        }

        double eta0 = Math.atan2(y1p - cy, x1p - cx);

        double eta1 = Math.atan2(y2p - cy, x2p - cx);

        double sweep = (eta1 - eta0);
        // Wraps the sweep by a full turn when its sign disagrees with the direction flag; eta0 0,
        // eta1 pi/2 and a negative arc give -3pi/2.
        if (isPositiveArc != (sweep >= 0)) {
            if (sweep > 0) {
                sweep -= 2 * Math.PI;
            } else {
                sweep += 2 * Math.PI;
            }
        }

        // Undoes the normalisation on the centre: scale by the radii, then rotate back by theta.
        cx *= rx;
        cy *= ry;
        double tcx = cx;
        cx = cx * cosTh - cy * sinTh;
        cy = tcx * sinTh + cy * cosTh;

        // Each segment spans at most pi/4; a sweep of 3pi/2 gives 6 segments.
        int segments = (int) Math.ceil(Math.abs(sweep * 4 / Math.PI));

        double eta = eta0;
        double cosT0 = Math.cos(thetaD);
        double sinT0 = Math.sin(thetaD);
        double cosEn = Math.cos(eta0);
        double sinEn = Math.sin(eta0);

        // Tangent of the ellipse at the start angle, used to place the first control point.
        double ldx = (-rx * cosT0 * sinEn) - (ry * sinT0 * cosEn);
        double ldy = (-rx * sinT0 * sinEn) + (ry * cosT0 * cosEn);

        double curX = x1;
        double curY = y1;

        double increment = sweep / segments;
        for (int i = 0; i < segments; i++) {

            double eta2 = eta + increment;
            double sinEta2 = Math.sin(eta2);
            double cosEta2 = Math.cos(eta2);
            double x2f = cx + (rx * cosT0 * cosEta2) - (ry * sinT0 * sinEta2);
            double y2f = cy + (rx * sinT0 * cosEta2) + (ry * cosT0 * sinEta2);
            double ldx2 = -rx * cosT0 * sinEta2 - ry * sinT0 * cosEta2;
            double ldy2 = -rx * sinT0 * sinEta2 + ry * cosT0 * cosEta2;

            double tanIncDiv4 = Math.tan((eta2 - eta) / 2.0);

            // alpha sets how far each control point sits along its endpoint tangent so the cubic
            // stays close to the arc slice.
            double alpha = Math.sin(eta2 - eta)
                    * (Math.sqrt(4.0 + 3.0 * tanIncDiv4 * tanIncDiv4) - 1.0) / 3.0;

            double p1x = curX + alpha * ldx;
            double p1y = curY + alpha * ldy;

            double p2x = x2f - alpha * ldx2;
            double p2y = y2f - alpha * ldy2;

            path.cubicTo((float) p1x, (float) p1y, (float) p2x,
                    (float) p2y, (float) x2f, (float) y2f);

            eta = eta + increment;
            curX = x2f;
            curY = y2f;
            ldx = ldx2;
            ldy = ldy2;
        }
    }
}

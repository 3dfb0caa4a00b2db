package com.c.n.a.outline;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * A shape given as SVG path data in the 0–100 box. Its description is the path data itself, so
 * AdaptiveIconShape.matchesPath can compare it with the listed alternative paths.
 */
public class PathShape implements Shape {
    public final String pathData;

    public PathShape(String pathData) {
        this.pathData = pathData;
    }

    @Override
    public String describe() {
        return pathData;
    }

    @Override
    public Path toPath() {
        return PathParser.createPathFromPathData(pathData);
    }
}

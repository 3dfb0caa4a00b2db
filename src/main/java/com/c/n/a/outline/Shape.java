package com.c.n.a.outline;

import android.graphics.Path;

/**
 * Defines a base shape.
 *
 * Shapes provide a way to render a shape to Path, and serialize their shape data to a String format.
 */
public interface Shape {

  /**
   * A readable description of the shape, in the format "SHAPE:SHAPE_SPECIFIC_INFORMATION".
   */
  String describe();

  /**
   * Returns a path in the space (0 to 100, 0 to 100) describing the shape.
   */
  Path toPath();
}

/*
 * Holds one int per corner, with value equality and a hash over all four, so equal quads behave
 * alike as map keys.
 */
package com.c.n.a.outline;

public class CornerQuad {
  public final int topLeft;
  public final int bottomLeft;
  public final int topRight;
  /**
   * The only non-final field; changing it also changes equals and hashCode.
   */
  public int bottomRight;

  /**
   * Arguments come in the order top-left, bottom-left, top-right, bottom-right, which is not
   * clockwise.
   */
  public CornerQuad(int topLeft, int bottomLeft, int topRight, int bottomRight) {
    this.topLeft = topLeft;
    this.bottomLeft = bottomLeft;
    this.topRight = topRight;
    this.bottomRight = bottomRight;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CornerQuad)) return false;

    CornerQuad quad = (CornerQuad) o;

    if (topLeft != quad.topLeft) return false;
    if (bottomLeft != quad.bottomLeft) return false;
    if (topRight != quad.topRight) return false;
    return bottomRight == quad.bottomRight;

  }

  @Override
  public int hashCode() {
    // Uses a multiplier-31 chain; for example, (1, 0, 0, 0) hashes to 31³ = 29791.
    int result = topLeft;
    result = 31 * result + bottomLeft;
    result = 31 * result + topRight;
    result = 31 * result + bottomRight;
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CornerColors(");
    sb.append("topLeft=").append(topLeft).append(", ");
    sb.append("bottomLeft=").append(bottomLeft).append(", ");
    sb.append("topRight=").append(topRight).append(", ");
    sb.append("mBottomRight=").append(bottomRight).append(")");
    return sb.toString();
  }
}

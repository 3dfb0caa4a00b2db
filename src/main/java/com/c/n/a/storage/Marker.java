/*
 * Interface with no members, so implementers need supply nothing.
 */
package com.c.n.a.storage;

public interface Marker {
}

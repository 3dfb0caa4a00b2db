package com.c.n.a.outline;

/**
 * Marker for the classes that turn a value into a string key.
 */
public interface Formatter {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.c.n.a.storage;

public class IconConfig {
}

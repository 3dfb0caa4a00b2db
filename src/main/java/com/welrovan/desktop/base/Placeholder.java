/*
 * Empty class with no fields or methods.
 */
package com.welrovan.desktop.base;

public class Placeholder {
}

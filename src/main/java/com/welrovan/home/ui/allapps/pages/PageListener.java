/*
 * Empty interface with no methods, usable as a marker type.
 */
package com.welrovan.home.ui.allapps.pages;

public interface PageListener {
}

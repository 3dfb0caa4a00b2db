/*
 * Declares no members, so implementing it adds no behavior.
 */
package com.app.launcher.core.ui.slide.helper;

public interface SlideMarker {

}

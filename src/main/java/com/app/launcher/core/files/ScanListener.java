/*
 * Declares no methods; SortKeyHolder keeps one instance of it.
 */
package com.app.launcher.core.files;

public interface ScanListener {
}

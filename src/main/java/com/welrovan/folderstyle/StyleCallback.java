/*
 * Callback interface whose single method receives a StyleChange when a style changes.
 */
package com.welrovan.folderstyle;

public interface StyleCallback {
  public void onStyleChanged(StyleChange change);
}

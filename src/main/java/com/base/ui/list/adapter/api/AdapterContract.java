package com.base.ui.list.adapter.api;

/**
 * Marker for the app's own list adapters (the lock-screen list implements it).
 */
public interface AdapterContract {
}

/*
 * Receives a text result and an int code when pool work finishes.
 */
package com.talvilio.net.http;

public interface Callback {
    void onResult(String str, int i);
}

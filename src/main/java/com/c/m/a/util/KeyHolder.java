/*
 * Holds a ComponentUserKey and returns it or its string form; toString needs the key to be set.
 */
package com.c.m.a.util;

public class KeyHolder<T> {
    public ComponentUserKey key;

    public ComponentUserKey getKey() {
        return this.key;
    }

    @Override
    public String toString() {
        return this.key.toString();
    }
}

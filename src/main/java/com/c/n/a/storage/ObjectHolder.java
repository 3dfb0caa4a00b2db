package com.c.n.a.storage;

/**
 * Holds one object; the reference cannot be reassigned.
 */
public final class ObjectHolder extends AbstractHolder {

    public final Object value;

    public ObjectHolder(Object item) {
        value = item;
    }
}

/*
 * Holds one value of type T whose reference is fixed at construction.
 */
package com.c.n.a.storage;

public final class ObjectHolder<T> extends AbstractHolder<T> {

    public final T value;

    public ObjectHolder(T item) {
        value = item;
    }
}

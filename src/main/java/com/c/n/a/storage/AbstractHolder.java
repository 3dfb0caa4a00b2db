/*
 * Empty generic base type that ObjectHolder extends to carry a value.
 */
package com.c.n.a.storage;

public abstract class AbstractHolder<T> {
}

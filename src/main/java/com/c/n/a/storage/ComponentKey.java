/*
 * An immutable key that pairs a ComponentName with the UserHandle it belongs to, for hash-based
 * collections. The hash is computed once from both final fields, so the cached value stays valid.
 * Equality requires both fields to match.
 */
package com.c.n.a.storage;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.Arrays;

public class ComponentKey {
    public final ComponentName componentName;
    public final UserHandle userHandle;
    public final int hash;

    public ComponentKey(final ComponentName componentName, final UserHandle user) {
        this.componentName = componentName;
        this.userHandle = user;
        hash = Arrays.hashCode(new Object[] {componentName, user});
    }

    @Override
    public boolean equals(final Object o) {
        final ComponentKey other = (ComponentKey) o;
        return other.componentName.equals(componentName) && other.userHandle.equals(userHandle);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        return componentName.flattenToString() + "#" + userHandle;
    }
}

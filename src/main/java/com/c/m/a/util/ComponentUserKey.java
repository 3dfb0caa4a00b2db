/*
 * An immutable map key pairing a component with a user: equality compares both parts, and the hash
 * is computed once from them.
 */
package com.c.m.a.util;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.Arrays;

public class ComponentUserKey {
    public final ComponentName component;
    public final UserHandle user;

    public final int hash;

    public ComponentUserKey(ComponentName component, UserHandle user) {
        // Both parts are required; a null part throws at once instead of later in equals or
        // hashCode.
        if (component == null || user == null) throw new NullPointerException();
        this.component = component;
        this.user = user;
        // Kept in a field because both parts are final, so the value never changes.
        this.hash = Arrays.hashCode(new Object[] {component, user});
    }

    public boolean equals(Object obj) {
        ComponentUserKey other = (ComponentUserKey) obj;
        return other.component.equals(this.component)
                && other.user.equals(this.user);
    }

    public int hashCode() {
        return hash;
    }

    public String toString() {
        // The flattened component name, then '#', then the user's string form.
        return component.flattenToString() + "#" + user;
    }
}

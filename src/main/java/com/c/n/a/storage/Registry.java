/*
 * Shared string list reached through one static instance created at class load.
 */
package com.c.n.a.storage;

import java.util.ArrayList;

public class Registry {

    public static Registry instance = new Registry();

    public ArrayList<String> items;

    public Registry() {
        items = new ArrayList<>();
    }

}

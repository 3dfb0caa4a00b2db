package com.welrovan.base.text.util;

/**
 * Small string-building helpers for log lines, labels and file paths.
 */
public class StringBuilders {

    /**
     * A new builder that starts with text, for chaining more append calls.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends first and second to builder and returns the whole text, e.g. a directory path
     * followed by a file name and its extension.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}

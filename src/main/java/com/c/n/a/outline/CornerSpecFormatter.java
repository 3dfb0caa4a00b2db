/*
 * Formats a CornerSpec as size:family, for example 25:ROUND.
 */
package com.c.n.a.outline;

public class CornerSpecFormatter implements Formatter {


    public CornerSpecFormatter() {
    }


    public String format(CornerSpec spec) {
        return spec.size + ":" + spec.family;
    }



}

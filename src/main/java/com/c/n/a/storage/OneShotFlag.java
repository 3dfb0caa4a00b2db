/*
 * A boolean flag that setFired turns on, with reads and writes synchronized on the instance.
 */
package com.c.n.a.storage;

public class OneShotFlag {

    public boolean fired = false;

    public synchronized boolean isFired(){
        return fired;
    }

    public synchronized void setFired() {
        fired = true;
    }
}

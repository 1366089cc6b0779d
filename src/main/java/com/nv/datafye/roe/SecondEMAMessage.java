/*
 * EMA message of the Second frequency; create() always builds a new one.
 */
package com.nv.datafye.roe;

public final class SecondEMAMessage extends EMAMessage {
    public static SecondEMAMessage create() {
        return new SecondEMAMessage();
    }
}

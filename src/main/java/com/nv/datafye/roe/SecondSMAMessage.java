/*
 * SMA message of the Second frequency; create() always builds a new one.
 */
package com.nv.datafye.roe;

public final class SecondSMAMessage extends SMAMessage {
    public static SecondSMAMessage create() {
        return new SecondSMAMessage();
    }
}

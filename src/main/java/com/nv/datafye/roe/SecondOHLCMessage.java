/*
 * OHLC bar message of the Second frequency; create() builds a new one.
 */
package com.nv.datafye.roe;

public final class SecondOHLCMessage extends OHLCMessage {
    public static SecondOHLCMessage create() {
        return new SecondOHLCMessage();
    }
}

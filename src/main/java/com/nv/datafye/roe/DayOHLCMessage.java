/*
 * A daily OHLC bar; it adds only a factory method to OHLCMessage.
 */
package com.nv.datafye.roe;

public final class DayOHLCMessage extends OHLCMessage {
    public static DayOHLCMessage create() {
        return new DayOHLCMessage();
    }
}

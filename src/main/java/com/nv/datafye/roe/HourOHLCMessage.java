/*
 * An hourly OHLC bar; it adds only a factory method to OHLCMessage.
 */
package com.nv.datafye.roe;

public final class HourOHLCMessage extends OHLCMessage {
    public static HourOHLCMessage create() {
        return new HourOHLCMessage();
    }
}

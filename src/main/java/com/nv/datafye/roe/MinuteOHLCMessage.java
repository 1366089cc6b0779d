/*
 * A minute OHLC bar; it adds only a factory method to OHLCMessage.
 */
package com.nv.datafye.roe;

public final class MinuteOHLCMessage extends OHLCMessage {
    public static MinuteOHLCMessage create() {
        return new MinuteOHLCMessage();
    }
}

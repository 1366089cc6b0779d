/*
 * The EMA message for minute bars; it adds only a factory method.
 */
package com.nv.datafye.roe;

public final class MinuteEMAMessage extends EMAMessage {
    public static MinuteEMAMessage create() {
        return new MinuteEMAMessage();
    }
}

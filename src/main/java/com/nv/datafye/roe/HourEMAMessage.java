/*
 * The EMA message for hourly bars; it adds only a factory method.
 */
package com.nv.datafye.roe;

public final class HourEMAMessage extends EMAMessage {
    public static HourEMAMessage create() {
        return new HourEMAMessage();
    }
}

/*
 * The SMA message for hourly bars; it adds only a factory method.
 */
package com.nv.datafye.roe;

public final class HourSMAMessage extends SMAMessage {
    public static HourSMAMessage create() {
        return new HourSMAMessage();
    }
}

/*
 * The SMA message for minute bars; it adds only a factory method.
 */
package com.nv.datafye.roe;

public final class MinuteSMAMessage extends SMAMessage {
    public static MinuteSMAMessage create() {
        return new MinuteSMAMessage();
    }
}

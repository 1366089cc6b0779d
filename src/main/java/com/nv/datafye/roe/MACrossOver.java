package com.nv.datafye.roe;

/** How a line crossed another (or zero) on the latest bar. */
public enum MACrossOver {
    None(0),
    Up(1),
    Down(2);

    public final int val;

    MACrossOver(int val) {
        this.val = val;
    }

    public static boolean hasValue(int val) {
        return val >= 0 && val < values().length;
    }

    public static MACrossOver fromValue(int val) {
        return values()[val];
    }
}

/*
 * The bar frequencies a live-history request can name; there is no day constant.
 */
package com.nv.datafye.roe;

public enum OHLCFrequency {
    Second,
    Minute,
    Hour
}

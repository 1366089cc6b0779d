/*
 * Markets a live-history request can name; there is only US.
 */
package com.nv.datafye.roe;

public enum Market {
    US
}

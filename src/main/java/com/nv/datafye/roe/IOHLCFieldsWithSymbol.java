package com.nv.datafye.roe;

import com.neeve.lang.XString;

/** An OHLC bar of a symbol: the fields that the moving averages are made from. */
public interface IOHLCFieldsWithSymbol {
    long getTimestamp();

    double getClose();

    XString getSymbolUnsafe();
}

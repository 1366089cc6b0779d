/*
 * Holds a bar's symbol, timestamp and close behind setters and the IOHLCFieldsWithSymbol getters,
 * and is the base of the per-frequency bar messages. Open, high and low are not kept.
 */
package com.nv.datafye.roe;

import com.neeve.lang.XString;
import com.neeve.sma.MessageView;

import java.util.LinkedHashMap;
import java.util.Map;

/** An OHLC bar of one symbol, as the service reads it: symbol, timestamp and close. */
public abstract class OHLCMessage implements MessageView, IOHLCFieldsWithSymbol {
    private XString _symbol;
    private long _timestamp;
    private double _close;

    public final XString getSymbolUnsafe() { return _symbol; }

    /**
     * Unlike the request's setter, this passes a null symbol to XString.create instead of storing
     * null.
     */
    public final void setSymbol(String val) { _symbol = XString.create(val); }

    public final long getTimestamp() { return _timestamp; }

    public final void setTimestamp(long val) { _timestamp = val; }

    public final double getClose() { return _close; }

    public final void setClose(double val) { _close = val; }

    public final String toJsonString() {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        // The symbol is null until setSymbol is called, and Json.write then omits it. Timestamp
        // and close are primitives, so they always appear, as 0 and 0.0 when never set.
        fields.put("symbol", _symbol == null ? null : _symbol.getValue());
        fields.put("timestamp", _timestamp);
        fields.put("close", _close);
        return Json.write(fields);
    }
}

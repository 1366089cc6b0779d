/*
 * Stores the fields every moving-average message shares (symbol, timestamp, price, slow and fast
 * lines, and MACD) under field numbers 1 to 6 of the BufferedMessage that SMAMessage and
 * EMAMessage extend. MASerializer writes each field under its number and returns the concrete
 * serializer type, so calls chain across shared and kind-specific methods. The getters read the
 * same numbers back as boxed values. toJsonString lists the shared fields first and then lets the
 * subclass append its own through putFields; Json.write then drops every null.
 */
package com.nv.datafye.roe;

import com.neeve.lang.XString;

import java.util.LinkedHashMap;
import java.util.Map;

/** A moving-average message of one bar of a symbol: the fields that SMA and EMA messages share. */
public abstract class MAMessage extends BufferedMessage {
    /**
     * Subclass fields start at 7 so they do not collide with these.
     */
    static final int SYMBOL = 1;
    static final int TIMESTAMP = 2;
    static final int PRICE = 3;
    static final int SLOW_LINE = 4;
    static final int FAST_LINE = 5;
    static final int MACD = 6;

    public abstract static class MASerializer<S extends MASerializer<S>> extends FieldWriter<S> {
        MASerializer(MAMessage message, int minimumBufferCapacity) {
            super(message, minimumBufferCapacity);
        }

        public final S symbol(XString val) { return putString(SYMBOL, val); }

        public final S timestamp(long val) { return putLong(TIMESTAMP, val); }

        public final S price(double val) { return putDouble(PRICE, val); }

        public final MALine.Serializer slowLine() { return putLine(SLOW_LINE); }

        public final MALine.Serializer fastLine() { return putLine(FAST_LINE); }

        public final S macd(double val) { return putDouble(MACD, val); }
    }

    public final String getSymbol() { return getString(SYMBOL); }

    public final Long getTimestamp() { return getLong(TIMESTAMP); }

    public final Double getPrice() { return getDouble(PRICE); }

    public final MALine getSlowLine() { return getLine(SLOW_LINE); }

    public final MALine getFastLine() { return getLine(FAST_LINE); }

    public final Double getMacd() { return getDouble(MACD); }

    /** Adds the fields of the kind after the shared ones. */
    abstract void putFields(Map<String, Object> fields);

    /**
     * A LinkedHashMap keeps insertion order, so the JSON always shows the shared fields before the
     * kind's own.
     */
    public final String toJsonString() {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("symbol", getSymbol());
        fields.put("timestamp", getTimestamp());
        fields.put("price", getPrice());
        fields.put("slowLine", getSlowLine());
        fields.put("fastLine", getFastLine());
        fields.put("macd", getMacd());
        putFields(fields);
        return Json.write(fields);
    }
}

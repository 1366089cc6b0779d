/*
 * Adds one crossover field under number 7, after MAMessage's six. Serializer writes it,
 * getCrossover reads it, and putFields appends it to the JSON.
 */
package com.nv.datafye.roe;

import java.util.Map;

/** The simple moving averages of one bar of a symbol, for any frequency. */
public abstract class SMAMessage extends MAMessage {
    /**
     * This shares number 7 with EMAMessage's SIGNAL_LINE, which works because any message is
     * either an SMA or an EMA message, never both.
     */
    static final int CROSSOVER = 7;

    public static final class Serializer extends MASerializer<Serializer> {
        Serializer(SMAMessage message, int minimumBufferCapacity) {
            super(message, minimumBufferCapacity);
        }

        public Serializer crossover(MACrossOver val) { return putCrossOver(CROSSOVER, val); }
    }

    public final Serializer serializer(int minimumBufferCapacity) {
        return new Serializer(this, minimumBufferCapacity);
    }

    public final MACrossOver getCrossover() { return getCrossOver(CROSSOVER); }

    final void putFields(Map<String, Object> fields) {
        fields.put("crossover", getCrossover());
    }
}

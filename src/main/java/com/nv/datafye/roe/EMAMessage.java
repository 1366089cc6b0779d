/*
 * Adds an EMA signal line and three crossover flags to the shared moving-average fields, stored
 * under field numbers 7 to 10, after MAMessage's 1 to 6. Serializer writes each value under its
 * number and the getters read the same numbers back. putFields appends the four to the JSON after
 * the shared fields.
 */
package com.nv.datafye.roe;

import java.util.Map;

/** The exponential moving averages of one bar of a symbol, for any frequency. */
public abstract class EMAMessage extends MAMessage {
    /**
     * These must not reuse MAMessage's numbers 1 to 6, since both sets are stored in one message.
     */
    static final int SIGNAL_LINE = 7;
    static final int ZERO_CROSSOVER = 8;
    static final int SIGNAL_CROSSOVER = 9;
    static final int ZERO_LINE_CROSSOVER = 10;

    public static final class Serializer extends MASerializer<Serializer> {
        Serializer(EMAMessage message, int minimumBufferCapacity) {
            super(message, minimumBufferCapacity);
        }

        /**
         * Returns an MALine serializer rather than this Serializer, so the line's parts are
         * written through that.
         */
        public MALine.Serializer signalLine() { return putLine(SIGNAL_LINE); }

        public Serializer zeroCrossover(MACrossOver val) { return putCrossOver(ZERO_CROSSOVER, val); }

        public Serializer signalCrossover(MACrossOver val) { return putCrossOver(SIGNAL_CROSSOVER, val); }

        public Serializer zeroLineCrossover(MACrossOver val) { return putCrossOver(ZERO_LINE_CROSSOVER, val); }
    }

    public final Serializer serializer(int minimumBufferCapacity) {
        return new Serializer(this, minimumBufferCapacity);
    }

    public final MALine getSignalLine() { return getLine(SIGNAL_LINE); }

    public final MACrossOver getZeroCrossover() { return getCrossOver(ZERO_CROSSOVER); }

    public final MACrossOver getSignalCrossover() { return getCrossOver(SIGNAL_CROSSOVER); }

    public final MACrossOver getZeroLineCrossover() { return getCrossOver(ZERO_LINE_CROSSOVER); }

    final void putFields(Map<String, Object> fields) {
        fields.put("signalLine", getSignalLine());
        fields.put("zeroCrossover", getZeroCrossover());
        fields.put("signalCrossover", getSignalCrossover());
        fields.put("zeroLineCrossover", getZeroLineCrossover());
    }
}

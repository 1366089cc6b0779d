/*
 * The reply carrying live EMAs. Its Serializer's emas adds the bytes of one HistoricalEMA as one
 * entry, and getEmas reads the entries back as byte arrays for the caller to decode.
 */
package com.nv.datafye.roe;

import java.util.List;

public final class GetLiveEMAsResponseMessage extends GetLiveResponseMessage {
    public static final class Serializer extends ResponseSerializer<Serializer> {
        Serializer(GetLiveEMAsResponseMessage message, int minimumBufferCapacity) {
            super(message, minimumBufferCapacity);
        }

        public Serializer emas(long addr, int offset, int len) { return entry(addr, offset, len); }
    }

    public static GetLiveEMAsResponseMessage create() {
        return new GetLiveEMAsResponseMessage();
    }

    /**
     * Each call makes a new Serializer that writes into this reply.
     */
    public Serializer serializer(int minimumBufferCapacity) {
        return new Serializer(this, minimumBufferCapacity);
    }

    /** Each entry holds the bytes of one HistoricalEMA, which its deserializeFrom(byte[], int, int) reads. */
    public List<byte[]> getEmas() { return getEntries(); }
}

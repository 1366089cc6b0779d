/*
 * The reply carrying live SMAs. Its Serializer's smas adds the bytes of one HistoricalSMA as one
 * entry, and getSmas reads the entries back as byte arrays for the caller to decode.
 */
package com.nv.datafye.roe;

import java.util.List;

public final class GetLiveSMAsResponseMessage extends GetLiveResponseMessage {
    public static final class Serializer extends ResponseSerializer<Serializer> {
        Serializer(GetLiveSMAsResponseMessage message, int minimumBufferCapacity) {
            super(message, minimumBufferCapacity);
        }

        public Serializer smas(long addr, int offset, int len) { return entry(addr, offset, len); }
    }

    public static GetLiveSMAsResponseMessage create() {
        return new GetLiveSMAsResponseMessage();
    }

    /**
     * Each call makes a new Serializer that writes into this reply.
     */
    public Serializer serializer(int minimumBufferCapacity) {
        return new Serializer(this, minimumBufferCapacity);
    }

    /** Each entry holds the bytes of one HistoricalSMA, which its deserializeFrom(byte[], int, int) reads. */
    public List<byte[]> getSmas() { return getEntries(); }
}

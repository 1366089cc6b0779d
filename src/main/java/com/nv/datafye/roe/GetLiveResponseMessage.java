package com.nv.datafye.roe;

import com.neeve.lang.XString;

import java.util.List;

/** The reply to a live-history request: a status, the symbol, whether it is empty, and its entries. */
public abstract class GetLiveResponseMessage extends BufferedMessage {
    static final int STATUS = 1;
    static final int SYMBOL = 2;
    static final int EMPTY = 3;
    static final int ENTRY = 4;

    public abstract static class ResponseSerializer<S extends ResponseSerializer<S>> extends FieldWriter<S> {
        ResponseSerializer(GetLiveResponseMessage message, int minimumBufferCapacity) {
            super(message, minimumBufferCapacity);
        }

        /** Adds one entry: a copy of len bytes at (addr, offset). */
        final S entry(long addr, int offset, int len) { return putBytes(ENTRY, addr, offset, len); }

        public final S symbol(XString val) { return putString(SYMBOL, val); }

        public final S empty(boolean val) { return putInt(EMPTY, val ? 1 : 0); }

        public final S status(String val) { return putString(STATUS, val); }
    }

    public final String getStatus() { return getString(STATUS); }

    public final String getSymbol() { return getString(SYMBOL); }

    /** Null when the reply does not say. */
    public final Boolean getEmpty() {
        Integer empty = getInt(EMPTY);
        return empty == null ? null : empty != 0;
    }

    final List<byte[]> getEntries() { return getBytes(ENTRY); }
}

// Stand-in for the body of the messaging platform's PktPacket (its class name is not used by this
// project), written from this project's callers: the packet's bytes.
package com.neeve.pkt;

import com.neeve.io.IOBuffer;
import com.neeve.io.IOElasticBuffer;

public class PktBody extends IOElasticBuffer {
    public IOElasticBuffer getBuffer() { return this; }

    /** Takes a copy of len bytes at (addr, offset) as the body. */
    public void deserialize(long addr, int offset, int len) {
        setLength(len);
        IOBuffer.copy(addr, offset, getBackingBufferUnsafe().getNativeAddress(), getOffset(), len);
    }

    public void putFrom(PktBody src) {
        deserialize(src.getBackingBufferUnsafe().getNativeAddress(), src.getOffset(), src.getLength());
    }

    /** The bytes are always in place. */
    public void sync() {}
}

// Stand-in for the messaging platform's PktPacket, written from this project's callers: a body of bytes.
package com.neeve.pkt;

import com.neeve.io.IOBuffer;

public class PktPacket {
    private final PktBody _body = new PktBody();

    public PktBody getBody() { return _body; }

    public void dispose() {
        IOBuffer.freeMemoryBlock(_body.getBackingBufferUnsafe().getNativeAddress(), 0);
    }
}

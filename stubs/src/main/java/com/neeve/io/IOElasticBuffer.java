// Stand-in for the messaging platform's IOElasticBuffer, written from this project's callers: a length
// over a backing IOBuffer that grows with it.
package com.neeve.io;

public class IOElasticBuffer {
    private IOBuffer _backing = IOBuffer.create(0);
    private int _length;

    public IOBuffer getBackingBufferUnsafe() { return _backing; }

    public int getOffset() { return 0; }

    public int getLength() { return _length; }

    public void setLength(int length) {
        IOBuffer.ensureMemoryBlockCapacity(_backing.getNativeAddress(), _backing.getLength(), length, true);
        _length = length;
    }
}

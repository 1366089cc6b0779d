// Stand-in for the messaging platform's XStringDeserializer, written from this project's callers: reads
// the text that XString.getTo(addr, offset) wrote.
package com.neeve.lang;

import com.neeve.io.IOBuffer;

public class XStringDeserializer {
    private long _addr;
    private int _offset;
    private int _len;

    public static XStringDeserializer create() { return new XStringDeserializer(); }

    public XStringDeserializer init(long addr, int offset, int len) {
        _addr = addr;
        _offset = offset;
        _len = len;
        return this;
    }

    public int serializedLength() { return _len; }

    public void getTo(XString val) {
        byte[] bytes = new byte[_len];
        IOBuffer.getTo(_addr, _offset, bytes, 0, _len);
        val.setFrom(bytes, 0, _len);
    }

    public int getTo(long addr, int offset) {
        IOBuffer.copy(_addr, _offset, addr, offset, _len);
        return _len;
    }
}

// Stand-in for the messaging platform's XString, written from this project's callers: a mutable string
// that holds a copy of its text (or none: "null"), encoded one byte a char; equal by content.
package com.neeve.lang;

import com.neeve.io.IOBuffer;

import java.nio.charset.StandardCharsets;

public class XString {
    private String _value;

    public static XString create() { return new XString(); }

    public static XString create(String val) {
        XString xs = new XString();
        xs.setFrom(val);
        return xs;
    }

    public boolean isNull() { return _value == null; }
    public boolean hasValue() { return _value != null; }
    public boolean isEmpty() { return _value == null || _value.isEmpty(); }
    public boolean isImmutable() { return false; }
    public int serializedLength() { return _value == null ? 0 : _value.length(); }
    public String getValue() { return _value; }
    public String getAsString() { return _value; }

    public void setFrom(String val) { _value = val; }
    public void setFrom(CharSequence val) { _value = val == null ? null : val.toString(); }
    public void setFrom(XString val) { _value = val == null ? null : val._value; }
    public void setFrom(long val) { _value = String.valueOf(val); }
    public void setFrom(byte[] val, int offset, int len) { _value = new String(val, offset, len, StandardCharsets.ISO_8859_1); }

    public void getTo(XString val) { val.setFrom(this); }

    /** Writes the text, with no length before it, and returns the number of bytes written. */
    public int getTo(long addr, int offset) {
        if (_value == null) return 0;
        IOBuffer.putASCIICharSequence(addr, offset, _value);
        return _value.length();
    }

    public XString append(String val) { _value = (_value == null ? "" : _value) + val; return this; }
    public XString append(XString val) { return append(val._value); }
    public XString append(long val) { return append(String.valueOf(val)); }

    public void clear() { _value = null; }
    public void clear(boolean freeMemory) { clear(); }

    @Override
    public boolean equals(Object o) { return o instanceof XString && java.util.Objects.equals(_value, ((XString) o)._value); }

    @Override
    public int hashCode() { return java.util.Objects.hashCode(_value); }

    @Override
    public String toString() { return String.valueOf(_value); }
}

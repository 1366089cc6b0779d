package com.nv.datafye.roe;

import com.neeve.adm.runtime.AdmRuntime;
import com.neeve.io.IOBuffer;
import com.neeve.lang.XString;
import com.neeve.quark.IQuarkChildSerializationCompletionCallback;
import com.neeve.sma.MessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A message held as its serialized fields: its serializer writes them into the message's own buffer,
 * which grows as needed, and its getters read them back. A field is a 16-bit tag (field id << 3 | wire
 * type) and its value; wire type 0 is an int32 length and that many bytes, 1 one byte, 2 two bytes,
 * 3 four bytes and 4 eight bytes.
 */
public abstract class BufferedMessage implements MessageView, AdmRuntime.BufferSizer {
    /**
     * Native address of the buffer. It can move whenever the buffer grows, so it is never cached
     * across a write.
     */
    private long _addr;
    private int _capacity;
    private int _length;

    /** Writes fields from the start of the message's buffer, each at most once but for repeated ones. */
    abstract static class FieldWriter<S extends FieldWriter<S>> implements IQuarkChildSerializationCompletionCallback {
        private final BufferedMessage _message;
        /**
         * Position of an open line field's length prefix, or -1 when no line is open.
         */
        private int _mark = -1;

        FieldWriter(BufferedMessage message, int minimumBufferCapacity) {
            _message = message;
            // Setting the length to zero makes a new writer overwrite any earlier fields of the
            // message.
            message.ensureCapacity(0, minimumBufferCapacity);
            message._length = 0;
        }

        @SuppressWarnings("unchecked")
        final S self() { return (S) this; }

        /** Writes a field's tag with room for its value, and returns where the value goes. */
        private int field(int id, int wireType, int valueLength) {
            // Refused while a line is open, because the line writes past _length. Example:
            // putInt(5, x) on an empty message puts tag 43 at 0, the value at 2..5, and sets the
            // length to 6.
            if (_mark >= 0) throw new IllegalStateException("child object serialization in progress");
            int pos = _message._length;
            // ensureCapacity may move the buffer, so every later write re-reads _message._addr.
            IOBuffer.putShort(_message.ensureCapacity(0, pos + 2 + valueLength), pos, (short) (id << 3 | wireType));
            _message._length = pos + 2 + valueLength;
            return pos + 2;
        }

        final S putInt(int id, int val) {
            int pos = field(id, 3, 4);
            IOBuffer.putInt(_message._addr, pos, val);
            return self();
        }

        final S putLong(int id, long val) {
            int pos = field(id, 4, 8);
            IOBuffer.putLong(_message._addr, pos, val);
            return self();
        }

        final S putDouble(int id, double val) {
            // Doubles share wire type 4 with longs; the getters do not tell them apart.
            int pos = field(id, 4, 8);
            IOBuffer.putDouble(_message._addr, pos, val);
            return self();
        }

        final S putCrossOver(int id, MACrossOver val) {
            // A null crossover writes no field, so getCrossOver reads it back as null.
            return val == null ? self() : putInt(id, val.val);
        }

        final S putString(int id, String val) {
            if (val != null) {
                // The length counts chars, and each char is written as one byte; getString reads
                // them back as ISO-8859-1.
                int pos = field(id, 0, 4 + val.length());
                IOBuffer.putInt(_message._addr, pos, val.length());
                IOBuffer.putASCIICharSequence(_message._addr, pos + 4, val);
            }
            return self();
        }

        final S putString(int id, XString val) {
            return putString(id, val == null ? null : val.getValue());
        }

        final S putBytes(int id, long addr, int offset, int len) {
            int pos = field(id, 0, 4 + len);
            IOBuffer.putInt(_message._addr, pos, len);
            IOBuffer.copy(addr, offset, _message._addr, pos + 4, len);
            return self();
        }

        /** Starts a line field: the line's serializer writes in place and its done() closes the field. */
        final MALine.Serializer putLine(int id) {
            // The length is not yet known, so its 4 bytes are reserved and _mark remembers them.
            // The line writes from pos + 4, and the message acts as its sizer so the buffer can
            // grow.
            int pos = field(id, 0, 4);
            _mark = pos;
            return MALine.Serializer.create().setSizer(_message).init(_message._addr, pos + 4, this);
        }

        public final void childSerializeComplete(int end) {
            // Example: mark 2, line from 6 with periods and ma (16 bytes), end 22; the length
            // written is 22 - 2 - 4 = 16.
            IOBuffer.putInt(_message._addr, _mark, end - _mark - 4);
            _message._length = end;
            _mark = -1;
        }

        /** Ends the message and returns its length. */
        public final int done() {
            if (_mark >= 0) throw new IllegalStateException("child object serialization in progress");
            return _message._length;
        }
    }

    public final long ensureCapacity(long addr, int capacity) {
        if (capacity > _capacity) {
            // Grows to the larger of the need and twice the old size. At capacity 100, a need of
            // 150 gives 200 and a need of 300 gives 300.
            int newCapacity = Math.max(capacity, 2 * _capacity);
            _addr = IOBuffer.ensureMemoryBlockCapacity(_addr, _capacity, newCapacity, false);
            _capacity = newCapacity;
        }
        return _addr;
    }

    /** The position of the field after the one at pos. */
    static int next(long addr, int pos) {
        // Masked so a tag with bit 15 set (ids of 4096 and up) is not sign-extended.
        int tag = IOBuffer.getShort(addr, pos) & 0xffff;
        switch (tag & 7) {
            // Tag 2 bytes + length 4 bytes + that many bytes.
            case 0: return pos + 6 + IOBuffer.getInt(addr, pos + 2);
            case 1: return pos + 3;
            case 2: return pos + 4;
            case 3: return pos + 6;
            case 4: return pos + 10;
            // Wire types 5 to 7 are not defined, and the scan cannot go past them.
            default: throw new IllegalStateException("corrupt field - #" + (tag >>> 3));
        }
    }

    /** The positions of the values of the fields with that id. */
    private List<Integer> find(int id) {
        // Scans every field from the start on each call, so each getter costs a pass over the
        // message.
        List<Integer> found = new ArrayList<Integer>();
        for (int pos = 0; pos < _length; pos = next(_addr, pos))
            if ((IOBuffer.getShort(_addr, pos) & 0xffff) >>> 3 == id) found.add(pos + 2);
        return found;
    }

    private int first(int id) {
        List<Integer> found = find(id);
        // For repeated ids the earliest field wins in every scalar getter.
        return found.isEmpty() ? -1 : found.get(0);
    }

    final Integer getInt(int id) {
        int pos = first(id);
        return pos < 0 ? null : IOBuffer.getInt(_addr, pos);
    }

    final Long getLong(int id) {
        int pos = first(id);
        return pos < 0 ? null : IOBuffer.getLong(_addr, pos);
    }

    final Double getDouble(int id) {
        int pos = first(id);
        return pos < 0 ? null : IOBuffer.getDouble(_addr, pos);
    }

    final MACrossOver getCrossOver(int id) {
        Integer val = getInt(id);
        return val == null ? null : MACrossOver.fromValue(val);
    }

    /** The values of the length-prefixed fields with that id, each as its bytes. */
    final List<byte[]> getBytes(int id) {
        List<byte[]> values = new ArrayList<byte[]>();
        for (int pos : find(id)) {
            byte[] value = new byte[IOBuffer.getInt(_addr, pos)];
            IOBuffer.getTo(_addr, pos + 4, value, 0, value.length);
            values.add(value);
        }
        return values;
    }

    final String getString(int id) {
        List<byte[]> values = getBytes(id);
        return values.isEmpty() ? null : new String(values.get(0), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    final MALine getLine(int id) {
        int pos = first(id);
        // The line's bytes start after its 4-byte length prefix and are copied into the line.
        return pos < 0 ? null : MALine.create().deserializeFrom(_addr, pos + 4, IOBuffer.getInt(_addr, pos));
    }
}

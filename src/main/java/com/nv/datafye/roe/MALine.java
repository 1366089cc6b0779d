/*
 * Keeps a line's values in a plain field holder and writes them in the same tagged wire format
 * that BufferedMessage uses. Setters update the holder, mark the field as present and mark the
 * holder dirty. sync then serializes only the present fields into an off-heap buffer the line
 * owns, sized exactly to their length. deserializeFrom copies the bytes into that owned buffer
 * before parsing them, so the line never points into the source. The Serializer can also write a
 * line straight into someone else's buffer, growing it through a sizer and reporting the end
 * offset to a callback; BufferedMessage.putLine relies on that.
 */
package com.nv.datafye.roe;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.neeve.adm.runtime.AdmRuntime;
import com.neeve.io.IOBuffer;
import com.neeve.quark.IQuarkChildSerializationCompletionCallback;
import com.neeve.util.UtlPool;

/**
 * A moving-average line: its window (periods), the number of observations since it was (re)started
 * (count) and the average (ma). An entity that the state entities and the SMA/EMA messages embed: its
 * fields live in its pojo, and sync() writes them to its serialized buffer when they changed. Pooled and
 * reference counted: create() takes one, acquire() adds a reference, dispose() drops one.
 * Serialized fields: periods (id 1, int32), count (id 2, int32), ma (id 3, float64).
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.NONE)
@JsonPropertyOrder({"periods", "count", "ma"})
public final class MALine implements UtlPool.Item<MALine> {
    // Whole 16-bit tags, field id << 3 | wire type, so that periods is 1<<3|3 = 11, count is 19
    // and ma is 3<<3|4 = 28; a field with a known id but another wire type matches none of them
    // and is skipped.
    private static final int PERIODS = 1 << 3 | 3;
    private static final int COUNT = 2 << 3 | 3;
    private static final int MA = 3 << 3 | 4;

    // Threaded pool whose factory builds blank lines and ignores its argument.
    private static final UtlPool<MALine> _entityPool = UtlPool.create("roe.entity", "MALine", new UtlPool.Factory<MALine>() {
        public MALine createItem(Object arg) { return new MALine(); }
        public MALine[] createItemArray(int length) { return new MALine[length]; }
    }, UtlPool.Params.create().setThreaded(true));

    private final Pojo _pojo = new Pojo();
    private long _serializedBuffer;
    private int _serializedBufferLength;
    private int _serializedBufferCapacity;
    // The creator holds the first reference.
    private int _refCount = 1;
    private UtlPool<MALine> _pool;

    /** The field values; a field that was never set is not serialized. */
    public static final class Pojo {
        private int _periods;
        private int _count;
        private double _ma;
        private boolean _hasPeriods, _hasCount, _hasMa;
        private boolean _dirty;

        /**
         * Each field is a 2-byte tag plus its value, so with all three set the length is 6 + 6 +
         * 10 = 22 bytes.
         */
        public int getSerializedLength() {
            return (_hasPeriods ? 6 : 0) + (_hasCount ? 6 : 0) + (_hasMa ? 10 : 0);
        }

        /**
         * Writes the present fields in the fixed order periods, count, ma, and returns done's end
         * offset.
         */
        public int serialize(Serializer serializer) {
            if (_hasPeriods) serializer.periods(_periods);
            if (_hasCount) serializer.count(_count);
            if (_hasMa) serializer.ma(_ma);
            return serializer.done();
        }

        /**
         * Also clears the dirty flag, so a cleared holder is not rewritten by sync.
         */
        private void clear() {
            _periods = _count = 0;
            _ma = 0;
            _hasPeriods = _hasCount = _hasMa = _dirty = false;
        }

        /**
         * Tags it does not know are passed over, because next steps by wire type; if a field is
         * repeated, the last occurrence wins; a wire type of 5 to 7 makes next throw.
         */
        private void deserialize(long addr, int len) {
            clear();
            for (int pos = 0; pos < len; pos = BufferedMessage.next(addr, pos)) {
                switch (IOBuffer.getShort(addr, pos) & 0xffff) {
                    case PERIODS: _periods = IOBuffer.getInt(addr, pos + 2); _hasPeriods = true; break;
                    case COUNT: _count = IOBuffer.getInt(addr, pos + 2); _hasCount = true; break;
                    case MA: _ma = IOBuffer.getDouble(addr, pos + 2); _hasMa = true; break;
                }
            }
        }
    }

    /** Writes a line's fields at absolute offsets from where init() puts it; done() hands the end to the callback. */
    public static final class Serializer {
        private long _addr;
        private int _len;
        private IQuarkChildSerializationCompletionCallback _callback;
        private AdmRuntime.BufferSizer _sizer;

        public static Serializer create() { return new Serializer(); }

        public Serializer setSizer(AdmRuntime.BufferSizer sizer) {
            _sizer = sizer;
            return this;
        }

        public Serializer init(long addr, int offset, IQuarkChildSerializationCompletionCallback callback) {
            _addr = addr;
            _len = offset;
            _callback = callback;
            return this;
        }

        /**
         * The sizer may move the buffer, so _addr is taken back from it. Without a sizer the
         * caller must already have room. Example: with _len 10 and a 4-byte value, the tag goes at
         * 10, _len becomes 16 and the value goes at 12.
         */
        private int field(int tag, int valueLength) {
            if (_sizer != null) _addr = _sizer.ensureCapacity(_addr, _len + 2 + valueLength);
            IOBuffer.putShort(_addr, _len, (short) tag);
            _len += 2 + valueLength;
            return _len - valueLength;
        }

        public Serializer periods(int val) {
            int pos = field(PERIODS, 4);
            IOBuffer.putInt(_addr, pos, val);
            return this;
        }

        public Serializer count(int val) {
            int pos = field(COUNT, 4);
            IOBuffer.putInt(_addr, pos, val);
            return this;
        }

        public Serializer ma(double val) {
            int pos = field(MA, 8);
            IOBuffer.putDouble(_addr, pos, val);
            return this;
        }

        /** Returns the end of the line's bytes. */
        public int done() {
            // Clears the callback before calling it, so a second done returns the end offset
            // without reporting it again.
            IQuarkChildSerializationCompletionCallback callback = _callback;
            _callback = null;
            if (callback != null) callback.childSerializeComplete(_len);
            return _len;
        }
    }

    /** Reads a line's bytes in place. */
    public static final class Deserializer {
        private long _addr;
        private int _offset;
        private int _len;

        public static Deserializer create(boolean isPrivate) { return new Deserializer(); }

        public Deserializer init(long addr, int offset, int len) {
            _addr = addr;
            _offset = offset;
            _len = len;
            return this;
        }

        public int getSerializedLength() { return _len; }

        /**
         * Copies the whole span to the destination and returns its length.
         */
        public int getTo(long addr, int offset) {
            IOBuffer.copy(_addr, _offset, addr, offset, _len);
            return _len;
        }
    }

    private MALine() {}

    public static MALine create() {
        return _entityPool.get(null);
    }

    @JsonProperty("periods")
    public int getPeriods() { return _pojo._periods; }

    // The dirty mark makes the next sync rewrite the buffer.
    @JsonProperty("periods")
    public void setPeriods(int val) {
        _pojo._periods = val;
        _pojo._hasPeriods = _pojo._dirty = true;
    }

    @JsonProperty("count")
    public int getCount() { return _pojo._count; }

    @JsonProperty("count")
    public void setCount(int val) {
        _pojo._count = val;
        _pojo._hasCount = _pojo._dirty = true;
    }

    @JsonProperty("ma")
    public double getMa() { return _pojo._ma; }

    @JsonProperty("ma")
    public void setMa(double val) {
        _pojo._ma = val;
        _pojo._hasMa = _pojo._dirty = true;
    }

    // Keeps the buffer and its capacity for reuse and only sets the length back to zero.
    public void clear() {
        _pojo.clear();
        _serializedBufferLength = 0;
    }

    public void acquire() {
        _refCount++;
    }

    /** Drops a reference; the last one returns the line to its pool. */
    public int dispose(boolean freeBackingStorage) {
        // Every dispose must match a create or an acquire; disposing once more after the count
        // reached zero throws.
        if (--_refCount < 0) throw new IllegalStateException("attempt to dispose an already disposed entity");
        if (_refCount == 0) {
            // When storage is kept, the pooled instance brings its buffer with it into its next
            // use.
            if (freeBackingStorage) {
                IOBuffer.freeMemoryBlock(_serializedBuffer, _serializedBufferCapacity);
                _serializedBuffer = 0;
                _serializedBufferCapacity = 0;
            }
            if (_pool != null) _pool.put(this);
        }
        return _refCount;
    }

    public boolean hasDirtyPojo() { return _pojo._dirty; }

    public Pojo pojo() { return _pojo; }

    public Pojo pojo(boolean onlyPojos) { return _pojo; }

    // Capacity only grows, while the length is set to exactly the requested size.
    private long serializedBuffer(int length) {
        _serializedBuffer = IOBuffer.ensureMemoryBlockCapacity(_serializedBuffer, _serializedBufferCapacity, length, false);
        _serializedBufferCapacity = Math.max(_serializedBufferCapacity, length);
        _serializedBufferLength = length;
        return _serializedBuffer;
    }

    /** Writes the fields to the serialized buffer if they changed since. */
    public void sync() {
        // A clean holder leaves the buffer holding its last bytes; neither a sizer nor a callback
        // is needed, because the buffer was sized to getSerializedLength just before.
        if (_pojo._dirty) {
            _pojo.serialize(Serializer.create().init(serializedBuffer(_pojo.getSerializedLength()), 0, null));
            _pojo._dirty = false;
        }
    }

    public long getSerializedBuffer() { return _serializedBuffer; }

    public int getSerializedBufferLength() { return _serializedBufferLength; }

    public MALine deserializeFrom(Deserializer deserializer) {
        // Copies the bytes into the line's own buffer first, then parses that copy.
        int len = deserializer.getTo(serializedBuffer(deserializer.getSerializedLength()), 0);
        _pojo.deserialize(_serializedBuffer, len);
        return this;
    }

    public MALine deserializeFrom(long addr, int offset, int len) {
        IOBuffer.copy(addr, offset, serializedBuffer(len), 0, len);
        _pojo.deserialize(_serializedBuffer, len);
        return this;
    }

    // Brings a pooled line back to no fields and a single reference.
    public MALine init() {
        clear();
        _refCount = 1;
        return this;
    }

    public MALine setPool(UtlPool<MALine> pool) {
        _pool = pool;
        return this;
    }

    @Override
    public String toString() {
        return "MALine {periods=" + getPeriods() + ", count=" + getCount() + ", ma=" + getMa() + "}";
    }
}

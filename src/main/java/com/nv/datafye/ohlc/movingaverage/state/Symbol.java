/*
 * Keeps one instrument's state: a single string field called name, plus six child collection nodes
 * of historical moving-average series. The name can live in two forms. One is a native off-heap
 * buffer in a compact tagged-field encoding. The other is a pooled on-heap Pojo. sync() writes a
 * dirty Pojo back into the buffer, and pojo() fills the Pojo by decoding the buffer. Serializer
 * writes tagged fields into native memory, and Deserializer walks them, handing each field to a
 * callback. The configured storage policy decides which forms survive each call. Static pools
 * recycle entities, Pojos, serializers and deserializers and report to memory statistics.
 */
package com.nv.datafye.ohlc.movingaverage.state;

import com.eaio.uuid.UUID;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.neeve.adm.runtime.AdmRuntime;
import com.neeve.adm.runtime.annotations.AdmFactoryInfo;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.config.Config;
import com.neeve.io.IIONativeBackedEntity;
import com.neeve.io.IOBuffer;
import com.neeve.io.IOElasticBuffer;
import com.neeve.lang.IXStringFactory;
import com.neeve.lang.XString;
import com.neeve.lang.XStringDeserializer;
import com.neeve.memory.MemoryStats;
import com.neeve.ods.IStoreObject;
import com.neeve.pkt.PktFactory;
import com.neeve.pkt.PktPacket;
import com.neeve.quark.IQuarkChildSerializationCompletionCallback;
import com.neeve.query.impl.index.IdxMappable;
import com.neeve.rog.IRogFieldReflector;
import com.neeve.rog.IRogJsonizable;
import com.neeve.rog.IRogNode;
import com.neeve.rog.IRogXStringMapElement;
import com.neeve.rog.impl.RogContainerNode;
import com.neeve.rog.impl.RogGraphVisitor;
import com.neeve.rog.impl.RogTransactionalField;
import com.neeve.sma.MessageReflector;
import com.neeve.util.UtlPool;
import com.neeve.util.UtlReflection;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * The entity's invariant is this: when a Pojo is loaded and dirty, it is the newer copy and the
 * serialized buffer is stale until sync(). Otherwise the buffer holds the bytes for the name
 * field. The six collection children are not part of that buffer; they hang off the container node
 * under their own field ids.
 */
@SuppressWarnings("all")
@AdmGenerated(encoding = "quark", compatLevel = "5.0.0", admVersion = "nvx-rumi-adm v4.0 (build 525)", date = "3/15/24, 10:15 AM", buildInfo = "nvx-rumi-datafye-ohlc-movingaverage-1.2.0 (Rumi ADM Maven Plugin)")
@AdmFactoryInfo(factoryClass = StateFactory.class, vfid = -100, ofid = -100, typeId = 3)
@JsonPropertyOrder({
    "name",
    "historicalSecondSMAs",
    "historicalMinuteSMAs",
    "historicalHourSMAs",
    "historicalSecondEMAs",
    "historicalMinuteEMAs",
    "historicalHourEMAs"
})
final public class Symbol
        extends RogContainerNode
        implements ISymbol, IRogXStringMapElement, IIONativeBackedEntity, IRogJsonizable, MessageReflector, IdxMappable, UtlPool.Item<Symbol>, AdmRuntime.BufferSizer
{
    // Kept apart from the field ids below. It is only set through setFid, read through getFid, and
    // reset to zero by init().
    private long fid;
    
    // Node-level field ids, 4 through 10, used with the container's child and update bookkeeping.
    // They differ from the wire ids the static getters return: name is wire id 1 but node id 4,
    // and the collections are wire ids 2 to 7 but node ids 5 to 10. getLastFid reports 10.
    private final static int _fidName = 4;
    private final static int _fidHistoricalSecondSMAs = 5;
    private final static int _fidHistoricalMinuteSMAs = 6;
    private final static int _fidHistoricalHourSMAs = 7;
    private final static int _fidHistoricalSecondEMAs = 8;
    private final static int _fidHistoricalMinuteEMAs = 9;
    private final static int _fidHistoricalHourEMAs = 10;
    
    // Carries the UUID for a new entity into the pool factory. createItem sets wasCreated, so
    // after the pool call a caller can tell a freshly constructed instance from a recycled one.
    static final class SymbolPoolFactoryItemCreateArgument {
        UUID id;
        boolean wasCreated;
        SymbolPoolFactoryItemCreateArgument init(UUID id) {
            this.id = id;
            this.wasCreated = false;
            return this;
        }
    }
    
    private final static class SymbolPoolFactory
         implements
            UtlPool.Factory<Symbol>
    {
        /**
         * The argument must be a SymbolPoolFactoryItemCreateArgument; any other object fails the
         * cast with ClassCastException before anything is built.
         */
        public final Symbol createItem(Object arg) {
            SymbolPoolFactoryItemCreateArgument _arg = (SymbolPoolFactoryItemCreateArgument) arg;
            _arg.wasCreated = true;
            return new Symbol(_arg.id);
        }
        public final Symbol[] createItemArray(int length) { return new Symbol[length]; }
    }
    
    private final static class SymbolPoolEvictedItemReceiver
         implements
            UtlPool.EvictedItemReceiver<Symbol>
    {
        /**
         * An evicted entity is cleared with disposeChildObjects false and freeMemory true. This
         * releases its native buffer and name storage before it is counted as leaked.
         */
        public final void process(Symbol entity) {
            entity.clear(false, true);
            Symbol._memstats.onEntityLeaked(Symbol.class, MemoryStats.EntityType.Entity);
        }
    }
    
    private final static class SymbolPojoPoolFactory
         implements
            UtlPool.Factory<Pojo>
    {
        public final Pojo createItem(Object arg) {
            return new Pojo();
        }
        public final Pojo[] createItemArray(int length) { return new Pojo[length]; }
    }
    
    private final static class SymbolPojoPoolEvictedItemReceiver
         implements
            UtlPool.EvictedItemReceiver<Pojo>
    {
        /**
         * clear(true) frees the evicted Pojo's name storage and then counts it as leaked.
         */
        public final void process(Pojo entity) {
            entity.clear(true);
            Symbol._memstats.onEntityPojoLeaked(Symbol.class, MemoryStats.EntityType.Entity);
        }
    }
    
    private final static class SymbolSerializerPoolFactory
         implements
            UtlPool.Factory<Serializer>
    {
        public final Serializer createItem(Object arg) {
            return new Serializer();
        }
        public final Serializer[] createItemArray(int length) { return new Serializer[length]; }
    }
    
    private final static class SymbolSerializerPoolEvictedItemReceiver
         implements
            UtlPool.EvictedItemReceiver<Serializer>
    {
        /**
         * Serializers hold no storage of their own beyond the target address, so eviction only
         * records the leak.
         */
        public final void process(Serializer entity) {
            Symbol._memstats.onEntitySerializerLeaked(Symbol.class, MemoryStats.EntityType.Entity);
        }
    }
    
    private final static class SymbolDeserializerPoolFactory
         implements
            UtlPool.Factory<Deserializer>
    {
        public final Deserializer createItem(Object arg) {
            return new Deserializer();
        }
        public final Deserializer[] createItemArray(int length) { return new Deserializer[length]; }
    }
    
    private final static class SymbolDeserializerPoolEvictedItemReceiver
         implements
            UtlPool.EvictedItemReceiver<Deserializer>
    {
        /**
         * A deserializer only views memory it does not own, so eviction only records the leak.
         */
        public final void process(Deserializer entity) {
            Symbol._memstats.onEntityDeserializerLeaked(Symbol.class, MemoryStats.EntityType.Entity);
        }
    }
    
    // Appends tagged fields to native memory starting at _addr, with _len as the write cursor.
    // When a sizer is set, each write first asks it for room, and the sizer may move the block.
    // When bound to an entity through init(Symbol), done() writes the final length back into that
    // entity. Field writes are refused while a child serialization mark is open.
    final static public class Serializer
         implements
            IQuarkChildSerializationCompletionCallback,
            UtlPool.Item<Serializer>,
            AdmRuntime.BufferSizer
    {
        private Symbol _entity;
        /**
         * -1 means no child object is being written. A non-negative value is the offset of a
         * 4-byte length slot that childSerializeComplete fills in.
         */
        private int _mark;
        private int _len;
        private long _addr;
        private AdmRuntime.BufferSizer _sizer;
        private UtlPool<Serializer> _pool;
        
        /**
         * Flag bits. CREATED means the instance has not yet been through dispose. POOLED means it
         * currently sits in the pool. PRIVATE keeps it out of memory statistics.
         */
        private static final byte FLG_CREATED = (byte) (1 << 0);
        private static final byte FLG_POOLED = (byte) (1 << 1);
        private static final byte FLG_PRIVATE = (byte) (1 << 2);
        private static final MemoryStats _memstats = MemoryStats.getInstance();
        private byte _flags;
        Serializer() { setCreated(); }
        
        /**
         * Takes an instance from the shared pool. For non-private use, it reports the allocation
         * with a "reused" flag equal to !isCreated(). That flag is true only for an instance that
         * went through dispose() before. Private serializers skip the statistics entirely.
         */
        public final static Serializer create(boolean isPrivate) {
            Serializer serializer = Symbol._entitySerializerPool.get(null);
            if (isPrivate) serializer.setPrivate();
            else {
                serializer.clearPrivate();
                _memstats.onEntitySerializerAllocated(Symbol.class, MemoryStats.EntityType.Entity,
                                                      !serializer.isCreated());
            }
            return serializer.clearPooled();
        }
        public final static Serializer create() {
            return create(false);
        }
        
        private final Serializer setCreated() {
            _flags |= FLG_CREATED;
            return this;
        }
        private final boolean isCreated() { return (_flags & FLG_CREATED) != 0; }
        private final Serializer clearCreated() {
            _flags &= ~FLG_CREATED;
            return this;
        }
        private final Serializer setPooled() {
            _flags |= FLG_POOLED;
            return this;
        }
        private final boolean isPooled() { return (_flags & FLG_POOLED) != 0; }
        private final Serializer clearPooled() {
            _flags &= ~FLG_POOLED;
            return this;
        }
        private final Serializer setPrivate() {
            _flags |= FLG_PRIVATE;
            return this;
        }
        private final boolean isPrivate() { return (_flags & FLG_PRIVATE) != 0; }
        private final Serializer clearPrivate() {
            _flags &= ~FLG_PRIVATE;
            return this;
        }
        
        /**
         * Re-reads _addr from the sizer because growing can move the block. Every write below
         * therefore calls this before reading _addr.
         */
        private final void ensureCapacity(int bytesRequired) {
            if (_sizer != null) _addr = _sizer.ensureCapacity(_addr, bytesRequired);
        }
        
        /**
         * The cursor starts at offset, so written bytes follow any existing prefix. The reported
         * length counts from address 0. Example: init(addr, 16) followed by writing a 3-character
         * name gives _len = 16 + 2 + 4 + 3 = 25.
         */
        public final Serializer init(long addr, int offset) {
            _entity = null;
            _addr = addr;
            _len = offset;
            _mark = -1;
            return this;
        }
        public final Serializer init(IOBuffer buffer, int offset) {
            return init(buffer.getNativeAddress(), offset);
        }
        public final Serializer init(IOBuffer buffer) {
            return init(buffer.getNativeAddress(), 0);
        }
        /**
         * Binds to the entity's current buffer at offset 0, so each use rewrites the entity from
         * the start. done() then stores the final length on the entity.
         */
        final Serializer init(Symbol entity) {
            this.init(entity.getSerializedBuffer(), 0);
            _entity = entity;
            return this;
        }
        
        public final Serializer setSizer(AdmRuntime.BufferSizer sizer) {
            _sizer = sizer;
            return this;
        }
        public final boolean hasSizer() { return _sizer != null; }
        
        /**
         * Initialization is judged only by a non-zero address. A serializer bound to an entity
         * that has no buffer yet reports itself uninitialized.
         */
        public final boolean isInitialized() { return _addr != 0; }
        public final int getSerializedLength() {
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            return _len;
        }
        public final void getTo(IOBuffer buffer, int offset) {
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            // Copies bytes 0 to _len, prefix included, and refuses the copy unless the target has
            // at least that many bytes free after offset.
            if (buffer.getLength() - offset < _len)
                throw new IllegalArgumentException("not enough space in supplied buffer");
            buffer.putFrom(offset, _addr, 0, _len);
        }
        /**
         * This variant has no room check on the destination, so the caller must guarantee _len
         * bytes at addr+offset.
         */
        public final int getTo(long addr, int offset) {
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            IOBuffer.copy(_addr, 0, addr, offset, _len);
            return _len;
        }
        public final void putFrom(IOBuffer buffer, int offset, int len) {
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            // Appends raw, already-encoded bytes at the cursor, growing first when a sizer is
            // present.
            if (hasSizer()) ensureCapacity(_len + len);
            buffer.getTo(offset, _addr, _len, len);
            _len += len;
        }
        public final void putFrom(long addr, int offset, int len) {
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            if (hasSizer()) ensureCapacity(_len + len);
            IOBuffer.copy(addr, offset, _addr, _len, len);
            _len += len;
        }
        
        // Field key 8 = wire field id 1 (<< 3) with length-prefixed encoding
        public final Serializer name(String val) {
            // Layout is a 2-byte key, a 4-byte length, then the characters one byte each. Example:
            // "IBM" takes 2 + 4 + 3 = 9 bytes. A null value writes nothing, so the field is simply
            // absent on the wire.
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            if (_mark >= 0) throw new IllegalStateException("child object serialization in progress");
            if (val != null) {
                if (hasSizer()) ensureCapacity(_len + (4 + 2) + val.length());
                IOBuffer.putShort(_addr, _len, (short) 8);
                _len += 2;
                IOBuffer.putInt(_addr, _len, val.length());
                _len += 4;
                IOBuffer.putASCIICharSequence(_addr, _len, val);
                _len += val.length();
            }
            return this;
        }
        /**
         * The length prefix and room request use the XString's serializedLength. The bytes come
         * from XString.getTo, whose return value advances the cursor. A null or null-valued
         * XString writes nothing.
         */
        public final Serializer name(XString val) {
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            if (_mark >= 0) throw new IllegalStateException("child object serialization in progress");
            if (val != null && !val.isNull()) {
                if (hasSizer()) ensureCapacity(_len + (4 + 2) + val.serializedLength());
                IOBuffer.putShort(_addr, _len, (short) 8);
                _len += 2;
                IOBuffer.putInt(_addr, _len, val.serializedLength());
                _len += 4;
                _len += val.getTo(_addr, _len);
            }
            return this;
        }
        /**
         * Copies len bytes of val starting at offset as the field body. The prefix records len,
         * not the array length.
         */
        public final Serializer name(byte[] val, int offset, int len) {
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            if (_mark >= 0) throw new IllegalStateException("child object serialization in progress");
            if (val != null) {
                if (hasSizer()) ensureCapacity(_len + (4 + 2) + len);
                IOBuffer.putShort(_addr, _len, (short) 8);
                _len += 2;
                IOBuffer.putInt(_addr, _len, len);
                _len += 4;
                IOBuffer.putFrom(_addr, _len, val, offset, len);
                _len += len;
            }
            return this;
        }
        public final Serializer name(byte[] val) {
            return name(val, 0, val.length);
        }
        /**
         * Writes directly from another buffer's string view, so no intermediate XString is needed
         * when re-encoding a decoded name.
         */
        public final Serializer name(XStringDeserializer val) {
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            if (_mark >= 0) throw new IllegalStateException("child object serialization in progress");
            if (val != null) {
                if (hasSizer()) ensureCapacity(_len + (4 + 2) + val.serializedLength());
                IOBuffer.putShort(_addr, _len, (short) 8);
                _len += 2;
                IOBuffer.putInt(_addr, _len, val.serializedLength());
                _len += 4;
                _len += val.getTo(_addr, _len);
            }
            return this;
        }
        /**
         * Takes len bytes from the source buffer at offset as the field body.
         */
        public final Serializer name(IOBuffer val, int offset, int len) {
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            if (_mark >= 0) throw new IllegalStateException("child object serialization in progress");
            if (val != null) {
                if (hasSizer()) ensureCapacity(_len + (4 + 2) + len);
                IOBuffer.putShort(_addr, _len, (short) 8);
                _len += 2;
                IOBuffer.putInt(_addr, _len, len);
                _len += 4;
                val.getTo(offset, _addr, _len, len);
                _len += len;
            }
            return this;
        }
        
        /**
         * Ends a serialization run. It records the length on the bound entity, if any, closes any
         * open mark and returns the total bytes from address 0.
         */
        public final int done() {
            if (_entity != null) _entity.setSerializedBufferLength(_len);
            _mark = -1;
            return _len;
        }
        
        public final Serializer init() { return this; }
        public final Serializer setPool(UtlPool<Serializer> pool) {
            _pool = pool;
            return this;
        }
        public final UtlPool<Serializer> getPool() { return _pool; }
        /**
         * Clearing CREATED makes the next create() report this instance as reused. It goes back to
         * the pool only when a pool was assigned; otherwise it is just dropped.
         */
        final void dispose() {
            clearCreated();
            if (_pool != null) {
                this.setPooled();
                _pool.put(this);
                if (!isPrivate()) _memstats.onEntitySerializerDisposed(Symbol.class, MemoryStats.EntityType.Entity, true);
            }
        }
        
        /**
         * len is the absolute end offset reached by the child. The difference from the current
         * cursor is written into the slot at _mark, and the cursor jumps to len. Example: with
         * _len 20 and len 50, the slot receives 30 and _len becomes 50.
         */
        public final  void childSerializeComplete(int len) {
            if (_mark < 0) throw new IllegalStateException("child object serialization in not in progress");
            IOBuffer.putInt(_addr, _mark, len - _len);
            _len = len;
            _mark = -1;
        }
        /**
         * Lets this serializer act as a sizer for a nested writer. It forwards to its own sizer
         * and adopts the returned address, so it needs a sizer to be set.
         */
        public final long ensureCapacity(long addr, int capacity) { return (_addr = _sizer.ensureCapacity(addr, capacity)); }
    }
    // Scans a region of native memory field by field. Each field starts with a 2-byte key whose
    // top 13 bits are the field id and low 3 bits a type code. Field id 1 goes to
    // Callback.handleName; every other field is skipped by the size its type implies. stop(),
    // called from a callback, ends the scan after the current field.
    final static public class Deserializer
         implements
            UtlPool.Item<Deserializer>
    {
        public interface Callback
        {
            void handleName(XStringDeserializer val);
        }
        
        /**
         * No-op base, so callbacks that only care about some fields override just those.
         */
        public static abstract class AbstractCallbackImpl
             implements
                Callback
        {
            public void handleName(XStringDeserializer val) {}
        }
        
        /**
         * One reusable view, re-pointed at each name field. A callback that needs the value after
         * the next field or after run() returns must copy it out.
         */
        private final XStringDeserializer _stringDeserializer;
        private long _addr;
        private int _offset;
        private int _len;
        private boolean _stopped;
        private UtlPool<Deserializer> _pool;
        
        private static final byte FLG_CREATED = (byte) (1 << 0);
        private static final byte FLG_POOLED = (byte) (1 << 1);
        private static final byte FLG_PRIVATE = (byte) (1 << 2);
        private static final MemoryStats _memstats = MemoryStats.getInstance();
        private byte _flags;
        Deserializer() { { _stringDeserializer = XStringDeserializer.create(); }; setCreated(); }
        
        public final static Deserializer create(boolean isPrivate) {
            Deserializer deserializer = Symbol._entityDeserializerPool.get(null);
            if (isPrivate) deserializer.setPrivate();
            else {
                deserializer.clearPrivate();
                _memstats.onEntityDeserializerAllocated(Symbol.class,
                                                        MemoryStats.EntityType.Entity,
                                                        !deserializer.isCreated());
            }
            return deserializer.clearPooled();
        }
        public final static Deserializer create() {
            return create(false);
        }
        
        private final Deserializer setCreated() {
            _flags |= FLG_CREATED;
            return this;
        }
        private final boolean isCreated() { return (_flags & FLG_CREATED) != 0; }
        private final Deserializer clearCreated() {
            _flags &= ~FLG_CREATED;
            return this;
        }
        private final Deserializer setPooled() {
            _flags |= FLG_POOLED;
            return this;
        }
        private final boolean isPooled() { return (_flags & FLG_POOLED) != 0; }
        private final Deserializer clearPooled() {
            _flags &= ~FLG_POOLED;
            return this;
        }
        private final Deserializer setPrivate() {
            _flags |= FLG_PRIVATE;
            return this;
        }
        private final boolean isPrivate() { return (_flags & FLG_PRIVATE) != 0; }
        private final Deserializer clearPrivate() {
            _flags &= ~FLG_PRIVATE;
            return this;
        }
        
        /**
         * Only records where to read; nothing is copied. The memory must stay valid and unchanged
         * until run() finishes.
         */
        public final Deserializer init(long addr, int offset, int len) {
            this._addr = addr;
            this._offset = offset;
            this._len = len;
            return this;
        }
        public final Deserializer init(IOBuffer buffer, int offset, int len) {
            this._addr = buffer.getNativeAddress();
            this._offset = offset;
            this._len = len;
            return this;
        }
        
        public final boolean isInitialized() { return _addr != 0; }
        public final int getSerializedLength() {
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            return _len;
        }
        public final void getTo(IOBuffer buffer, int offset) {
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            if (buffer.getLength() - offset < _len)
                throw new IllegalArgumentException("not enough space in supplied buffer");
            buffer.putFrom(offset, _addr, _offset, _len);
        }
        public final int getTo(long addr, int offset) {
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            IOBuffer.copy(_addr, this._offset, addr, offset, _len);
            return _len;
        }
        
        /**
         * Walks from _offset up to _offset + _len, decoding a key, dispatching, then advancing p
         * past the field body.
         */
        public final void run(Callback cb) {
            if (!isInitialized()) throw new IllegalStateException("not initialized");
            final long _addr = this._addr;
            final int lim = this._offset + this._len;
            int p = _offset;
            int l;
            
            // Clears any stop() left over from an earlier run, so a reused deserializer scans
            // again from the start.
            this._stopped = false;
            while (!_stopped && p < lim) {
                int fid, ftype;
                {
                    // Masking to 16 bits undoes sign extension of the short. Example: key 8 is
                    // 0b1000, which decodes to field id 1 and type 0 (length-prefixed).
                    int _tmpKey = 0x0000FFFF & IOBuffer.getShort(_addr, p);
                    fid = _tmpKey >>> 3;
                    ftype = _tmpKey & 7;
                }
                p += 2;
                
                switch (fid) {
                    // The body is a 4-byte length then the bytes. l covers both, and the view
                    // starts 4 bytes past p with length l - 4.
                    case 1:
                        l =
                        4 + IOBuffer.getInt(_addr, p);
                        cb.handleName(_stringDeserializer.init(_addr, p + 4, l - 4));
                        break;
                    default:
                        // Unknown fields are stepped over so newer encodings stay readable. Type 0
                        // is length-prefixed; types 1 to 4 are fixed widths of 1, 2, 4 and 8
                        // bytes. Codes 5 to 7 abort with "corrupt field".
                        switch (ftype) {
                            case 0:
                                l = 4 + IOBuffer.getInt(_addr, p);
                                break;
                            case 1:
                                l = 1;
                                break;
                            case 2:
                                l = 2;
                                break;
                            case 3:
                                l = 4;
                                break;
                            case 4:
                                l = 8;
                                break;
                            default:
                                throw new IllegalStateException("corrupt field - #" + fid);
                        }
                }
                // Runs even after a callback calls stop(), so p always lands on the next key and
                // the loop test then sees _stopped.
                p += l;
            }
        }
        public final void stop() { this._stopped = true; }
        
        public final Deserializer init() { return this; }
        public final Deserializer setPool(UtlPool<Deserializer> pool) {
            _pool = pool;
            return this;
        }
        public final UtlPool<Deserializer> getPool() { return _pool; }
        final void dispose() {
            clearCreated();
            if (_pool != null) {
                this.setPooled();
                _pool.put(this);
                if (!isPrivate()) _memstats.onEntityDeserializerDisposed(Symbol.class, MemoryStats.EntityType.Entity, true);
            }
        }
    }
    // On-heap form of the entity's fields. Bit 0 of _fieldBitmask marks whether name is present.
    // _serializedLength always tracks the exact bytes serialize() would write: 6 plus the name's
    // serializedLength when present, else 0. _dirty marks that the entity's buffer no longer
    // matches this Pojo.
    final static public class Pojo
         implements
            UtlPool.Item<Pojo>
    {
        private final long _fieldBitmask[] = new long[1];
        private XString _usrName;
        
        private static final byte FLG_CREATED = (byte) (1 << 0);
        private static final byte FLG_POOLED = (byte) (1 << 1);
        private static final byte FLG_PRIVATE = (byte) (1 << 2);
        /**
         * Set when the owning entity asked for a Pojo-only view in pojo(true); cleared on
         * pojo(false).
         */
        private static final byte FLG_ONLY_POJOS = (byte) (1 << 3);
        private static final MemoryStats _memstats = MemoryStats.getInstance();
        
        private UtlPool<Pojo> _pool;
        private int _serializedLength;
        private boolean _initialized;
        private boolean _readonly;
        private boolean _dirty;
        private byte _flags;
        
        /**
         * Routes the name field from a Deserializer scan into setNameFrom, so decoding goes
         * through the same bookkeeping as user updates.
         */
        private final class DeserializationCallback
             implements
                Deserializer.Callback
        {
            public final void handleName(XStringDeserializer val) { setNameFrom(val); }
        }
        
        private final DeserializationCallback _deserializationCallback;
        
        Pojo() {
            {
                _usrName = XString.create();
                _deserializationCallback = new DeserializationCallback();
            }
            setCreated();
        }
        
        /**
         * Same pooling and statistics rules as Serializer.create.
         */
        public final static Pojo create(boolean isPrivate) {
            Pojo pojo = Symbol._entityPojoPool.get(null);
            if (isPrivate) pojo.setPrivate();
            else {
                pojo.clearPrivate();
                _memstats.onEntityPojoAllocated(Symbol.class,
                                                MemoryStats.EntityType.Entity,
                                                !pojo.isCreated());
            }
            return pojo.clearPooled();
        }
        public final static Pojo create() {
            return create(false);
        }
        
        public final boolean hasName() { return (_fieldBitmask[0] & 1L) != 0; }
        /**
         * Returns the held XString itself rather than a copy, so changing it bypasses the length
         * and dirty bookkeeping.
         */
        public final XString getName() { return hasName() && !_usrName.isNull() ? _usrName : null; }
        public final void getNameTo(XString val) {
            if (hasName() && !_usrName.isNull()) _usrName.getTo(val);
            else val.clear();
        }
        /**
         * Keeps _serializedLength exact by measuring the name before and after. Example: with no
         * name, setting "IBM" (3 bytes) adds 3 + 6 = 9. Replacing it with "MSFT" adds 4 - 3,
         * giving 10. A null value clears the field instead.
         */
        public final void setNameFrom(String val) {
            if (_readonly) throw new IllegalStateException("node is read only");
            if (val != null) {
                int nbytes1 = _usrName.serializedLength();
                _usrName.setFrom(val);
                int nbytes2 = _usrName.serializedLength();
                if (hasName()) _serializedLength += (nbytes2 - nbytes1);
                else {
                    _serializedLength += (nbytes2 + (4 + 2));
                    _fieldBitmask[0] |= 1L;
                }
                _dirty = true;
            } else clearName();
        }
        public final void setNameFrom(CharSequence val) {
            if (_readonly) throw new IllegalStateException("node is read only");
            if (val != null) {
                int nbytes1 = _usrName.serializedLength();
                _usrName.setFrom(val);
                int nbytes2 = _usrName.serializedLength();
                if (hasName()) _serializedLength += (nbytes2 - nbytes1);
                else {
                    _serializedLength += (nbytes2 + (4 + 2));
                    _fieldBitmask[0] |= 1L;
                }
                _dirty = true;
            } else clearName();
        }
        /**
         * A long always yields a value, so there is no null branch. The number is stored through
         * XString.setFrom(long).
         */
        public final void setNameFrom(long val) {
            if (_readonly) throw new IllegalStateException("node is read only");
            {
                int nbytes1 = _usrName.serializedLength();
                _usrName.setFrom(val);
                int nbytes2 = _usrName.serializedLength();
                if (hasName()) _serializedLength += (nbytes2 - nbytes1);
                else {
                    _serializedLength += (nbytes2 + (4 + 2));
                    _fieldBitmask[0] |= 1L;
                }
                _dirty = true;
            }
        }
        /**
         * Stores len bytes of val from offset; a null array clears the field.
         */
        public final void setNameFrom(byte[] val, int offset, int len) {
            if (_readonly) throw new IllegalStateException("node is read only");
            if (val != null) {
                int nbytes1 = _usrName.serializedLength();
                _usrName.setFrom(val, offset, len);
                int nbytes2 = _usrName.serializedLength();
                if (hasName()) _serializedLength += (nbytes2 - nbytes1);
                else {
                    _serializedLength += (nbytes2 + (4 + 2));
                    _fieldBitmask[0] |= 1L;
                }
                _dirty = true;
            } else clearName();
        }
        /**
         * A null or null-valued XString clears the field rather than storing an empty one.
         */
        public final void setNameFrom(XString val) {
            if (_readonly) throw new IllegalStateException("node is read only");
            if (val != null && !val.isNull()) {
                int nbytes1 = _usrName.serializedLength();
                _usrName.setFrom(val);
                int nbytes2 = _usrName.serializedLength();
                if (hasName()) _serializedLength += (nbytes2 - nbytes1);
                else {
                    _serializedLength += (nbytes2 + (4 + 2));
                    _fieldBitmask[0] |= 1L;
                }
                _dirty = true;
            } else clearName();
        }
        /**
         * Copies the bytes out of the buffer view into _usrName. This makes the Pojo independent
         * of the buffer the deserializer was reading.
         */
        public final void setNameFrom(XStringDeserializer val) {
            if (_readonly) throw new IllegalStateException("node is read only");
            if (val != null) {
                int nbytes1 = _usrName.serializedLength();
                val.getTo(_usrName);
                int nbytes2 = _usrName.serializedLength();
                if (hasName()) _serializedLength += (nbytes2 - nbytes1);
                else {
                    _serializedLength += (nbytes2 + (4 + 2));
                    _fieldBitmask[0] |= 1L;
                }
                _dirty = true;
            } else clearName();
        }
        /**
         * Subtracts the field's full wire size. Example: from 10 with "MSFT" present, 4 + 6 is
         * removed, leaving 0. Nothing changes, and _dirty is not set, when the name is already
         * absent.
         */
        public final void clearName(boolean freeMemory) {
            if (_readonly) throw new IllegalStateException("node is read only");
            if (hasName()) {
                _serializedLength -= (_usrName.serializedLength() + (4 + 2));
                _usrName.clear(freeMemory);
                _fieldBitmask[0] &= ~1L;
                _dirty = true;
            }
        }
        public final void clearName() {
            clearName(false);
        }
        
        /**
         * With freeMemory false the name's storage is kept for reuse. Zeroing the bitmask is
         * enough to make hasName false and stop serialize from writing it. _dirty is set so a
         * later sync rewrites the buffer as empty.
         */
        public final void clear(boolean freeMemory) {
            _readonly = false;
            if (freeMemory) {
                {
                    clearName(true);
                };
            }
            _fieldBitmask[0] = 0L;
            _serializedLength = 0;
            _dirty = true;
        }
        public final void clear() {
            clear(Symbol._freeBackingStorageOnClear);
        }
        private final Pojo setCreated() {
            _flags |= FLG_CREATED;
            return this;
        }
        private final boolean isCreated() { return (_flags & FLG_CREATED) != 0; }
        private final Pojo clearCreated() {
            _flags &= ~FLG_CREATED;
            return this;
        }
        private final Pojo setPooled() {
            _flags |= FLG_POOLED;
            return this;
        }
        private final boolean isPooled() { return (_flags & FLG_POOLED) != 0; }
        private final Pojo clearPooled() {
            _flags &= ~FLG_POOLED;
            return this;
        }
        private final Pojo setPrivate() {
            _flags |= FLG_PRIVATE;
            return this;
        }
        private final boolean isPrivate() { return (_flags & FLG_PRIVATE) != 0; }
        private final Pojo clearPrivate() {
            _flags &= ~FLG_PRIVATE;
            return this;
        }
        private final Pojo setOnlyPojos() {
            _flags |= FLG_ONLY_POJOS;
            return this;
        }
        private final boolean isOnlyPojos() { return (_flags & FLG_ONLY_POJOS) != 0; }
        private final Pojo clearOnlyPojos() {
            _flags &= ~FLG_ONLY_POJOS;
            return this;
        }
        
        public final void setAsReadOnly() { _readonly = true; }
        public final boolean isInitialized() { return this._initialized; }
        public final void setInitialized() { this._initialized = true; }
        public final void clearDirty() { this._dirty = false; }
        public final void forceDirty() { this._dirty = true; }
        public final boolean isDirty() { return _dirty; }
        public final int getSerializedLength() { return _serializedLength; }
        
        /**
         * The serializer must already point at memory. Only a present name is written, so an empty
         * Pojo produces a length of 0 from done().
         */
        public final int serialize(Serializer serializer) {
            if (!serializer.isInitialized()) throw new IllegalArgumentException("serializer not initialized");
            if (hasName()) serializer.name(this._usrName);
            return serializer.done();
        }
        /**
         * clear() runs first so a name from earlier contents cannot survive when the new bytes
         * lack one. The Pojo ends up dirty from clear/setNameFrom; Symbol.pojo clears that right
         * after.
         */
        public final void deserialize(Deserializer deserializer) {
            if (!deserializer.isInitialized())
                throw new IllegalArgumentException("deserializer not initialized");
            clear();
            deserializer.run(_deserializationCallback);
            _initialized = true;
        }
        
        /**
         * Unlike clear, this leaves the Pojo clean and uninitialized, so the owner's next pojo()
         * call decodes the serialized buffer again.
         */
        public final Pojo reset(boolean freeMemory) {
            clear(freeMemory);
            _dirty = false;
            _initialized = false;
            return this;
        }
        public final Pojo reset() {
            return reset(Symbol._conserveMemory);
        }
        
        public final Pojo init() { return reset(); }
        public final Pojo setPool(UtlPool<Pojo> pool) {
            _pool = pool;
            return this;
        }
        public final UtlPool<Pojo> getPool() { return _pool; }
        /**
         * Same pooling rules as Serializer.dispose.
         */
        final void dispose() {
            clearCreated();
            if (_pool != null) {
                this.setPooled();
                _pool.put(this);
                if (!isPrivate()) _memstats.onEntityPojoDisposed(Symbol.class, MemoryStats.EntityType.Entity, true);
            }
        }
    }
    
    // A callback that extracts only the name, copies it into _value and stops the scan at once.
    // WASSET tells whether the field was found, so readers can answer without building a Pojo.
    private final static class NameDeserializer
         extends
            Deserializer.AbstractCallbackImpl
    {
        private final static byte FLG_WASRUN = (byte) (1 << 0);
        private final static byte FLG_WASSET = (byte) (1 << 1);
        private final XString _value = XString.create();
        private Deserializer _deserializer;
        private byte _flags;
        
        private final void setWasRun() { _flags |= FLG_WASRUN; }
        private final void setWasSet() { _flags |= FLG_WASSET; }
        
        final void run(Deserializer deserializer) {
            // Flags are zeroed per run so a previous hit does not report a value for an entity
            // that lacks one.
            _flags = 0;
            _deserializer = deserializer;
            deserializer.run(this);
            setWasRun();
        }
        final boolean wasRun() { return (_flags & FLG_WASRUN) != 0; }
        final boolean wasSet() { return (_flags & FLG_WASSET) != 0; }
        
        public final void handleName(XStringDeserializer val) {
            // Copies before stop() because the view points into the entity's buffer, which the
            // caller disposes access to right after.
            val.getTo(this._value);
            setWasSet();
            _deserializer.stop();
        }
    }
    
    // By-name accessor for name, used by the field query methods below. With a loaded Pojo it
    // reads the Pojo. Otherwise it scans the serialized buffer with a per-thread NameDeserializer,
    // so reading the field does not create a Pojo.
    private final static RogTransactionalField<Symbol, String> _nameReflector = new RogTransactionalField<Symbol, String>(_fidName, "name", Symbol.class, "name", String.class, null) {
        private static final long serialVersionUID = 1L;
        // Per thread because _value carries the result from resolveFieldValue into
        // getResolvedFieldValue. A shared instance would let another thread overwrite it between
        // the two calls.
        private final ThreadLocal<NameDeserializer> _fieldDeserializer = new ThreadLocal<NameDeserializer>();
        private final NameDeserializer getFieldDeserializer() {
            NameDeserializer fieldDeserializer = _fieldDeserializer.get();
            if (fieldDeserializer == null) _fieldDeserializer.set(fieldDeserializer =
                                                                      new NameDeserializer());
            return fieldDeserializer;
        }
        // deserializer(true) allocates an empty buffer when none exists, so an entity with neither
        // form reads as having no name. The entity's deserializer is always released in finally,
        // even if the scan throws.
        private final boolean resolveFieldValue(Symbol entity) {
            if (entity.hasPojo()) {
                return entity.hasName();
            } else {
                Deserializer _entityDeserializer = entity.deserializer(true);
                try {
                    NameDeserializer fieldDeserializer = getFieldDeserializer();
                    fieldDeserializer.run(_entityDeserializer);
                    return fieldDeserializer.wasSet();
                } finally {
                    entity.disposeDeserializer();
                }
            }
        }
        // Valid only right after resolveFieldValue returned true on the same thread. In the buffer
        // path it returns the thread's scratch XString, which the next resolve overwrites.
        private final XString getResolvedFieldValue(Symbol entity) {
            return entity.hasPojo() ? entity.getNameUnsafe()
                                    : getFieldDeserializer()._value;
        }
        // A null value clears the field instead of storing null.
        public final void setValue(Symbol entity, String val) {
            if (val == null) entity.clearName();
            else entity.setName(val);
        }
        public final boolean hasValue(Symbol entity) { return resolveFieldValue(entity); }
        public final String getValue(Symbol entity) {
            XString val = resolveFieldValue(entity) ? getResolvedFieldValue(entity) : null;
            return val == null ? null : val.getValue();
        }
        // Appends nothing and returns false when the name is absent, so callers can tell absent
        // apart from empty.
        public final boolean appendValueTo(Symbol entity, XString val) {
            if (resolveFieldValue(entity)) {
                val.append(getResolvedFieldValue(entity));
                return true;
            } else return false;
        }
    };
    // The same reflector is registered under "Name" and "name". Those two spellings are the only
    // field keys; any other capitalization misses.
    private static final HashMap<String, IRogFieldReflector<Symbol, ?>> _fieldReflectors =
        new HashMap<String, IRogFieldReflector<Symbol, ?>>(1);
    static {
        _fieldReflectors.put("Name", _nameReflector);
        _fieldReflectors.put("name", _nameReflector);
    }
    
    private final static boolean _conserveMemory;
    
    // A class-specific key overrides the general one, which in turn defaults to the
    // conserve-memory setting. clear() calls use this to decide whether to free storage.
    private final static boolean _freeBackingStorageOnClear;
    
    // Chooses which forms are kept: OnlySerialized, OnlyPojo, SerializedOrPojo or
    // SerializedAndPojo. It is read in pojo(), conserveMemory, saveMemory and after each load.
    private final static AdmRuntime.DataStoragePolicy _storagePolicy;
    
    private final static MemoryStats _memstats;
    private final static SymbolPoolFactory _symbolFactory;
    private final static SymbolPojoPoolFactory _symbolPojoFactory;
    private final static SymbolSerializerPoolFactory _symbolSerializerFactory;
    private final static SymbolDeserializerPoolFactory _symbolDeserializerFactory;
    // Each pool is created with threaded params and an eviction receiver that records leaks. Pool
    // sizing comes from AdmRuntime.configurePoolParams for the pooled class.
    final static UtlPool<Symbol> _entityPool;
    final static UtlPool<Pojo> _entityPojoPool;
    final static UtlPool<Serializer> _entitySerializerPool;
    final static UtlPool<Deserializer> _entityDeserializerPool;
    
    static {
        _conserveMemory = Config.conserveMemory();
        
        _freeBackingStorageOnClear =
            Config.getValue("nv.tuning.memory." +
                            Symbol.class.getName() +
                            ".freeBackingStorageOnClear",
                            Config.getValue("nv.tuning.memory.freeBackingStorageOnClear",
                                            _conserveMemory));
        _storagePolicy = AdmRuntime.getDataStoragePolicyForState(Symbol.class);
        
        _memstats = MemoryStats.getInstance();
        _symbolFactory = new SymbolPoolFactory();
        _symbolPojoFactory = new SymbolPojoPoolFactory();
        _symbolSerializerFactory = new SymbolSerializerPoolFactory();
        _symbolDeserializerFactory = new SymbolDeserializerPoolFactory();
        
        _entityPool =
            UtlPool.create("quark.entity", "SymbolQuarkEntity.100.3", _symbolFactory,
                               AdmRuntime.configurePoolParams(Symbol.class,
                                                              UtlPool.Params.create().setThreaded(true))).setEvictedItemReceiver(new SymbolPoolEvictedItemReceiver());
        _entityPojoPool =
            UtlPool.create("quark.entity.pojo", "SymbolQuarkEntityPojo.100.3", _symbolPojoFactory,
                               AdmRuntime.configurePoolParams(Pojo.class,
                                                              UtlPool.Params.create().setThreaded(true))).setEvictedItemReceiver(new SymbolPojoPoolEvictedItemReceiver());
        _entitySerializerPool =
            UtlPool.create("quark.entity.serializer", "SymbolQuarkEntitySerializer.100.3",
                               _symbolSerializerFactory,
                               AdmRuntime.configurePoolParams(Serializer.class,
                                                              UtlPool.Params.create().setThreaded(true))).setEvictedItemReceiver(new SymbolSerializerPoolEvictedItemReceiver());
        _entityDeserializerPool =
            UtlPool.create("quark.entity.deserializer", "SymbolQuarkEntityDeserializer.100.3",
                               _symbolDeserializerFactory,
                               AdmRuntime.configurePoolParams(Deserializer.class,
                                                              UtlPool.Params.create().setThreaded(true))).setEvictedItemReceiver(new SymbolDeserializerPoolEvictedItemReceiver());
    }
    
    // Shared zero-length array, so callers needing an empty result avoid allocating one.
    public final static Symbol[] EMPTY_ARRAY = new Symbol[0];
    private UtlPool<Symbol> _pool;
    // Native address of the encoded fields, with 0 meaning none. Length is the bytes that are
    // valid; capacity is the bytes allocated, which can be larger.
    private long _serializedBuffer;
    private int _serializedBufferLength;
    private int _serializedBufferCapacity;
    private Serializer _serializer;
    private Deserializer _deserializer;
    private Pojo _pojo;
    
    public static Symbol create() {
        return StateFactory.createSymbol();
    }
    
    public static Symbol create(UUID id) {
        return StateFactory.createSymbol(id);
    }
    
    // Reports a fresh allocation with reused false. Reuse after dispose is reported by undispose
    // instead.
    Symbol(UUID id) {
        super(StateFactory.OFID, StateFactory.VFID, StateFactory.ID_Symbol, id, true);
        _memstats.onEntityAllocated(Symbol.class, MemoryStats.EntityType.Entity, false);
    }
    
    // Collection children are null until first accessed through their getters, which create and
    // attach them.
    private HistoricalSecondSMAs _usrHistoricalSecondSMAs;
    private HistoricalMinuteSMAs _usrHistoricalMinuteSMAs;
    private HistoricalHourSMAs _usrHistoricalHourSMAs;
    private HistoricalSecondEMAs _usrHistoricalSecondEMAs;
    private HistoricalMinuteEMAs _usrHistoricalMinuteEMAs;
    private HistoricalHourEMAs _usrHistoricalHourEMAs;
    
    // Grows, never shrinks, the native block. Memory statistics change only when capacity actually
    // grows. Example: capacity 0 with a request of 0 allocates 3 bytes and reports 3 allocated; a
    // later request of 2 changes nothing. Callers must use the returned address, since growth may
    // move the block.
    private long serializedBuffer(int newCapacity) {
        long oldAddress;
        int oldCapacity;
        {
            oldAddress = _serializedBuffer;
            oldCapacity = _serializedBufferCapacity;
            // Raising the request to at least 3 bytes means even the zero-size requests from sync
            // and deserializer(true) ask for a real block.
            newCapacity = Math.max(newCapacity, 3);
            _serializedBuffer =
                IOBuffer.ensureMemoryBlockCapacity(_serializedBuffer,
                                                   _serializedBufferCapacity,
                                                   newCapacity, false);
        };
        if (newCapacity > oldCapacity) {
            if (oldAddress != 0)
                _memstats.onEntityDataDisposed(Symbol.class, MemoryStats.EntityType.Entity,
                                               oldCapacity, true);
            _memstats.onEntityDataAllocated(Symbol.class, MemoryStats.EntityType.Entity,
                                            newCapacity);
            _serializedBufferCapacity = newCapacity;
        }
        return _serializedBuffer;
    }
    public final boolean hasSerializedBuffer() { return _serializedBuffer != 0; }
    @JsonIgnore
    public final long getSerializedBuffer() { return _serializedBuffer; }
    @JsonIgnore
    public final int getSerializedBufferCapacity() { return _serializedBufferCapacity; }
    
    // Called by Serializer.done when bound to this entity, so the valid length follows each
    // serialization.
    final void setSerializedBufferLength(int val) { _serializedBufferLength = val; }
    @JsonIgnore
    public final int getSerializedBufferLength() { return _serializedBufferLength; }
    
    // Keeps one serializer per entity, created on first use. It ensures the buffer holds
    // minimumBufferCapacity and binds at offset 0. With sizeBuffer true, this entity grows the
    // buffer during writes. Passing false leaves any sizer set by an earlier call in place.
    public final Serializer serializer(int minimumBufferCapacity, boolean sizeBuffer) {
        if (_serializer == null) _serializer = Serializer.create();
        serializedBuffer(minimumBufferCapacity);
        if (sizeBuffer) _serializer.setSizer(this);
        return _serializer.init(this);
    }
    public final Serializer serializer(int minimumBufferCapacity) {
        return serializer(minimumBufferCapacity, true);
    }
    public final Serializer serializer() {
        return serializer(1024, true);
    }
    // Sizer callback used while writing. If the capacity already fits, addr is returned unchanged.
    // Otherwise the block grows to the larger of the request and double the current size. Example:
    // capacity 1024 with a need of 1500 grows to 2048; a need of 3000 grows to 3000.
    public final long ensureCapacity(long addr, int capacity) {
        if (capacity <= _serializedBufferCapacity) return addr;
        int newLength =
            capacity <= _serializedBufferCapacity
            ? capacity
            : Math.max(capacity, _serializedBufferCapacity * 2);
        {
            _serializedBuffer =
                IOBuffer.ensureMemoryBlockCapacity(_serializedBuffer,
                                                   _serializedBufferCapacity,
                                                   newLength, false);
            _serializedBufferCapacity = newLength;
        }
        return _serializedBuffer;
    }
    
    // With makeSureHasBuffer true, a missing buffer is replaced by an empty one instead of
    // throwing. The deserializer covers exactly the valid bytes, 0 to _serializedBufferLength.
    public final Deserializer deserializer(boolean makeSureHasBuffer) {
        if (!hasSerializedBuffer() && makeSureHasBuffer) serializedBuffer(0);
        if (!hasSerializedBuffer()) throw new IllegalStateException("no backing serialized buffer");
        if (_deserializer == null) _deserializer = Deserializer.create();
        return _deserializer.init(_serializedBuffer, 0, _serializedBufferLength);
    }
    public final Deserializer deserializer() { return deserializer(false); }
    
    // Counts a Pojo only once it is initialized. A Pojo that was reset but not yet reloaded does
    // not count.
    public final boolean hasPojo() { return _pojo != null && _pojo.isInitialized(); }
    public final boolean hasDirtyPojo() { return hasPojo() && _pojo.isDirty(); }
    
    // Creates the Pojo on first use. Under any policy other than SerializedAndPojo, the entity is
    // recorded as dirty at that point. A fresh or reset Pojo is decoded from the buffer when one
    // exists and then marked clean, because it matches those bytes; without a buffer it starts
    // empty. Read-only state carries over. With onlyPojos, conserveMemory(OnlyPojo) then frees the
    // buffer. That call does not come back here, because the Pojo is already initialized.
    public final Pojo pojo(boolean onlyPojos) {
        if (_pojo == null) {
            if (_storagePolicy != AdmRuntime.DataStoragePolicy.SerializedAndPojo) recordAsDirty();
            _pojo = Pojo.create();
        }
        if (onlyPojos) _pojo.setOnlyPojos();
        else _pojo.clearOnlyPojos();
        if (!_pojo.isInitialized()) {
            if (hasSerializedBuffer()) {
                _pojo.deserialize(deserializer());
                _pojo.clearDirty();
            } else _pojo.setInitialized();
            if (super.readOnly) _pojo.setAsReadOnly();
        }
        if (onlyPojos) conserveMemory(AdmRuntime.DataStoragePolicy.OnlyPojo);
        return _pojo;
    }
    
    // Under OnlyPojo and SerializedOrPojo, any call that reaches pojo() also drops the serialized
    // buffer. This includes plain reads such as getName and hasName.
    public final Pojo pojo() {
        return pojo(_storagePolicy ==
                    AdmRuntime.DataStoragePolicy.OnlyPojo
                    ||
                    _storagePolicy ==
                    AdmRuntime.DataStoragePolicy.SerializedOrPojo);
    }
    
    // Frees the block and zeroes address, length and capacity together, so hasSerializedBuffer
    // turns false. The gc flag reaches memory statistics inverted.
    public final void disposeSerializedBuffer(boolean gc) {
        if (hasSerializedBuffer()) {
            IOBuffer.freeMemoryBlock(_serializedBuffer, _serializedBufferCapacity);
            _memstats.onEntityDataDisposed(Symbol.class, MemoryStats.EntityType.Entity,
                                           _serializedBufferCapacity, !gc);
            _serializedBuffer = 0;
            _serializedBufferLength = 0;
            _serializedBufferCapacity = 0;
        }
    }
    public final void disposeSerializedBuffer() {
        disposeSerializedBuffer(false);
    }
    public final void disposeSerializer() {
        if (_serializer != null) {
            _serializer.dispose();
            _serializer = null;
        }
    }
    public final void disposeDeserializer() {
        if (_deserializer != null) {
            _deserializer.dispose();
            _deserializer = null;
        }
    }
    // With sync true, Pojo edits are first written into the buffer, so they are not lost when the
    // Pojo goes back to its pool.
    public final void disposePojo(boolean sync) {
        if (sync) sync();
        if (_pojo != null) {
            _pojo.dispose();
            _pojo = null;
        }
    }
    public final void disposePojo() { disposePojo(false); }
    
    // Sheds the forms that the given policy does not keep. SerializedAndPojo has no case, so it
    // keeps everything.
    private final void conserveMemory(AdmRuntime.DataStoragePolicy storagePolicy) {
        switch (storagePolicy) {
            case OnlySerialized:
                // sync runs before the Pojo is dropped, so unsaved edits reach the buffer first.
                sync();
                disposeSerializer();
                disposeDeserializer();
                disposePojo();
            break;
            case OnlyPojo:
                disposeSerializer();
                disposeDeserializer();
                // The Pojo is loaded before the buffer is freed, since the buffer is its only
                // source. forceDirty afterwards ensures the next sync rebuilds the bytes.
                if (_pojo == null || !_pojo.isInitialized()) pojo(false);
                disposeSerializedBuffer();
                _pojo.forceDirty();
            break;
            case SerializedOrPojo:
                disposeSerializer();
                disposeDeserializer();
                // The buffer is dropped only when a loaded Pojo can stand in for it; otherwise the
                // buffer stays as the only copy.
                if (_pojo != null && _pojo.isInitialized()) {
                    disposeSerializedBuffer();
                    _pojo.forceDirty();
                }
            break;
            
        }
    }
    // With disposeChildObjects, the Pojo is cleared and handed back to its pool. Otherwise it is
    // reset and kept for reuse. The buffer is freed when either flag is set; else only its length
    // is zeroed, so the capacity is reused. Child collections are not touched here; dispose()
    // detaches them.
    public final void clear(boolean disposeChildObjects, boolean freeMemory) {
        if (_pojo != null) {
            if (disposeChildObjects) {
                _pojo.clear(freeMemory);
                disposePojo();
            } else _pojo.reset(freeMemory);
        }
        if (freeMemory || disposeChildObjects)
            disposeSerializedBuffer();
        else
            _serializedBufferLength = 0;
        
        {
            clearXStringMapKey(freeMemory);
        };
        readOnly = false;
    }
    public final void clear(boolean disposeChildObjects) {
        clear(disposeChildObjects, _freeBackingStorageOnClear);
    }
    // Whether the Pojo is disposed follows the conserve-memory setting; whether storage is freed
    // follows the free-on-clear setting.
    public final void clear() {
        clear(_conserveMemory, _freeBackingStorageOnClear);
    }
    // Adds release of the serializer and deserializer on top of clear when children are disposed.
    public final void reset(boolean disposeChildObjects, boolean freeMemory) {
        this.clear(disposeChildObjects, freeMemory);
        if (disposeChildObjects) {
            disposeSerializer();
            disposeDeserializer();
        }
    }
    public final void reset(boolean disposeChildObjects) {
        this.reset(disposeChildObjects, _conserveMemory);
    }
    public final void reset() {
        this.reset(_conserveMemory, _conserveMemory);
    }
    
    // Goes through the shared StateFactory mapper and the Jackson annotations on this class, then
    // decodes the bytes as UTF-8. Checked exceptions come back wrapped in RuntimeException.
    public final String serializeToRawJson() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            StateFactory.mapper.writeValue(baos, this);
        } catch (Exception ex) {
            if (ex instanceof RuntimeException) throw (RuntimeException) ex;
            else throw new RuntimeException(ex);
        }
        try {
            return new String(baos.toByteArray(), "utf-8");
        } catch (Exception ex) {
            if (ex instanceof RuntimeException) throw (RuntimeException) ex;
            else throw new RuntimeException(ex);
        }
    }
    // Appends the raw encoded bytes after sync, so the target gets exactly what the other
    // serializeTo methods produce. Returns the byte count, 0 for an empty entity.
    public final int serializeTo(Serializer serializer) {
        sync();
        if (hasSerializedBuffer())
            serializer.putFrom(_serializedBuffer, 0, _serializedBufferLength);
        return _serializedBufferLength;
    }
    
    // Updates this instance in place through its Jackson setters, so a name in the JSON goes
    // through setName with its read-only check. Under OnlyPojo the buffer is then dropped.
    public final Symbol deserializeFromRawJson(String json) {
        try {
            StateFactory.mapper.reader().withValueToUpdate(this).readValue(json);
            
            if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) pojo(true);
            return this;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    // Copies the deserializer's bytes into this entity's own buffer, sized to that length. The
    // Pojo is reset first, so the next pojo() decodes the new bytes instead of keeping old values.
    public final  Symbol deserializeFrom(Deserializer deserializer) {
        if (!deserializer.isInitialized())
            throw new IllegalArgumentException("can only deserialize from an initialized deserializer");
        if (_pojo != null) _pojo.reset();
        _serializedBufferLength = 0;
        if (deserializer != null)
            deserializer.getTo(serializedBuffer(_serializedBufferLength =
                                                    deserializer.getSerializedLength()), 0);
        
        if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) pojo(true);
        return this;
    }
    // Copies src's buffer as it stands. src is not synced here, so unsaved Pojo edits on src are
    // not included.
    public final Symbol deserializeFrom(Symbol src) {
        return deserializeFrom(src.getSerializedBuffer(), 0, src.getSerializedBufferLength());
    }
    
    // Points this entity at the caller's memory without copying. The IOBuffer must therefore
    // outlive every later read. The capacity stays 0 after the earlier dispose.
    public final  Symbol wrap(IOBuffer src, int length) {
        if (_pojo != null) _pojo.reset();
        disposeSerializedBuffer();
        
        _serializedBuffer = src.getNativeAddress();
        _serializedBufferLength = length;
        
        if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) pojo(true);
        return this;
    }
    
    // dst is cleared and this entity synced before copying, so dst receives current bytes. The
    // closing OnlyPojo step applies to this entity, not to dst.
    public final void copyInto(Symbol dst) {
        dst.clear();
        sync();
        if (hasSerializedBuffer()) {
            dst.deserializeFrom(_serializedBuffer, 0, _serializedBufferLength);
        }
        
        if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) pojo(true);
    }
    
    // A dirty Pojo is written into a buffer sized to its exact length, and the serializer gets no
    // sizer from this call. Example: a name of 3 bytes gives a length of 9. Otherwise, at least an
    // empty buffer is ensured, so every serializeTo variant has an address to read.
    public final void sync() {
        if (hasDirtyPojo()) {
            _serializedBufferLength =
            _pojo.serialize(serializer(_pojo.getSerializedLength(), false));
            _pojo.clearDirty();
        } else {
            if (!hasSerializedBuffer()) serializedBuffer(0);
        }
    }
    public final byte[] serializeToByteArray() {
        sync();
        byte[] buffer = new byte[_serializedBufferLength];
        serializeTo(buffer, 0);
        return buffer;
    }
    // Refuses the copy unless the array has room for the whole encoding after offset. Returns the
    // bytes written.
    public final int serializeTo(byte[] buffer, int offset) {
        sync();
        if (this._serializedBufferLength > buffer.length - offset)
            throw new IllegalArgumentException("array too small");
        if (hasSerializedBuffer())
            IOBuffer.getTo(_serializedBuffer, 0, buffer, offset, _serializedBufferLength);
        return _serializedBufferLength;
    }
    public final ByteBuffer serializeToByteBuffer() {
        sync();
        ByteBuffer buffer = ByteBuffer.allocate(_serializedBufferLength);
        serializeTo(buffer);
        return buffer;
    }
    // The limit is set to position plus the encoded length, so the buffer's readable window covers
    // exactly this entity.
    public final int serializeTo(ByteBuffer buffer) {
        sync();
        if (_serializedBufferLength > buffer.capacity() - buffer.position())
            throw new IllegalArgumentException("buffer too small");
        buffer.limit(buffer.position() + _serializedBufferLength);
        if (hasSerializedBuffer())
            IOBuffer.getTo(_serializedBuffer, 0, buffer, _serializedBufferLength);
        return _serializedBufferLength;
    }
    public final IOBuffer serializeToIOBuffer(boolean shared) {
        sync();
        IOBuffer buffer = IOBuffer.create(_serializedBufferLength);
        serializeTo(buffer, 0);
        return buffer;
    }
    public final int serializeTo(IOBuffer buffer, int offset) {
        sync();
        if (this._serializedBufferLength > buffer.getLength() - offset)
            throw new IllegalArgumentException("buffer too small");
        if (hasSerializedBuffer())
            IOBuffer.copy(_serializedBuffer, 0, buffer.getNativeAddress(), offset,
                          _serializedBufferLength);
        return _serializedBufferLength;
    }
    // Grows the elastic buffer's length before writing, then writes through its backing buffer at
    // its own base offset plus offset.
    public final int serializeTo(IOElasticBuffer buffer, int offset) {
        sync();
        buffer.setLength(offset + _serializedBufferLength);
        return serializeTo(buffer.getBackingBufferUnsafe(),
                           buffer.getOffset() + offset);
    }
    // The packet comes from the packet factory, and its body is filled from the synced bytes.
    public final PktPacket serializeToPacket() {
        PktPacket packet = PktFactory.getInstance().createPacket(257);
        serializeTo(packet);
        return packet;
    }
    public final int serializeTo(PktPacket packet) {
        sync();
        if (hasSerializedBuffer())
            packet.getBody().deserialize(_serializedBuffer, 0, _serializedBufferLength);
        return _serializedBufferLength;
    }
    public final int serializeTo(long address, int offset) {
        sync();
        if (hasSerializedBuffer())
            IOBuffer.copy(_serializedBuffer, 0, address, offset, _serializedBufferLength);
        return _serializedBufferLength;
    }
    public final String serializeToJson() { return serializeToRawJson(); }
    
    public final Symbol deserializeFromByteArray(byte[] buffer) {
        return deserializeFrom(buffer, 0, buffer.length);
    }
    // A null array leaves the entity empty with length 0; no buffer is allocated.
    public final Symbol deserializeFrom(byte[] buffer, int offset, int length) {
        if (_pojo != null) _pojo.reset();
        _serializedBufferLength = buffer != null ? length : 0;
        if (buffer != null)
            IOBuffer.putFrom(serializedBuffer(length), 0, buffer, offset, length);
        
        if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) pojo(true);
        return this;
    }
    public final Symbol deserializeFromByteBuffer(ByteBuffer buffer) {
        return deserializeFrom(buffer);
    }
    // Copies the bytes remaining from the ByteBuffer's current position; a null buffer gives an
    // empty entity.
    public final Symbol deserializeFrom(ByteBuffer buffer) {
        if (_pojo != null) _pojo.reset();
        _serializedBufferLength = buffer != null ? buffer.remaining() : 0;
        if (buffer != null)
            IOBuffer.putFrom(serializedBuffer(_serializedBufferLength), 0, buffer,
                             buffer.position(),
                             _serializedBufferLength);
        
        if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) pojo(true);
        return this;
    }
    public final Symbol deserializeFrom(IOBuffer buffer, int offset, int length) {
        if (_pojo != null) _pojo.reset();
        _serializedBufferLength = buffer != null ? length : 0;
        if (buffer != null)
            IOBuffer.copy(buffer.getNativeAddress(), offset, serializedBuffer(length), 0,
                          length);
        
        if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) pojo(true);
        return this;
    }
    // Offset is relative to the elastic buffer's own start, so its base offset is added before
    // reading the backing buffer.
    public final Symbol deserializeFrom(IOElasticBuffer buffer, int offset, int length) {
        return deserializeFrom(buffer.getBackingBufferUnsafe(),
                               buffer.getOffset() + offset, length);
    }
    public final Symbol deserializeFromPacket(PktPacket packet) {
        return deserializeFrom(packet);
    }
    // The packet is disposed in every case, success or failure. The caller must not use it
    // afterwards, and any exception is wrapped in RuntimeException.
    public final Symbol deserializeFrom(PktPacket packet) {
        try {
            IOElasticBuffer src = packet.getBody().getBuffer();
            return deserializeFrom(src, 0, src.getLength());
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        } finally {
            packet.dispose();
        }
    }
    // No null handling: length bytes are copied from address+offset into a buffer sized to length.
    public final Symbol deserializeFrom(long address, int offset, int length) {
        if (_pojo != null) _pojo.reset();
        _serializedBufferLength = length;
        IOBuffer.copy(address, offset, serializedBuffer(length), 0, length);
        
        if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) pojo(true);
        return this;
    }
    public final Symbol deserializeFromJson(String src) {
        deserializeFromRawJson(src);
        return this;
    }
    
    protected final boolean isPooled() { return false; }
    
    public boolean needsSync() { return false; }
    
    // Accepts a name known to the field reflectors or any property path that reflection finds on
    // ctx.
    public final boolean fieldExists(Object ctx, String field) {
        if (field == null) throw new IllegalArgumentException("name cannot be null");
        return _fieldReflectors.containsKey(field) || UtlReflection.hasPath(ctx, field);
    }
    
    // Reflector fields always qualify. Other paths qualify only when the property's unwrapped type
    // is enum, primitive, Date, Currency, String or an XString. An unknown path or an array type
    // returns false.
    public final boolean isFieldReflectable(Object ctx, String field) {
        if (field == null) throw new IllegalArgumentException("name cannot be null");
        if (_fieldReflectors.containsKey(field)) return true;
        else {
            Class<?> type = UtlReflection.getUnwrappedReturnType(ctx.getClass(), field);
            if (type == null || type.isArray()) return false;
            else return type.isEnum() || type.isPrimitive() || type == Date.class ||
                            type == Currency.class || type == String.class ||
                            XString.class.isAssignableFrom(type);
        }
    }
    
    public final String getFieldValueAsString(Object ctx, String field) {
        if (field == null) throw new IllegalArgumentException("name cannot be null");
        return getFieldValueAsString(ctx, field.split("\\."));
    }
    
    // A single component goes through the reflector table, so a bare "name" avoids reflection. A
    // dotted path such as "historicalSecondSMAs.size" is resolved by reflection starting from this
    // entity, not from ctx.
    public final String getFieldValueAsString(Object ctx, String[] fields) {
        if (fields == null || fields.length == 0)
            throw new IllegalArgumentException("pathComponents cannot be null or 0 length");
        if (fields.length != 1) {
            Object val =
                UtlReflection.getProperty(this, 0, fields);
            return val == null ? null : String.valueOf(val);
        } else {
            IRogFieldReflector<Symbol, ?> reflector = _fieldReflectors.get(fields[0]);
            if (reflector != null) {
                Object val = reflector.getValue(this);
                if (val != null) return val.toString();
                else return null;
            } else return null;
        }
    }
    
    public final XString getFieldValueAsRawString(Object ctx, String field) {
        if (field == null) throw new IllegalArgumentException("name cannot be null");
        return getFieldValueAsRawString(ctx, field.split("\\."));
    }
    
    // Same lookup as getFieldValueAsString, but each call wraps the text in a newly created
    // XString.
    public final XString getFieldValueAsRawString(Object ctx, String[] fields) {
        if (fields == null || fields.length == 0)
            throw new IllegalArgumentException("pathComponents cannot be null or 0 length");
        if (fields.length != 1) {
            Object val =
                UtlReflection.getProperty(this, 0, fields);
            return val == null ? null : XString.create(val.toString());
        } else {
            IRogFieldReflector<Symbol, ?> reflector = _fieldReflectors.get(fields[0]);
            if (reflector != null) {
                Object val = reflector.getValue(this);
                if (val != null) return XString.create(val.toString());
                else return null;
            } else return null;
        }
    }
    
    public final boolean appendFieldValueTo(Object ctx, String field, XString val) {
        if (field == null) throw new IllegalArgumentException("name cannot be null");
        return appendFieldValueTo(ctx, field.split("\\."), val);
    }
    
    // Appends the value's text and returns true, or returns false without touching val when the
    // value is null or unknown.
    public final boolean appendFieldValueTo(Object ctx, String[] fields, XString val) {
        if (fields == null || fields.length == 0)
            throw new IllegalArgumentException("pathComponents cannot be null or 0 length");
        if (fields.length != 1) {
            Object uval =
                UtlReflection.getProperty(this, 0, fields);
            if (uval == null)
                return false;
            val.append(uval.toString());
            return true;
        } else {
            IRogFieldReflector<Symbol, ?> reflector = _fieldReflectors.get(fields[0]);
            if (reflector != null)
                return reflector.appendValueTo(this, val);
            else
                return false;
        }
    }
    
    public final IStoreObject.EncodingType getContentEncodingType() { return IStoreObject.EncodingType.Quark; }
    public final PktPacket serialize() { return serializeToPacket(); }
    
    public final  Symbol deserialize(PktPacket packet) { return deserializeFromPacket(packet); }
    
    // A fid equal to _fidName is claimed here and not passed on to the container. Every other fid
    // goes to the superclass.
    @Override
    public final IStoreObject setFieldValue(int fid, Object value) {
        boolean consumed = false;
        if (!consumed && fid == _fidName) {
            consumed = true;
        }
        if (!consumed) super.setFieldValue(fid, value);
        return this;
    }
    
    @Override
    protected final int getLastFid() { return _fidHistoricalHourEMAs; }
    
    // The collections are visited through their getters, so a visit creates and attaches any
    // collection not yet present.
    @Override
    protected final void visitFields(RogGraphVisitor visitor) {
        {
            visitField(visitor, "name", this.getName());
        };
        visitField(visitor, "historicalSecondSMAs", this.getHistoricalSecondSMAs());
        visitField(visitor, "historicalMinuteSMAs", this.getHistoricalMinuteSMAs());
        visitField(visitor, "historicalHourSMAs", this.getHistoricalHourSMAs());
        visitField(visitor, "historicalSecondEMAs", this.getHistoricalSecondEMAs());
        visitField(visitor, "historicalMinuteEMAs", this.getHistoricalMinuteEMAs());
        visitField(visitor, "historicalHourEMAs", this.getHistoricalHourEMAs());
    }
    // The flag is pushed into an existing Pojo too, so its setters also throw. A Pojo created
    // later picks up the flag in pojo().
    public final void setAsReadOnly() {
        super.setAsReadOnly();
        if (_pojo != null) _pojo.setAsReadOnly();
    }
    
    // SerializedAndPojo is treated as OnlySerialized, so calling this keeps only the buffer under
    // that policy. The other policies apply as they are.
    public final void saveMemory() {
        conserveMemory(_storagePolicy == AdmRuntime.DataStoragePolicy.SerializedAndPojo
                       ? AdmRuntime.DataStoragePolicy.OnlySerialized
                       : _storagePolicy);
    }
    
    // The superclass returns the new reference count. A negative count on a pooled entity means a
    // second dispose and throws. At zero, all six collections are detached, storage is optionally
    // freed with clear, and the entity returns to its pool.
    public  int dispose(boolean clear) {
        int refCount = super.dispose();
        if (refCount < 0 && _pool != null)
            throw new IllegalStateException("attempt to dispose an already disposed entity");
        if (refCount == 0) {
            
            clearHistoricalSecondSMAs();
            clearHistoricalMinuteSMAs();
            clearHistoricalHourSMAs();
            clearHistoricalSecondEMAs();
            clearHistoricalMinuteEMAs();
            clearHistoricalHourEMAs();
            if (clear) {
                clear(_conserveMemory, true);
            }
            if (_pool != null) {
                _pool.put(this);
                _memstats.onEntityDisposed(Symbol.class, MemoryStats.EntityType.Entity, true);
            }
        }
        return refCount;
    }
    @Override
    public  int dispose() {
        return dispose(false);
    }
    
    // Counts the entity as a reused allocation in memory statistics when it is revived.
    @Override
    public  void undispose(UUID id) {
        super.undispose(id);
        _memstats.onEntityAllocated(Symbol.class, MemoryStats.EntityType.Entity, true);
    }
    
    // Only collections that were actually created are added to or removed from the store, under
    // their node field ids.
    protected final void addChildrenToStore() {
        if (_usrHistoricalSecondSMAs != null) {
            addNodeToStore(_fidHistoricalSecondSMAs, _usrHistoricalSecondSMAs);
        }
        if (_usrHistoricalMinuteSMAs != null) {
            addNodeToStore(_fidHistoricalMinuteSMAs, _usrHistoricalMinuteSMAs);
        }
        if (_usrHistoricalHourSMAs != null) {
            addNodeToStore(_fidHistoricalHourSMAs, _usrHistoricalHourSMAs);
        }
        if (_usrHistoricalSecondEMAs != null) {
            addNodeToStore(_fidHistoricalSecondEMAs, _usrHistoricalSecondEMAs);
        }
        if (_usrHistoricalMinuteEMAs != null) {
            addNodeToStore(_fidHistoricalMinuteEMAs, _usrHistoricalMinuteEMAs);
        }
        if (_usrHistoricalHourEMAs != null) {
            addNodeToStore(_fidHistoricalHourEMAs, _usrHistoricalHourEMAs);
        }
    }
    
    protected final void removeChildrenFromStore() {
        if (_usrHistoricalSecondSMAs != null) {
            removeNodeFromStore(_fidHistoricalSecondSMAs, _usrHistoricalSecondSMAs);
        }
        if (_usrHistoricalMinuteSMAs != null) {
            removeNodeFromStore(_fidHistoricalMinuteSMAs, _usrHistoricalMinuteSMAs);
        }
        if (_usrHistoricalHourSMAs != null) {
            removeNodeFromStore(_fidHistoricalHourSMAs, _usrHistoricalHourSMAs);
        }
        if (_usrHistoricalSecondEMAs != null) {
            removeNodeFromStore(_fidHistoricalSecondEMAs, _usrHistoricalSecondEMAs);
        }
        if (_usrHistoricalMinuteEMAs != null) {
            removeNodeFromStore(_fidHistoricalMinuteEMAs, _usrHistoricalMinuteEMAs);
        }
        if (_usrHistoricalHourEMAs != null) {
            removeNodeFromStore(_fidHistoricalHourEMAs, _usrHistoricalHourEMAs);
        }
    }
    
    // Routes a child by its type to the matching one-time setter. A second child of the same type
    // throws from that setter, and an unrelated node throws here.
    public final void addChild(IRogNode node) {
        if (node instanceof HistoricalSecondSMAs) {
            setHistoricalSecondSMAs((HistoricalSecondSMAs) node);
        } else if (node instanceof HistoricalMinuteSMAs) {
            setHistoricalMinuteSMAs((HistoricalMinuteSMAs) node);
        } else if (node instanceof HistoricalHourSMAs) {
            setHistoricalHourSMAs((HistoricalHourSMAs) node);
        } else if (node instanceof HistoricalSecondEMAs) {
            setHistoricalSecondEMAs((HistoricalSecondEMAs) node);
        } else if (node instanceof HistoricalMinuteEMAs) {
            setHistoricalMinuteEMAs((HistoricalMinuteEMAs) node);
        } else if (node instanceof HistoricalHourEMAs) {
            setHistoricalHourEMAs((HistoricalHourEMAs) node);
        } else {
            throw new IllegalArgumentException("node '" + node +
                                                   "' is not a child of this object");
        }
    }
    // Detaches the matching collection by type. The given instance is not compared with the
    // attached one.
    public final void removeChild(IRogNode node) {
        if (node instanceof HistoricalSecondSMAs) {
            clearHistoricalSecondSMAs();
        } else if (node instanceof HistoricalMinuteSMAs) {
            clearHistoricalMinuteSMAs();
        } else if (node instanceof HistoricalHourSMAs) {
            clearHistoricalHourSMAs();
        } else if (node instanceof HistoricalSecondEMAs) {
            clearHistoricalSecondEMAs();
        } else if (node instanceof HistoricalMinuteEMAs) {
            clearHistoricalMinuteEMAs();
        } else if (node instanceof HistoricalHourEMAs) {
            clearHistoricalHourEMAs();
        } else {
            throw new IllegalArgumentException("node '" + node +
                                                   "' is not a child of this object");
        }
    }
    
    // Reports the six collection slots, whether or not they have been created yet.
    public final int getNumChildren() { return 6; }
    public final void setFid(long fid) { this.fid = fid; }
    public final long getFid() { return fid; }
    // The string key is the name field, read and written through the same path.
    @Deprecated
    public final void setStringKey(String key) { setName(key); }
    @Deprecated
    public final String getStringKey() { return getName(); }
    
    // Cached map key. Setting a key clears the cache, and getXStringMapKey refills it lazily from
    // the name. cacheXStringMapKeyFrom fills it straight from encoded bytes without building a
    // Pojo.
    private final XString _collkeyName = XString.create();
    public final void cacheXStringMapKeyFrom(XStringDeserializer fieldDeserializer) {
        fieldDeserializer.getTo(_collkeyName);
    }
    public final void setXStringMapKey(XString key) {
        _collkeyName.clear(false);
        pojo().setNameFrom(key);
    }
    public final void setXStringMapKey(CharSequence key) {
        _collkeyName.clear(false);
        pojo().setNameFrom(key);
    }
    public final void setXStringMapKey(String key) {
        _collkeyName.clear(false);
        pojo().setNameFrom(key);
    }
    public final XString getXStringMapKey() {
        // An empty cache is refilled from the Pojo's name. A key set earlier therefore shows up
        // here only after the cache was cleared by the setter.
        if (!_collkeyName.hasValue()) _collkeyName.setFrom(pojo().getName());
        return _collkeyName;
    }
    
    private final void clearXStringMapKey(boolean freeMemory) {
        _collkeyName.clear(freeMemory);
    }
    public final void clearXStringMapKey() {
        clearXStringMapKey(false);
    }
    
    public final static int getNameFieldId() { return 1; }
    
    // The old value is read before the change, so recordFieldUpdate sees the before and after
    // values. A null val clears the field through the Pojo.
    @JsonProperty("name")
    public final void setName(String val) {
        if (readOnly) throw new IllegalStateException("node is read only");
        recordFieldUpdate(_nameReflector, getName(), val);
        pojo().setNameFrom(val);
    }
    
    @JsonProperty("name")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public final String getName() {
        // Returns a new String from the Pojo's value, or null when absent, so callers never hold
        // the Pojo's XString.
        return hasName() ? pojo()._usrName.getAsString() : null;
    }
    
    @JsonIgnore
    public final void lendName(XString val) {
        if (val != null && val.hasValue() && !val.isNull()) {
            if (!val.isImmutable()) throw new IllegalArgumentException("value is mutable");
            if (readOnly) throw new IllegalStateException("node is read only");
            recordFieldUpdate(_nameReflector,
                              getName(),
                              val != null ? val.getValue() : null);
            pojo().setNameFrom(val);
        } else setName(null);
    }
    
    @JsonIgnore
    public final void setNameFrom(long val) {
        if (readOnly) throw new IllegalStateException("node is read only");
        recordFieldUpdate(_nameReflector, getName(), String.valueOf(val));
        pojo().setNameFrom(val);
    }
    
    @JsonIgnore
    public final <T extends XString> T getNameTo(IXStringFactory<T> factory) {
        T holder = factory.create(false);
        pojo().getNameTo(holder);
        return holder;
    }
    
    @JsonIgnore
    public final void setNameFrom(XString val) {
        if (readOnly) throw new IllegalStateException("node is read only");
        recordFieldUpdate(_nameReflector,
                          getName(),
                          val != null ? val.getValue() : null);
        pojo().setNameFrom(val);
    }
    
    @JsonIgnore
    public final void getNameTo(XString val) {
        pojo().getNameTo(val);
    }
    
    // Returns the Pojo's own XString, or null when absent; editing it skips the update and length
    // bookkeeping.
    @JsonIgnore
    public final XString getNameUnsafe() { return pojo().getName(); }
    
    // Goes through pojo(), so under OnlyPojo or SerializedOrPojo even this check drops the
    // serialized buffer.
    public final boolean hasName() { return pojo().hasName(); }
    
    // Clears through the Pojo, whose read-only check still applies. Unlike setName, it records no
    // field update.
    public final void clearName() { pojo().clearName(); }
    
    // Wire ids run from 1 for name to 7 for the last collection, separate from the node fids 4 to
    // 10.
    public final static int getHistoricalSecondSMAsFieldId() { return 2; }
    
    // Each collection can be attached once. Setting it again throws, so replacing one means
    // clearing it first.
    private final void setHistoricalSecondSMAs(HistoricalSecondSMAs val) {
        if (_usrHistoricalSecondSMAs != null)
            throw new IllegalStateException("attempt to set an already set collection field");
        _usrHistoricalSecondSMAs = val;
        addChild(_fidHistoricalSecondSMAs, val);
    }
    
    // The collection is created and attached on first access, so this getter never returns null.
    @Override
    public final HistoricalSecondSMAs getHistoricalSecondSMAs() {
        if (_usrHistoricalSecondSMAs == null)
            setHistoricalSecondSMAs(HistoricalSecondSMAs.create());
        return _usrHistoricalSecondSMAs;
    }
    
    // Detaches the collection from the node and forgets it, so the next getter call creates a
    // fresh one.
    private final void clearHistoricalSecondSMAs() {
        if (_usrHistoricalSecondSMAs != null) {
            removeChild(_fidHistoricalSecondSMAs, _usrHistoricalSecondSMAs);
            _usrHistoricalSecondSMAs = null;
        }
    }
    
    public final static int getHistoricalMinuteSMAsFieldId() { return 3; }
    
    // Same one-time attach rule as the other collection setters.
    private final void setHistoricalMinuteSMAs(HistoricalMinuteSMAs val) {
        if (_usrHistoricalMinuteSMAs != null)
            throw new IllegalStateException("attempt to set an already set collection field");
        _usrHistoricalMinuteSMAs = val;
        addChild(_fidHistoricalMinuteSMAs, val);
    }
    
    // Creates and attaches on first access.
    @Override
    public final HistoricalMinuteSMAs getHistoricalMinuteSMAs() {
        if (_usrHistoricalMinuteSMAs == null)
            setHistoricalMinuteSMAs(HistoricalMinuteSMAs.create());
        return _usrHistoricalMinuteSMAs;
    }
    
    // Detaches and forgets, so the getter rebuilds it on next use.
    private final void clearHistoricalMinuteSMAs() {
        if (_usrHistoricalMinuteSMAs != null) {
            removeChild(_fidHistoricalMinuteSMAs, _usrHistoricalMinuteSMAs);
            _usrHistoricalMinuteSMAs = null;
        }
    }
    
    public final static int getHistoricalHourSMAsFieldId() { return 4; }
    
    // One-time attach; a second set throws.
    private final void setHistoricalHourSMAs(HistoricalHourSMAs val) {
        if (_usrHistoricalHourSMAs != null)
            throw new IllegalStateException("attempt to set an already set collection field");
        _usrHistoricalHourSMAs = val;
        addChild(_fidHistoricalHourSMAs, val);
    }
    
    // Creates and attaches on first access.
    @Override
    public final HistoricalHourSMAs getHistoricalHourSMAs() {
        if (_usrHistoricalHourSMAs == null)
            setHistoricalHourSMAs(HistoricalHourSMAs.create());
        return _usrHistoricalHourSMAs;
    }
    
    // Detaches and forgets the hour-level collection.
    private final void clearHistoricalHourSMAs() {
        if (_usrHistoricalHourSMAs != null) {
            removeChild(_fidHistoricalHourSMAs, _usrHistoricalHourSMAs);
            _usrHistoricalHourSMAs = null;
        }
    }
    
    public final static int getHistoricalSecondEMAsFieldId() { return 5; }
    
    // One-time attach; a second set throws.
    private final void setHistoricalSecondEMAs(HistoricalSecondEMAs val) {
        if (_usrHistoricalSecondEMAs != null)
            throw new IllegalStateException("attempt to set an already set collection field");
        _usrHistoricalSecondEMAs = val;
        addChild(_fidHistoricalSecondEMAs, val);
    }
    
    // Creates and attaches on first access.
    @Override
    public final HistoricalSecondEMAs getHistoricalSecondEMAs() {
        if (_usrHistoricalSecondEMAs == null)
            setHistoricalSecondEMAs(HistoricalSecondEMAs.create());
        return _usrHistoricalSecondEMAs;
    }
    
    // Detaches and forgets it.
    private final void clearHistoricalSecondEMAs() {
        if (_usrHistoricalSecondEMAs != null) {
            removeChild(_fidHistoricalSecondEMAs, _usrHistoricalSecondEMAs);
            _usrHistoricalSecondEMAs = null;
        }
    }
    
    public final static int getHistoricalMinuteEMAsFieldId() { return 6; }
    
    // One-time attach; a second set throws.
    private final void setHistoricalMinuteEMAs(HistoricalMinuteEMAs val) {
        if (_usrHistoricalMinuteEMAs != null)
            throw new IllegalStateException("attempt to set an already set collection field");
        _usrHistoricalMinuteEMAs = val;
        addChild(_fidHistoricalMinuteEMAs, val);
    }
    
    // Creates and attaches on first access.
    @Override
    public final HistoricalMinuteEMAs getHistoricalMinuteEMAs() {
        if (_usrHistoricalMinuteEMAs == null)
            setHistoricalMinuteEMAs(HistoricalMinuteEMAs.create());
        return _usrHistoricalMinuteEMAs;
    }
    
    // Detaches and forgets it.
    private final void clearHistoricalMinuteEMAs() {
        if (_usrHistoricalMinuteEMAs != null) {
            removeChild(_fidHistoricalMinuteEMAs, _usrHistoricalMinuteEMAs);
            _usrHistoricalMinuteEMAs = null;
        }
    }
    
    public final static int getHistoricalHourEMAsFieldId() { return 7; }
    
    // One-time attach; a second set throws.
    private final void setHistoricalHourEMAs(HistoricalHourEMAs val) {
        if (_usrHistoricalHourEMAs != null)
            throw new IllegalStateException("attempt to set an already set collection field");
        _usrHistoricalHourEMAs = val;
        addChild(_fidHistoricalHourEMAs, val);
    }
    
    // Creates and attaches on first access.
    @Override
    public final HistoricalHourEMAs getHistoricalHourEMAs() {
        if (_usrHistoricalHourEMAs == null)
            setHistoricalHourEMAs(HistoricalHourEMAs.create());
        return _usrHistoricalHourEMAs;
    }
    
    // Detaches and forgets it.
    private final void clearHistoricalHourEMAs() {
        if (_usrHistoricalHourEMAs != null) {
            removeChild(_fidHistoricalHourEMAs, _usrHistoricalHourEMAs);
            _usrHistoricalHourEMAs = null;
        }
    }
    
    public static final <T> IRogFieldReflector<Symbol, T> getFieldReflector(String field) {
        if (field == null) throw new IllegalArgumentException("name cannot be null");
        return getFieldReflector(field.split("\\."));
    }
    
    // Only a single path component is supported. An unknown name returns null rather than
    // throwing, and the cast to T is not checked.
    public static final <T> IRogFieldReflector<Symbol, T> getFieldReflector(String[] fields) {
        if (fields == null || fields.length == 0)
            throw new IllegalArgumentException("pathComponents cannot be null or 0 length");
        if (fields.length != 1)
            throw new IllegalArgumentException("fetching of reflectable field accessors for nested fields is currently not supported");
        else {
            @SuppressWarnings("unchecked")
            IRogFieldReflector<Symbol, T> reflector =
                (IRogFieldReflector<Symbol, T>) _fieldReflectors.get(fields[0]);
            return reflector;
        }
    }
    
    // The name is used as given, without splitting on dots. Anything other than "Name" or "name"
    // yields null.
    public final Object getQueryFieldValue(String field) {
        if (field == null) throw new IllegalArgumentException("name cannot be null");
        IRogFieldReflector<Symbol, ?> reflector = _fieldReflectors.get(field);
        if (reflector != null) {
            return reflector.getValue(this);
        } else return null;
    }
    
    // Resets the entity using the conserve-memory setting and zeroes fid, leaving it empty for
    // reuse.
    public final Symbol init() {
        this.reset();
        this.fid = 0L;
        return this;
    }
    public final Symbol setPool(UtlPool<Symbol> pool) {
        _pool = pool;
        return this;
    }
    public final UtlPool<Symbol> getPool() {
        return _pool;
    }
    
    // Builds a new mapper on every call that uses only annotated members and formats dates in GMT.
    // Indentation follows the nv.indent.json setting. With includeMetadata, the output becomes an
    // object whose first key holds the metadata and whose second key holds this entity, defaulting
    // to {"metadata": ..., "data": {...}}.
    public final String toJsonString(boolean includeMetadata,
                                     String metadataObjectName,
                                     String payloadObjectName) {
        ObjectMapper mapper = new ObjectMapper();
        boolean indent = Config.getValue("nv.indent.json", false);
        mapper.configure(MapperFeature.USE_ANNOTATIONS, true)
              .configure(MapperFeature.AUTO_DETECT_GETTERS, false)
              .configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false)
              .configure(MapperFeature.AUTO_DETECT_FIELDS, false)
              .configure(MapperFeature.AUTO_DETECT_SETTERS, false)
              .configure(MapperFeature.AUTO_DETECT_CREATORS, false)
              .configure(MapperFeature.USE_GETTERS_AS_SETTERS, true)
              .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
              .configure(SerializationFeature.INDENT_OUTPUT, indent);
        DateFormat df = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        mapper.setDateFormat(df);
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            if (includeMetadata) {
                StringBuffer tmpsb = new StringBuffer();
                tmpsb.append("{\"")
                     .append(metadataObjectName == null ? "metadata" : metadataObjectName)
                     .append("\":");
                tmpsb.append(metadataToJsonString()).append(",");
                tmpsb.append(indent ? "\n" : " ");
                tmpsb.append("\"")
                     .append(payloadObjectName == null ? "data" : payloadObjectName)
                     .append("\":");
                tmpsb.append(indent ? "\n" : " ");
                baos.write(tmpsb.toString().getBytes("utf-8"));
            }
            mapper.writeValue(baos, this);
            if (includeMetadata) {
                baos.write((indent ? "\n}" : "}").getBytes("utf-8"));
            }
        } catch (Exception ex) {
            if (ex instanceof RuntimeException) throw (RuntimeException) ex;
            else throw new RuntimeException(ex);
        }
        try {
            return new String(baos.toByteArray(), "utf-8");
        } catch (Exception ex) {
            if (ex instanceof RuntimeException) throw (RuntimeException) ex;
            else throw new RuntimeException(ex);
        }
    }
    public final String toJsonString() {
        return toJsonString(false, null, null);
    }
    // Prints the name when present and each collection's size. It reads the fields directly, so a
    // collection not yet created shows 0 and is not created by this call.
    public final String toString() {
        DateFormat df = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(" {");
        {
            int c = 0;
            if (hasName()) {
                sb.append(0 ==
                          c++ ? "" : ",").append("Name=").append(getName());
            }
            sb.append(0 ==
                      c++ ? "" : ",").append("HistoricalSecondSMAs=").append(_usrHistoricalSecondSMAs !=
                                                                             null
                                                                             ? _usrHistoricalSecondSMAs.size()
                                                                             : 0);
            sb.append(0 ==
                      c++ ? "" : ",").append("HistoricalMinuteSMAs=").append(_usrHistoricalMinuteSMAs !=
                                                                             null
                                                                             ? _usrHistoricalMinuteSMAs.size()
                                                                             : 0);
            sb.append(0 ==
                      c++ ? "" : ",").append("HistoricalHourSMAs=").append(_usrHistoricalHourSMAs !=
                                                                           null
                                                                           ? _usrHistoricalHourSMAs.size()
                                                                           : 0);
            sb.append(0 ==
                      c++ ? "" : ",").append("HistoricalSecondEMAs=").append(_usrHistoricalSecondEMAs !=
                                                                             null
                                                                             ? _usrHistoricalSecondEMAs.size()
                                                                             : 0);
            sb.append(0 ==
                      c++ ? "" : ",").append("HistoricalMinuteEMAs=").append(_usrHistoricalMinuteEMAs !=
                                                                             null
                                                                             ? _usrHistoricalMinuteEMAs.size()
                                                                             : 0);
            sb.append(0 ==
                      c++ ? "" : ",").append("HistoricalHourEMAs=").append(_usrHistoricalHourEMAs !=
                                                                           null
                                                                           ? _usrHistoricalHourEMAs.size()
                                                                           : 0);
        }
        sb.append("}");
        return sb.toString();
    }
    
}

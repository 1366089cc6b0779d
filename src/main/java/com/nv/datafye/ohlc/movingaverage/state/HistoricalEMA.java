/*
 * Holds one historical moving-average record in two interchangeable forms: a native serialized
 * buffer and a lazily decoded Pojo. The record has a timestamp, a price, a MACD value, three
 * crossover enums and three nested MALine children. Serializer writes the tagged binary layout
 * into a native address, and Deserializer walks that layout, calling one Callback method per
 * field. Pojo.deserialize fills itself through that walk, and Pojo.serialize writes back through a
 * Serializer. Every entity accessor goes through pojo(), which decodes the buffer on first use,
 * and sync() re-encodes a dirty Pojo before any serializeTo or copy. A storage policy read at
 * class load decides whether the buffer, the Pojo or both are kept, and four threaded pools
 * recycle entities, Pojos, serializers and deserializers.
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
import com.neeve.adm.runtime.AdmRuntime.BufferSizer;
import com.neeve.adm.runtime.AdmRuntime.DataStoragePolicy;
import com.neeve.adm.runtime.annotations.AdmFactoryInfo;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.config.Config;
import com.neeve.io.IIONativeBackedEntity;
import com.neeve.io.IOBuffer;
import com.neeve.io.IOElasticBuffer;
import com.neeve.lang.XString;
import com.neeve.memory.MemoryStats;
import com.neeve.ods.IStoreObject;
import com.neeve.ods.IStoreObject.EncodingType;
import com.neeve.pkt.PktFactory;
import com.neeve.pkt.PktPacket;
import com.neeve.quark.IQuarkChildSerializationCompletionCallback;
import com.neeve.query.impl.index.IdxMappable;
import com.neeve.rog.IRogFieldReflector;
import com.neeve.rog.IRogJsonizable;
import com.neeve.rog.impl.RogGraphVisitor;
import com.neeve.rog.impl.RogNode;
import com.neeve.rog.impl.RogTransactionalField;
import com.neeve.sma.MessageReflector;
import com.neeve.util.UtlPool;
import com.neeve.util.UtlPool.EvictedItemReceiver;
import com.neeve.util.UtlPool.Factory;
import com.neeve.util.UtlPool.Item;
import com.neeve.util.UtlReflection;
import com.nv.datafye.roe.MACrossOver;
import com.nv.datafye.roe.MALine;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

@AdmGenerated(encoding = "quark", compatLevel = "5.0.0", admVersion = "nvx-rumi-adm v4.0 (build 525)", date = "3/15/24, 10:15 AM", buildInfo = "nvx-rumi-datafye-ohlc-movingaverage-1.2.0 (Rumi ADM Maven Plugin)")
@AdmFactoryInfo(factoryClass = StateFactory.class, vfid = -100, ofid = -100, typeId = 5)
@JsonPropertyOrder({
	"timestamp",
	"price",
	"macd",
	"zeroCrossover",
	"signalCrossover",
	"zeroLineCrossover",
	"slowLine",
	"fastLine",
	"signalLine"
})
public final class HistoricalEMA extends RogNode implements IHistoricalEMA, IIONativeBackedEntity, IRogJsonizable, MessageReflector, IdxMappable, Item<HistoricalEMA>, BufferSizer {

	// Opaque long that is set and read through setFid and getFid and zeroed by init(); no other
	// code in this class reads it.
	private long fid;

	// Reflector field ids, passed to the RogTransactionalField constructors and matched in
	// setFieldValue. They run from 4 to 12. Serializer writes a separate numbering (wire field
	// numbers 1 to 9) into each tag, so the two sets must not be mixed.
	private static final int _fidTimestamp = 4;

	private static final int _fidPrice = 5;

	private static final int _fidMacd = 6;

	private static final int _fidZeroCrossover = 7;

	private static final int _fidSignalCrossover = 8;

	private static final int _fidZeroLineCrossover = 9;

	private static final int _fidSlowLine = 10;

	private static final int _fidFastLine = 11;

	private static final int _fidSignalLine = 12;

	// Argument object passed to _entityPool.get. HistoricalEMAPoolFactory reads id from it and
	// sets wasCreated, so after get returns the caller can tell a newly constructed entity from a
	// recycled one.
	static final class HistoricalEMAPoolFactoryItemCreateArgument {

		UUID id;

		boolean wasCreated;

		/**
		 * Resets wasCreated to false on every call, so a reused argument never reports a stale
		 * creation.
		 */
		HistoricalEMAPoolFactoryItemCreateArgument init(UUID id) {
			this.id = id;
			this.wasCreated = false;
			return this;
		}

	}

	// Pool factory for entities. createItem casts its argument, so every get on _entityPool must
	// pass a HistoricalEMAPoolFactoryItemCreateArgument rather than null.
	private final static class HistoricalEMAPoolFactory implements Factory<HistoricalEMA> {

		@Override
		public final HistoricalEMA createItem(Object object) {
			final HistoricalEMAPoolFactoryItemCreateArgument arg = (HistoricalEMAPoolFactoryItemCreateArgument) object;
			arg.wasCreated = true;
			return new HistoricalEMA(arg.id);
		}

		@Override
		public final HistoricalEMA[] createItemArray(int size) {
			return new HistoricalEMA[size];
		}

	}

	// Called for each entity the pool drops. clear(false, true) frees its native buffer before the
	// drop is reported to MemoryStats as a leak.
	private final static class HistoricalEMAPoolEvictedItemReceiver implements EvictedItemReceiver<HistoricalEMA> {

		@Override
		public final void process(HistoricalEMA evictedItem) {
			evictedItem.clear(false, true);
			HistoricalEMA._memstats.onEntityLeaked(HistoricalEMA.class, MemoryStats.EntityType.Entity);
		}

	}

	// The Pojo, Serializer and Deserializer factories ignore the create argument, which is why
	// their create methods can call get(null).
	private final static class HistoricalEMAPojoPoolFactory implements Factory<Pojo> {

		@Override
		public final Pojo createItem(Object object) {
			return new Pojo();
		}

		@Override
		public final Pojo[] createItemArray(int size) {
			return new Pojo[size];
		}

	}

	// An evicted Pojo is cleared with freeBackingStorage true, which disposes any MALine children
	// it holds, and is then counted as leaked.
	private final static class HistoricalEMAPojoPoolEvictedItemReceiver implements EvictedItemReceiver<Pojo> {

		@Override
		public final void process(Pojo evictedItem) {
			evictedItem.clear(true);
			HistoricalEMA._memstats.onEntityPojoLeaked(HistoricalEMA.class, MemoryStats.EntityType.Entity);
		}

	}

	private final static class HistoricalEMASerializerPoolFactory implements Factory<Serializer> {

		@Override
		public final Serializer createItem(Object object) {
			return new Serializer();
		}

		@Override
		public final Serializer[] createItemArray(int size) {
			return new Serializer[size];
		}

	}

	// Serializer and Deserializer evictions only report the leak to MemoryStats; no state is
	// cleared on the evicted instance.
	private final static class HistoricalEMASerializerPoolEvictedItemReceiver implements EvictedItemReceiver<Serializer> {

		@Override
		public final void process(Serializer evictedItem) {
			HistoricalEMA._memstats.onEntitySerializerLeaked(HistoricalEMA.class, MemoryStats.EntityType.Entity);
		}

	}

	private final static class HistoricalEMADeserializerPoolFactory implements Factory<Deserializer> {

		@Override
		public final Deserializer createItem(Object object) {
			return new Deserializer();
		}

		@Override
		public final Deserializer[] createItemArray(int size) {
			return new Deserializer[size];
		}

	}

	private final static class HistoricalEMADeserializerPoolEvictedItemReceiver implements EvictedItemReceiver<Deserializer> {

		@Override
		public final void process(Deserializer evictedItem) {
			HistoricalEMA._memstats.onEntityDeserializerLeaked(HistoricalEMA.class, MemoryStats.EntityType.Entity);
		}

	}

	// Writes fields in the tagged layout directly at a native address. Each field starts with a
	// two-byte tag: the wire field number shifted left by 3, ORed with a wire type in the low 3
	// bits. Type 4 is followed by 8 bytes, type 3 by 4 bytes, and type 0 by a 4-byte length plus
	// that many bytes. _len is the write position. When a sizer is set, each writer grows the
	// target before writing, which may move _addr.
	public final static class Serializer implements IQuarkChildSerializationCompletionCallback, Item<Serializer>, BufferSizer {

		/**
		 * One reusable child serializer per nested line. slowLine(), fastLine() and signalLine()
		 * hand these out instead of allocating, so only one child of each kind can be open at a
		 * time.
		 */
		private final MALine.Serializer _slowLineSerializer = MALine.Serializer.create();

		private final MALine.Serializer _fastLineSerializer = MALine.Serializer.create();

		private final MALine.Serializer _signalLineSerializer = MALine.Serializer.create();

		/**
		 * Bits in _flags. CREATED is set by the constructor and cleared by dispose. POOLED marks
		 * an instance that is sitting in the pool. PRIVATE suppresses MemoryStats reporting on
		 * create and dispose.
		 */
		private final static byte FLG_CREATED = 1;

		private final static byte FLG_POOLED = 2;

		private final static byte FLG_PRIVATE = 4;

		private final static MemoryStats _memstats = MemoryStats.getInstance();

		/**
		 * Owning entity when the serializer was set up through init(HistoricalEMA); done() writes
		 * the final length back into it. It is null for serializers aimed at a raw address.
		 */
		private HistoricalEMA _entity;

		/**
		 * Offset of the 4-byte length slot reserved for an open child serializer, or -1 when no
		 * child is open. Every field writer refuses to run while this is non-negative.
		 */
		private int _mark;

		private int _len;

		/**
		 * Native base address of the output. Zero means uninitialized, which is what isInitialized
		 * checks.
		 */
		private long _addr;

		/**
		 * Capacity callback. It is the owning entity when the entity asked for auto-resize, or the
		 * parent serializer when this one is a child.
		 */
		private BufferSizer _sizer;

		private UtlPool<Serializer> _pool;

		private byte _flags;

		Serializer() {
			setCreated();
		}

		/**
		 * Takes an instance from the serializer pool. A non-private serializer reports the
		 * allocation; the last flag is true when the instance was recycled, because dispose
		 * cleared its CREATED flag. POOLED is cleared before the serializer is returned.
		 */
		public final static Serializer create(boolean pvt) {
			final Serializer serializer = HistoricalEMA._entitySerializerPool.get(null);
			if (pvt) {
				serializer.setPrivate();
			} else {
				serializer.clearPrivate();
				_memstats.onEntitySerializerAllocated(HistoricalEMA.class, MemoryStats.EntityType.Entity, !serializer.isCreated());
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

		private final boolean isCreated() {
			return (_flags & FLG_CREATED) != 0;
		}

		private final Serializer clearCreated() {
			_flags &= ~FLG_CREATED;
			return this;
		}

		private final Serializer setPooled() {
			_flags |= FLG_POOLED;
			return this;
		}

		private final boolean isPooled() {
			return (_flags & FLG_POOLED) != 0;
		}

		private final Serializer clearPooled() {
			_flags &= ~FLG_POOLED;
			return this;
		}

		private final Serializer setPrivate() {
			_flags |= FLG_PRIVATE;
			return this;
		}

		private final boolean isPrivate() {
			return (_flags & FLG_PRIVATE) != 0;
		}

		private final Serializer clearPrivate() {
			_flags &= ~FLG_PRIVATE;
			return this;
		}

		@Override
		public final long ensureCapacity(long addr, int val) {
			return _addr = _sizer.ensureCapacity(addr, val);
		}

		/**
		 * Growth helper for this serializer's own writes. It does nothing without a sizer, in
		 * which case the caller must already have supplied a large enough block.
		 */
		private final void ensureCapacity(int val) {
			if (_sizer != null) {
				_addr = _sizer.ensureCapacity(_addr, val);
			}
		}

		/**
		 * Prepares to write at addr. len is the number of bytes already treated as written, so the
		 * next field lands after them. Any entity link and any child mark are dropped.
		 */
		public final Serializer init(long addr, int len) {
			_entity = null;
			_addr = addr;
			_mark = -1;
			_len = len;
			return this;
		}

		public final Serializer init(IOBuffer buffer, int len) {
			return init(buffer.getNativeAddress(), len);
		}

		public final Serializer init(IOBuffer buffer) {
			return init(buffer.getNativeAddress(), 0);
		}

		/**
		 * Targets the entity's own native buffer from offset 0 and remembers the entity so done()
		 * can store the final length. The entity must already have a buffer, which
		 * HistoricalEMA.serializer ensures before calling this.
		 */
		final Serializer init(HistoricalEMA entity) {
			init(entity.getSerializedBuffer(), 0);
			_entity = entity;
			return this;
		}

		public final Serializer setSizer(BufferSizer sizer) {
			_sizer = sizer;
			return this;
		}

		public final boolean hasSizer() {
			return _sizer != null;
		}

		public final boolean isInitialized() {
			return _addr != 0l;
		}

		/**
		 * Reports the bytes written so far, including any child bytes already folded in by
		 * childSerializeComplete.
		 */
		public final int getSerializedLength() {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			}
			return _len;
		}

		/**
		 * Copies the bytes written so far into buffer at offset. A buffer with fewer than _len
		 * bytes left after offset is rejected.
		 */
		public final void getTo(IOBuffer buffer, int offset) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (buffer.getLength() - offset < _len) {
				throw new IllegalArgumentException("not enough space in supplied buffer");
			}
			buffer.putFrom(offset, _addr, 0, _len);
		}

		/**
		 * Raw-address variant: copies _len bytes with no bounds check and returns that count.
		 */
		public final int getTo(long addr, int offset) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			}
			IOBuffer.copy(_addr, 0, addr, offset, _len);
			return _len;
		}

		/**
		 * Appends len already-encoded bytes at the write position without adding a tag.
		 * HistoricalEMA.serializeTo(Serializer) uses it to splice a whole record into this output.
		 */
		public final void putFrom(IOBuffer buffer, int offset, int len) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			}
			if (hasSizer()) {
				ensureCapacity(_len + len);
			}
			buffer.getTo(offset, _addr, _len, len);
			_len += len;
		}

		public final void putFrom(long addr, int offset, int len) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			}
			if (hasSizer()) {
				ensureCapacity(_len + len);
			}
			IOBuffer.copy(addr, offset, _addr, _len, len);
			_len += len;
		}

		/**
		 * Writes tag (1 << 3) | 4 = 12 followed by the 8-byte long, 10 bytes in all. This matches
		 * the 10 bytes Pojo adds to its length for a timestamp.
		 */
		public final Serializer timestamp(long val) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			}
			if (hasSizer()) {
				ensureCapacity(_len + 10);
			}
			IOBuffer.putShort(_addr, _len, (short) ((1 << 3) | 4));
			_len += 2;
			IOBuffer.putLong(_addr, _len, val);
			_len += 8;
			return this;
		}

		/**
		 * Price is wire field 2, tag (2 << 3) | 4 = 20, with the same 10-byte shape.
		 */
		public final Serializer price(double val) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			}
			if (hasSizer()) {
				ensureCapacity(_len + 10);
			}
			IOBuffer.putShort(_addr, _len, (short) ((2 << 3) | 4));
			_len += 2;
			IOBuffer.putDouble(_addr, _len, val);
			_len += 8;
			return this;
		}

		/**
		 * MACD is wire field 5, tag (5 << 3) | 4 = 44. Its wire number differs from its position
		 * in the JSON property order.
		 */
		public final Serializer macd(double val) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			}
			if (hasSizer()) {
				ensureCapacity(_len + 10);
			}
			IOBuffer.putShort(_addr, _len, (short) ((5 << 3) | 4));
			_len += 2;
			IOBuffer.putDouble(_addr, _len, val);
			_len += 8;
			return this;
		}

		/**
		 * A null crossover writes nothing, so the field is simply absent. Otherwise tag (7 << 3) |
		 * 3 = 59 is followed by the enum's 4-byte val, 6 bytes in all.
		 */
		public final Serializer zeroCrossover(MACrossOver val) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			} else if (val == null) {
				return this;
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6);
			}
			IOBuffer.putShort(_addr, _len, (short) ((7 << 3) | 3));
			_len += 2;
			IOBuffer.putInt(_addr, _len, val.val);
			_len += 4;
			return this;
		}

		/**
		 * Same 6-byte shape as zeroCrossover, under wire field 8 (tag 67). A null value is
		 * skipped.
		 */
		public final Serializer signalCrossover(MACrossOver val) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			} else if (val == null) {
				return this;
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6);
			}
			IOBuffer.putShort(_addr, _len, (short) ((8 << 3) | 3));
			_len += 2;
			IOBuffer.putInt(_addr, _len, val.val);
			_len += 4;
			return this;
		}

		/**
		 * Wire field 9, tag (9 << 3) | 3 = 75. A null value is skipped.
		 */
		public final Serializer zeroLineCrossover(MACrossOver val) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			} else if (val == null) {
				return this;
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6);
			}
			IOBuffer.putShort(_addr, _len, (short) ((9 << 3) | 3));
			_len += 2;
			IOBuffer.putInt(_addr, _len, val.val);
			_len += 4;
			return this;
		}

		/**
		 * Opens a nested slowLine. It writes tag (3 << 3) | 0 = 24, reserves a 4-byte length slot
		 * at _mark, and returns the child serializer positioned just after that slot. The child
		 * must finish by calling childSerializeComplete, which fills the slot; until then every
		 * writer here throws. Example: with _len 10, the tag takes bytes 10-11, the slot 12-15,
		 * and the child starts at 16.
		 */
		public final MALine.Serializer slowLine() {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6);
			}
			IOBuffer.putShort(_addr, _len, (short) ((3 << 3) | 0));
			_len += 2;
			_mark = _len;
			_len += 4;
			if (hasSizer()) {
				_slowLineSerializer.setSizer(this);
			}
			return _slowLineSerializer.init(_addr, _len, this);
		}

		/**
		 * Copies an already encoded MALine from its deserializer: tag, then its length, then its
		 * bytes. A null deserializer leaves the field out entirely, unlike the buffer overloads
		 * below.
		 */
		public final Serializer slowLine(MALine.Deserializer val) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			} else if (val == null) {
				return this;
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6 + val.getSerializedLength());
			}
			IOBuffer.putShort(_addr, _len, (short) ((3 << 3) | 0));
			_len += 2;
			IOBuffer.putInt(_addr, _len, val.getSerializedLength());
			_len += 4;
			_len += val.getTo(_addr, _len);
			return this;
		}

		/**
		 * Writes pre-encoded slowLine bytes taken from an IOBuffer. A null buffer is accepted only
		 * with offset and len both 0. It then writes a 6-byte field with zero length, which Pojo
		 * later reads back as a present but empty MALine.
		 */
		public final Serializer slowLine(IOBuffer val, int offset, int len) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			} else if (val == null && (offset > 0 || len > 0)) {
				throw new IllegalArgumentException("null buffer can only be specified with offset=0 and len=0 (to serialize an empty entity))");
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6 + len);
			}
			IOBuffer.putShort(_addr, _len, (short) ((3 << 3) | 0));
			_len += 2;
			IOBuffer.putInt(_addr, _len, len);
			_len += 4;
			if (val != null) {
				val.getTo(offset, _addr, _len, len);
			}
			_len += len;
			return this;
		}

		/**
		 * Raw-address twin of the IOBuffer overload; address 0 plays the role of a null buffer.
		 */
		public final Serializer slowLine(long addr, int offset, int len) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			} else if (addr == 0 && (offset > 0 || len > 0)) {
				throw new IllegalArgumentException("null buffer can only be specified with offset=0 and len=0 (to serialize an empty entity))");
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6 + len);
			}
			IOBuffer.putShort(_addr, _len, (short) ((3 << 3) | 0));
			_len += 2;
			IOBuffer.putInt(_addr, _len, len);
			_len += 4;
			if (addr != 0) {
				IOBuffer.copy(addr, offset, _addr, _len, len);
			}
			_len += len;
			return this;
		}

		/**
		 * Child-serializer entry for fastLine, wire field 4, tag 32. It follows the same
		 * reserve-and-complete protocol as slowLine().
		 */
		public final MALine.Serializer fastLine() {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6);
			}
			IOBuffer.putShort(_addr, _len, (short) ((4 << 3) | 0));
			_len += 2;
			_mark = _len;
			_len += 4;
			if (hasSizer()) {
				_fastLineSerializer.setSizer(this);
			}
			return _fastLineSerializer.init(_addr, _len, this);
		}

		/**
		 * Same as slowLine(MALine.Deserializer) under wire field 4. Null writes nothing.
		 */
		public final Serializer fastLine(MALine.Deserializer val) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			} else if (val == null) {
				return this;
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6 + val.getSerializedLength());
			}
			IOBuffer.putShort(_addr, _len, (short) ((4 << 3) | 0));
			_len += 2;
			IOBuffer.putInt(_addr, _len, val.getSerializedLength());
			_len += 4;
			_len += val.getTo(_addr, _len);
			return this;
		}

		/**
		 * Same empty-field rule as the slowLine buffer overload: a null buffer with zero length
		 * yields a 6-byte field with length 0.
		 */
		public final Serializer fastLine(IOBuffer val, int offset, int len) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			} else if (val == null && (offset > 0 || len > 0)) {
				throw new IllegalArgumentException("null buffer can only be specified with offset=0 and len=0 (to serialize an empty entity))");
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6 + len);
			}
			IOBuffer.putShort(_addr, _len, (short) ((4 << 3) | 0));
			_len += 2;
			IOBuffer.putInt(_addr, _len, len);
			_len += 4;
			if (val != null) {
				val.getTo(offset, _addr, _len, len);
			}
			_len += len;
			return this;
		}

		public final Serializer fastLine(long addr, int offset, int len) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			} else if (addr == 0 && (offset > 0 || len > 0)) {
				throw new IllegalArgumentException("null buffer can only be specified with offset=0 and len=0 (to serialize an empty entity))");
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6 + len);
			}
			IOBuffer.putShort(_addr, _len, (short) ((4 << 3) | 0));
			_len += 2;
			IOBuffer.putInt(_addr, _len, len);
			_len += 4;
			if (addr != 0) {
				IOBuffer.copy(addr, offset, _addr, _len, len);
			}
			_len += len;
			return this;
		}

		/**
		 * Child entry for signalLine, wire field 6, tag (6 << 3) | 0 = 48.
		 */
		public final MALine.Serializer signalLine() {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6);
			}
			IOBuffer.putShort(_addr, _len, (short) ((6 << 3) | 0));
			_len += 2;
			_mark = _len;
			_len += 4;
			if (hasSizer()) {
				_signalLineSerializer.setSizer(this);
			}
			return _signalLineSerializer.init(_addr, _len, this);
		}

		/**
		 * Copies an encoded signalLine from its deserializer. The 6-byte overhead is added to its
		 * length when growing the target.
		 */
		public final Serializer signalLine(MALine.Deserializer val) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			} else if (val == null) {
				return this;
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6 + val.getSerializedLength());
			}
			IOBuffer.putShort(_addr, _len, (short) ((6 << 3) | 0));
			_len += 2;
			IOBuffer.putInt(_addr, _len, val.getSerializedLength());
			_len += 4;
			_len += val.getTo(_addr, _len);
			return this;
		}

		public final Serializer signalLine(IOBuffer val, int offset, int len) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			} else if (val == null && (offset > 0 || len > 0)) {
				throw new IllegalArgumentException("null buffer can only be specified with offset=0 and len=0 (to serialize an empty entity))");
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6 + len);
			}
			IOBuffer.putShort(_addr, _len, (short) ((6 << 3) | 0));
			_len += 2;
			IOBuffer.putInt(_addr, _len, len);
			_len += 4;
			if (val != null) {
				val.getTo(offset, _addr, _len, len);
			}
			_len += len;
			return this;
		}

		public final Serializer signalLine(long addr, int offset, int len) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (_mark >= 0) {
				throw new IllegalStateException("child object serialization in progress");
			} else if (addr == 0 && (offset > 0 || len > 0)) {
				throw new IllegalArgumentException("null buffer can only be specified with offset=0 and len=0 (to serialize an empty entity))");
			}
			if (hasSizer()) {
				ensureCapacity(_len + 6 + len);
			}
			IOBuffer.putShort(_addr, _len, (short) ((6 << 3) | 0));
			_len += 2;
			IOBuffer.putInt(_addr, _len, len);
			_len += 4;
			if (addr != 0) {
				IOBuffer.copy(addr, offset, _addr, _len, len);
			}
			_len += len;
			return this;
		}

		/**
		 * Ends the record. It stores _len in the owning entity if there is one, clears any child
		 * mark, and returns the total byte count. Example: timestamp plus price gives 20.
		 */
		public final int done() {
			if (_entity != null) {
				_entity.setSerializedBufferLength(_len);
			}
			_mark = -1;
			return _len;
		}

		/**
		 * Pool reuse hook. It leaves state as is, because the next init(addr, len) resets the
		 * write position.
		 */
		@Override
		public final Serializer init() {
			return this;
		}

		@Override
		public final Serializer setPool(UtlPool<Serializer> pool) {
			_pool = pool;
			return this;
		}

		public final UtlPool<Serializer> getPool() {
			return _pool;
		}

		/**
		 * Returns this serializer to its pool when it came from one. CREATED is cleared first so
		 * the next create reports the instance as recycled.
		 */
		final void dispose() {
			clearCreated();
			if (_pool != null) {
				setPooled();
				_pool.put(this);
				if (!isPrivate()) {
					_memstats.onEntitySerializerDisposed(HistoricalEMA.class, MemoryStats.EntityType.Entity, true);
				}
			}
		}

		/**
		 * Called by a child serializer with the offset where it stopped. It writes len - _len into
		 * the reserved slot and moves _len to len. Example: slot at 12, child started at 16 and
		 * stopped at 36, so 20 is stored at 12 and _len becomes 36.
		 */
		public final void childSerializeComplete(int len) {
			if (_mark < 0) {
				throw new IllegalStateException("child object serialization in not in progress");
			}
			IOBuffer.putInt(_addr, _mark, len - _len);
			_len = len;
			_mark = -1;
		}

	}

	// Walks a serialized record from _offset to _offset + _len and reports each recognized field
	// to a Callback. Nested lines are handed over as child deserializers that point into the same
	// memory. The callback must use them before the next run reinitializes them.
	public final static class Deserializer implements Item<Deserializer> {

		public static interface Callback {

			public void handleTimestamp(long val);

			public void handlePrice(double val);

			public void handleMacd(double val);

			public void handleZeroCrossover(MACrossOver val);

			public void handleSignalCrossover(MACrossOver val);

			public void handleZeroLineCrossover(MACrossOver val);

			public void handleSlowLine(MALine.Deserializer val);

			public void handleFastLine(MALine.Deserializer val);

			public void handleSignalLine(MALine.Deserializer val);

		}

		/**
		 * Base class whose handlers do nothing, so the single-field extractors below override only
		 * the handler they need.
		 */
		public static abstract class AbstractCallbackImpl implements Callback {

			@Override
			public void handleTimestamp(long val) {
			}

			@Override
			public void handlePrice(double val) {
			}

			@Override
			public void handleMacd(double val) {
			}

			@Override
			public void handleZeroCrossover(MACrossOver val) {
			}

			@Override
			public void handleSignalCrossover(MACrossOver val) {
			}

			@Override
			public void handleZeroLineCrossover(MACrossOver val) {
			}

			@Override
			public void handleSlowLine(MALine.Deserializer val) {
			}

			@Override
			public void handleFastLine(MALine.Deserializer val) {
			}

			@Override
			public void handleSignalLine(MALine.Deserializer val) {
			}

		}

		/**
		 * Child deserializers are created private (create(true)), so MemoryStats does not count
		 * them. They are reinitialized in place for each nested field.
		 */
		private final MALine.Deserializer _slowLineDeserializer = MALine.Deserializer.create(true);

		private final MALine.Deserializer _fastLineDeserializer = MALine.Deserializer.create(true);

		private final MALine.Deserializer _signalLineDeserializer = MALine.Deserializer.create(true);

		private final static byte FLG_CREATED = 1;

		private final static byte FLG_POOLED = 2;

		private final static byte FLG_PRIVATE = 4;

		private final static MemoryStats _memstats = MemoryStats.getInstance();

		private long _addr;

		private int _offset;

		private int _len;

		/**
		 * Set by stop() from inside a callback to end the current run after the field being
		 * handled.
		 */
		private boolean _stopped;

		private UtlPool<Deserializer> _pool;

		private byte _flags;

		Deserializer() {
			setCreated();
		}

		/**
		 * Same pooling and statistics rules as Serializer.create. Private instances are not
		 * reported.
		 */
		public final static Deserializer create(boolean pvt) {
			final Deserializer deserializer = HistoricalEMA._entityDeserializerPool.get(null);
			if (pvt) {
				deserializer.setPrivate();
			} else {
				deserializer.clearPrivate();
				_memstats.onEntityDeserializerAllocated(HistoricalEMA.class, MemoryStats.EntityType.Entity, !deserializer.isCreated());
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

		private final boolean isCreated() {
			return (_flags & FLG_CREATED) != 0;
		}

		private final Deserializer clearCreated() {
			_flags &= ~FLG_CREATED;
			return this;
		}

		private final Deserializer setPooled() {
			_flags |= FLG_POOLED;
			return this;
		}

		private final boolean isPooled() {
			return (_flags & FLG_POOLED) != 0;
		}

		private final Deserializer clearPooled() {
			_flags &= ~FLG_POOLED;
			return this;
		}

		private final Deserializer setPrivate() {
			_flags |= FLG_PRIVATE;
			return this;
		}

		private final boolean isPrivate() {
			return (_flags & FLG_PRIVATE) != 0;
		}

		private final Deserializer clearPrivate() {
			_flags &= ~FLG_PRIVATE;
			return this;
		}

		/**
		 * Points at len bytes starting offset bytes into addr. No copy is made, so the memory must
		 * stay valid while run is used.
		 */
		public final Deserializer init(long addr, int offset, int len) {
			_addr = addr;
			_offset = offset;
			_len = len;
			return this;
		}

		/**
		 * Same as the raw-address form, using the IOBuffer's native address as the base.
		 */
		public final Deserializer init(IOBuffer buffer, int offset, int len) {
			_addr = buffer.getNativeAddress();
			_offset = offset;
			_len = len;
			return this;
		}

		public final boolean isInitialized() {
			return _addr != 0l;
		}

		public final int getSerializedLength() {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			}
			return _len;
		}

		public final void getTo(IOBuffer buffer, int offset) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			} else if (buffer.getLength() - offset < _len) {
				throw new IllegalArgumentException("not enough space in supplied buffer");
			}
			buffer.putFrom(offset, _addr, _offset, _len);
		}

		/**
		 * Copies the record's _len bytes, starting at _offset, to the target address with no
		 * bounds check, and returns the count.
		 */
		public final int getTo(long addr, int offset) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			}
			IOBuffer.copy(_addr, _offset, addr, offset, _len);
			return _len;
		}

		/**
		 * Reads each tag as an unsigned 16-bit value and takes the field number from its top 13
		 * bits. It sets flen to the payload size and advances by 2 + flen. For nested lines, flen
		 * is the stored length plus 4 for the length slot itself. Crossover ints that MACrossOver
		 * does not recognize are skipped silently. Example: tag 24 at pos 0 with stored length 20
		 * gives flen 24, so the next tag is at 26.
		 */
		public final void run(Callback cb) {
			if (!isInitialized()) {
				throw new IllegalStateException("not initialized");
			}
			final long addr = _addr;
			final int lim = _offset + _len;
			int pos = _offset;
			int flen = 0;
			// Cleared on each run so that a stop from a previous run does not cut this one short.
			_stopped = false;
			while (!_stopped && pos < lim) {
				switch ((IOBuffer.getShort(addr, pos) & 65535) >>> 3) {
				case 1:
					flen = 8;
					cb.handleTimestamp(IOBuffer.getLong(addr, pos + 2));
					break;
				case 2:
					flen = 8;
					cb.handlePrice(IOBuffer.getDouble(addr, pos + 2));
					break;
				case 5:
					flen = 8;
					cb.handleMacd(IOBuffer.getDouble(addr, pos + 2));
					break;
				case 7:
					flen = 4;
					final int zeroCrossovereval = IOBuffer.getInt(addr, pos + 2);
					if (MACrossOver.hasValue(zeroCrossovereval)) {
						cb.handleZeroCrossover(MACrossOver.fromValue(zeroCrossovereval));
					}
					break;
				case 8:
					flen = 4;
					final int signalCrossovereval = IOBuffer.getInt(addr, pos + 2);
					if (MACrossOver.hasValue(signalCrossovereval)) {
						cb.handleSignalCrossover(MACrossOver.fromValue(signalCrossovereval));
					}
					break;
				case 9:
					flen = 4;
					final int zeroLineCrossovereval = IOBuffer.getInt(addr, pos + 2);
					if (MACrossOver.hasValue(zeroLineCrossovereval)) {
						cb.handleZeroLineCrossover(MACrossOver.fromValue(zeroLineCrossovereval));
					}
					break;
				case 3:
					flen = IOBuffer.getInt(addr, pos + 2);
					cb.handleSlowLine(_slowLineDeserializer.init(addr, pos + 6, flen));
					flen += 4;
					break;
				case 4:
					flen = IOBuffer.getInt(addr, pos + 2);
					cb.handleFastLine(_fastLineDeserializer.init(addr, pos + 6, flen));
					flen += 4;
					break;
				case 6:
					flen = IOBuffer.getInt(addr, pos + 2);
					cb.handleSignalLine(_signalLineDeserializer.init(addr, pos + 6, flen));
					flen += 4;
					break;
				default:
					// skip unknown fields by their wire type (low 3 bits of the tag)
					switch ((IOBuffer.getShort(addr, pos) & 7)) {
					case 4:
						flen = 8;
						break;
					case 3:
						flen = 4;
						break;
					case 2:
						flen = 2;
						break;
					case 1:
						flen = 1;
						break;
					case 0:
						// Unknown length-prefixed field: skips 4 bytes of length plus the payload.
						flen = 4 + IOBuffer.getInt(addr, pos + 2);
						break;
					default:
						// Wire types 5 to 7 are never written, so the record is treated as corrupt
						// and the field number is reported.
						throw new IllegalStateException("corrupt field - #" + ((IOBuffer.getShort(addr, pos) & 65535) >>> 3));
					}
				}
				// The loop ends when pos reaches lim or a callback calls stop(). A length that
				// runs past lim ends the loop at the next check.
				pos += 2 + flen;
			}
		}

		/**
		 * Takes effect after the current callback returns; run then exits without reading further
		 * fields.
		 */
		public final void stop() {
			_stopped = true;
		}

		@Override
		public final Deserializer init() {
			return this;
		}

		@Override
		public final Deserializer setPool(UtlPool<Deserializer> pool) {
			_pool = pool;
			return this;
		}

		public final UtlPool<Deserializer> getPool() {
			return _pool;
		}

		/**
		 * Returns this deserializer to its pool when it came from one, reporting the disposal
		 * unless it is private.
		 */
		final void dispose() {
			clearCreated();
			if (_pool != null) {
				setPooled();
				_pool.put(this);
				if (!isPrivate()) {
					_memstats.onEntityDeserializerDisposed(HistoricalEMA.class, MemoryStats.EntityType.Entity, true);
				}
			}
		}

	}

	// Decoded, editable copy of the record. _fieldBitmask holds one presence bit per field.
	// _serializedLength holds the encoded size of the present fixed-width fields and is updated by
	// every set and clear, so getSerializedLength can size a buffer exactly. Nested lines are held
	// as MALine entities, and their size is computed on demand.
	public final static class Pojo implements Item<Pojo> {

		private final static byte FLG_CREATED = 1;

		private final static byte FLG_POOLED = 2;

		private final static byte FLG_PRIVATE = 4;

		/**
		 * When ONLY_POJOS is set, each MALine stored or exported is also switched to its Pojo form
		 * through pojo(true), matching the entity's pojo-only storage.
		 */
		private final static byte FLG_ONLY_POJOS = 8;

		/**
		 * Bridge used by deserialize. Each decoded field is applied through the normal setters, so
		 * presence bits, length and dirty state are kept the same way as for edits.
		 */
		private final class DeserializationCallback implements Deserializer.Callback {

			@Override
			public final void handleTimestamp(long val) {
				Pojo.this.setTimestamp(val);
			}

			@Override
			public final void handlePrice(double val) {
				Pojo.this.setPrice(val);
			}

			@Override
			public final void handleMacd(double val) {
				Pojo.this.setMacd(val);
			}

			@Override
			public final void handleZeroCrossover(MACrossOver val) {
				Pojo.this.setZeroCrossover(val);
			}

			@Override
			public final void handleSignalCrossover(MACrossOver val) {
				Pojo.this.setSignalCrossover(val);
			}

			@Override
			public final void handleZeroLineCrossover(MACrossOver val) {
				Pojo.this.setZeroLineCrossover(val);
			}

			@Override
			public final void handleSlowLine(MALine.Deserializer val) {
				Pojo.this.setSlowLineFrom(val);
			}

			@Override
			public final void handleFastLine(MALine.Deserializer val) {
				Pojo.this.setFastLineFrom(val);
			}

			@Override
			public final void handleSignalLine(MALine.Deserializer val) {
				Pojo.this.setSignalLineFrom(val);
			}

		}

		private final static MemoryStats _memstats = MemoryStats.getInstance();

		/**
		 * Presence bits, one per FLG_ constant below: values 1 through 256 for the nine fields.
		 */
		private final long[] _fieldBitmask = new long[1];

		private final DeserializationCallback _deserializationCallback = new DeserializationCallback();

		private UtlPool<Pojo> _pool;

		/**
		 * Bytes the present fixed-width fields will take: 10 per long or double (tag plus 8) and 6
		 * per crossover (tag plus 4).
		 */
		private int _serializedLength;

		private boolean _initialized;

		/**
		 * Set from the owning entity. Every setter and clearer throws while it is true;
		 * clear(boolean) resets it first.
		 */
		private boolean _readonly;

		/**
		 * True when the fields may differ from the entity's serialized buffer. HistoricalEMA.sync
		 * re-encodes only a dirty Pojo.
		 */
		private boolean _dirty;

		private byte _flags;

		private static final long FLG_TIMESTAMP = 1l;

		private static final long FLG_PRICE = 2l;

		private static final long FLG_MACD = 4l;

		private static final long FLG_ZERO_CROSSOVER = 8l;

		private static final long FLG_SIGNAL_CROSSOVER = 16l;

		private static final long FLG_ZERO_LINE_CROSSOVER = 32l;

		private static final long FLG_SLOW_LINE = 64l;

		private static final long FLG_FAST_LINE = 128l;

		private static final long FLG_SIGNAL_LINE = 256l;

		private long _usrTimestamp;

		private double _usrPrice;

		private double _usrMacd;

		private MACrossOver _usrZeroCrossover;

		private MACrossOver _usrSignalCrossover;

		private MACrossOver _usrZeroLineCrossover;

		private MALine _usrSlowLine;

		private MALine _usrFastLine;

		private MALine _usrSignalLine;

		Pojo() {
			setCreated();
		}

		/**
		 * Takes a Pojo from the Pojo pool. Non-private ones report the allocation, with the flag
		 * true for a recycled instance.
		 */
		public final static Pojo create(boolean pvt) {
			final Pojo pojo = HistoricalEMA._entityPojoPool.get(null);
			if (pvt) {
				pojo.setPrivate();
			} else {
				pojo.clearPrivate();
				_memstats.onEntityPojoAllocated(HistoricalEMA.class, MemoryStats.EntityType.Entity, !pojo.isCreated());
			}
			return pojo.clearPooled();
		}

		public final static Pojo create() {
			return create(false);
		}

		private final Pojo setCreated() {
			_flags |= FLG_CREATED;
			return this;
		}

		private final boolean isCreated() {
			return (_flags & FLG_CREATED) != 0;
		}

		private final Pojo clearCreated() {
			_flags &= ~FLG_CREATED;
			return this;
		}

		private final Pojo setPooled() {
			_flags |= FLG_POOLED;
			return this;
		}

		private final boolean isPooled() {
			return (_flags & FLG_POOLED) != 0;
		}

		private final Pojo clearPooled() {
			_flags &= ~FLG_POOLED;
			return this;
		}

		private final Pojo setPrivate() {
			_flags |= FLG_PRIVATE;
			return this;
		}

		private final boolean isPrivate() {
			return (_flags & FLG_PRIVATE) != 0;
		}

		private final Pojo clearPrivate() {
			_flags &= ~FLG_PRIVATE;
			return this;
		}

		private final Pojo setOnlyPojos() {
			_flags |= FLG_ONLY_POJOS;
			return this;
		}

		private final boolean isOnlyPojos() {
			return (_flags & FLG_ONLY_POJOS) != 0;
		}

		private final Pojo clearOnlyPojos() {
			_flags &= ~FLG_ONLY_POJOS;
			return this;
		}

		/**
		 * Called when the entity is or becomes read-only. Only clear(boolean) turns this off
		 * again.
		 */
		public final void setAsReadOnly() {
			_readonly = true;
		}

		public final boolean isInitialized() {
			return _initialized;
		}

		public final void setInitialized() {
			_initialized = true;
		}

		public final void clearDirty() {
			_dirty = false;
		}

		public final void forceDirty() {
			_dirty = true;
		}

		public final boolean isDirty() {
			return _dirty;
		}

		public final boolean hasTimestamp() {
			return (_fieldBitmask[0] & FLG_TIMESTAMP) != 0;
		}

		public final long getTimestamp() {
			return _usrTimestamp;
		}

		/**
		 * Length grows only the first time the field becomes present, so setting it twice adds 10
		 * once.
		 */
		public final void setTimestamp(long val) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (!hasTimestamp()) {
				_serializedLength += 10;
			}
			_fieldBitmask[0] |= FLG_TIMESTAMP;
			_usrTimestamp = val;
			_dirty = true;
		}

		/**
		 * Clearing an absent field does nothing and leaves the length unchanged. Clearing a
		 * present one zeroes the value and subtracts its 10 bytes.
		 */
		public final void clearTimestamp() {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (!hasTimestamp()) {
				return;
			}
			_usrTimestamp = 0l;
			_fieldBitmask[0] &= ~FLG_TIMESTAMP;
			_dirty = true;
			_serializedLength -= 10;
		}

		public final boolean hasPrice() {
			return (_fieldBitmask[0] & FLG_PRICE) != 0;
		}

		public final double getPrice() {
			return _usrPrice;
		}

		/**
		 * Same bookkeeping as setTimestamp: the first set adds 10 bytes.
		 */
		public final void setPrice(double val) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (!hasPrice()) {
				_serializedLength += 10;
			}
			_fieldBitmask[0] |= FLG_PRICE;
			_usrPrice = val;
			_dirty = true;
		}

		public final void clearPrice() {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (!hasPrice()) {
				return;
			}
			_usrPrice = 0.0d;
			_fieldBitmask[0] &= ~FLG_PRICE;
			_dirty = true;
			_serializedLength -= 10;
		}

		public final boolean hasMacd() {
			return (_fieldBitmask[0] & FLG_MACD) != 0;
		}

		public final double getMacd() {
			return _usrMacd;
		}

		public final void setMacd(double val) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (!hasMacd()) {
				_serializedLength += 10;
			}
			_fieldBitmask[0] |= FLG_MACD;
			_usrMacd = val;
			_dirty = true;
		}

		public final void clearMacd() {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (!hasMacd()) {
				return;
			}
			_usrMacd = 0.0d;
			_fieldBitmask[0] &= ~FLG_MACD;
			_dirty = true;
			_serializedLength -= 10;
		}

		public final boolean hasZeroCrossover() {
			return (_fieldBitmask[0] & FLG_ZERO_CROSSOVER) != 0;
		}

		public final MACrossOver getZeroCrossover() {
			return _usrZeroCrossover;
		}

		/**
		 * null is treated as a clear, so a crossover is never marked present with a null value.
		 * The first set adds 6 bytes.
		 */
		public final void setZeroCrossover(MACrossOver val) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (val == null) {
				clearZeroCrossover();
				return;
			} else if (!hasZeroCrossover()) {
				_serializedLength += 6;
			}
			_fieldBitmask[0] |= FLG_ZERO_CROSSOVER;
			_usrZeroCrossover = val;
			_dirty = true;
		}

		/**
		 * Subtracts the 6 bytes added when the field first became present.
		 */
		public final void clearZeroCrossover() {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (!hasZeroCrossover()) {
				return;
			}
			_usrZeroCrossover = null;
			_fieldBitmask[0] &= ~FLG_ZERO_CROSSOVER;
			_dirty = true;
			_serializedLength -= 6;
		}

		public final boolean hasSignalCrossover() {
			return (_fieldBitmask[0] & FLG_SIGNAL_CROSSOVER) != 0;
		}

		public final MACrossOver getSignalCrossover() {
			return _usrSignalCrossover;
		}

		public final void setSignalCrossover(MACrossOver val) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (val == null) {
				clearSignalCrossover();
				return;
			} else if (!hasSignalCrossover()) {
				_serializedLength += 6;
			}
			_fieldBitmask[0] |= FLG_SIGNAL_CROSSOVER;
			_usrSignalCrossover = val;
			_dirty = true;
		}

		public final void clearSignalCrossover() {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (!hasSignalCrossover()) {
				return;
			}
			_usrSignalCrossover = null;
			_fieldBitmask[0] &= ~FLG_SIGNAL_CROSSOVER;
			_dirty = true;
			_serializedLength -= 6;
		}

		public final boolean hasZeroLineCrossover() {
			return (_fieldBitmask[0] & FLG_ZERO_LINE_CROSSOVER) != 0;
		}

		public final MACrossOver getZeroLineCrossover() {
			return _usrZeroLineCrossover;
		}

		public final void setZeroLineCrossover(MACrossOver val) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (val == null) {
				clearZeroLineCrossover();
				return;
			} else if (!hasZeroLineCrossover()) {
				_serializedLength += 6;
			}
			_fieldBitmask[0] |= FLG_ZERO_LINE_CROSSOVER;
			_usrZeroLineCrossover = val;
			_dirty = true;
		}

		public final void clearZeroLineCrossover() {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (!hasZeroLineCrossover()) {
				return;
			}
			_usrZeroLineCrossover = null;
			_fieldBitmask[0] &= ~FLG_ZERO_LINE_CROSSOVER;
			_dirty = true;
			_serializedLength -= 6;
		}

		public final boolean hasSlowLine() {
			return (_fieldBitmask[0] & FLG_SLOW_LINE) != 0;
		}

		/**
		 * Returns null whenever the presence bit is off, whatever the stored reference holds.
		 */
		public final MALine getSlowLine() {
			return hasSlowLine() ? _usrSlowLine : null;
		}

		/**
		 * Copies rather than shares. to is cleared, the held line is synced to bytes, and those
		 * bytes are decoded into to. If the field is absent, to stays empty.
		 */
		public final void getSlowLineTo(MALine to) {
			to.clear();
			if (!hasSlowLine()) {
				return;
			}
			_usrSlowLine.sync();
			to.deserializeFrom(_usrSlowLine.getSerializedBuffer(), 0, _usrSlowLine.getSerializedBufferLength());
			if (isOnlyPojos()) {
				_usrSlowLine.pojo(true);
			}
		}

		/**
		 * Hands out the held line after acquire, so the caller gets its own hold on the same
		 * object. Returns null when no line is held.
		 */
		public final MALine takeSlowLine() {
			if (_usrSlowLine != null) {
				_usrSlowLine.acquire();
			}
			return _usrSlowLine;
		}

		/**
		 * Stores the given object itself and clears any other line held before. Setting the same
		 * reference again does nothing. The length is not touched here, because
		 * getSerializedLength measures child lines on each call.
		 */
		public final void setSlowLine(MALine val) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (_usrSlowLine == val) {
				return;
			} else if (val == null) {
				clearSlowLine();
				return;
			} else if (_usrSlowLine != null) {
				_usrSlowLine.clear();
			}
			_usrSlowLine = val;
			if (isOnlyPojos()) {
				_usrSlowLine.pojo(true);
			}
			_fieldBitmask[0] |= FLG_SLOW_LINE;
			_dirty = true;
		}

		/**
		 * Used during decode. It always builds a fresh MALine and decodes into it only when the
		 * nested payload is non-empty, so a zero-length field yields a present but empty line.
		 */
		public final void setSlowLineFrom(MALine.Deserializer deserializer) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (deserializer == null) {
				clearSlowLine();
				return;
			} else if (_usrSlowLine != null) {
				_usrSlowLine.clear();
			}
			_usrSlowLine = MALine.create();
			if (deserializer.getSerializedLength() > 0) {
				_usrSlowLine.deserializeFrom(deserializer);
			}
			if (isOnlyPojos()) {
				_usrSlowLine.pojo(true);
			}
			_fieldBitmask[0] |= FLG_SLOW_LINE;
			_dirty = true;
		}

		/**
		 * Like setSlowLine, but calls acquire on val before storing it and does not switch it to
		 * pojo-only mode.
		 */
		public final void lendSlowLine(MALine val) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (_usrSlowLine == val) {
				return;
			} else if (val == null) {
				clearSlowLine();
				return;
			} else if (_usrSlowLine != null) {
				_usrSlowLine.clear();
			}
			val.acquire();
			_usrSlowLine = val;
			_fieldBitmask[0] |= FLG_SLOW_LINE;
			_dirty = true;
		}

		/**
		 * Removal disposes the held line, optionally freeing its backing storage, whereas
		 * replacement only clears the old line.
		 */
		public final void clearSlowLine(boolean freeBackingStorage) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (!hasSlowLine()) {
				return;
			}
			_usrSlowLine.dispose(freeBackingStorage);
			_usrSlowLine = null;
			_fieldBitmask[0] &= ~FLG_SLOW_LINE;
			_dirty = true;
		}

		public final void clearSlowLine() {
			clearSlowLine(false);
		}

		public final boolean hasFastLine() {
			return (_fieldBitmask[0] & FLG_FAST_LINE) != 0;
		}

		public final MALine getFastLine() {
			return hasFastLine() ? _usrFastLine : null;
		}

		/**
		 * Same copy semantics as getSlowLineTo, for fastLine.
		 */
		public final void getFastLineTo(MALine to) {
			to.clear();
			if (!hasFastLine()) {
				return;
			}
			_usrFastLine.sync();
			to.deserializeFrom(_usrFastLine.getSerializedBuffer(), 0, _usrFastLine.getSerializedBufferLength());
			if (isOnlyPojos()) {
				_usrFastLine.pojo(true);
			}
		}

		public final MALine takeFastLine() {
			if (_usrFastLine != null) {
				_usrFastLine.acquire();
			}
			return _usrFastLine;
		}

		/**
		 * Same storage rules as setSlowLine: the reference is kept, and any previous line is
		 * cleared.
		 */
		public final void setFastLine(MALine val) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (_usrFastLine == val) {
				return;
			} else if (val == null) {
				clearFastLine();
				return;
			} else if (_usrFastLine != null) {
				_usrFastLine.clear();
			}
			_usrFastLine = val;
			if (isOnlyPojos()) {
				_usrFastLine.pojo(true);
			}
			_fieldBitmask[0] |= FLG_FAST_LINE;
			_dirty = true;
		}

		/**
		 * Decode path for fastLine. A fresh MALine is created, and decoding is skipped for a
		 * zero-length payload.
		 */
		public final void setFastLineFrom(MALine.Deserializer deserializer) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (deserializer == null) {
				clearFastLine();
				return;
			} else if (_usrFastLine != null) {
				_usrFastLine.clear();
			}
			_usrFastLine = MALine.create();
			if (deserializer.getSerializedLength() > 0) {
				_usrFastLine.deserializeFrom(deserializer);
			}
			if (isOnlyPojos()) {
				_usrFastLine.pojo(true);
			}
			_fieldBitmask[0] |= FLG_FAST_LINE;
			_dirty = true;
		}

		/**
		 * Acquires val before storing it, as lendSlowLine does.
		 */
		public final void lendFastLine(MALine val) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (_usrFastLine == val) {
				return;
			} else if (val == null) {
				clearFastLine();
				return;
			} else if (_usrFastLine != null) {
				_usrFastLine.clear();
			}
			val.acquire();
			_usrFastLine = val;
			_fieldBitmask[0] |= FLG_FAST_LINE;
			_dirty = true;
		}

		/**
		 * Disposes the held fastLine and drops its presence bit.
		 */
		public final void clearFastLine(boolean freeBackingStorage) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (!hasFastLine()) {
				return;
			}
			_usrFastLine.dispose(freeBackingStorage);
			_usrFastLine = null;
			_fieldBitmask[0] &= ~FLG_FAST_LINE;
			_dirty = true;
		}

		public final void clearFastLine() {
			clearFastLine(false);
		}

		public final boolean hasSignalLine() {
			return (_fieldBitmask[0] & FLG_SIGNAL_LINE) != 0;
		}

		public final MALine getSignalLine() {
			return hasSignalLine() ? _usrSignalLine : null;
		}

		public final void getSignalLineTo(MALine to) {
			to.clear();
			if (!hasSignalLine()) {
				return;
			}
			_usrSignalLine.sync();
			to.deserializeFrom(_usrSignalLine.getSerializedBuffer(), 0, _usrSignalLine.getSerializedBufferLength());
			if (isOnlyPojos()) {
				_usrSignalLine.pojo(true);
			}
		}

		public final MALine takeSignalLine() {
			if (_usrSignalLine != null) {
				_usrSignalLine.acquire();
			}
			return _usrSignalLine;
		}

		/**
		 * Same storage rules as setSlowLine, for signalLine.
		 */
		public final void setSignalLine(MALine val) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (_usrSignalLine == val) {
				return;
			} else if (val == null) {
				clearSignalLine();
				return;
			} else if (_usrSignalLine != null) {
				_usrSignalLine.clear();
			}
			_usrSignalLine = val;
			if (isOnlyPojos()) {
				_usrSignalLine.pojo(true);
			}
			_fieldBitmask[0] |= FLG_SIGNAL_LINE;
			_dirty = true;
		}

		/**
		 * Decode path for signalLine, with the same empty-payload handling as setSlowLineFrom.
		 */
		public final void setSignalLineFrom(MALine.Deserializer deserializer) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (deserializer == null) {
				clearSignalLine();
				return;
			} else if (_usrSignalLine != null) {
				_usrSignalLine.clear();
			}
			_usrSignalLine = MALine.create();
			if (deserializer.getSerializedLength() > 0) {
				_usrSignalLine.deserializeFrom(deserializer);
			}
			if (isOnlyPojos()) {
				_usrSignalLine.pojo(true);
			}
			_fieldBitmask[0] |= FLG_SIGNAL_LINE;
			_dirty = true;
		}

		public final void lendSignalLine(MALine val) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (_usrSignalLine == val) {
				return;
			} else if (val == null) {
				clearSignalLine();
				return;
			} else if (_usrSignalLine != null) {
				_usrSignalLine.clear();
			}
			val.acquire();
			_usrSignalLine = val;
			_fieldBitmask[0] |= FLG_SIGNAL_LINE;
			_dirty = true;
		}

		/**
		 * Disposes the held signalLine and drops its presence bit.
		 */
		public final void clearSignalLine(boolean freeBackingStorage) {
			if (_readonly) {
				throw new IllegalStateException("node is read only");
			} else if (!hasSignalLine()) {
				return;
			}
			_usrSignalLine.dispose(freeBackingStorage);
			_usrSignalLine = null;
			_fieldBitmask[0] &= ~FLG_SIGNAL_LINE;
			_dirty = true;
		}

		public final void clearSignalLine() {
			clearSignalLine(false);
		}

		/**
		 * Readonly is dropped first, because the line clear calls below would otherwise throw.
		 * Scalars are zeroed directly, without per-field length bookkeeping, and the length is
		 * zeroed in one step at the end. Dirty is set because the contents no longer match any
		 * buffer.
		 */
		public final void clear(boolean freeBackingStorage) {
			_readonly = false;
			_usrTimestamp = 0l;
			_usrPrice = 0.0d;
			_usrMacd = 0.0d;
			_usrZeroCrossover = null;
			_usrSignalCrossover = null;
			_usrZeroLineCrossover = null;
			clearSlowLine(freeBackingStorage);
			clearFastLine(freeBackingStorage);
			clearSignalLine(freeBackingStorage);
			_fieldBitmask[0] = 0l;
			_serializedLength = 0;
			_dirty = true;
		}

		/**
		 * Uses the class-wide freeBackingStorageOnClear setting to decide whether child lines free
		 * their storage.
		 */
		public final void clear() {
			clear(HistoricalEMA._freeBackingStorageOnClear);
		}

		/**
		 * Fixed fields come from the running total. Each present line adds 6 (tag plus length
		 * slot) plus either its dirty Pojo's size or its current buffer length. Example: timestamp
		 * and price (20) plus a slowLine with a 30-byte buffer gives 20 + 36 = 56.
		 */
		public final int getSerializedLength() {
			int len = _serializedLength;
			if (hasSlowLine()) {
				len += _usrSlowLine.hasDirtyPojo() ? 6 + _usrSlowLine.pojo().getSerializedLength() : 6 + _usrSlowLine.getSerializedBufferLength();
			}
			if (hasFastLine()) {
				len += _usrFastLine.hasDirtyPojo() ? 6 + _usrFastLine.pojo().getSerializedLength() : 6 + _usrFastLine.getSerializedBufferLength();
			}
			if (hasSignalLine()) {
				len += _usrSignalLine.hasDirtyPojo() ? 6 + _usrSignalLine.pojo().getSerializedLength() : 6 + _usrSignalLine.getSerializedBufferLength();
			}
			return len;
		}

		/**
		 * Writes present fields in a fixed order: the three numbers, the three crossovers, then
		 * the three lines. A line with a dirty Pojo is encoded straight into this output through
		 * the child-serializer path; otherwise its existing bytes are copied in. The return value
		 * is done()'s total, and done() also stores that length in the entity when the serializer
		 * belongs to one.
		 */
		public final int serialize(Serializer serializer) {
			if (!serializer.isInitialized()) {
				throw new IllegalArgumentException("serializer not initialized");
			}
			if (hasTimestamp()) {
				serializer.timestamp(_usrTimestamp);
			}
			if (hasPrice()) {
				serializer.price(_usrPrice);
			}
			if (hasMacd()) {
				serializer.macd(_usrMacd);
			}
			if (hasZeroCrossover()) {
				serializer.zeroCrossover(_usrZeroCrossover);
			}
			if (hasSignalCrossover()) {
				serializer.signalCrossover(_usrSignalCrossover);
			}
			if (hasZeroLineCrossover()) {
				serializer.zeroLineCrossover(_usrZeroLineCrossover);
			}
			if (hasSlowLine()) {
				if (_usrSlowLine.hasDirtyPojo()) {
					_usrSlowLine.pojo().serialize(serializer.slowLine());
				} else {
					serializer.slowLine(_usrSlowLine.getSerializedBuffer(), 0, _usrSlowLine.getSerializedBufferLength());
				}
			}
			if (hasFastLine()) {
				if (_usrFastLine.hasDirtyPojo()) {
					_usrFastLine.pojo().serialize(serializer.fastLine());
				} else {
					serializer.fastLine(_usrFastLine.getSerializedBuffer(), 0, _usrFastLine.getSerializedBufferLength());
				}
			}
			if (hasSignalLine()) {
				if (_usrSignalLine.hasDirtyPojo()) {
					_usrSignalLine.pojo().serialize(serializer.signalLine());
				} else {
					serializer.signalLine(_usrSignalLine.getSerializedBuffer(), 0, _usrSignalLine.getSerializedBufferLength());
				}
			}
			return serializer.done();
		}

		/**
		 * Clears first so that fields absent from the bytes do not survive from earlier contents,
		 * then replays the bytes through the setters. The Pojo is left dirty; HistoricalEMA.pojo
		 * clears that flag after decoding.
		 */
		public final void deserialize(Deserializer deserializer) {
			if (!deserializer.isInitialized()) {
				throw new IllegalArgumentException("deserializer not initialized");
			}
			clear();
			deserializer.run(_deserializationCallback);
			_initialized = true;
		}

		/**
		 * Returns to the state of a fresh Pojo: no fields, not dirty, not initialized. The
		 * entity's next pojo() call therefore decodes again.
		 */
		public final Pojo reset(boolean freeBackingStorage) {
			clear(freeBackingStorage);
			_dirty = false;
			_initialized = false;
			return this;
		}

		/**
		 * Uses the conserveMemory setting for freeBackingStorage, so child lines free their
		 * storage only when memory conservation is on.
		 */
		public final Pojo reset() {
			return reset(HistoricalEMA._conserveMemory);
		}

		@Override
		public final Pojo init() {
			return reset();
		}

		@Override
		public final Pojo setPool(UtlPool<Pojo> pool) {
			_pool = pool;
			return this;
		}

		public final UtlPool<Pojo> getPool() {
			return _pool;
		}

		/**
		 * Returns this Pojo to its pool when it came from one, reporting the disposal unless it is
		 * private.
		 */
		final void dispose() {
			clearCreated();
			if (_pool != null) {
				setPooled();
				_pool.put(this);
				if (!isPrivate()) {
					_memstats.onEntityPojoDisposed(HistoricalEMA.class, MemoryStats.EntityType.Entity, true);
				}
			}
		}

	}

	// Single-field extractor used by the timestamp reflector. It runs the entity's deserializer,
	// keeps the first timestamp found and stops the walk there. wasSet tells a missing field apart
	// from a stored zero.
	private final static class TimestampDeserializer extends Deserializer.AbstractCallbackImpl {

		private final static byte FLG_WASRUN = 1;

		private final static byte FLG_WASSET = 2;

		private long _value;

		private Deserializer _deserializer;

		private byte _flags;

		private final void setWasRun() {
			_flags |= FLG_WASRUN;
		}

		private final void setWasSet() {
			_flags |= FLG_WASSET;
		}

		/**
		 * Flags are cleared before the walk, so wasSet reflects only this run.
		 */
		final void run(Deserializer deserializer) {
			_flags = 0;
			_deserializer = deserializer;
			deserializer.run(this);
			setWasRun();
		}

		final boolean wasRun() {
			return (_flags & FLG_WASRUN) != 0;
		}

		final boolean wasSet() {
			return (_flags & FLG_WASSET) != 0;
		}

		@Override
		public final void handleTimestamp(long val) {
			_value = val;
			setWasSet();
			_deserializer.stop();
		}

	}

	// Reflector for timestamp. With an initialized Pojo it answers from the Pojo. Otherwise it
	// scans the serialized buffer with a thread-local TimestampDeserializer and reads the captured
	// value back from that same thread-local. getResolvedFieldValue is therefore only meaningful
	// right after resolveFieldValue on the same thread.
	private final static RogTransactionalField<HistoricalEMA, Long> _timestampReflector = new RogTransactionalField<HistoricalEMA, Long>(_fidTimestamp, "timestamp", HistoricalEMA.class, "timestamp", Long.class, null) {

		private final static long serialVersionUID = 1l;

		private final ThreadLocal<TimestampDeserializer> _fieldDeserializer = new ThreadLocal<TimestampDeserializer>();

		private final TimestampDeserializer getFieldDeserializer() {
			TimestampDeserializer fieldDeserializer = _fieldDeserializer.get();
			if (fieldDeserializer == null) {
				_fieldDeserializer.set(fieldDeserializer = new TimestampDeserializer());
			}
			return fieldDeserializer;
		}

		private final boolean resolveFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.hasTimestamp();
			}
			// createBuffer true makes an entity with no buffer read as an empty record instead of
			// throwing. The finally block returns the entity's deserializer to its pool even if a
			// callback throws.
			final Deserializer entityDeserializer = node.deserializer(true);
			try {
				final TimestampDeserializer fieldDeserializer = getFieldDeserializer();
				fieldDeserializer.run(entityDeserializer);
				return fieldDeserializer.wasSet();
			} finally {
				node.disposeDeserializer();
			}
		}

		private final long getResolvedFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.getTimestamp();
			}
			return getFieldDeserializer()._value;
		}

		// A null value clears the field; anything else goes through the entity setter, which
		// records the update.
		@Override
		public final void setValue(HistoricalEMA node, Long value) {
			if (value == null) {
				node.clearTimestamp();
			} else {
				node.setTimestamp(value);
			}
		}

		@Override
		public final boolean hasValue(HistoricalEMA node) {
			return resolveFieldValue(node);
		}

		@Override
		public final Long getValue(HistoricalEMA node) {
			return resolveFieldValue(node) ? getResolvedFieldValue(node) : null;
		}

		@Override
		public final boolean appendValueTo(HistoricalEMA node, XString target) {
			if (resolveFieldValue(node)) {
				target.append(getResolvedFieldValue(node));
				return true;
			}
			return false;
		}

	};

	// Price extractor. It stops the walk at the first price field, like TimestampDeserializer.
	private final static class PriceDeserializer extends Deserializer.AbstractCallbackImpl {

		private final static byte FLG_WASRUN = 1;

		private final static byte FLG_WASSET = 2;

		private double _value;

		private Deserializer _deserializer;

		private byte _flags;

		private final void setWasRun() {
			_flags |= FLG_WASRUN;
		}

		private final void setWasSet() {
			_flags |= FLG_WASSET;
		}

		final void run(Deserializer deserializer) {
			_flags = 0;
			_deserializer = deserializer;
			deserializer.run(this);
			setWasRun();
		}

		final boolean wasRun() {
			return (_flags & FLG_WASRUN) != 0;
		}

		final boolean wasSet() {
			return (_flags & FLG_WASSET) != 0;
		}

		@Override
		public final void handlePrice(double val) {
			_value = val;
			setWasSet();
			_deserializer.stop();
		}

	}

	// Price reflector. It follows the same Pojo-or-buffer resolution as the timestamp reflector,
	// with the captured value kept per thread.
	private final static RogTransactionalField<HistoricalEMA, Double> _priceReflector = new RogTransactionalField<HistoricalEMA, Double>(_fidPrice, "price", HistoricalEMA.class, "price", Double.class, null) {

		private final static long serialVersionUID = 1l;

		private final ThreadLocal<PriceDeserializer> _fieldDeserializer = new ThreadLocal<PriceDeserializer>();

		private final PriceDeserializer getFieldDeserializer() {
			PriceDeserializer fieldDeserializer = _fieldDeserializer.get();
			if (fieldDeserializer == null) {
				_fieldDeserializer.set(fieldDeserializer = new PriceDeserializer());
			}
			return fieldDeserializer;
		}

		private final boolean resolveFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.hasPrice();
			}
			final Deserializer entityDeserializer = node.deserializer(true);
			try {
				final PriceDeserializer fieldDeserializer = getFieldDeserializer();
				fieldDeserializer.run(entityDeserializer);
				return fieldDeserializer.wasSet();
			} finally {
				node.disposeDeserializer();
			}
		}

		private final double getResolvedFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.getPrice();
			}
			return getFieldDeserializer()._value;
		}

		@Override
		public final void setValue(HistoricalEMA node, Double value) {
			if (value == null) {
				node.clearPrice();
			} else {
				node.setPrice(value);
			}
		}

		@Override
		public final boolean hasValue(HistoricalEMA node) {
			return resolveFieldValue(node);
		}

		@Override
		public final Double getValue(HistoricalEMA node) {
			return resolveFieldValue(node) ? getResolvedFieldValue(node) : null;
		}

		@Override
		public final boolean appendValueTo(HistoricalEMA node, XString target) {
			if (resolveFieldValue(node)) {
				// Doubles are appended through String.valueOf, so the text matches Java's default
				// double formatting.
				target.append(String.valueOf(getResolvedFieldValue(node)));
				return true;
			}
			return false;
		}

	};

	// MACD extractor. It captures the first MACD value and stops.
	private final static class MacdDeserializer extends Deserializer.AbstractCallbackImpl {

		private final static byte FLG_WASRUN = 1;

		private final static byte FLG_WASSET = 2;

		private double _value;

		private Deserializer _deserializer;

		private byte _flags;

		private final void setWasRun() {
			_flags |= FLG_WASRUN;
		}

		private final void setWasSet() {
			_flags |= FLG_WASSET;
		}

		final void run(Deserializer deserializer) {
			_flags = 0;
			_deserializer = deserializer;
			deserializer.run(this);
			setWasRun();
		}

		final boolean wasRun() {
			return (_flags & FLG_WASRUN) != 0;
		}

		final boolean wasSet() {
			return (_flags & FLG_WASSET) != 0;
		}

		@Override
		public final void handleMacd(double val) {
			_value = val;
			setWasSet();
			_deserializer.stop();
		}

	}

	// MACD reflector, resolving from the Pojo or from a per-thread buffer scan.
	private final static RogTransactionalField<HistoricalEMA, Double> _macdReflector = new RogTransactionalField<HistoricalEMA, Double>(_fidMacd, "macd", HistoricalEMA.class, "macd", Double.class, null) {

		private final static long serialVersionUID = 1l;

		private final ThreadLocal<MacdDeserializer> _fieldDeserializer = new ThreadLocal<MacdDeserializer>();

		private final MacdDeserializer getFieldDeserializer() {
			MacdDeserializer fieldDeserializer = _fieldDeserializer.get();
			if (fieldDeserializer == null) {
				_fieldDeserializer.set(fieldDeserializer = new MacdDeserializer());
			}
			return fieldDeserializer;
		}

		private final boolean resolveFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.hasMacd();
			}
			final Deserializer entityDeserializer = node.deserializer(true);
			try {
				final MacdDeserializer fieldDeserializer = getFieldDeserializer();
				fieldDeserializer.run(entityDeserializer);
				return fieldDeserializer.wasSet();
			} finally {
				node.disposeDeserializer();
			}
		}

		private final double getResolvedFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.getMacd();
			}
			return getFieldDeserializer()._value;
		}

		@Override
		public final void setValue(HistoricalEMA node, Double value) {
			if (value == null) {
				node.clearMacd();
			} else {
				node.setMacd(value);
			}
		}

		@Override
		public final boolean hasValue(HistoricalEMA node) {
			return resolveFieldValue(node);
		}

		@Override
		public final Double getValue(HistoricalEMA node) {
			return resolveFieldValue(node) ? getResolvedFieldValue(node) : null;
		}

		@Override
		public final boolean appendValueTo(HistoricalEMA node, XString target) {
			if (resolveFieldValue(node)) {
				target.append(String.valueOf(getResolvedFieldValue(node)));
				return true;
			}
			return false;
		}

	};

	// Crossover extractor. It is only called for values MACrossOver recognizes, because
	// Deserializer.run skips the others.
	private final static class ZeroCrossoverDeserializer extends Deserializer.AbstractCallbackImpl {

		private final static byte FLG_WASRUN = 1;

		private final static byte FLG_WASSET = 2;

		private MACrossOver _value;

		private Deserializer _deserializer;

		private byte _flags;

		private final void setWasRun() {
			_flags |= FLG_WASRUN;
		}

		private final void setWasSet() {
			_flags |= FLG_WASSET;
		}

		final void run(Deserializer deserializer) {
			_flags = 0;
			_deserializer = deserializer;
			deserializer.run(this);
			setWasRun();
		}

		final boolean wasRun() {
			return (_flags & FLG_WASRUN) != 0;
		}

		final boolean wasSet() {
			return (_flags & FLG_WASSET) != 0;
		}

		@Override
		public final void handleZeroCrossover(MACrossOver val) {
			_value = val;
			setWasSet();
			_deserializer.stop();
		}

	}

	// zeroCrossover reflector, resolving from the Pojo or from a per-thread buffer scan.
	private final static RogTransactionalField<HistoricalEMA, MACrossOver> _zeroCrossoverReflector = new RogTransactionalField<HistoricalEMA, MACrossOver>(_fidZeroCrossover, "zeroCrossover", HistoricalEMA.class, "zeroCrossover",
			MACrossOver.class, null) {

		private final static long serialVersionUID = 1l;

		private final ThreadLocal<ZeroCrossoverDeserializer> _fieldDeserializer = new ThreadLocal<ZeroCrossoverDeserializer>();

		private final ZeroCrossoverDeserializer getFieldDeserializer() {
			ZeroCrossoverDeserializer fieldDeserializer = _fieldDeserializer.get();
			if (fieldDeserializer == null) {
				_fieldDeserializer.set(fieldDeserializer = new ZeroCrossoverDeserializer());
			}
			return fieldDeserializer;
		}

		private final boolean resolveFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.hasZeroCrossover();
			}
			final Deserializer entityDeserializer = node.deserializer(true);
			try {
				final ZeroCrossoverDeserializer fieldDeserializer = getFieldDeserializer();
				fieldDeserializer.run(entityDeserializer);
				return fieldDeserializer.wasSet();
			} finally {
				node.disposeDeserializer();
			}
		}

		private final MACrossOver getResolvedFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.getZeroCrossover();
			}
			return getFieldDeserializer()._value;
		}

		@Override
		public final void setValue(HistoricalEMA node, MACrossOver value) {
			if (value == null) {
				node.clearZeroCrossover();
			} else {
				node.setZeroCrossover(value);
			}
		}

		@Override
		public final boolean hasValue(HistoricalEMA node) {
			return resolveFieldValue(node);
		}

		@Override
		public final MACrossOver getValue(HistoricalEMA node) {
			return resolveFieldValue(node) ? getResolvedFieldValue(node) : null;
		}

		@Override
		public final boolean appendValueTo(HistoricalEMA node, XString target) {
			if (resolveFieldValue(node)) {
				// Appends the enum constant's name. On the Pojo path a present crossover is never
				// null, because Pojo.setZeroCrossover treats null as a clear.
				target.append(getResolvedFieldValue(node).name());
				return true;
			}
			return false;
		}

	};

	// signalCrossover extractor, stopping at the first occurrence.
	private final static class SignalCrossoverDeserializer extends Deserializer.AbstractCallbackImpl {

		private final static byte FLG_WASRUN = 1;

		private final static byte FLG_WASSET = 2;

		private MACrossOver _value;

		private Deserializer _deserializer;

		private byte _flags;

		private final void setWasRun() {
			_flags |= FLG_WASRUN;
		}

		private final void setWasSet() {
			_flags |= FLG_WASSET;
		}

		final void run(Deserializer deserializer) {
			_flags = 0;
			_deserializer = deserializer;
			deserializer.run(this);
			setWasRun();
		}

		final boolean wasRun() {
			return (_flags & FLG_WASRUN) != 0;
		}

		final boolean wasSet() {
			return (_flags & FLG_WASSET) != 0;
		}

		@Override
		public final void handleSignalCrossover(MACrossOver val) {
			_value = val;
			setWasSet();
			_deserializer.stop();
		}

	}

	// signalCrossover reflector, with the same resolution rules as the zeroCrossover reflector.
	private final static RogTransactionalField<HistoricalEMA, MACrossOver> _signalCrossoverReflector = new RogTransactionalField<HistoricalEMA, MACrossOver>(_fidSignalCrossover, "signalCrossover", HistoricalEMA.class, "signalCrossover",
			MACrossOver.class, null) {

		private final static long serialVersionUID = 1l;

		private final ThreadLocal<SignalCrossoverDeserializer> _fieldDeserializer = new ThreadLocal<SignalCrossoverDeserializer>();

		private final SignalCrossoverDeserializer getFieldDeserializer() {
			SignalCrossoverDeserializer fieldDeserializer = _fieldDeserializer.get();
			if (fieldDeserializer == null) {
				_fieldDeserializer.set(fieldDeserializer = new SignalCrossoverDeserializer());
			}
			return fieldDeserializer;
		}

		private final boolean resolveFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.hasSignalCrossover();
			}
			final Deserializer entityDeserializer = node.deserializer(true);
			try {
				final SignalCrossoverDeserializer fieldDeserializer = getFieldDeserializer();
				fieldDeserializer.run(entityDeserializer);
				return fieldDeserializer.wasSet();
			} finally {
				node.disposeDeserializer();
			}
		}

		private final MACrossOver getResolvedFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.getSignalCrossover();
			}
			return getFieldDeserializer()._value;
		}

		@Override
		public final void setValue(HistoricalEMA node, MACrossOver value) {
			if (value == null) {
				node.clearSignalCrossover();
			} else {
				node.setSignalCrossover(value);
			}
		}

		@Override
		public final boolean hasValue(HistoricalEMA node) {
			return resolveFieldValue(node);
		}

		@Override
		public final MACrossOver getValue(HistoricalEMA node) {
			return resolveFieldValue(node) ? getResolvedFieldValue(node) : null;
		}

		@Override
		public final boolean appendValueTo(HistoricalEMA node, XString target) {
			if (resolveFieldValue(node)) {
				target.append(getResolvedFieldValue(node).name());
				return true;
			}
			return false;
		}

	};

	// zeroLineCrossover extractor, stopping at the first occurrence.
	private final static class ZeroLineCrossoverDeserializer extends Deserializer.AbstractCallbackImpl {

		private final static byte FLG_WASRUN = 1;

		private final static byte FLG_WASSET = 2;

		private MACrossOver _value;

		private Deserializer _deserializer;

		private byte _flags;

		private final void setWasRun() {
			_flags |= FLG_WASRUN;
		}

		private final void setWasSet() {
			_flags |= FLG_WASSET;
		}

		final void run(Deserializer deserializer) {
			_flags = 0;
			_deserializer = deserializer;
			deserializer.run(this);
			setWasRun();
		}

		final boolean wasRun() {
			return (_flags & FLG_WASRUN) != 0;
		}

		final boolean wasSet() {
			return (_flags & FLG_WASSET) != 0;
		}

		@Override
		public final void handleZeroLineCrossover(MACrossOver val) {
			_value = val;
			setWasSet();
			_deserializer.stop();
		}

	}

	// zeroLineCrossover reflector, with the same resolution rules.
	private final static RogTransactionalField<HistoricalEMA, MACrossOver> _zeroLineCrossoverReflector = new RogTransactionalField<HistoricalEMA, MACrossOver>(_fidZeroLineCrossover, "zeroLineCrossover", HistoricalEMA.class,
			"zeroLineCrossover", MACrossOver.class, null) {

		private final static long serialVersionUID = 1l;

		private final ThreadLocal<ZeroLineCrossoverDeserializer> _fieldDeserializer = new ThreadLocal<ZeroLineCrossoverDeserializer>();

		private final ZeroLineCrossoverDeserializer getFieldDeserializer() {
			ZeroLineCrossoverDeserializer fieldDeserializer = _fieldDeserializer.get();
			if (fieldDeserializer == null) {
				_fieldDeserializer.set(fieldDeserializer = new ZeroLineCrossoverDeserializer());
			}
			return fieldDeserializer;
		}

		private final boolean resolveFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.hasZeroLineCrossover();
			}
			final Deserializer entityDeserializer = node.deserializer(true);
			try {
				final ZeroLineCrossoverDeserializer fieldDeserializer = getFieldDeserializer();
				fieldDeserializer.run(entityDeserializer);
				return fieldDeserializer.wasSet();
			} finally {
				node.disposeDeserializer();
			}
		}

		private final MACrossOver getResolvedFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.getZeroLineCrossover();
			}
			return getFieldDeserializer()._value;
		}

		@Override
		public final void setValue(HistoricalEMA node, MACrossOver value) {
			if (value == null) {
				node.clearZeroLineCrossover();
			} else {
				node.setZeroLineCrossover(value);
			}
		}

		@Override
		public final boolean hasValue(HistoricalEMA node) {
			return resolveFieldValue(node);
		}

		@Override
		public final MACrossOver getValue(HistoricalEMA node) {
			return resolveFieldValue(node) ? getResolvedFieldValue(node) : null;
		}

		@Override
		public final boolean appendValueTo(HistoricalEMA node, XString target) {
			if (resolveFieldValue(node)) {
				target.append(getResolvedFieldValue(node).name());
				return true;
			}
			return false;
		}

	};

	private final static class SlowLineDeserializer extends Deserializer.AbstractCallbackImpl {

		private final static byte FLG_WASRUN = 1;

		private final static byte FLG_WASSET = 2;

		/**
		 * Each thread's extractor owns one MALine that every lookup overwrites. A line returned by
		 * the slowLine reflector from the buffer path is replaced by the next lookup on that
		 * thread.
		 */
		private final MALine _value = MALine.create();

		private Deserializer _deserializer;

		private byte _flags;

		private final void setWasRun() {
			_flags |= FLG_WASRUN;
		}

		private final void setWasSet() {
			_flags |= FLG_WASSET;
		}

		final void run(Deserializer deserializer) {
			_flags = 0;
			_deserializer = deserializer;
			deserializer.run(this);
			setWasRun();
		}

		final boolean wasRun() {
			return (_flags & FLG_WASRUN) != 0;
		}

		final boolean wasSet() {
			return (_flags & FLG_WASSET) != 0;
		}

		@Override
		public final void handleSlowLine(MALine.Deserializer val) {
			_value.deserializeFrom(val);
			setWasSet();
			_deserializer.stop();
		}

	}

	// slowLine reflector. The Pojo path returns the held line itself; the buffer path returns the
	// per-thread decoded copy.
	private final static RogTransactionalField<HistoricalEMA, MALine> _slowLineReflector = new RogTransactionalField<HistoricalEMA, MALine>(_fidSlowLine, "slowLine", HistoricalEMA.class, "slowLine", MALine.class, null) {

		private final static long serialVersionUID = 1l;

		private final ThreadLocal<SlowLineDeserializer> _fieldDeserializer = new ThreadLocal<SlowLineDeserializer>();

		private final SlowLineDeserializer getFieldDeserializer() {
			SlowLineDeserializer fieldDeserializer = _fieldDeserializer.get();
			if (fieldDeserializer == null) {
				_fieldDeserializer.set(fieldDeserializer = new SlowLineDeserializer());
			}
			return fieldDeserializer;
		}

		private final boolean resolveFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.hasSlowLine();
			}
			final Deserializer entityDeserializer = node.deserializer(true);
			try {
				final SlowLineDeserializer fieldDeserializer = getFieldDeserializer();
				fieldDeserializer.run(entityDeserializer);
				return fieldDeserializer.wasSet();
			} finally {
				node.disposeDeserializer();
			}
		}

		private final MALine getResolvedFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.getSlowLine();
			}
			return getFieldDeserializer()._value;
		}

		@Override
		public final void setValue(HistoricalEMA node, MALine value) {
			if (value == null) {
				node.clearSlowLine();
			} else {
				node.setSlowLine(value);
			}
		}

		@Override
		public final boolean hasValue(HistoricalEMA node) {
			return resolveFieldValue(node);
		}

		@Override
		public final MALine getValue(HistoricalEMA node) {
			return resolveFieldValue(node) ? getResolvedFieldValue(node) : null;
		}

		// Nested lines have no text form here, so appending a line field through reflection throws
		// UnsupportedOperationException.
		@Override
		public final boolean appendValueTo(HistoricalEMA node, XString target) {
			throw new UnsupportedOperationException();
		}

	};

	private final static class FastLineDeserializer extends Deserializer.AbstractCallbackImpl {

		private final static byte FLG_WASRUN = 1;

		private final static byte FLG_WASSET = 2;

		/**
		 * Per-thread MALine that receives fastLine on each buffer lookup, overwriting the previous
		 * result.
		 */
		private final MALine _value = MALine.create();

		private Deserializer _deserializer;

		private byte _flags;

		private final void setWasRun() {
			_flags |= FLG_WASRUN;
		}

		private final void setWasSet() {
			_flags |= FLG_WASSET;
		}

		final void run(Deserializer deserializer) {
			_flags = 0;
			_deserializer = deserializer;
			deserializer.run(this);
			setWasRun();
		}

		final boolean wasRun() {
			return (_flags & FLG_WASRUN) != 0;
		}

		final boolean wasSet() {
			return (_flags & FLG_WASSET) != 0;
		}

		@Override
		public final void handleFastLine(MALine.Deserializer val) {
			_value.deserializeFrom(val);
			setWasSet();
			_deserializer.stop();
		}

	}

	// fastLine reflector, with the same sharing rules as the slowLine reflector.
	private final static RogTransactionalField<HistoricalEMA, MALine> _fastLineReflector = new RogTransactionalField<HistoricalEMA, MALine>(_fidFastLine, "fastLine", HistoricalEMA.class, "fastLine", MALine.class, null) {

		private final static long serialVersionUID = 1l;

		private final ThreadLocal<FastLineDeserializer> _fieldDeserializer = new ThreadLocal<FastLineDeserializer>();

		private final FastLineDeserializer getFieldDeserializer() {
			FastLineDeserializer fieldDeserializer = _fieldDeserializer.get();
			if (fieldDeserializer == null) {
				_fieldDeserializer.set(fieldDeserializer = new FastLineDeserializer());
			}
			return fieldDeserializer;
		}

		private final boolean resolveFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.hasFastLine();
			}
			final Deserializer entityDeserializer = node.deserializer(true);
			try {
				final FastLineDeserializer fieldDeserializer = getFieldDeserializer();
				fieldDeserializer.run(entityDeserializer);
				return fieldDeserializer.wasSet();
			} finally {
				node.disposeDeserializer();
			}
		}

		private final MALine getResolvedFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.getFastLine();
			}
			return getFieldDeserializer()._value;
		}

		@Override
		public final void setValue(HistoricalEMA node, MALine value) {
			if (value == null) {
				node.clearFastLine();
			} else {
				node.setFastLine(value);
			}
		}

		@Override
		public final boolean hasValue(HistoricalEMA node) {
			return resolveFieldValue(node);
		}

		@Override
		public final MALine getValue(HistoricalEMA node) {
			return resolveFieldValue(node) ? getResolvedFieldValue(node) : null;
		}

		@Override
		public final boolean appendValueTo(HistoricalEMA node, XString target) {
			throw new UnsupportedOperationException();
		}

	};

	private final static class SignalLineDeserializer extends Deserializer.AbstractCallbackImpl {

		private final static byte FLG_WASRUN = 1;

		private final static byte FLG_WASSET = 2;

		/**
		 * Per-thread MALine that receives signalLine on each buffer lookup.
		 */
		private final MALine _value = MALine.create();

		private Deserializer _deserializer;

		private byte _flags;

		private final void setWasRun() {
			_flags |= FLG_WASRUN;
		}

		private final void setWasSet() {
			_flags |= FLG_WASSET;
		}

		final void run(Deserializer deserializer) {
			_flags = 0;
			_deserializer = deserializer;
			deserializer.run(this);
			setWasRun();
		}

		final boolean wasRun() {
			return (_flags & FLG_WASRUN) != 0;
		}

		final boolean wasSet() {
			return (_flags & FLG_WASSET) != 0;
		}

		@Override
		public final void handleSignalLine(MALine.Deserializer val) {
			_value.deserializeFrom(val);
			setWasSet();
			_deserializer.stop();
		}

	}

	// signalLine reflector, with the same sharing rules as the slowLine reflector.
	private final static RogTransactionalField<HistoricalEMA, MALine> _signalLineReflector = new RogTransactionalField<HistoricalEMA, MALine>(_fidSignalLine, "signalLine", HistoricalEMA.class, "signalLine", MALine.class,
			null) {

		private final static long serialVersionUID = 1l;

		private final ThreadLocal<SignalLineDeserializer> _fieldDeserializer = new ThreadLocal<SignalLineDeserializer>();

		private final SignalLineDeserializer getFieldDeserializer() {
			SignalLineDeserializer fieldDeserializer = _fieldDeserializer.get();
			if (fieldDeserializer == null) {
				_fieldDeserializer.set(fieldDeserializer = new SignalLineDeserializer());
			}
			return fieldDeserializer;
		}

		private final boolean resolveFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.hasSignalLine();
			}
			final Deserializer entityDeserializer = node.deserializer(true);
			try {
				final SignalLineDeserializer fieldDeserializer = getFieldDeserializer();
				fieldDeserializer.run(entityDeserializer);
				return fieldDeserializer.wasSet();
			} finally {
				node.disposeDeserializer();
			}
		}

		private final MALine getResolvedFieldValue(HistoricalEMA node) {
			if (node.hasPojo()) {
				return node.getSignalLine();
			}
			return getFieldDeserializer()._value;
		}

		@Override
		public final void setValue(HistoricalEMA node, MALine value) {
			if (value == null) {
				node.clearSignalLine();
			} else {
				node.setSignalLine(value);
			}
		}

		@Override
		public final boolean hasValue(HistoricalEMA node) {
			return resolveFieldValue(node);
		}

		@Override
		public final MALine getValue(HistoricalEMA node) {
			return resolveFieldValue(node) ? getResolvedFieldValue(node) : null;
		}

		@Override
		public final boolean appendValueTo(HistoricalEMA node, XString target) {
			throw new UnsupportedOperationException();
		}

	};

	// Name-to-reflector map. Each field is registered under both its capitalized and its
	// lower-camel name: 18 keys for 9 reflectors.
	private final static HashMap<String, IRogFieldReflector<HistoricalEMA, ?>> _fieldReflectors = new HashMap<String, IRogFieldReflector<HistoricalEMA, ?>>(9);

	static {
		_fieldReflectors.put("Timestamp", _timestampReflector);
		_fieldReflectors.put("timestamp", _timestampReflector);
		_fieldReflectors.put("Price", _priceReflector);
		_fieldReflectors.put("price", _priceReflector);
		_fieldReflectors.put("Macd", _macdReflector);
		_fieldReflectors.put("macd", _macdReflector);
		_fieldReflectors.put("ZeroCrossover", _zeroCrossoverReflector);
		_fieldReflectors.put("zeroCrossover", _zeroCrossoverReflector);
		_fieldReflectors.put("SignalCrossover", _signalCrossoverReflector);
		_fieldReflectors.put("signalCrossover", _signalCrossoverReflector);
		_fieldReflectors.put("ZeroLineCrossover", _zeroLineCrossoverReflector);
		_fieldReflectors.put("zeroLineCrossover", _zeroLineCrossoverReflector);
		_fieldReflectors.put("SlowLine", _slowLineReflector);
		_fieldReflectors.put("slowLine", _slowLineReflector);
		_fieldReflectors.put("FastLine", _fastLineReflector);
		_fieldReflectors.put("fastLine", _fastLineReflector);
		_fieldReflectors.put("SignalLine", _signalLineReflector);
		_fieldReflectors.put("signalLine", _signalLineReflector);
	}

	// Read once at class load. It is the default for reset and for clear(), and the fallback for
	// the free-on-clear setting.
	private final static boolean _conserveMemory = Config.conserveMemory();

	// A class-specific key overrides the global freeBackingStorageOnClear key, which itself falls
	// back to the conserveMemory setting.
	private final static boolean _freeBackingStorageOnClear = Config.getValue("nv.tuning.memory." + HistoricalEMA.class.getName() + ".freeBackingStorageOnClear", Config.getValue("nv.tuning.memory.freeBackingStorageOnClear", _conserveMemory));

	// Decides which representations are kept. Under OnlyPojo the buffer is dropped after decoding.
	// OnlyPojo and SerializedOrPojo make pojo() request pojo-only mode. SerializedAndPojo is the
	// one policy under which creating a Pojo skips recordAsDirty.
	private final static DataStoragePolicy _storagePolicy = AdmRuntime.getDataStoragePolicyForState(HistoricalEMA.class);

	private final static MemoryStats _memstats;

	private final static HistoricalEMAPoolFactory _historicalEMAFactory;

	private final static HistoricalEMAPojoPoolFactory _historicalEMAPojoFactory;

	private final static HistoricalEMASerializerPoolFactory _historicalEMASerializerFactory;

	private final static HistoricalEMADeserializerPoolFactory _historicalEMADeserializerFactory;

	final static UtlPool<HistoricalEMA> _entityPool;

	final static UtlPool<Pojo> _entityPojoPool;

	final static UtlPool<Serializer> _entitySerializerPool;

	final static UtlPool<Deserializer> _entityDeserializerPool;

	static {
		// All four pools are threaded and report evictions through their receivers.
		// AdmRuntime.configurePoolParams may adjust each pool's parameters for its class.
		_memstats = MemoryStats.getInstance();
		_historicalEMAFactory = new HistoricalEMAPoolFactory();
		_historicalEMAPojoFactory = new HistoricalEMAPojoPoolFactory();
		_historicalEMASerializerFactory = new HistoricalEMASerializerPoolFactory();
		_historicalEMADeserializerFactory = new HistoricalEMADeserializerPoolFactory();
		_entityPool = UtlPool.create("quark.entity", "HistoricalEMAQuarkEntity.100.5", _historicalEMAFactory, AdmRuntime.configurePoolParams(HistoricalEMA.class, UtlPool.Params.create().setThreaded(true))).setEvictedItemReceiver(new HistoricalEMAPoolEvictedItemReceiver());
		_entityPojoPool = UtlPool.create("quark.entity.pojo", "HistoricalEMAQuarkEntityPojo.100.5", _historicalEMAPojoFactory, AdmRuntime.configurePoolParams(Pojo.class, UtlPool.Params.create().setThreaded(true))).setEvictedItemReceiver(new HistoricalEMAPojoPoolEvictedItemReceiver());
		_entitySerializerPool = UtlPool.create("quark.entity.serializer", "HistoricalEMAQuarkEntitySerializer.100.5", _historicalEMASerializerFactory, AdmRuntime.configurePoolParams(Serializer.class, UtlPool.Params.create().setThreaded(true))).setEvictedItemReceiver(new HistoricalEMASerializerPoolEvictedItemReceiver());
		_entityDeserializerPool = UtlPool.create("quark.entity.deserializer", "HistoricalEMAQuarkEntityDeserializer.100.5", _historicalEMADeserializerFactory, AdmRuntime.configurePoolParams(Deserializer.class, UtlPool.Params.create().setThreaded(true))).setEvictedItemReceiver(new HistoricalEMADeserializerPoolEvictedItemReceiver());
	}

	// Pool this entity returns to in dispose; when it is null, dispose does not recycle the
	// entity.
	private UtlPool<HistoricalEMA> _pool;

	// Native buffer owned by this entity, except after wrap. Once allocated, its capacity is at
	// least 3.
	private long _serializedBuffer;

	// Number of valid encoded bytes, which is at most the capacity. Every serializeTo copies
	// exactly this many bytes.
	private int _serializedBufferLength;

	private int _serializedBufferCapacity;

	// Cached serializer, deserializer and Pojo. Each is created lazily and returned to its pool by
	// the matching dispose method.
	private Serializer _serializer;

	private Deserializer _deserializer;

	private Pojo _pojo;

	// Called only by the pool factory. The MemoryStats flag false marks a fresh allocation, while
	// undispose reports reuse with true.
	HistoricalEMA(UUID id) {
		super(StateFactory.OFID, StateFactory.VFID, StateFactory.ID_HistoricalEMA, id, true);
		_memstats.onEntityAllocated(HistoricalEMA.class, MemoryStats.EntityType.Entity, false);
	}

	// Creation goes through StateFactory, which draws from the entity pool.
	public final static HistoricalEMA create() {
		return StateFactory.createHistoricalEMA();
	}

	public final static HistoricalEMA create(UUID id) {
		return StateFactory.createHistoricalEMA(id);
	}

	// Makes sure the buffer holds at least len bytes, with a floor of 3 so that an empty record
	// still has an address. MemoryStats is updated only when capacity grows. Example: len 0 on an
	// entity without a buffer allocates 3 bytes, and a later request for 2 keeps that block.
	private final long serializedBuffer(int len) {
		final long oldBuffer = _serializedBuffer;
		final int oldCapacity = _serializedBufferCapacity;
		final int newCapacity = Math.max(len, 3);
		_serializedBuffer = IOBuffer.ensureMemoryBlockCapacity(_serializedBuffer, _serializedBufferCapacity, newCapacity, false);
		if (newCapacity > oldCapacity) {
			if (oldBuffer != 0) {
				_memstats.onEntityDataDisposed(HistoricalEMA.class, MemoryStats.EntityType.Entity, oldCapacity, true);
			}
			_memstats.onEntityDataAllocated(HistoricalEMA.class, MemoryStats.EntityType.Entity, newCapacity);
			_serializedBufferCapacity = newCapacity;
		}
		return _serializedBuffer;
	}

	public final boolean hasSerializedBuffer() {
		return _serializedBuffer != 0;
	}

	@JsonIgnore
	public final long getSerializedBuffer() {
		return _serializedBuffer;
	}

	@JsonIgnore
	public final int getSerializedBufferCapacity() {
		return _serializedBufferCapacity;
	}

	final void setSerializedBufferLength(int val) {
		_serializedBufferLength = val;
	}

	@JsonIgnore
	public final int getSerializedBufferLength() {
		return _serializedBufferLength;
	}

	// Sizer used by a Serializer built with autoResizeTargetBuffer. Growth at least doubles: at
	// capacity 1024 a request for 1030 gives 2048, while a request for 5000 gives 5000. The caller
	// must use the returned address, because the block may move.
	@Override
	public final long ensureCapacity(long addr, int capacity) {
		if (capacity <= _serializedBufferCapacity) {
			return addr;
		}
		final int newLength = capacity <= _serializedBufferCapacity ? capacity : Math.max(capacity, _serializedBufferCapacity * 2);
		_serializedBuffer = IOBuffer.ensureMemoryBlockCapacity(_serializedBuffer, _serializedBufferCapacity, newLength, false);
		_serializedBufferCapacity = newLength;
		return _serializedBuffer;
	}

	// Reuses one serializer per entity, makes the buffer at least length bytes and points the
	// serializer at its offset 0. With autoResizeTargetBuffer, the entity grows the buffer as
	// writing proceeds. Without it, the caller must request enough space up front, as sync does
	// with the Pojo's exact length.
	public final Serializer serializer(int length, boolean autoResizeTargetBuffer) {
		if (_serializer == null) {
			_serializer = Serializer.create();
		}
		serializedBuffer(length);
		if (autoResizeTargetBuffer) {
			_serializer.setSizer(this);
		}
		return _serializer.init(this);
	}

	public final Serializer serializer(int minimumLength) {
		return serializer(minimumLength, true);
	}

	// Starts with a 1024-byte buffer and lets it grow as fields are written.
	public final Serializer serializer() {
		return serializer(1024, true);
	}

	// With createBuffer, an entity that never held data gets a minimal empty buffer, so walking it
	// finds no fields; without it the call throws. The returned deserializer spans exactly the
	// valid length, not the whole capacity.
	public final Deserializer deserializer(boolean createBuffer) {
		if (!hasSerializedBuffer() && createBuffer) {
			serializedBuffer(0);
		}
		if (!hasSerializedBuffer()) {
			throw new IllegalStateException("no backing serialized buffer");
		}
		if (_deserializer == null) {
			_deserializer = Deserializer.create();
		}
		return _deserializer.init(_serializedBuffer, 0, _serializedBufferLength);
	}

	public final Deserializer deserializer() {
		return deserializer(false);
	}

	// A Pojo left uninitialized by reset does not count, so callers fall back to the buffer.
	public final boolean hasPojo() {
		return _pojo != null && _pojo.isInitialized();
	}

	// True only when an initialized Pojo has edits that sync has not yet encoded.
	public final boolean hasDirtyPojo() {
		return hasPojo() && _pojo.isDirty();
	}

	// Creates the Pojo lazily. On first use after a reset it decodes the buffer into the Pojo and
	// clears dirty, because the Pojo then matches the bytes; with no buffer it starts empty. A
	// read-only entity makes the Pojo read-only. onlyPojos also switches the Pojo to pojo-only
	// mode and then calls conserveMemory(OnlyPojo), which frees the buffer and forces the Pojo
	// dirty.
	public final Pojo pojo(boolean onlyPojos) {
		if (_pojo == null) {
			if (_storagePolicy != DataStoragePolicy.SerializedAndPojo) {
				recordAsDirty();
			}
			_pojo = Pojo.create();
		}
		if (onlyPojos) {
			_pojo.setOnlyPojos();
		} else {
			_pojo.clearOnlyPojos();
		}
		if (!_pojo.isInitialized()) {
			if (hasSerializedBuffer()) {
				_pojo.deserialize(deserializer());
				_pojo.clearDirty();
			} else {
				_pojo.setInitialized();
			}
			if (super.readOnly) {
				_pojo.setAsReadOnly();
			}
		}
		if (onlyPojos) {
			conserveMemory(DataStoragePolicy.OnlyPojo);
		}
		return _pojo;
	}

	// Default mode follows the storage policy: OnlyPojo and SerializedOrPojo request pojo-only,
	// the other policies do not.
	public final Pojo pojo() {
		return pojo(_storagePolicy == DataStoragePolicy.OnlyPojo || _storagePolicy == DataStoragePolicy.SerializedOrPojo);
	}

	// gcDisposed is passed inverted as MemoryStats' last flag. Length and capacity are zeroed
	// together with the address, so later calls see no buffer.
	public final void disposeSerializedBuffer(boolean gcDisposed) {
		if (hasSerializedBuffer()) {
			IOBuffer.freeMemoryBlock(_serializedBuffer, _serializedBufferCapacity);
			_memstats.onEntityDataDisposed(HistoricalEMA.class, MemoryStats.EntityType.Entity, _serializedBufferCapacity, !gcDisposed);
			_serializedBuffer = 0;
			_serializedBufferLength = 0;
			_serializedBufferCapacity = 0;
		}
	}

	public final void disposeSerializedBuffer() {
		disposeSerializedBuffer(false);
	}

	// Returns the cached serializer to its pool; the next serializer() call takes a new one.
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

	// With sync true, a dirty Pojo is re-encoded into the buffer before release, so its edits
	// survive.
	public final void disposePojo(boolean sync) {
		if (sync) {
			sync();
		}
		if (_pojo != null) {
			_pojo.dispose();
			_pojo = null;
		}
	}

	public final void disposePojo() {
		disposePojo(false);
	}

	// OnlySerialized syncs first, so Pojo edits reach the buffer before the Pojo goes. OnlyPojo
	// decodes into a Pojo if needed, frees the buffer and forces dirty so the next sync rebuilds
	// the bytes; it calls pojo(false) to avoid reentering this method. SerializedOrPojo frees the
	// buffer only when a Pojo already holds the data. SerializedAndPojo reaches the default case
	// and keeps both.
	private final void conserveMemory(DataStoragePolicy policy) {
		switch (policy) {
		case OnlySerialized:
			sync();
			disposeSerializer();
			disposeDeserializer();
			disposePojo(false);
			break;
		case OnlyPojo:
			disposeSerializer();
			disposeDeserializer();
			if (_pojo == null || !_pojo.isInitialized()) {
				pojo(false);
			}
			disposeSerializedBuffer();
			_pojo.forceDirty();
			break;
		case SerializedOrPojo:
			disposeSerializer();
			disposeDeserializer();
			if (_pojo != null && _pojo.isInitialized()) {
				disposeSerializedBuffer();
				_pojo.forceDirty();
			}
			break;
		default:
			break;
		}
	}

	// When both flags are false, the buffer is kept and only its length is zeroed for reuse;
	// otherwise it is freed. disposeMembers also returns the Pojo to its pool. Without
	// disposeMembers the Pojo is only reset, so it is decoded again on next use.
	public final void clear(boolean disposeMembers, boolean freeBackingStorage) {
		if (_pojo != null) {
			if (disposeMembers) {
				_pojo.clear(freeBackingStorage);
				disposePojo(false);
			} else {
				_pojo.reset(freeBackingStorage);
			}
		}
		if (!freeBackingStorage && !disposeMembers) {
			_serializedBufferLength = 0;
		} else {
			disposeSerializedBuffer();
		}
		readOnly = false;
	}

	// Uses the configured free-on-clear setting for the buffer.
	public final void clear(boolean disposeMembers) {
		clear(disposeMembers, _freeBackingStorageOnClear);
	}

	public final void clear() {
		clear(_conserveMemory, _freeBackingStorageOnClear);
	}

	// Also disposes the cached serializer and deserializer when disposeMembers is set.
	public final void reset(boolean disposeMembers, boolean freeBackingStorage) {
		clear(disposeMembers, freeBackingStorage);
		if (disposeMembers) {
			disposeSerializer();
			disposeDeserializer();
		}
	}

	public final void reset(boolean disposeMembers) {
		reset(disposeMembers, _conserveMemory);
	}

	public final void reset() {
		reset(_conserveMemory, _conserveMemory);
	}

	// Uses the shared StateFactory mapper. Checked exceptions are wrapped; runtime exceptions are
	// rethrown as they are.
	public final String serializeToRawJson() {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			StateFactory.mapper.writeValue(baos, this);
			return new String(baos.toByteArray(), "utf-8");
		} catch (Exception e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		}
	}

	// Syncs first so the bytes reflect Pojo edits, then appends them raw into serializer and
	// returns the length. An entity with no buffer contributes nothing.
	public final int serializeTo(Serializer serializer) {
		sync();
		if (hasSerializedBuffer()) {
			serializer.putFrom(_serializedBuffer, 0, _serializedBufferLength);
		}
		return _serializedBufferLength;
	}

	// Updates this entity in place through the annotated JSON setters, which record field updates
	// just as direct calls do. Under OnlyPojo it then drops the buffer.
	public final HistoricalEMA deserializeFromRawJson(String json) {
		try {
			StateFactory.mapper.reader().withValueToUpdate(this).readValue(json);
			if (_storagePolicy == DataStoragePolicy.OnlyPojo) {
				this.pojo(true);
			}
			return this;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// Copies the deserializer's byte range into this entity's own buffer, sized to that length,
	// and resets any Pojo so it is decoded afresh.
	public final HistoricalEMA deserializeFrom(Deserializer deserializer) {
		if (!deserializer.isInitialized()) {
			throw new IllegalArgumentException("can only deserialize from an initialized deserializer");
		}
		if (_pojo != null) {
			_pojo.reset();
		}
		_serializedBufferLength = 0;
		if (deserializer != null) {
			deserializer.getTo(serializedBuffer(_serializedBufferLength = deserializer.getSerializedLength()), 0);
		}
		if (_storagePolicy == DataStoragePolicy.OnlyPojo) {
			pojo(true);
		}
		return this;
	}

	// Copies val's currently encoded bytes. Pojo edits in val that have not been synced are not
	// included.
	public final HistoricalEMA deserializeFrom(HistoricalEMA val) {
		return deserializeFrom(val.getSerializedBuffer(), 0, val.getSerializedBufferLength());
	}

	// Frees this entity's own buffer, then adopts the IOBuffer's native address without copying.
	// That memory must stay valid for as long as this entity reads it.
	public final HistoricalEMA wrap(IOBuffer buffer, int len) {
		if (_pojo != null) {
			_pojo.reset();
		}
		disposeSerializedBuffer();
		_serializedBuffer = buffer.getNativeAddress();
		_serializedBufferLength = len;
		if (_storagePolicy == DataStoragePolicy.OnlyPojo) {
			pojo(true);
		}
		return this;
	}

	// copy is cleared and then receives a byte copy of this record after sync. Under OnlyPojo this
	// entity then returns to pojo-only state, freeing the buffer that sync may have built.
	public final void copyInto(HistoricalEMA copy) {
		copy.clear();
		sync();
		if (hasSerializedBuffer()) {
			copy.deserializeFrom(_serializedBuffer, 0, _serializedBufferLength);
		}
		if (_storagePolicy == DataStoragePolicy.OnlyPojo) {
			pojo(true);
		}
	}

	// Only a dirty Pojo is re-encoded, into a buffer sized to its exact length. With no Pojo edits
	// and no buffer, an empty 3-byte block is allocated so every serializeTo has an address; the
	// length stays 0.
	public final void sync() {
		if (hasDirtyPojo()) {
			_serializedBufferLength = _pojo.serialize(serializer(_pojo.getSerializedLength(), false));
			_pojo.clearDirty();
		} else if (!hasSerializedBuffer()) {
			serializedBuffer(0);
		}
	}

	// The array is sized after sync, so it matches the bytes serializeTo then copies.
	public final byte[] serializeToByteArray() {
		sync();
		final byte[] array = new byte[_serializedBufferLength];
		serializeTo(array, 0);
		return array;
	}

	// Throws when fewer than the record's length of bytes remain after offset.
	public final int serializeTo(byte[] array, int offset) {
		sync();
		if (_serializedBufferLength > array.length - offset) {
			throw new IllegalArgumentException("array too small");
		}
		if (hasSerializedBuffer()) {
			IOBuffer.getTo(_serializedBuffer, 0, array, offset, _serializedBufferLength);
		}
		return _serializedBufferLength;
	}

	public final ByteBuffer serializeToByteBuffer() {
		sync();
		final ByteBuffer buffer = ByteBuffer.allocate(_serializedBufferLength);
		serializeTo(buffer);
		return buffer;
	}

	// Copies at the buffer's position. The limit is first set to position plus length, and the
	// call throws when too little room follows position.
	public final int serializeTo(ByteBuffer buffer) {
		sync();
		if (_serializedBufferLength > buffer.capacity() - buffer.position()) {
			throw new IllegalArgumentException("buffer too small");
		}
		buffer.limit(buffer.position() + _serializedBufferLength);
		if (hasSerializedBuffer()) {
			IOBuffer.getTo(_serializedBuffer, 0, buffer, _serializedBufferLength);
		}
		return _serializedBufferLength;
	}

	// The new IOBuffer is exactly the record's length.
	public final IOBuffer serializeToIOBuffer(boolean useNative) {
		sync();
		final IOBuffer buffer = IOBuffer.create(_serializedBufferLength);
		serializeTo(buffer, 0);
		return buffer;
	}

	public final int serializeTo(IOBuffer buffer, int offset) {
		sync();
		if (_serializedBufferLength > buffer.getLength() - offset) {
			throw new IllegalArgumentException("buffer too small");
		}
		if (hasSerializedBuffer()) {
			IOBuffer.copy(_serializedBuffer, 0, buffer.getNativeAddress(), offset, _serializedBufferLength);
		}
		return _serializedBufferLength;
	}

	// Sets the elastic buffer's length to offset plus the record length before writing, then
	// writes at its base offset plus offset in the backing buffer.
	public final int serializeTo(IOElasticBuffer buffer, int offset) {
		sync();
		buffer.setLength(offset + _serializedBufferLength);
		return serializeTo(buffer.getBackingBufferUnsafe(), buffer.getOffset() + offset);
	}

	public final PktPacket serializeToPacket() {
		final PktPacket packet = PktFactory.getInstance().createPacket(257);
		serializeTo(packet);
		return packet;
	}

	// Copies the bytes into the packet body and returns the length, which is 0 when there is no
	// buffer.
	public final int serializeTo(PktPacket packet) {
		sync();
		if (hasSerializedBuffer()) {
			packet.getBody().deserialize(_serializedBuffer, 0, _serializedBufferLength);
		}
		return _serializedBufferLength;
	}

	// Copies to a raw address with no bounds check.
	public final int serializeTo(long addr, int offset) {
		sync();
		if (hasSerializedBuffer()) {
			IOBuffer.copy(_serializedBuffer, 0, addr, offset, _serializedBufferLength);
		}
		return _serializedBufferLength;
	}

	public final String serializeToJson() {
		return serializeToRawJson();
	}

	@Override
	public final HistoricalEMA deserializeFromByteArray(byte[] array) {
		return deserializeFrom(array, 0, array.length);
	}

	// A null array yields an empty record of length 0 instead of throwing. Any Pojo is reset so it
	// is decoded again from the new bytes.
	@Override
	public final HistoricalEMA deserializeFrom(byte[] array, int offset, int len) {
		if (_pojo != null) {
			_pojo.reset();
		}
		_serializedBufferLength = array != null ? len : 0;
		if (array != null) {
			IOBuffer.putFrom(serializedBuffer(len), 0, array, offset, len);
		}
		if (_storagePolicy == DataStoragePolicy.OnlyPojo) {
			pojo(true);
		}
		return this;
	}

	@Override
	public final HistoricalEMA deserializeFromByteBuffer(ByteBuffer buffer) {
		return deserializeFrom(buffer);
	}

	// Takes the bytes between the ByteBuffer's position and limit. A null buffer gives an empty
	// record.
	@Override
	public final HistoricalEMA deserializeFrom(ByteBuffer buffer) {
		if (_pojo != null) {
			_pojo.reset();
		}
		_serializedBufferLength = (buffer != null) ? buffer.remaining() : 0;
		if (buffer != null) {
			IOBuffer.putFrom(serializedBuffer(_serializedBufferLength), 0, buffer, buffer.position(), _serializedBufferLength);
		}
		if (_storagePolicy == DataStoragePolicy.OnlyPojo) {
			pojo(true);
		}
		return this;
	}

	// A null IOBuffer gives an empty record. Otherwise len bytes from offset are copied into this
	// entity's own buffer.
	@Override
	public final HistoricalEMA deserializeFrom(IOBuffer buffer, int offset, int len) {
		if (_pojo != null) {
			_pojo.reset();
		}
		_serializedBufferLength = buffer != null ? len : 0;
		if (buffer != null) {
			IOBuffer.copy(buffer.getNativeAddress(), offset, serializedBuffer(len), 0, len);
		}
		if (_storagePolicy == DataStoragePolicy.OnlyPojo) {
			pojo(true);
		}
		return this;
	}

	@Override
	public final HistoricalEMA deserializeFrom(IOElasticBuffer buffer, int offset, int len) {
		return deserializeFrom(buffer.getBackingBufferUnsafe(), buffer.getOffset() + offset, len);
	}

	@Override
	public final HistoricalEMA deserializeFromPacket(PktPacket packet) {
		return deserializeFrom(packet);
	}

	// The packet is disposed in every case, including failure, so the caller must not use it
	// afterwards.
	@Override
	public final HistoricalEMA deserializeFrom(PktPacket packet) {
		try {
			final IOElasticBuffer buffer = packet.getBody().getBuffer();
			return deserializeFrom(buffer, 0, buffer.getLength());
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			packet.dispose();
		}
	}

	// addr must be valid for len bytes starting at offset. The bytes are copied into this entity's
	// own buffer.
	@Override
	public final HistoricalEMA deserializeFrom(long addr, int offset, int len) {
		if (_pojo != null) {
			_pojo.reset();
		}
		_serializedBufferLength = len;
		IOBuffer.copy(addr, offset, serializedBuffer(len), 0, len);
		if (_storagePolicy == DataStoragePolicy.OnlyPojo) {
			pojo(true);
		}
		return this;
	}

	@Override
	public final HistoricalEMA deserializeFromJson(String json) {
		deserializeFromRawJson(json);
		return this;
	}

	protected final boolean isPooled() {
		return false;
	}

	public boolean needsSync() {
		return false;
	}

	// True for any name in the reflector map, or any path that UtlReflection resolves on message.
	public final boolean fieldExists(Object message, String name) {
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		return _fieldReflectors.containsKey(name) || UtlReflection.hasPath(message, name);
	}

	// A name counts as reflectable when it is a registered field, or when it resolves on message
	// to a non-array enum, primitive, Date, Currency, String or XString type.
	public final boolean isFieldReflectable(Object message, String name) {
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		if (_fieldReflectors.containsKey(name)) {
			return true;
		}
		final Class<?> c = UtlReflection.getUnwrappedReturnType(message.getClass(), name);
		if (c != null && !c.isArray()) {
			if (c.isEnum() || c.isPrimitive()) {
				return true;
			} else if (c == Date.class || c == Currency.class || c == String.class || XString.class.isAssignableFrom(c)) {
				return true;
			}
		}
		return false;
	}

	public final String getFieldValueAsString(Object message, String name) {
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		return getFieldValueAsString(message, name.split("\\."));
	}

	// A multi-part path is resolved through UtlReflection on this entity. A single name uses its
	// reflector, which may scan the buffer. Unknown names and absent fields both give null.
	public final String getFieldValueAsString(Object message, String[] pathComponents) {
		if (pathComponents == null || pathComponents.length == 0) {
			throw new IllegalArgumentException("pathComponents cannot be null or 0 length");
		} else if (pathComponents.length != 1) {
			final Object object = UtlReflection.getProperty(this, 0, pathComponents);
			return object == null ? null : String.valueOf(object);
		}
		final IRogFieldReflector<HistoricalEMA, ?> reflector = _fieldReflectors.get(pathComponents[0]);
		if (reflector != null) {
			final Object val = reflector.getValue(this);
			if (val != null) {
				return val.toString();
			}
		}
		return null;
	}

	public final XString getFieldValueAsRawString(Object message, String name) {
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		return getFieldValueAsRawString(message, name.split("\\."));
	}

	// Same resolution as getFieldValueAsString, with the text wrapped in a new XString.
	public final XString getFieldValueAsRawString(Object message, String[] pathComponents) {
		if (pathComponents == null || pathComponents.length == 0) {
			throw new IllegalArgumentException("pathComponents cannot be null or 0 length");
		} else if (pathComponents.length != 1) {
			final Object object = UtlReflection.getProperty(this, 0, pathComponents);
			return object == null ? null : XString.create(object.toString());
		}
		final IRogFieldReflector<HistoricalEMA, ?> reflector = _fieldReflectors.get(pathComponents[0]);
		if (reflector != null) {
			final Object val = reflector.getValue(this);
			if (val != null) {
				return XString.create(val.toString());
			}
		}
		return null;
	}

	public final boolean appendFieldValueTo(Object message, String name, XString target) {
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		return appendFieldValueTo(message, name.split("\\."), target);
	}

	// For a single name, the reflector appends the value and reports whether it was present; line
	// fields throw from their reflectors. A multi-part path appends the property's toString and
	// returns false only when the property is null.
	public final boolean appendFieldValueTo(Object node, String[] pathComponents, XString target) {
		if (pathComponents == null || pathComponents.length == 0) {
			throw new IllegalArgumentException("pathComponents cannot be null or 0 length");
		} else if (pathComponents.length != 1) {
			final Object object = UtlReflection.getProperty(this, 0, pathComponents);
			if (object == null) {
				return false;
			}
			target.append(object.toString());
			return true;
		}
		final IRogFieldReflector<HistoricalEMA, ?> reflector = _fieldReflectors.get(pathComponents[0]);
		if (reflector != null) {
			return reflector.appendValueTo(this, target);
		}
		return false;
	}

	public final EncodingType getContentEncodingType() {
		return EncodingType.Quark;
	}

	public final PktPacket serialize() {
		return serializeToPacket();
	}

	@Override
	public final HistoricalEMA deserialize(PktPacket packet) {
		return deserializeFromPacket(packet);
	}

	public final IStoreObject setFieldValue(int id, Object val) {
		boolean processed = false;
		if (!processed && id == _fidTimestamp) {
			processed = true;
		}
		if (!processed && id == _fidPrice) {
			processed = true;
		}
		if (!processed && id == _fidMacd) {
			processed = true;
		}
		if (!processed && id == _fidZeroCrossover) {
			processed = true;
		}
		if (!processed && id == _fidSignalCrossover) {
			processed = true;
		}
		if (!processed && id == _fidZeroLineCrossover) {
			processed = true;
		}
		if (!processed && id == _fidSlowLine) {
			processed = true;
		}
		if (!processed && id == _fidFastLine) {
			processed = true;
		}
		if (!processed && id == _fidSignalLine) {
			processed = true;
		}
		if (!processed) {
			super.setFieldValue(id, val);
		}
		return this;
	}

	// Highest reflector field id declared by this class (12).
	protected final int getLastFid() {
		return _fidSignalLine;
	}

	// Each getter goes through pojo(), so visiting decodes the buffer if that has not happened
	// yet. Absent lines and crossovers are visited as null.
	protected final void visitFields(RogGraphVisitor visitor) {
		visitField(visitor, "timestamp", getTimestamp());
		visitField(visitor, "price", getPrice());
		visitField(visitor, "macd", getMacd());
		visitField(visitor, "zeroCrossover", getZeroCrossover());
		visitField(visitor, "signalCrossover", getSignalCrossover());
		visitField(visitor, "zeroLineCrossover", getZeroLineCrossover());
		visitField(visitor, "slowLine", getSlowLine());
		visitField(visitor, "fastLine", getFastLine());
		visitField(visitor, "signalLine", getSignalLine());
	}

	// Also marks an existing Pojo read-only; a Pojo created later picks up the flag in pojo().
	@Override
	public final void setAsReadOnly() {
		super.setAsReadOnly();
		if (_pojo != null) {
			_pojo.setAsReadOnly();
		}
	}

	// SerializedAndPojo trims to OnlySerialized and keeps the buffer; every other policy trims to
	// itself.
	public final void saveMemory() {
		conserveMemory(_storagePolicy == DataStoragePolicy.SerializedAndPojo ? DataStoragePolicy.OnlySerialized : _storagePolicy);
	}

	// super.dispose returns a count. A count of 0 releases the entity back to its pool, after
	// optionally freeing its buffer. A negative count on a pooled entity means a second dispose,
	// and the call throws.
	public int dispose(boolean freeBackingStorage) {
		final int count = super.dispose();
		if (count < 0 && _pool != null) {
			throw new IllegalStateException("attempt to dispose an already disposed entity");
		} else if (count == 0) {
			if (freeBackingStorage) {
				clear(_conserveMemory, true);
			}
			if (_pool != null) {
				_pool.put(this);
				_memstats.onEntityDisposed(HistoricalEMA.class, MemoryStats.EntityType.Entity, true);
			}
		}
		return count;
	}

	@Override
	public int dispose() {
		return dispose(false);
	}

	// Reports the entity as reallocated from the pool (flag true), the counterpart of the
	// constructor's false.
	@Override
	public void undispose(UUID id) {
		super.undispose(id);
		_memstats.onEntityAllocated(HistoricalEMA.class, MemoryStats.EntityType.Entity, true);
	}

	public final void setFid(long fid) {
		this.fid = fid;
	}

	public final long getFid() {
		return fid;
	}

	private int vpos;

	public final void setVpos(int vpos) {
		this.vpos = vpos;
	}

	public final int getVpos() {
		return vpos;
	}

	// Wire field number of timestamp inside the serialized record (1), not the reflector id
	// _fidTimestamp (4).
	public final static int getTimestampFieldId() {
		return 1;
	}

	// Records the change against the reflector with the old value before writing the new value
	// into the Pojo. getTimestamp may have to decode the buffer to obtain that old value.
	@Override
	@JsonProperty("timestamp")
	public final void setTimestamp(long val) {
		if (readOnly) {
			throw new IllegalStateException("node is read only");
		}
		recordFieldUpdate(_timestampReflector, getTimestamp(), val);
		pojo().setTimestamp(val);
	}

	@Override
	@JsonProperty("timestamp")
	@JsonInclude(JsonInclude.Include.ALWAYS)
	public final long getTimestamp() {
		return pojo().getTimestamp();
	}

	// Presence comes from the Pojo, so asking decodes the buffer on first use.
	@Override
	public final boolean hasTimestamp() {
		return pojo().hasTimestamp();
	}

	// Goes straight to the Pojo, with no recordFieldUpdate and no entity-level read-only check; a
	// read-only Pojo still throws.
	@Override
	public final void clearTimestamp() {
		pojo().clearTimestamp();
	}

	// Wire field number 2; the reflector id is 5.
	public final static int getPriceFieldId() {
		return 2;
	}

	@Override
	@JsonProperty("price")
	public final void setPrice(double val) {
		if (readOnly) {
			throw new IllegalStateException("node is read only");
		}
		recordFieldUpdate(_priceReflector, getPrice(), val);
		pojo().setPrice(val);
	}

	@Override
	@JsonProperty("price")
	@JsonInclude(JsonInclude.Include.ALWAYS)
	public final double getPrice() {
		return pojo().getPrice();
	}

	@Override
	public final boolean hasPrice() {
		return pojo().hasPrice();
	}

	@Override
	public final void clearPrice() {
		pojo().clearPrice();
	}

	// Wire field number 5; the reflector id is 6.
	public final static int getMacdFieldId() {
		return 5;
	}

	@Override
	@JsonProperty("macd")
	public final void setMacd(double val) {
		if (readOnly) {
			throw new IllegalStateException("node is read only");
		}
		recordFieldUpdate(_macdReflector, getMacd(), val);
		pojo().setMacd(val);
	}

	@Override
	@JsonProperty("macd")
	@JsonInclude(JsonInclude.Include.ALWAYS)
	public final double getMacd() {
		return pojo().getMacd();
	}

	@Override
	public final boolean hasMacd() {
		return pojo().hasMacd();
	}

	@Override
	public final void clearMacd() {
		pojo().clearMacd();
	}

	// Wire field number 7, which here matches the reflector id.
	public final static int getZeroCrossoverFieldId() {
		return 7;
	}

	@Override
	@JsonProperty("zeroCrossover")
	public final void setZeroCrossover(MACrossOver val) {
		if (readOnly) {
			throw new IllegalStateException("node is read only");
		}
		recordFieldUpdate(_zeroCrossoverReflector, getZeroCrossover(), val);
		pojo().setZeroCrossover(val);
	}

	// NON_NULL keeps an absent crossover out of the JSON. The primitive fields are always written,
	// as 0 when absent.
	@Override
	@JsonProperty("zeroCrossover")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public final MACrossOver getZeroCrossover() {
		return pojo().getZeroCrossover();
	}

	@Override
	public final boolean hasZeroCrossover() {
		return pojo().hasZeroCrossover();
	}

	@Override
	public final void clearZeroCrossover() {
		pojo().clearZeroCrossover();
	}

	public final static int getSignalCrossoverFieldId() {
		return 8;
	}

	@Override
	@JsonProperty("signalCrossover")
	public final void setSignalCrossover(MACrossOver val) {
		if (readOnly) {
			throw new IllegalStateException("node is read only");
		}
		recordFieldUpdate(_signalCrossoverReflector, getSignalCrossover(), val);
		pojo().setSignalCrossover(val);
	}

	@Override
	@JsonProperty("signalCrossover")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public final MACrossOver getSignalCrossover() {
		return pojo().getSignalCrossover();
	}

	@Override
	public final boolean hasSignalCrossover() {
		return pojo().hasSignalCrossover();
	}

	@Override
	public final void clearSignalCrossover() {
		pojo().clearSignalCrossover();
	}

	public final static int getZeroLineCrossoverFieldId() {
		return 9;
	}

	@Override
	@JsonProperty("zeroLineCrossover")
	public final void setZeroLineCrossover(MACrossOver val) {
		if (readOnly) {
			throw new IllegalStateException("node is read only");
		}
		recordFieldUpdate(_zeroLineCrossoverReflector, getZeroLineCrossover(), val);
		pojo().setZeroLineCrossover(val);
	}

	@Override
	@JsonProperty("zeroLineCrossover")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public final MACrossOver getZeroLineCrossover() {
		return pojo().getZeroLineCrossover();
	}

	@Override
	public final boolean hasZeroLineCrossover() {
		return pojo().hasZeroLineCrossover();
	}

	@Override
	public final void clearZeroLineCrossover() {
		pojo().clearZeroLineCrossover();
	}

	// Wire field number 3, which is why slowLine's tag is 24.
	public final static int getSlowLineFieldId() {
		return 3;
	}

	@Override
	@JsonProperty("slowLine")
	public final void setSlowLine(MALine val) {
		if (readOnly) {
			throw new IllegalStateException("node is read only");
		}
		recordFieldUpdate(_slowLineReflector, getSlowLine(), val);
		pojo().setSlowLine(val);
	}

	// Records the update like setSlowLine, but stores val through the Pojo's lend path, which
	// acquires it.
	@Override
	public final void lendSlowLine(MALine val) {
		if (readOnly) {
			throw new IllegalStateException("node is read only");
		}
		recordFieldUpdate(_slowLineReflector, getSlowLine(), val);
		pojo().lendSlowLine(val);
	}

	@Override
	@JsonProperty("slowLine")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public final MALine getSlowLine() {
		return pojo().getSlowLine();
	}

	// Excluded from JSON because it fills a caller-supplied line instead of returning a value.
	@Override
	@JsonIgnore
	public final void getSlowLineTo(MALine to) {
		pojo().getSlowLineTo(to);
	}

	// Returns the line with an added hold from acquire, or null when none is set.
	@Override
	public final MALine takeSlowLine() {
		return pojo().takeSlowLine();
	}

	@Override
	public final boolean hasSlowLine() {
		return pojo().hasSlowLine();
	}

	@Override
	public final void clearSlowLine() {
		pojo().clearSlowLine();
	}

	public final static int getFastLineFieldId() {
		return 4;
	}

	@Override
	@JsonProperty("fastLine")
	public final void setFastLine(MALine val) {
		if (readOnly) {
			throw new IllegalStateException("node is read only");
		}
		recordFieldUpdate(_fastLineReflector, getFastLine(), val);
		pojo().setFastLine(val);
	}

	@Override
	public final void lendFastLine(MALine val) {
		if (readOnly) {
			throw new IllegalStateException("node is read only");
		}
		recordFieldUpdate(_fastLineReflector, getFastLine(), val);
		pojo().lendFastLine(val);
	}

	@Override
	@JsonProperty("fastLine")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public final MALine getFastLine() {
		return pojo().getFastLine();
	}

	@Override
	@JsonIgnore
	public final void getFastLineTo(MALine to) {
		pojo().getFastLineTo(to);
	}

	@Override
	public final MALine takeFastLine() {
		return pojo().takeFastLine();
	}

	@Override
	public final boolean hasFastLine() {
		return pojo().hasFastLine();
	}

	@Override
	public final void clearFastLine() {
		pojo().clearFastLine();
	}

	// Wire field number 6, which is why signalLine's tag is 48.
	public final static int getSignalLineFieldId() {
		return 6;
	}

	@Override
	@JsonProperty("signalLine")
	public final void setSignalLine(MALine val) {
		if (readOnly) {
			throw new IllegalStateException("node is read only");
		}
		recordFieldUpdate(_signalLineReflector, getSignalLine(), val);
		pojo().setSignalLine(val);
	}

	@Override
	public final void lendSignalLine(MALine val) {
		if (readOnly) {
			throw new IllegalStateException("node is read only");
		}
		recordFieldUpdate(_signalLineReflector, getSignalLine(), val);
		pojo().lendSignalLine(val);
	}

	@Override
	@JsonProperty("signalLine")
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public final MALine getSignalLine() {
		return pojo().getSignalLine();
	}

	@Override
	@JsonIgnore
	public final void getSignalLineTo(MALine to) {
		pojo().getSignalLineTo(to);
	}

	@Override
	public final MALine takeSignalLine() {
		return pojo().takeSignalLine();
	}

	@Override
	public final boolean hasSignalLine() {
		return pojo().hasSignalLine();
	}

	@Override
	public final void clearSignalLine() {
		pojo().clearSignalLine();
	}

	// Dotted names are split, and the array overload rejects anything with more than one part.
	public final static <T> IRogFieldReflector<HistoricalEMA, T> getFieldReflector(String name) {
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		return getFieldReflector(name.split("\\."));
	}

	@SuppressWarnings("unchecked")
	public final static <T> IRogFieldReflector<HistoricalEMA, T> getFieldReflector(String[] pathComponents) {
		if (pathComponents == null || pathComponents.length == 0) {
			throw new IllegalArgumentException("pathComponents cannot be null or 0 length");
		} else if (pathComponents.length != 1) {
			throw new IllegalArgumentException("fetching of reflectable field accessors for nested fields is currently not supported");
		}
		return (IRogFieldReflector<HistoricalEMA, T>) _fieldReflectors.get(pathComponents[0]);
	}

	// Looks the name up exactly as given, without splitting, so a dotted name returns null.
	public final Object getQueryFieldValue(String name) {
		if (name == null) {
			throw new IllegalArgumentException("name cannot be null");
		}
		final IRogFieldReflector<HistoricalEMA, ?> reflector = _fieldReflectors.get(name);
		if (reflector != null) {
			return reflector.getValue(this);
		}
		return null;
	}

	public final static HistoricalEMA[] EMPTY_ARRAY = new HistoricalEMA[0];

	// Pool reuse hook. reset() disposes or keeps members according to the conserveMemory setting,
	// and fid is zeroed.
	@Override
	public final HistoricalEMA init() {
		reset();
		this.fid = 0l;
		return this;
	}

	@Override
	public final HistoricalEMA setPool(UtlPool<HistoricalEMA> pool) {
		_pool = pool;
		return this;
	}

	public final UtlPool<HistoricalEMA> getPool() {
		return _pool;
	}

	// Builds a fresh ObjectMapper on each call that only honors annotations, so just the
	// @JsonProperty accessors appear, in the declared property order. With includeMetadata, the
	// payload is wrapped as an object with a metadata member and a data member, using the given
	// names when they are not null. Dates use a GMT pattern.
	public final String toJsonString(boolean includeMetadata, String metadataObjectName, String payloadObjectName) {
		final ObjectMapper mapper = new ObjectMapper();
		// nv.indent.json turns on indented output and also chooses newlines instead of spaces
		// around the wrapper members.
		final boolean indent = Config.getValue("nv.indent.json", false);
		mapper
			.configure(MapperFeature.USE_ANNOTATIONS, true)
			.configure(MapperFeature.AUTO_DETECT_GETTERS, false)
			.configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false)
			.configure(MapperFeature.AUTO_DETECT_FIELDS, false)
			.configure(MapperFeature.AUTO_DETECT_SETTERS, false)
			.configure(MapperFeature.AUTO_DETECT_CREATORS, false)
			.configure(MapperFeature.USE_GETTERS_AS_SETTERS, true)
			.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
			.configure(SerializationFeature.INDENT_OUTPUT, indent);
		final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		mapper.setDateFormat(dateFormat);
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			if (includeMetadata) {
				final StringBuffer sb = new StringBuffer();
				sb.append("{\"").append(metadataObjectName == null ? "metadata" : metadataObjectName).append("\":");
				sb.append(metadataToJsonString()).append(",");
				sb.append(indent ? "\n" : " ");
				sb.append("\"").append(payloadObjectName == null ? "data" : payloadObjectName).append("\":");
				sb.append(indent ? "\n" : " ");
				baos.write(sb.toString().getBytes("utf-8"));
			}
			mapper.writeValue(baos, this);
			if (includeMetadata) {
				baos.write((indent ? "\n}" : "}").getBytes("utf-8"));
			}
			return new String(baos.toByteArray(), "utf-8");
		} catch (Exception e) {
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		}
	}

	public final String toJsonString() {
		return toJsonString(false, null, null);
	}

	// Lists only present fields, with a comma before each one except the first, which c tracks.
	// Example: with only Timestamp and Price set, the braces hold Timestamp=value,Price=value
	// after the node's own text.
	@Override
	public final String toString() {
		final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		StringBuilder builder = new StringBuilder();
		builder.append(super.toString()).append(" {");
		int c = 0;
		if (hasTimestamp()) {
			builder.append(0 == c++ ? "" : ",").append("Timestamp=").append(getTimestamp());
		}
		if (hasPrice()) {
			builder.append(0 == c++ ? "" : ",").append("Price=").append(getPrice());
		}
		if (hasMacd()) {
			builder.append(0 == c++ ? "" : ",").append("Macd=").append(getMacd());
		}
		if (hasZeroCrossover()) {
			builder.append(0 == c++ ? "" : ",").append("ZeroCrossover=").append(getZeroCrossover());
		}
		if (hasSignalCrossover()) {
			builder.append(0 == c++ ? "" : ",").append("SignalCrossover=").append(getSignalCrossover());
		}
		if (hasZeroLineCrossover()) {
			builder.append(0 == c++ ? "" : ",").append("ZeroLineCrossover=").append(getZeroLineCrossover());
		}
		if (hasSlowLine()) {
			builder.append(0 == c++ ? "" : ",").append("SlowLine=").append(getSlowLine());
		}
		if (hasFastLine()) {
			builder.append(0 == c++ ? "" : ",").append("FastLine=").append(getFastLine());
		}
		if (hasSignalLine()) {
			builder.append(0 == c++ ? "" : ",").append("SignalLine=").append(getSignalLine());
		}
		builder.append("}");
		return builder.toString();
	}

}

/*
 * Holds one record of timestamp, price, MACD value, crossover signal and two moving-average lines.
 * The record is stored as a compact tagged encoding in native memory, as a decoded Pojo, or as
 * both, depending on the configured storage policy. Field getters and setters go through pojo(),
 * which decodes the native buffer on first use; sync() re-encodes a dirty Pojo through a
 * Serializer, and every serializeTo variant calls sync() first. The Deserializer walks the
 * encoding tag by tag and feeds a callback, which both the Pojo and the per-field reflectors use.
 * Entities, Pojos, serializers and deserializers are recycled through four static pools created
 * when the class loads.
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
import com.neeve.lang.XString;
import com.neeve.memory.MemoryStats;
import com.neeve.ods.IStoreObject;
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

@AdmGenerated(
   encoding = "quark",
   compatLevel = "5.0.0",
   admVersion = "nvx-rumi-adm v4.0 (build 525)",
   date = "3/15/24, 10:15 AM",
   buildInfo = "nvx-rumi-datafye-ohlc-movingaverage-1.2.0 (Rumi ADM Maven Plugin)"
)
@AdmFactoryInfo(
   factoryClass = StateFactory.class,
   vfid = -100,
   ofid = -100,
   typeId = 4
)
@JsonPropertyOrder({"timestamp", "price", "macd", "crossover", "slowLine", "fastLine"})
public final class HistoricalSMA extends RogNode implements IHistoricalSMA, IIONativeBackedEntity, IRogJsonizable, MessageReflector, IdxMappable, UtlPool.Item<HistoricalSMA>, AdmRuntime.BufferSizer {
   // Set and read only through setFid and getFid; init() puts it back to zero.
   private long fid;
   // Reflector ids for the six fields, handed to each RogTransactionalField and matched in
   // setFieldValue. They run from 4 to 9 and are a different numbering from the wire ids 1 to 6
   // that the get...FieldId methods return and the Deserializer switch tests.
   private static final int _fidTimestamp = 4;
   private static final int _fidPrice = 5;
   private static final int _fidMacd = 6;
   private static final int _fidCrossover = 7;
   private static final int _fidSlowLine = 8;
   private static final int _fidFastLine = 9;

   // Delegates to StateFactory; the constructor is package-private, so callers outside the package
   // go through these methods.
   public static HistoricalSMA create() {
      return StateFactory.createHistoricalSMA();
   }

   public static HistoricalSMA create(UUID id) {
      return StateFactory.createHistoricalSMA(id);
   }

   // Decoded, mutable copy of the six fields. One bit in _fieldBitmask marks each field present (1
   // timestamp, 2 price, 4 macd, 8 crossover, 16 slowLine, 32 fastLine). _serializedLength keeps a
   // running count of the bytes the fixed-size fields will take, so getSerializedLength can size
   // an exact buffer before serialize writes into it. _dirty means the Pojo may differ from the
   // entity's native buffer; every setter and clear sets it, and only clearDirty and reset set it
   // back to false.
   public static final class Pojo implements UtlPool.Item<Pojo> {
      /**
       * Routes each decoded field to the matching Pojo setter, so the presence bits and
       * _serializedLength end up exactly as if a caller had set the fields one by one.
       */
      private final class DeserializationCallback implements Deserializer.Callback {
         public final void handleTimestamp(long val) {
            Pojo.this.setTimestamp(val);
         }

         public final void handlePrice(double val) {
            Pojo.this.setPrice(val);
         }

         public final void handleMacd(double val) {
            Pojo.this.setMacd(val);
         }

         public final void handleCrossover(MACrossOver val) {
            Pojo.this.setCrossover(val);
         }

         /**
          * The MALine.Deserializer passed in is a single instance that the outer Deserializer
          * reinitialises for every slow-line entry, so setSlowLineFrom copies its bytes into a new
          * MALine rather than keeping the reference.
          */
         public final void handleSlowLine(MALine.Deserializer val) {
            Pojo.this.setSlowLineFrom(val);
         }

         public final void handleFastLine(MALine.Deserializer val) {
            Pojo.this.setFastLineFrom(val);
         }
      }

      /**
       * Bits of _flags. CREATED is set by the constructor and cleared by dispose, and nothing sets
       * it again, so once clear it shows the Pojo has been through the pool. POOLED marks that it
       * sits in the pool. PRIVATE stops MemoryStats reporting. ONLY_POJOS makes the line setters
       * call pojo(true) on the child MALine they store.
       */
      private static final byte FLG_CREATED = 1;
      private static final byte FLG_POOLED = 2;
      private static final byte FLG_PRIVATE = 4;
      private static final byte FLG_ONLY_POJOS = 8;
      private static final MemoryStats _memstats;
      /**
       * One long holds all six presence bits.
       */
      private final long[] _fieldBitmask;
      private final DeserializationCallback _deserializationCallback;
      private UtlPool<Pojo> _pool;
      /**
       * Bytes the fixed-size fields take when encoded: 10 each for timestamp, price and macd
       * (2-byte tag plus 8-byte value) and 6 for crossover (tag plus 4-byte int). Line fields are
       * left out and added in getSerializedLength, because their size depends on the child line's
       * state at that moment.
       */
      private int _serializedLength;
      /**
       * True once the Pojo holds the entity's values, either decoded by deserialize or marked
       * empty through setInitialized; HistoricalSMA.hasPojo treats an uninitialized Pojo as
       * absent.
       */
      private boolean _initialized;
      /**
       * When true, every setter and clear method throws IllegalStateException; only
       * clear(boolean), and reset through it, turns it off again.
       */
      private boolean _readonly;
      private boolean _dirty;
      private byte _flags;
      private long _usrTimestamp;
      private double _usrPrice;
      private double _usrMacd;
      private MACrossOver _usrCrossover;
      private MALine _usrSlowLine;
      private MALine _usrFastLine;

      /**
       * Called only by the Pojo pool factory; setting CREATED here lets create() tell a newly
       * built Pojo from one handed back by the pool.
       */
      Pojo() {
         this._fieldBitmask = new long[1];
         this._deserializationCallback = new DeserializationCallback();
         this.setCreated();
      }

      /**
       * Takes a Pojo from the shared pool. A private Pojo is not reported to MemoryStats;
       * otherwise the allocation is reported with a flag that is true when the instance was reused
       * from the pool rather than newly built. POOLED is cleared so the Pojo counts as in use.
       */
      public static final Pojo create(boolean pvt) {
         Pojo pojo = HistoricalSMA._entityPojoPool.get(null);
         if (pvt) {
            pojo.setPrivate();
         } else {
            pojo.clearPrivate();
            _memstats.onEntityPojoAllocated(HistoricalSMA.class, MemoryStats.EntityType.Entity, !pojo.isCreated());
         }

         return pojo.clearPooled();
      }

      /**
       * Non-private variant, so the allocation is counted in MemoryStats.
       */
      public static final Pojo create() {
         return create(false);
      }

      /**
       * Presence test on bit 1; getTimestamp alone cannot tell an absent field from a stored zero.
       */
      public final boolean hasTimestamp() {
         return (this._fieldBitmask[0] & 1L) != 0L;
      }

      /**
       * Returns 0 when the field is absent, since both the initial state and clearTimestamp leave
       * the value at zero.
       */
      public final long getTimestamp() {
         return this._usrTimestamp;
      }

      /**
       * The 10 bytes are counted only when the bit was clear, so setting the field twice, say to 5
       * and then to 7, leaves _serializedLength at 10 rather than 20.
       */
      public final void setTimestamp(long val) {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else {
            if (!this.hasTimestamp()) {
               this._serializedLength += 10;
            }

            this._fieldBitmask[0] |= 1L;
            this._usrTimestamp = val;
            this._dirty = true;
         }
      }

      /**
       * Clearing an absent field returns early, so the 10 bytes are never subtracted twice; the
       * mask -2 is ~1 and drops only the timestamp bit.
       */
      public final void clearTimestamp() {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else if (!this.hasTimestamp()) {
            return;
         } else {
            this._usrTimestamp = 0L;
            this._fieldBitmask[0] &= -2L;
            this._dirty = true;
            this._serializedLength -= 10;
         }
      }

      /**
       * Presence test on bit 2.
       */
      public final boolean hasPrice() {
         return (this._fieldBitmask[0] & 2L) != 0L;
      }

      public final double getPrice() {
         return this._usrPrice;
      }

      /**
       * Same bookkeeping as setTimestamp with bit 2: 10 bytes for the tag and the 8-byte double,
       * counted once.
       */
      public final void setPrice(double val) {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else {
            if (!this.hasPrice()) {
               this._serializedLength += 10;
            }

            this._fieldBitmask[0] |= 2L;
            this._usrPrice = val;
            this._dirty = true;
         }
      }

      /**
       * Mask -3 is ~2 and drops only the price bit; the 10 bytes come off only when the field was
       * present.
       */
      public final void clearPrice() {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else if (!this.hasPrice()) {
            return;
         } else {
            this._usrPrice = 0.0;
            this._fieldBitmask[0] &= -3L;
            this._dirty = true;
            this._serializedLength -= 10;
         }
      }

      /**
       * Presence test on bit 4.
       */
      public final boolean hasMacd() {
         return (this._fieldBitmask[0] & 4L) != 0L;
      }

      public final double getMacd() {
         return this._usrMacd;
      }

      /**
       * Same bookkeeping as setTimestamp with bit 4 and 10 bytes.
       */
      public final void setMacd(double val) {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else {
            if (!this.hasMacd()) {
               this._serializedLength += 10;
            }

            this._fieldBitmask[0] |= 4L;
            this._usrMacd = val;
            this._dirty = true;
         }
      }

      /**
       * Mask -5 is ~4; an absent macd returns before anything changes.
       */
      public final void clearMacd() {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else if (!this.hasMacd()) {
            return;
         } else {
            this._usrMacd = 0.0;
            this._fieldBitmask[0] &= -5L;
            this._dirty = true;
            this._serializedLength -= 10;
         }
      }

      /**
       * Presence test on bit 8.
       */
      public final boolean hasCrossover() {
         return (this._fieldBitmask[0] & 8L) != 0L;
      }

      public final MACrossOver getCrossover() {
         return this._usrCrossover;
      }

      /**
       * A null value is treated as a clear rather than stored, so a present crossover is never
       * null. The field costs 6 bytes: a 2-byte tag and the enum's 4-byte int value.
       */
      public final void setCrossover(MACrossOver val) {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else if (val == null) {
            this.clearCrossover();
         } else {
            if (!this.hasCrossover()) {
               this._serializedLength += 6;
            }

            this._fieldBitmask[0] |= 8L;
            this._usrCrossover = val;
            this._dirty = true;
         }
      }

      /**
       * Mask -9 is ~8; the 6 bytes come off only when the field was present.
       */
      public final void clearCrossover() {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else if (!this.hasCrossover()) {
            return;
         } else {
            this._usrCrossover = null;
            this._fieldBitmask[0] &= -9L;
            this._dirty = true;
            this._serializedLength -= 6;
         }
      }

      /**
       * Presence test on bit 16; line sizes are not part of _serializedLength, so no byte count is
       * kept for this bit.
       */
      public final boolean hasSlowLine() {
         return (this._fieldBitmask[0] & 16L) != 0L;
      }

      /**
       * Returns null when the bit is clear; otherwise returns the held instance itself, not a
       * copy.
       */
      public final MALine getSlowLine() {
         return this.hasSlowLine() ? this._usrSlowLine : null;
      }

      /**
       * Copies rather than shares. The held line is synced so its native bytes are current, then
       * `to` is cleared and rebuilt from those bytes. Under Pojo-only mode pojo(true) is called on
       * the held line afterwards, as setSlowLine does when it stores one. If the field is absent,
       * `to` is left cleared.
       */
      public final void getSlowLineTo(MALine to) {
         to.clear();
         if (this.hasSlowLine()) {
            this._usrSlowLine.sync();
            to.deserializeFrom(this._usrSlowLine.getSerializedBuffer(), 0, this._usrSlowLine.getSerializedBufferLength());
            if (this.isOnlyPojos()) {
               this._usrSlowLine.pojo(true);
            }

         }
      }

      /**
       * Calls acquire() on the held line before returning it, which getSlowLine does not. It does
       * not test the presence bit and returns whatever reference is held, which may be null.
       */
      public final MALine takeSlowLine() {
         if (this._usrSlowLine != null) {
            this._usrSlowLine.acquire();
         }

         return this._usrSlowLine;
      }

      /**
       * Storing the same instance again returns at once; this matters because the previous line is
       * cleared before replacement, and clearing the very line being set would wipe it. null
       * routes to clearSlowLine. _serializedLength is not touched, since line sizes are added in
       * getSerializedLength.
       */
      public final void setSlowLine(MALine val) {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else if (this._usrSlowLine == val) {
            return;
         } else {
            if (val == null) {
               this.clearSlowLine();
            } else {
               if (this._usrSlowLine != null) {
                  this._usrSlowLine.clear();
               }

               this._usrSlowLine = val;
               if (this.isOnlyPojos()) {
                  this._usrSlowLine.pojo(true);
               }

               this._fieldBitmask[0] |= 16L;
               this._dirty = true;
            }
         }
      }

      /**
       * Builds a fresh MALine from the deserializer's bytes. create() runs whatever the length, so
       * a zero-length entry still yields an empty line with bit 16 set.
       */
      public final void setSlowLineFrom(MALine.Deserializer deserializer) {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else if (deserializer == null) {
            this.clearSlowLine();
         } else {
            if (this._usrSlowLine != null) {
               this._usrSlowLine.clear();
            }

            this._usrSlowLine = MALine.create();
            if (deserializer.getSerializedLength() > 0) {
               this._usrSlowLine.deserializeFrom(deserializer);
            }

            if (this.isOnlyPojos()) {
               this._usrSlowLine.pojo(true);
            }

            this._fieldBitmask[0] |= 16L;
            this._dirty = true;
         }
      }

      /**
       * Like setSlowLine, but calls acquire() on the supplied line before storing it and does not
       * switch it into Pojo-only mode.
       */
      public final void lendSlowLine(MALine val) {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else if (this._usrSlowLine == val) {
            return;
         } else {
            if (val == null) {
               this.clearSlowLine();
            } else {
               if (this._usrSlowLine != null) {
                  this._usrSlowLine.clear();
               }

               val.acquire();
               this._usrSlowLine = val;
               this._fieldBitmask[0] |= 16L;
               this._dirty = true;
            }
         }
      }

      /**
       * Disposes the held line, passing freeBackingStorage through, unlike the setters, which only
       * clear() a line they replace.
       */
      public final void clearSlowLine(boolean freeBackingStorage) {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else if (!this.hasSlowLine()) {
            return;
         } else {
            this._usrSlowLine.dispose(freeBackingStorage);
            this._usrSlowLine = null;
            this._fieldBitmask[0] &= -17L;
            this._dirty = true;
         }
      }

      /**
       * Keeps the child line's backing storage.
       */
      public final void clearSlowLine() {
         this.clearSlowLine(false);
      }

      /**
       * The fast-line accessors below mirror the slow-line ones, using bit 32 and _usrFastLine.
       */
      public final boolean hasFastLine() {
         return (this._fieldBitmask[0] & 32L) != 0L;
      }

      /**
       * Returns null when bit 32 is clear; otherwise the held instance itself.
       */
      public final MALine getFastLine() {
         return this.hasFastLine() ? this._usrFastLine : null;
      }

      /**
       * Copies the held fast line into `to` through its synced native bytes, as getSlowLineTo
       * does.
       */
      public final void getFastLineTo(MALine to) {
         to.clear();
         if (this.hasFastLine()) {
            this._usrFastLine.sync();
            to.deserializeFrom(this._usrFastLine.getSerializedBuffer(), 0, this._usrFastLine.getSerializedBufferLength());
            if (this.isOnlyPojos()) {
               this._usrFastLine.pojo(true);
            }

         }
      }

      /**
       * Calls acquire() on the held fast line, if any, before returning it; the presence bit is
       * not tested.
       */
      public final MALine takeFastLine() {
         if (this._usrFastLine != null) {
            this._usrFastLine.acquire();
         }

         return this._usrFastLine;
      }

      /**
       * Same-instance calls return early so the clear() on the previous line cannot wipe the line
       * being set; null clears the field.
       */
      public final void setFastLine(MALine val) {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else if (this._usrFastLine == val) {
            return;
         } else {
            if (val == null) {
               this.clearFastLine();
            } else {
               if (this._usrFastLine != null) {
                  this._usrFastLine.clear();
               }

               this._usrFastLine = val;
               if (this.isOnlyPojos()) {
                  this._usrFastLine.pojo(true);
               }

               this._fieldBitmask[0] |= 32L;
               this._dirty = true;
            }
         }
      }

      /**
       * A new MALine is created even for a zero-length entry, so the field becomes present but
       * empty.
       */
      public final void setFastLineFrom(MALine.Deserializer deserializer) {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else if (deserializer == null) {
            this.clearFastLine();
         } else {
            if (this._usrFastLine != null) {
               this._usrFastLine.clear();
            }

            this._usrFastLine = MALine.create();
            if (deserializer.getSerializedLength() > 0) {
               this._usrFastLine.deserializeFrom(deserializer);
            }

            if (this.isOnlyPojos()) {
               this._usrFastLine.pojo(true);
            }

            this._fieldBitmask[0] |= 32L;
            this._dirty = true;
         }
      }

      /**
       * Calls acquire() on the supplied line before storing it; no switch to Pojo-only mode.
       */
      public final void lendFastLine(MALine val) {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else if (this._usrFastLine == val) {
            return;
         } else {
            if (val == null) {
               this.clearFastLine();
            } else {
               if (this._usrFastLine != null) {
                  this._usrFastLine.clear();
               }

               val.acquire();
               this._usrFastLine = val;
               this._fieldBitmask[0] |= 32L;
               this._dirty = true;
            }
         }
      }

      /**
       * Disposes the held fast line with the given flag and drops bit 32.
       */
      public final void clearFastLine(boolean freeBackingStorage) {
         if (this._readonly) {
            throw new IllegalStateException("node is read only");
         } else if (!this.hasFastLine()) {
            return;
         } else {
            this._usrFastLine.dispose(freeBackingStorage);
            this._usrFastLine = null;
            this._fieldBitmask[0] &= -33L;
            this._dirty = true;
         }
      }

      public final void clearFastLine() {
         this.clearFastLine(false);
      }

      /**
       * Read-only is dropped first because clearSlowLine and clearFastLine throw on a read-only
       * Pojo. _dirty ends true, since an emptied Pojo no longer matches the entity's buffer;
       * reset() sets it back to false when that is not wanted. _initialized is left as it was.
       */
      public final void clear(boolean freeBackingStorage) {
         this._readonly = false;
         this._usrTimestamp = 0L;
         this._usrPrice = 0.0;
         this._usrMacd = 0.0;
         this._usrCrossover = null;
         this.clearSlowLine(freeBackingStorage);
         this.clearFastLine(freeBackingStorage);
         this._fieldBitmask[0] = 0L;
         this._serializedLength = 0;
         this._dirty = true;
      }

      /**
       * Uses the class-wide freeBackingStorageOnClear value read from Config when the class loads.
       */
      public final void clear() {
         this.clear(HistoricalSMA._freeBackingStorageOnClear);
      }

      private final Pojo setCreated() {
         this._flags |= FLG_CREATED;
         return this;
      }

      private final boolean isCreated() {
         return (this._flags & FLG_CREATED) != 0;
      }

      private final Pojo clearCreated() {
         this._flags &= ~FLG_CREATED;
         return this;
      }

      private final Pojo setPooled() {
         this._flags |= FLG_POOLED;
         return this;
      }

      private final boolean isPooled() {
         return (this._flags & FLG_POOLED) != 0;
      }

      private final Pojo clearPooled() {
         this._flags &= ~FLG_POOLED;
         return this;
      }

      private final Pojo setPrivate() {
         this._flags |= FLG_PRIVATE;
         return this;
      }

      private final boolean isPrivate() {
         return (this._flags & FLG_PRIVATE) != 0;
      }

      private final Pojo clearPrivate() {
         this._flags &= ~FLG_PRIVATE;
         return this;
      }

      private final Pojo setOnlyPojos() {
         this._flags |= FLG_ONLY_POJOS;
         return this;
      }

      private final boolean isOnlyPojos() {
         return (this._flags & FLG_ONLY_POJOS) != 0;
      }

      private final Pojo clearOnlyPojos() {
         this._flags &= ~FLG_ONLY_POJOS;
         return this;
      }

      /**
       * No method sets _readonly back to false except clear(boolean).
       */
      public final void setAsReadOnly() {
         this._readonly = true;
      }

      /**
       * Tested by HistoricalSMA.hasPojo and pojo(boolean), which decode the native buffer into a
       * Pojo that is not yet initialized.
       */
      public final boolean isInitialized() {
         return this._initialized;
      }

      /**
       * Used when there is no native buffer to decode, so the Pojo counts as holding an empty
       * record.
       */
      public final void setInitialized() {
         this._initialized = true;
      }

      /**
       * Called after the Pojo has been written to, or decoded from, the native buffer, so the two
       * are known to match.
       */
      public final void clearDirty() {
         this._dirty = false;
      }

      /**
       * Used by conserveMemory after the native buffer is dropped, so the next sync re-encodes the
       * Pojo instead of finding nothing to write.
       */
      public final void forceDirty() {
         this._dirty = true;
      }

      public final boolean isDirty() {
         return this._dirty;
      }

      /**
       * Exact size serialize will write. Each present line adds a 2-byte tag and a 4-byte length
       * prefix plus its body: the child Pojo's size when that Pojo is dirty, because serialize
       * re-encodes it then, otherwise the child's existing buffer length. Example: timestamp and
       * price set (20) plus a slow line with a clean 40-byte buffer gives 20 + 6 + 40 = 66.
       */
      public final int getSerializedLength() {
         int len = this._serializedLength;
         if (this.hasSlowLine()) {
            len += this._usrSlowLine.hasDirtyPojo() ? 6 + this._usrSlowLine.pojo().getSerializedLength() : 6 + this._usrSlowLine.getSerializedBufferLength();
         }

         if (this.hasFastLine()) {
            len += this._usrFastLine.hasDirtyPojo() ? 6 + this._usrFastLine.pojo().getSerializedLength() : 6 + this._usrFastLine.getSerializedBufferLength();
         }

         return len;
      }

      /**
       * Writes the present fields in a fixed order. A dirty child line is encoded straight into
       * the nested serializer returned by serializer.slowLine(), which is given this Serializer as
       * its completion callback; a clean one is copied from its native buffer. The result is
       * serializer.done(), the total number of bytes written.
       */
      public final int serialize(Serializer serializer) {
         if (!serializer.isInitialized()) {
            throw new IllegalArgumentException("serializer not initialized");
         } else {
            if (this.hasTimestamp()) {
               serializer.timestamp(this._usrTimestamp);
            }

            if (this.hasPrice()) {
               serializer.price(this._usrPrice);
            }

            if (this.hasMacd()) {
               serializer.macd(this._usrMacd);
            }

            if (this.hasCrossover()) {
               serializer.crossover(this._usrCrossover);
            }

            if (this.hasSlowLine()) {
               if (this._usrSlowLine.hasDirtyPojo()) {
                  this._usrSlowLine.pojo().serialize(serializer.slowLine());
               } else {
                  serializer.slowLine(this._usrSlowLine.getSerializedBuffer(), 0, this._usrSlowLine.getSerializedBufferLength());
               }
            }

            if (this.hasFastLine()) {
               if (this._usrFastLine.hasDirtyPojo()) {
                  this._usrFastLine.pojo().serialize(serializer.fastLine());
               } else {
                  serializer.fastLine(this._usrFastLine.getSerializedBuffer(), 0, this._usrFastLine.getSerializedBufferLength());
               }
            }

            return serializer.done();
         }
      }

      /**
       * Clears first so fields missing from the input do not keep old values. clear leaves the
       * Pojo dirty, which HistoricalSMA.pojo undoes with clearDirty once the decode matches the
       * buffer.
       */
      public final void deserialize(Deserializer deserializer) {
         if (!deserializer.isInitialized()) {
            throw new IllegalArgumentException("deserializer not initialized");
         } else {
            this.clear();
            deserializer.run(this._deserializationCallback);
            this._initialized = true;
         }
      }

      /**
       * Unlike clear, leaves the Pojo clean and uninitialized, so the next HistoricalSMA.pojo call
       * decodes it again from the native buffer.
       */
      public final Pojo reset(boolean freeBackingStorage) {
         this.clear(freeBackingStorage);
         this._dirty = false;
         this._initialized = false;
         return this;
      }

      public final Pojo reset() {
         // Uses the conserveMemory setting as freeBackingStorage.
         return this.reset(HistoricalSMA._conserveMemory);
      }

      /**
       * Pool hook; the same as reset(), leaving the Pojo empty, clean and uninitialized.
       */
      public final Pojo init() {
         return this.reset();
      }

      public final Pojo setPool(UtlPool<Pojo> pool) {
         this._pool = pool;
         return this;
      }

      public final UtlPool<Pojo> getPool() {
         return this._pool;
      }

      /**
       * Returns the Pojo to its pool only when a pool was set. CREATED is cleared either way, so a
       * later create() reports the instance as reused.
       */
      final void dispose() {
         this.clearCreated();
         if (this._pool != null) {
            this.setPooled();
            this._pool.put(this);
            if (!this.isPrivate()) {
               _memstats.onEntityPojoDisposed(HistoricalSMA.class, MemoryStats.EntityType.Entity, true);
            }
         }

      }

      static {
         _memstats = MemoryStats.getInstance();
      }
   }

   // Appends tagged fields to native memory at _addr, with _len as the next write offset. Each
   // field is a 2-byte tag, whose value shifted right by 3 is the field id and whose low 3 bits
   // give the value kind, followed by the value; lines carry a 4-byte length before their body.
   // While a nested line is being written, _mark holds the offset of its length slot, and every
   // write method refuses to run until childSerializeComplete sets it back to -1.
   public static final class Serializer implements IQuarkChildSerializationCompletionCallback, UtlPool.Item<Serializer>, AdmRuntime.BufferSizer {
      private final MALine.Serializer _slowLineSerializer;
      private final MALine.Serializer _fastLineSerializer;
      private static final byte FLG_CREATED = 1;
      private static final byte FLG_POOLED = 2;
      private static final byte FLG_PRIVATE = 4;
      private static final MemoryStats _memstats;
      /**
       * Set only by init(HistoricalSMA); done() then records the final length in that entity.
       */
      private HistoricalSMA _entity;
      private int _mark;
      private int _len;
      private long _addr;
      /**
       * Optional; when present, writes first ask it to grow the target and take back a possibly
       * new _addr, so no write may rely on the address staying the same.
       */
      private AdmRuntime.BufferSizer _sizer;
      private UtlPool<Serializer> _pool;
      private byte _flags;

      Serializer() {
         this._slowLineSerializer = MALine.Serializer.create();
         this._fastLineSerializer = MALine.Serializer.create();
         this.setCreated();
      }

      public static final Serializer create(boolean pvt) {
         Serializer serializer = HistoricalSMA._entitySerializerPool.get(null);
         if (pvt) {
            serializer.setPrivate();
         } else {
            serializer.clearPrivate();
            _memstats.onEntitySerializerAllocated(HistoricalSMA.class, MemoryStats.EntityType.Entity, !serializer.isCreated());
         }

         return serializer.clearPooled();
      }

      public static final Serializer create() {
         return create(false);
      }

      private final Serializer setCreated() {
         this._flags |= FLG_CREATED;
         return this;
      }

      private final boolean isCreated() {
         return (this._flags & FLG_CREATED) != 0;
      }

      private final Serializer clearCreated() {
         this._flags &= ~FLG_CREATED;
         return this;
      }

      private final Serializer setPooled() {
         this._flags |= FLG_POOLED;
         return this;
      }

      private final boolean isPooled() {
         return (this._flags & FLG_POOLED) != 0;
      }

      private final Serializer clearPooled() {
         this._flags &= ~FLG_POOLED;
         return this;
      }

      private final Serializer setPrivate() {
         this._flags |= FLG_PRIVATE;
         return this;
      }

      private final boolean isPrivate() {
         return (this._flags & FLG_PRIVATE) != 0;
      }

      private final Serializer clearPrivate() {
         this._flags &= ~FLG_PRIVATE;
         return this;
      }

      /**
       * Without a sizer nothing is checked, so whoever initialised the serializer must have made
       * the target large enough.
       */
      private final void ensureCapacity(int val) {
         if (this._sizer != null) {
            this._addr = this._sizer.ensureCapacity(this._addr, val);
         }

      }

      /**
       * len is the offset at which writing starts, that is, the bytes already present. The entity
       * binding is dropped and any pending child mark is discarded.
       */
      public final Serializer init(long addr, int len) {
         this._entity = null;
         this._addr = addr;
         this._mark = -1;
         this._len = len;
         return this;
      }

      /**
       * Writes after the first len bytes of the IOBuffer's native memory.
       */
      public final Serializer init(IOBuffer buffer, int len) {
         return this.init(buffer.getNativeAddress(), len);
      }

      /**
       * Writes from the start of the IOBuffer's native memory.
       */
      public final Serializer init(IOBuffer buffer) {
         return this.init(buffer.getNativeAddress(), 0);
      }

      /**
       * Writes from offset 0 of the entity's buffer, replacing its contents, and remembers the
       * entity so done() can set its length.
       */
      final Serializer init(HistoricalSMA entity) {
         this.init(entity.getSerializedBuffer(), 0);
         this._entity = entity;
         return this;
      }

      /**
       * Once set, the sizer stays until replaced; serializer(int, boolean) installs the entity
       * here when auto-resize is asked for.
       */
      public final Serializer setSizer(AdmRuntime.BufferSizer sizer) {
         this._sizer = sizer;
         return this;
      }

      public final boolean hasSizer() {
         return this._sizer != null;
      }

      /**
       * A zero address means no target, which every write and copy method rejects.
       */
      public final boolean isInitialized() {
         return this._addr != 0L;
      }

      /**
       * Counts from the start of the target, so it includes any bytes that were already there when
       * init(addr, len) was called.
       */
      public final int getSerializedLength() {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else {
            return this._len;
         }
      }

      /**
       * Copies the bytes written so far into the buffer at offset, after checking there is room
       * from offset to the end.
       */
      public final void getTo(IOBuffer buffer, int offset) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (buffer.getLength() - offset < this._len) {
            throw new IllegalArgumentException("not enough space in supplied buffer");
         } else {
            buffer.putFrom(offset, this._addr, 0, this._len);
         }
      }

      /**
       * A raw address allows no bounds check, so the caller must supply room for _len bytes;
       * returns the count copied.
       */
      public final int getTo(long addr, int offset) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else {
            IOBuffer.copy(this._addr, 0, addr, offset, this._len);
            return this._len;
         }
      }

      /**
       * Appends already-encoded bytes with no tag of their own, as serializeTo(Serializer) does
       * with a whole entity's encoding.
       */
      public final void putFrom(IOBuffer buffer, int offset, int len) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + len);
            }

            buffer.getTo(offset, this._addr, this._len, len);
            this._len += len;
         }
      }

      public final void putFrom(long addr, int offset, int len) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + len);
            }

            IOBuffer.copy(addr, offset, this._addr, this._len, len);
            this._len += len;
         }
      }

      /**
       * Tag 12 is 1 << 3 | 4: field id 1 with kind 4, which the Deserializer skips as 8 bytes.
       * Total 10 bytes, matching what the Pojo counts.
       */
      public final Serializer timestamp(long val) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (this._mark >= 0) {
            throw new IllegalStateException("child object serialization in progress");
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + 10);
            }

            IOBuffer.putShort(this._addr, this._len, (short)12);
            this._len += 2;
            IOBuffer.putLong(this._addr, this._len, val);
            this._len += 8;
            return this;
         }
      }

      /**
       * Tag 20 is 2 << 3 | 4: field id 2 with an 8-byte value.
       */
      public final Serializer price(double val) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (this._mark >= 0) {
            throw new IllegalStateException("child object serialization in progress");
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + 10);
            }

            IOBuffer.putShort(this._addr, this._len, (short)20);
            this._len += 2;
            IOBuffer.putDouble(this._addr, this._len, val);
            this._len += 8;
            return this;
         }
      }

      /**
       * Tag 44 is 5 << 3 | 4: field id 5 with an 8-byte value; ids 3 and 4 belong to the line
       * fields.
       */
      public final Serializer macd(double val) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (this._mark >= 0) {
            throw new IllegalStateException("child object serialization in progress");
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + 10);
            }

            IOBuffer.putShort(this._addr, this._len, (short)44);
            this._len += 2;
            IOBuffer.putDouble(this._addr, this._len, val);
            this._len += 8;
            return this;
         }
      }

      /**
       * Tag 51 is 6 << 3 | 3: field id 6 with kind 3, which the Deserializer skips as 4 bytes; the
       * value written is the enum's val int. A null enum writes nothing.
       */
      public final Serializer crossover(MACrossOver val) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (this._mark >= 0) {
            throw new IllegalStateException("child object serialization in progress");
         } else if (val == null) {
            return this;
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + 6);
            }

            IOBuffer.putShort(this._addr, this._len, (short)51);
            this._len += 2;
            IOBuffer.putInt(this._addr, this._len, val.val);
            this._len += 4;
            return this;
         }
      }

      /**
       * Starts a nested line. Tag 24 is 3 << 3 | 0; kind 0 means a 4-byte length followed by that
       * many bytes. The length slot is reserved at _mark and filled by childSerializeComplete.
       * Only these 6 bytes are ensured here; when a sizer exists the child serializer is given
       * this object as its sizer, so its growth goes through ensureCapacity(long, int) and updates
       * _addr here as well.
       */
      public final MALine.Serializer slowLine() {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (this._mark >= 0) {
            throw new IllegalStateException("child object serialization in progress");
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + 6);
            }

            IOBuffer.putShort(this._addr, this._len, (short)24);
            this._len += 2;
            this._mark = this._len;
            this._len += 4;
            if (this.hasSizer()) {
               this._slowLineSerializer.setSizer(this);
            }

            return this._slowLineSerializer.init(this._addr, this._len, this);
         }
      }

      /**
       * Copies an already-encoded line in one step: tag, the deserializer's length, then its
       * bytes. A null deserializer writes nothing.
       */
      public final Serializer slowLine(MALine.Deserializer val) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (this._mark >= 0) {
            throw new IllegalStateException("child object serialization in progress");
         } else if (val == null) {
            return this;
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + 6 + val.getSerializedLength());
            }

            IOBuffer.putShort(this._addr, this._len, (short)24);
            this._len += 2;
            IOBuffer.putInt(this._addr, this._len, val.getSerializedLength());
            this._len += 4;
            this._len += val.getTo(this._addr, this._len);
            return this;
         }
      }

      /**
       * A null buffer with offset 0 and length 0 writes a present but empty line, a tag followed
       * by a length of 0; a null buffer with any other offset or length is rejected.
       */
      public final Serializer slowLine(IOBuffer val, int offset, int len) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (this._mark >= 0) {
            throw new IllegalStateException("child object serialization in progress");
         } else if (val == null && (offset > 0 || len > 0)) {
            throw new IllegalArgumentException("null buffer can only be specified with offset=0 and len=0 (to serialize an empty entity))");
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + 6 + len);
            }

            IOBuffer.putShort(this._addr, this._len, (short)24);
            this._len += 2;
            IOBuffer.putInt(this._addr, this._len, len);
            this._len += 4;
            if (val != null) {
               val.getTo(offset, this._addr, this._len, len);
            }

            this._len += len;
            return this;
         }
      }

      /**
       * Same as the IOBuffer form, with address 0 playing the part of a null buffer.
       */
      public final Serializer slowLine(long addr, int offset, int len) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (this._mark >= 0) {
            throw new IllegalStateException("child object serialization in progress");
         } else if (addr == 0L && (offset > 0 || len > 0)) {
            throw new IllegalArgumentException("null buffer can only be specified with offset=0 and len=0 (to serialize an empty entity))");
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + 6 + len);
            }

            IOBuffer.putShort(this._addr, this._len, (short)24);
            this._len += 2;
            IOBuffer.putInt(this._addr, this._len, len);
            this._len += 4;
            if (addr != 0L) {
               IOBuffer.copy(addr, offset, this._addr, this._len, len);
            }

            this._len += len;
            return this;
         }
      }

      /**
       * Tag 32 is 4 << 3 | 0: field id 4 with a length-prefixed body; otherwise as slowLine().
       */
      public final MALine.Serializer fastLine() {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (this._mark >= 0) {
            throw new IllegalStateException("child object serialization in progress");
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + 6);
            }

            IOBuffer.putShort(this._addr, this._len, (short)32);
            this._len += 2;
            this._mark = this._len;
            this._len += 4;
            if (this.hasSizer()) {
               this._fastLineSerializer.setSizer(this);
            }

            return this._fastLineSerializer.init(this._addr, this._len, this);
         }
      }

      /**
       * Copies an already-encoded fast line with its length prefix; null writes nothing.
       */
      public final Serializer fastLine(MALine.Deserializer val) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (this._mark >= 0) {
            throw new IllegalStateException("child object serialization in progress");
         } else if (val == null) {
            return this;
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + 6 + val.getSerializedLength());
            }

            IOBuffer.putShort(this._addr, this._len, (short)32);
            this._len += 2;
            IOBuffer.putInt(this._addr, this._len, val.getSerializedLength());
            this._len += 4;
            this._len += val.getTo(this._addr, this._len);
            return this;
         }
      }

      /**
       * A null buffer is allowed only with zero offset and length, giving an empty fast line.
       */
      public final Serializer fastLine(IOBuffer val, int offset, int len) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (this._mark >= 0) {
            throw new IllegalStateException("child object serialization in progress");
         } else if (val == null && (offset > 0 || len > 0)) {
            throw new IllegalArgumentException("null buffer can only be specified with offset=0 and len=0 (to serialize an empty entity))");
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + 6 + len);
            }

            IOBuffer.putShort(this._addr, this._len, (short)32);
            this._len += 2;
            IOBuffer.putInt(this._addr, this._len, len);
            this._len += 4;
            if (val != null) {
               val.getTo(offset, this._addr, this._len, len);
            }

            this._len += len;
            return this;
         }
      }

      /**
       * Raw-address form; address 0 with zero offset and length gives an empty fast line.
       */
      public final Serializer fastLine(long addr, int offset, int len) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (this._mark >= 0) {
            throw new IllegalStateException("child object serialization in progress");
         } else if (addr == 0L && (offset > 0 || len > 0)) {
            throw new IllegalArgumentException("null buffer can only be specified with offset=0 and len=0 (to serialize an empty entity))");
         } else {
            if (this.hasSizer()) {
               this.ensureCapacity(this._len + 6 + len);
            }

            IOBuffer.putShort(this._addr, this._len, (short)32);
            this._len += 2;
            IOBuffer.putInt(this._addr, this._len, len);
            this._len += 4;
            if (addr != 0L) {
               IOBuffer.copy(addr, offset, this._addr, this._len, len);
            }

            this._len += len;
            return this;
         }
      }

      /**
       * Returns the total bytes written, which Pojo.serialize passes back as the encoded length,
       * and resets _mark to -1.
       */
      public final int done() {
         if (this._entity != null) {
            this._entity.setSerializedBufferLength(this._len);
         }

         this._mark = -1;
         return this._len;
      }

      /**
       * Pool hook; leaves the state alone, since init(...) with a target is what prepares a
       * serializer for writing.
       */
      public final Serializer init() {
         return this;
      }

      public final Serializer setPool(UtlPool<Serializer> pool) {
         this._pool = pool;
         return this;
      }

      public final UtlPool<Serializer> getPool() {
         return this._pool;
      }

      /**
       * Returns the serializer to its pool when one is set; CREATED is cleared so a later create()
       * reports it as reused.
       */
      final void dispose() {
         this.clearCreated();
         if (this._pool != null) {
            this.setPooled();
            this._pool.put(this);
            if (!this.isPrivate()) {
               _memstats.onEntitySerializerDisposed(HistoricalSMA.class, MemoryStats.EntityType.Entity, true);
            }
         }

      }

      /**
       * len is the absolute offset where the child stopped writing, so len minus _len, the offset
       * just past the length slot, is the body size. Example: tag at 18, slot at 20, _len 24; the
       * child ends at 54, so 30 goes into the slot and _len becomes 54. Without a pending child it
       * throws.
       */
      public final void childSerializeComplete(int len) {
         if (this._mark < 0) {
            throw new IllegalStateException("child object serialization in not in progress");
         } else {
            IOBuffer.putInt(this._addr, this._mark, len - this._len);
            this._len = len;
            this._mark = -1;
         }
      }

      /**
       * Sizer callback for nested line serializers: forwards to this serializer's own sizer and
       * stores the result in _addr, so parent and child go on writing to the same block even if it
       * moved. It needs a sizer, and slowLine() and fastLine() hand this object out as sizer only
       * when one is set.
       */
      public final long ensureCapacity(long addr, int capacity) {
         return this._addr = this._sizer.ensureCapacity(addr, capacity);
      }

      static {
         _memstats = MemoryStats.getInstance();
      }
   }

   // Reads the encoding in the region from _offset to _offset + _len at _addr and hands each known
   // field to a Callback. One child MALine.Deserializer per line field is kept and reinitialised
   // for each entry of that field.
   public static final class Deserializer implements UtlPool.Item<Deserializer> {
      private final MALine.Deserializer _slowLineDeserializer;
      private final MALine.Deserializer _fastLineDeserializer;
      private static final byte FLG_CREATED = 1;
      private static final byte FLG_POOLED = 2;
      private static final byte FLG_PRIVATE = 4;
      private static final MemoryStats _memstats;
      private long _addr;
      private int _offset;
      private int _len;
      /**
       * Set by stop(), typically from inside a callback, to end run() after the current field.
       */
      private boolean _stopped;
      private UtlPool<Deserializer> _pool;
      private byte _flags;

      Deserializer() {
         // Children are created private, so they are not reported to MemoryStats on their own.
         this._slowLineDeserializer = MALine.Deserializer.create(true);
         this._fastLineDeserializer = MALine.Deserializer.create(true);
         this.setCreated();
      }

      /**
       * Takes a deserializer from the shared pool; non-private ones are reported to MemoryStats,
       * flagged as reused when CREATED was cleared by an earlier dispose.
       */
      public static final Deserializer create(boolean pvt) {
         Deserializer deserializer = HistoricalSMA._entityDeserializerPool.get(null);
         if (pvt) {
            deserializer.setPrivate();
         } else {
            deserializer.clearPrivate();
            _memstats.onEntityDeserializerAllocated(HistoricalSMA.class, MemoryStats.EntityType.Entity, !deserializer.isCreated());
         }

         return deserializer.clearPooled();
      }

      public static final Deserializer create() {
         return create(false);
      }

      private final Deserializer setCreated() {
         this._flags |= FLG_CREATED;
         return this;
      }

      private final boolean isCreated() {
         return (this._flags & FLG_CREATED) != 0;
      }

      private final Deserializer clearCreated() {
         this._flags &= ~FLG_CREATED;
         return this;
      }

      private final Deserializer setPooled() {
         this._flags |= FLG_POOLED;
         return this;
      }

      private final boolean isPooled() {
         return (this._flags & FLG_POOLED) != 0;
      }

      private final Deserializer clearPooled() {
         this._flags &= ~FLG_POOLED;
         return this;
      }

      private final Deserializer setPrivate() {
         this._flags |= FLG_PRIVATE;
         return this;
      }

      private final boolean isPrivate() {
         return (this._flags & FLG_PRIVATE) != 0;
      }

      private final Deserializer clearPrivate() {
         this._flags &= ~FLG_PRIVATE;
         return this;
      }

      /**
       * Only records the region; nothing is read until run().
       */
      public final Deserializer init(long addr, int offset, int len) {
         this._addr = addr;
         this._offset = offset;
         this._len = len;
         return this;
      }

      /**
       * Same as the address form, using the IOBuffer's native memory.
       */
      public final Deserializer init(IOBuffer buffer, int offset, int len) {
         this._addr = buffer.getNativeAddress();
         this._offset = offset;
         this._len = len;
         return this;
      }

      public final boolean isInitialized() {
         return this._addr != 0L;
      }

      /**
       * Length of the region given to init, not a count of what run() has read.
       */
      public final int getSerializedLength() {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else {
            return this._len;
         }
      }

      /**
       * Copies the whole region into the buffer at offset after checking it fits.
       */
      public final void getTo(IOBuffer buffer, int offset) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else if (buffer.getLength() - offset < this._len) {
            throw new IllegalArgumentException("not enough space in supplied buffer");
         } else {
            buffer.putFrom(offset, this._addr, this._offset, this._len);
         }
      }

      /**
       * No bounds check on the raw target; returns the number of bytes copied.
       */
      public final int getTo(long addr, int offset) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else {
            IOBuffer.copy(this._addr, this._offset, addr, offset, this._len);
            return this._len;
         }
      }

      /**
       * Walks the fields in the order they are stored, whatever that order is. flen is the value
       * length without the 2-byte tag, and the loop advances by 2 + flen. Example: a timestamp at
       * offset 0 (tag 12, id 1) sets flen to 8, and the next field starts at 10. A field that
       * occurs twice produces two callbacks.
       */
      public final void run(Callback cb) {
         if (!this.isInitialized()) {
            throw new IllegalStateException("not initialized");
         } else {
            long addr = this._addr;
            int lim = this._offset + this._len;
            int pos = this._offset;
            // Reset so that a stop() from an earlier run does not end this one at once.
            this._stopped = false;

            int flen;
            for (; !this._stopped && pos < lim; pos += 2 + flen) {
               // the field id is held above the low three bits of the field tag
               switch ((IOBuffer.getShort(addr, pos) & 0xffff) >>> 3) {
                  case 1:
                     flen = 8;
                     cb.handleTimestamp(IOBuffer.getLong(addr, pos + 2));
                     break;
                  case 2:
                     flen = 8;
                     cb.handlePrice(IOBuffer.getDouble(addr, pos + 2));
                     break;
                  // Slow line: the child deserializer covers only the body after tag and length,
                  // and flen is widened by 4 so the step also passes over the length.
                  case 3:
                     flen = IOBuffer.getInt(addr, pos + 2);
                     cb.handleSlowLine(this._slowLineDeserializer.init(addr, pos + 6, flen));
                     flen += 4;
                     break;
                  // Fast line, handled like the slow line with its own child deserializer.
                  case 4:
                     flen = IOBuffer.getInt(addr, pos + 2);
                     cb.handleFastLine(this._fastLineDeserializer.init(addr, pos + 6, flen));
                     flen += 4;
                     break;
                  case 5:
                     flen = 8;
                     cb.handleMacd(IOBuffer.getDouble(addr, pos + 2));
                     break;
                  // Crossover values unknown to MACrossOver are skipped without a callback, so to
                  // the receiver the field looks absent.
                  case 6: {
                     flen = 4;
                     int eval = IOBuffer.getInt(addr, pos + 2);
                     if (MACrossOver.hasValue(eval)) {
                        cb.handleCrossover(MACrossOver.fromValue(eval));
                     }

                     break;
                  }
                  // Unknown field ids are skipped by their kind bits: 0 is length-prefixed, 1 to 4
                  // are fixed 1, 2, 4 or 8 bytes. `continue` jumps to the loop update, which still
                  // adds 2 + flen. Example: tag 75 is id 9 with kind 3, so 6 bytes are passed
                  // over. Kinds 5 to 7 have no known size and end the walk with an exception.
                  default:
                     switch (IOBuffer.getShort(addr, pos) & 7) {
                        case 0:
                           flen = 4 + IOBuffer.getInt(addr, pos + 2);
                           continue;
                        case 1:
                           flen = 1;
                           continue;
                        case 2:
                           flen = 2;
                           continue;
                        case 3:
                           flen = 4;
                           continue;
                        case 4:
                           flen = 8;
                           continue;
                        default:
                           throw new IllegalStateException("corrupt field - #" + ((IOBuffer.getShort(addr, pos) & 0xffff) >>> 3));
                     }
               }
            }
         }
      }

      /**
       * Takes effect when the loop next tests its condition, after the current field's callback
       * returns.
       */
      public final void stop() {
         this._stopped = true;
      }

      /**
       * Pool hook; state stays as it was until init(...) sets a region.
       */
      public final Deserializer init() {
         return this;
      }

      public final Deserializer setPool(UtlPool<Deserializer> pool) {
         this._pool = pool;
         return this;
      }

      public final UtlPool<Deserializer> getPool() {
         return this._pool;
      }

      /**
       * Returns the deserializer to its pool when one is set; CREATED is cleared so a later
       * create() reports it as reused.
       */
      final void dispose() {
         this.clearCreated();
         if (this._pool != null) {
            this.setPooled();
            this._pool.put(this);
            if (!this.isPrivate()) {
               _memstats.onEntityDeserializerDisposed(HistoricalSMA.class, MemoryStats.EntityType.Entity, true);
            }
         }

      }

      static {
         _memstats = MemoryStats.getInstance();
      }

      /**
       * Receives one call per field found, in stored order; a MALine.Deserializer argument is
       * reused by the walk, so its contents must be copied if needed after the call.
       */
      public interface Callback {
         void handleTimestamp(long val);

         void handlePrice(double val);

         void handleMacd(double val);

         void handleCrossover(MACrossOver val);

         void handleSlowLine(MALine.Deserializer val);

         void handleFastLine(MALine.Deserializer val);
      }

      /**
       * No-op handlers, so a callback that wants a single field overrides just that method.
       */
      public abstract static class AbstractCallbackImpl implements Callback {
         public void handleTimestamp(long val) {
         }

         public void handlePrice(double val) {
         }

         public void handleMacd(double val) {
         }

         public void handleCrossover(MACrossOver val) {
         }

         public void handleSlowLine(MALine.Deserializer val) {
         }

         public void handleFastLine(MALine.Deserializer val) {
         }
      }
   }

   // Finds the first timestamp in an encoding and stops the walk there, so one field can be read
   // without decoding the rest into a Pojo. run() resets the flags each time, so wasSet reports
   // only the latest run.
   private static final class TimestampDeserializer extends Deserializer.AbstractCallbackImpl {
      private static final byte FLG_WASRUN = 1;
      private static final byte FLG_WASSET = 2;
      private long _value;
      private Deserializer _deserializer;
      private byte _flags;

      private final void setWasRun() {
         this._flags |= FLG_WASRUN;
      }

      private final void setWasSet() {
         this._flags |= FLG_WASSET;
      }

      final void run(Deserializer deserializer) {
         this._flags = 0;
         this._deserializer = deserializer;
         deserializer.run(this);
         this.setWasRun();
      }

      final boolean wasRun() {
         return (this._flags & FLG_WASRUN) != 0;
      }

      final boolean wasSet() {
         return (this._flags & FLG_WASSET) != 0;
      }

      /**
       * Stopping here means fields after the first timestamp are never visited.
       */
      public final void handleTimestamp(long val) {
         this._value = val;
         this.setWasSet();
         this._deserializer.stop();
      }
   }

   // Reflective accessor registered under "timestamp" and "Timestamp". Reads come from the Pojo
   // when the entity has an initialized one; otherwise the native buffer is scanned with this
   // thread's TimestampDeserializer, whose stored value getResolvedFieldValue then returns. Writes
   // go through the entity setters, so they are recorded as field updates.
   private static final RogTransactionalField<HistoricalSMA, Long> _timestampReflector = new RogTransactionalField<HistoricalSMA, Long>(_fidTimestamp, "timestamp", HistoricalSMA.class, "timestamp", Long.class, null) {
      private static final long serialVersionUID = 1L;
      // One scanning helper per thread, because the reflector is a shared static and the helper
      // keeps the found value between resolve and read.
      private final ThreadLocal<TimestampDeserializer> _fieldDeserializer = new ThreadLocal<>();

      private final TimestampDeserializer getFieldDeserializer() {
         TimestampDeserializer fieldDeserializer = this._fieldDeserializer.get();
         if (fieldDeserializer == null) {
            this._fieldDeserializer.set(fieldDeserializer = new TimestampDeserializer());
         }

         return fieldDeserializer;
      }

      // createBuffer true gives an entity with no buffer an empty one, so the field reads as
      // absent instead of throwing. The entity's deserializer is disposed in finally, so each scan
      // returns it to the pool even when the walk throws.
      private final boolean resolveFieldValue(HistoricalSMA node) {
         if (node.hasPojo()) {
            return node.hasTimestamp();
         } else {
            Deserializer entityDeserializer = node.deserializer(true);

            try {
               TimestampDeserializer fieldDeserializer = this.getFieldDeserializer();
               fieldDeserializer.run(entityDeserializer);
               return fieldDeserializer.wasSet();
            } finally {
               node.disposeDeserializer();
            }
         }
      }

      // Meaningful only straight after resolveFieldValue on the same thread, which is the order
      // getValue and appendValueTo follow.
      private final long getResolvedFieldValue(HistoricalSMA node) {
         return node.hasPojo() ? node.getTimestamp() : this.getFieldDeserializer()._value;
      }

      // null clears the field; any other value is unboxed into setTimestamp, which records the
      // update before changing the Pojo.
      public final void setValue(HistoricalSMA node, Long value) {
         if (value == null) {
            node.clearTimestamp();
         } else {
            node.setTimestamp(value);
         }

      }

      public final boolean hasValue(HistoricalSMA node) {
         return this.resolveFieldValue(node);
      }

      // Boxes the value, or returns null when the field is absent.
      public final Long getValue(HistoricalSMA node) {
         return this.resolveFieldValue(node) ? Long.valueOf(this.getResolvedFieldValue(node)) : null;
      }

      // Appends the long in decimal and reports true, or leaves target untouched and reports false
      // when absent.
      public final boolean appendValueTo(HistoricalSMA node, XString target) {
         if (this.resolveFieldValue(node)) {
            target.append(this.getResolvedFieldValue(node));
            return true;
         } else {
            return false;
         }
      }
   };

   // Price counterpart of TimestampDeserializer: records the first price found and stops the walk.
   private static final class PriceDeserializer extends Deserializer.AbstractCallbackImpl {
      private static final byte FLG_WASRUN = 1;
      private static final byte FLG_WASSET = 2;
      private double _value;
      private Deserializer _deserializer;
      private byte _flags;

      private final void setWasRun() {
         this._flags |= FLG_WASRUN;
      }

      private final void setWasSet() {
         this._flags |= FLG_WASSET;
      }

      final void run(Deserializer deserializer) {
         this._flags = 0;
         this._deserializer = deserializer;
         deserializer.run(this);
         this.setWasRun();
      }

      final boolean wasRun() {
         return (this._flags & FLG_WASRUN) != 0;
      }

      final boolean wasSet() {
         return (this._flags & FLG_WASSET) != 0;
      }

      public final void handlePrice(double val) {
         this._value = val;
         this.setWasSet();
         this._deserializer.stop();
      }
   }

   // Accessor for price under "price" and "Price", resolved as the timestamp accessor is: from the
   // Pojo if initialized, else by scanning the buffer with this thread's PriceDeserializer.
   private static final RogTransactionalField<HistoricalSMA, Double> _priceReflector = new RogTransactionalField<HistoricalSMA, Double>(_fidPrice, "price", HistoricalSMA.class, "price", Double.class, null) {
      private static final long serialVersionUID = 1L;
      private final ThreadLocal<PriceDeserializer> _fieldDeserializer = new ThreadLocal<>();

      private final PriceDeserializer getFieldDeserializer() {
         PriceDeserializer fieldDeserializer = this._fieldDeserializer.get();
         if (fieldDeserializer == null) {
            this._fieldDeserializer.set(fieldDeserializer = new PriceDeserializer());
         }

         return fieldDeserializer;
      }

      private final boolean resolveFieldValue(HistoricalSMA node) {
         if (node.hasPojo()) {
            return node.hasPrice();
         } else {
            Deserializer entityDeserializer = node.deserializer(true);

            try {
               PriceDeserializer fieldDeserializer = this.getFieldDeserializer();
               fieldDeserializer.run(entityDeserializer);
               return fieldDeserializer.wasSet();
            } finally {
               node.disposeDeserializer();
            }
         }
      }

      private final double getResolvedFieldValue(HistoricalSMA node) {
         return node.hasPojo() ? node.getPrice() : this.getFieldDeserializer()._value;
      }

      public final void setValue(HistoricalSMA node, Double value) {
         if (value == null) {
            node.clearPrice();
         } else {
            node.setPrice(value);
         }

      }

      public final boolean hasValue(HistoricalSMA node) {
         return this.resolveFieldValue(node);
      }

      public final Double getValue(HistoricalSMA node) {
         return this.resolveFieldValue(node) ? Double.valueOf(this.getResolvedFieldValue(node)) : null;
      }

      public final boolean appendValueTo(HistoricalSMA node, XString target) {
         if (this.resolveFieldValue(node)) {
            // String.valueOf gives Java's usual double text, for example 101.5 or 1.0E-4.
            target.append(String.valueOf(this.getResolvedFieldValue(node)));
            return true;
         } else {
            return false;
         }
      }
   };

   // Macd counterpart of TimestampDeserializer: records the first macd value and stops the walk.
   private static final class MacdDeserializer extends Deserializer.AbstractCallbackImpl {
      private static final byte FLG_WASRUN = 1;
      private static final byte FLG_WASSET = 2;
      private double _value;
      private Deserializer _deserializer;
      private byte _flags;

      private final void setWasRun() {
         this._flags |= FLG_WASRUN;
      }

      private final void setWasSet() {
         this._flags |= FLG_WASSET;
      }

      final void run(Deserializer deserializer) {
         this._flags = 0;
         this._deserializer = deserializer;
         deserializer.run(this);
         this.setWasRun();
      }

      final boolean wasRun() {
         return (this._flags & FLG_WASRUN) != 0;
      }

      final boolean wasSet() {
         return (this._flags & FLG_WASSET) != 0;
      }

      public final void handleMacd(double val) {
         this._value = val;
         this.setWasSet();
         this._deserializer.stop();
      }
   }

   // Accessor for macd under "macd" and "Macd", resolved from the Pojo or by a buffer scan with
   // this thread's MacdDeserializer.
   private static final RogTransactionalField<HistoricalSMA, Double> _macdReflector = new RogTransactionalField<HistoricalSMA, Double>(_fidMacd, "macd", HistoricalSMA.class, "macd", Double.class, null) {
      private static final long serialVersionUID = 1L;
      private final ThreadLocal<MacdDeserializer> _fieldDeserializer = new ThreadLocal<>();

      private final MacdDeserializer getFieldDeserializer() {
         MacdDeserializer fieldDeserializer = this._fieldDeserializer.get();
         if (fieldDeserializer == null) {
            this._fieldDeserializer.set(fieldDeserializer = new MacdDeserializer());
         }

         return fieldDeserializer;
      }

      private final boolean resolveFieldValue(HistoricalSMA node) {
         if (node.hasPojo()) {
            return node.hasMacd();
         } else {
            Deserializer entityDeserializer = node.deserializer(true);

            try {
               MacdDeserializer fieldDeserializer = this.getFieldDeserializer();
               fieldDeserializer.run(entityDeserializer);
               return fieldDeserializer.wasSet();
            } finally {
               node.disposeDeserializer();
            }
         }
      }

      private final double getResolvedFieldValue(HistoricalSMA node) {
         return node.hasPojo() ? node.getMacd() : this.getFieldDeserializer()._value;
      }

      public final void setValue(HistoricalSMA node, Double value) {
         if (value == null) {
            node.clearMacd();
         } else {
            node.setMacd(value);
         }

      }

      public final boolean hasValue(HistoricalSMA node) {
         return this.resolveFieldValue(node);
      }

      public final Double getValue(HistoricalSMA node) {
         return this.resolveFieldValue(node) ? Double.valueOf(this.getResolvedFieldValue(node)) : null;
      }

      public final boolean appendValueTo(HistoricalSMA node, XString target) {
         if (this.resolveFieldValue(node)) {
            target.append(String.valueOf(this.getResolvedFieldValue(node)));
            return true;
         } else {
            return false;
         }
      }
   };

   // Records the first crossover the walk reports and stops; crossover values MACrossOver does not
   // know are never reported, so they leave wasSet false.
   private static final class CrossoverDeserializer extends Deserializer.AbstractCallbackImpl {
      private static final byte FLG_WASRUN = 1;
      private static final byte FLG_WASSET = 2;
      private MACrossOver _value;
      private Deserializer _deserializer;
      private byte _flags;

      private final void setWasRun() {
         this._flags |= FLG_WASRUN;
      }

      private final void setWasSet() {
         this._flags |= FLG_WASSET;
      }

      final void run(Deserializer deserializer) {
         this._flags = 0;
         this._deserializer = deserializer;
         deserializer.run(this);
         this.setWasRun();
      }

      final boolean wasRun() {
         return (this._flags & FLG_WASRUN) != 0;
      }

      final boolean wasSet() {
         return (this._flags & FLG_WASSET) != 0;
      }

      public final void handleCrossover(MACrossOver val) {
         this._value = val;
         this.setWasSet();
         this._deserializer.stop();
      }
   }

   // Accessor for crossover under "crossover" and "Crossover", resolved from the Pojo or by a
   // buffer scan with this thread's CrossoverDeserializer.
   private static final RogTransactionalField<HistoricalSMA, MACrossOver> _crossoverReflector = new RogTransactionalField<HistoricalSMA, MACrossOver>(_fidCrossover, "crossover", HistoricalSMA.class, "crossover", MACrossOver.class, null) {
      private static final long serialVersionUID = 1L;
      private final ThreadLocal<CrossoverDeserializer> _fieldDeserializer = new ThreadLocal<>();

      private final CrossoverDeserializer getFieldDeserializer() {
         CrossoverDeserializer fieldDeserializer = this._fieldDeserializer.get();
         if (fieldDeserializer == null) {
            this._fieldDeserializer.set(fieldDeserializer = new CrossoverDeserializer());
         }

         return fieldDeserializer;
      }

      private final boolean resolveFieldValue(HistoricalSMA node) {
         if (node.hasPojo()) {
            return node.hasCrossover();
         } else {
            Deserializer entityDeserializer = node.deserializer(true);

            try {
               CrossoverDeserializer fieldDeserializer = this.getFieldDeserializer();
               fieldDeserializer.run(entityDeserializer);
               return fieldDeserializer.wasSet();
            } finally {
               node.disposeDeserializer();
            }
         }
      }

      private final MACrossOver getResolvedFieldValue(HistoricalSMA node) {
         return node.hasPojo() ? node.getCrossover() : this.getFieldDeserializer()._value;
      }

      public final void setValue(HistoricalSMA node, MACrossOver value) {
         if (value == null) {
            node.clearCrossover();
         } else {
            node.setCrossover(value);
         }

      }

      public final boolean hasValue(HistoricalSMA node) {
         return this.resolveFieldValue(node);
      }

      public final MACrossOver getValue(HistoricalSMA node) {
         return this.resolveFieldValue(node) ? this.getResolvedFieldValue(node) : null;
      }

      public final boolean appendValueTo(HistoricalSMA node, XString target) {
         if (this.resolveFieldValue(node)) {
            // Appends the enum constant's name, not its int value.
            target.append(this.getResolvedFieldValue(node).name());
            return true;
         } else {
            return false;
         }
      }
   };

   // Unlike the scalar helpers, it keeps one MALine per thread and decodes into it, so the line
   // getValue returns on the buffer path is that shared instance and is overwritten by the next
   // lookup on the same thread.
   private static final class SlowLineDeserializer extends Deserializer.AbstractCallbackImpl {
      private static final byte FLG_WASRUN = 1;
      private static final byte FLG_WASSET = 2;
      private final MALine _value = MALine.create();
      private Deserializer _deserializer;
      private byte _flags;

      private final void setWasRun() {
         this._flags |= FLG_WASRUN;
      }

      private final void setWasSet() {
         this._flags |= FLG_WASSET;
      }

      final void run(Deserializer deserializer) {
         this._flags = 0;
         this._deserializer = deserializer;
         deserializer.run(this);
         this.setWasRun();
      }

      final boolean wasRun() {
         return (this._flags & FLG_WASRUN) != 0;
      }

      final boolean wasSet() {
         return (this._flags & FLG_WASSET) != 0;
      }

      public final void handleSlowLine(MALine.Deserializer val) {
         // deserializeFrom copies the bytes, since the child deserializer passed in is
         // reinitialised by the walk for any later slow-line entry.
         this._value.deserializeFrom(val);
         this.setWasSet();
         this._deserializer.stop();
      }
   }

   // Accessor for slowLine under "slowLine" and "SlowLine". On the Pojo path getValue returns the
   // Pojo's own line; on the buffer path it returns this thread's decoded copy.
   private static final RogTransactionalField<HistoricalSMA, MALine> _slowLineReflector = new RogTransactionalField<HistoricalSMA, MALine>(_fidSlowLine, "slowLine", HistoricalSMA.class, "slowLine", MALine.class, null) {
      private static final long serialVersionUID = 1L;
      private final ThreadLocal<SlowLineDeserializer> _fieldDeserializer = new ThreadLocal<>();

      private final SlowLineDeserializer getFieldDeserializer() {
         SlowLineDeserializer fieldDeserializer = this._fieldDeserializer.get();
         if (fieldDeserializer == null) {
            this._fieldDeserializer.set(fieldDeserializer = new SlowLineDeserializer());
         }

         return fieldDeserializer;
      }

      private final boolean resolveFieldValue(HistoricalSMA node) {
         if (node.hasPojo()) {
            return node.hasSlowLine();
         } else {
            Deserializer entityDeserializer = node.deserializer(true);

            try {
               SlowLineDeserializer fieldDeserializer = this.getFieldDeserializer();
               fieldDeserializer.run(entityDeserializer);
               return fieldDeserializer.wasSet();
            } finally {
               node.disposeDeserializer();
            }
         }
      }

      private final MALine getResolvedFieldValue(HistoricalSMA node) {
         return node.hasPojo() ? node.getSlowLine() : this.getFieldDeserializer()._value;
      }

      public final void setValue(HistoricalSMA node, MALine value) {
         if (value == null) {
            node.clearSlowLine();
         } else {
            node.setSlowLine(value);
         }

      }

      public final boolean hasValue(HistoricalSMA node) {
         return this.resolveFieldValue(node);
      }

      public final MALine getValue(HistoricalSMA node) {
         return this.resolveFieldValue(node) ? this.getResolvedFieldValue(node) : null;
      }

      // A line has no text form here, so this throws UnsupportedOperationException, and
      // appendFieldValueTo passes that on for slowLine.
      public final boolean appendValueTo(HistoricalSMA node, XString target) {
         throw new UnsupportedOperationException();
      }
   };

   // Fast-line counterpart of SlowLineDeserializer, decoding into one MALine per thread.
   private static final class FastLineDeserializer extends Deserializer.AbstractCallbackImpl {
      private static final byte FLG_WASRUN = 1;
      private static final byte FLG_WASSET = 2;
      private final MALine _value = MALine.create();
      private Deserializer _deserializer;
      private byte _flags;

      private final void setWasRun() {
         this._flags |= FLG_WASRUN;
      }

      private final void setWasSet() {
         this._flags |= FLG_WASSET;
      }

      final void run(Deserializer deserializer) {
         this._flags = 0;
         this._deserializer = deserializer;
         deserializer.run(this);
         this.setWasRun();
      }

      final boolean wasRun() {
         return (this._flags & FLG_WASRUN) != 0;
      }

      final boolean wasSet() {
         return (this._flags & FLG_WASSET) != 0;
      }

      public final void handleFastLine(MALine.Deserializer val) {
         this._value.deserializeFrom(val);
         this.setWasSet();
         this._deserializer.stop();
      }
   }

   // Accessor for fastLine under "fastLine" and "FastLine", resolved like the slow-line accessor;
   // appending a value throws.
   private static final RogTransactionalField<HistoricalSMA, MALine> _fastLineReflector = new RogTransactionalField<HistoricalSMA, MALine>(_fidFastLine, "fastLine", HistoricalSMA.class, "fastLine", MALine.class, null) {
      private static final long serialVersionUID = 1L;
      private final ThreadLocal<FastLineDeserializer> _fieldDeserializer = new ThreadLocal<>();

      private final FastLineDeserializer getFieldDeserializer() {
         FastLineDeserializer fieldDeserializer = this._fieldDeserializer.get();
         if (fieldDeserializer == null) {
            this._fieldDeserializer.set(fieldDeserializer = new FastLineDeserializer());
         }

         return fieldDeserializer;
      }

      private final boolean resolveFieldValue(HistoricalSMA node) {
         if (node.hasPojo()) {
            return node.hasFastLine();
         } else {
            Deserializer entityDeserializer = node.deserializer(true);

            try {
               FastLineDeserializer fieldDeserializer = this.getFieldDeserializer();
               fieldDeserializer.run(entityDeserializer);
               return fieldDeserializer.wasSet();
            } finally {
               node.disposeDeserializer();
            }
         }
      }

      private final MALine getResolvedFieldValue(HistoricalSMA node) {
         return node.hasPojo() ? node.getFastLine() : this.getFieldDeserializer()._value;
      }

      public final void setValue(HistoricalSMA node, MALine value) {
         if (value == null) {
            node.clearFastLine();
         } else {
            node.setFastLine(value);
         }

      }

      public final boolean hasValue(HistoricalSMA node) {
         return this.resolveFieldValue(node);
      }

      public final MALine getValue(HistoricalSMA node) {
         return this.resolveFieldValue(node) ? this.getResolvedFieldValue(node) : null;
      }

      public final boolean appendValueTo(HistoricalSMA node, XString target) {
         throw new UnsupportedOperationException();
      }
   };

   // Name lookup used by getFieldReflector, getQueryFieldValue and the MessageReflector methods.
   // It holds twelve entries, two spellings per field, and the HashMap grows past its initial
   // capacity of 6 as needed.
   private static final HashMap<String, IRogFieldReflector<HistoricalSMA, ?>> _fieldReflectors = new HashMap<>(6);
   private static final boolean _conserveMemory;
   private static final boolean _freeBackingStorageOnClear;
   private static final AdmRuntime.DataStoragePolicy _storagePolicy;
   private static final MemoryStats _memstats;
   private static final HistoricalSMAPoolFactory _historicalSMAFactory;
   private static final HistoricalSMAPojoPoolFactory _historicalSMAPojoFactory;
   private static final HistoricalSMASerializerPoolFactory _historicalSMASerializerFactory;
   private static final HistoricalSMADeserializerPoolFactory _historicalSMADeserializerFactory;
   // Package-visible so the nested create methods of Pojo, Serializer and Deserializer can draw
   // from them.
   static final UtlPool<HistoricalSMA> _entityPool;
   static final UtlPool<Pojo> _entityPojoPool;
   static final UtlPool<Serializer> _entitySerializerPool;
   static final UtlPool<Deserializer> _entityDeserializerPool;
   private UtlPool<HistoricalSMA> _pool;
   // Native address of this entity's encoding, 0 when there is none. _serializedBufferLength is
   // the number of encoded bytes and _serializedBufferCapacity the number allocated.
   private long _serializedBuffer;
   private int _serializedBufferLength;
   private int _serializedBufferCapacity;
   private Serializer _serializer;
   private Deserializer _deserializer;
   // Created by pojo() on first use; after a reset it can exist without being initialized, and
   // hasPojo treats that as no Pojo.
   private Pojo _pojo;
   public static final HistoricalSMA[] EMPTY_ARRAY;
   // Set and read only through setVpos and getVpos.
   private int vpos;

   static {
      // Each reflector is registered under both a capitalized and a lower-case name, so "Price"
      // and "price" find the same accessor.
      _fieldReflectors.put("Timestamp", _timestampReflector);
      _fieldReflectors.put("timestamp", _timestampReflector);
      _fieldReflectors.put("Price", _priceReflector);
      _fieldReflectors.put("price", _priceReflector);
      _fieldReflectors.put("Macd", _macdReflector);
      _fieldReflectors.put("macd", _macdReflector);
      _fieldReflectors.put("Crossover", _crossoverReflector);
      _fieldReflectors.put("crossover", _crossoverReflector);
      _fieldReflectors.put("SlowLine", _slowLineReflector);
      _fieldReflectors.put("slowLine", _slowLineReflector);
      _fieldReflectors.put("FastLine", _fastLineReflector);
      _fieldReflectors.put("fastLine", _fastLineReflector);
      _conserveMemory = Config.conserveMemory();
      // The class-specific key wins over the global key, which in turn falls back to the
      // conserveMemory setting.
      _freeBackingStorageOnClear = Config.getValue("nv.tuning.memory." + HistoricalSMA.class.getName() + ".freeBackingStorageOnClear", Config.getValue("nv.tuning.memory.freeBackingStorageOnClear", _conserveMemory));
      // One storage policy per class decides, throughout, whether the Pojo, the native buffer or
      // both are kept.
      _storagePolicy = AdmRuntime.getDataStoragePolicyForState(HistoricalSMA.class);
      _memstats = MemoryStats.getInstance();
      _historicalSMAFactory = new HistoricalSMAPoolFactory();
      _historicalSMAPojoFactory = new HistoricalSMAPojoPoolFactory();
      _historicalSMASerializerFactory = new HistoricalSMASerializerPoolFactory();
      _historicalSMADeserializerFactory = new HistoricalSMADeserializerPoolFactory();
      // All four pools are threaded; an item evicted from a pool goes to the matching receiver
      // class below.
      _entityPool = UtlPool.create("quark.entity", "HistoricalSMAQuarkEntity.100.4", _historicalSMAFactory, AdmRuntime.configurePoolParams(HistoricalSMA.class, UtlPool.Params.create().setThreaded(true))).setEvictedItemReceiver(new HistoricalSMAPoolEvictedItemReceiver());
      _entityPojoPool = UtlPool.create("quark.entity.pojo", "HistoricalSMAQuarkEntityPojo.100.4", _historicalSMAPojoFactory, AdmRuntime.configurePoolParams(Pojo.class, UtlPool.Params.create().setThreaded(true))).setEvictedItemReceiver(new HistoricalSMAPojoPoolEvictedItemReceiver());
      _entitySerializerPool = UtlPool.create("quark.entity.serializer", "HistoricalSMAQuarkEntitySerializer.100.4", _historicalSMASerializerFactory, AdmRuntime.configurePoolParams(Serializer.class, UtlPool.Params.create().setThreaded(true))).setEvictedItemReceiver(new HistoricalSMASerializerPoolEvictedItemReceiver());
      _entityDeserializerPool = UtlPool.create("quark.entity.deserializer", "HistoricalSMAQuarkEntityDeserializer.100.4", _historicalSMADeserializerFactory, AdmRuntime.configurePoolParams(Deserializer.class, UtlPool.Params.create().setThreaded(true))).setEvictedItemReceiver(new HistoricalSMADeserializerPoolEvictedItemReceiver());
      EMPTY_ARRAY = new HistoricalSMA[0];
   }

   // Reports each construction to MemoryStats as a new allocation, while undispose reports reuse.
   HistoricalSMA(UUID id) {
      super(StateFactory.OFID, StateFactory.VFID, StateFactory.ID_HistoricalSMA, id, true);
      _memstats.onEntityAllocated(HistoricalSMA.class, MemoryStats.EntityType.Entity, false);
   }

   // Ensures the native block holds at least max(len, 3) bytes and returns its address; it does
   // not change _serializedBufferLength. Capacity is only raised, and MemoryStats hears of a
   // disposal and an allocation only when it rises. Example: an entity with no block asking for 0
   // bytes gets a 3-byte block.
   private final long serializedBuffer(int len) {
      long oldBuffer = this._serializedBuffer;
      int oldCapacity = this._serializedBufferCapacity;
      int newCapacity = Math.max(len, 3);
      this._serializedBuffer = IOBuffer.ensureMemoryBlockCapacity(this._serializedBuffer, this._serializedBufferCapacity, newCapacity, false);
      if (newCapacity > oldCapacity) {
         if (oldBuffer != 0L) {
            _memstats.onEntityDataDisposed(HistoricalSMA.class, MemoryStats.EntityType.Entity, oldCapacity, true);
         }

         _memstats.onEntityDataAllocated(HistoricalSMA.class, MemoryStats.EntityType.Entity, newCapacity);
         this._serializedBufferCapacity = newCapacity;
      }

      return this._serializedBuffer;
   }

   public final boolean hasSerializedBuffer() {
      return this._serializedBuffer != 0L;
   }

   @JsonIgnore
   public final long getSerializedBuffer() {
      return this._serializedBuffer;
   }

   @JsonIgnore
   public final int getSerializedBufferCapacity() {
      return this._serializedBufferCapacity;
   }

   // Called by Serializer.done when the serializer is bound to this entity.
   final void setSerializedBufferLength(int val) {
      this._serializedBufferLength = val;
   }

   @JsonIgnore
   public final int getSerializedBufferLength() {
      return this._serializedBufferLength;
   }

   // Reuses one Serializer per entity, ensures at least length bytes, and binds it to this entity
   // so done() stores the final length. With autoResizeTargetBuffer the entity becomes its sizer
   // and the block grows during writing. Writing starts at offset 0, so it replaces the current
   // encoding.
   public final Serializer serializer(int length, boolean autoResizeTargetBuffer) {
      if (this._serializer == null) {
         this._serializer = Serializer.create();
      }

      this.serializedBuffer(length);
      if (autoResizeTargetBuffer) {
         this._serializer.setSizer(this);
      }

      return this._serializer.init(this);
   }

   // Auto-resizing serializer starting with at least minimumLength bytes.
   public final Serializer serializer(int minimumLength) {
      return this.serializer(minimumLength, true);
   }

   // Starts with a block of at least 1024 bytes and grows as needed.
   public final Serializer serializer() {
      return this.serializer(1024, true);
   }

   // Sizer callback for a Serializer bound to this entity. A request within capacity returns the
   // given address unchanged; a larger one grows the block to at least twice the current capacity.
   // Example: capacity 100 and a request for 130 gives 200; a request for 250 gives 250.
   public final long ensureCapacity(long addr, int capacity) {
      if (capacity <= this._serializedBufferCapacity) {
         return addr;
      } else {
         int newLength = capacity <= this._serializedBufferCapacity ? capacity : Math.max(capacity, this._serializedBufferCapacity * 2);
         this._serializedBuffer = IOBuffer.ensureMemoryBlockCapacity(this._serializedBuffer, this._serializedBufferCapacity, newLength, false);
         this._serializedBufferCapacity = newLength;
         return this._serializedBuffer;
      }
   }

   // The returned deserializer covers offset 0 up to _serializedBufferLength. With no block it
   // throws unless createBuffer is true, in which case a block is allocated first.
   public final Deserializer deserializer(boolean createBuffer) {
      if (!this.hasSerializedBuffer() && createBuffer) {
         this.serializedBuffer(0);
      }

      if (!this.hasSerializedBuffer()) {
         throw new IllegalStateException("no backing serialized buffer");
      } else {
         if (this._deserializer == null) {
            this._deserializer = Deserializer.create();
         }

         return this._deserializer.init(this._serializedBuffer, 0, this._serializedBufferLength);
      }
   }

   // Throws IllegalStateException when the entity has no native block.
   public final Deserializer deserializer() {
      return this.deserializer(false);
   }

   // Requires the Pojo to exist and be initialized; a Pojo left uninitialized by reset counts as
   // absent.
   public final boolean hasPojo() {
      return this._pojo != null && this._pojo.isInitialized();
   }

   // sync() encodes only when this is true, so a clean Pojo leaves the native block as it is.
   public final boolean hasDirtyPojo() {
      return this.hasPojo() && this._pojo.isDirty();
   }

   // Creates the Pojo on first use and, unless the policy is SerializedAndPojo, calls
   // recordAsDirty then. An uninitialized Pojo is decoded from the native block and marked clean,
   // since it now matches that block; with no block it starts empty. With onlyPojos the native
   // block, serializer and deserializer are then released through conserveMemory.
   public final Pojo pojo(boolean onlyPojos) {
      if (this._pojo == null) {
         if (_storagePolicy != AdmRuntime.DataStoragePolicy.SerializedAndPojo) {
            this.recordAsDirty();
         }

         this._pojo = Pojo.create();
      }

      if (onlyPojos) {
         this._pojo.setOnlyPojos();
      } else {
         this._pojo.clearOnlyPojos();
      }

      if (!this._pojo.isInitialized()) {
         if (this.hasSerializedBuffer()) {
            this._pojo.deserialize(this.deserializer());
            this._pojo.clearDirty();
         } else {
            this._pojo.setInitialized();
         }

         // The entity's read-only state is copied onto a newly filled Pojo, so setters reached
         // through the Pojo refuse writes as well.
         if (super.readOnly) {
            this._pojo.setAsReadOnly();
         }
      }

      if (onlyPojos) {
         this.conserveMemory(AdmRuntime.DataStoragePolicy.OnlyPojo);
      }

      return this._pojo;
   }

   public final Pojo pojo() {
      // Pojo-only mode applies under OnlyPojo and SerializedOrPojo; since every getter and setter
      // calls this, merely reading a field under those policies frees the native block.
      return this.pojo(_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo || _storagePolicy == AdmRuntime.DataStoragePolicy.SerializedOrPojo);
   }

   // gcDisposed is passed inverted to MemoryStats; afterwards the address, length and capacity are
   // all zero.
   public final void disposeSerializedBuffer(boolean gcDisposed) {
      if (this.hasSerializedBuffer()) {
         IOBuffer.freeMemoryBlock(this._serializedBuffer, this._serializedBufferCapacity);
         _memstats.onEntityDataDisposed(HistoricalSMA.class, MemoryStats.EntityType.Entity, this._serializedBufferCapacity, !gcDisposed);
         this._serializedBuffer = 0L;
         this._serializedBufferLength = 0;
         this._serializedBufferCapacity = 0;
      }

   }

   // Frees the native block, reporting it as an explicit disposal.
   public final void disposeSerializedBuffer() {
      this.disposeSerializedBuffer(false);
   }

   // Returns the serializer to its pool; the next serializer() call takes a new one.
   public final void disposeSerializer() {
      if (this._serializer != null) {
         this._serializer.dispose();
         this._serializer = null;
      }

   }

   // Returns the deserializer to its pool; the field reflectors call this after each buffer scan.
   public final void disposeDeserializer() {
      if (this._deserializer != null) {
         this._deserializer.dispose();
         this._deserializer = null;
      }

   }

   // With sync true, a dirty Pojo is first encoded into the native block, so its values survive
   // the disposal.
   public final void disposePojo(boolean sync) {
      if (sync) {
         this.sync();
      }

      if (this._pojo != null) {
         this._pojo.dispose();
         this._pojo = null;
      }

   }

   public final void disposePojo() {
      this.disposePojo(false);
   }

   // OnlySerialized encodes the Pojo, then drops it along with the serializer and deserializer.
   // OnlyPojo makes sure an initialized Pojo exists, drops the block and forces the Pojo dirty so
   // the next sync re-encodes everything; pojo(false) is used there because pojo(true) would call
   // back into this method. SerializedOrPojo drops the block only when an initialized Pojo holds
   // the values. Other policies change nothing.
   private final void conserveMemory(AdmRuntime.DataStoragePolicy policy) {
      switch (policy) {
         case OnlySerialized:
            this.sync();
            this.disposeSerializer();
            this.disposeDeserializer();
            this.disposePojo(false);
            break;
         case OnlyPojo:
            this.disposeSerializer();
            this.disposeDeserializer();
            if (this._pojo == null || !this._pojo.isInitialized()) {
               this.pojo(false);
            }

            this.disposeSerializedBuffer();
            this._pojo.forceDirty();
            break;
         case SerializedOrPojo:
            this.disposeSerializer();
            this.disposeDeserializer();
            if (this._pojo != null && this._pojo.isInitialized()) {
               this.disposeSerializedBuffer();
               this._pojo.forceDirty();
            }
            break;
         default:
            break;
      }

   }

   // disposeMembers empties the Pojo and returns it to its pool; otherwise the Pojo is reset and
   // kept for reuse. The native block is freed if either flag is set; with neither, only its
   // length drops to 0 and the memory is kept for the next encoding.
   public final void clear(boolean disposeMembers, boolean freeBackingStorage) {
      if (this._pojo != null) {
         if (disposeMembers) {
            this._pojo.clear(freeBackingStorage);
            this.disposePojo(false);
         } else {
            this._pojo.reset(freeBackingStorage);
         }
      }

      if (!freeBackingStorage && !disposeMembers) {
         this._serializedBufferLength = 0;
      } else {
         this.disposeSerializedBuffer();
      }

      this.readOnly = false;
   }

   // Uses the configured freeBackingStorageOnClear value.
   public final void clear(boolean disposeMembers) {
      this.clear(disposeMembers, _freeBackingStorageOnClear);
   }

   // Uses conserveMemory to decide whether members are disposed, and freeBackingStorageOnClear for
   // the native block.
   public final void clear() {
      this.clear(_conserveMemory, _freeBackingStorageOnClear);
   }

   // Beyond clear, disposeMembers also returns the serializer and deserializer to their pools.
   public final void reset(boolean disposeMembers, boolean freeBackingStorage) {
      this.clear(disposeMembers, freeBackingStorage);
      if (disposeMembers) {
         this.disposeSerializer();
         this.disposeDeserializer();
      }

   }

   public final void reset(boolean disposeMembers) {
      this.reset(disposeMembers, _conserveMemory);
   }

   // Both flags follow the conserveMemory setting.
   public final void reset() {
      this.reset(_conserveMemory, _conserveMemory);
   }

   // Writes through StateFactory.mapper and decodes the bytes as UTF-8; checked exceptions are
   // wrapped in RuntimeException.
   public final String serializeToRawJson() {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();

      try {
         StateFactory.mapper.writeValue(baos, this);
         return new String(baos.toByteArray(), "utf-8");
      } catch (Exception e) {
         if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else {
            throw new RuntimeException(e);
         }
      }
   }

   // Appends this entity's whole encoding as raw bytes after sync and returns its length; nothing
   // is written when there is no block.
   public final int serializeTo(Serializer serializer) {
      this.sync();
      if (this.hasSerializedBuffer()) {
         serializer.putFrom(this._serializedBuffer, 0, this._serializedBufferLength);
      }

      return this._serializedBufferLength;
   }

   // Jackson updates this entity in place through the @JsonProperty setters, so each field read is
   // recorded as an update and lands in the Pojo, while properties absent from the JSON keep their
   // current values. Any failure is wrapped in RuntimeException.
   public final HistoricalSMA deserializeFromRawJson(String json) {
      try {
         StateFactory.mapper.reader().withValueToUpdate(this).readValue(json);
         if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) {
            this.pojo(true);
         }

         return this;
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   // Copies the deserializer's region into this entity's own block, sized to fit, and resets the
   // Pojo so the next read decodes the new bytes.
   public final HistoricalSMA deserializeFrom(Deserializer deserializer) {
      if (!deserializer.isInitialized()) {
         throw new IllegalArgumentException("can only deserialize from an initialized deserializer");
      } else {
         if (this._pojo != null) {
            this._pojo.reset();
         }

         this._serializedBufferLength = 0;
         if (deserializer != null) {
            deserializer.getTo(this.serializedBuffer(this._serializedBufferLength = deserializer.getSerializedLength()), 0);
         }

         if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) {
            this.pojo(true);
         }

         return this;
      }
   }

   // Copies val's current native bytes without syncing val, so val must be synced first if its
   // Pojo holds changes that should be included.
   public final HistoricalSMA deserializeFrom(HistoricalSMA val) {
      return this.deserializeFrom(val.getSerializedBuffer(), 0, val.getSerializedBufferLength());
   }

   // Frees any owned block, then points at the IOBuffer's memory without copying, so that memory
   // must stay valid and unchanged while this entity reads it.
   public final HistoricalSMA wrap(IOBuffer buffer, int len) {
      if (this._pojo != null) {
         this._pojo.reset();
      }

      this.disposeSerializedBuffer();
      this._serializedBuffer = buffer.getNativeAddress();
      this._serializedBufferLength = len;
      if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) {
         this.pojo(true);
      }

      return this;
   }

   // copy ends up with its own copy of these bytes; this entity is synced first so its Pojo
   // changes are included.
   public final void copyInto(HistoricalSMA copy) {
      copy.clear();
      this.sync();
      if (this.hasSerializedBuffer()) {
         copy.deserializeFrom(this._serializedBuffer, 0, this._serializedBufferLength);
      }

      if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) {
         this.pojo(true);
      }

   }

   // A dirty Pojo is encoded into a block sized exactly by getSerializedLength, with auto-resize
   // off, and then marked clean. Otherwise, when there is no block at all, an empty one is
   // allocated so the serializeTo methods always have an address.
   public final void sync() {
      if (this.hasDirtyPojo()) {
         this._serializedBufferLength = this._pojo.serialize(this.serializer(this._pojo.getSerializedLength(), false));
         this._pojo.clearDirty();
      } else if (!this.hasSerializedBuffer()) {
         this.serializedBuffer(0);
      }

   }

   // The array is sized to the exact encoded length after sync.
   public final byte[] serializeToByteArray() {
      this.sync();
      byte[] array = new byte[this._serializedBufferLength];
      this.serializeTo(array, 0);
      return array;
   }

   // Checks that the array has room from offset and returns the number of bytes copied.
   public final int serializeTo(byte[] array, int offset) {
      this.sync();
      if (this._serializedBufferLength > array.length - offset) {
         throw new IllegalArgumentException("array too small");
      } else {
         if (this.hasSerializedBuffer()) {
            IOBuffer.getTo(this._serializedBuffer, 0, array, offset, this._serializedBufferLength);
         }

         return this._serializedBufferLength;
      }
   }

   // Allocates a heap ByteBuffer of exactly the encoded length.
   public final ByteBuffer serializeToByteBuffer() {
      this.sync();
      ByteBuffer buffer = ByteBuffer.allocate(this._serializedBufferLength);
      this.serializeTo(buffer);
      return buffer;
   }

   // Checks room between position and capacity and sets the limit just past the encoding.
   public final int serializeTo(ByteBuffer buffer) {
      this.sync();
      if (this._serializedBufferLength > buffer.capacity() - buffer.position()) {
         throw new IllegalArgumentException("buffer too small");
      } else {
         buffer.limit(buffer.position() + this._serializedBufferLength);
         if (this.hasSerializedBuffer()) {
            IOBuffer.getTo(this._serializedBuffer, 0, buffer, this._serializedBufferLength);
         }

         return this._serializedBufferLength;
      }
   }

   // The new IOBuffer is sized to the encoded length before the copy.
   public final IOBuffer serializeToIOBuffer(boolean useNative) {
      this.sync();
      IOBuffer buffer = IOBuffer.create(this._serializedBufferLength);
      this.serializeTo(buffer, 0);
      return buffer;
   }

   // Checks that the IOBuffer has room from offset, then copies into its native memory.
   public final int serializeTo(IOBuffer buffer, int offset) {
      this.sync();
      if (this._serializedBufferLength > buffer.getLength() - offset) {
         throw new IllegalArgumentException("buffer too small");
      } else {
         if (this.hasSerializedBuffer()) {
            IOBuffer.copy(this._serializedBuffer, 0, buffer.getNativeAddress(), offset, this._serializedBufferLength);
         }

         return this._serializedBufferLength;
      }
   }

   // Grows the logical length to cover offset plus the encoding, then writes into the backing
   // buffer at the elastic buffer's own start offset plus offset.
   public final int serializeTo(IOElasticBuffer buffer, int offset) {
      this.sync();
      buffer.setLength(offset + this._serializedBufferLength);
      return this.serializeTo(buffer.getBackingBufferUnsafe(), buffer.getOffset() + offset);
   }

   public final PktPacket serializeToPacket() {
      PktPacket packet = PktFactory.getInstance().createPacket(257);
      this.serializeTo(packet);
      return packet;
   }

   // Copies the encoding into the packet body and returns its length.
   public final int serializeTo(PktPacket packet) {
      this.sync();
      if (this.hasSerializedBuffer()) {
         packet.getBody().deserialize(this._serializedBuffer, 0, this._serializedBufferLength);
      }

      return this._serializedBufferLength;
   }

   // No bounds check on the raw target; returns the number of bytes copied.
   public final int serializeTo(long addr, int offset) {
      this.sync();
      if (this.hasSerializedBuffer()) {
         IOBuffer.copy(this._serializedBuffer, 0, addr, offset, this._serializedBufferLength);
      }

      return this._serializedBufferLength;
   }

   // Same output as serializeToRawJson.
   public final String serializeToJson() {
      return this.serializeToRawJson();
   }

   public final HistoricalSMA deserializeFromByteArray(byte[] array) {
      return this.deserializeFrom(array, 0, array.length);
   }

   // A null array sets the length to 0 and copies nothing; the Pojo is reset in both cases, so
   // after a null array the entity reads as empty.
   public final HistoricalSMA deserializeFrom(byte[] array, int offset, int len) {
      if (this._pojo != null) {
         this._pojo.reset();
      }

      this._serializedBufferLength = array != null ? len : 0;
      if (array != null) {
         IOBuffer.putFrom(this.serializedBuffer(len), 0, array, offset, len);
      }

      if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) {
         this.pojo(true);
      }

      return this;
   }

   public final HistoricalSMA deserializeFromByteBuffer(ByteBuffer buffer) {
      return this.deserializeFrom(buffer);
   }

   // Copies remaining() bytes starting at the buffer's position; a null buffer leaves the entity
   // empty as with the byte-array form.
   public final HistoricalSMA deserializeFrom(ByteBuffer buffer) {
      if (this._pojo != null) {
         this._pojo.reset();
      }

      this._serializedBufferLength = buffer != null ? buffer.remaining() : 0;
      if (buffer != null) {
         IOBuffer.putFrom(this.serializedBuffer(this._serializedBufferLength), 0, buffer, buffer.position(), this._serializedBufferLength);
      }

      if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) {
         this.pojo(true);
      }

      return this;
   }

   // Copies len bytes from offset in the IOBuffer's native memory into this entity's own block.
   public final HistoricalSMA deserializeFrom(IOBuffer buffer, int offset, int len) {
      if (this._pojo != null) {
         this._pojo.reset();
      }

      this._serializedBufferLength = buffer != null ? len : 0;
      if (buffer != null) {
         IOBuffer.copy(buffer.getNativeAddress(), offset, this.serializedBuffer(len), 0, len);
      }

      if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) {
         this.pojo(true);
      }

      return this;
   }

   // Translates offset by the elastic buffer's own start offset before copying from its backing
   // buffer.
   public final HistoricalSMA deserializeFrom(IOElasticBuffer buffer, int offset, int len) {
      return this.deserializeFrom(buffer.getBackingBufferUnsafe(), buffer.getOffset() + offset, len);
   }

   public final HistoricalSMA deserializeFromPacket(PktPacket packet) {
      return this.deserializeFrom(packet);
   }

   // The packet is disposed whether the copy succeeds or not, so callers must not use it
   // afterwards; any failure is rethrown wrapped in RuntimeException.
   public final HistoricalSMA deserializeFrom(PktPacket packet) {
      try {
         IOElasticBuffer buffer = packet.getBody().getBuffer();
         return this.deserializeFrom(buffer, 0, buffer.getLength());
      } catch (Exception e) {
         throw new RuntimeException(e);
      } finally {
         packet.dispose();
      }
   }

   // Copies len bytes from the raw address; there is no null handling here, so addr must point at
   // readable memory.
   public final HistoricalSMA deserializeFrom(long addr, int offset, int len) {
      if (this._pojo != null) {
         this._pojo.reset();
      }

      this._serializedBufferLength = len;
      IOBuffer.copy(addr, offset, this.serializedBuffer(len), 0, len);
      if (_storagePolicy == AdmRuntime.DataStoragePolicy.OnlyPojo) {
         this.pojo(true);
      }

      return this;
   }

   public final HistoricalSMA deserializeFromJson(String json) {
      this.deserializeFromRawJson(json);
      return this;
   }

   // Always false for the entity, whatever pool it came from.
   protected final boolean isPooled() {
      return false;
   }

   public boolean needsSync() {
      return false;
   }

   // Known names need no reflection; other names, dotted paths among them, are checked on message
   // through UtlReflection.
   public final boolean fieldExists(Object message, String name) {
      if (name == null) {
         throw new IllegalArgumentException("name cannot be null");
      } else {
         return _fieldReflectors.containsKey(name) || UtlReflection.hasPath(message, name);
      }
   }

   // Known names are always reflectable. Otherwise the property's return type decides: arrays and
   // unresolved types are not, enums and primitives are, and other classes only if Date, Currency,
   // String or an XString subtype.
   public final boolean isFieldReflectable(Object message, String name) {
      if (name == null) {
         throw new IllegalArgumentException("name cannot be null");
      } else if (_fieldReflectors.containsKey(name)) {
         return true;
      } else {
         Class<?> c = UtlReflection.getUnwrappedReturnType(message.getClass(), name);
         if (c != null && !c.isArray()) {
            if (!c.isEnum() && !c.isPrimitive()) {
               return c == Date.class || c == Currency.class || c == String.class || XString.class.isAssignableFrom(c);
            } else {
               return true;
            }
         } else {
            return false;
         }
      }
   }

   public final String getFieldValueAsString(Object message, String name) {
      if (name == null) {
         throw new IllegalArgumentException("name cannot be null");
      } else {
         return this.getFieldValueAsString(message, name.split("\\."));
      }
   }

   // A dotted path is resolved on this entity through UtlReflection; a single name goes through
   // the reflector map, and an unknown single name gives null.
   public final String getFieldValueAsString(Object message, String[] pathComponents) {
      if (pathComponents != null && pathComponents.length != 0) {
         if (pathComponents.length != 1) {
            Object object = UtlReflection.getProperty(this, 0, pathComponents);
            return object == null ? null : String.valueOf(object);
         } else {
            IRogFieldReflector<HistoricalSMA, ?> reflector = _fieldReflectors.get(pathComponents[0]);
            if (reflector != null) {
               Object val = reflector.getValue(this);
               return val != null ? val.toString() : null;
            } else {
               return null;
            }
         }
      } else {
         throw new IllegalArgumentException("pathComponents cannot be null or 0 length");
      }
   }

   public final XString getFieldValueAsRawString(Object message, String name) {
      if (name == null) {
         throw new IllegalArgumentException("name cannot be null");
      } else {
         return this.getFieldValueAsRawString(message, name.split("\\."));
      }
   }

   // Same lookup as getFieldValueAsString, wrapping the text in a new XString.
   public final XString getFieldValueAsRawString(Object message, String[] pathComponents) {
      if (pathComponents != null && pathComponents.length != 0) {
         if (pathComponents.length != 1) {
            Object object = UtlReflection.getProperty(this, 0, pathComponents);
            return object == null ? null : XString.create(object.toString());
         } else {
            IRogFieldReflector<HistoricalSMA, ?> reflector = _fieldReflectors.get(pathComponents[0]);
            if (reflector != null) {
               Object val = reflector.getValue(this);
               return val != null ? XString.create(val.toString()) : null;
            } else {
               return null;
            }
         }
      } else {
         throw new IllegalArgumentException("pathComponents cannot be null or 0 length");
      }
   }

   public final boolean appendFieldValueTo(Object message, String name, XString target) {
      if (name == null) {
         throw new IllegalArgumentException("name cannot be null");
      } else {
         return this.appendFieldValueTo(message, name.split("\\."), target);
      }
   }

   // A single name appends through its reflector, which throws for the two line fields; a dotted
   // path appends the toString of the resolved property, or nothing when it is null.
   public final boolean appendFieldValueTo(Object node, String[] pathComponents, XString target) {
      if (pathComponents != null && pathComponents.length != 0) {
         if (pathComponents.length != 1) {
            Object object = UtlReflection.getProperty(this, 0, pathComponents);
            if (object == null) {
               return false;
            } else {
               target.append(object.toString());
               return true;
            }
         } else {
            IRogFieldReflector<HistoricalSMA, ?> reflector = _fieldReflectors.get(pathComponents[0]);
            return reflector != null ? reflector.appendValueTo(this, target) : false;
         }
      } else {
         throw new IllegalArgumentException("pathComponents cannot be null or 0 length");
      }
   }

   // Tells the store that the content is the tagged encoding written by Serializer.
   public final IStoreObject.EncodingType getContentEncodingType() {
      return IStoreObject.EncodingType.Quark;
   }

   public final PktPacket serialize() {
      return this.serializeToPacket();
   }

   public final HistoricalSMA deserialize(PktPacket packet) {
      return this.deserializeFromPacket(packet);
   }

   // Any id other than the six field ids declared above is passed on to RogNode.setFieldValue.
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

      if (!processed && id == _fidCrossover) {
         processed = true;
      }

      if (!processed && id == _fidSlowLine) {
         processed = true;
      }

      if (!processed && id == _fidFastLine) {
         processed = true;
      }

      if (!processed) {
         super.setFieldValue(id, val);
      }

      return this;
   }

   // The highest reflector id, 9, belongs to fastLine.
   protected final int getLastFid() {
      return _fidFastLine;
   }

   // Reads through the getters, so visiting decodes the Pojo if needed; absent lines are visited
   // as null and absent numeric fields as zero.
   protected final void visitFields(RogGraphVisitor visitor) {
      this.visitField(visitor, "timestamp", this.getTimestamp());
      this.visitField(visitor, "price", this.getPrice());
      this.visitField(visitor, "macd", this.getMacd());
      this.visitField(visitor, "crossover", this.getCrossover());
      this.visitField(visitor, "slowLine", this.getSlowLine());
      this.visitField(visitor, "fastLine", this.getFastLine());
   }

   // Also marks an existing Pojo read-only; a Pojo filled later picks the state up in
   // pojo(boolean).
   public final void setAsReadOnly() {
      super.setAsReadOnly();
      if (this._pojo != null) {
         this._pojo.setAsReadOnly();
      }

   }

   // SerializedAndPojo keeps only the native form here; any other policy is applied as it stands.
   public final void saveMemory() {
      this.conserveMemory(_storagePolicy == AdmRuntime.DataStoragePolicy.SerializedAndPojo ? AdmRuntime.DataStoragePolicy.OnlySerialized : _storagePolicy);
   }

   // RogNode.dispose returns the remaining count; a negative count on a pooled entity means it was
   // already disposed and throws. At zero the entity is optionally emptied with its storage freed,
   // then returned to its pool if it has one.
   public int dispose(boolean freeBackingStorage) {
      int count = super.dispose();
      if (count < 0 && this._pool != null) {
         throw new IllegalStateException("attempt to dispose an already disposed entity");
      } else {
         if (count == 0) {
            if (freeBackingStorage) {
               this.clear(_conserveMemory, true);
            }

            if (this._pool != null) {
               this._pool.put(this);
               _memstats.onEntityDisposed(HistoricalSMA.class, MemoryStats.EntityType.Entity, true);
            }
         }

         return count;
      }
   }

   public int dispose() {
      return this.dispose(false);
   }

   // Reports the reuse to MemoryStats, with the flag showing the entity was not newly constructed.
   public void undispose(UUID id) {
      super.undispose(id);
      _memstats.onEntityAllocated(HistoricalSMA.class, MemoryStats.EntityType.Entity, true);
   }

   public final void setFid(long fid) {
      this.fid = fid;
   }

   public final long getFid() {
      return this.fid;
   }

   public final void setVpos(int vpos) {
      this.vpos = vpos;
   }

   public final int getVpos() {
      return this.vpos;
   }

   // Wire id 1 as tested in the Deserializer switch, not the reflector id _fidTimestamp.
   public static final int getTimestampFieldId() {
      return 1;
   }

   // The previous value is read through the getter, which may decode the Pojo, and recorded with
   // the new one before the Pojo changes.
   @JsonProperty("timestamp")
   public final void setTimestamp(long val) {
      if (this.readOnly) {
         throw new IllegalStateException("node is read only");
      } else {
         this.recordFieldUpdate(_timestampReflector, this.getTimestamp(), val);
         this.pojo().setTimestamp(val);
      }
   }

   // Primitive properties are always written, so an absent timestamp appears in JSON as 0.
   @JsonProperty("timestamp")
   @JsonInclude(JsonInclude.Include.ALWAYS)
   public final long getTimestamp() {
      return this.pojo().getTimestamp();
   }

   // Goes through pojo(), so even this test may decode the native block first.
   public final boolean hasTimestamp() {
      return this.pojo().hasTimestamp();
   }

   // Goes straight to the Pojo, whose clear throws if it is read-only.
   public final void clearTimestamp() {
      this.pojo().clearTimestamp();
   }

   public static final int getPriceFieldId() {
      return 2;
   }

   // Records old and new price with the price reflector, then stores the value in the Pojo.
   @JsonProperty("price")
   public final void setPrice(double val) {
      if (this.readOnly) {
         throw new IllegalStateException("node is read only");
      } else {
         this.recordFieldUpdate(_priceReflector, this.getPrice(), val);
         this.pojo().setPrice(val);
      }
   }

   @JsonProperty("price")
   @JsonInclude(JsonInclude.Include.ALWAYS)
   public final double getPrice() {
      return this.pojo().getPrice();
   }

   public final boolean hasPrice() {
      return this.pojo().hasPrice();
   }

   public final void clearPrice() {
      this.pojo().clearPrice();
   }

   // Wire id 5 follows the line fields' 3 and 4, even though macd is written before them.
   public static final int getMacdFieldId() {
      return 5;
   }

   @JsonProperty("macd")
   public final void setMacd(double val) {
      if (this.readOnly) {
         throw new IllegalStateException("node is read only");
      } else {
         this.recordFieldUpdate(_macdReflector, this.getMacd(), val);
         this.pojo().setMacd(val);
      }
   }

   @JsonProperty("macd")
   @JsonInclude(JsonInclude.Include.ALWAYS)
   public final double getMacd() {
      return this.pojo().getMacd();
   }

   public final boolean hasMacd() {
      return this.pojo().hasMacd();
   }

   public final void clearMacd() {
      this.pojo().clearMacd();
   }

   public static final int getCrossoverFieldId() {
      return 6;
   }

   // A null crossover is recorded as the new value and then clears the field in the Pojo.
   @JsonProperty("crossover")
   public final void setCrossover(MACrossOver val) {
      if (this.readOnly) {
         throw new IllegalStateException("node is read only");
      } else {
         this.recordFieldUpdate(_crossoverReflector, this.getCrossover(), val);
         this.pojo().setCrossover(val);
      }
   }

   // NON_NULL leaves an absent crossover out of the JSON entirely.
   @JsonProperty("crossover")
   @JsonInclude(JsonInclude.Include.NON_NULL)
   public final MACrossOver getCrossover() {
      return this.pojo().getCrossover();
   }

   public final boolean hasCrossover() {
      return this.pojo().hasCrossover();
   }

   public final void clearCrossover() {
      this.pojo().clearCrossover();
   }

   public static final int getSlowLineFieldId() {
      return 3;
   }

   // Stores the given instance itself; any previous line is cleared by the Pojo, not disposed.
   @JsonProperty("slowLine")
   public final void setSlowLine(MALine val) {
      if (this.readOnly) {
         throw new IllegalStateException("node is read only");
      } else {
         this.recordFieldUpdate(_slowLineReflector, this.getSlowLine(), val);
         this.pojo().setSlowLine(val);
      }
   }

   // Records the update, then lets the Pojo call acquire() on the line before holding it.
   public final void lendSlowLine(MALine val) {
      if (this.readOnly) {
         throw new IllegalStateException("node is read only");
      } else {
         this.recordFieldUpdate(_slowLineReflector, this.getSlowLine(), val);
         this.pojo().lendSlowLine(val);
      }
   }

   @JsonProperty("slowLine")
   @JsonInclude(JsonInclude.Include.NON_NULL)
   public final MALine getSlowLine() {
      return this.pojo().getSlowLine();
   }

   // Excluded from JSON mapping; it copies into the caller's MALine instead of returning a value.
   @JsonIgnore
   public final void getSlowLineTo(MALine to) {
      this.pojo().getSlowLineTo(to);
   }

   // Returns the held line after acquire(), or null when none is held.
   public final MALine takeSlowLine() {
      return this.pojo().takeSlowLine();
   }

   public final boolean hasSlowLine() {
      return this.pojo().hasSlowLine();
   }

   public final void clearSlowLine() {
      this.pojo().clearSlowLine();
   }

   public static final int getFastLineFieldId() {
      return 4;
   }

   // Records the update, then stores the given fast line itself.
   @JsonProperty("fastLine")
   public final void setFastLine(MALine val) {
      if (this.readOnly) {
         throw new IllegalStateException("node is read only");
      } else {
         this.recordFieldUpdate(_fastLineReflector, this.getFastLine(), val);
         this.pojo().setFastLine(val);
      }
   }

   // Records the update, then lets the Pojo call acquire() on the line before holding it.
   public final void lendFastLine(MALine val) {
      if (this.readOnly) {
         throw new IllegalStateException("node is read only");
      } else {
         this.recordFieldUpdate(_fastLineReflector, this.getFastLine(), val);
         this.pojo().lendFastLine(val);
      }
   }

   @JsonProperty("fastLine")
   @JsonInclude(JsonInclude.Include.NON_NULL)
   public final MALine getFastLine() {
      return this.pojo().getFastLine();
   }

   // Excluded from JSON mapping; copies the fast line into the caller's MALine.
   @JsonIgnore
   public final void getFastLineTo(MALine to) {
      this.pojo().getFastLineTo(to);
   }

   public final MALine takeFastLine() {
      return this.pojo().takeFastLine();
   }

   public final boolean hasFastLine() {
      return this.pojo().hasFastLine();
   }

   public final void clearFastLine() {
      this.pojo().clearFastLine();
   }

   // Splits on dots, so a nested path reaches the array form and is rejected there.
   public static final <T> IRogFieldReflector<HistoricalSMA, T> getFieldReflector(String name) {
      if (name == null) {
         throw new IllegalArgumentException("name cannot be null");
      } else {
         return getFieldReflector(name.split("\\."));
      }
   }

   // Only single names are looked up; an unknown name returns null, and the cast to T is
   // unchecked.
   @SuppressWarnings("unchecked")
   public static final <T> IRogFieldReflector<HistoricalSMA, T> getFieldReflector(String[] pathComponents) {
      if (pathComponents != null && pathComponents.length != 0) {
         if (pathComponents.length != 1) {
            throw new IllegalArgumentException("fetching of reflectable field accessors for nested fields is currently not supported");
         } else {
            return (IRogFieldReflector<HistoricalSMA, T>)_fieldReflectors.get(pathComponents[0]);
         }
      } else {
         throw new IllegalArgumentException("pathComponents cannot be null or 0 length");
      }
   }

   // The name is used as given, with no dotted-path handling; unknown names give null.
   public final Object getQueryFieldValue(String name) {
      if (name == null) {
         throw new IllegalArgumentException("name cannot be null");
      } else {
         IRogFieldReflector<HistoricalSMA, ?> reflector = _fieldReflectors.get(name);
         return reflector != null ? reflector.getValue(this) : null;
      }
   }

   // Resets storage according to conserveMemory and sets fid back to zero.
   public final HistoricalSMA init() {
      this.reset();
      this.fid = 0L;
      return this;
   }

   public final HistoricalSMA setPool(UtlPool<HistoricalSMA> pool) {
      this._pool = pool;
      return this;
   }

   public final UtlPool<HistoricalSMA> getPool() {
      return this._pool;
   }

   // Builds a fresh ObjectMapper on each call that sees only annotated members, writes dates as
   // yyyyMMdd-HH:mm:ss.SSS in GMT, and indents when nv.indent.json is true. With includeMetadata
   // the output is {"metadata": <metadataToJsonString()>, "data": <this entity>}, with either key
   // replaced by a non-null name argument; a final closing brace is appended.
   public final String toJsonString(boolean includeMetadata, String metadataObjectName, String payloadObjectName) {
      ObjectMapper mapper = new ObjectMapper();
      boolean indent = Config.getValue("nv.indent.json", false);
      mapper.configure(MapperFeature.USE_ANNOTATIONS, true).configure(MapperFeature.AUTO_DETECT_GETTERS, false).configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false).configure(MapperFeature.AUTO_DETECT_FIELDS, false).configure(MapperFeature.AUTO_DETECT_SETTERS, false).configure(MapperFeature.AUTO_DETECT_CREATORS, false).configure(MapperFeature.USE_GETTERS_AS_SETTERS, true).configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false).configure(SerializationFeature.INDENT_OUTPUT, indent);
      DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
      dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
      mapper.setDateFormat(dateFormat);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();

      try {
         if (includeMetadata) {
            StringBuffer sb = new StringBuffer();
            sb.append("{\"").append(metadataObjectName == null ? "metadata" : metadataObjectName).append("\":");
            sb.append(this.metadataToJsonString()).append(",");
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
            throw (RuntimeException)e;
         } else {
            throw new RuntimeException(e);
         }
      }
   }

   public final String toJsonString() {
      return this.toJsonString(false, null, null);
   }

   // Lists only present fields after super.toString(), for example "<node>
   // {Timestamp=5,Price=1.5}", the counter c deciding when a comma goes before an entry.
   public final String toString() {
      DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
      dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
      StringBuilder builder = new StringBuilder();
      builder.append(super.toString());
      builder.append(" {");
      int c = 0;
      if (this.hasTimestamp()) {
         builder.append(0 == c++ ? "" : ",").append("Timestamp=").append(this.getTimestamp());
      }

      if (this.hasPrice()) {
         builder.append(0 == c++ ? "" : ",").append("Price=").append(this.getPrice());
      }

      if (this.hasMacd()) {
         builder.append(0 == c++ ? "" : ",").append("Macd=").append(this.getMacd());
      }

      if (this.hasCrossover()) {
         builder.append(0 == c++ ? "" : ",").append("Crossover=").append(this.getCrossover());
      }

      if (this.hasSlowLine()) {
         builder.append(0 == c++ ? "" : ",").append("SlowLine=").append(this.getSlowLine());
      }

      if (this.hasFastLine()) {
         builder.append(0 == c++ ? "" : ",").append("FastLine=").append(this.getFastLine());
      }

      builder.append("}");
      return builder.toString();
   }

   // Carries the UUID into the pool factory and reports back through wasCreated whether a new
   // entity was built.
   static final class HistoricalSMAPoolFactoryItemCreateArgument {
      UUID id;
      boolean wasCreated;

      HistoricalSMAPoolFactoryItemCreateArgument init(UUID id) {
         this.id = id;
         this.wasCreated = false;
         return this;
      }
   }

   // The pool must pass a HistoricalSMAPoolFactoryItemCreateArgument, since the argument is cast
   // without a check.
   private static final class HistoricalSMAPoolFactory implements UtlPool.Factory<HistoricalSMA> {
      public final HistoricalSMA createItem(Object object) {
         HistoricalSMAPoolFactoryItemCreateArgument arg = (HistoricalSMAPoolFactoryItemCreateArgument)object;
         arg.wasCreated = true;
         return new HistoricalSMA(arg.id);
      }

      public final HistoricalSMA[] createItemArray(int size) {
         return new HistoricalSMA[size];
      }
   }

   // Builds a new Pojo, which sets CREATED in its constructor.
   private static final class HistoricalSMAPojoPoolFactory implements UtlPool.Factory<Pojo> {
      public final Pojo createItem(Object object) {
         return new Pojo();
      }

      public final Pojo[] createItemArray(int size) {
         return new Pojo[size];
      }
   }

   private static final class HistoricalSMASerializerPoolFactory implements UtlPool.Factory<Serializer> {
      public final Serializer createItem(Object object) {
         return new Serializer();
      }

      public final Serializer[] createItemArray(int size) {
         return new Serializer[size];
      }
   }

   private static final class HistoricalSMADeserializerPoolFactory implements UtlPool.Factory<Deserializer> {
      public final Deserializer createItem(Object object) {
         return new Deserializer();
      }

      public final Deserializer[] createItemArray(int size) {
         return new Deserializer[size];
      }
   }

   // Frees the evicted entity's native memory through clear with freeBackingStorage true and
   // counts it as leaked.
   private static final class HistoricalSMAPoolEvictedItemReceiver implements UtlPool.EvictedItemReceiver<HistoricalSMA> {
      public final void process(HistoricalSMA evictedItem) {
         evictedItem.clear(false, true);
         HistoricalSMA._memstats.onEntityLeaked(HistoricalSMA.class, MemoryStats.EntityType.Entity);
      }
   }

   // Empties the evicted Pojo with freeBackingStorage true, disposing its child lines, and counts
   // it as leaked.
   private static final class HistoricalSMAPojoPoolEvictedItemReceiver implements UtlPool.EvictedItemReceiver<Pojo> {
      public final void process(Pojo evictedItem) {
         evictedItem.clear(true);
         HistoricalSMA._memstats.onEntityPojoLeaked(HistoricalSMA.class, MemoryStats.EntityType.Entity);
      }
   }

   // Serializers hold no memory of their own to free here, so eviction is only counted.
   private static final class HistoricalSMASerializerPoolEvictedItemReceiver implements UtlPool.EvictedItemReceiver<Serializer> {
      public final void process(Serializer evictedItem) {
         HistoricalSMA._memstats.onEntitySerializerLeaked(HistoricalSMA.class, MemoryStats.EntityType.Entity);
      }
   }

   // Eviction of a deserializer is only counted as a leak.
   private static final class HistoricalSMADeserializerPoolEvictedItemReceiver implements UtlPool.EvictedItemReceiver<Deserializer> {
      public final void process(Deserializer evictedItem) {
         HistoricalSMA._memstats.onEntityDeserializerLeaked(HistoricalSMA.class, MemoryStats.EntityType.Entity);
      }
   }
}

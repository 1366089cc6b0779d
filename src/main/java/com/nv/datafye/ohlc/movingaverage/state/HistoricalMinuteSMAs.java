/*
 * A queue of HistoricalSMA elements that the store keeps as a single collection object, built on
 * the inherited RogQueue. The constructor is package-private, so code outside the package gets
 * instances through create(), which hands off to StateFactory. Binary persistence goes through the
 * inherited store-commit and replication routines, always reported as Quark encoding. toJsonString
 * renders the same object with Jackson, optionally wrapped beside its metadata. No fields are
 * declared here, so all element state lives in the base queue.
 */
package com.nv.datafye.ohlc.movingaverage.state;

import com.eaio.uuid.UUID;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.neeve.adm.runtime.annotations.AdmFactoryInfo;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.config.Config;
import com.neeve.memory.MemoryStats;
import com.neeve.ods.IStoreObject;
import com.neeve.pkt.PktPacket;
import com.neeve.rog.IRogJsonizable;
import com.neeve.rog.impl.RogQueue;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

@AdmGenerated(encoding = "quark", compatLevel = "5.0.0", admVersion = "nvx-rumi-adm v4.0 (build 525)", date = "3/15/24, 10:15 AM", buildInfo = "nvx-rumi-datafye-ohlc-movingaverage-1.2.0 (Rumi ADM Maven Plugin)")
@AdmFactoryInfo(factoryClass = StateFactory.class, vfid = -100, ofid = -100, typeId = 1002)
public final class HistoricalMinuteSMAs extends RogQueue<HistoricalSMA> implements IHistoricalMinuteSMAs, IRogJsonizable {
    /**
     * One MemoryStats instance is shared by every object of this class; the constructor reports
     * each allocation to it.
     */
    private final static MemoryStats _memstats = MemoryStats.getInstance();

    HistoricalMinuteSMAs(UUID id) {
        // Registers the object under StateFactory's OFID and VFID, this type's id and the supplied
        // UUID; the trailing true is passed to RogQueue unchanged.
        super(StateFactory.OFID, StateFactory.VFID, StateFactory.ID_HistoricalMinuteSMAs, id, true);
        // Counted as a Collection entity, matching this type being a queue rather than a single
        // record.
        _memstats.onEntityAllocated(HistoricalMinuteSMAs.class, MemoryStats.EntityType.Collection, false);
    }

    /**
     * Callers outside the package cannot reach the constructor, so this is their way to get a new
     * instance.
     */
    public static HistoricalMinuteSMAs create() {
        return StateFactory.createHistoricalMinuteSMAs();
    }

    public final IStoreObject.EncodingType getContentEncodingType() {
        return IStoreObject.EncodingType.Quark;
    }

    /**
     * Returns the commit packet as is and never disposes it here, so its lifetime is left to the
     * caller, unlike serializeTo.
     */
    public final PktPacket serialize() {
        return serializeForStoreCommit();
    }

    public final int serializeTo(PktPacket val) {
        // Serializes into a temporary packet, copies its body into val, and returns the byte
        // length of the temporary body.
        PktPacket packet = serializeForStoreCommit();
        try {
            // The body is synced before both the copy and the length read, so both see the same
            // synced state.
            packet.getBody().sync();
            val.getBody().putFrom(packet.getBody());
            return packet.getBody().getBuffer().getLength();
        } finally {
            // The finally block disposes the temporary packet on every path, including when
            // putFrom throws.
            packet.dispose();
        }
    }

    @Override
    public final HistoricalMinuteSMAs deserialize(PktPacket packet) {
        // Fills this existing instance from the packet and returns it for chaining, so no new
        // object is allocated.
        deserializeFromStoreReplicationOrInit(packet);
        return this;
    }

    /**
     * Builds a fresh ObjectMapper on every call. Example: with includeMetadata true, both names
     * null and indentation off, the output is {"metadata":M, "data": P}, where M is the metadata
     * JSON and P is the payload.
     */
    public final String toJsonString(boolean includeMetadata, final String metadataObjectName, final String payloadObjectName) {
        ObjectMapper mapper = new ObjectMapper();
        // Read from configuration on each call and off by default; it sets Jackson's INDENT_OUTPUT
        // and the separators in the metadata wrapper.
        final boolean indent = Config.getValue("nv.indent.json", false);
        // With auto-detection off, only annotated properties are written; turning off
        // FAIL_ON_EMPTY_BEANS lets an object with no such properties serialize instead of
        // throwing.
        mapper.configure(MapperFeature.USE_ANNOTATIONS, true).
            configure(MapperFeature.AUTO_DETECT_GETTERS, false).
            configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false).
            configure(MapperFeature.AUTO_DETECT_FIELDS, false).
            configure(MapperFeature.AUTO_DETECT_SETTERS, false).
            configure(MapperFeature.AUTO_DETECT_CREATORS, false).
                configure(MapperFeature.USE_GETTERS_AS_SETTERS, true).
            configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false).
            configure(SerializationFeature.INDENT_OUTPUT, indent);
        // Dates are written in GMT to millisecond precision, so the output does not depend on the
        // host's time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        mapper.setDateFormat(dateFormat);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            if (includeMetadata) {
                StringBuffer sb = new StringBuffer();
                // A null name falls back to the default key, so both name arguments are optional.
                sb.append("{\"").append(metadataObjectName==null ? "metadata" : metadataObjectName).append("\":");
                // The text from metadataToJsonString, declared in a supertype, is inserted
                // verbatim as the metadata value.
                sb.append(metadataToJsonString()).append(",");
                sb.append(indent ? "\n" : " ");
                sb.append("\"").append(payloadObjectName==null ? "data" : payloadObjectName).append("\":");
                sb.append(indent ? "\n" : " ");
                // The prefix must reach the stream before Jackson appends the payload to the same
                // buffer.
                baos.write(sb.toString().getBytes("utf-8"));
            }
            mapper.writeValue(baos, this);

            // Closes the wrapper object opened above; skipped when no prefix was written.
            if (includeMetadata) baos.write((indent ? "\n}" : "}").getBytes("utf-8"));

            return new String(baos.toByteArray(), "utf-8");
        } catch (Exception e) {
            // Checked exceptions, such as Jackson's IOException, are wrapped; runtime exceptions
            // propagate unchanged.
            if (e instanceof RuntimeException) throw (RuntimeException)e;
            else throw new RuntimeException(e);
        }
    }

    /**
     * Payload only, without the metadata wrapper.
     */
    public final String toJsonString() {
        return toJsonString(false, null, null);
    }



    @Override
    public final String toString() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        StringBuilder builder = new StringBuilder();
        // The result is the base class's text followed by an empty brace pair, because this type
        // declares no fields of its own.
        builder.append(super.toString());
        builder.append(" {");
        builder.append("}");
        return builder.toString();
    }
}

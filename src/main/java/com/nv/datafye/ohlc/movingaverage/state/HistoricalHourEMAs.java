/*
 * Store-backed queue of HistoricalEMA entries, a RogQueue registered under StateFactory's ids,
 * that is committed and restored as Quark-encoded packets and can be rendered as JSON. Instances
 * are obtained through create, and each construction is reported to MemoryStats. serialize and
 * serializeTo both start from the base class's serializeForStoreCommit. deserialize refills this
 * same queue from a packet, and toJsonString can wrap the Jackson output in a metadata and payload
 * envelope.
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
@AdmFactoryInfo(factoryClass = StateFactory.class, ofid = -100, vfid = -100, typeId = 1006)
public final class HistoricalHourEMAs
extends RogQueue<HistoricalEMA>
implements
IHistoricalHourEMAs,
IRogJsonizable {

	private static final MemoryStats _memstats = MemoryStats.getInstance();

	HistoricalHourEMAs(
			UUID contentId) {

		super(StateFactory.OFID, StateFactory.VFID, StateFactory.ID_HistoricalHourEMAs, contentId, true);
		_memstats.onEntityAllocated(HistoricalHourEMAs.class, MemoryStats.EntityType.Collection, false);

	}

	/**
	 * Static factory method to create HistoricalHourEMAs objects
	 */
	public static HistoricalHourEMAs create() {

		return StateFactory.createHistoricalHourEMAs();

	}

	////////////////////
	// From IStoreObject

	@Override
	public final IStoreObject.EncodingType getContentEncodingType() {

		return IStoreObject.EncodingType.Quark;

	}

	@Override
	public final PktPacket serialize() {

		// Hands back the base class's commit packet itself, unlike serializeTo, which copies it
		// into the caller's packet and then disposes it.
		return serializeForStoreCommit();

	}

	@Override
	public final int serializeTo(PktPacket val) {

		PktPacket serialized = serializeForStoreCommit();

		try {
			// The temporary packet's body is synced first, then its bytes are copied into val's
			// body, and its buffer length is returned as the byte count.
			serialized.getBody().sync();
			val.getBody().putFrom(serialized.getBody());
			return serialized.getBody().getBuffer().getLength();
		} finally {
			// Runs even if the copy throws, so the temporary packet is released on every path.
			serialized.dispose();
		}

	}

	@Override
	public final HistoricalHourEMAs deserialize(PktPacket val) {

		// Restores this existing queue in place and returns it, which allows call chaining.
		deserializeFromStoreReplicationOrInit(val);
		return this;

	}

	//////////////////
	// From IRogJsonizable

	/**
	 * Method for serialing object as json.
	 * @param includeMetadata - determines if metadata should be included
	 * @param metadataObjectName - use to override the name used to wrap the metadata
	 * @param payloadObjectName - use to override the name used to wrap the data
	 * @return the json string
	 */
	public final String toJsonString(boolean includeMetadata, String metadataObjectName, String payloadObjectName) {

		// A new mapper is built on every call, with annotation-only detection plus a GMT date
		// format, and nv.indent.json is read each time.
		ObjectMapper mapper = new ObjectMapper();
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

		// For example, epoch millisecond 0 renders as 19700101-00:00:00.000 whatever the JVM's
		// default time zone.
		final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		mapper.setDateFormat(dateFormat);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {

			// With default names and no indent the result is {"metadata":M, "data": P}, where M
			// comes from metadataToJsonString and P is this queue's JSON; a null name falls back
			// to those defaults.
			if(includeMetadata) {

				StringBuffer header = new StringBuffer();
				header
					.append("{\"")
					.append(metadataObjectName == null ? "metadata" : metadataObjectName)
					.append("\":");
				header.append(metadataToJsonString()).append(",");
				header.append(indent ? "\n" : " ");
				header
					.append("\"")
					.append(payloadObjectName == null ? "data" : payloadObjectName)
					.append("\":");
				header.append(indent ? "\n" : " ");

				baos.write(header.toString().getBytes("utf-8"));
			}

			mapper.writeValue(baos, this);

			if(includeMetadata) {

				baos.write((indent ? "\n}" : "}").getBytes("utf-8"));
			}

			return new String(baos.toByteArray(), "utf-8");

		} catch(Exception e) {
			// Checked exceptions from the stream writes or Jackson are wrapped; runtime ones are
			// rethrown as is.
			if(e instanceof RuntimeException) {
				throw (RuntimeException)e;
			}
			throw new RuntimeException(e);
		}
	}

	/**
	 * Method for serializing object as json
	 * @return json representation of the object
	 */
	public final String toJsonString() {
		return toJsonString(false, null, null);
	}

	//////////////
	// From Object

	@Override
	public final String toString() {

		final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		StringBuilder builder = new StringBuilder();
		// The text is the superclass's toString followed by " {}", since nothing is appended
		// between the braces.
		builder.append(super.toString());
		builder.append(" {");
		builder.append("}");
		return builder.toString();
	}

}

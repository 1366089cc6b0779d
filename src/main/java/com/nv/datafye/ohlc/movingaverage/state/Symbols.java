/*
 * Holds Symbol entities in a persisted map whose keys are strings taken from each symbol's name.
 * When a child is added, the symbol's own deserializer runs with a callback that stops as soon as
 * the name field is read and caches that name as the map key; the element then goes to the base
 * map. Binary form is Quark-encoded through store-commit packets, and JSON is written by a Jackson
 * mapper that is set up on each call. New instances come from StateFactory.createSymbols, which
 * builds a fresh object with a new UUID and does not pool it.
 */
package com.nv.datafye.ohlc.movingaverage.state;

@com.neeve.adm.runtime.annotations.AdmGenerated(encoding="quark",date="3/15/24, 10:15 AM",buildInfo="nvx-rumi-datafye-ohlc-movingaverage-1.2.0 (Rumi ADM Maven Plugin)",admVersion="nvx-rumi-adm v4.0 (build 525)", compatLevel="5.0.0")
@com.neeve.adm.runtime.annotations.AdmFactoryInfo(
	typeId=StateFactory.ID_Symbols,
	vfid=-100,
	ofid=StateFactory.OFID,
	factoryClass=StateFactory.class)
public final class Symbols extends com.neeve.rog.impl.RogXStringMap<Symbol> implements com.nv.datafye.ohlc.movingaverage.state.ISymbols, com.neeve.rog.IRogJsonizable{
	/**
	 * Only handleName is overridden, so every other field the deserializer meets is passed over.
	 */
	private final static class SymbolsKeyDeserializer extends com.nv.datafye.ohlc.movingaverage.state.Symbol.Deserializer.AbstractCallbackImpl {
		private Symbol _value;
		private Symbol.Deserializer _deserializer;
		/**
		 * Must run before the deserializer does, because handleName uses both stored references.
		 */
		final void init(final Symbol value, final Symbol.Deserializer deserializer) {
			_value = value;
			_deserializer = deserializer;
		}
		@Override
		public final void handleName(final com.neeve.lang.XStringDeserializer val) {
			// name found: stop reading and cache it as the map key
			_deserializer.stop();
			_value.cacheXStringMapKeyFrom(val);
		}
	}

	/**
	 * One instance is reused by every addChild call on this map and is re-initialised by init each
	 * time.
	 */
	private final SymbolsKeyDeserializer _keyDeserializer = new SymbolsKeyDeserializer();
	
	private static final com.neeve.memory.MemoryStats _memstats = com.neeve.memory.MemoryStats.getInstance();
	/**
	 * Records each allocation in the memory statistics as a Collection entity.
	 */
	Symbols( com.eaio.uuid.UUID vid) {
		super(StateFactory.OFID, StateFactory.VFID, StateFactory.ID_Symbols, vid, true);

		// memstats
		_memstats.onEntityAllocated(Symbols.class, com.neeve.memory.MemoryStats.EntityType.Collection, false);
	}

	/**
	 * Creates a new instance.
	 * 
	 * @return Method returns a new @link {@link Symbols} instance.
	 */
	public static Symbols create() {
		// Delegates to the factory, so each call gets a fresh UUID.
		return StateFactory.createSymbols();
	}

	/**
	 * {@inheritDoc}
	 */
	public final void addChild(final com.neeve.rog.IRogNode element) {
		final Symbol mapElement = (Symbol)element;
		// read the element's name so it can be used as the map key
		final com.nv.datafye.ohlc.movingaverage.state.Symbol.Deserializer deserializer = mapElement.deserializer();
		// The key must be cached on the element before super.addChild runs, so that the base map
		// can file the element under its name.
		_keyDeserializer.init(mapElement, deserializer);
		deserializer.run(_keyDeserializer);
		super.addChild(element);
	}
	
	
	/*
	 * Support for serialization to binary format.
	 */
	
	/**
	 * {@inheritDoc}
	 */
	public final com.neeve.ods.IStoreObject.EncodingType getContentEncodingType() {
		// Quark is also the only encoding that StateFactory.create accepts when it rebuilds stored
		// objects.
		return com.neeve.ods.IStoreObject.EncodingType.Quark;
	}


	/* 
	 * Support for serialization to binary format.
	 */
	/**
	 * {@inheritDoc}
	 */
	public final com.neeve.pkt.PktPacket serialize() {
		return this.serializeForStoreCommit();
	}

	/**
	 * {@inheritDoc}
	 */
	public final int serializeTo(final com.neeve.pkt.PktPacket val) {
		// Builds a temporary commit packet and copies its body into val, then returns the body
		// length in bytes. The finally block disposes of the temporary packet even when the copy
		// throws.
		final com.neeve.pkt.PktPacket packet = this.serializeForStoreCommit();
		try {
			packet.getBody().sync();
			val.getBody().putFrom(packet.getBody());
			return packet.getBody().getBuffer().getLength();
		} finally {
			packet.dispose();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final Symbols deserialize(final com.neeve.pkt.PktPacket packet) {
		// Returns this so the factory can chain createSymbols(vid).deserialize(packet).
		this.deserializeFromStoreReplicationOrInit(packet);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	public final String toJsonString(final boolean  includeMetadata, String metadataObjectName, String payloadObjectName) {
		// Auto-detection is off, so only annotated members are written, and dates use a GMT
		// pattern.
		final com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
		final boolean indent = com.neeve.config.Config.getValue("nv.indent.json", false);
		mapper
				.configure(com.fasterxml.jackson.databind.MapperFeature.USE_ANNOTATIONS, true)
				.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_GETTERS, false)
				.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_IS_GETTERS, false)
				.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_FIELDS, false)
				.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_SETTERS, false)
				.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_CREATORS, false)
				.configure(com.fasterxml.jackson.databind.MapperFeature.USE_GETTERS_AS_SETTERS, true)				.configure(com.fasterxml.jackson.databind.SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
				.configure(com.fasterxml.jackson.databind.SerializationFeature.INDENT_OUTPUT, indent);
		final java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
		dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
		mapper.setDateFormat(dateFormat);
		final java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
		try {
			// With includeMetadata true, both names null and indent false, the output is
			// {"metadata":M, "data": P}, where M is the metadata JSON and P is the map JSON.
			if (includeMetadata) {
				final StringBuffer sb = new StringBuffer();
				sb.append("{\"").append(metadataObjectName == null ? "metadata" : metadataObjectName).append("\":");
				sb.append(this.metadataToJsonString()).append(",");
				sb.append(indent ? "\n" : " ");
				sb.append("\"").append(payloadObjectName == null ? "data" : payloadObjectName).append("\":");
				sb.append(indent ? "\n" : " ");
				baos.write(sb.toString().getBytes("utf-8"));
			}
			mapper.writeValue(baos, this);
			if (includeMetadata) baos.write((indent ? "\n}" : "}").getBytes("utf-8"));
			return new String(baos.toByteArray(), "utf-8");
		} catch (Exception e) {
			// Checked exceptions such as IOException are wrapped, while runtime exceptions pass
			// through unchanged.
			if (e instanceof RuntimeException) throw (RuntimeException)e;
			throw new RuntimeException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final String toJsonString() {
		// Writes only the payload, with no metadata wrapper.
		return toJsonString(false, null, null);
	}

	/**
	 * {@inheritDoc}
	 */
	public final String toString() {
		final java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
		dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
		final StringBuilder builder = new StringBuilder();
		// No fields are appended, so the result is the base string followed by " {}".
		builder.append(super.toString());
		builder.append(" {");
		builder.append("}");
		return builder.toString();
	}
}

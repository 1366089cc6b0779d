package com.nv.datafye.ohlc.movingaverage.state;

/**
 * Builds the state entities for the object store by type id. Repository, Symbol, HistoricalEMA and
 * HistoricalSMA come from per-type pools and may be recycled instances; the collection types are
 * built with new on every call. As a message view factory it defines no message types, so both
 * message methods always throw.
 */
@com.neeve.adm.runtime.annotations.AdmGenerated(encoding="quark",date="3/15/24, 10:15 AM",buildInfo="nvx-rumi-datafye-ohlc-movingaverage-1.2.0 (Rumi ADM Maven Plugin)",admVersion="nvx-rumi-adm v4.0 (build 525)", compatLevel="5.0.0")
public final class StateFactory implements com.neeve.ods.IStoreObjectFactory, com.neeve.sma.MessageViewFactory {
	/**
	 * These ids are stamped into every entity built here; Symbols passes OFID and VFID to its base
	 * constructor. The ID_ type ids below are the case labels that create(short, ...) dispatches
	 * on for stored packets. Renumbering one sends data written under the old number to another
	 * type or to the unknown-type error.
	 */
	public final static short OFID = -100;
	public final static short VFID = 0;
	public final static short TFID = 0;
	/** The objectype id for the HistoricalSecondEMAs entity type. */
	public final static short ID_HistoricalSecondEMAs =(short)1004;
	/** The objectype id for the Repository entity type. */
	public final static short ID_Repository =(short)1;
	/** The objectype id for the HistoricalSecondSMAs entity type. */
	public final static short ID_HistoricalSecondSMAs =(short)1001;
	/** The objectype id for the Symbol entity type. */
	public final static short ID_Symbol =(short)3;
	/** The objectype id for the Symbols entity type. */
	public final static short ID_Symbols =(short)1000;
	/** The objectype id for the HistoricalMinuteEMAs entity type. */
	public final static short ID_HistoricalMinuteEMAs =(short)1005;
	/** The objectype id for the HistoricalHourEMAs entity type. */
	public final static short ID_HistoricalHourEMAs =(short)1006;
	/** The objectype id for the HistoricalEMA entity type. */
	public final static short ID_HistoricalEMA =(short)5;
	/** The objectype id for the HistoricalHourSMAs entity type. */
	public final static short ID_HistoricalHourSMAs =(short)1003;
	/** The objectype id for the HistoricalSMA entity type. */
	public final static short ID_HistoricalSMA =(short)4;
	/** The objectype id for the HistoricalMinuteSMAs entity type. */
	public final static short ID_HistoricalMinuteSMAs =(short)1002;
	/**
	 * One mapper for the class, configured once in the static block below; a configured Jackson
	 * mapper may be shared across threads.
	 */
	final static com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();

	static {
		// With auto-detection off, only explicitly annotated properties are bound. Collections
		// without setters are filled through their getters, unknown JSON properties are skipped,
		// and unknown enum names read as null. Indentation follows the nv.indent.json setting,
		// which defaults to false.
		mapper
				.configure(com.fasterxml.jackson.databind.MapperFeature.USE_ANNOTATIONS, true)
				.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_GETTERS, false)
				.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_IS_GETTERS, false)
				.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_FIELDS, false)
				.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_SETTERS, false)
				.configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_CREATORS, false)
				.configure(com.fasterxml.jackson.databind.MapperFeature.USE_GETTERS_AS_SETTERS, true)
				.configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
				.configure(com.fasterxml.jackson.databind.DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
				.configure(com.fasterxml.jackson.databind.SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
				.configure(com.fasterxml.jackson.databind.SerializationFeature.INDENT_OUTPUT, com.neeve.config.Config.getValue("nv.indent.json", false));
	}

	/**
	 * Each thread keeps one reusable create argument per pooled type. A pool lookup therefore
	 * allocates nothing, and concurrent threads never share the mutable argument. Its wasCreated
	 * flag is valid only until that thread's next create of the same type.
	 */
	private final static ThreadLocal<Repository.RepositoryPoolFactoryItemCreateArgument> _repositoryPoolGetArgument = new ThreadLocal<Repository.RepositoryPoolFactoryItemCreateArgument>() {
		protected final Repository.RepositoryPoolFactoryItemCreateArgument initialValue() {
			return new Repository.RepositoryPoolFactoryItemCreateArgument();
		}
	};
	private final static ThreadLocal<Symbol.SymbolPoolFactoryItemCreateArgument> _symbolPoolGetArgument = new ThreadLocal<Symbol.SymbolPoolFactoryItemCreateArgument>() {
		protected final Symbol.SymbolPoolFactoryItemCreateArgument initialValue() {
			return new Symbol.SymbolPoolFactoryItemCreateArgument();
		}
	};
	private final static ThreadLocal<HistoricalEMA.HistoricalEMAPoolFactoryItemCreateArgument> _historicalEMAPoolGetArgument = new ThreadLocal<HistoricalEMA.HistoricalEMAPoolFactoryItemCreateArgument>() {
		protected final HistoricalEMA.HistoricalEMAPoolFactoryItemCreateArgument initialValue() {
			return new HistoricalEMA.HistoricalEMAPoolFactoryItemCreateArgument();
		}
	};
	private final static ThreadLocal<HistoricalSMA.HistoricalSMAPoolFactoryItemCreateArgument> _historicalSMAPoolGetArgument = new ThreadLocal<HistoricalSMA.HistoricalSMAPoolFactoryItemCreateArgument>() {
		protected final HistoricalSMA.HistoricalSMAPoolFactoryItemCreateArgument initialValue() {
			return new HistoricalSMA.HistoricalSMAPoolFactoryItemCreateArgument();
		}
	};

	/**
	 * Creates a factory instance for the state.
	 *
	 * @param props Factory properties; not used.
	 *
	 * @return The factory.
	 *
	 */
	public static final StateFactory create( java.util.Properties props) {
		// props is ignored, and every call returns a new factory instance; all shared state is
		// static.
		return new StateFactory();
	}

	/**
	 * Creates a new HistoricalSecondEMAs instance.
	 * 
	 * @param vid The persistent identifier (virtual id) to assign to the instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalSecondEMAs} instance.
	 */
	public static final HistoricalSecondEMAs createHistoricalSecondEMAs( com.eaio.uuid.UUID vid) {
		// Collection types are not pooled: each call constructs a new instance with the given vid.
		return new HistoricalSecondEMAs(vid);
	}
	/**
	 * Creates a new HistoricalSecondEMAs instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalSecondEMAs} instance.
	 */
	public static final HistoricalSecondEMAs createHistoricalSecondEMAs() {
		// A new UUID is minted as the vid on every call.
		return createHistoricalSecondEMAs(new com.eaio.uuid.UUID());
	}
	/**
	 * Creates a new Repository instance.
	 * 
	 * @param vid The persistent identifier (virtual id) to assign to the instance.
	 * 
	 * @return Method returns a new @link {@link Repository} instance.
	 */
	public static final Repository createRepository( com.eaio.uuid.UUID vid) {
		// The pool either creates an instance (wasCreated true) or hands back a recycled one,
		// which is revived by undispose with the requested vid. wasCreated is read straight after
		// get because this thread reuses the same argument object on its next call.
		final Repository.RepositoryPoolFactoryItemCreateArgument arg = _repositoryPoolGetArgument.get();
		final Repository val = Repository._entityPool.get(arg.init(vid));
		if (!arg.wasCreated)
			val.undispose(vid);
		return val;
	}
	/**
	 * Creates a new Repository instance.
	 * 
	 * @return Method returns a new @link {@link Repository} instance.
	 */
	public static final Repository createRepository() {
		// Pooled types start from a null vid and call ensureOId on the result. The collection
		// creators mint a UUID up front instead.
		final Repository val = createRepository(null);
		val.ensureOId();
		return val;
	}
	/**
	 * Creates a new {@link Repository} instance and initialises it from the JSON in the specified string.
	 * 
	 * @param json String containing java object json.
	 * 
	 * @return Method returns the new {@link Repository} instance.
	 */
	public static final Repository createRepositoryFromJson(java.lang.String json) {
		// Both JSON creators deserialize into a newly created instance that has already been
		// through ensureOId.
		return createRepository().deserializeFromJson(json);
	}
	/**
	 * Creates a new {@link Repository} instance and initialises it from the raw JSON in the specified string.
	 * 
	 * @param json String containing java object json.
	 * 
	 * @return Method returns the new {@link Repository} instance.
	 */
	public static final Repository createRepositoryFromRawJson(java.lang.String json) {
		return createRepository().deserializeFromRawJson(json);
	}
	/**
	 * Creates a new HistoricalSecondSMAs instance.
	 * 
	 * @param vid The persistent identifier (virtual id) to assign to the instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalSecondSMAs} instance.
	 */
	public static final HistoricalSecondSMAs createHistoricalSecondSMAs( com.eaio.uuid.UUID vid) {
		return new HistoricalSecondSMAs(vid);
	}
	/**
	 * Creates a new HistoricalSecondSMAs instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalSecondSMAs} instance.
	 */
	public static final HistoricalSecondSMAs createHistoricalSecondSMAs() {
		return createHistoricalSecondSMAs(new com.eaio.uuid.UUID());
	}
	/**
	 * Creates a new Symbol instance.
	 * 
	 * @param vid The persistent identifier (virtual id) to assign to the instance.
	 * 
	 * @return Method returns a new @link {@link Symbol} instance.
	 */
	public static final Symbol createSymbol( com.eaio.uuid.UUID vid) {
		// Same pooled create-or-revive sequence as createRepository(UUID).
		final Symbol.SymbolPoolFactoryItemCreateArgument arg = _symbolPoolGetArgument.get();
		final Symbol val = Symbol._entityPool.get(arg.init(vid));
		if (!arg.wasCreated)
			val.undispose(vid);
		return val;
	}
	/**
	 * Creates a new Symbol instance.
	 * 
	 * @return Method returns a new @link {@link Symbol} instance.
	 */
	public static final Symbol createSymbol() {
		final Symbol val = createSymbol(null);
		val.ensureOId();
		return val;
	}
	/**
	 * Creates a new {@link Symbol} instance and initialises it from the JSON in the specified string.
	 * 
	 * @param json String containing java object json.
	 * 
	 * @return Method returns the new {@link Symbol} instance.
	 */
	public static final Symbol createSymbolFromJson(java.lang.String json) {
		return createSymbol().deserializeFromJson(json);
	}
	/**
	 * Creates a new {@link Symbol} instance and initialises it from the raw JSON in the specified string.
	 * 
	 * @param json String containing java object json.
	 * 
	 * @return Method returns the new {@link Symbol} instance.
	 */
	public static final Symbol createSymbolFromRawJson(java.lang.String json) {
		return createSymbol().deserializeFromRawJson(json);
	}
	/**
	 * Creates a new Symbols instance.
	 * 
	 * @param vid The persistent identifier (virtual id) to assign to the instance.
	 * 
	 * @return Method returns a new @link {@link Symbols} instance.
	 */
	public static final Symbols createSymbols( com.eaio.uuid.UUID vid) {
		return new Symbols(vid);
	}
	/**
	 * Creates a new Symbols instance.
	 * 
	 * @return Method returns a new @link {@link Symbols} instance.
	 */
	public static final Symbols createSymbols() {
		return createSymbols(new com.eaio.uuid.UUID());
	}
	/**
	 * Creates a new HistoricalMinuteEMAs instance.
	 * 
	 * @param vid The persistent identifier (virtual id) to assign to the instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalMinuteEMAs} instance.
	 */
	public static final HistoricalMinuteEMAs createHistoricalMinuteEMAs( com.eaio.uuid.UUID vid) {
		return new HistoricalMinuteEMAs(vid);
	}
	/**
	 * Creates a new HistoricalMinuteEMAs instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalMinuteEMAs} instance.
	 */
	public static final HistoricalMinuteEMAs createHistoricalMinuteEMAs() {
		return createHistoricalMinuteEMAs(new com.eaio.uuid.UUID());
	}
	/**
	 * Creates a new HistoricalHourEMAs instance.
	 * 
	 * @param vid The persistent identifier (virtual id) to assign to the instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalHourEMAs} instance.
	 */
	public static final HistoricalHourEMAs createHistoricalHourEMAs( com.eaio.uuid.UUID vid) {
		return new HistoricalHourEMAs(vid);
	}
	/**
	 * Creates a new HistoricalHourEMAs instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalHourEMAs} instance.
	 */
	public static final HistoricalHourEMAs createHistoricalHourEMAs() {
		return createHistoricalHourEMAs(new com.eaio.uuid.UUID());
	}
	/**
	 * Creates a new HistoricalEMA instance.
	 * 
	 * @param vid The persistent identifier (virtual id) to assign to the instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalEMA} instance.
	 */
	public static final HistoricalEMA createHistoricalEMA( com.eaio.uuid.UUID vid) {
		// Same pooled create-or-revive sequence as createRepository(UUID).
		final HistoricalEMA.HistoricalEMAPoolFactoryItemCreateArgument arg = _historicalEMAPoolGetArgument.get();
		final HistoricalEMA val = HistoricalEMA._entityPool.get(arg.init(vid));
		if (!arg.wasCreated)
			val.undispose(vid);
		return val;
	}
	/**
	 * Creates a new HistoricalEMA instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalEMA} instance.
	 */
	public static final HistoricalEMA createHistoricalEMA() {
		final HistoricalEMA val = createHistoricalEMA(null);
		val.ensureOId();
		return val;
	}
	/**
	 * Creates a new {@link HistoricalEMA} instance and initialises it from the JSON in the specified string.
	 * 
	 * @param json String containing java object json.
	 * 
	 * @return Method returns the new {@link HistoricalEMA} instance.
	 */
	public static final HistoricalEMA createHistoricalEMAFromJson(java.lang.String json) {
		return createHistoricalEMA().deserializeFromJson(json);
	}
	/**
	 * Creates a new {@link HistoricalEMA} instance and initialises it from the raw JSON in the specified string.
	 * 
	 * @param json String containing java object json.
	 * 
	 * @return Method returns the new {@link HistoricalEMA} instance.
	 */
	public static final HistoricalEMA createHistoricalEMAFromRawJson(java.lang.String json) {
		return createHistoricalEMA().deserializeFromRawJson(json);
	}
	/**
	 * Creates a new HistoricalHourSMAs instance.
	 * 
	 * @param vid The persistent identifier (virtual id) to assign to the instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalHourSMAs} instance.
	 */
	public static final HistoricalHourSMAs createHistoricalHourSMAs( com.eaio.uuid.UUID vid) {
		return new HistoricalHourSMAs(vid);
	}
	/**
	 * Creates a new HistoricalHourSMAs instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalHourSMAs} instance.
	 */
	public static final HistoricalHourSMAs createHistoricalHourSMAs() {
		return createHistoricalHourSMAs(new com.eaio.uuid.UUID());
	}
	/**
	 * Creates a new HistoricalSMA instance.
	 * 
	 * @param vid The persistent identifier (virtual id) to assign to the instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalSMA} instance.
	 */
	public static final HistoricalSMA createHistoricalSMA( com.eaio.uuid.UUID vid) {
		// Same pooled create-or-revive sequence as createRepository(UUID).
		final HistoricalSMA.HistoricalSMAPoolFactoryItemCreateArgument arg = _historicalSMAPoolGetArgument.get();
		final HistoricalSMA val = HistoricalSMA._entityPool.get(arg.init(vid));
		if (!arg.wasCreated)
			val.undispose(vid);
		return val;
	}
	/**
	 * Creates a new HistoricalSMA instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalSMA} instance.
	 */
	public static final HistoricalSMA createHistoricalSMA() {
		final HistoricalSMA val = createHistoricalSMA(null);
		val.ensureOId();
		return val;
	}
	/**
	 * Creates a new {@link HistoricalSMA} instance and initialises it from the JSON in the specified string.
	 * 
	 * @param json String containing java object json.
	 * 
	 * @return Method returns the new {@link HistoricalSMA} instance.
	 */
	public static final HistoricalSMA createHistoricalSMAFromJson(java.lang.String json) {
		return createHistoricalSMA().deserializeFromJson(json);
	}
	/**
	 * Creates a new {@link HistoricalSMA} instance and initialises it from the raw JSON in the specified string.
	 * 
	 * @param json String containing java object json.
	 * 
	 * @return Method returns the new {@link HistoricalSMA} instance.
	 */
	public static final HistoricalSMA createHistoricalSMAFromRawJson(java.lang.String json) {
		return createHistoricalSMA().deserializeFromRawJson(json);
	}
	/**
	 * Creates a new HistoricalMinuteSMAs instance.
	 * 
	 * @param vid The persistent identifier (virtual id) to assign to the instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalMinuteSMAs} instance.
	 */
	public static final HistoricalMinuteSMAs createHistoricalMinuteSMAs( com.eaio.uuid.UUID vid) {
		return new HistoricalMinuteSMAs(vid);
	}
	/**
	 * Creates a new HistoricalMinuteSMAs instance.
	 * 
	 * @return Method returns a new @link {@link HistoricalMinuteSMAs} instance.
	 */
	public static final HistoricalMinuteSMAs createHistoricalMinuteSMAs() {
		return createHistoricalMinuteSMAs(new com.eaio.uuid.UUID());
	}
	/**
	 * @return {@inheritDoc}
	 */
	public final short getOfid() {
		return OFID;
	}
	/**
	 * @return {@inheritDoc}
	 */
	public final com.neeve.ods.IStoreObject create(short type, com.eaio.uuid.UUID vid, com.neeve.ods.IStoreObject.EncodingType encodingType, com.neeve.pkt.PktPacket packet) {
		// Only Quark encoding is accepted. An unknown type or encoding throws RuntimeException.
		// Checked exceptions from deserialize are wrapped, and runtime ones pass through
		// unchanged.
		try {
			switch (encodingType) {
				case Quark: {
					switch (type) {
					 // Each case builds an instance for the stored vid and fills it from the
					 // packet; for pooled types this may be a recycled instance.
					 case ID_HistoricalSecondEMAs: return createHistoricalSecondEMAs(vid).deserialize(packet);
					 case ID_Repository: return createRepository(vid).deserialize(packet);
					 case ID_HistoricalSecondSMAs: return createHistoricalSecondSMAs(vid).deserialize(packet);
					 case ID_Symbol: return createSymbol(vid).deserialize(packet);
					 case ID_Symbols: return createSymbols(vid).deserialize(packet);
					 case ID_HistoricalMinuteEMAs: return createHistoricalMinuteEMAs(vid).deserialize(packet);
					 case ID_HistoricalHourEMAs: return createHistoricalHourEMAs(vid).deserialize(packet);
					 case ID_HistoricalEMA: return createHistoricalEMA(vid).deserialize(packet);
					 case ID_HistoricalHourSMAs: return createHistoricalHourSMAs(vid).deserialize(packet);
					 case ID_HistoricalSMA: return createHistoricalSMA(vid).deserialize(packet);
					 case ID_HistoricalMinuteSMAs: return createHistoricalMinuteSMAs(vid).deserialize(packet);
						default: throw new RuntimeException("unknown object type: " + type);
					}
				}
				default: throw new RuntimeException("unknown encoding type: " + encodingType);
			}
		} catch (Exception e) {
			if (e instanceof RuntimeException) throw (RuntimeException)e;
			throw new RuntimeException(e);
		}
	}
	/**
	 * @return {@inheritDoc}
	 */
	public final short getVfid() {
		return VFID;
	}
	/**
	 * Method {@inheritDoc}
	 */
	public final com.neeve.sma.MessageView create(short type) {
		// No message types are defined, so this always throws.
		try {
			switch (type) {
				default: throw new RuntimeException("unknown messsage type: " + type);
			}
		} catch (Exception e) {
			if (e instanceof RuntimeException) throw (RuntimeException)e;
			throw new RuntimeException(e);
		}
	}
	/**
	 * Method {@inheritDoc}
	 * @see com.neeve.sma.MessageViewFactory#wrap(short, int, Object)
	 */
	public final com.neeve.sma.MessageView wrap(short type, int encodingType, Object message) {
		// Every path throws. Under encoding 6 the recognised packet forms have no message types,
		// any other form ends in the unsupported-form error below, and any other encoding ends in
		// the unknown-encoding error.
		try {
			switch (encodingType) {
				case 6:
					if (message instanceof com.neeve.io.IONativePacket) {
						switch (type) {
							default: throw new RuntimeException("unknown message type: " + type);
						}
					} else if (message instanceof com.neeve.io.IOBufferPacket) {
						switch (type) {
							default: throw new RuntimeException("unknown message type: " + type);
						}
					} else if (message instanceof com.neeve.pkt.PktPacket) {
						switch (type) {
							default: throw new RuntimeException("unknown message type: " + type);
						}
					} else if (message instanceof byte[]) {
						switch (type) {
							default: throw new RuntimeException("unknown object type: " + type);
						}
					} else if (message instanceof java.nio.ByteBuffer) {
						switch (type) {
							default: throw new RuntimeException("unknown object type: " + type);
						}
					}
					throw new RuntimeException("unsupported serialized form '" + message.getClass().getName() + "' for XBUF encoded message");
				default: throw new RuntimeException("unknown encoding type: " + encodingType);
			}
		} catch (Exception e) {
			if (e instanceof RuntimeException) throw (RuntimeException)e;
			throw new RuntimeException(e);
		}
	}
}

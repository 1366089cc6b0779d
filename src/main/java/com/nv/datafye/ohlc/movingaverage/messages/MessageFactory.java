/*
 * Combined store object factory and message view factory that reports fixed ids through getOfid
 * and getVfid and turns a type code into an object. Each create and wrap call selects first on
 * encoding, then on the runtime form of the data, then on the type code. A code that reaches the
 * end of its switch falls through to a RuntimeException naming the value. A statically configured
 * Jackson mapper is held alongside for JSON handling.
 */
package com.nv.datafye.ohlc.movingaverage.messages;

import com.eaio.uuid.UUID;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.config.Config;
import com.neeve.io.IOBufferPacket;
import com.neeve.io.IONativePacket;
import com.neeve.ods.IStoreObject;
import com.neeve.ods.IStoreObjectFactory;
import com.neeve.pkt.PktPacket;
import com.neeve.sma.MessageView;
import com.neeve.sma.MessageViewFactory;

import java.nio.ByteBuffer;
import java.util.Properties;

@AdmGenerated(encoding = "quark", compatLevel = "5.0.0", admVersion = "nvx-rumi-adm v4.0 (build 525)", date = "3/15/24, 10:15 AM", buildInfo = "nvx-rumi-datafye-ohlc-movingaverage-1.2.0 (Rumi ADM Maven Plugin)")
public final class MessageFactory
implements
IStoreObjectFactory,
MessageViewFactory {

    public static final short OFID = -101;
    public static final short VFID = 0;
    public static final short TFID = 0;

    static final ObjectMapper mapper;
    static {
       // Auto-detection of getters, fields, setters and creators is off, so only explicitly
       // annotated members are mapped. Unknown JSON properties are skipped and unknown enum names
       // are read as null instead of failing. Indentation comes from the nv.indent.json config
       // value, defaulting to false, and is read only once, when the class loads.
       mapper = new ObjectMapper()
            .configure(MapperFeature.USE_ANNOTATIONS, true)
            .configure(MapperFeature.AUTO_DETECT_GETTERS, false)
            .configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false)
            .configure(MapperFeature.AUTO_DETECT_FIELDS, false)
            .configure(MapperFeature.AUTO_DETECT_SETTERS, false)
            .configure(MapperFeature.AUTO_DETECT_CREATORS, false)
            .configure(MapperFeature.USE_GETTERS_AS_SETTERS, true)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(SerializationFeature.INDENT_OUTPUT,
                    Config.getValue("nv.indent.json", false));
    }

    /**
     * Creates the MessageFactory for this schema
     * @param props
     * @return the MessageFactory
     */
    public static final MessageFactory create(Properties props) {
        return new MessageFactory();
    }

    /** Initializes an instance of the class */
    public MessageFactory() {
    }

    ///////////////////////////////////////
    /// IStoreObjectFactory implementation

    @Override
    public final short getOfid() {
        return OFID;
    }

    /**
     * Only the Quark encoding has a branch, and the annotation silences the warning about enum
     * constants left out of the switch; any other encoding drops to the final throw.
     */
    @SuppressWarnings("incomplete-switch")
    @Override
    public final IStoreObject create(short type, UUID contentId, IStoreObject.EncodingType encodingType, PktPacket packet) {
        try {
            switch (encodingType) {
              case Quark:
                // A type id with no matching case leaves the switch and is reported as an unknown
                // object type.
                switch (type) {
                }
                throw new RuntimeException("unknown object type: " + type);
            }
            throw new RuntimeException("unknown encoding type: " + encodingType);
        } catch(Exception e) {
            // RuntimeExceptions pass through unchanged, while checked exceptions are wrapped so
            // callers only ever see unchecked ones.
            if(e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new RuntimeException(e);
        }
    }

    /////////////////////////////////////
    /// MessageViewFactory implementation

    @Override
    public final short getVfid() {
        return VFID;
    }

    @Override
    public final MessageView create(short type) {
        try {
            switch (type) {
            }
            throw new RuntimeException("unknown messsage type: " + type);
        } catch(Exception e) {
            if(e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new RuntimeException(e);
        }
    }

    @Override
    public final MessageView wrap(short type, int encodingType, Object serializedForm) {
        try {
            // Only encoding code 6 has a branch; every other code reaches the unknown encoding
            // type error below.
            switch(encodingType) {
              case 6:
                // The serialized form is tested by runtime class in this order: native packet,
                // buffer packet, PktPacket, byte array, ByteBuffer. Within each branch the type
                // code is then switched on in the same way.
                if(serializedForm instanceof IONativePacket) {
                    switch (type) {
                    }
                    throw new RuntimeException("unknown message type: " + type);
                }
                else if(serializedForm instanceof IOBufferPacket) {
                    switch (type) {
                    }
                    throw new RuntimeException("unknown message type: " + type);
                }
                else if(serializedForm instanceof PktPacket) {
                    switch (type) {
                    }
                    throw new RuntimeException("unknown message type: " + type);
                }
                else if(serializedForm instanceof byte[]) {
                    switch (type) {
                    }
                    throw new RuntimeException("unknown object type: " + type);
                }
                else if(serializedForm instanceof ByteBuffer) {
                    switch (type) {
                    }
                    throw new RuntimeException("unknown object type: " + type);
                }
                // Reached for any other class. A null serialized form fails every instanceof test
                // and then throws NullPointerException from getClass, which the catch rethrows
                // unchanged.
                throw new RuntimeException("unsupported serialized form '" + serializedForm.getClass().getName() + "'" + " for XBUF encoded message");
            }
            throw new RuntimeException("unknown encoding type: " + encodingType);
        } catch(Exception e) {
            if(e instanceof RuntimeException) {
                throw (RuntimeException)e;
            }
            throw new RuntimeException(e);
        }
    }
}

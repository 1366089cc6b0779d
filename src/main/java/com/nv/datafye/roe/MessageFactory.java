/*
 * Turns a live-history message type id under factory id 1 into a new, empty message object; any id
 * other than the four constants here throws. wrap always throws, whatever form it is given.
 */
package com.nv.datafye.roe;

import com.neeve.sma.MessageView;
import com.neeve.sma.MessageViewFactory;

/** Creates the live-history requests and replies by type. */
public final class MessageFactory implements MessageViewFactory {
    public static final short VFID = 1;
    public static final short ID_GetLiveSMAsRequestMessage = 1;
    public static final short ID_GetLiveSMAsResponseMessage = 2;
    public static final short ID_GetLiveEMAsRequestMessage = 3;
    public static final short ID_GetLiveEMAsResponseMessage = 4;

    public MessageFactory() {
    }

    public short getVfid() {
        return VFID;
    }

    /**
     * Each call returns a new instance. Type 0 or 5, for example, reaches the default case and
     * throws.
     */
    public MessageView create(short type) {
        switch (type) {
            case ID_GetLiveSMAsRequestMessage: return GetLiveSMAsRequestMessage.create();
            case ID_GetLiveSMAsResponseMessage: return GetLiveSMAsResponseMessage.create();
            case ID_GetLiveEMAsRequestMessage: return GetLiveEMAsRequestMessage.create();
            case ID_GetLiveEMAsResponseMessage: return GetLiveEMAsResponseMessage.create();
            default: throw new RuntimeException("unknown message type: " + type);
        }
    }

    /** Messages pass between the engine and its clients as objects: no serialized form is read. */
    public MessageView wrap(short type, int encodingType, Object serializedForm) {
        throw new RuntimeException("unsupported serialized form '" + serializedForm.getClass().getName() + "'");
    }
}

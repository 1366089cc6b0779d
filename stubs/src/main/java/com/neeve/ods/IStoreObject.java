// Stand-in for the messaging platform's IStoreObject, written from this project's callers: an object
// that goes to the store as a packet and comes back from one.
package com.neeve.ods;

import com.neeve.pkt.PktPacket;

public interface IStoreObject {
    enum EncodingType { Quark }

    EncodingType getContentEncodingType();
    PktPacket serialize();
    int serializeTo(PktPacket packet);
    IStoreObject deserialize(PktPacket packet);
}

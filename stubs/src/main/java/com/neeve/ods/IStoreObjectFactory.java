// Stand-in for the messaging platform's IStoreObjectFactory, written from this project's callers.
package com.neeve.ods;

import com.eaio.uuid.UUID;
import com.neeve.pkt.PktPacket;

public interface IStoreObjectFactory {
    short getOfid();
    IStoreObject create(short type, UUID id, IStoreObject.EncodingType encodingType, PktPacket packet);
}

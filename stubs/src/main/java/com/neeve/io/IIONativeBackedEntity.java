// Stand-in for the messaging platform's IIONativeBackedEntity, written from this project's callers: an
// entity whose values live in a serialized buffer that it can be loaded from.
package com.neeve.io;

import com.neeve.pkt.PktPacket;

import java.nio.ByteBuffer;

public interface IIONativeBackedEntity {
    IIONativeBackedEntity deserializeFromByteArray(byte[] array);
    IIONativeBackedEntity deserializeFrom(byte[] array, int offset, int len);
    IIONativeBackedEntity deserializeFromByteBuffer(ByteBuffer buffer);
    IIONativeBackedEntity deserializeFrom(ByteBuffer buffer);
    IIONativeBackedEntity deserializeFrom(IOBuffer buffer, int offset, int len);
    IIONativeBackedEntity deserializeFrom(IOElasticBuffer buffer, int offset, int len);
    IIONativeBackedEntity deserializeFromPacket(PktPacket packet);
    IIONativeBackedEntity deserializeFrom(PktPacket packet);
    IIONativeBackedEntity deserializeFrom(long addr, int offset, int len);
    IIONativeBackedEntity deserializeFromJson(String json);
}

// Stand-in for the messaging platform's IOBufferPacket, written from this project's callers: only a
// serialized form that the message factories test for.
package com.neeve.io;

public class IOBufferPacket {
}

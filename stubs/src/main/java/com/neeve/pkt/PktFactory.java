// Stand-in for the messaging platform's PktFactory, written from this project's callers.
package com.neeve.pkt;

public class PktFactory {
    private static final PktFactory _instance = new PktFactory();

    public static PktFactory getInstance() { return _instance; }

    public PktPacket createPacket(int type) { return new PktPacket(); }
}

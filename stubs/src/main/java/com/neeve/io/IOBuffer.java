// Stand-in for the messaging platform's IOBuffer, written from this project's callers: memory addressed
// by (handle, offset), here a table of byte arrays with bounds checks, in one byte order (big-endian).
package com.neeve.io;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class IOBuffer {
    private static final Map<Long, byte[]> _blocks = new ConcurrentHashMap<Long, byte[]>();
    private static final AtomicLong _lastHandle = new AtomicLong();

    private final long _addr;

    private IOBuffer(long addr) {
        _addr = addr;
    }

    public static IOBuffer create(int length) {
        return new IOBuffer(ensureMemoryBlockCapacity(0, 0, length, true));
    }

    private static byte[] block(long addr) {
        byte[] block = _blocks.get(addr);
        if (block == null) throw new IllegalArgumentException("no memory block " + addr);
        return block;
    }

    private static ByteBuffer view(long addr) {
        return ByteBuffer.wrap(block(addr));
    }

    /** Allocates a block, or grows one keeping its contents (under the same handle); never shrinks. */
    public static long ensureMemoryBlockCapacity(long addr, int currentCapacity, int newCapacity, boolean zero) {
        if (addr == 0) {
            addr = _lastHandle.incrementAndGet();
            _blocks.put(addr, new byte[newCapacity]);
        } else {
            byte[] block = block(addr);
            if (newCapacity > block.length) _blocks.put(addr, java.util.Arrays.copyOf(block, newCapacity));
        }
        return addr;
    }

    public static void freeMemoryBlock(long addr, int capacity) {
        _blocks.remove(addr);
    }

    public static void copy(long srcAddr, int srcOffset, long dstAddr, int dstOffset, int len) {
        if (len > 0) System.arraycopy(block(srcAddr), srcOffset, block(dstAddr), dstOffset, len);
    }

    public static short getShort(long addr, int offset) { return view(addr).getShort(offset); }
    public static int getInt(long addr, int offset) { return view(addr).getInt(offset); }
    public static long getLong(long addr, int offset) { return view(addr).getLong(offset); }
    public static double getDouble(long addr, int offset) { return view(addr).getDouble(offset); }
    public static void putShort(long addr, int offset, short val) { view(addr).putShort(offset, val); }
    public static void putInt(long addr, int offset, int val) { view(addr).putInt(offset, val); }
    public static void putLong(long addr, int offset, long val) { view(addr).putLong(offset, val); }
    public static void putDouble(long addr, int offset, double val) { view(addr).putDouble(offset, val); }

    /** Writes one byte a char. */
    public static void putASCIICharSequence(long addr, int offset, CharSequence val) {
        byte[] bytes = val.toString().getBytes(StandardCharsets.ISO_8859_1);
        putFrom(addr, offset, bytes, 0, bytes.length);
    }

    public static void getTo(long addr, int offset, byte[] dst, int dstOffset, int len) {
        System.arraycopy(block(addr), offset, dst, dstOffset, len);
    }

    public static void getTo(long addr, int offset, ByteBuffer dst, int len) {
        dst.put(dst.position(), block(addr), offset, len);
    }

    public static void putFrom(long addr, int offset, byte[] src, int srcOffset, int len) {
        System.arraycopy(src, srcOffset, block(addr), offset, len);
    }

    public static void putFrom(long addr, int offset, ByteBuffer src, int srcOffset, int len) {
        src.get(srcOffset, block(addr), offset, len);
    }

    public long getNativeAddress() { return _addr; }

    public int getLength() { return block(_addr).length; }

    public void getTo(int offset, long dstAddr, int dstOffset, int len) { copy(_addr, offset, dstAddr, dstOffset, len); }

    public void putFrom(int offset, long srcAddr, int srcOffset, int len) { copy(srcAddr, srcOffset, _addr, offset, len); }
}

// Stand-in for a Play-services internal that no served library has under this name: a protobuf
// writer into a byte array (tags, varints, strings, nested messages) with the matching size
// computations, as used by the messages ig, ia, ik and il.
package com.google.android.gms.c;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class hy {
    private final byte[] buffer;
    private int position;
    private final int limit;

    private hy(byte[] buffer, int off, int len) {
        this.buffer = buffer;
        this.position = off;
        this.limit = off + len;
    }

    /** A writer into len bytes of data starting at off; size them with ig.e(). */
    public static hy a(byte[] data, int off, int len) {
        return new hy(data, off, len);
    }

    /** Writes a string field. */
    public void a(int field, String value) throws IOException {
        writeTag(field, 2);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarint(bytes.length);
        writeRawBytes(bytes);
    }

    /** Writes an int64 field. */
    public void b(int field, long value) throws IOException {
        writeTag(field, 0);
        writeVarint(value);
    }

    /** Writes an int32 field (a negative value is sign-extended to ten bytes). */
    public void a(int field, int value) throws IOException {
        writeTag(field, 0);
        writeVarint(value);
    }

    /** Writes an embedded message field, using its cached size. */
    public void a(int field, ig value) throws IOException {
        writeTag(field, 2);
        writeVarint(value.e());
        value.a(this);
    }

    public static int b(int field, String value) {
        int size = value.getBytes(StandardCharsets.UTF_8).length;
        return tagSize(field) + varintSize(size) + size;
    }

    public static int c(int field, long value) {
        return tagSize(field) + varintSize(value);
    }

    public static int b(int field, int value) {
        return tagSize(field) + varintSize(value);
    }

    /** Size of an embedded message field; computes and caches the message's size. */
    public static int b(int field, ig value) {
        int size = value.f();
        return tagSize(field) + varintSize(size) + size;
    }

    public void writeRawBytes(byte[] bytes) throws IOException {
        if (bytes.length > limit - position) {
            throw outOfSpace();
        }
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }

    /** Bytes still free in the buffer. */
    public int spaceLeft() {
        return limit - position;
    }

    private void writeTag(int field, int wireType) throws IOException {
        writeVarint((field << 3) | wireType);
    }

    private void writeVarint(long value) throws IOException {
        while (true) {
            if (position == limit) {
                throw outOfSpace();
            }
            if ((value & ~0x7FL) == 0) {
                buffer[position++] = (byte) value;
                return;
            }
            buffer[position++] = (byte) ((value & 0x7F) | 0x80);
            value >>>= 7;
        }
    }

    private static int tagSize(int field) {
        return varintSize(field << 3);
    }

    private static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    private static IOException outOfSpace() {
        // A plain IOException here; CodedOutputByteBufferNano throws its own OutOfSpaceException
        // subclass, so code catching that subclass misses this one.
        return new IOException("CodedOutputByteBufferNano was writing to a flat byte array and ran out of space.");
    }
}

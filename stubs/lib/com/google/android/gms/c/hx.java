// Stand-in for a Play-services internal that no served library has under this name: a protobuf
// reader over a byte array (varints, strings, nested messages, skipping of unknown fields), as used
// by the messages ig, ia, ik, il and by ij.
package com.google.android.gms.c;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class hx {
    private final byte[] buffer;
    private int position;
    private int limit;
    private int lastTag;
    private int lastTagPosition;

    private hx(byte[] buffer, int off, int len) {
        this.buffer = buffer;
        this.position = off;
        this.limit = off + len;
    }

    /** A reader over len bytes of data starting at off. */
    public static hx a(byte[] data, int off, int len) {
        return new hx(data, off, len);
    }

    /** Reads the next field tag, or returns 0 at the end of the input (or of the current message). */
    public int a() throws IOException {
        if (position == limit) {
            lastTag = 0;
            return 0;
        }
        lastTagPosition = position;
        lastTag = (int) readVarint();
        if ((lastTag >>> 3) == 0) {
            throw new if_("Protocol message contained an invalid tag (zero).");
        }
        return lastTag;
    }

    /** Checks that the last tag read was value (0 means the input ended cleanly). */
    public void a(int value) throws if_ {
        if (lastTag != value) {
            throw new if_("Protocol message end-group tag did not match expected tag.");
        }
    }

    /** Reads an int64 field value. */
    public long b() throws IOException {
        return readVarint();
    }

    /** Reads an int32 field value (negative values arrive as ten-byte varints). */
    public int c() throws IOException {
        return (int) readVarint();
    }

    /** Reads a length-delimited UTF-8 string. */
    public String e() throws IOException {
        int size = readLength();
        String value = new String(buffer, position, size, StandardCharsets.UTF_8);
        position += size;
        return value;
    }

    /** Reads a length-delimited embedded message into msg. */
    public void a(ig msg) throws IOException {
        // Nesting depth is not counted here, so messages of any depth are read;
        // CodedInputByteBufferNano throws once messages nest more than 64 deep.
        int size = readLength();
        int outerLimit = limit;
        limit = position + size;
        msg.a(this);
        a(0);
        limit = outerLimit;
    }

    /** Skips the value of a field whose tag has just been read; false for an end-group tag. */
    public boolean skipField(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                readVarint();
                return true;
            case 1:
                skip(8);
                return true;
            case 2:
                skip(readLength());
                return true;
            case 3:
                while (true) {
                    int inner = a();
                    if (inner == 0 || !skipField(inner)) {
                        break;
                    }
                }
                a(((tag >>> 3) << 3) | 4);
                return true;
            case 4:
                return false;
            case 5:
                skip(4);
                return true;
            default:
                throw new if_("Protocol message tag had invalid wire type.");
        }
    }

    /** Where the last tag read by a() starts. */
    public int getLastTagPosition() {
        return lastTagPosition;
    }

    public int getPosition() {
        return position;
    }

    /** Moves back to a position returned by getPosition() within the current message. */
    public void rewindToPosition(int pos) {
        // Any value is taken here, whereas CodedInputByteBufferNano rejects a position below zero
        // or beyond the current one with IllegalArgumentException.
        position = pos;
    }

    /** A copy of the bytes between two positions. */
    public byte[] getData(int from, int to) {
        byte[] copy = new byte[to - from];
        System.arraycopy(buffer, from, copy, 0, copy.length);
        return copy;
    }

    private int readLength() throws IOException {
        int size = (int) readVarint();
        if (size < 0) {
            throw new if_("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
        }
        if (size > limit - position) {
            throw truncated();
        }
        return size;
    }

    private void skip(int size) throws if_ {
        if (size > limit - position) {
            throw truncated();
        }
        position += size;
    }

    private long readVarint() throws if_ {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (position == limit) {
                throw truncated();
            }
            byte b = buffer[position++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new if_("CodedInputStream encountered a malformed varint.");
    }

    private static if_ truncated() {
        return new if_("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
    }
}

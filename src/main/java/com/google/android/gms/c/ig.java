/*
 * Base for objects filled from a byte array and able to report a cached size. The static a(msg,
 * data) wraps the array via hx.a, lets the subclass's a(hx) fill msg, and returns msg. e() caches
 * the result of the subclass's b() in I, and f() recomputes it.
 */
package com.google.android.gms.c;

import java.io.IOException;

public abstract class ig {
    // Cached serialized size; negative until it has been computed.
    protected volatile int I = -1;

    /**
     * Parses the whole array into msg and returns that same object.
     */
    public static final <T extends ig> T a(T msg, byte[] data) throws if_ {
        return a(msg, data, 0, data.length);
    }

    private static <T extends ig> T a(T msg, byte[] data, int off, int len) throws if_ {
        try {
            hx reader = hx.a(data, 0, len);
            msg.a(reader);
            reader.a(0);
            return msg;
        } catch (if_ e) {
            throw e;
        } catch (IOException e2) {
            throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).", e2);
        }
    }

    public abstract ig a(hx input) throws IOException;

    public void a(hy output) throws IOException {
    }

    protected int b() {
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return d();
    }

    public ig d() throws CloneNotSupportedException {
        return (ig) super.clone();
    }

    public final int e() {
        if (this.I < 0) {
            f();
        }
        return this.I;
    }

    public final int f() {
        this.I = b();
        return this.I;
    }

    @Override
    public String toString() {
        return ih.a(this);
    }
}

/*
 * Holds eleven scalar fields and an array of ik, all starting at default values. The parse loop
 * reads a tag, stores the matching field, and leaves on 0 or on a tag the superclass rejects.
 * a(hy) writes each field under numbers 1 to 13, but only when it differs from its default, and
 * b() adds sizes under exactly the same conditions. The caching in ig.e() relies on that match, so
 * a new field has to be added to the switch, the writer and b() together.
 */
package com.google.android.gms.c;

import java.io.IOException;

public final class il extends ia<il> {
    public int l = 0;
    public long c = 0;
    public String a = "";
    public String b = "";
    public String d = "";
    public long e = 0;
    public long f = 0;
    public String g = "";
    public String h = "";
    public String i = "";
    public String j = "";
    public String k = "";
    /**
     * Starts as the shared empty array from ik.a(); parsing builds and assigns a new array instead
     * of writing into the old one, so the shared instance is never changed.
     */
    public ik[] m = ik.a();

    public il() {
        this.H = null;
        this.I = -1;
    }

    public static il a(byte[] data) throws if_ {
        // Parses a whole byte array into a new instance.
        return ig.a(new il(), data);
    }

    @Override
    public final ig a(hx input) throws IOException {
        while (true) {
            int tag = input.a();
            // Each tag value picks one field, and a repeated string tag overwrites the earlier
            // value. Tag 0 returns, and any tag not listed goes to the superclass's a(input, tag),
            // whose false result also ends reading.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.a = input.e();
                    break;
                case 18:
                    this.b = input.e();
                    break;
                case 24:
                    this.c = input.b();
                    break;
                case 34:
                    this.d = input.e();
                    break;
                case 40:
                    this.e = input.b();
                    break;
                case 48:
                    this.f = input.b();
                    break;
                case 58:
                    this.g = input.e();
                    break;
                case 66:
                    this.h = input.e();
                    break;
                case 74:
                    this.i = input.e();
                    break;
                case 82:
                    this.j = input.e();
                    break;
                case 90:
                    this.k = input.e();
                    break;
                case 96:
                    this.l = input.c();
                    break;
                case 106:
                    // Repeated message field: grow the array and read every element.
                    int i;
                    // The value from ij.a is the number of new elements. Example: m holds 2
                    // entries and the count is 3, so newArray has 5 slots, the 2 old entries are
                    // copied, and slots 2, 3 and 4 are filled from input.
                    int length = ij.a(input, 106);
                    if (this.m == null) {
                        i = 0;
                    } else {
                        i = this.m.length;
                    }
                    ik[] newArray = new ik[(i + length)];
                    if (i != 0) {
                        System.arraycopy(this.m, 0, newArray, 0, i);
                    }
                    // input.a(), the call the outer loop uses to read a tag, is made between
                    // elements but not after the last one, so the outer loop reads whatever tag
                    // follows the run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ik();
                        input.a(newArray[i]);
                        input.a();
                    }
                    newArray[i] = new ik();
                    input.a(newArray[i]);
                    this.m = newArray;
                    break;
                default:
                    if (super.a(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public final void a(hy output) throws IOException {
        // String fields are skipped when null or empty, and numbers when zero, so a fresh instance
        // writes only what super.a adds. The loop over m skips null entries.
        if (!(this.a == null || this.a.equals(""))) {
            output.a(1, this.a);
        }
        if (!(this.b == null || this.b.equals(""))) {
            output.a(2, this.b);
        }
        if (this.c != 0) {
            output.b(3, this.c);
        }
        if (!(this.d == null || this.d.equals(""))) {
            output.a(4, this.d);
        }
        if (this.e != 0) {
            output.b(5, this.e);
        }
        if (this.f != 0) {
            output.b(6, this.f);
        }
        if (!(this.g == null || this.g.equals(""))) {
            output.a(7, this.g);
        }
        if (!(this.h == null || this.h.equals(""))) {
            output.a(8, this.h);
        }
        if (!(this.i == null || this.i.equals(""))) {
            output.a(9, this.i);
        }
        if (!(this.j == null || this.j.equals(""))) {
            output.a(10, this.j);
        }
        if (!(this.k == null || this.k.equals(""))) {
            output.a(11, this.k);
        }
        if (this.l != 0) {
            output.a(12, this.l);
        }
        if (this.m != null && this.m.length > 0) {
            for (ik entry : this.m) {
                if (entry != null) {
                    output.a(13, entry);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        // Must mirror a(hy) condition by condition, null array entries included, because ig.e()
        // caches this result; strings and the int l use hy.b, the longs c, e and f use hy.c.
        int size = super.b();
        if (!(this.a == null || this.a.equals(""))) {
            size += hy.b(1, this.a);
        }
        if (!(this.b == null || this.b.equals(""))) {
            size += hy.b(2, this.b);
        }
        if (this.c != 0) {
            size += hy.c(3, this.c);
        }
        if (!(this.d == null || this.d.equals(""))) {
            size += hy.b(4, this.d);
        }
        if (this.e != 0) {
            size += hy.c(5, this.e);
        }
        if (this.f != 0) {
            size += hy.c(6, this.f);
        }
        if (!(this.g == null || this.g.equals(""))) {
            size += hy.b(7, this.g);
        }
        if (!(this.h == null || this.h.equals(""))) {
            size += hy.b(8, this.h);
        }
        if (!(this.i == null || this.i.equals(""))) {
            size += hy.b(9, this.i);
        }
        if (!(this.j == null || this.j.equals(""))) {
            size += hy.b(10, this.j);
        }
        if (!(this.k == null || this.k.equals(""))) {
            size += hy.b(11, this.k);
        }
        if (this.l != 0) {
            size += hy.b(12, this.l);
        }
        if (this.m != null && this.m.length > 0) {
            for (ik entry : this.m) {
                if (entry != null) {
                    size += hy.b(13, entry);
                }
            }
        }
        return size;
    }
}

/*
 * Holds one string, a, which starts empty. The parse loop stores the value read for tag 10 in a;
 * the writer and the size method include a under number 1, but only when it is non-null and
 * non-empty.
 */
package com.google.android.gms.c;

import java.io.IOException;

public final class ik extends ia<ik> {
    private static volatile ik[] b;
    public String a = "";

    public ik() {
        this.H = null;
        this.I = -1;
    }

    /**
     * Double-checked lazy initialisation: the volatile field is tested again under ie.b's lock, so
     * a single empty array is created and every caller gets that same instance.
     */
    public static ik[] a() {
        if (b == null) {
            synchronized (ie.b) {
                if (b == null) {
                    b = new ik[0];
                }
            }
        }
        return b;
    }

    @Override
    public final ig a(hx input) throws IOException {
        // Reads until tag 0, or until the superclass's a(input, tag) rejects a tag it does not
        // know.
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.a = input.e();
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
        if (!(this.a == null || this.a.equals(""))) {
            output.a(1, this.a);
        }
        super.a(output);
    }

    @Override
    protected final int b() {
        int size = super.b();
        if (this.a == null || this.a.equals("")) {
            return size;
        }
        return size + hy.b(1, this.a);
    }
}

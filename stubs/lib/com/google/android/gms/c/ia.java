// Stand-in for a Play-services internal that no served library has under this name: the base of
// the messages ik and il that keeps fields it does not know (raw tag and value bytes in H) and
// writes them back unchanged.
package com.google.android.gms.c;

import java.io.IOException;

public abstract class ia<M extends ia<M>> extends ig {
    // Unknown fields as they were read, or null when there are none.
    protected byte[] H;

    /** Keeps the field whose tag was just read (tag and value bytes); false (nothing kept) for an end-group tag. */
    protected boolean a(hx input, int tag) throws IOException {
        int start = input.getLastTagPosition();
        if (!input.skipField(tag)) {
            return false;
        }
        // The tag and its value, as read.
        byte[] field = input.getData(start, input.getPosition());
        // Unknown fields are kept in one byte array in the order read, whereas
        // ExtendableMessageNano keeps them per field number.
        int old = H == null ? 0 : H.length;
        byte[] joined = new byte[old + field.length];
        if (old != 0) {
            System.arraycopy(H, 0, joined, 0, old);
        }
        System.arraycopy(field, 0, joined, old, field.length);
        H = joined;
        return true;
    }

    @Override
    public void a(hy output) throws IOException {
        if (H != null) {
            output.writeRawBytes(H);
        }
    }

    @Override
    protected int b() {
        return H == null ? 0 : H.length;
    }
}

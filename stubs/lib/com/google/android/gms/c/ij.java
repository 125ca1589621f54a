// Stand-in for a Play-services internal that no served library has under this name: protobuf wire
// helpers; here the count of a repeated field's consecutive occurrences (used by il).
package com.google.android.gms.c;

import java.io.IOException;

public final class ij {
    private ij() {
    }

    /**
     * Called right after tag was read: counts how many fields with this tag follow one another from
     * here (at least 1), then moves the reader back so the first value is read next.
     */
    public static int a(hx input, int tag) throws IOException {
        int start = input.getPosition();
        int count = 1;
        input.skipField(tag);
        while (input.a() == tag) {
            input.skipField(tag);
            count++;
        }
        input.rewindToPosition(start);
        return count;
    }
}

// Stand-in for a Play-services internal that no served library has under this name: the lock that
// the generated messages (ik) synchronize on when they create their shared empty arrays.
package com.google.android.gms.c;

public final class ie {
    public static final Object b = new Object();

    private ie() {
    }
}

// Stand-in for a Play-services internal that no served library has under this name: argument and
// state checks (used by the task d.i), delegating to the served Preconditions.
package com.google.android.gms.common.internal;

public final class af {
    private af() {
    }

    /** Throws IllegalStateException with message when expression is false. */
    public static void a(boolean expression, Object message) {
        Preconditions.checkState(expression, message);
    }

    /** Returns reference, or throws NullPointerException with message when it is null. */
    public static <T> T a(T reference, Object message) {
        return Preconditions.checkNotNull(reference, message);
    }
}

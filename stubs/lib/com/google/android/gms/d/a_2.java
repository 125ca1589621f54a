// Stand-in for a Play-services internal that no served library has under this name: the listener
// told when a task (b_2) completes.
package com.google.android.gms.d;

public interface a_2<TResult> {
    void a(b_2<TResult> task);
}

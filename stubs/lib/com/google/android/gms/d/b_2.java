// Stand-in for a Play-services internal that no served library has under this name: a task whose
// result arrives later (implemented by d.i): a() is whether it succeeded, b() its exception, and
// a(Executor, a_2) adds a listener told on completion.
package com.google.android.gms.d;

import java.util.concurrent.Executor;

public abstract class b_2<TResult> {
    public abstract boolean a();

    public abstract Exception b();

    public abstract b_2<TResult> a(Executor executor, a_2<TResult> listener);
}

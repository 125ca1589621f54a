// Stand-in for a Play-services internal that no served library has under this name: a completion
// listener (a_2) together with the executor it is told on (used by d.i through d.h).
package com.google.android.gms.d;

import java.util.concurrent.Executor;

final class e<TResult> {
    private final Executor executor;
    private final a_2<TResult> listener;

    e(Executor executor, a_2<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void a(final b_2<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.a(task);
            }
        });
    }
}

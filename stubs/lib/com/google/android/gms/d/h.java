// Stand-in for a Play-services internal that no served library has under this name: the queue of
// a task's completion listeners (used by d.i). a(e) queues one; a(task) tells and removes each
// queued one, once; a call made while another thread is already telling them returns at once.
package com.google.android.gms.d;

import java.util.ArrayDeque;
import java.util.Queue;

final class h<TResult> {
    private final Object lock = new Object();
    private final Queue<e<TResult>> queue = new ArrayDeque<>();
    private boolean flushing;

    void a(e<TResult> listener) {
        synchronized (lock) {
            queue.add(listener);
        }
    }

    void a(b_2<TResult> task) {
        synchronized (lock) {
            if (flushing) {
                return;
            }
            flushing = true;
        }
        while (true) {
            e<TResult> next;
            synchronized (lock) {
                next = queue.poll();
                if (next == null) {
                    flushing = false;
                    return;
                }
            }
            next.a(task);
        }
    }
}

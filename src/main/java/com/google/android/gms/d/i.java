/*
 * Holds a value that completes at most once, with either a result or an exception. c, d and e are
 * read and written only under the lock a. After each completion, and after each listener is added
 * to an already-completed instance, b.a(this) is called outside the lock. The a(...) setters fail
 * when the value is already complete, while the b(...) setters return false instead.
 */
package com.google.android.gms.d;

import com.google.android.gms.common.internal.af;

import java.util.concurrent.Executor;

final class i<TResult> extends b_2<TResult> {
    private boolean c;
    private Exception e;
    private final Object a = new Object();
    private final h<TResult> b = new h<>();
    private TResult d;

    /**
     * Calls b.a(this) only when already complete, so a listener added after completion still leads
     * to that call.
     */
    private final void d() {
        synchronized (this.a) {
            if (!this.c) {
                return;
            }
        }
        this.b.a(this);
    }

    private final void c() {
        // Passes "Task is already complete" to af.a whenever completion has already happened,
        // which the strict a(...) setters rely on.
        af.a(!this.c, "Task is already complete");
    }

    @Override
    public final b_2<TResult> a(Executor executor, a_2<TResult> listener) {
        this.b.a(new e(executor, listener));
        d();
        return this;
    }

    public final void a(Exception exception) {
        af.a(exception, "Exception must not be null");
        synchronized (this.a) {
            c();
            this.c = true;
            this.e = exception;
        }
        // Made after the synchronized block ends, so b.a(this) runs without holding the lock a.
        this.b.a(this);
    }

    public final void a(TResult result) {
        synchronized (this.a) {
            c();
            this.c = true;
            this.d = result;
        }
        this.b.a(this);
    }

    @Override
    public final boolean a() {
        // Successful means completed with no exception stored; a result of null still counts as
        // success.
        boolean successful = false;
        synchronized (this.a) {
            if (this.c && this.e == null) {
                successful = true;
            }
        }
        return successful;
    }

    @Override
    public final Exception b() {
        Exception exception;
        synchronized (this.a) {
            exception = this.e;
        }
        return exception;
    }

    public final boolean b(Exception exception) {
        af.a(exception, "Exception must not be null");
        synchronized (this.a) {
            if (this.c) {
                return false;
            }
            this.c = true;
            this.e = exception;
        }
        this.b.a(this);
        return true;
    }

    public final boolean b(TResult result) {
        synchronized (this.a) {
            if (this.c) {
                return false;
            }
            this.c = true;
            this.d = result;
        }
        this.b.a(this);
        return true;
    }
}

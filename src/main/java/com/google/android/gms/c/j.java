/*
 * Binder client built on b_2. It hands the constant 16, the settings and the two callback objects
 * to the superclass, and names the IAuthService descriptor and the
 * "com.google.android.gms.auth.service.START" action. It turns a bound IBinder into an interface
 * object, and i() checks two values from the client settings. The Bundle returned by s() is
 * created empty in the constructor.
 */
package com.google.android.gms.c;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

public final class j extends com.google.android.gms.common.internal.b_2 {
    private final Bundle d;

    public j(Context context, Looper looper, com.google.android.gms.common.internal.ay clientSettings, com.google.android.gms.auth.api.g authOptions, com.google.android.gms.common.api.f.b_2 callbacks, com.google.android.gms.common.api.f.c_2 listener) {
        super(context, looper, 16, clientSettings, callbacks, listener);
        if (authOptions != null) {
            throw new NoSuchMethodError();
        }
        this.d = new Bundle();
    }

    @Override
    protected final IInterface a(IBinder service) {
        // A null binder yields null. Android's queryLocalInterface finds an object only when the
        // binder belongs to this process; a k found that way is returned directly, and otherwise
        // the binder is wrapped in a new l.
        if (service == null) {
            return null;
        }
        IInterface local = service.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        if (local instanceof k) {
            return (k) local;
        }
        return new l(service);
    }

    @Override
    protected final String a_() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    protected final String b() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final boolean i() {
        com.google.android.gms.common.internal.ay clientSettings = m();
        // True only when clientSettings.a() is non-empty and the set returned for
        // com.google.android.gms.auth.api.e.a is non-empty too.
        return !TextUtils.isEmpty(clientSettings.a()) && !clientSettings.a(com.google.android.gms.auth.api.e.a).isEmpty();
    }

    @Override
    protected final Bundle s() {
        return this.d;
    }
}

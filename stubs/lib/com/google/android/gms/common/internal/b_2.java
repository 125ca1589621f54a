// Stand-in for a Play-services internal that no served library has under this name: the base of
// service clients such as c.j. It is the served GmsClient (which binds to the service and manages
// the connection) with the subclass's members under these names: a(IBinder) makes the service
// interface, a_() is the start-service action, b() the service descriptor, i() whether sign-in is
// required, s() the extra arguments of the service request, m() the client settings.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.f;

public abstract class b_2 extends GmsClient<IInterface> {
    private final ay clientSettings;

    protected b_2(Context context, Looper looper, int serviceId, ay clientSettings, f.b_2 callbacks, f.c_2 listener) {
        super(context, looper, serviceId, clientSettings.settings, callbacks, listener);
        this.clientSettings = clientSettings;
    }

    protected abstract IInterface a(IBinder service);

    protected abstract String a_();

    protected abstract String b();

    public boolean i() {
        return super.requiresSignIn();
    }

    protected Bundle s() {
        return super.getGetServiceRequestExtraArgs();
    }

    protected final ay m() {
        return clientSettings;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder service) {
        return a(service);
    }

    @Override
    protected final String getStartServiceAction() {
        return a_();
    }

    @Override
    protected final String getServiceDescriptor() {
        return b();
    }

    @Override
    public final boolean requiresSignIn() {
        return i();
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        return s();
    }
}

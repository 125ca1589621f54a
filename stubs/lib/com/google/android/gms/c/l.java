// Stand-in for a Play-services internal that no served library has under this name: the proxy
// for a k service living in another process (its binder is what asBinder() returns).
package com.google.android.gms.c;

import android.os.IBinder;

public class l implements k {
    private final IBinder remote;

    public l(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}

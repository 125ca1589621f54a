// Stand-in for a Play-services internal that no served library has under this name: holds the
// connection callback types a b_2 client takes, which are the served GoogleApiClient ones.
package com.google.android.gms.common.api;

public final class f {
    private f() {
    }

    /** Told when the client connects or the connection is suspended. */
    public interface b_2 extends GoogleApiClient.ConnectionCallbacks {
    }

    /** Told when the client fails to connect. */
    public interface c_2 extends GoogleApiClient.OnConnectionFailedListener {
    }
}

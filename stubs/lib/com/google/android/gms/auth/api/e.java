// Stand-in for a Play-services internal that no served library has under this name: the auth
// proxy Api (the served Auth.PROXY_API), whose scopes c.j looks up in its client settings.
package com.google.android.gms.auth.api;

import com.google.android.gms.common.api.Api;

public final class e {
    public static final Api<AuthProxyOptions> a = Auth.PROXY_API;

    private e() {
    }
}

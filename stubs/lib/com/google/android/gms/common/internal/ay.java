// Stand-in for a Play-services internal that no served library has under this name: the client
// settings a b_2 client is built with, read through the served ClientSettings they wrap.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class ay {
    final ClientSettings settings;

    public ay(ClientSettings settings) {
        this.settings = settings;
    }

    /** The name of the account the client acts for, or null. */
    public String a() {
        return settings.getAccountName();
    }

    /** The scopes requested for api: the required ones plus those set for that api. */
    public Set<Scope> a(Api<?> api) {
        return settings.getApplicableScopes(api);
    }
}

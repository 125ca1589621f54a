// Stand-in for a Play-services internal that no served library has under this name: options of
// the auth proxy client c.j. None are defined; j accepts only null.
package com.google.android.gms.auth.api;

public final class g {
}

// Stand-in for a Play-services internal that no served library has under this name: the auth
// proxy service interface (IAuthService) that j connects to.
package com.google.android.gms.c;

import android.os.IInterface;

public interface k extends IInterface {
}

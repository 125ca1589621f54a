// Stand-in for a Play-services internal that no served library has under this name: the exception
// the protobuf reader (hx) throws for malformed or truncated input (InvalidProtocolBufferNanoException).
package com.google.android.gms.c;

import java.io.IOException;

public class if_ extends IOException {
    public if_(String message) {
        super(message);
    }
}

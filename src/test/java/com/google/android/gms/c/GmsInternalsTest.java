/*
 * Runs Robolectric checks against bundled Google Play services classes. First, an il filled in,
 * written into an array sized by e() and read back with il.a must give equal fields and the same
 * size. Second, reading a copy two bytes short must throw if_. Third, a j built from
 * ClientSettings must give i() true with an account and false with none. Callbacks supplies empty
 * connection callbacks, needed only to construct j.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.os.Binder;
import android.os.Looper;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.ay;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GmsInternalsTest {

    @Test
    public void messageWrittenAndParsedBack() throws Exception {
        // The fields mix a string, a negative long, an int above 255, a string written in Unicode
        // escapes and a one-element nested array.
        il msg = new il();
        msg.a = "device";
        msg.c = -5L;
        msg.l = 300;
        msg.k = "\u00e9t\u00e9";
        ik child = new ik();
        child.a = "scope";
        msg.m = new ik[] {child};
        // The array is sized exactly by e(), and the last assertion expects e() of the parsed copy
        // to equal that same length.
        byte[] data = new byte[msg.e()];
        msg.a(hy.a(data, 0, data.length));

        il back = il.a(data);
        assertEquals("device", back.a);
        assertEquals(-5L, back.c);
        assertEquals(300, back.l);
        assertEquals("\u00e9t\u00e9", back.k);
        assertEquals(1, back.m.length);
        assertEquals("scope", back.m[0].a);
        assertEquals(data.length, back.e());
    }

    @Test(expected = if_.class)
    public void truncatedMessageIsRefused() throws Exception {
        il msg = new il();
        msg.a = "device";
        byte[] data = new byte[msg.e()];
        msg.a(hy.a(data, 0, data.length));
        // Only the first length minus two bytes of what was written are passed in; the test passes
        // only if il.a throws if_.
        il.a(java.util.Arrays.copyOf(data, data.length - 2));
    }

    @Test
    public void authProxyClientNeedsAnAccountAndScopes() {
        // The client with an account is expected to give the fixed service action and interface
        // names from a_() and b(), and to return an l from a(new Binder()).
        j signedIn = client(new Account("ann@example.com", "com.google"));
        assertTrue(signedIn.i());
        assertEquals("com.google.android.gms.auth.service.START", signedIn.a_());
        assertEquals("com.google.android.gms.auth.api.internal.IAuthService", signedIn.b());
        assertTrue(signedIn.a(new Binder()) instanceof l);
        assertFalse(client(null).i());
    }

    private static j client(Account account) {
        // The settings hold the given account (possibly null), a single email scope and the app's
        // package in both name positions. The remaining arguments are empty or null.
        ClientSettings settings = new ClientSettings(account, Collections.singleton(new Scope("email")),
                Collections.emptyMap(), 0, null, "com.dalnevel", "com.dalnevel", null);
        return new j(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), new ay(settings), null, new Callbacks(), new Callbacks());
    }

    /**
     * Empty callbacks: no test here connects, so none of them is expected to run.
     */
    private static class Callbacks implements com.google.android.gms.common.api.f.b_2, com.google.android.gms.common.api.f.c_2 {
        @Override
        public void onConnected(android.os.Bundle hint) {
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }

        @Override
        public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
        }
    }
}

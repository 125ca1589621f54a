/*
 * Checks which screen the launcher opens, sign-in or home, depending on whether a session is
 * stored; each test gets its own local API server, started before it and stopped after it.
 */
package com.dalnevel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.dalnevel.stub.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stop(server);
    }

    @Test
    public void freshInstallOpensSignIn() throws Exception {
        Activity shown = TestApp.launch(null);
        assertEquals(registration.VYSigninScreen.class, shown.getClass());
    }

    @Test
    public void signedInStartOpensHome() throws Exception {
        // Stores the session before launch, so that the launcher finds it and opens home.
        TestApp.signIn(server, "Ann", "ann@example.com");
        Activity shown = TestApp.launch(null);
        assertEquals(MainActivity.class, shown.getClass());
    }
}

/* Part of the API stand-in (see ApiServer): personal info, mini profile, settings, account, suites to leave. */
package com.dalnevel.stub;

public class ProfileRoutes {

    static void register(ApiServer server) {
    }
}

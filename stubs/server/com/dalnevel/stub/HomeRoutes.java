/* Part of the API stand-in (see ApiServer): home: subscribed suites, subscription by code, support, search, notifications, announcements. */
package com.dalnevel.stub;

public class HomeRoutes {

    static void register(ApiServer server) {
    }
}

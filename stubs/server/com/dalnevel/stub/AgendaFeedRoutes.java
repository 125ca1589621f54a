/* Part of the API stand-in (see ApiServer): an event's agenda and feed. */
package com.dalnevel.stub;

public class AgendaFeedRoutes {

    static void register(ApiServer server) {
    }
}

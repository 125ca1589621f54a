/* Part of the API stand-in (see ApiServer): events: list, create and edit, details, registration, attendees, announcements. */
package com.dalnevel.stub;

public class EventRoutes {

    static void register(ApiServer server) {
    }
}

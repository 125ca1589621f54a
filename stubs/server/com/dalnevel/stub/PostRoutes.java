/* Part of the API stand-in (see ApiServer): a suite's wall: posts, categories, subscribers, comments and ratings. */
package com.dalnevel.stub;

public class PostRoutes {

    static void register(ApiServer server) {
    }
}

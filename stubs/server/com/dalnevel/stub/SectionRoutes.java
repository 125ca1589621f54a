/* Part of the API stand-in (see ApiServer): profile sections: skills, education, work, projects, achievements. */
package com.dalnevel.stub;

public class SectionRoutes {

    static void register(ApiServer server) {
    }
}

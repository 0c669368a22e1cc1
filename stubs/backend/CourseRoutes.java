/*
 * Backend stand-in (see StubServer): the paths of the courses tab (projects, courses, catalogues, videos, handouts, study time).
 */
package backend;

public class CourseRoutes {

    static void register(StubServer s) {
    }
}

/*
 * Backend stand-in (see StubServer): the paths of study records and collections.
 */
package backend;

public class RecordRoutes {

    static void register(StubServer s) {
    }
}

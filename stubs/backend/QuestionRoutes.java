/*
 * Backend stand-in (see StubServer): the paths of questions to teachers and follow-ups.
 */
package backend;

public class QuestionRoutes {

    static void register(StubServer s) {
    }
}

/*
 * Backend stand-in (see StubServer): the paths of the question bank.
 */
package backend;

public class BankRoutes {

    static void register(StubServer s) {
    }
}

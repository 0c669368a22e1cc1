/*
 * Backend stand-in (see StubServer): the paths of sign-in and account (login, register, password, interests, cancellation).
 */
package backend;

public class AccountRoutes {

    static void register(StubServer s) {
    }
}

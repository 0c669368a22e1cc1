/*
 * Backend stand-in (see StubServer): the paths of the mine tab (profile, teachers, feedback, addresses, messages, QR login).
 */
package backend;

public class MineRoutes {

    static void register(StubServer s) {
    }
}

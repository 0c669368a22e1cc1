/*
 * Backend stand-in (see StubServer): the paths of the live tab, orders, payment and agreements.
 */
package backend;

public class LiveRoutes {

    static void register(StubServer s) {
    }
}

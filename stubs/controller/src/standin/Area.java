/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): one area of the controller's web interface. Each area is its own class and
 * registers its own paths, so areas are added without touching each other's files.
 */
package standin;

interface Area {

    /** Registers this area's paths (Router.https for the controller, Router.http for port 80). */
    void register(Router router);
}

/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the client area (the client list, client details, ping, de-auth,
 * connected-device info, global search).
 * Empty for now: its issue fills register() with its paths, answered from the state.
 */
package standin;

final class ClientArea implements Area {

    @Override
    public void register(Router router) {
    }
}

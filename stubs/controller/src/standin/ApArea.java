/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the access point area (the AP lists, AP details, LED, reboot,
 * remove, topology, global mesh, AP tech bundles).
 * Empty for now: its issue fills register() with its paths, answered from the state.
 */
package standin;

final class ApArea implements Area {

    @Override
    public void register(Router router) {
    }
}

/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the upgrade area (image upgrade check, upgrade, its status, and the
 * system tech bundle).
 * Empty for now: its issue fills register() with its paths, answered from the state.
 */
package standin;

final class UpgradeArea implements Area {

    @Override
    public void register(Router router) {
    }
}

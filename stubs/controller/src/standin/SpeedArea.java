/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the speed-check area, served on plain HTTP for the speed-check host's
 * name.
 * Empty for now: its issue fills register() with its paths, answered from the state.
 */
package standin;

final class SpeedArea implements Area {

    @Override
    public void register(Router router) {
    }
}

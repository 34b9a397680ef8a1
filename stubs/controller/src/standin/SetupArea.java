/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the first set-up ("Day 0") area, served on plain HTTP for the
 * set-up device's name.
 * Empty for now: its issue fills register() with its paths, answered from the state.
 */
package standin;

final class SetupArea implements Area {

    @Override
    public void register(Router router) {
    }
}

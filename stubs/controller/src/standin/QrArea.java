/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the mesh onboarding area (mesh APs added by QR code).
 * Empty for now: its issue fills register() with its paths, answered from the state.
 */
package standin;

final class QrArea implements Area {

    @Override
    public void register(Router router) {
    }
}

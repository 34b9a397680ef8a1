/*
 * Part of the plain controller stand-in (not the controller itself, only a stand-in for the app's
 * tests and runs): the monitoring area (network summary, top lists, RF distribution
 * and performance, coverage holes, client load, interference, channel utilization).
 * Empty for now: its issue fills register() with its paths, answered from the state.
 */
package standin;

final class MonitorArea implements Area {

    @Override
    public void register(Router router) {
    }
}

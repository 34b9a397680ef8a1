/*
 * Replaces the system ping command with ten InetAddress.isReachable probes, each with a 1500 ms
 * timeout and about one second apart. Every probe's elapsed wall-clock time is reported through
 * onPingResultReceived.
 */
package com.cisco.dashboard.communication;

import com.cisco.dashboard.view.PingControllerFragment;

import java.net.InetAddress;
import java.net.URL;

public class PingCommunication23 extends PingCommunication {
    public PingCommunication23(PingControllerFragment pingFragment) {
        super(pingFragment);
    }

    @Override
    protected String sendPingCommand() {
        final int maxReply = 10;
        final int maxReplytime=1500;
        int	 effectivePackets = 0;
        long executionTime=0;
        InetAddress address;
        for(int pingCounter = 0 ; pingCounter < maxReply; pingCounter++) {
            try {
                long executionStartTime = System.currentTimeMillis();
                boolean isReached;
                // A valid dotted IP is resolved directly; anything else is parsed as a URL, so a
                // bare hostname throws, the exception is caught silently, and that round goes
                // unreported.
                if(validatePingIP(pingUrl)){
                    address = InetAddress.getByName(pingUrl);
                }else{
                    address = InetAddress.getByName(new URL(pingUrl).getHost());
                }
                isReached = address.isReachable(maxReplytime);
                // Counts every completed probe, reachable or not. Elapsed times accumulate, so
                // probes of 20 ms and 1500 ms pass a total of 1520.
                effectivePackets++;
                long timeTaken = System.currentTimeMillis()-executionStartTime;
                executionTime+=timeTaken;
                onPingResultReceived(isReached,1,effectivePackets, executionTime, String.valueOf(timeTaken));
            } catch (Exception ex) {

            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ex) {

            }
        }
        return null;
    }
}

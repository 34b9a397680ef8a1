/*
 * Pings a host ten times on an AsyncTask background thread and reports each probe, plus a running
 * summary, to a listener. createInstance returns PingCommunication23 when more than one network is
 * connected and the active one is not Wi-Fi; otherwise this class runs the system ping command.
 * Both feed onPingResultReceived, which updates the shared apPingModel and calls onPingReceived,
 * firing onPingRequestStarted before the first result. Those callbacks run on the background
 * thread, while onPingRequestCompleted runs from onPostExecute after doInBackground returns.
 */
package com.cisco.dashboard.communication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cisco.dashboard.model.ApPingModel;
import com.cisco.dashboard.view.PingControllerFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PingCommunication extends AsyncTask<String, Void, Boolean> {

    /**
     * Per-probe entries gathered over the whole run; the summary model is handed this same list.
     */
    protected List<ApPingModel> apPingModelsList = new ArrayList<>();
    protected  ApPingModel apPingModel = new ApPingModel();
    protected String pingUrl;
    /**
     * Counts every reported probe, successful or not; the zero value triggers the started
     * callback.
     */
    protected int pingCounter = 0 ;
    private String result;
    private IPingResponceReceiver callbackListner;



    public PingCommunication(PingControllerFragment pingFragment){
        callbackListner=pingFragment;

    }

    public interface IPingResponceReceiver{
        void onPingReceived(ApPingModel apPingModel);

        void onPingRequestCompleted(ApPingModel apPingModel);

        void onPingRequestStarted();
    }


    public static PingCommunication createInstance(Context context, PingControllerFragment  pingFragment){
        PingCommunication pingCommunication;
        if(isMoreThanOneActive(context))
            pingCommunication = new PingCommunication23(pingFragment);
        else
            pingCommunication = new PingCommunication(pingFragment);

        return pingCommunication;
    }

    @Override
    protected Boolean doInBackground(String... values) {
        // values[0] is the target URL or host; executing with no arguments throws
        // ArrayIndexOutOfBoundsException.
        pingUrl = values[0];
        sendPingCommand();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        callbackListner.onPingRequestCompleted(apPingModel);
    }

    //AP Ping command
    protected String sendPingCommand() {
        String newdata = "";
        try {
            final String trimedUrl = pingUrl.replaceFirst("^(http[s]?://www\\.|http[s]?://|www\\.)", "");
            Log.d("URL:", trimedUrl);
            int i = 0;
            float avglatency = 0;
            int replyCount = 0;
            // Each of the ten rounds first checks reachability with a 2000 ms timeout, then runs a
            // one-packet ping process.
            for (i = 0; i < 10; i++) {
                if (isReachable(trimedUrl)){
                    Process process = Runtime.getRuntime().exec("ping -c 1 " + trimedUrl);
                    BufferedReader mReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String s;
                    newdata = new String();
                    while ((s = mReader.readLine()) != null) {
                        newdata = newdata + s;
                        Log.d ( "CISCO Dashboard - " , "AppConfig - Ping - result:" + s);
                        Log.d ( "Ping Count:" ,""+ i);
                        if (s.contains("time=")) {
                            int timeMarkerOffset = s.indexOf("time=");
                            int timeEndMarkerOffset = s.indexOf(" ms");
                            int sequenceMarkerOffset = s.indexOf("icmp_seq=");
                            String timeMs = s.substring(timeMarkerOffset + 5, s.length());
                            avglatency = avglatency + Float.parseFloat(s.substring(timeMarkerOffset + 5, timeEndMarkerOffset));
                            replyCount++;
                            onPingResultReceived(true, Integer.parseInt(s.substring(sequenceMarkerOffset + 9, s.indexOf(" ", sequenceMarkerOffset + 9))), replyCount, avglatency, timeMs);
                            TimeUnit.SECONDS.sleep(1);
                        }else if(s.contains("transmitted")&& s.contains("0 received")){
                            onPingResultReceived(false,-1,replyCount,avglatency,null);
                        }
                    }process.destroy();
                } else {
                    // If the host is not reachable, a failure is reported without running ping,
                    // followed by a one-second wait.
                    onPingResultReceived(false,-1,replyCount,avglatency,null);
                    TimeUnit.SECONDS.sleep(1);
                }

            }
        }catch (Exception e) {
            // Any parse, I/O or interrupt exception ends all remaining rounds, yet doInBackground
            // still returns true and the completed callback still fires.
            e.printStackTrace();
        }
        // Holds only the output of the last ping process run, or "" if none ran.
        return newdata;
    }

    /**
     * Records one probe outcome in a new list entry and in the summary. For example, after a
     * success, a failure and a success with total latency 9, transmitted is 3, received is 2 and
     * the average is 9 / 3 = 3, because failures count in the divisor.
     */
    protected void onPingResultReceived(boolean isPingSuccessful, int  seqCounter,  int  effectivePackets,float totalLatency, String timeStamp){
        if(pingCounter ==0){
            callbackListner.onPingRequestStarted();
        }
        pingCounter++;

        ApPingModel pingModel= new ApPingModel();
        pingModel.setControllerIp(pingUrl);
        // Only successful entries get a time; failed entries are marked unreachable.
        pingModel.setUnreachable(!isPingSuccessful);
        if(isPingSuccessful) {
            pingModel.setTimeMs(timeStamp);
            apPingModelsList.add( pingModel);
            if (apPingModel!=null) {

                apPingModel.setPktReceived(effectivePackets);

            }
        }else {
            apPingModelsList.add( pingModel);
        }

        //set transmission whatever the result
        if (apPingModel!=null){
            // Transmitted stops advancing after ten reports.
            if (pingCounter<=10){
                apPingModel.setPktTransmitted(pingCounter);

            }
        }

        //Average Latency
        if(totalLatency==0)
            apPingModel.setAverageLatency(0);
        else {
            // pingCounter has just been incremented, so the divisor is at least 1.
            apPingModel.setAverageLatency(totalLatency / (pingCounter));
        }

        if(apPingModel!=null && this.apPingModelsList!=null && !apPingModelsList.isEmpty()) {
            apPingModel.setApPingmodelList(this.apPingModelsList);
        }

        // The same summary object is passed each time, so the listener sees running values.
        callbackListner.onPingReceived(apPingModel);

    }

    public static boolean isNotPingIP(String url){
        return !TextUtils.isEmpty(url) && url.matches(".*[a-zA-Z]+.*");
    }

    public static boolean validatePingIP(String ipAddress){
        return !TextUtils.isEmpty(ipAddress) && ipAddress.matches("^(([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){1}(([0-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)\\.){2}([1-9]|[0-1]?\\d\\d|25[0-5]|2[0-4]\\d)$");
    }

    public static boolean validatePingUrl(String url){
        return !TextUtils.isEmpty(url) && url.matches("(https?:\\/\\/)?.+\\.[a-z]{2,6}");
    }

    /**
     * True only above API level 22 when more than one network is CONNECTED and the active
     * network's type differs from Wi-Fi's. For example, Wi-Fi and mobile both connected with
     * mobile active gives true. If Wi-Fi info is missing, TYPE_WIFI is compared instead.
     */
    public static boolean isMoreThanOneActive(Context context){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ConnectivityManager connectivityManager  = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                int activeNetworksCount =0;

                Network[] nw = connectivityManager.getAllNetworks();
                if(nw !=null){
                    for (Network network: nw) {
                        NetworkInfo nInfo = connectivityManager.getNetworkInfo(network);
                        if(nInfo != null && nInfo.getState() == NetworkInfo.State.CONNECTED)
                            activeNetworksCount++;

                    }

                }
                if(activeNetworksCount >1){

                    NetworkInfo wifiNwInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    NetworkInfo activeNw = connectivityManager.getActiveNetworkInfo();
                    int wifiType = wifiNwInfo != null ? wifiNwInfo.getType() : ConnectivityManager.TYPE_WIFI;
                    return activeNw != null && wifiType != activeNw.getType();
                }
            }
        }
        return false;
    }

    /**
     * Resolves the name, possibly by DNS, then waits up to 2000 ms for a reply; any IOException,
     * including an unknown host, yields false.
     */
    public  boolean isReachable(String addr) {
        int timeOut= 2000;
        try {
            final InetAddress address = InetAddress.getByName(addr);
            return address.isReachable(timeOut);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}

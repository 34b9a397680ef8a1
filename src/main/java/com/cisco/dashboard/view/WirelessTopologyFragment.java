/*
 * Shows the mesh access point topology of the current controller as a tree. onCreateView copies
 * the controller's address and credentials into fields, then runs GetMethod and blocks on its
 * result; the background task fetches the topology JSON over HTTPS, stores the AP array and role
 * counts in fields, and returns the mesh flag. When the flag is "1", the view builds an Internet
 * node, one internal AP node, RAP nodes under it, and MAP nodes under whichever RAP or internal AP
 * matches their parent MAC, then lays them out as a Buchheim-Walker tree. Node text uses fixed
 * label padding that getAPMac, getMAPParentMac and the click listener split on to recover MACs and
 * names, and tapping an AP node opens its detail fragment.
 */
package com.cisco.dashboard.view;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cisco.dashboard.communication.CookiesList;
import com.cisco.dashboard.database.DatabaseFactory;
import com.cisco.dashboard.dto.IControllerItem;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

import de.blox.graphview.BaseGraphAdapter;
import de.blox.graphview.Graph;
import de.blox.graphview.GraphView;
import de.blox.graphview.Node;
import de.blox.graphview.ViewHolder;
import de.blox.graphview.tree.BuchheimWalkerAlgorithm;
import de.blox.graphview.tree.BuchheimWalkerConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WirelessTopologyFragment extends AbstractDashboardFragment {

    private int count = 1;
    private String name = "APF8A8";
    private String role = "RAP";
    private String uplink = "wired";
    /**
     * Base URL and Basic-auth credentials, filled in onCreateView before GetMethod runs and read
     * by it on the background thread.
     */
    private String mBaseUrl = "", mUserName = "", mPassword = "";
    /**
     * When true, its initial value, the controller stored as current supplies the URL and
     * credentials.
     */
    private boolean fetchFromSelectedController = true;
    /**
     * Raw response body written by GetMethod, or replaced by the demo sample in demo mode; it
     * stays as it was if the request fails.
     */
    private String data = "";
    /**
     * AP objects from the response's "data" array, set by GetMethod before it returns a non-empty
     * result, so the view code can read it whenever that result is non-empty.
     */
    private JSONArray jsonArray;
    private int RAPcnt = 0, MAPcnt = 0;

    /**
     * Holds the single text view of a node layout; the adapter's onBindViewHolder writes the
     * node's data text into it.
     */
    class SimpleViewHolder extends ViewHolder {
        TextView textView1;

        SimpleViewHolder(View itemView) {
            super(itemView);
            textView1 = (TextView) itemView.findViewById(R.id.node_text_1);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pops this fragment off the back stack at once, and returning true reports the back press
        // as handled.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setFragmentHeader(R.string.topology, false, false, false);

        ViewGroup topologyLayout = (ViewGroup) inflater.inflate(R.layout.topology_activity, container, false);
        final GraphView graphView = (GraphView) topologyLayout.findViewById(R.id.graph_tree);
        graphView.setLineColor(getResources().getColor(R.color.home_start_remember_me_text));

        List<Node> rapNodeList = new ArrayList<>();
        List<Node> mapNodeList = new ArrayList<>();

        showProgressDialog();

        //Topology Starts

        final Graph graph = new Graph();

        /**
         * listener for clicking each node
         */

        graphView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The root node's text is "Internet" padded with tabs and newlines, so it is
                // trimmed before comparing; that node has no AP details and is ignored.
                if (!String.valueOf(graphView.getAdapter().getNode(position).getData()).trim().equals("Internet")) {
                    Log.d("Node clicked data", String.valueOf(graphView.getAdapter().getNode(position).getData()));
                    String info = String.valueOf(graphView.getAdapter().getNode(position).getData());
                    // Node text is "Name     : X \nAP Mac   : Y \n...", so the text after "Name"
                    // plus five spaces and before the AP Mac label is the name with a trailing "
                    // \n", which trim removes.
                    final String[] node = info.split("Name {5}: ")[1].split("AP Mac {3}: ");
                    // Likewise the text between the AP Mac label and the Role label is the MAC,
                    // e.g. "a:b \n" trimmed to "a:b".
                    final String[] Mac = info.split("AP Mac {3}: ")[1].split("Role {5}: ");
                    Log.d("AP NAME", node[0].trim());
                    Log.d("Mac Addr", Mac[0].trim());
                    // The dialog shown here is dismissed inside the delayed task, once the detail
                    // fragment replaces this one.
                    showProgressDialog();


                    /*
                     * show the node AP details when a node is clicked
                     */
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            APDetailFragment apDetailFragment = APDetailFactory.getInstance();
                            Bundle uiBundle = getActivity().getIntent().getExtras();
                            // Name and MAC go into the activity's intent extras bundle, which then
                            // becomes the detail fragment's arguments.
                            uiBundle.putString(Constants.KEY_ITEM_NAME, node[0].trim());
                            uiBundle.putString(Constants.KEY_MAC_ADDR, Mac[0].trim());
                            apDetailFragment.setArguments(uiBundle);
                            if (apDetailFragment != null) {
                                getFragmentManager().
                                        beginTransaction()
                                        .replace(R.id.tabFrameLayout,
                                                apDetailFragment)
                                        .addToBackStack(null)
                                        .commitAllowingStateLoss();
                                dismissProgressDialog();

                            }
                        }
                    }, 500);


                }
            }
        });


        // With no current controller the fields keep their empty defaults, so the URL below is
        // only the topology path constant.
        IControllerItem controller = DatabaseFactory.getControllerDatabaseComponent(getActivity()).getCurrentControllerItem();

        if (controller != null) {
            if (fetchFromSelectedController) {
                mBaseUrl = "https://" + controller.getManagementIP();
                mUserName = controller.getUsername();
                mPassword = controller.getPassword();

            }
        }

        String url = mBaseUrl + Constants.AP_TOPOLOGY;

        // Start a call to fetch data
        GetMethod getMethod = new GetMethod();  //Initializing the class
        String[] responsedata = new String[0];
        try {
            // get() blocks the calling thread until doInBackground finishes, so jsonArray, RAPcnt
            // and MAPcnt are already set when the code below reads them; on interruption or
            // failure the result stays an empty array.
            responsedata = getMethod.execute(url).get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        /*
         * Node 1 ->Internet
         * */
        if (responsedata.length > 0 && responsedata[0].equals("1")) {    //if mesh is enabled

            /*
             * Node 2-> Internal AP
             * */

            List<String> listInternalAP = new ArrayList<>();
            final Node node1 = new Node("\n" +
                    "\t\t\t\t\t\t\tInternet\t\t\t\t\t\t\t\t\n");
            node1.setSize(300, 150);  // custom node size

            // Each AP flagged isInternalAP "1" appends five values, so with several flagged APs
            // only the first one's values at indexes 0 to 4 are used below.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    if (jsonArray.getJSONObject(i).getString("isInternalAP").equals("1")) {
                        listInternalAP.add(jsonArray.getJSONObject(i).getString("ap_name"));
                        listInternalAP.add(jsonArray.getJSONObject(i).getString("ap_mac"));
                        listInternalAP.add(jsonArray.getJSONObject(i).getString("ap_role"));
                        listInternalAP.add(jsonArray.getJSONObject(i).getString("uplink"));
                        listInternalAP.add(jsonArray.getJSONObject(i).getString("backhaul"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Five empty placeholders keep get(0) to get(4) from throwing when no AP is flagged
            // internal; the internal node then shows empty fields.
            if (listInternalAP.isEmpty()) {
                listInternalAP.addAll(Arrays.asList("", "", "", "", ""));
            }
            // The label padding, "Name" plus five spaces, "AP Mac" plus three, "Role" plus five,
            // must stay as written because the click listener and both helper methods split on
            // these exact labels.
            String data2a = String.format("Name     : %s \n", listInternalAP.get(0));
            String data2b = String.format("AP Mac   : %s \n", listInternalAP.get(1));
            String data2c = String.format("Role     : %s \n", listInternalAP.get(2));
            String data2d = String.format("Uplink   : %s \n", listInternalAP.get(3));
            String data2e = String.format("Backhaul : %s ", listInternalAP.get(4));

            StringBuilder data2 = new StringBuilder().append(data2a).append(data2b).append(data2c).append(data2d).append(data2e);

            final Node node2 = new Node(data2);

            Log.d("Internal AP list", String.valueOf(listInternalAP));
            Log.d("Total no. of RAP", String.valueOf(RAPcnt));
            Log.d("Total no. of MAP", String.valueOf(MAPcnt));


            /*
             * Node 3-> RAP's Connecting to internal AP
             */

            try {
                StringBuilder datanodeRAP, datanodeMAP;
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (jsonArray.getJSONObject(i).getString("ap_role").equals("RAP")) {
                            // The internal AP is a RAP too, but it already has its own node, so it
                            // is skipped by name to keep it from being added a second time under
                            // itself.
                            if (!listInternalAP.get(0).equals(jsonArray.getJSONObject(i).getString("ap_name"))) {
                                datanodeRAP = new StringBuilder()
                                        .append(String.format("Name     : %s \n", jsonArray.getJSONObject(i).getString("ap_name")))
                                        .append(String.format("AP Mac   : %s \n", jsonArray.getJSONObject(i).getString("ap_mac")))
                                        .append(String.format("Role     : %s \n", jsonArray.getJSONObject(i).getString("ap_role")))
                                        .append(String.format("Uplink   : %s \n", jsonArray.getJSONObject(i).getString("uplink")))
                                        .append(String.format("Backhaul : %s ", jsonArray.getJSONObject(i).getString("backhaul")));


                                final Node nodeRAP = new Node(datanodeRAP);  //RAP nodes
                                rapNodeList.add(nodeRAP);
                            }
                        } else if (jsonArray.getJSONObject(i).getString("ap_role").equals("MAP")) {
                            // MAP text ends with a Parent line holding parent-mac; getMAPParentMac
                            // reads it back from after the Backhaul label.
                            datanodeMAP = new StringBuilder()
                                    .append(String.format("Name     : %s \n", jsonArray.getJSONObject(i).getString("ap_name")))
                                    .append(String.format("AP Mac   : %s \n", jsonArray.getJSONObject(i).getString("ap_mac")))
                                    .append(String.format("Role     : %s \n", jsonArray.getJSONObject(i).getString("ap_role")))
                                    .append(String.format("Uplink   : %s \n", jsonArray.getJSONObject(i).getString("uplink")))
                                    .append(String.format("Backhaul : %s \n", jsonArray.getJSONObject(i).getString("backhaul")))
                                    .append(String.format("Parent   : %s ", jsonArray.getJSONObject(i).getString("parent-mac")));


                            final Node nodeMAP = new Node(datanodeMAP);  //MAP nodes
                            mapNodeList.add(nodeMAP);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            Log.d("RAP Node List", String.valueOf(rapNodeList));
            Log.d("MAP Node List ", String.valueOf(mapNodeList));
            Log.d("RAP length", String.valueOf(rapNodeList.size()));
            Log.d("MAP length", String.valueOf(mapNodeList.size()));


            // addEdge puts both nodes into the graph; a node that is never passed to addEdge does
            // not appear.
            graph.addEdge(node1, node2);
            if (rapNodeList.size() != 0) {
                for (int i = 0; i < rapNodeList.size(); i++) {
                    graph.addEdge(node2, rapNodeList.get(i));
                }
            }

            if (mapNodeList.size() != 0) {
                for (int i = 0; i < mapNodeList.size(); i++) {
                    // MAC values parsed from node text carry a trailing " \n" and are trimmed
                    // before comparing.
                    String MapParenMAC = getMAPParentMac(String.valueOf(mapNodeList.get(i).getData()));
                    Log.d("MAP Parent Mac", MapParenMAC);

                    for (int j = 0; j < rapNodeList.size(); j++) {
                        String RAPMac = getAPMac(String.valueOf(rapNodeList.get(j).getData()));
                        // A MAP is drawn under each RAP whose MAC matches its parent MAC; only
                        // RAPs and the internal AP are searched, so a MAP whose parent matches
                        // neither gets no edge and is not shown.
                        if (MapParenMAC.trim().equals(RAPMac.trim())) {
                            Log.d("MAP parent match", RAPMac);
                            graph.addEdge(rapNodeList.get(j), mapNodeList.get(i));
                        }
                    }
                    // The internal AP's MAC is compared as read from the JSON, while the parsed
                    // parent MAC is trimmed.
                    if (MapParenMAC.trim().equals(listInternalAP.get(1))) {
                        graph.addEdge(node2, mapNodeList.get(i));
                    }

                }


            }

        } else {  // if mesh is not enabled display alert dialog

            // Reached when mesh is off or when the fetch or parse gave an empty result; OK leaves
            // the screen by popping the back stack.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

            // set title
            alertDialogBuilder.setTitle("Error");

            // set dialog message
            alertDialogBuilder.setMessage(R.string.global_mesh_disabled_try_enabling);
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            getActivity().getSupportFragmentManager().popBackStackImmediate();

                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        }


        // Adapter for the graph view
        BaseGraphAdapter<ViewHolder> adapter = new BaseGraphAdapter<ViewHolder>(graph) {

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate
                        (R.layout.node_view_topology, parent, false);
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.node_view_topology, parent, false);
                // Each node gets a freshly inflated node_view_topology layout wrapped in
                // SimpleViewHolder.
                return new SimpleViewHolder(view);

            }

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, Object data, int position) {
                ((SimpleViewHolder) viewHolder).textView1.setText(data.toString());
            }
        };

        // Added adapter to view group
        graphView.setAdapter(adapter);

        //algorithm
        BuchheimWalkerConfiguration builder = new BuchheimWalkerConfiguration.Builder()
                .setSiblingSeparation(100)
                .setLevelSeparation(300)
                .setSubtreeSeparation(300)
                .setOrientation(1)
                .build();

        // The layout algorithm is set after the adapter is attached; the separations above are the
        // spacing values it uses.
        adapter.setAlgorithm(new BuchheimWalkerAlgorithm(builder));

        // The progress dialog shown at the start is dismissed here, because the fetch already
        // finished synchronously above.
        dismissProgressDialog();
        return topologyLayout;
    }


    /**
     *
     * @param apData A string with all the ap info
     * @return MAC address of the AP
     */

    private String getAPMac(String apData) {
        // With node text "Name     : N \nAP Mac   : M \nRole     : R ...", the first split leaves
        // the text whole when it holds no "data=Name" label; splitting on the AP Mac label gives
        // the tail at index 1, and the part before the Role label is "M \n".
        String[] RAParr = apData.split("data=Name {5}: ")[0].split("AP Mac {3}: ");
        String RAPname = RAParr[0];
        String[] RAPmacarr = RAParr[1].split("Role {5}: ");
        String RAPMac = RAPmacarr[0];
        return RAPMac;
    }

    private String getMAPParentMac(String apData) {
        // For a MAP node, index 1 after the Backhaul label is "B \nParent   : P ", and the text
        // after the Parent label, "P ", is returned; callers trim it.
        String[] apinfo = apData.split("data=Name {5}: ")[0].split("Backhaul : ");
        String name = apinfo[0];
        String mac = apinfo[1].split("Parent {3}: ")[1];
        return mac;
    }

    /**
     * Reciever task to get the json array from the url
     */

    public class GetMethod extends AsyncTask<String, String, String[]> {

        @Override
        protected String[] doInBackground(String... strings) {

            // The trust manager rejects empty chains and an empty auth type, and accepts a server
            // chain only when its first certificate's issuer DN equals
            // Constants.CONTROLLER_ISSUER_DN; client checks only reject empty chains.
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

                public void checkClientTrusted(
                        java.security.cert.X509Certificate[] certs, String authType) throws CertificateException {
                    if (certs == null || certs.length == 0)
                        throw new CertificateException("null or zero-length certificate chain");
                }

                public void checkServerTrusted(
                        java.security.cert.X509Certificate[] certs, String authType) throws CertificateException {
                    if (certs == null || certs.length == 0)
                        throw new CertificateException("null or zero-length certificate chain");
                    if (authType == null || authType.length() == 0) {
                        throw new CertificateException("null or zero-length authentication type");
                    }
                    Principal principal = certs[0].getIssuerDN();
                    String name = principal.getName();
                    if (!name.equals(Constants.CONTROLLER_ISSUER_DN)) {
                        throw new CertificateException("Not an valid server side certificate");
                    }

                }
            }};

            SSLSocketFactory sslFactory = null;
            try {
                // If building the TLS context throws, the exception is swallowed and sslFactory
                // stays null, so the connection keeps its default socket factory.
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, trustAllCerts, new java.security.SecureRandom());
                sslFactory = sc.getSocketFactory();
            } catch (Exception ignored) {
            }


            final String ip1 = strings[0];


            HostnameVerifier verifier = new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    final String PATTERN = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
                    Pattern pattern = Pattern.compile(PATTERN);
                    Matcher matcher = pattern.matcher(ip1);
                    String strip = null;
                    if (matcher.find()) {
                        strip = matcher.group();
                        Log.d("Hostname ip verify", matcher.group());
                    }
                    return (s.equalsIgnoreCase(strip)
                            || s.equalsIgnoreCase("ciscobusiness.cisco")
                            || s.equalsIgnoreCase("cbwmobileapp.firebaseio.com"));
                }
            };


            try {
                URL url = new URL(strings[0]);
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                if (sslFactory != null) conn.setSSLSocketFactory(sslFactory);
                String authStr = mUserName + ":" + mPassword;
                // NO_WRAP keeps the Base64 value on one line so the Authorization header has no
                // line break; "user:pass" is encoded with the platform's default charset.
                String encodedValue = Base64.encodeToString(authStr.getBytes(), Base64.NO_WRAP);
                conn.setRequestMethod("GET");
                conn.setHostnameVerifier(verifier);
                conn.setRequestProperty("Authorization", "Basic " + encodedValue);
                // Cookies from the shared list are joined into one header as "k1=v1; k2=v2", with
                // the separator added only before the second and later pairs.
                HashMap<String, String> getCookies = CookiesList.getInstance().getCookiesList();
                if ((getCookies != null) && (getCookies.size() > 0)) {
                    Set<String> headerKeys = getCookies.keySet();
                    StringBuilder cookieHeader = new StringBuilder();
                    //traverse through the onced acquired cookie keys
                    for (String headerKey : headerKeys) {
                        //insert the cookie key and key value to the current request
                        if (cookieHeader.length() > 0) {
                            cookieHeader.append("; ");
                        }
                        cookieHeader.append(headerKey).append("=").append(getCookies.get(headerKey));
                    }
                    conn.setRequestProperty("Cookie", cookieHeader.toString());
                }

                conn.setDoInput(true);
                conn.setDoOutput(false);
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    StringBuffer networkInfo = new StringBuffer("");
                    try {
                        while ((line = reader.readLine()) != null) {
                            networkInfo.append(line);
                        }
                    } finally {
                        // The reader is closed and the connection disconnected in finally blocks,
                        // so both happen even when reading throws.
                        reader.close();
                    }
                    data = networkInfo.toString();
                    Log.d("Return value", networkInfo.toString());
                } finally {
                    conn.disconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // In demo mode a built-in JSON sample replaces whatever the request returned,
            // including after a failed request.
            if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
                data = "{\"meshGlobal\":\"1\",\"data\":[{\"ap_name\":\"APA453.0E1F.E470\",\"ap_mac\":\"a4:53:0e:1f:e4:70\",\"ap_role\":\"RAP\",\"isInternalAP\":\"1\",\"uplink\":\"Ethernet\",\"backhaul\":\"5GHz\"},{\"ap_name\":\"APA453.0E22.0A68\",\"ap_mac\":\"a4:53:0e:22:0a:68\",\"ap_role\":\"RAP\",\"isInternalAP\":\"0\",\"uplink\":\"Ethernet\",\"backhaul\":\"5GHz\"}]}";
            }

            String[] final_ap_data = {};

            JSONObject jsonObject;
            try {

                // An empty or non-JSON body throws JSONException here, which leaves final_ap_data
                // empty and makes the view show the error dialog.
                jsonObject = new JSONObject(data);
                String meshvalue = jsonObject.getString("meshGlobal");
                Log.d("Mesh Global", meshvalue);
                jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    Log.d("AP JSON Array", String.valueOf(jsonArray.getJSONObject(i)));

                    // APs whose role is neither "RAP" nor "MAP" are counted in neither total.
                    if (jsonArray.getJSONObject(i).getString("ap_role").equals("RAP")) {
                        RAPcnt = RAPcnt + 1;
                    } else if (jsonArray.getJSONObject(i).getString("ap_role").equals("MAP")) {
                        MAPcnt = MAPcnt + 1;
                    }
                }

                // E.g. meshGlobal "1" with two RAPs and one MAP gives {"1", "2", "1"}; the caller
                // reads only index 0, and the counts are also kept in the fields.
                final_ap_data = new String[]{meshvalue, String.valueOf(RAPcnt), String.valueOf(MAPcnt)};
                Log.d("String array ", Arrays.toString(final_ap_data));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return final_ap_data;
        }
    }

}

/*
 * Shows per-AP image upgrade progress by polling a status request and rebuilding a list from each
 * response. onCreateView posts a runnable that waits 20 seconds and then starts a Timer that fires
 * every 7 seconds. Each tick moves to the UI thread, sends the request and checks the isDone flags
 * left by the most recent response, which onRequestCompleted fills with one flag per entry of
 * "data". Once every flag is true, the timer stops, pollingFinished is set, and the OK button of a
 * non-cancelable alert starts DashboardControllerLauncherActivity with a "logout" extra and
 * finishes the current activity. onPause, onResume, onStop and back navigation stop or restart the
 * polling.
 */
package com.cisco.dashboard.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.cisco.dashboard.adapter.ImageUpgradeListAdapter;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.model.ImageUpgradeModel;
import com.cisco.dashboard.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUpgradeStatus extends AbstractDashboardFragment {

    private ListView upgradeStatusList;
    private int cnt;

    private ImageUpgradeListAdapter imageUpgradeListAdapter;
    /**
     * Rows given to the adapter; onRequestCompleted appends one model for each parsed entry that
     * falls into a case that adds a row.
     */
    private ArrayList<ImageUpgradeModel> imageUpgradeModels = new ArrayList<>();
    private boolean isNoProgress = false;
    /**
     * Made by startPolling each time it runs, because a cancelled Timer cannot be scheduled again;
     * it is cancelled on completion, request failure, pause, stop and back.
     */
    private Timer timer;
    /**
     * Main-looper handler that holds the delayed startPolling runnable, so onPause can remove it
     * and onResume can post it again.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable startPolling;
    /**
     * Set by onPause and read by onResume, so polling restarts only after a real pause.
     */
    private boolean pollingPaused;
    /**
     * Set when polling ends for good, on all-done or on request failure; onResume then leaves
     * polling stopped.
     */
    private boolean pollingFinished;

    /**
     * One flag per entry of the last response's "data" array, true once that entry needs no more
     * polling; null until the first response, so earlier ticks skip the completion check.
     */
    private boolean[] isDone;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFragmentHeader(R.string.title_image_upgrade, true, false, false);
        View view = inflater.inflate(R.layout.image_upgrade_status, container, false);
        upgradeStatusList = (ListView) view.findViewById(R.id.img_upgrade_status_list);
        showProgressDialog();

        // After an initial delay, poll the upgrade status periodically until every AP is done
        handler.postDelayed(startPolling = new Runnable() {
            @Override
            public void run() {

                // The first tick runs at once (delay 0) and later ticks run every 7000 ms.
                timer = new Timer();
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer ticks run on the Timer's own thread, so getActivity() is checked
                        // against a detached fragment and the work is moved to the UI thread.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null)
                                        sendRequest(Constants.IMG_UPGRADE_STATUS, RequestType.IMG_UPGRADE_STATUS);
                                    // The flags come from the previous completed response, not
                                    // from the request just sent, so completion is noticed on the
                                    // tick after the response that finishes it.
                                    if (isDone != null) {
                                        // An empty "data" array gives a zero-length isDone, which
                                        // allTrue treats as finished.
                                        if (allTrue(isDone)) {
                                            timer.cancel();
                                            pollingFinished = true;


                                            AlertDialog.Builder lBuilder = new AlertDialog.Builder(getActivity());
                                            lBuilder.setTitle(R.string.alert_text);
                                            lBuilder.setCancelable(false);
                                            lBuilder.setMessage(R.string.software_upgrade_confirm_message);
                                            lBuilder.setPositiveButton(R.string.OkTitle, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent(getActivity(),
                                                            DashboardControllerLauncherActivity.class);
                                                    intent.putExtra("sessionTimeout", "logout");
                                                    getActivity().startActivity(intent);
                                                    // Finishing the current activity after starting the
                                                    // launcher leaves the launcher in its place.
                                                    getActivity().finish();
                                                }
                                            });
                                            final AlertDialog lAlertDialog = lBuilder.create();
                                            // The dialog is shown only while the activity is not
                                            // finishing, so no window is added to an activity that
                                            // is going away.
                                            if (!getActivity().isFinishing()) {
                                                lAlertDialog.show();
                                            }
                                        }


                                        Log.d("boolean array size", String.valueOf(isDone.length));
                                    }
                                }
                            });
                        }
                    }
                }, 0, 7000);
            }
        }, 20000);
        return view;
    }
        /**
         * Returns false at the first false flag and true otherwise, so an empty array gives true;
         * for example, {true, false, true} stops at index 1.
         */
        private static boolean allTrue(boolean[] array)
        {
            for(boolean b : array) {
                Log.d("bool value",String.valueOf(b));
                 if(!b) return false;
            }
                return true;
        }


    @Override
    protected void onRequestFailure(RequestType aCurrentRequest, int aFailureCode) {
        super.onRequestFailure(aCurrentRequest, aFailureCode);
        // Any failure of the status request ends polling for good, and pollingFinished keeps
        // onResume from restarting it.
        if (aCurrentRequest == RequestType.IMG_UPGRADE_STATUS) {
            timer.cancel();
            pollingFinished = true;
        }

    }

    @Override
    protected void onRequestCompleted(RequestType aRequestType, String aRequestInfo) {
        super.onRequestCompleted(aRequestType, aRequestInfo);
        // Runs for every completed request type and clears the dialog shown in onCreateView.
        dismissProgressDialog();
        if (aRequestType == RequestType.IMG_UPGRADE_STATUS) {
            Log.d("Response count", aRequestInfo);
            // The old adapter is emptied before a new one is built over imageUpgradeModels below.
            if (imageUpgradeListAdapter != null) {

                imageUpgradeListAdapter.clear();
                imageUpgradeListAdapter.notifyDataSetChanged();
            }

            try {
                JSONObject jsonObject = new JSONObject(aRequestInfo);
                JSONArray dateArray = jsonObject.getJSONArray("data");
                // A fresh all-false array sized to this response replaces the old one, so flags
                // never carry over between responses.
                isDone = new boolean[dateArray.length()];
                Arrays.fill(isDone, false);
                for (int i = 0; i < dateArray.length(); i++) {

                    // Entries with "per_progress" are judged by that value, entries with only
                    // "state" by the state code, and entries with neither are marked done with no
                    // row.
                    if (dateArray.getJSONObject(i).has("per_progress")) {
                        // A "--" progress adds no row and leaves the flag false, so polling
                        // continues.
                        if (!(dateArray.getJSONObject(i).get("per_progress").toString().equalsIgnoreCase("--"))) {

                            // Whitespace is stripped before parsing. Values below 98 are shown as
                            // they are and stay pending, while 98 or more shows 100 and counts as
                            // done; for example, " 97 " gives 97 pending and "98" gives 100 done.
                            if (Integer.parseInt(String.valueOf(dateArray.getJSONObject(i).get("per_progress")).replaceAll("\\s", "")) < 98) {
                                imageUpgradeModels.add(new ImageUpgradeModel(dateArray.getJSONObject(i).getString("apName"), Integer.parseInt(String.valueOf(dateArray.getJSONObject(i).get("per_progress")).replaceAll("\\s", "")), ""));
                            } else {

                                imageUpgradeModels.add(new ImageUpgradeModel(dateArray.getJSONObject(i).getString("apName"), 100, ""));
                                isDone[i] = true;

                            }
                        }
                    } else if (dateArray.getJSONObject(i).has("state")) {
                        // State 84 adds a 100 row and counts as done.
                        if (Integer.parseInt(String.valueOf(dateArray.getJSONObject(i).get("state"))) == 84) {
                            isDone[i] = true;
                            imageUpgradeModels.add(new ImageUpgradeModel(dateArray.getJSONObject(i).getString("apName"), 100, ""));
                            Log.d("Image upgrade", "completed");
                        } else if (Integer.parseInt(String.valueOf(dateArray.getJSONObject(i).get("state"))) == 82 || Integer.parseInt(String.valueOf(dateArray.getJSONObject(i).get("state"))) == 86 || Integer.parseInt(String.valueOf(dateArray.getJSONObject(i).get("state"))) == 89) {
                            Log.d("Image upgrade", "failed");
                            imageUpgradeModels.add(new ImageUpgradeModel(dateArray.getJSONObject(i).getString("apName"), 0, "Error"));
                            isDone[i] = true;
                        } else if (Integer.parseInt(String.valueOf(dateArray.getJSONObject(i).get("state"))) == 87 || Integer.parseInt(String.valueOf(dateArray.getJSONObject(i).get("state"))) == 81 || Integer.parseInt(String.valueOf(dateArray.getJSONObject(i).get("state"))) == 83) {

                            // States 87, 81 and 83 add a 0 row with no label and count as done.
                            Log.d("Image upgrade", "failed");
                            imageUpgradeModels.add(new ImageUpgradeModel(dateArray.getJSONObject(i).getString("apName"), 0, ""));
                            isDone[i] = true;

                        } else if (Integer.parseInt(String.valueOf(dateArray.getJSONObject(i).get("state"))) == 80) {

                            // State 80, like any state code not listed, adds no row and leaves the
                            // flag false, so polling continues.
                            Log.d("Image upgrade", "pre-downloading");

                        }


                    } else {
                        // Entries with neither field count as done and add no row.
                        isDone[i] = true;
                    }


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            // A new adapter over the whole model list is set on every completed status response,
            // including one whose parsing threw partway through.
            imageUpgradeListAdapter = new ImageUpgradeListAdapter(getActivity(), imageUpgradeModels);
            upgradeStatusList.setAdapter(imageUpgradeListAdapter);

        }
    }

    @Override
    public void onMenuBackPressed() {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // timer stays null until the delayed start has run.
        if (timer != null)
            timer.cancel();
        getFragmentManager().popBackStackImmediate();
        // Returning true marks the back press as handled after the back stack is popped.
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both onPause and onStop cancel the timer, and a cancelled Timer cannot run again.
        // onCreateView and onResume schedule a new one.
        if (startPolling != null)
            handler.removeCallbacks(startPolling);
        pollingPaused = true;
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pollingPaused && !pollingFinished && startPolling != null) {
            handler.removeCallbacks(startPolling);
            // If the timer was never created, the pause came during the initial wait, so the full
            // 20-second delay is applied again; otherwise polling restarts at once.
            handler.postDelayed(startPolling, timer == null ? 20000 : 0);
        }
        pollingPaused = false;
    }


}

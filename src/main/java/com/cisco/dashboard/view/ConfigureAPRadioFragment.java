/*
 * Loads one AP's radio settings and lets the user change and post them back. onCreateView binds
 * each band's controls into arrays indexed like BANDS (0 is 2.4 GHz, 1 is 5 GHz), then schedules
 * readRadios. In live mode readRadios sends a request; in demo mode it passes the MAC's entry from
 * DEMO_RADIOS straight to onRequestCompleted. onRequestCompleted branches on the request type: the
 * read is parsed into radioModel and drawn by showRadios, and the post's answer becomes a dialog.
 * radioModel is shared state: applySettings does nothing until a read has set it, and showRadios
 * and applySettings both use isConfigurable to decide which radios are editable and which are
 * sent.
 */
package com.cisco.dashboard.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.cisco.dashboard.communication.HTTPCommunication;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.model.configureAPRadioModel;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.offlineGlobalVariableClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configure radio, opened from the AP list's bottom sheet with the AP's name and MAC. It reads the
 * AP's radio settings into a configureAPRadioModel and shows, for 2.4 GHz and 5 GHz, the admin
 * state, channel, channel width and transmit power, each chosen from its allowed list; a radio that
 * is not configurable is shown but not editable. Apply posts the settings of the configurable
 * radios (built into PostData) with the CSRF token and shows the controller's answer.
 */
public class ConfigureAPRadioFragment extends AbstractDashboardFragment {

	/** Demo mode: the demo APs' radios, keyed by MAC. */
	private static final String DEMO_RADIOS = "{\"a4:53:0e:1f:e4:70\":{\"mac\":\"a4:53:0e:1f:e4:70\",\"adminState24GHz\":\"Enable\",\"channel24GHz\":\"11\",\"channelWidth24GHz\":\"20\",\"transmitPower24GHz\":\"20\",\"channelList24GHz\":\"1,2,3,4,5,6,7,8,9,10,11\",\"channelWidthList24GHz\":\"20,40\",\"transmitPowerList24GHz\":\"2,5,8,11,14,17,20\",\"adminState5GHz\":\"Enable\",\"channel5GHz\":\"36\",\"channelWidth5GHz\":\"80\",\"transmitPower5GHz\":\"17\",\"channelList5GHz\":\"36,40,44,48,149,153,157,161\",\"channelWidthList5GHz\":\"20,40,80\",\"transmitPowerList5GHz\":\"2,5,8,11,14,17,20\",\"isRadio1Configurable\":1,\"isRadio2Configurable\":1,\"isRadioBackhaul24GHZ\":0,\"isRadioBackhaul5GHZ\":0,\"apMeshRole\":0,\"backhaul\":\"\"},\"a4:53:0e:22:0a:68\":{\"mac\":\"a4:53:0e:22:0a:68\",\"adminState24GHz\":\"Enable\",\"channel24GHz\":\"1\",\"channelWidth24GHz\":\"20\",\"transmitPower24GHz\":\"20\",\"channelList24GHz\":\"1,2,3,4,5,6,7,8,9,10,11\",\"channelWidthList24GHz\":\"20,40\",\"transmitPowerList24GHz\":\"2,5,8,11,14,17,20\",\"adminState5GHz\":\"Enable\",\"channel5GHz\":\"36\",\"channelWidth5GHz\":\"80\",\"transmitPower5GHz\":\"18\",\"channelList5GHz\":\"36,40,44,48,149,153,157,161\",\"channelWidthList5GHz\":\"20,40,80\",\"transmitPowerList5GHz\":\"3,6,9,12,15,18\",\"isRadio1Configurable\":1,\"isRadio2Configurable\":0,\"isRadioBackhaul24GHZ\":0,\"isRadioBackhaul5GHZ\":1,\"apMeshRole\":1,\"backhaul\":\"5GHz\"}}";

	/** Key suffix of each band in the controller's answer and in PostData: index 0 is radio 1. */
	private static final String[] BANDS = {"24GHz", "5GHz"};

	/**
	 * Kept after onCreateView because showRadios and getEmptyTextView look up views only once an
	 * answer arrives.
	 */
	private View rootView;
	/**
	 * Comes from the fragment's arguments and keys all three uses: the read request, the demo
	 * lookup and the posted settings.
	 */
	private String mac_addr;
	/**
	 * Stays null until a read answer has been parsed, and applySettings returns early while it is
	 * null.
	 */
	private configureAPRadioModel radioModel;
	/**
	 * Each array has two slots, and every slot index names the same band as BANDS, the bandViews
	 * loop and the rows built in showRadios.
	 */
	private final SwitchCompat[] adminState = new SwitchCompat[2];
	private final Spinner[] channel = new Spinner[2];
	private final Spinner[] channelWidth = new Spinner[2];
	private final Spinner[] transmitPower = new Spinner[2];
	private final View[] notConfigurable = new View[2];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setFragmentHeader(R.string.configure_radio_title, true, false, false);
		Bundle args = getArguments();
		mac_addr = args.getString(Constants.KEY_MAC_ADDR);
		rootView = inflater.inflate(R.layout.configure_ap_radio_screen, container, false);
		((TextView) rootView.findViewById(R.id.configure_radio_ap_name)).setText(args.getString(Constants.KEY_ITEM_NAME));

		// Both bands use the same child ids inside their own included layout. The children must be
		// found within each band view, because rootView.findViewById would return the first band's
		// controls both times.
		int[] bandViews = {R.id.configure_radio_24, R.id.configure_radio_5};
		int[] bandTitles = {R.string.configure_radio_band_24, R.string.configure_radio_band_5};
		for (int i = 0; i < 2; i++) {
			View band = rootView.findViewById(bandViews[i]);
			((TextView) band.findViewById(R.id.radio_band_title)).setText(bandTitles[i]);
			adminState[i] = band.findViewById(R.id.radio_admin_state);
			channel[i] = band.findViewById(R.id.radio_channel);
			channelWidth[i] = band.findViewById(R.id.radio_channel_width);
			transmitPower[i] = band.findViewById(R.id.radio_transmit_power);
			notConfigurable[i] = band.findViewById(R.id.radio_not_configurable);
		}
		rootView.findViewById(R.id.configure_radio_apply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Apply does nothing if it is tapped before the read answer has filled radioModel.
				applySettings();
			}
		});

		// Read once the view is in place: the answer swaps the settings in for the empty view.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				readRadios();
			}
		});
		return rootView;
	}

	private void readRadios() {
		if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
			try {
				// The demo entry is turned back into text so it goes through the same parse and
				// show path as a controller answer. If the MAC is not in DEMO_RADIOS,
				// getJSONObject throws, the error is logged and no settings are shown.
				onRequestCompleted(RequestType.AP_RADIO, String.valueOf(new JSONObject(DEMO_RADIOS).getJSONObject(mac_addr)));
			} catch (JSONException e) {
				Log.e("ConfigureAPRadio", "Exception Occured while parsing", e);
			}
		} else {
			ArrayList<NameValuePair> params = new ArrayList<>();
			// Only the MAC is sent. The answer comes back under RequestType.AP_RADIO, which
			// selects the parse branch of onRequestCompleted.
			params.add(new BasicNameValuePair(Constants.KEY_MAC_ADDR, mac_addr));
			sendRequest(Constants.AP_RADIO_URL, RequestType.AP_RADIO, params);
		}
	}

	@Override
	protected void onRequestCompleted(RequestType requestType, String response) {
		super.onRequestCompleted(requestType, response);
		try {
			// An answer that is not a JSON object throws here and is only logged, so neither the
			// fields nor a dialog change.
			JSONObject jsonObject = new JSONObject(response);
			if (requestType == RequestType.AP_RADIO) {
				radioModel = parseRadios(jsonObject);
				showRadios();
			} else if (requestType == RequestType.POST_AP_RADIO) {
				// The status is compared ignoring case, so "success" also counts. A missing status
				// reads as "", which counts as failure.
				boolean success = "SUCCESS".equalsIgnoreCase(jsonObject.optString("status"));
				String error = jsonObject.optString("error");
				// The message is chosen in order: on success the applied string; on failure with
				// an empty or missing error, the not-applied string; otherwise the controller's
				// error text as it came.
				new AlertDialog.Builder(getActivity())
						.setTitle(success ? R.string.configure_radio_success_title : R.string.configure_radio_error_title)
						.setMessage(success ? getString(R.string.configure_radio_applied)
								: error.isEmpty() ? getString(R.string.configure_radio_not_applied) : error)
						.setPositiveButton(android.R.string.ok, null)
						.show();
			}
		} catch (JSONException e) {
			Log.e("ConfigureAPRadio", "Exception Occured while parsing", e);
		}
	}

	/**
	 * optString and optInt turn missing keys into "" and 0 instead of throwing. For example, the
	 * demo entries have no "model" key, so the model line is blank in demo mode.
	 */
	private configureAPRadioModel parseRadios(JSONObject o) {
		configureAPRadioModel model = new configureAPRadioModel();
		model.setMac(o.optString("mac"));
		model.setModel(o.optString("model"));
		model.setAdminState24GHz(o.optString("adminState24GHz"));
		model.setAdminState5GHz(o.optString("adminState5GHz"));
		model.setChannel24GHz(o.optString("channel24GHz"));
		model.setChannel5GHz(o.optString("channel5GHz"));
		model.setChannelWidth24GHz(o.optString("channelWidth24GHz"));
		model.setChannelWidth5GHz(o.optString("channelWidth5GHz"));
		model.setTransmitPower24GHz(o.optString("transmitPower24GHz"));
		model.setTransmitPower5GHz(o.optString("transmitPower5GHz"));
		model.setChannelList24GHz(o.optString("channelList24GHz"));
		model.setChannelList5GHz(o.optString("channelList5GHz"));
		model.setChannelWidthList24GHz(o.optString("channelWidthList24GHz"));
		model.setChannelWidthList5GHz(o.optString("channelWidthList5GHz"));
		model.setTransmitPowerList24GHz(o.optString("transmitPowerList24GHz"));
		model.setTransmitPowerList5GHz(o.optString("transmitPowerList5GHz"));
		// A missing flag reads as 0, and isConfigurable then treats that radio as read-only.
		model.setIsRadio1Configurable(o.optInt("isRadio1Configurable"));
		model.setIsRadio2Configurable(o.optInt("isRadio2Configurable"));
		model.setIsRadioBackhaul24GHZ(o.optInt("isRadioBackhaul24GHZ"));
		model.setIsRadioBackhaul5GHZ(o.optInt("isRadioBackhaul5GHZ"));
		model.setApMeshRole(o.optInt("apMeshRole"));
		model.setBackhaul(o.optString("backhaul"));
		return model;
	}

	private void showRadios() {
		((TextView) rootView.findViewById(R.id.configure_radio_ap_model)).setText(radioModel.getModel());
		// Each row is one band in slot order, and each column follows the spinners array built
		// below: channel, channel width, transmit power.
		String[] admin = {radioModel.getAdminState24GHz(), radioModel.getAdminState5GHz()};
		String[][] values = {
				{radioModel.getChannel24GHz(), radioModel.getChannelWidth24GHz(), radioModel.getTransmitPower24GHz()},
				{radioModel.getChannel5GHz(), radioModel.getChannelWidth5GHz(), radioModel.getTransmitPower5GHz()}};
		String[][] lists = {
				{radioModel.getChannelList24GHz(), radioModel.getChannelWidthList24GHz(), radioModel.getTransmitPowerList24GHz()},
				{radioModel.getChannelList5GHz(), radioModel.getChannelWidthList5GHz(), radioModel.getTransmitPowerList5GHz()}};
		for (int i = 0; i < 2; i++) {
			boolean configurable = isConfigurable(i);
			// The switch is on only for "Enable", in any case; "Disable", an empty value or any
			// other text leaves it off.
			adminState[i].setChecked("Enable".equalsIgnoreCase(admin[i]));
			// A read-only radio still shows its current state; only editing is blocked.
			adminState[i].setEnabled(configurable);
			Spinner[] spinners = {channel[i], channelWidth[i], transmitPower[i]};
			for (int k = 0; k < spinners.length; k++) {
				// The allowed values are a comma list, for example "20,40,80" gives three items,
				// and a current value of "80" selects index 2. An empty list string splits into a
				// single blank item.
				List<String> allowed = Arrays.asList(lists[i][k].split(","));
				// A new adapter is built on each answer, so a second read replaces the lists
				// rather than adding to them.
				ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, allowed);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinners[k].setAdapter(adapter);
				spinners[k].setSelection(allowed.indexOf(values[i][k]));
				spinners[k].setEnabled(configurable);
			}
			// The not-configurable note is shown only for a radio whose spinners and switch were
			// just disabled.
			notConfigurable[i].setVisibility(configurable ? View.GONE : View.VISIBLE);
		}
	}

	private boolean isConfigurable(int radio) {
		// Index 0 checks the radio 1 flag and index 1 the radio 2 flag. Only a value of exactly 1
		// makes a radio configurable.
		return (radio == 0 ? radioModel.getIsRadio1Configurable() : radioModel.getIsRadio2Configurable()) == 1;
	}

	private void applySettings() {
		if (radioModel == null) {
			return;
		}
		if (offlineGlobalVariableClass.getInstance().isDemoModeFetch) {
			// In demo mode nothing is posted; a built success answer goes through the same dialog
			// path as a real one.
			onRequestCompleted(RequestType.POST_AP_RADIO, "{\"status\":\"SUCCESS\"}");
			return;
		}
		try {
			JSONObject postData = new JSONObject();
			postData.put(Constants.KEY_MAC_ADDR, mac_addr);
			// Keys are the read's field names with the band suffix appended, for example "channel"
			// + "5GHz". A radio that is not configurable is left out completely: with
			// isRadio2Configurable 0, only the four 24GHz keys go out, along with the MAC and the
			// token.
			for (int i = 0; i < 2; i++) {
				if (isConfigurable(i)) {
					postData.put("adminState" + BANDS[i], adminState[i].isChecked() ? "Enable" : "Disable");
					// getSelectedItem returns the String taken from the allowed list that
					// showRadios gave the adapter.
					postData.put("channel" + BANDS[i], channel[i].getSelectedItem());
					postData.put("channelWidth" + BANDS[i], channelWidth[i].getSelectedItem());
					postData.put("transmitPower" + BANDS[i], transmitPower[i].getSelectedItem());
				}
			}
			postData.put("csrftoken", CSRFToken.getInstance().getCsrf_token());
			// The JSON is stored on the model and read back below as text, which becomes the
			// single "data" form field.
			radioModel.setPostData(postData);
		} catch (JSONException e) {
			Log.e("ConfigureAPRadio", "Exception Occured while building the post data", e);
			// If the JSON cannot be built, nothing is sent and no dialog appears.
			return;
		}
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("data", radioModel.getPostData().toString()));
		// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
		// behind them on the serial executor. The request type passed here is the one that selects
		// the dialog branch of onRequestCompleted.
		new HTTPCommunication(getActivity(), HTTPCommunication.POST_METHOD, params, RequestType.POST_AP_RADIO, this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Constants.AP_RADIO_POST);
	}

	/** The settings stay on screen when a post fails; only the read swaps them for the empty view. */
	@Override
	protected void changeViewVisibility(RequestType requestType, int[] visibleViewIds, int[] invisibleViewIds, boolean visible) {
		// Every other request type, including POST_AP_RADIO, is dropped here whatever the visible
		// flag says.
		if (requestType == RequestType.AP_RADIO) {
			super.changeViewVisibility(requestType, visibleViewIds, invisibleViewIds, visible);
		}
	}

	@Override
	protected int[] getDataViewIds() {
		return new int[]{R.id.configure_radio_content};
	}

	@Override
	protected int[] getEmptyViewIds() {
		return new int[]{R.id.configure_radio_empty};
	}

	@Override
	protected TextView getEmptyTextView(RequestType requestType) {
		// Only the read has an empty-state text; for every other request type this returns null.
		return requestType == RequestType.AP_RADIO ? (TextView) rootView.findViewById(R.id.configure_radio_empty) : null;
	}

	@Override
	public boolean onBackPressed() {
		((DashBoardControllerActivity) getActivity()).getgController().popFragment(this, (AppCompatActivity) getActivity());
		// Returning true reports the back press as handled once the fragment has been popped.
		return true;
	}

	@Override
	public void onMenuBackPressed() {
		// The toolbar's back arrow takes the same pop path as the system back key.
		onBackPressed();
	}
}

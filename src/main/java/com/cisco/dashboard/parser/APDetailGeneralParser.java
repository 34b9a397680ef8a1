/*
 * Builds one APDetailModel for the AP detail general screen from the "data" object of a JSON
 * response. parseData picks between two layouts using the global Constants.SYS_VERSION. The
 * non-MR1 layout carries ready-made combined strings, read mostly through the inherited getString
 * helper. The MR1 layout carries separate fields that are joined into display strings, with
 * per-band capability objects and "N/A" defaults. Both paths return a model even when parsing
 * fails partway, with only the fields set before the failure filled in.
 */
package com.cisco.dashboard.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cisco.business.R;
import com.cisco.dashboard.app.DashboardApp;
import com.cisco.dashboard.dto.SystemInfoItem;
import com.cisco.dashboard.model.APDetailModel;
import com.cisco.dashboard.util.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for AP DETAIL GENERAL SCREEN to fetch the mac address,
 * location, name etc from the rest API response
 * 
 */
public class APDetailGeneralParser extends BaseParser {
	private static final String TAG_AP_NAME = "Name";
	private static final String TAG_MAC_ADDR = "MacAddress";
	private static final String TAG_IP_ADDR = "IPAddress";
	private static final String TAG_LOCATION = "Location";
	private static final String TAG_CDP = "CDP";
	private static final String TAG_LLDP = "LLDP";	
	private static final String TAG_MODEL_DOMAIN = "Model_Domain";
	private static final String TAG_CDP_LLDP = "CDP_LLDP";
	private static final String TAG_MODEL = "Model";
	private static final String TAG_DOMAIN = "Domain";
	private static final String TAG_SR_NUM = "SerialNumber";
	private static final String TAG_GROUPS = "Groups";
	private static final String TAG_FLEX_GROUPS = "FlexGroups";
	private static final String TAG_MODE_SUBMODE = "Mode_SubMode";
	private static final String TAG_MODE = "Mode";
	private static final String TAG_SUB_MODE = "SubMode";
	private static final String TAG_MAX_CAPABILITIES = "MaxCapabilities";
	private static final String TAG_MAX_CAPABILITY = "MaxCapability";
	private static final String TAG_SPATIAL_STREAMS = "SpatialStreams";
	private static final String TAG_MAX_DATA_RATE = "MaxDataRate";
	private static final String TAG_CURRENT_MEMORY_USAGE = "curMem";
	private static final String TAG_FIRMWARE_VERSION = "swVer";
	private static final String TAG_UP_TIME = "upTime";
	private static final String TAG_AVERAGE_MEMORY_USAGE = "avgMem";
	private static final String TAG_POWER_SOURCE = "PowerStatus";
	private static final String TAG_INTERNAL_AP = "isInternalAP";
	private static final String TAG_2_GHZ = "2.4GHz";
	private static final String TAG_5_GHZ = "5.0GHz";
	private static final String TAG_TECH_BUNDLE_STATUS = "TechBundleStatus";
	private static final String TAG_TECH_START = "TechStart";
	private static final String TAG_TECH_DOWNLOAD = "TechDownload";

	private static final String LOGTAG = APGeneralParser.class.getSimpleName();

	private APDetailModel parseNonMR1Response(Context context, String response) {
		APDetailModel model = new APDetailModel();

		try {
			JSONObject rootObj = new JSONObject(response);
			JSONObject data = rootObj
					.getJSONObject("data");

			// Combined values such as CDP_LLDP and Mode_SubMode arrive already joined in this
			// layout, so each is copied as one string.
			model.setName(getString(data, TAG_AP_NAME));
			model.setMac_addr(getString(data, TAG_MAC_ADDR));
			model.setIp_addr(getString(data, TAG_IP_ADDR));
			model.setLocation(getString(data, TAG_LOCATION));
			model.setCdp_lldp(getString(data, TAG_CDP_LLDP));
			model.setModel_domain(getString(data, TAG_MODEL_DOMAIN));
			// When Model_Domain is absent but Model is present, the plain model name replaces what
			// the line above stored.
			if (!data.has(TAG_MODEL_DOMAIN) && data.has(TAG_MODEL))
				model.setModel_domain(data.getString(TAG_MODEL));
			model.setGroups(getString(data, TAG_GROUPS));
			model.setSerial_num(getString(data, TAG_SR_NUM));
			model.setMode_subMode(getString(data, TAG_MODE_SUBMODE));
			model.setMax_capabilities(getString(data, TAG_MAX_CAPABILITIES));
			model.setFirmware_version(getString(data, TAG_FIRMWARE_VERSION));
			model.setUp_time(getString(data, TAG_UP_TIME));
			model.setCurrent_memory_usage(getString(data,
					TAG_CURRENT_MEMORY_USAGE));
			model.setAverage_memory_usage(getString(data,
					TAG_AVERAGE_MEMORY_USAGE));
			model.setPowerSource(getString(data, TAG_POWER_SOURCE));
			model.setInternal_ap(getString(data, TAG_INTERNAL_AP));

		} catch (Exception e) {
			// Any exception is caught and logged, and the partly filled model is still returned.
			Log.e(LOGTAG, "parseMR1Response ", e);
		}

		return model;
	}

	private APDetailModel parseMR1Response(Context context, String response) {
		APDetailModel model = new APDetailModel();

		try {
			JSONObject rootObj = new JSONObject(response);
			JSONObject data = rootObj
					.getJSONObject("data");

			if (data != null) {

				// Name is set only when present and non-empty; otherwise the model keeps its own
				// default name.
				if (data.has(TAG_AP_NAME)
						&& !TextUtils.isEmpty(data.getString(TAG_AP_NAME)))
					model.setName(data.getString(TAG_AP_NAME));

				// These three keys and SerialNumber are read with getString, which throws
				// JSONException when a key is absent. That skips every later field and goes to the
				// catch block.
				model.setMac_addr(data.getString(TAG_MAC_ADDR));
				model.setIp_addr(data.getString(TAG_IP_ADDR));
				model.setLocation(data.getString(TAG_LOCATION));

				if (data.has(TAG_CDP))
					model.setCdp_lldp(data.getString(TAG_CDP));

				// LLDP is appended to the CDP value with a comma, e.g. CDP "sw1" and LLDP "sw2"
				// give "sw1, sw2".
				if (data.has(TAG_LLDP)
						&& !TextUtils.isEmpty(data.getString(TAG_LLDP)))
					model.setCdp_lldp(model.getCdp_lldp() + ", "
							+ data.getString(TAG_LLDP));

				if (data.has(TAG_MODEL))
					model.setModel_domain(data.getString(TAG_MODEL));

				// Domain is joined to the model with a slash, e.g. Model "AP1" and Domain "US"
				// give "AP1 / US".
				if (data.has(TAG_DOMAIN)
						&& !TextUtils.isEmpty(data.getString(TAG_DOMAIN)))
					model.setModel_domain(model.getModel_domain() + " / "
							+ data.getString(TAG_DOMAIN));

				model.setSerial_num(data.getString(TAG_SR_NUM));

				// Group names are prefixed with localized labels from string resources; flex
				// groups are appended after the AP group text on the same string.
				if (data.has(TAG_GROUPS)
						&& !TextUtils.isEmpty(data.getString(TAG_GROUPS)))
					model.setGroups(context
							.getString(R.string.ap_detail_ap_group)
							+ data.getString(TAG_GROUPS));

				if (data.has(TAG_FLEX_GROUPS)
						&& !TextUtils.isEmpty(data.getString(TAG_FLEX_GROUPS)))
					model.setGroups(model.getGroups()
							+ context.getString(R.string.ap_detail_flex_group)
							+ data.getString(TAG_FLEX_GROUPS));

				if (data.has(TAG_MODE))
					model.setMode_subMode(data.getString(TAG_MODE));

				// SubMode is joined to Mode the same way as Domain, e.g. "Local / None".
				if (data.has(TAG_SUB_MODE)
						&& !TextUtils.isEmpty(data.getString(TAG_SUB_MODE)))
					model.setMode_subMode(model.getMode_subMode() + " / "
							+ data.getString(TAG_SUB_MODE));

				// In this layout capabilities live per band in the GHz_2 and GHz_5 objects, so the
				// combined string is cleared.
				model.setMax_capabilities(null);

				if (data.has(TAG_2_GHZ)) {
					JSONArray radio2Array = data.getJSONArray(TAG_2_GHZ);
					// Only the first element of the band array is read; an empty array makes
					// getJSONObject(0) throw, which aborts all remaining fields.
					JSONObject radio2Obj = radio2Array.getJSONObject(0);
					APDetailModel.MaxCapabilityObj info2 = model.new MaxCapabilityObj();
					info2.setMax_capability(radio2Obj
							.getString(TAG_MAX_CAPABILITY));
					info2.setSpatial_streams(radio2Obj
							.getString(TAG_SPATIAL_STREAMS));
					info2.setMax_data_rate(radio2Obj
							.getString(TAG_MAX_DATA_RATE));
					model.setGHz_2(info2);
				}

				if (data.has(TAG_5_GHZ)) {
					JSONArray radio5Array = data.getJSONArray(TAG_5_GHZ);
					JSONObject radio5Obj = radio5Array.getJSONObject(0);
					APDetailModel.MaxCapabilityObj info5 = model.new MaxCapabilityObj();
					info5.setMax_capability(radio5Obj
							.getString(TAG_MAX_CAPABILITY));
					info5.setSpatial_streams(radio5Obj
							.getString(TAG_SPATIAL_STREAMS));
					info5.setMax_data_rate(radio5Obj
							.getString(TAG_MAX_DATA_RATE));
					model.setGHz_5(info5);
				}

				// From here on, each missing optional field is set to "N/A" so the screen has a
				// value to show.
				if (data.has(TAG_FIRMWARE_VERSION))
					model.setFirmware_version(data
							.getString(TAG_FIRMWARE_VERSION));
				else
					model.setFirmware_version("N/A");

				if (data.has(TAG_UP_TIME))
					model.setUp_time(data.getString(TAG_UP_TIME));
				else
					model.setUp_time("N/A");

				// Memory values get a percent sign, e.g. curMem "42" becomes "42%".
				if (data.has(TAG_CURRENT_MEMORY_USAGE))
					model.setCurrent_memory_usage(data
							.getString(TAG_CURRENT_MEMORY_USAGE)
							+ "%");
				else
					model.setCurrent_memory_usage("N/A");

				if (data.has(TAG_AVERAGE_MEMORY_USAGE))
					model.setAverage_memory_usage(data
							.getString(TAG_AVERAGE_MEMORY_USAGE)
							+ "%");
				else
					model.setAverage_memory_usage("N/A");

				if (data.has(TAG_POWER_SOURCE))
					model.setPowerSource(data.getString(TAG_POWER_SOURCE));
				else
					model.setPowerSource("N/A");

				if (data.has(TAG_INTERNAL_AP))
					model.setInternal_ap(data.getString(TAG_INTERNAL_AP));
				else
					model.setInternal_ap("N/A");

				// The tech bundle fields have no default; TechStart and TechDownload must be
				// integers, or getInt throws.
				if (data.has(TAG_TECH_BUNDLE_STATUS))
					model.setTech_download_status(data
							.getString(TAG_TECH_BUNDLE_STATUS));

				if (data.has(TAG_TECH_START))
					model.setTech_start(data.getInt(TAG_TECH_START));

				if (data.has(TAG_TECH_DOWNLOAD))
					model.setTech_download(data.getInt(TAG_TECH_DOWNLOAD));

			}

		} catch (JSONException e) {
			// Only JSONException is caught on this path; any other exception passes to the caller.
			Log.e(LOGTAG, "Exception Occured while parsing", e);
		}

		return model;
	}

	/**
	 * Constants.SYS_VERSION is read at call time, so it must be set before parsing, or the wrong
	 * layout is chosen.
	 */
	public APDetailModel parseData(Context context, String response) {

		if (SystemInfoItem.isMR1Branch(Constants.SYS_VERSION))
			return parseMR1Response(context, response);

		return parseNonMR1Response(context, response);
	}

	@Override
	public Object parseData(String string)
	{
		// The single-argument form supplies the application context from DashboardApp, which the
		// MR1 path needs for string resources.
		return parseData(DashboardApp.getContext(), string);
	}

}

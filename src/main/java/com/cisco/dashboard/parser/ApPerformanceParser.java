/*
 * Parses per-access-point chart data for several chart types, picked by a numeric query code, into
 * an array of chart models, and records chart-scaling values in shared static fields of Constants.
 * Each code reads the Data array, takes MAC and name from every entry plus one code-specific
 * numeric field, and builds one model per entry. Some codes only stash their values in firstList
 * or secondList, and a later code sums those lists per index to size its chart, so the same parser
 * instance must be called in that order. chkforInterval turns a peak value into a step size.
 */
package com.cisco.dashboard.parser;

import android.util.Log;

import com.cisco.dashboard.model.ApPerformanceChartModel;
import com.cisco.dashboard.util.Constants;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApPerformanceParser extends BaseParser {
    private static final String LOGTAG = "ApPerformanceParser";
    private static final String TAG_NM = "Nm";
    private static final String TAG_MC = "Mc";
    private static final String TAG_CHD = "Chd";
    /**
     * Overwritten by each branch with the root object of the response it parses.
     */
    JSONObject jsonObject;
    int returnValue;
    /**
     * The initial five-element array is replaced at the start of every two-argument parseData
     * call, so its size never reaches a caller.
     */
    private ApPerformanceChartModel[] apPerformanceChartModel = new ApPerformanceChartModel[5];
    /**
     * Carries values across calls: codes 3, 61 and 71 refill it, and codes 31, 63 and 73 read it
     * by index.
     */
    ArrayList<Integer> firstList = new ArrayList<>();
    /**
     * Refilled by codes 62 and 72, and read by index together with firstList by codes 63 and 73.
     */
    ArrayList<Integer> secondList = new ArrayList<>();

    /**
     * Always returns null; chart data comes only from the overload that takes a query code.
     */
    @Override
    public Object parseData(String jsonString) {
        return null;
    }

    /**
     * Returns one model per Data entry for codes 1, 2, 3, 31, 4, 5, 61, 62, 63, 71, 72 and 73; any
     * other code returns an empty array and touches no shared state. Only JSONException and
     * NullPointerException are caught, so a non-numeric value in the chosen field lets
     * NumberFormatException escape, and reading firstList or secondList past its end lets
     * IndexOutOfBoundsException escape.
     */
    public ApPerformanceChartModel[] parseData(String jsonString, int queCode) {
        int len1 = 0;
        // Starting from a zero-length array means an unmatched code, or a failure before the Data
        // array is read, returns an empty array rather than the previous call's result.
        apPerformanceChartModel = new ApPerformanceChartModel[len1];
        try {
            JSONArray jsonArray = null;
            // Collects the raw strings of the code-specific field in entry order, so the later
            // loops can convert them to integers.
            ArrayList<String> myList = new ArrayList<String>();
            // Code 1 charts the Chd field and writes its scale into slot 0 of MAXINTERVAL and
            // APPPERFORMANCE_MAXVALUES_ARRAY.
            if (queCode == 1) {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.getJSONArray("Data");
                int len = jsonArray.length();
                // The array is sized before the loop, so a JSONException on entry i returns an
                // array whose slots from i onward are null; a failure on the third of five entries
                // leaves slots 2 to 4 null.
                apPerformanceChartModel = new ApPerformanceChartModel[len];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectObj;
                    jsonObjectObj = jsonArray.getJSONObject(i);
                    String mac = jsonObjectObj.getString(TAG_MC);
                    String name = jsonObjectObj.getString(TAG_NM);
                    String chd = jsonObjectObj.getString(TAG_CHD);
                    apPerformanceChartModel[i] = new ApPerformanceChartModel(mac, name, Integer.parseInt(chd));
                    myList.add(chd);
                }
                ArrayList<Integer> integerArray = new ArrayList<>();
                for (int i = 0; i < myList.size(); i++) {
                    integerArray.add(Integer.parseInt(myList.get(i)));
                }
                // Collections.max throws NoSuchElementException on an empty list.
                Constants.MAXNOBARS = myList.size();
                // With an empty Data array MAXNOBARS is set to 0 and both slot values keep what an
                // earlier call wrote.
                if (integerArray.size() > 0) {
                    int maxValue = Collections.max(integerArray);
                    //incrementing the maximum value in according to the interval values
                    maxValue = chkforInterval(maxValue);
                    // MAXINTERVAL keeps the step from chkforInterval and
                    // APPPERFORMANCE_MAXVALUES_ARRAY five times that step; a peak of 23 gives a
                    // limit of 5, so the top is five times the first table entry of at least 5.
                    Constants.MAXINTERVAL[0] = maxValue;
                    Constants.APPPERFORMANCE_MAXVALUES_ARRAY[0] = maxValue * 5;
                }
            }
            // Code 2 is the same Chd chart as code 1 but stores its scale in slot 1.
            if (queCode == 2) {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.getJSONArray("Data");
                int len = jsonArray.length();
                apPerformanceChartModel = new ApPerformanceChartModel[len];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectObj;
                    jsonObjectObj = jsonArray.getJSONObject(i);
                    String mac = jsonObjectObj.getString(TAG_MC);
                    String name = jsonObjectObj.getString(TAG_NM);
                    String chd = jsonObjectObj.getString(TAG_CHD);
                    apPerformanceChartModel[i] = new ApPerformanceChartModel(mac, name, Integer.parseInt(chd));
                    myList.add(chd);
                }
                Constants.MAXNOBARS = myList.size();
                ArrayList<Integer> integerArray = new ArrayList<>();
                for (int i = 0; i < myList.size(); i++) {
                    integerArray.add(Integer.parseInt(myList.get(i)));
                }
                if (integerArray.size() > 0) {
                    int maxValue = Collections.max(integerArray);
                    //incrementing the maximum value in according to the interval values
                    maxValue = chkforInterval(maxValue);
                    Constants.MAXINTERVAL[1] = maxValue;
                    Constants.APPPERFORMANCE_MAXVALUES_ARRAY[1] = maxValue * 5;
                }
            }
            // Code 3 reads Cl0 and only fills firstList for a following code 31 call; it sets
            // neither MAXNOBARS nor a scale slot.
            if (queCode == 3) {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.getJSONArray("Data");
                int len = jsonArray.length();
                apPerformanceChartModel = new ApPerformanceChartModel[len];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectObj;
                    jsonObjectObj = jsonArray.getJSONObject(i);
                    String mac = jsonObjectObj.getString(TAG_MC);
                    String name = jsonObjectObj.getString(TAG_NM);
                    String chd = jsonObjectObj.getString("Cl0");
                    apPerformanceChartModel[i] = new ApPerformanceChartModel(mac, name, Integer.parseInt(chd));
                    myList.add(chd);
                }
                // Cleared first so values from an earlier code 3, 61 or 71 call do not stay ahead
                // of the new ones.
                firstList.clear();
                for (int i = 0; i < myList.size(); i++) {
                    firstList.add(Integer.parseInt(myList.get(i)));
                }
            }
            // Code 31 reads Cl1 and sizes its chart by the per-entry sum of Cl1 and the Cl0 values
            // kept from code 3, storing the scale in slot 4.
            if (queCode == 31) {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.getJSONArray("Data");
                int len = jsonArray.length();
                apPerformanceChartModel = new ApPerformanceChartModel[len];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectObj;
                    jsonObjectObj = jsonArray.getJSONObject(i);
                    String mac = jsonObjectObj.getString(TAG_MC);
                    String name = jsonObjectObj.getString(TAG_NM);
                    String chd = jsonObjectObj.getString("Cl1");
                    apPerformanceChartModel[i] = new ApPerformanceChartModel(mac, name, Integer.parseInt(chd));
                    myList.add(chd);
                }
                ArrayList<Integer> integerArray = new ArrayList<>();
                for (int i = 0; i < myList.size(); i++) {
                    // Pairs entries by position, so the Cl0 response must list the same access
                    // points in the same order and have at least as many entries; Cl0 of 4 and Cl1
                    // of 7 at index 0 give a bar total of 11.
                    integerArray.add(Integer.parseInt(myList.get(i)) + firstList.get(i));
                }
                // integerList below is an element-for-element copy of integerArray, so the maximum
                // is that of the summed values.
                Constants.MAXNOBARS = integerArray.size();
                ArrayList<Integer> integerList = new ArrayList<Integer>();
                for (int i = 0; i < myList.size(); i++) {
                    integerList.add(integerArray.get(i));
                }
                if (integerList.size() > 0) {
                    int maxValue = Collections.max(integerList);
                    //incrementing the maximum value in according to the interval values
                    maxValue = chkforInterval(maxValue);
                    Constants.MAXINTERVAL[4] = maxValue;
                    Constants.APPPERFORMANCE_MAXVALUES_ARRAY[4] = maxValue * 5;
                }
            }
            // Codes 4 and 5 both chart the In field; code 4 stores its scale in slot 2.
            if (queCode == 4) {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.getJSONArray("Data");
                int len = jsonArray.length();
                apPerformanceChartModel = new ApPerformanceChartModel[len];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectObj;
                    jsonObjectObj = jsonArray.getJSONObject(i);
                    String mac = jsonObjectObj.getString(TAG_MC);
                    String name = jsonObjectObj.getString(TAG_NM);
                    String chd = jsonObjectObj.getString("In");
                    apPerformanceChartModel[i] = new ApPerformanceChartModel(mac, name, Integer.parseInt(chd));
                    myList.add(chd);
                }
                Constants.MAXNOBARS = myList.size();
                ArrayList<Integer> integerArray = new ArrayList<>();
                for (int i = 0; i < myList.size(); i++) {
                    integerArray.add(Integer.parseInt(myList.get(i)));
                }
                if (integerArray.size() > 0) {
                    int maxValue = Collections.max(integerArray);
                    //incrementing the maximum value in according to the interval values
                    maxValue = chkforInterval(maxValue);
                    Constants.MAXINTERVAL[2] = maxValue;
                    Constants.APPPERFORMANCE_MAXVALUES_ARRAY[2] = maxValue * 5;
                }
            }
            // Differs from code 4 only in writing slot 3.
            if (queCode == 5) {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.getJSONArray("Data");
                int len = jsonArray.length();
                apPerformanceChartModel = new ApPerformanceChartModel[len];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectObj;
                    jsonObjectObj = jsonArray.getJSONObject(i);
                    String mac = jsonObjectObj.getString(TAG_MC);
                    String name = jsonObjectObj.getString(TAG_NM);
                    String chd = jsonObjectObj.getString("In");
                    apPerformanceChartModel[i] = new ApPerformanceChartModel(mac, name, Integer.parseInt(chd));
                    myList.add(chd);
                }
                Constants.MAXNOBARS = myList.size();
                ArrayList<Integer> integerArray = new ArrayList<>();
                for (int i = 0; i < myList.size(); i++) {
                    integerArray.add(Integer.parseInt(myList.get(i)));
                }
                if (integerArray.size() > 0) {
                    int maxValue = Collections.max(integerArray);
                    //incrementing the maximum value in according to the interval values
                    maxValue = chkforInterval(maxValue);
                    Constants.MAXINTERVAL[3] = maxValue;
                    Constants.APPPERFORMANCE_MAXVALUES_ARRAY[3] = maxValue * 5;
                }
            }
            // Code 61 reads Tr into firstList and sets no scale, preparing for codes 62 and 63.
            if (queCode == 61) {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.getJSONArray("Data");
                int len = jsonArray.length();
                apPerformanceChartModel = new ApPerformanceChartModel[len];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectObj;
                    jsonObjectObj = jsonArray.getJSONObject(i);
                    String mac = jsonObjectObj.getString(TAG_MC);
                    String name = jsonObjectObj.getString(TAG_NM);
                    String chd = jsonObjectObj.getString("Tr");
                    apPerformanceChartModel[i] = new ApPerformanceChartModel(mac, name, Integer.parseInt(chd));
                    myList.add(chd);
                }
                firstList.clear();
                for (int i = 0; i < myList.size(); i++) {
                    firstList.add(Integer.parseInt(myList.get(i)));
                }
            }
            // Code 62 reads In into secondList; like 61 it only prepares data for code 63.
            if (queCode == 62) {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.getJSONArray("Data");
                int len = jsonArray.length();
                apPerformanceChartModel = new ApPerformanceChartModel[len];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectObj;
                    jsonObjectObj = jsonArray.getJSONObject(i);
                    String mac = jsonObjectObj.getString(TAG_MC);
                    String name = jsonObjectObj.getString(TAG_NM);
                    String chd = jsonObjectObj.getString("In");
                    apPerformanceChartModel[i] = new ApPerformanceChartModel(mac, name, Integer.parseInt(chd));
                    myList.add(chd);
                }
                //Filling the secondList with the values of myList
                secondList.clear();
                for (int i = 0; i < myList.size(); i++) {
                    secondList.add(Integer.parseInt(myList.get(i)));
                }
            }
            // Code 63 builds its models from Av, but its chart maximum comes from the stored Tr
            // and In values summed per index, and lands in slot 5.
            if (queCode == 63) {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.getJSONArray("Data");
                int len = jsonArray.length();
                apPerformanceChartModel = new ApPerformanceChartModel[len];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectObj;
                    jsonObjectObj = jsonArray.getJSONObject(i);
                    String mac = jsonObjectObj.getString(TAG_MC);
                    String name = jsonObjectObj.getString(TAG_NM);
                    String chd = jsonObjectObj.getString("Av");
                    apPerformanceChartModel[i] = new ApPerformanceChartModel(mac, name, Integer.parseInt(chd));
                    myList.add(chd);
                }
                ArrayList<Integer> integerArray = new ArrayList<>();
                for (int i = 0; i < myList.size(); i++) {
                    // Both stored lists need at least as many entries as this Av response; Tr 3
                    // and In 9 at index 0 give a bar total of 12.
                    integerArray.add(firstList.get(i) + secondList.get(i));
                }
                Constants.MAXNOBARS = integerArray.size();
                ArrayList<Integer> integerList = new ArrayList<Integer>();
                for (int i = 0; i < myList.size(); i++) {
                    integerList.add(integerArray.get(i));
                }
                if (integerList.size() > 0) {
                    int maxValue = Collections.max(integerList);
                    //incrementing the maximum value in according to the interval values
                    maxValue = chkforInterval(maxValue);
                    Constants.MAXINTERVAL[5] = maxValue;
                    Constants.APPPERFORMANCE_MAXVALUES_ARRAY[5] = maxValue * 5;
                }
            }
            // Codes 71, 72 and 73 repeat the 61, 62, 63 sequence with the same fields, ending in
            // slot 6; because both sequences share firstList and secondList, interleaving them
            // mixes their values.
            if (queCode == 71) {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.getJSONArray("Data");
                int len = jsonArray.length();
                apPerformanceChartModel = new ApPerformanceChartModel[len];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectObj;
                    jsonObjectObj = jsonArray.getJSONObject(i);
                    String mac = jsonObjectObj.getString(TAG_MC);
                    String name = jsonObjectObj.getString(TAG_NM);
                    String chd = jsonObjectObj.getString("Tr");
                    apPerformanceChartModel[i] = new ApPerformanceChartModel(mac, name, Integer.parseInt(chd));
                    myList.add(chd);
                }
                firstList.clear();
                for (int i = 0; i < myList.size(); i++) {
                    firstList.add(Integer.parseInt(myList.get(i)));
                }
            }
            if (queCode == 72) {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.getJSONArray("Data");
                int len = jsonArray.length();
                apPerformanceChartModel = new ApPerformanceChartModel[len];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectObj;
                    jsonObjectObj = jsonArray.getJSONObject(i);
                    String mac = jsonObjectObj.getString(TAG_MC);
                    String name = jsonObjectObj.getString(TAG_NM);
                    String chd = jsonObjectObj.getString("In");
                    apPerformanceChartModel[i] = new ApPerformanceChartModel(mac, name, Integer.parseInt(chd));
                    myList.add(chd);
                }
                //Filling the secondList with the values of myList
                secondList.clear();
                for (int i = 0; i < myList.size(); i++) {
                    secondList.add(Integer.parseInt(myList.get(i)));
                }
            }
            if (queCode == 73) {
                jsonObject = new JSONObject(jsonString);
                jsonArray = jsonObject.getJSONArray("Data");
                int len = jsonArray.length();
                apPerformanceChartModel = new ApPerformanceChartModel[len];
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectObj;
                    jsonObjectObj = jsonArray.getJSONObject(i);
                    String mac = jsonObjectObj.getString(TAG_MC);
                    String name = jsonObjectObj.getString(TAG_NM);
                    String chd = jsonObjectObj.getString("Av");
                    apPerformanceChartModel[i] = new ApPerformanceChartModel(mac, name, Integer.parseInt(chd));
                    myList.add(chd);
                }
                ArrayList<Integer> integerArray = new ArrayList<>();
                for (int i = 0; i < myList.size(); i++) {
                    integerArray.add(firstList.get(i) + secondList.get(i));
                }
                Constants.MAXNOBARS = integerArray.size();
                ArrayList<Integer> integerList = new ArrayList<Integer>();
                for (int i = 0; i < myList.size(); i++) {
                    integerList.add(integerArray.get(i));
                }
                if (integerList.size() > 0) {
                    int maxValue = Collections.max(integerList);
                    //incrementing the maximum value in according to the interval values
                    maxValue = chkforInterval(maxValue);
                    // The seven codes that set a scale each use a different slot, from 0 to 6.
                    Constants.MAXINTERVAL[6] = maxValue;
                    Constants.APPPERFORMANCE_MAXVALUES_ARRAY[6] = maxValue * 5;
                }
            }
        } catch (JSONException e) {
            // After a caught exception, the shared lists and Constants keep whatever the branch
            // had written before the failure.
            Log.e(LOGTAG, "Exception Occured" + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(LOGTAG, "Exception Occured" + e.getMessage());

        }

        // Returns the field itself; the next call assigns a new array rather than changing the one
        // a caller already holds.
        return apPerformanceChartModel;
    }

    /**
     * Returns the first entry of PARAM_BAR_MAX_VALUE_ARRAY, in array order, that is strictly
     * greater than maxVal, or maxVal itself when no entry is.
     */
    int ChkForGettingMax(int maxVal) {
        chkforInterval(maxVal);

        for (int i = 0; i < Constants.PARAM_BAR_MAX_VALUE_ARRAY.length; ++i) {
            if (maxVal < Constants.PARAM_BAR_MAX_VALUE_ARRAY[i]) {
                return Constants.PARAM_BAR_MAX_VALUE_ARRAY[i];
            }
        }
        return maxVal;
    }

    /**
     * Turns a peak value into a step size: it takes a fifth of maxVal, rounded up by the added
     * half, and returns the first PARAM_BAR_MAX_VALUE_ARRAY entry, in array order, that is at
     * least that limit.
     */
    int chkforInterval(int maxVal) {
        // Adding 0.5 before rounding pushes most fractions up: 23 gives 4.6 + 0.5 = 5.1, which
        // rounds to 5; 25 gives 5.5, which Math.round takes to 6; 0 gives 0.5, which rounds to 1.
        int incrementedLimit = Math.round(((float) maxVal / (float) 5) + 0.5f);
        for (int i = 0; i < Constants.PARAM_BAR_MAX_VALUE_ARRAY.length; ++i) {
            if (incrementedLimit <= Constants.PARAM_BAR_MAX_VALUE_ARRAY[i]) {
                return Constants.PARAM_BAR_MAX_VALUE_ARRAY[i];
            }
        }
        // Falls back to a step of 1 when no table entry is that large, which makes the caller's
        // axis top 5.
        return 1;
    }
}

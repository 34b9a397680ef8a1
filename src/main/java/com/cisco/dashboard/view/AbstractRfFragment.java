/*
 * Turns an RF distribution JSON payload into a donut chart inside an existing view, with a centre
 * percentage, a centre title and a legend. drawUI is the entry point. It parses the JSON with
 * RfClientDistributionParser, relabels the categories for each widget id, builds one slice per
 * category, replaces any earlier chart in the graph layout and fills the centre text views. The
 * TextView fields and the centre-value fields are shared between drawUI and showEmptyView, so the
 * empty view can blank centre text that an earlier drawUI wrote. Subclasses can override the two
 * view-id methods to point the show/hide logic at other layouts.
 */
package com.cisco.dashboard.view;

import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.dashboard.graph.DoughnutSeriesResult;
import com.cisco.dashboard.graph.TKChartDoughnutSeries;
import com.cisco.dashboard.parser.RfClientDistributionParser;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.Utils;
import com.telerik.widget.chart.visualization.pieChart.RadPieChartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractRfFragment {

	protected AppCompatActivity mContext;
	protected View mCurrentView;
	/**
	 * Centre and empty-view text views, found during drawUI and showEmptyView. showEmptyView(true)
	 * clears maxValue and the centre title only if an earlier drawUI has set them.
	 */
	TextView textView, maxValue;
	TextView txtDonutCcentreValueTitle;
	/**
	 * Centre title and percentages are computed in the widget-specific branches of drawUI and read
	 * later in the same call, when the centre text is written. total and percentage serve the
	 * connection-score branches, and max_protocol serves the protocol branch.
	 */
	String centerTitleValue="";
	double total=0;
	double percentage =0;
	double max_protocol=0;
	public AbstractRfFragment(final AppCompatActivity context, final View view) {
		mContext = context;
		mCurrentView = view;
	}

	public View getView() {
		return mCurrentView;
	}

	/**
	 * Override this method to create and return the view. The base class
	 * returns null.
	 */
	public View onCreateView() {
		return null;
	}

	/**
	 * Return list of view id's which related to view groups.
	 */
	protected int[] getDataViewIds() {
		int[] ids = { R.id.graph_Layout_main };
		return ids;
	}

	/**
	 * Return list of view id's which related to Empty view for particular
	 * widget.
	 */
	protected int[] getEmptyViewIds() {
		int[] ids = { R.id.rf_popular_view_empty };
		return ids;
	}

	/**
	 * change view visibility according to data availability in View.
	 * 
	 * @param visible
	 */
	protected void changeViewVisibility(boolean visible) {

		int[] dataViewIds = getDataViewIds();
		int[] emptyViewIds = getEmptyViewIds();

		if (dataViewIds != null && emptyViewIds != null) {
			for (int i = 0; i < dataViewIds.length; i++) {
				getView().findViewById(dataViewIds[i]).setVisibility(
						visible ? View.VISIBLE : View.GONE);
			}

			// Hiding data goes through showEmptyView(false), which shows the empty layouts with
			// the "no data available" text. Showing data hides every empty view instead.
			if (!visible) {
				showEmptyView(false);
			} else {
				for (int j = 0; j < emptyViewIds.length; j++) {
					getView().findViewById(emptyViewIds[j]).setVisibility(
							visible ? View.GONE : View.VISIBLE);
					// The minimum height is an integer product divided by 100, so any fraction is
					// dropped. The same height is used for the empty layouts and the graph layout.
					getView()
							.findViewById(emptyViewIds[j])
							.setMinimumHeight(
									Constants.PARAM_HEIGHT_DONUT
											* Utils.PARAM_HEIGHT_WITH_ACTIONBAR
											/ 100);
				}
			}
		}

	}

	/**
	 * Shows each empty layout and hides the data view at the same index, so the two id arrays must
	 * be parallel, with at least as many data ids as empty ids. zeroData true means the payload
	 * parsed but had nothing to plot: the centre texts are cleared and the "no data to display"
	 * string is used. false uses the "no data available" string.
	 */
	protected void showEmptyView(final boolean zeroData) {
	
		final int[] emptyViewIds = getEmptyViewIds();
		final int[] dataViewIds = getDataViewIds();
		for (int i = 0; i < emptyViewIds.length; i++) {
	
			final View view = getView().findViewById(emptyViewIds[i]);
			// Only RelativeLayout empty views are handled, and the paired data view is hidden only
			// in that case.
			if (view != null && view instanceof RelativeLayout) {
				RelativeLayout mainEmptyLayout = (RelativeLayout) view;
				mainEmptyLayout.setVisibility(View.VISIBLE);
				textView = (TextView) mainEmptyLayout
						.findViewById(R.id.txtEmpty);
	
				getView().findViewById(dataViewIds[i]).setVisibility(View.GONE);
				mainEmptyLayout
						.setMinimumHeight(Constants.PARAM_HEIGHT_DONUT
								* Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100);
	
				if (textView != null) {
	
					if (zeroData) {
						if (txtDonutCcentreValueTitle != null) {
							txtDonutCcentreValueTitle.setText("");
						}
						if (maxValue != null) {
							maxValue.setText("");
						}
						textView.setText(R.string.empty_view_text_No_Data_To_Display);
					} else {
						textView.setText(R.string.no_data_available_text);
					}
				}
			}
		}
	}

	/**
	 * Returns the largest entry's share of totalCount as a rounded percentage. For example, [3, 5,
	 * 2] with total 10 gives round(500 / 10) = 50. An empty list or a zero total gives 0.
	 */
	int calCulatePercentageAngleToMaxValue(ArrayList<Integer> list,
			int totalCount) {
		int angle = 0;

		if (list.size() > 0 && totalCount != 0) {
			angle = Math.round(((float) Collections.max(list) * 100)
					/ totalCount);

		} else {
			return angle;
		}
		return angle;
	}

	/**
	 * The share is truncated, not rounded. For example, value 7 of 9 gives (int) 77.7 = 77. A zero
	 * total gives 0.
	 */
	int calCulatePercentageAngleValue(double value, long totalCount) {
		int angle = 0;
		if (totalCount != 0) {
			angle = (int) ((value * 100) / totalCount);
		}
		return angle;
	}

	/**
	 * Capitalises the first letter of each space-separated word in the default locale and
	 * lowercases the rest. Empty words from repeated spaces add no letters.
	 */
	public static String toCamelCase(String s) {

		if (s == null) {
			return null;
		}

		StringBuilder builder = new StringBuilder(s.length());
		String[] words = s.split(" ");
		String intermediate;
		for (String word : words) {
			if (!word.isEmpty()) {
				intermediate = word.substring(0, 1).toUpperCase(
						Locale.getDefault());
				builder.append(intermediate);
				intermediate = word.substring(1).toLowerCase(Locale.getDefault());
				builder.append(intermediate);
			}
			// A space is appended after a word until the output is as long as the input. For
			// example, "wi fi" gives "Wi" (2 ≠ 5, so a space is added) and then "Wi Fi" (5 = 5, so
			// no trailing space).
			if (builder.length() != s.length()) {
				builder.append(" ");
			}
		}
		return builder.toString();
	}

	/**
	 * A null jsonData leaves the view untouched. Otherwise the chart is drawn, or the empty view
	 * is shown when the parsed lists are missing or empty.
	 */
	public void drawUI(String jsonData, String widgetId, String shortName,
			String longName) {
		RfClientDistributionParser rfClientParser = new RfClientDistributionParser(
				mContext);
		HashMap<String, ArrayList<String>> resultMap = new HashMap<String, ArrayList<String>>();
		ArrayList<String> legandCount = null;
		ArrayList<String> legendNames = null;
		ArrayList<String> legandCategory = null;
		ArrayList<Integer> tempList = new ArrayList<Integer>();
		ArrayList<DoughnutSeriesResult> graphData = new ArrayList<DoughnutSeriesResult>();
		JSONObject jsonObj;
		if (null != jsonData) {
			resultMap = rfClientParser.parseData(jsonData, widgetId, shortName,
					longName);

			// "protocol" supplies both the labels reformatted below and the raw names matched
			// against the overview titles. "numap" supplies the per-category counts as strings.
			legandCount = resultMap.get("protocol");
			legendNames = resultMap.get("protocol");
			legandCategory = resultMap.get("numap");

			if (legandCount != null) {
			
				// Labels are rewritten per widget: rate ranges, utilisation ranges, or the value
				// with "MHz" or "SS" appended. Any other id keeps the raw labels.
				if (widgetId.equalsIgnoreCase("apmaxratedist")) {
					legandCount = getMaxConfRange(legandCount);
				} else if (widgetId.equalsIgnoreCase("apcudist")) {
					legandCount = getChUtilRange(legandCount);
				} else if (widgetId.equalsIgnoreCase("apcwdist")) {
					legandCount = getChWidthWithUnit(legandCount, "MHz");
				} else if (widgetId.equalsIgnoreCase("clientssdistribution")) {
					legandCount = getChWidthWithUnit(legandCount, "SS");
				} else if (widgetId.equalsIgnoreCase("clientssdistribution5")) {
					legandCount = getChWidthWithUnit(legandCount, "SS");
				}
				else if(widgetId.equalsIgnoreCase("clientconnectionscore")) {
					try {	
						jsonObj=new JSONObject(jsonData);
						JSONArray connectionScoreArr = jsonObj.getJSONArray("clientconnectionscore");
						// Client counts are placed into ten slots by array position. The slot with
						// the largest count picks the centre title, and because the test is <=, a
						// tie goes to the later slot. For example, counts 5, 8, 8 pick slot 2,
						// "70-100", with percentage 8 / 21 × 100 ≈ 38.1. When every count is zero,
						// slot 9 wins and gets the default title.
						double []count=new double[10];
						total=0;
						percentage=0;
						if(null!=connectionScoreArr)
						{
							for (int i=0; i < connectionScoreArr.length();i++) 
							{
								count[i]=Integer.parseInt(connectionScoreArr.getJSONObject(i).getString("numclients"));
								total=count[i]+total;			 
							}
						}	
						int max=0;
						double maxcount=0.0;
						for(int i=0;i<count.length;i++)
						{
							if(maxcount<=count[i]){
								maxcount=count[i];
								max=i;
							}
						}
						if(total!=0){
						percentage=((maxcount/total)*100);}
						switch (max) {
						case 1:
							centerTitleValue="40-69";
							break;
						case 2:
							centerTitleValue="70-100";
							break;

						default:
							centerTitleValue="0-39";
							break;
						}		
					} 
					catch (JSONException e1) {
						e1.printStackTrace();
					}			
				}
				else if(widgetId.equalsIgnoreCase("clientconnectionscore5")) {
					try {	
						jsonObj=new JSONObject(jsonData);
						// Same computation as the previous branch, read from the
						// "clientconnectionscore5" array.
						JSONArray connectionScoreArr = jsonObj.getJSONArray("clientconnectionscore5");
						double []count=new double[10];
						total=0;
						percentage=0;
						if(null!=connectionScoreArr)
						{
							for (int i=0; i < connectionScoreArr.length();i++) 
							{
								count[i]=Integer.parseInt(connectionScoreArr.getJSONObject(i).getString("numclients"));
								total=count[i]+total;			 
							}
						}	
						int max=0;
						double maxcount=0.0;
						for(int i=0;i<count.length;i++)
						{
							if(maxcount<=count[i]){
								maxcount=count[i];
								max=i;
							}
						}
						if(total!=0){
						percentage=((maxcount/total)*100);}
						switch (max) {
						case 1:
							centerTitleValue="40-69";
							break;
						case 2:
							centerTitleValue="70-100";
							break;

						default:
							centerTitleValue="0-39";
							break;
						}		
					} 
					catch (JSONException e1) {
						e1.printStackTrace();
					}			
				}
				else if(widgetId.contains("clientprotodistribution")) {		
					try {	
						jsonObj=new JSONObject(jsonData);
						
						// This local total shadows the field, so the field keeps whatever value
						// the connection-score branches last gave it.
						double total=0,n_count=0,ac_count=0;
						// The "clientprotodistribution5" array is read first for either id, then
						// replaced by the array whose name equals the widget id exactly.
						JSONArray clientProtocolTotalArr=jsonObj.getJSONArray("clientprotodistribution5");
						if(widgetId.equalsIgnoreCase("clientprotodistribution5")){
							clientProtocolTotalArr = jsonObj.getJSONArray("clientprotodistribution5");
						}
						else if(widgetId.equalsIgnoreCase("clientprotodistribution")){
							clientProtocolTotalArr = jsonObj.getJSONArray("clientprotodistribution");
						}
						if(null!=clientProtocolTotalArr)
						{
							for (int i=0; i < clientProtocolTotalArr.length();i++) 
							{
								total=total+Integer.parseInt(clientProtocolTotalArr.getJSONObject(i).getString("numclients"));
								// When several entries match a protocol, the count of the later
								// one is kept rather than added.
								if(clientProtocolTotalArr.getJSONObject(i).getString("protocol").equals("802.11n-2.4GHz") ||
										clientProtocolTotalArr.getJSONObject(i).getString("protocol").equals("802.11n")){
									n_count=Integer.parseInt(clientProtocolTotalArr.getJSONObject(i).getString("numclients"));
								}
								if(clientProtocolTotalArr.getJSONObject(i).getString("protocol").equals("802.11ac")){
									ac_count=Integer.parseInt(clientProtocolTotalArr.getJSONObject(i).getString("numclients"))	;		
								}
							}
						}	
						Log.d("Total Clients", ""+total);
						
						// max_protocol is the share of 802.11n clients for the plain id and the
						// share of 802.11ac clients otherwise. For example, 30 ac clients out of
						// 120 gives 25.
						if(widgetId.equalsIgnoreCase("clientprotodistribution")){
							centerTitleValue="802.11 n";
						if(total!=0)
						max_protocol=((n_count/total)*100);
						}
						else
						{
							centerTitleValue="802.11 ac";
						if(total!=0)
						max_protocol=((ac_count/total)*100);
						}
						Log.d("Total 802.11n Clients", ""+n_count);
						Log.d("Total 802.11ac clients", ""+ac_count);
						
					} 
					catch (JSONException e1) {
						e1.printStackTrace();
					}			
				}
			}
			// Both the label list and the count list must be non-empty. Otherwise the empty view
			// is shown with zeroData true.
			if (legandCount != null && legandCategory !=null && (!legandCount.isEmpty() && !legandCategory.isEmpty())) {

				ViewGroup graphlayout;
				final View view = getView();
				String[] arrofRadioOverViewLegendName = mContext.getResources()
						.getStringArray(R.array.rf_overview_centre_title);
				txtDonutCcentreValueTitle = (TextView) view
						.findViewById(R.id.donut_centre_value_title);
				TextView donut_centre_value_no_data;
				// legendBGCount counts the non-zero categories and later sets the legend height.
				// The selected index and value record the category whose name matches an overview
				// title.
				int legendBGCount = 0, maxPercentageSelectedIndex = 0, totalClient = 0;
				double maxPercentageSelectedValue = 0;

				int graphMaxCount = 0;
				for (int i = 0; i < legandCount.size(); i++) {
					// legandCategory must hold at least as many integer strings as there are
					// labels.
					tempList.add(Integer.valueOf(Integer.parseInt(legandCategory
							.get(i))));
					totalClient = totalClient
							+ Integer.parseInt(legandCategory.get(i));
					if (Integer.parseInt(legandCategory.get(i)) != 0) {
						legendBGCount = legendBGCount + 1;
					}
					// graphMaxCount cycles through the donut palette. With a five-colour palette,
					// the sixth slice reuses colour 0.
					if (graphMaxCount >= Utils.donutColors(mContext).length) {
						graphMaxCount = 0;
					}
					// The first slice of a connection-score widget always uses the slow-rate
					// colour instead of the palette.
					if (i == 0 && widgetId.contains("clientconnectionscore") ) {
						graphData.add(new DoughnutSeriesResult(legandCount
                                .get(i), Double.parseDouble(legandCategory
                                .get(i)), mContext.getResources().getColor(R.color.rf_connection_rate_slow)));
					}
					else{
						graphData.add(new DoughnutSeriesResult(legandCount
                                .get(i), Double.parseDouble(legandCategory
                                .get(i)), Utils.donutColors(mContext)[graphMaxCount]));
						
					}
					
					
					// A case-insensitive exact match with an overview title selects the category
					// for any widget. A prefix match counts only for connection-score widgets, and
					// for apmaxratedist every category matches at the first title. The break
					// leaves only the inner loop, so the last matching category wins. For
					// apmaxratedist, the indicator is the "less than" string built from the first
					// raw name plus the Mbps unit.
					for (int j = 0; j < arrofRadioOverViewLegendName.length; j++) {
						if ((legendNames.get(i)
								.equalsIgnoreCase(arrofRadioOverViewLegendName[j]) || (legendNames
								.get(i).startsWith(arrofRadioOverViewLegendName[j])) && widgetId.contains("clientconnectionscore")) || 
								(widgetId.equalsIgnoreCase("apmaxratedist") && legendNames!=null && !legendNames.isEmpty())) {

							if (widgetId.equalsIgnoreCase("apmaxratedist")) {

								Utils.setTxtValueIndicator(mContext
										.getResources()
										.getString(
												R.string.less_than_txt,
												legendNames.get(0)
														+ mContext
																.getResources()
																.getString(
																		R.string.txt_mbps)));
							} else {

								Utils.setTxtValueIndicator(legandCount.get(i));
							}
							maxPercentageSelectedValue = graphData.get(i)
									.getResult();
							maxPercentageSelectedIndex = i;
							break;
						}
					}
					
					graphMaxCount++;
				}
				
				// The centre percentage is the selected category's truncated share of all clients.
				// apmaxratedist uses the first slice instead.
				if (!widgetId.equalsIgnoreCase("apmaxratedist")) {
					Utils.setTxtValueInDonut(calCulatePercentageAngleValue(
							maxPercentageSelectedValue, totalClient));
				}
				else {
					Utils.setTxtValueInDonut(calCulatePercentageAngleValue(
							graphData.get(0).getResult(), totalClient));
				}
				TKChartDoughnutSeries doughtnutSeries = new TKChartDoughnutSeries(
						graphData);
				RadPieChartView testGraphView = doughtnutSeries
						.getDoughtnutSeriesGraph(mContext);
				graphlayout = (ViewGroup) view.findViewById(R.id.graph_Layout);
				graphlayout.setMinimumHeight(Constants.PARAM_HEIGHT_DONUT
						* Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100);
				// Walking backwards keeps the remaining indices valid while earlier charts are
				// removed. Children that are not charts, such as the centre text views, stay in
				// place.
				for (int i = graphlayout.getChildCount() - 1; i >= 0; i--) {
					if (graphlayout.getChildAt(i) instanceof RadPieChartView) {
						graphlayout.removeViewAt(i);
					}
				}
				graphlayout.addView(testGraphView);
				// A zero result means there are no clients or every count is zero. In that case
				// the legend gets no minimum height.
				int anglePercentageValue = calCulatePercentageAngleToMaxValue(
						tempList, totalClient);

				if (anglePercentageValue == 0) {
					legendBGCount = 0;
				}

				maxValue = (TextView) graphlayout
						.findViewById(R.id.graph_Center_Total_Value);

				int txt_value_center_font_size = mContext.getResources()
						.getDimensionPixelSize(R.dimen.donut_center_text_font);
				int txt_value_center_title_font_size = mContext.getResources()
						.getDimensionPixelSize(
								R.dimen.donut_center_subtext_font);
				donut_centre_value_no_data = (TextView) graphlayout
						.findViewById(R.id.donut_centre_value_no_data);
				// The centre text has four cases. With no indicator it is blank. With zero clients
				// it shows grey "No data to display.". When the indicator equals the seventh
				// overview title it uses the slow-rate colour. Otherwise it uses the selected
				// slice's palette colour.
				if (Utils.getTxtValueIndicator().isEmpty()) {
					
					maxValue.setText("");
					txtDonutCcentreValueTitle.setText("");
					donut_centre_value_no_data.setText("");
				} else if (totalClient == 0) {

					maxValue.setText("");
					txtDonutCcentreValueTitle.setText("");
					donut_centre_value_no_data.setText("No data to display.");
					donut_centre_value_no_data.setVisibility(0);
					donut_centre_value_no_data
							.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_value_center_title_font_size);
					donut_centre_value_no_data.setTextColor(Color
							.parseColor("#AEAEAE"));
				} else if (Utils.getTxtValueIndicator().equalsIgnoreCase(
						arrofRadioOverViewLegendName[6])) {

					// Each branch clears all three centre texts first, so text from an earlier
					// draw does not remain.
					maxValue.setText("");
					txtDonutCcentreValueTitle.setText("");
					donut_centre_value_no_data.setText("");
					maxValue.setText(Utils.getTxtValueInDonut()
							+ mContext.getResources().getString(
									R.string.percentage_sign));
					maxValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_value_center_font_size);
					maxValue.setTextColor(mContext.getResources().getColor(
							R.color.rf_connection_rate_slow));
					txtDonutCcentreValueTitle.setTextColor(mContext
							.getResources().getColor(
									R.color.rf_connection_rate_slow));
					txtDonutCcentreValueTitle
							.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_value_center_title_font_size);
					txtDonutCcentreValueTitle.setText(Utils
							.getTxtValueIndicator());
					Log.d("Center Title", ""+Utils.getTxtValueIndicator());
					donut_centre_value_no_data.setText("");
				} else {
					maxValue.setText("");
					txtDonutCcentreValueTitle.setText("");
					donut_centre_value_no_data.setText("");
					maxValue.setText(Utils.getTxtValueInDonut()
							+ mContext.getResources().getString(
									R.string.percentage_sign));
					maxValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_value_center_font_size);
					// The text colour matches the selected slice, using the same wrap-around
					// modulo the palette length as graphMaxCount.
					maxValue.setTextColor(Utils.donutColors(mContext)[maxPercentageSelectedIndex
							% Utils.donutColors(mContext).length]);
					txtDonutCcentreValueTitle.setTextColor(Utils
							.donutColors(mContext)[maxPercentageSelectedIndex
							% Utils.donutColors(mContext).length]);
					txtDonutCcentreValueTitle
							.setTextSize(TypedValue.COMPLEX_UNIT_PX, txt_value_center_title_font_size);
					txtDonutCcentreValueTitle.setText(Utils
							.getTxtValueIndicator());
					// For these widgets, the generic indicator and percentage are replaced by the
					// values computed in their branches above, rounded to a whole percent.
					if(widgetId.contains("clientconnectionscore")){
						txtDonutCcentreValueTitle.setText(centerTitleValue);
						maxValue.setText(String.valueOf(Math.round(percentage))+"%");
					}
					if(widgetId.contains("clientprotodistribution")){
						txtDonutCcentreValueTitle.setText(centerTitleValue);
						maxValue.setText(String.valueOf(Math.round(max_protocol))+"%");
					}
				}

				LinearLayout legendlayout = (LinearLayout) view
						.findViewById(R.id.graph_details_Layout);
				if (legendlayout != null){
					legendlayout.removeAllViews();
				}
				// The chart carries its legend view in its tag. The legend is added only when that
				// tag is a View.
				if (testGraphView.getTag() != null
						&& testGraphView.getTag() instanceof View) {
					View legendView = (View) testGraphView.getTag();
					if (Constants.showLegendBG) {
						legendView.setBackgroundColor(Color.rgb(131, 126, 124));
					}
					// The legend's minimum height is one legend row per non-zero category. For
					// example, 3 non-zero categories give three rows.
					legendView.setMinimumHeight(legendBGCount
							* Utils.legendHeight(mContext));
					legendlayout.addView(legendView);
				}
			} else {
				showEmptyView(true);
			}
		}

	}

	/**
	 * Turns ascending rate thresholds into ranges. For example, "6", "12", "13" become "0 - 5
	 * Mbps", "6 - 11 Mbps" and "12 - higher".
	 */
	private ArrayList<String> getMaxConfRange(ArrayList<String> legandCount) {

		ArrayList<String> listMaxConfRange = new ArrayList<String>();
		int dif = 0;
		int maxRate = 0;
		for (int i = 0; i < legandCount.size(); i++) {

			maxRate = Integer.parseInt(legandCount.get(i));
			// A step of at most 1 from the previous bound ends the list with an open-ended
			// "higher" label, and any later thresholds are dropped.
			if (maxRate - dif <= 1) {
				listMaxConfRange.add(dif + " - higher");
				break;
			}

			listMaxConfRange.add(dif + " - " + (maxRate - 1) + " Mbps");
			dif = maxRate;
		}
		return listMaxConfRange;
	}

	/**
	 * Consecutive upper bounds become inclusive ranges. For example, "20", "50", "100" give "0 -
	 * 20%", "21 - 50%" and "51 - 100%".
	 */
	private ArrayList<String> getChUtilRange(ArrayList<String> legandCount) {

		ArrayList<String> listMaxConfRange = new ArrayList<String>();
		int dif = 0;
		int maxRate = 0;
		for (int i = 0; i < legandCount.size(); i++) {

			maxRate = Integer.parseInt(legandCount.get(i));
			listMaxConfRange.add(dif + " - " + maxRate + "%");
			dif = maxRate + 1;
		}
		return listMaxConfRange;
	}

	/**
	 * Appends the unit to each parsed integer. For example, "20" with "MHz" gives "20 MHz".
	 */
	private ArrayList<String> getChWidthWithUnit(
			ArrayList<String> legandCount, String unit) {

		ArrayList<String> listMaxConfRange = new ArrayList<String>();
		int maxRate = 0;
		for (int i = 0; i < legandCount.size(); i++) {

			maxRate = Integer.parseInt(legandCount.get(i));
			listMaxConfRange.add(maxRate + " " + unit);
		}
		return listMaxConfRange;
	}
}

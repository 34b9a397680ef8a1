/*
 * Shows either the top applications or the top operating systems as a donut chart with a centre
 * label and a legend, and logs analytics events when a section is expanded. The constructor flag
 * picks the mode. onCreateView inflates the layout and wires the expand and collapse clicks. The
 * public drawUi must run after the view exists: it stores the data, then initdata builds the chart
 * slices, totals and largest slice, then the private drawUi places the chart. The centre text
 * passes through static Utils state that initdata sets and that drawUi and the click handlers read
 * back.
 */
package com.cisco.dashboard.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cisco.dashboard.R;
import com.cisco.dashboard.graph.DoughnutSeriesResult;
import com.cisco.dashboard.graph.TKChartDoughnutSeries;
import com.cisco.dashboard.model.TopApplicationsModel;
import com.cisco.dashboard.model.TopOsModel;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telerik.widget.chart.visualization.pieChart.RadPieChartView;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopApplicationTopOSDonutFragment extends Fragment {
	/**
	 * Chart slices built by initdata and replaced on each public drawUi call; the private drawUi
	 * draws nothing while this is null.
	 */
	private ArrayList<DoughnutSeriesResult> applicationList;
	private TextView maxValue;
	private double totlaValueDouble;
	/**
	 * First holds the raw byte total or count of the largest slice, then is overwritten with the
	 * whole-number percentage that slice forms of the total.
	 */
	private long percentageValuedouble = 0L;
	private ArrayList<Double> arrayListClientConnectionNumClientsDouble;
	private List<TopApplicationsModel> applicationListTopAps;
	private List<TopOsModel> topOsmodel;
	private LinearLayout headerUp;
	private TextView sectionHeader;

	/**
	 * Integer copy of each slice value; OS mode searches it for the largest count, and app mode
	 * uses only its size to bound the search loop.
	 */
	private ArrayList<Integer> arrayListClientConnectionNumClients;
	/**
	 * The no-argument constructor leaves this false, so a fragment built that way shows OS mode.
	 */
	private boolean topApplication;

	/**
	 * Counts only non-zero slices; drawUi multiplies it by the row height to size the legend.
	 */
	int noOfClient=0;

	public TopApplicationTopOSDonutFragment(boolean topApplication) {
		this.topApplication = topApplication;
	}

	public TopApplicationTopOSDonutFragment() {
	}

	/**
	 * Index of the largest slice, reused so the centre text takes the same palette colour as that
	 * slice's arc.
	 */
	private int indexColor = 0;
	/**
	 * Integer sum of all slice values; zero means there is no data and changes how the centre is
	 * drawn.
	 */
	private int totlaValue;
	private View rootView;
	/**
	 * The chart and legend views added last time are kept so a redraw can remove them first
	 * instead of stacking a second copy.
	 */
	private View donutGraphView;
	private View donutLegendsView;

	/**
	 * The application list wins when both are non-empty; when both are null or empty nothing
	 * changes and any earlier chart stays. initdata chooses which stored list to read from
	 * topApplication, not from which list was passed here.
	 */
	public void drawUi(List<TopApplicationsModel> applicationListTopAps,
					   List<TopOsModel> topOsmodel) {
		if (applicationListTopAps != null && !applicationListTopAps.isEmpty()){
			this.applicationListTopAps = applicationListTopAps;
			applicationList = new ArrayList<>();
			initdata();
			drawUi();
		}
		else if (topOsmodel != null && !topOsmodel.isEmpty()) {
			this.topOsmodel = topOsmodel;
			applicationList = new ArrayList<>();
			initdata();
			drawUi();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The close and open section views below are looked up on the activity, not in this
		// layout, so the host must already contain them.
		rootView = inflater.inflate(
				R.layout.network_summary_donut_layout, container, false);
        headerUp = (LinearLayout) rootView.findViewById(R.id.relativelayout_title);
		firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());


        sectionHeader = (TextView) rootView.findViewById(R.id.txtClientCategory);
        sectionHeader.setTextColor(Color.BLACK);


		if (topApplication) {
			//firebase analytics
			LinearLayout topAppClose = (LinearLayout) getActivity().findViewById(R.id.top_apps_section_close);
			topAppClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("Top App clicked","True");
					Bundle bundle = new Bundle();
					bundle.putString("screenName","Network Summary");
					// The entry with serial "1" is logged as the top application, and the
					// percentage comes from the last value initdata stored in Utils.
					if(applicationListTopAps != null){
						for (TopApplicationsModel topAppsMdl:applicationListTopAps){
							if(topAppsMdl.getSerial_num().equalsIgnoreCase("1")){
								Log.d("Top App data",humanReadableByteCountSI(topAppsMdl.getBytes_total()));
								bundle.putString("TopAppUsage",humanReadableByteCountSI(topAppsMdl.getBytes_total()));
							}
						}
						bundle.putString("percentage",String.valueOf(Utils.getTxtValueInDonut())+"%");
						firebaseAnalytics.logEvent("Tap_Top_Application", bundle);
						Log.d("Top App Percentage",String.valueOf(Utils.getTxtValueInDonut()));
					}

					// Collapses the section by swapping which of the two container views is
					// visible; headerUp does the reverse.
					getActivity().findViewById(R.id.top_apps_section_close).setVisibility(View.GONE);
					getActivity().findViewById(R.id.top_apps_section_open).setVisibility(View.VISIBLE);
				}
			});
			headerUp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().findViewById(R.id.top_apps_section_close).setVisibility(View.VISIBLE);
					getActivity().findViewById(R.id.top_apps_section_open).setVisibility(View.GONE);
				}
			});


            sectionHeader.setText(getResources().getString(
					R.string.top_applications));
		} else {
            //firebase analytics
			if(getActivity()!=null) {
				LinearLayout topOsClose = (LinearLayout) getActivity().findViewById(R.id.top_os_section_close);
				topOsClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d("Top OS clicked", "True");
						Bundle bundle = new Bundle();
						bundle.putString("screenName", "Network Summary");
						if (topOsmodel != null) {
							for (TopOsModel topOsModel : topOsmodel) {
								if (topOsModel.getSerial_number().equalsIgnoreCase("1")) {
									bundle.putString("TopOsName", topOsModel.getName());
									int percentage;
									int count = (Integer.parseInt(topOsModel.getCount()));
									int totalCount = totlaValue;
									// Integer percentage of the total client count, guarded
									// against a zero total: a count of 30 out of 120 gives 25.
									percentage = totalCount == 0 ? 0 : (count * 100) / totalCount;
									Log.d("Top Os percent", String.valueOf(percentage) + "%");
									bundle.putString("percentage", String.valueOf(percentage) + "%");
								}
							}
							firebaseAnalytics.logEvent("Tap_Top_OS", bundle);
						}
						getActivity().findViewById(R.id.top_os_section_close).setVisibility(View.GONE);
						getActivity().findViewById(R.id.top_os_section_open).setVisibility(View.VISIBLE);
					}
				});
				headerUp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().findViewById(R.id.top_os_section_close).setVisibility(View.VISIBLE);
						getActivity().findViewById(R.id.top_os_section_open).setVisibility(View.GONE);
					}
				});
				sectionHeader.setText(getResources().getString(
						R.string.top_os));
			}
		}
		return rootView;
	}

    private FirebaseAnalytics firebaseAnalytics;

	/**
	 * Relies on getView, so it only works after onCreateView has returned the root view.
	 */
	private void drawUi() {
		if (applicationList != null) {
			TKChartDoughnutSeries topAppDonutChart = new TKChartDoughnutSeries(
					applicationList);
			RadPieChartView doughtnutSeriesGraph = topAppDonutChart
					.getDoughtnutSeriesGraph(getActivity());
			// Zero is the value of View.VISIBLE.
			getView().findViewById(R.id.graph_Layout_main).setVisibility(0);
			ViewGroup graphLayout = (ViewGroup) getView().findViewById(
					R.id.graph_Layout);

			// Minimum height is a percentage of the screen height: with a height of 1000 and a
			// factor of 40 it would be 1000 * 40 / 100 = 400 pixels.
			graphLayout.setMinimumHeight(((Utils.PARAM_HEIGHT_WITH_ACTIONBAR*Constants.PARAM_HEIGHT_DONUT)/100));

			if (donutGraphView != null) {
				graphLayout.removeView(donutGraphView);
			}
			donutGraphView = doughtnutSeriesGraph;
			graphLayout.addView(doughtnutSeriesGraph);

			// For donut center text view
			TextView tv = (TextView) graphLayout
					.findViewById(R.id.donut_centre_value_title);
			maxValue = (TextView) graphLayout
					.findViewById(R.id.graph_Center_Total_Value);


            int textFontSize = getActivity().getResources().getDimensionPixelSize(R.dimen.donut_center_text_font);
            int subtextFontSize = getActivity().getResources().getDimensionPixelSize(R.dimen.donut_center_subtext_font);

			// An empty indicator means initdata found no largest slice, so both centre texts are
			// cleared.
			if (topApplication) {
				if (!Utils.getTxtValueIndicator().isEmpty()) {
					// In app mode a zero total shows the grey no-data text and hides the whole
					// chart area.
					if (totlaValue == 0) {
						TextView tv1 = (TextView) graphLayout
								.findViewById(R.id.donut_centre_value_no_data);
						tv1.setVisibility(View.VISIBLE);
						tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtextFontSize);
						tv1.setTextColor(Color.parseColor("#AEAEAE"));
						((LinearLayout) graphLayout
								.findViewById(R.id.graph_Layout_main))
								.setVisibility(View.GONE);
					} else {
                        maxValue.setText(Utils.getTxtValueInDonut()
                                + getResources().getString(
                                R.string.percentage_sign));
                        maxValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textFontSize);
						maxValue.setTextColor(Utils.donutColors(getActivity())[indexColor]);
                        tv.setTextColor(Utils.donutColors(getActivity())[indexColor]);
						tv.setText(Utils.getTxtValueIndicator());
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtextFontSize);
					}
				} else {
					maxValue.setText("");
					tv.setText("");
				}
			} else {
				// In OS mode a zero total keeps the chart and shows the percentage and name in
				// grey instead.
				if (totlaValue == 0) {
					maxValue.setText(Utils.getTxtValueInDonut()
							+ getResources().getString(
									R.string.percentage_sign));
					maxValue.setTextColor(Color.parseColor("#AEAEAE"));
                    maxValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textFontSize);
					tv.setText(Utils.getTxtValueIndicator());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtextFontSize);
					tv.setTextColor(Color.parseColor("#AEAEAE"));
				} else {
					if (!Utils.getTxtValueIndicator().isEmpty()) {
						maxValue.setText(Utils.getTxtValueInDonut()
								+ getResources().getString(
										R.string.percentage_sign));
						maxValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textFontSize);
						maxValue.setTextColor(Utils.donutColors(getActivity())[indexColor]);
						tv.setText(Utils.getTxtValueIndicator());
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtextFontSize);
						tv.setTextColor(Utils.donutColors(getActivity())[indexColor]);
					} else {
						maxValue.setText("");
						tv.setText("");
					}
				}
			}

			LinearLayout detailslayout = (LinearLayout) getView().findViewById(
					R.id.graph_details_Layout);

			// The legend view travels in the chart view's tag.
			View legends = (View) doughtnutSeriesGraph.getTag();
			if (Constants.showLegendBG) {
				legends.setBackgroundColor(Color.rgb(131, 126, 124));
			}
			int legendHight = Utils.legendHeight(getActivity());
			// For example, 4 non-zero slices with a 50 pixel row height reserve 200 pixels.
			legends.setMinimumHeight(noOfClient
					* legendHight);

			if (donutLegendsView != null) {
				detailslayout.removeView(donutLegendsView);
			}
			donutLegendsView = legends;
			detailslayout.addView(legends);
		}
	}

	/**
	 * Resets the totals, the counters and the Utils indicator before filling, so repeated calls do
	 * not add to earlier results.
	 */
	public void initdata() {
		arrayListClientConnectionNumClients = new ArrayList<Integer>();
		arrayListClientConnectionNumClientsDouble = new ArrayList<Double>();
		totlaValue = 0;
		totlaValueDouble = 0;
		noOfClient = 0;
		Utils.setTxtValueIndicator("");
		if (topApplication) {
			for (int i = 0; i < applicationListTopAps.size(); i++) {
				try {
					Double value = Double.parseDouble(""
							+ applicationListTopAps.get(i).getBytes_total());

					arrayListClientConnectionNumClients.add(value.intValue());
					arrayListClientConnectionNumClientsDouble.add(value);
					// The sum is done in long and clamped, so a large byte total cannot wrap the
					// int; totlaValueDouble keeps the unclamped sum used for the percentage.
					totlaValue = (int) Math.min(Integer.MAX_VALUE, (long) totlaValue + value.longValue());
					totlaValueDouble += value;
					if (value != 0)
						noOfClient++;
					if(Constants.isLandscape){
						applicationList
								.add(new DoughnutSeriesResult(
										applicationListTopAps
										.get(i)
										.getApplicationName(), value, Utils
										.donutColors(getActivity())[i]));
					}
					else{
						applicationList
								.add(new DoughnutSeriesResult(
										applicationListTopAps
												.get(i)
												.getApplicationName(), value, Utils
										.donutColors(getActivity())[i]));
					}
					// An entry named like the section title becomes the indicator here, but the
					// largest-value search below sets the same fields again whenever it finds a
					// match.
					if (applicationList.get(i).getArcName()
							.equalsIgnoreCase(getResources().getString(R.string.top_applications_title_text))) {
						Utils.setTxtValueIndicator(applicationListTopAps.get(
								i).getApplicationName());
						percentageValuedouble = applicationListTopAps.get(i)
								.getBytes_total();
						indexColor = i;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			// The first index holding the largest value wins ties: for values 5, 9 and 9 it picks
			// index 1.
			for (int i = 0; i < arrayListClientConnectionNumClients.size(); i++) {

				if (Collections.max(arrayListClientConnectionNumClientsDouble).equals(arrayListClientConnectionNumClientsDouble
						.get(i))) {
					Utils.setTxtValueIndicator(applicationListTopAps.get(i)
							.getApplicationName());
					percentageValuedouble = applicationListTopAps.get(i).getBytes_total();
					indexColor = i;
					break;
				}
			}

			// For example, 300 of 1200 bytes gives 25. When every total is zero, 0 * 100 / 0.0 is
			// NaN, and the int cast turns that into 0.
			Utils.setTxtValueInDonut(percentageValuedouble = (int) ((percentageValuedouble * 100) / totlaValueDouble));
		} else {
			// Counts are parsed from strings; a non-numeric count throws here, because this branch
			// catches nothing.
			for (int i = 0; i < topOsmodel.size(); i++) {
				arrayListClientConnectionNumClients.add(Integer
						.parseInt(topOsmodel.get(i).getCount()));
				totlaValue += Integer.parseInt(topOsmodel.get(i).getCount());
				if (Integer.parseInt(topOsmodel.get(i).getCount()) != 0)
					noOfClient++;
				applicationList
						.add(new DoughnutSeriesResult(topOsmodel.get(i)
								.getName(), Integer.parseInt(topOsmodel.get(i)
								.getCount()), Utils.donutColors(getActivity())[i]));
			}
			// Stops at the first position whose count equals the largest one, recording its count,
			// name and colour index.
			for (int i = 0; i < arrayListClientConnectionNumClients.size(); i++) {

				if (Collections.max(arrayListClientConnectionNumClients) == arrayListClientConnectionNumClients
						.get(i)) {
					percentageValuedouble = arrayListClientConnectionNumClients
							.get(i);
					Utils.setTxtValueIndicator(applicationList.get(i)
							.getArcName());
					indexColor = i;
					break;
				}
			}

			// no clients at all: show 0% instead of dividing by zero
			Utils.setTxtValueInDonut(percentageValuedouble = totlaValue == 0 ? 0
					: (int) ((percentageValuedouble * 100) / totlaValue));
		}
	}

	/**
	 * Valid only after onCreateView has set sectionHeader.
	 */
	public String getHeaderText() {
		return sectionHeader.getText().toString();
	}

	/**
	 * Formats a byte count with SI units in steps of 1000. Values between -1000 and 1000 print as
	 * plain bytes.
	 */
	public static String humanReadableByteCountSI(long bytes) {
		if (-1000 < bytes && bytes < 1000) {
			return bytes + " B";
		}
		CharacterIterator ci = new StringCharacterIterator("kMGTPE");
		// Each step drops three digits and moves to the next unit letter. The bound 999,950 keeps
		// rounding from printing 1000.0: 999,949 stays as "999.9 kB", while 999,999 becomes 999
		// and prints "1.0 MB".
		while (bytes <= -999_950 || bytes >= 999_950) {
			bytes /= 1000;
			ci.next();
		}
		// 1,234,567 is divided once to 1234 with 'M' current, and 1234 / 1000.0 prints as "1.2
		// MB".
		return String.format("%.1f %cB", bytes / 1000.0, ci.current());
	}
}

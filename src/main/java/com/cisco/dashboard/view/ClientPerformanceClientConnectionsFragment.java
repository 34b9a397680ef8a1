/*
 * Renders a doughnut chart of client counts per category, with a legend, or an empty-state panel
 * when there is no data. The parent calls drawUI with two parallel lists: labels, and counts as
 * numeric strings. drawUI first runs initdata, which builds one colored slice per entry and sums
 * the counts. If a slice's label matches the localized "other" string, initdata also stores that
 * slice's share as a percentage through Utils. drawUI then adds the chart, shows that percentage
 * in the donut center in the slice's color, and installs the legend view the chart carries in its
 * tag.
 */
package com.cisco.dashboard.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cisco.dashboard.graph.DoughnutSeriesResult;
import com.cisco.dashboard.graph.TKChartDoughnutSeries;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.Utils;
import com.telerik.widget.chart.visualization.pieChart.RadPieChartView;

import java.util.ArrayList;

public class ClientPerformanceClientConnectionsFragment extends Fragment {

    /**
     * Number of entries whose count is non-zero, accumulated by initdata and used to size the
     * legend's minimum height.
     */
    int noOfClient = 0;

    private ArrayList<String> clientConnections;
    private ArrayList<String> clientConnectionNumClients;
    private TextView maxValue;
    private ArrayList<DoughnutSeriesResult> applicationList;
    private ArrayList<Integer> arrayListClientConnectionNumClients;
    /**
     * Sum of all parsed counts, added to by initdata; zero makes drawUI show the no-data label and
     * keeps the percentage at 0.
     */
    private int totlaValue;

    int valueToIncreament = 40;

    /**
     * Palette index of the "other" slice, so the center text is drawn in that slice's color.
     */
    private int indexColor = 0;
    /**
     * Draw the UI graph
     */
    public void drawUI(ArrayList<String> chartData, ArrayList<String> chartDataNumbers) {
        this.clientConnections = chartData;
        this.clientConnectionNumClients = chartDataNumbers;
        // Must run before the series is built, because it fills applicationList, totlaValue and
        // the Utils indicator that the code below reads.
        initdata();

        TKChartDoughnutSeries DoughnutSeries = new TKChartDoughnutSeries(applicationList);
        RadPieChartView view = DoughnutSeries.getDoughtnutSeriesGraph(getActivity().getApplicationContext());
        ViewGroup mainGraphLayout = (ViewGroup)getView().findViewById(R.id.graph_Layout);
        // The minimum height is a percentage of the usable screen height; the empty view in
        // onRequestFailed uses the same formula, so both states take the same space.
        mainGraphLayout.setMinimumHeight(Constants.PARAM_HEIGHT_DONUT * Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100);
        mainGraphLayout.addView(view);

        TextView donut_centre_value_title = (TextView) mainGraphLayout.findViewById(R.id.donut_centre_value_title);
        maxValue = (TextView) mainGraphLayout.findViewById(R.id.graph_Center_Total_Value);

        int donut_center_text_font = getActivity().getResources().getDimensionPixelSize(R.dimen.donut_center_text_font);
        int donut_center_subtext_font= getActivity().getResources().getDimensionPixelSize(R.dimen.donut_center_subtext_font);

        // An empty indicator means initdata found no "other" slice, so the center texts are
        // cleared.
        if (!Utils.getTxtValueIndicator().isEmpty()) {
            if(totlaValue == 0){
                TextView donut_centre_value_no_data = (TextView) mainGraphLayout.findViewById(R.id.donut_centre_value_no_data);
                donut_centre_value_no_data.setVisibility(View.VISIBLE);
                donut_centre_value_no_data.setTextSize(TypedValue.COMPLEX_UNIT_PX, donut_center_subtext_font);
                donut_centre_value_no_data.setTextColor(Color.parseColor("#AEAEAE"));

            }else {
                maxValue.setText(Utils.getTxtValueInDonut() + getResources().getString(R.string.percentage_sign));
                maxValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, donut_center_text_font);
                // Uses indexColor from initdata, which was taken after the palette wrap-around, so
                // it is always a valid palette index.
                maxValue.setTextColor(Utils.donutColors(getActivity())[indexColor]);
                donut_centre_value_title.setText(getResources().getString(R.string.other));
                donut_centre_value_title.setTextColor(Utils.donutColors(getActivity())[indexColor]);
                donut_centre_value_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, donut_center_subtext_font);
            }
        }else {
            maxValue.setText("");
            donut_centre_value_title.setText("");
        }

        LinearLayout legendLayout = (LinearLayout) getView().findViewById(R.id.graph_details_Layout);//To get the legend entries in a tabular manner

        // The legend is installed only when the chart view's tag holds a View; otherwise the
        // legend layout keeps whatever it had.
        if(view.getTag()!= null && view.getTag() instanceof View) {
            View legendTabularView = (View) view.getTag();
            if (Constants.showLegendBG) {
                legendTabularView.setBackgroundColor(Color.rgb(131, 126, 124));
            }
            int legendItemHeight = Utils.legendHeight(getActivity());
            // For example, 4 non-zero entries with an item height of 30 px give a minimum of 120
            // px.
            legendTabularView.setMinimumHeight(noOfClient * legendItemHeight);


            // Clearing first keeps a repeated drawUI call from stacking two legends.
            legendLayout.removeAllViews();
            legendLayout.addView(legendTabularView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.client_performance_donut_layout, container, false);
        TextView category_name = (TextView) rootView.findViewById(R.id.txtClientCategory);
        category_name.setText(getResources().getString(R.string.client_connections));
        return rootView;
    }

    public void onRequestFailed() {
        onRequestFailed(false);
    }

    /**
     * A true flag selects the "no data to display" text, and false selects the generic "no data
     * available" text.
     */
    public void onRequestFailed(boolean showNoDataMessage) {
        getView().findViewById(R.id.graph_Layout_main).setVisibility(View.GONE);
        View view = getView().findViewById(R.id.client_performance_graph_view_empty);
        TextView tv = (TextView) view.findViewById(R.id.client_performance_graph_text_view_empty);
        int emptyMessage = R.string.no_data_available_text;
        if (showNoDataMessage) {
            emptyMessage = R.string.empty_view_text_No_Data_To_Display;
        }
        tv.setText(emptyMessage);
        view.setVisibility(View.VISIBLE);
        view.getLayoutParams().height = Constants.PARAM_HEIGHT_DONUT * Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100;
    }

    /**
     * Returns the given count as a whole-number percentage of totlaValue, truncated. For example,
     * a count of 3 out of a total of 16 gives 300/16 = 18. It returns 0 when the list is empty or
     * the total is zero, which also avoids dividing by zero.
     */
    int calCulatePercentageAngleToMaxValue(long maxValueAngle){
        int angle = 0;
        if (clientConnectionNumClients.size() > 0) {
            if(totlaValue != 0) {
                angle = (int) ((maxValueAngle * 100) / totlaValue);
            }
        }
        return angle;
    }

    /**
     * Calcucates the angles of graph for a given data
     */
    public void initdata() {
        applicationList = new ArrayList<>();
        arrayListClientConnectionNumClients = new ArrayList<>();

        // Reset first, so the indicator stays empty unless this pass finds an "other" slice.
        Utils.setTxtValueIndicator("");
        if (clientConnectionNumClients != null) {
            long maxValueAngle = 0;
            int colorIndex = 0;
            for (int i = 0; i < clientConnectionNumClients.size(); i++) {
                // Integer.parseInt throws NumberFormatException for any non-numeric count.
                // clientConnections must have at least as many entries as the count list.
                arrayListClientConnectionNumClients.add(Integer.parseInt(clientConnectionNumClients.get(i)));
                totlaValue += Integer.parseInt(clientConnectionNumClients.get(i));
                if(Integer.parseInt(clientConnectionNumClients.get(i)) != 0){
                    noOfClient++;
                }

                // Cycles through the palette. For example, with a 5-color palette the sixth slice
                // reuses color 0.
                if (colorIndex >= Utils.donutColors(getActivity()).length) {
                    colorIndex = 0;
                }

                applicationList.add(new DoughnutSeriesResult(Utils.getLegendLocaleString(getActivity(),clientConnections.get(i)), Integer.parseInt(clientConnectionNumClients.get(i)),
                        Utils.donutColors(getActivity())[colorIndex]));

                // Matching ignores case against the localized "other" string. If several entries
                // match, the last one wins.
                if (applicationList.get(i).getArcName().equalsIgnoreCase(getResources().getString(R.string.other))) {
                    if(clientConnections != null && !clientConnections.isEmpty()) {
                        Utils.setTxtValueIndicator(applicationList.get(i).getArcName());
                        maxValueAngle = (long) applicationList.get(i).getResult();
                        indexColor = colorIndex;
                    }
                }
                colorIndex++;
            }
            // Publishes the "other" share for drawUI's center text; it is 0 when no "other" slice
            // exists.
            Utils.setTxtValueInDonut(calCulatePercentageAngleToMaxValue(maxValueAngle));
        }
    }
}

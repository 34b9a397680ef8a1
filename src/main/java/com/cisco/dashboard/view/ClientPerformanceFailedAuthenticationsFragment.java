/*
 * Shows failed-authentication reasons as a horizontal bar chart with a legend sized to its rows,
 * or an empty-state message. drawUI stores the parallel reason and count lists, calls initdata to
 * turn them into coloured, localized entries sorted by count, then builds the chart and moves its
 * legend into the layout. initdata also sets a shared value indicator through Utils when an
 * entry's label equals the localized logged-out string. onCreateView must run before drawUI so
 * graphView exists.
 */
package com.cisco.dashboard.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cisco.dashboard.graph.DoughnutSeriesResult;
import com.cisco.dashboard.graph.TKHorizontalBar;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.Utils;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;
import com.telerik.widget.primitives.legend.RadLegendView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ClientPerformanceFailedAuthenticationsFragment extends Fragment {


    private ViewGroup graphView;
    private int totlaValue = 0;
    private ArrayList<Integer> arrayListClientConnectionNumClients;
    private ArrayList<String> authenticationFailure;
    private ArrayList<String> authenticationFailureNumClients;
    private ArrayList<DoughnutSeriesResult> applicationList;
    int noOfClient = 0;

    public void onRequestFailed() {
        onRequestFailed(false);
    }

    /**
     * Hides the chart and shows the empty view at the chart's usual height. The flag chooses
     * between the empty-data and no-data-available messages.
     */
    public void onRequestFailed(boolean isEmptyFromApi) {
        (getView().findViewById(R.id.stack_graph)).setVisibility(View.GONE);
        View emptyView = getView().findViewById(R.id.graph_view_empty);
        TextView emptyViewText = (TextView) emptyView.findViewById(R.id.client_performance_graph_text_view_empty);
        emptyViewText.setText(isEmptyFromApi ? R.string.empty_view_text_No_Data_To_Display : R.string.no_data_available_text);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.getLayoutParams().height = (Utils.PARAM_HEIGHT_WITH_ACTIONBAR * Constants.PARAM_HEIGHT_DONUT) / 100;
    }


    public void drawUI(ArrayList<String> authenticationFailure, ArrayList<String> authenticationFailureNumClients) {
        this.authenticationFailure = authenticationFailure;
        this.authenticationFailureNumClients = authenticationFailureNumClients;
        initdata();
        TKHorizontalBar horizontalBar = new TKHorizontalBar(applicationList);
        final RadCartesianChartView finalChartView = horizontalBar.getHorizontalBar(getActivity());
        // The chart area is 10 percent of the screen height that includes the action bar.
        graphView.getLayoutParams().height = (Utils.PARAM_HEIGHT_WITH_ACTIONBAR * 10) / 100;
        graphView.requestLayout();
        // Clearing first keeps a redraw from stacking a second chart over the first.
        graphView.removeAllViews();
        graphView.addView(finalChartView);
        RelativeLayout legendLayout = (RelativeLayout) getView().findViewById(R.id.graph_legends);
        // The legend view comes from the chart's tag. Without one, no legend is laid out.
        final RadLegendView legendView = (RadLegendView) finalChartView.getTag();
        if (legendView != null) {
            final ListView listView = (ListView) legendView.findViewById(R.id.legendListView);
            // When the legend list exists, its row count replaces the count accumulated in
            // initdata. The legend height is then rows × per-row height, e.g. 4 × 40 = 160.
            if (listView != null)
                noOfClient = listView.getCount();
            int tmpHeight = (Utils.legendHeight(getActivity()));
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tmpHeight * noOfClient);
            param.setMargins(10, 10, 10, 10);
            legendView.setLayoutParams(param);
            legendLayout.removeAllViews();
            legendLayout.addView(legendView);
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.authentication_failed, container,
                false);
        graphView = (ViewGroup) view.findViewById(R.id.stack_graph);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * authenticationFailure must be at least as long as the count list, and counts must be integer
     * strings. A null count list leaves applicationList empty.
     */
    public void initdata() {
        applicationList = new ArrayList<DoughnutSeriesResult>();
        arrayListClientConnectionNumClients = new ArrayList<Integer>();
        int colorCount = 0;
        // Cleared first so the indicator only shows the logged-out label when this data contains
        // it.
        Utils.setTxtValueIndicator("");
        if(authenticationFailureNumClients!=null) {
            for (int i = 0; i < authenticationFailureNumClients.size(); i++) {
                arrayListClientConnectionNumClients.add(Integer.parseInt(authenticationFailureNumClients.get(i)));
                totlaValue += Integer.parseInt(authenticationFailureNumClients.get(i));
                noOfClient++;

                // Colours cycle through the palette. With 5 colours, the sixth entry reuses colour
                // 0.
                if (colorCount >= Utils.donutColors(getActivity()).length)
                    colorCount = 0;
                applicationList.add(new DoughnutSeriesResult(Utils.getLegendLocaleString(getActivity(),authenticationFailure.get(i)),
                        Integer.parseInt(authenticationFailureNumClients.get(i)),
                        Utils.donutColors(getActivity())[colorCount]));
                // Before sorting, entry i is the one just added, so this tests the current
                // reason's localized label.
                if (applicationList.get(i).getArcName().equalsIgnoreCase(getResources().getString(R.string.logged_out)) && !authenticationFailure.isEmpty()) {
                    Utils.setTxtValueIndicator(applicationList.get(i).getArcName());
                }
                colorCount = colorCount + 1;
            }

        }
        if (!applicationList.isEmpty()) {
            // Sorts ascending by count, so the smallest failure group comes first. Null entries
            // compare as equal.
            Collections.sort(applicationList, new Comparator<DoughnutSeriesResult>() {

                @Override
                public int compare(DoughnutSeriesResult lhs, DoughnutSeriesResult rhs) {
                    if (lhs != null && rhs != null) {
                        return (int) (lhs.getResult() - rhs.getResult());
                    } else
                        return 0;
                }
            });
        }

    }




}

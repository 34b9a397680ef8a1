/*
 * Draws a connection-rate chart: a bar chart of client counts per connection-speed bucket, shown
 * inside a scrolling screen, or an empty-state message when no data arrives. The caller passes
 * parallel string lists of speeds and client counts to drawUI. initDataBarChart then parses and
 * sorts them by speed into barChart and writes axis scaling into shared Constants fields. drawUI
 * builds the chart and attaches a tap tooltip. Its two converters share xAxisValues, range and
 * rangeValue to build the tooltip text. onCreateView must have run first, since drawUI and
 * onRequestFailed use the inflated views.
 */
package com.cisco.dashboard.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cisco.dashboard.graph.TKChartBarSeries;
import com.cisco.dashboard.model.BarChartModel;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.Utils;
import com.telerik.android.common.Function;
import com.telerik.android.primitives.widget.tooltip.contracts.TooltipContentAdapter;
import com.telerik.widget.chart.visualization.behaviors.ChartTooltipBehavior;
import com.telerik.widget.chart.visualization.behaviors.TooltipTriggerMode;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ClientPerformanceConnectedSpeedFragment extends Fragment {

    private ScrollView scrollView;
    private ChartTooltipBehavior tooltipBehavior;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    private TextView txtXAxisTitle;
    private TextView txtYAxisTitle;
    private TextView textView;
    private List<BarChartModel> barChart;
    private ArrayList<String> ConnectionSpeed;
    private ArrayList<String> ConnectionSpeedNumClients;
    String xAxisValues;
    int range;
    int rangeValue;

    /**
     * Both lists must be the same length and hold integer strings, or parsing and indexing in
     * initDataBarChart throw. With empty lists the chart is still added, with no bars.
     */
    public void drawUI(ArrayList<String> ConnectionSpeed, ArrayList<String> ConnectionSpeedNumClients) {
        this.ConnectionSpeed = ConnectionSpeed;
        this.ConnectionSpeedNumClients = ConnectionSpeedNumClients;
        initDataBarChart();
        txtYAxisTitle.setText(getActivity().getResources().getString(R.string.no_of_clients_Y_Axis_Title));
        txtXAxisTitle.setText(getActivity().getResources().getString(R.string.connection_rate));
        TKChartBarSeries barSeries = new TKChartBarSeries(barChart, 3);
        final RadCartesianChartView barSeriesGraph = barSeries.getBarSeriesGraph(getActivity().getApplicationContext());
        barSeriesGraph.getHorizontalAxis().setShowLabels(false);
        barSeries.setData(barChart);
        barSeriesGraph.getSeries().add(barSeries);
        ViewGroup mRootView = (ViewGroup) getView().findViewById(R.id.graph_Layout);
        tooltipBehavior = new ChartTooltipBehavior(getActivity());
        tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
        barSeriesGraph.getBehaviors().add(tooltipBehavior);
        TooltipContentAdapter contentAdapter = tooltipBehavior.getPopupPresenter().getContentAdapter();
        contentAdapter.setCategoryToStringConverter(new Function<Object, String>() {

            @Override
            public String apply(Object o) {
                // The tapped category is the bucket's starting speed. If it matches a listed
                // speed, the label spans 49 more, so 100 gives (100-149). With no match,
                // rangeValue keeps its value from the previous tap.
                range = (int) o;
                for (int i = 0; i < ConnectionSpeed.size(); i++) {
                    if (range == Integer.parseInt(ConnectionSpeed.get(i))) {
                        rangeValue = range + 49;
                    }
                }

                final Rect scrollBounds = new Rect();
                scrollView = (ScrollView) getActivity().findViewById(R.id.scroll);
                // When the title text is scrolled out of view, focusing it lets the ScrollView
                // bring it back. A scroll listener then closes the tooltip so it does not float
                // over moved content.
                if(scrollView !=null && textView !=null)
                {
                    scrollView.getHitRect(scrollBounds);
                    textView.clearFocus();
                    if (!textView.getLocalVisibleRect(scrollBounds))
                    {
                        if (scrollChangedListener == null) {
                            scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                                @Override
                                public void onScrollChanged() {
                                    tooltipBehavior.close();
                                }
                            };
                        }
                        // Removing before adding keeps exactly one registration of the shared
                        // listener across repeated taps.
                        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
                        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
                        textView.setFocusableInTouchMode(true);
                        textView.requestFocus();
                    }
                }

                // xAxisValues is whatever the value converter last stored, i.e. the rounded client
                // count.
                String valuesX = getResources().getString(R.string.ns_clients_connected) +":"+xAxisValues;
                String rateV = getResources().getString(R.string.rate_string) + " : ("+range+"-"+rangeValue+")";
                // Outside Japan the text is indented by a tab, plus one more tab for buckets above
                // 100.
                return (Locale.getDefault().getCountry().equalsIgnoreCase("jp") ? "" : "\t" + ((range > 100) ? "\t" : "")) + valuesX+"\n" + rateV;

            }
        });
        // This converter returns an empty string so the value shows only through the category
        // text, which reads the count stored here.
        contentAdapter.setValueToStringConverter(new Function<Object, String>() {
            @Override
            public String apply(Object o) {
                Double value = ((Double) o);
                xAxisValues = Integer.toString((int) Math.round(value)) ;
                return "";
            }
        });
        // The graph height is PARAM_HEIGHT_DONUT percent of the screen height that includes the
        // action bar.
        mRootView.getLayoutParams().height =  (Utils.PARAM_HEIGHT_WITH_ACTIONBAR * Constants.PARAM_HEIGHT_DONUT) / 100;
        mRootView.addView(barSeriesGraph);
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) txtYAxisTitle.getLayoutParams();
        // Passing 0 is an UNSPECIFIED measure spec, so the measured width is the text's natural
        // width.
        txtYAxisTitle.measure(0, 0);       //must call measure!
        int txtWidth = txtYAxisTitle.getMeasuredWidth(); //get width
        int lperHeightMargin =   (Utils.PARAM_HEIGHT_WITH_ACTIONBAR * Constants.PARAM_HEIGHT_DONUT) / 100;
        // With a height of 600 and a title width of 200, the top margin is 600 - (600 - 200) / 2 =
        // 400.
        int calculatedMargin = lperHeightMargin - ((lperHeightMargin - txtWidth) / 2);
        lp1.setMargins(0, calculatedMargin, 0, 0);
        txtYAxisTitle.setLayoutParams(lp1);

    }

    public void onRequestFailed(){
        onRequestFailed(false);
    }

    /**
     * Show the UI message in case of no data arrives
     */
    public void onRequestFailed(boolean isEmptyFromApi){
        // The graph is hidden and the empty view is given the same height the graph would have
        // used. The flag picks between the empty-data and the no-data-available message.
        getView().findViewById(R.id.graph_Layout_main).setVisibility(View.GONE);
        View emptyView = getView().findViewById(R.id.client_performance_graph_view_empty);
        TextView emptyViewText = (TextView)emptyView.findViewById(R.id.client_performance_graph_text_view_empty);
        emptyViewText.setText(isEmptyFromApi ? R.string.empty_view_text_No_Data_To_Display : R.string.no_data_available_text);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.getLayoutParams().height =  (Utils.PARAM_HEIGHT_WITH_ACTIONBAR * Constants.PARAM_HEIGHT_DONUT) / 100;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.clientperformance_graph_layout, container, false);
        textView = (TextView) view.findViewById(R.id.txtTopClients);
        textView.setText("Connection Rate");
        txtYAxisTitle = (TextView) view.findViewById(R.id.graph_Y_axis_Title);
        txtXAxisTitle = (TextView) view.findViewById(R.id.graph_X_axis_Title);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Calling into a ViewTreeObserver that is no longer alive throws IllegalStateException,
        // hence the isAlive check.
        if (scrollView != null && scrollChangedListener != null && scrollView.getViewTreeObserver().isAlive()) {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        super.onDestroyView();
    }

    private void initDataBarChart() {

        // barChart is replaced on every call. It stays empty when there are no counts, and the
        // shared Constants are then left unchanged.
        barChart = new ArrayList<BarChartModel>();
        Map<String, Integer> unsortedMap = new HashMap<String, Integer>();
        ArrayList<Integer> NumClients = new ArrayList<Integer>();
        for (int i = 0; i < ConnectionSpeedNumClients.size(); i++) {
            NumClients.add(Integer.parseInt(ConnectionSpeedNumClients.get(i)));
        }

        if (NumClients.size() == 0)
            return;

        // Index 2 of the shared Constants arrays holds this chart's scale: five ticks of the
        // chosen interval. A largest count of 23 gives an interval of at least 5 and a top of
        // interval × 5.
        Constants.CLIENT_MAXiNTERVAL[2] = chkforInterval(Collections.max(NumClients));
        Constants.CLIENT_SETMAXTOBARGRAPH[2] = Constants.CLIENT_MAXiNTERVAL[2] * 5;
        Constants.MAXNOBARS = ConnectionSpeed.size();

        for (int i = 0; i < ConnectionSpeedNumClients.size(); i++) {

            // The key carries the index as well as the count, so two buckets with equal counts do
            // not overwrite each other. The value is the speed, which is what the map is sorted
            // by.
            unsortedMap.put("client_" + i + "_" + Integer.parseInt(ConnectionSpeedNumClients.get(i)), Integer.parseInt(ConnectionSpeed.get(i)));
        }

        ValueComparator objValueComparator = new ValueComparator();
        // Bars come out in ascending speed order. Equal speeds keep the HashMap iteration order,
        // not the input order.
        Map<String, Integer> sortedMap = objValueComparator.sortByValues(unsortedMap);
        for (Map.Entry<String, Integer> entry : sortedMap.entrySet()) {
            // Splitting "client_3_17" yields ["client", "3", "17"], so element 2 is the client
            // count.
            String[] clientName = entry.getKey().split("_");
            barChart.add(new BarChartModel(entry.getValue(), Integer.parseInt(clientName[2])));

        }

    }

    /**
     * Returns the first entry of PARAM_BAR_MAX_VALUE_ARRAY strictly greater than the value, or the
     * value itself if none is.
     */
    int ChkForGettingMax(int tempArrayMax) {
        for (int i = 0; i < Constants.PARAM_BAR_MAX_VALUE_ARRAY.length; i++) {
            if (tempArrayMax < Constants.PARAM_BAR_MAX_VALUE_ARRAY[i])
                return Constants.PARAM_BAR_MAX_VALUE_ARRAY[i];
        }
        return tempArrayMax;

    }

    int chkforInterval(int tempArrayMax) {
        // Rounds max/5 upward in most cases. For 23, 4.6 + 0.5 = 5.1 rounds to 5; for 0, 0.5
        // rounds to 1. The first array entry at least that large is returned, or 1 if there is
        // none.
        int tempCal = Math.round((tempArrayMax / 5.0f) + 0.5f);
        for (int i = 0; i < Constants.PARAM_BAR_MAX_VALUE_ARRAY.length; i++) {
            if (tempCal <= Constants.PARAM_BAR_MAX_VALUE_ARRAY[i])
                return Constants.PARAM_BAR_MAX_VALUE_ARRAY[i];
        }
        return 1;

    }

    /**
     * tooltipBehavior is only created in drawUI, so this is a no-op before the chart is drawn.
     */
    public void closeTooltip() {
        //validate null for trigger close functionality
        if (tooltipBehavior != null)
            tooltipBehavior.close();

    }

    /**
     * Only sortByValues is used here. The String comparison below treats every pair as equal.
     */
    class ValueComparator implements Comparator<String> {

        /**
         * Returns a LinkedHashMap whose iteration order is the entries sorted by ascending Integer
         * value. The input map is not modified.
         */
        Map<String, Integer> sortByValues(Map<String, Integer> unsortedMap) {
            List<Map.Entry<String, Integer>> sortedList = new LinkedList<Map.Entry<String, Integer>>(
                    unsortedMap.entrySet()
            );

            Collections.sort(sortedList, new Comparator<Map.Entry<String, Integer>>() {
                public int compare(Map.Entry<String, Integer> entry1, Map.Entry<String, Integer> entry2) {
                    return (entry1.getValue()).compareTo(entry2.getValue());
                }
            });

            Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
            for (Map.Entry<String, Integer> entry : sortedList) {
                sortedMap.put(entry.getKey(), entry.getValue());
            }

            return sortedMap;
        }

        /**
         * Always 0, so sorting with this comparator leaves order unchanged.
         */
        @Override
        public int compare(String arg0, String arg1) {

            return 0;
        }
    }


}

/*
 * Draws a bar chart pairing client counts with signal-strength values, or shows an empty-state
 * message when the data can't be shown. onCreateView caches the header and axis-title views.
 * drawUI must follow it: it stores two parallel string lists, turns them into BarChartModel bars
 * sorted by strength in initDataBarChart, and builds a Telerik cartesian chart with a
 * tap-triggered tooltip. initDataBarChart also writes slot 0 of shared static arrays in Constants
 * and overwrites Constants.MAXNOBARS. One scroll listener closes the tooltip on scroll, and
 * onDestroyView detaches it from the ScrollView.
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClientPerformanceSignalStrengthFragment extends Fragment{

  private TextView textView;
  private ScrollView scrollView;
  private TextView txtXAxisTitle,txtYAxisTitle;

  private ClientPerformanceCommonFragment clientPerformanceCommonFragment;

  /**
   * Bars built by initDataBarChart, one per input index, in ascending signal-strength order;
   * replaced on each drawUI call.
   */
  private List<BarChartModel> barChart;
  private ChartTooltipBehavior tooltipBehavior;
  /**
   * A single instance for the fragment's lifetime, so the remove/add pair in the tooltip converter
   * and the removal in onDestroyView all target the same registration. The null check covers
   * scrolls that arrive before drawUI has run.
   */
  private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
          new ViewTreeObserver.OnScrollChangedListener() {
    @Override
    public void onScrollChanged() {
      if (tooltipBehavior != null) {
        tooltipBehavior.close();
      }
    }
  };

  /**
   * Parallel lists set by drawUI: index i of each describes the same bar, and both hold integer
   * strings.
   */
  private ArrayList<String> arrayListSignalStrength;
  private ArrayList<String> arrayListNumClients;

  public ClientPerformanceSignalStrengthFragment() {
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  public void onRequestFailed() {
    onRequestFailed(false);
  }

  /**
   * Hides the chart container and shows the empty view at the chart's height. noDataToDisplay
   * selects the no-data-to-display message; otherwise the generic unavailable message is shown.
   */
  public void onRequestFailed(boolean noDataToDisplay) {
    final View layout = getView().findViewById(R.id.graph_Layout_main);
    layout.setVisibility(View.GONE);

    View emptyView = getView().findViewById(R.id.client_performance_graph_view_empty);
    TextView txtMessage = (TextView) emptyView.findViewById(R.id.client_performance_graph_text_view_empty);
    txtMessage.setText(noDataToDisplay?R.string.empty_view_text_No_Data_To_Display:R.string.no_data_available_text);
    emptyView.setVisibility(View.VISIBLE);
    emptyView.getLayoutParams().height = Utils.PARAM_HEIGHT_WITH_ACTIONBAR * Constants.PARAM_HEIGHT_DONUT / 100;
  }

  /**
   * Needs onCreateView to have run, for the cached titles and getView(). Each call appends another
   * chart view to graph_Layout.
   */
  public void drawUI(ArrayList<String> arrayListSignalStrength,
                     ArrayList<String> arrayListNumClients) {

    this.arrayListSignalStrength = arrayListSignalStrength;
    this.arrayListNumClients = arrayListNumClients;

    initDataBarChart();
    txtYAxisTitle.setText(getActivity().getResources().getString(R.string.no_of_clients_Y_Axis_Title));
    txtXAxisTitle.setText(getActivity().getResources().getString(R.string.signal_strength));


    TKChartBarSeries barSeries = new TKChartBarSeries(barChart, 1);


    RadCartesianChartView graph = barSeries.getBarSeriesGraph(getActivity().getApplicationContext());
    barSeries.setData(barChart);
    graph.getSeries().add(barSeries);

    final ViewGroup layout = (ViewGroup) getView().findViewById(R.id.graph_Layout);

    // Tapping a bar opens the tooltip; closeTooltip or a scroll closes it.
    tooltipBehavior = new ChartTooltipBehavior(getActivity());
    tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
    graph.getBehaviors().add(tooltipBehavior);
    TooltipContentAdapter adapter = tooltipBehavior.getPopupPresenter().getContentAdapter();

    // Runs while the tooltip text is built. Besides returning a fixed label, it looks up the
    // activity's ScrollView and stores it in scrollView, which onDestroyView later uses to detach
    // the listener.
    adapter.setCategoryToStringConverter(new Function<Object, String>() {
      @Override
      public String apply(Object o) {
        final Rect scrollBounds = new Rect();
        scrollView = (ScrollView) getActivity().findViewById(R.id.scroll);
        if (scrollView != null && textView != null) {
          scrollView.getHitRect(scrollBounds);

          textView.clearFocus();
          // getLocalVisibleRect returns false when no part of the header is on screen. Only then
          // is the close-on-scroll listener attached and the header focused, and ScrollView
          // scrolls a focused child into view.
          if (!textView.getLocalVisibleRect(scrollBounds)) {

            // Removing before adding keeps exactly one registration across repeated tooltips.
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
            textView.setFocusableInTouchMode(true);
            textView.requestFocus();
          }
        }
        return "" + getResources().getString(R.string.ns_clients_connected);
      }
    });

    adapter.setValueToStringConverter(new Function<Object, String>() {
      @Override
      public String apply(Object o) {
        // Values arrive as Double and are rounded half up, e.g. 7.5 shows as "8".
        return Integer.toString((int) Math.round((Double)o));
      }
    });

    // Height is PARAM_HEIGHT_DONUT percent of PARAM_HEIGHT_WITH_ACTIONBAR, multiplied before the
    // integer division.
    layout.getLayoutParams().height = Utils.PARAM_HEIGHT_WITH_ACTIONBAR * Constants.PARAM_HEIGHT_DONUT / 100;

    layout.addView(graph);

    FrameLayout.LayoutParams params =
            (FrameLayout.LayoutParams)
                    txtYAxisTitle.getLayoutParams();
    // UNSPECIFIED measure specs make getMeasuredWidth the title's natural text width.
    txtYAxisTitle.measure(0, 0);
    int width = txtYAxisTitle.getMeasuredWidth();
    int availableHeight = Utils.PARAM_HEIGHT_WITH_ACTIONBAR * Constants.PARAM_HEIGHT_DONUT / 100;
    // The title's width is centred in the available height and the margin is set to that span's
    // far end: height 500 and width 100 give 500 - (400 / 2) = 300.
    int topMargin = availableHeight - ((availableHeight - width) / 2);
    params.setMargins(0, topMargin, 0, 0);
    txtYAxisTitle.setLayoutParams(params);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    View layout = inflater.inflate(R.layout.clientperformance_graph_layout, container,
            false);
    textView = (TextView) layout.findViewById(R.id.txtTopClients);
    textView.setText(getResources().getString(R.string.signal_sternght));
    txtYAxisTitle = (TextView) layout.findViewById(R.id.graph_Y_axis_Title);
    txtXAxisTitle = (TextView) layout.findViewById(R.id.graph_X_axis_Title);
    layout.setOnTouchListener(clientPerformanceCommonFragment);

    return layout;
  }

  @Override
  public void onDestroyView() {
    // scrollView is set only once a tooltip has been shown, so it can still be null here.
    // Detaching stops scrolls after the view is gone from calling into this fragment's tooltip.
    if (scrollView != null) {
      scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
    }
    super.onDestroyView();
  }

  /**
   * Parses both lists, sets the axis statics and fills barChart. Failures are caught and only
   * printed: a non-integer string, an empty client list reaching Collections.max, or a strength
   * list shorter than the client list. barChart then keeps only the bars added so far.
   */
  private void initDataBarChart() {
    try {
      Map tmp_sortedMap;
      ArrayList<Integer> list = new ArrayList<Integer>();

      barChart = new ArrayList<>();
      Map<String, Integer> map = new HashMap<String, Integer>();

      for (int i = 0; i < arrayListNumClients.size(); i++) {
        list.add(Integer.parseInt(arrayListNumClients.get(i)));
      }

      // The interval derives from the largest client count, and the axis maximum is five
      // intervals. For example, counts {12, 40} give 40, and chkforInterval rounds 8 + 0.5 up to 9
      // before matching it against PARAM_BAR_MAX_VALUE_ARRAY.
      Constants.CLIENT_MAXiNTERVAL[0] = chkforInterval(Collections.max(list));
      Constants.CLIENT_SETMAXTOBARGRAPH[0] =  Constants.CLIENT_MAXiNTERVAL[0]* 5;
      Constants.MAXNOBARS = arrayListNumClients.size();

      for (int y = 0; y < arrayListNumClients.size(); y++) {
        // The index y in the key keeps equal client counts from overwriting each other, and the
        // trailing number lets the count be recovered after sorting; the value is the signal
        // strength.
        map.put("client_" + y + "_" + Integer.parseInt(arrayListNumClients.get(y)),
                (Integer.parseInt(arrayListSignalStrength.get(y))));
      }
      ValueComparator bvc = new ValueComparator();
      tmp_sortedMap = bvc.sortByValues(map);

      Set set2 = tmp_sortedMap.entrySet();
      Iterator iterator2 = set2.iterator();
      while (iterator2.hasNext()) {
        Map.Entry me2 = (Map.Entry) iterator2.next();
        // tarray[2] is the client count from the key, e.g. "client_2_9" yields 9.
        String tarray[] = me2.getKey().toString().split("_");

        barChart.add(new BarChartModel((Integer) me2.getValue(),
                Integer.parseInt(tarray[2])));
      }

    } catch (NumberFormatException e) {
      e.printStackTrace();
    } catch (Exception ab) {
      ab.printStackTrace();
    }


  }

  class ValueComparator implements Comparator<String> {
    /**
     * Sorts entries by value, ascending; the LinkedHashMap keeps that order for iteration. Equal
     * values stay in HashMap iteration order because Collections.sort is stable.
     */
    Map<String, Integer> sortByValues(final Map<String, Integer> map) {

      List<Map.Entry<String, Integer>> list =
              new LinkedList<Map.Entry<String, Integer>>(map.entrySet());

      Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
        public int compare(Map.Entry<String, Integer> o1,
                           Map.Entry<String, Integer> o2) {
          return (o1.getValue()).compareTo(o2.getValue());
        }
      });

      Map<String, Integer> sortedMap = new LinkedHashMap<>();
      for (Iterator<Map.Entry<String, Integer>> it = list.iterator(); it.hasNext(); ) {
        Map.Entry<String, Integer> entry = it.next();
        sortedMap.put(entry.getKey(), entry.getValue());
      }

      return sortedMap;
    }

    public int compare(String a, String b) {
      return 0;
    }
  }

  int ChkForGettingMax(int maxVal) {
    chkforInterval(maxVal);

    for (int i = 0; i < Constants.PARAM_BAR_MAX_VALUE_ARRAY.length; i++) {
      if (maxVal < Constants.PARAM_BAR_MAX_VALUE_ARRAY[i]) {

        maxVal = Constants.PARAM_BAR_MAX_VALUE_ARRAY[i];
        break;
      }
    }
    return maxVal;
  }

  /**
   * Divides by 5, adds 0.5 and rounds half up: 0 gives 1, 20 gives 5 and 21 gives 5. The first
   * PARAM_BAR_MAX_VALUE_ARRAY entry at or above the result replaces it, scanning in array order;
   * if there is none, 1 is returned.
   */
  int chkforInterval(int intervalVal) {
    intervalVal = Math.round(intervalVal / 5.0f + 0.5f);

    boolean getInterval = false;

    for (int i = 0; i < Constants.PARAM_BAR_MAX_VALUE_ARRAY.length; i++) {
      if (intervalVal <= (Constants.PARAM_BAR_MAX_VALUE_ARRAY[i])) {
        getInterval = true;
        intervalVal = Constants.PARAM_BAR_MAX_VALUE_ARRAY[i];
        break;
      }
    }

    if (!getInterval) {
      intervalVal = 1;
    }

    return intervalVal;
  }

  /**
   * Has no effect before drawUI has created tooltipBehavior.
   */
  public void closeTooltip(){
    if(tooltipBehavior != null){
      tooltipBehavior.close();
    }
  }
}

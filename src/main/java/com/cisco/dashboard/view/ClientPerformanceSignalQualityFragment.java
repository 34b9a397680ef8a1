/*
 * Draws a bar chart of client counts against signal quality, or shows an empty-state message when
 * the data can't be shown. onCreateView caches the header and axis-title views. drawUI must run
 * after it: it stores two parallel string lists, turns them into BarChartModel bars sorted by
 * quality in initDataBarChart, and builds a Telerik cartesian chart with a tap-triggered tooltip.
 * initDataBarChart also writes slot 1 of shared static arrays in Constants and overwrites
 * Constants.MAXNOBARS. The tooltip's category converter ties the tooltip to the enclosing
 * ScrollView, so a scroll can close it.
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

public class ClientPerformanceSignalQualityFragment extends Fragment {

  ClientPerformanceCommonFragment clientPerformanceCommonFragment;

  private TextView textView;
  private ScrollView scrollView;
  private TextView txtXAxisTitle,txtYAxisTitle;
  /**
   * Bars built by initDataBarChart, one per input index, in ascending signal-quality order;
   * rebuilt on every drawUI call.
   */
  private List<BarChartModel> barChart;
  private ChartTooltipBehavior tooltipBehavior;
  /**
   * Created on the first tooltip shown while the header is off screen, then reused, so the
   * remove/add pair on the observer always targets the same instance.
   */
  private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

  /**
   * Parallel lists set by drawUI: entry i of SignalQuality pairs with entry i of
   * SignalQualityNumClients, and both hold integer strings.
   */
  private ArrayList<String> SignalQuality;
  private ArrayList<String> SignalQualityNumClients;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  /**
   * Needs onCreateView to have run, because it uses the cached axis titles and getView(). Each
   * call appends another chart view to graph_Layout without removing earlier ones.
   */
  public void drawUI(ArrayList<String> arrayListSignalQuality,
                     ArrayList<String> arrayListNumClients) {
    this.SignalQuality = arrayListSignalQuality;
    this.SignalQualityNumClients = arrayListNumClients;

    initDataBarChart();
    txtYAxisTitle.setText(getActivity().getResources().getString(R.string.no_of_clients_Y_Axis_Title));
    txtXAxisTitle.setText(getActivity().getResources().getString(R.string.signal_quality_y_axis_title));

    TKChartBarSeries barSeries = new TKChartBarSeries(barChart, 2);
    RadCartesianChartView graph = barSeries.getBarSeriesGraph(getActivity().getApplicationContext());

    barSeries.setData(barChart);
    graph.getSeries().add(barSeries);

    final ViewGroup layout = (ViewGroup) getView().findViewById(R.id.graph_Layout);

    // Tapping a bar opens the tooltip; closeTooltip and the scroll listener close it.
    tooltipBehavior = new ChartTooltipBehavior(getActivity());
    tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
    graph.getBehaviors().add(tooltipBehavior);

    TooltipContentAdapter adapter = tooltipBehavior.getPopupPresenter().getContentAdapter();

    // Runs while the tooltip text is built. The label it returns is fixed, but the call is also
    // where the code checks whether the header TextView is visible inside the activity's
    // ScrollView.
    adapter.setCategoryToStringConverter(new Function<Object, String>() {
      @Override
      public String apply(Object o) {
        final Rect scrollBounds = new Rect();
        scrollView = (ScrollView) getActivity().findViewById(R.id.scroll);
        if (scrollView != null && textView != null) {
          scrollView.getHitRect(scrollBounds);

          textView.clearFocus();
          // getLocalVisibleRect overwrites scrollBounds and returns false when no part of the
          // header is on screen. Only in that case is the close-on-scroll listener registered and
          // the header focused, and ScrollView scrolls a focused child into view.
          if (!textView.getLocalVisibleRect(scrollBounds)) {
            if (scrollChangedListener == null) {
              scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                  tooltipBehavior.close();
                }
              };
            }
            ViewTreeObserver observer = scrollView.getViewTreeObserver();
            // Removing before adding keeps a single registration, however many tooltips are
            // opened.
            observer.removeOnScrollChangedListener(scrollChangedListener);
            observer.addOnScrollChangedListener(scrollChangedListener);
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
        // Chart values arrive as Double and are rounded half up to whole counts, so 3.5 becomes
        // "4" and 3.4 becomes "3".
        return Integer.toString((int) Math.round((Double)o));
      }
    });

    // Height is PARAM_HEIGHT_DONUT percent of PARAM_HEIGHT_WITH_ACTIONBAR; multiplying before the
    // integer division keeps precision.
    layout.getLayoutParams().height = Utils.PARAM_HEIGHT_WITH_ACTIONBAR * Constants.PARAM_HEIGHT_DONUT / 100;

    layout.addView(graph);

    FrameLayout.LayoutParams params =
            (FrameLayout.LayoutParams)
                    txtYAxisTitle.getLayoutParams();
    // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth gives the title's natural text
    // width.
    txtYAxisTitle.measure(0, 0);
    int width = txtYAxisTitle.getMeasuredWidth();
    int availableHeight = Utils.PARAM_HEIGHT_WITH_ACTIONBAR * Constants.PARAM_HEIGHT_DONUT / 100;
    // The top margin is the far end of a span the title's width long, centred in the chart height:
    // height 600 and width 200 give 600 - (400 / 2) = 400.
    int topMargin = availableHeight - ((availableHeight - width) / 2);
    params.setMargins(0, topMargin, 0, 0);
    txtYAxisTitle.setLayoutParams(params);
  }

  public void onRequestFailed() {
    onRequestFailed(false);
  }

  /**
   * Hides the chart container and shows the empty view at the chart's height. noDataToDisplay
   * picks the no-data-to-display message; otherwise the generic unavailable message is shown.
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

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    View layout = inflater.inflate(R.layout.clientperformance_graph_layout, container,
            false);
    textView = (TextView) layout.findViewById(R.id.txtTopClients);
    textView.setText(getResources().getString(R.string.signal_quality));
    txtYAxisTitle = (TextView) layout.findViewById(R.id.graph_Y_axis_Title);
    txtXAxisTitle = (TextView) layout.findViewById(R.id.graph_X_axis_Title);
    layout.setOnTouchListener(clientPerformanceCommonFragment);

    return layout;
  }

  /**
   * Parses both lists, sets the axis-interval statics and fills barChart. Any exception is
   * swallowed: a non-integer string, an empty list reaching Collections.max, or SignalQuality
   * shorter than the client list. barChart then keeps only what was built so far, which is empty
   * when the failure is in parsing or Collections.max.
   */
  private void initDataBarChart() {
    try {
      Map tmp_sortedMap;
      ArrayList<Integer> list = new ArrayList<Integer>();

      barChart = new ArrayList<>();
      Map<String, Integer> map = new HashMap<String, Integer>();

      for (int i = 0; i < SignalQualityNumClients.size(); i++) {
        list.add(Integer.parseInt(SignalQualityNumClients.get(i)));
      }

      // The interval comes from the largest client count, and the axis maximum is five intervals.
      // For example, counts {3, 23, 9} give 23; chkforInterval turns that into round(4.6 + 0.5) =
      // 5 before matching it against PARAM_BAR_MAX_VALUE_ARRAY.
      Constants.CLIENT_MAXiNTERVAL[1] = chkforInterval(Collections.max(list));
      Constants.CLIENT_SETMAXTOBARGRAPH[1]=  Constants.CLIENT_MAXiNTERVAL[1]* 5;
      Constants.MAXNOBARS = SignalQualityNumClients.size();

      for (int y = 0; y < SignalQualityNumClients.size(); y++) {
        // The key embeds the index y, so equal client counts stay distinct, and it carries the
        // client count for later recovery; the map value is the signal quality.
        map.put("client_" + y + "_" + Integer.parseInt(SignalQualityNumClients.get(y)),
                (Integer.parseInt(SignalQuality.get(y))));
      }
      ValueComparator bvc = new ValueComparator();
      tmp_sortedMap = bvc.sortByValues(map);

      Set set2 = tmp_sortedMap.entrySet();
      Iterator iterator2 = set2.iterator();
      while (iterator2.hasNext()) {
        Map.Entry me2 = (Map.Entry) iterator2.next();
        // tarray[2] is the client count written into the key, e.g. "client_4_17" splits into
        // {client, 4, 17}.
        String tarray[] = me2.getKey().toString().split("_");

        barChart.add(new BarChartModel((Integer) me2.getValue(),
                Integer.parseInt(tarray[2])));
      }

    } catch (Exception ab) {
    }
  }

  class ValueComparator implements Comparator<String> {
    /**
     * Sorts entries by value, ascending, and copies them into a LinkedHashMap so iteration keeps
     * that order. Collections.sort is stable, so equal values keep the HashMap's iteration order.
     */
    Map<String, Integer> sortByValues(final Map<String, Integer> map) {

      List<Map.Entry<String, Integer>> list = new LinkedList<Map.Entry<String, Integer>>(map.entrySet());
      Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {

        public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
          return (o1.getValue()).compareTo(o2.getValue());
        }
      });

      Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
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

    for (int i = 0; i < Constants.PARAM_BAR_MAX_VALUE_ARRAY.length; i++) {
      if (maxVal < Constants.PARAM_BAR_MAX_VALUE_ARRAY[i]) {

        maxVal = Constants.PARAM_BAR_MAX_VALUE_ARRAY[i];
        break;
      }
    }
    return maxVal;
  }

  /**
   * Aims for five steps covering intervalVal. intervalVal / 5 + 0.5 is rounded half up, so 20
   * gives 5, 21 gives 5 (from 4.7) and 0 gives 1 (from 0.5). The result is replaced by the first
   * entry of PARAM_BAR_MAX_VALUE_ARRAY not below it, scanning in array order, or by 1 when no
   * entry qualifies.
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
   * Does nothing until drawUI has created tooltipBehavior.
   */
  public void closeTooltip(){
    if(tooltipBehavior != null){
      tooltipBehavior.close();
    }
  }
}

/*
 * Draws one of several access point performance charts into a host view, choosing the chart by
 * RequestType. drawUI parses the response string into the model list fields. It then either shows
 * the empty-state frame through onRequestFailed, or calls one initAppFragmentN builder or
 * drawThroughputGraph. Each builder adds a chart to graph_Layout, fills a custom legend, and
 * installs a new tap-triggered tooltip. That tooltip is kept in tooltipBehavior, which
 * closeTooltip and the shared scroll listener close later. Tapping tooltip content can call
 * CustomOnClick, which swaps in an access point detail fragment. The field noOfClient carries a
 * row count from parsing into the legend height.
 */
package com.cisco.dashboard.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cisco.dashboard.R;
import com.cisco.dashboard.adapter.CustomLegendItemAdapterBarSeries;
import com.cisco.dashboard.adapter.CustomTooltipAdapter;
import com.cisco.dashboard.communication.RequestType;
import com.cisco.dashboard.graph.TKChartStackedBarSeries;
import com.cisco.dashboard.graph.TKLineSeriesGraph;
import com.cisco.dashboard.model.APPerformanceLineModel;
import com.cisco.dashboard.model.ApPerformanceChartModel;
import com.cisco.dashboard.model.ApPerformanceClientLoadModel;
import com.cisco.dashboard.parser.APPerformanceClientLoadParser;
import com.cisco.dashboard.parser.ApPerformanceParser;
import com.cisco.dashboard.util.Constants;
import com.cisco.dashboard.util.Utils;
import com.telerik.android.common.Function;
import com.telerik.widget.chart.engine.axes.MajorTickModel;
import com.telerik.widget.chart.engine.series.combination.ChartSeriesCombineMode;
import com.telerik.widget.chart.visualization.behaviors.ChartTooltipBehavior;
import com.telerik.widget.chart.visualization.behaviors.TooltipTriggerMode;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;
import com.telerik.widget.palettes.ChartPalette;
import com.telerik.widget.palettes.PaletteEntry;
import com.telerik.widget.primitives.legend.RadLegendView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A plain object rather than a framework fragment: it holds an activity and a root view, and every
 * lookup goes through them. It implements the tooltip click interface so that CustomTooltipAdapter
 * can call CustomOnClick.
 */
public class ApPerformanceSubFragment implements CustomTooltipAdapter.toolTipClickInterface {
	private AppCompatActivity mContext;
	private View mCurrentView;
	/**
	 * Assigned only when a tooltip value is formatted or the throughput graph is drawn.
	 * addScrollCloseListener dereferences it, so it must be set before that method runs.
	 */
	private ScrollView scrollView;
	/**
	 * Replaced by each chart build, so closeTooltip and the scroll listener always act on the most
	 * recently drawn chart's tooltip.
	 */
	private ChartTooltipBehavior tooltipBehavior;
	/**
	 * A single final instance, so the remove-then-add in addScrollCloseListener always targets the
	 * same object. It reads tooltipBehavior at scroll time rather than capturing one tooltip. It
	 * is only registered after tooltipBehavior has been assigned.
	 */
	private final OnScrollChangedListener scrollCloseListener = new OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			tooltipBehavior.close();
		}
	};
	TKChartStackedBarSeries tkbarSeries;
	private TextView txtYAxisTitle;
	private TextView txtXAxisTitle;
	/**
	 * Rebuilt as new lists on every drawUI call, so a redraw never appends to data from an earlier
	 * response.
	 */
	private List<ApPerformanceChartModel> barChart;
	private List<ApPerformanceChartModel> stackedBarChart;
	private List<ApPerformanceChartModel> stackedBarChart_100;
	private List<APPerformanceLineModel> throughputGraph;

	/**
	 * Created fresh in drawUI. initDataBarChart dereferences it, so drawUI must run before any bar
	 * chart is parsed.
	 */
	private ApPerformanceParser apPerformanceParser;
	/**
	 * Reset to zero by drawUI and incremented once per initDataBarChart call, whatever the parse
	 * returns. initAppFragment3 overwrites it with the legend row count. Every bar builder
	 * multiplies it by the per-row legend height. For example, channel utilization parses three
	 * times, so noOfClient is 3 and the legend gets three rows.
	 */
	int noOfClient = 0;
	/**
	 * Makes the Y-axis title margin be computed only on the first drawUI call of this instance.
	 * Later calls keep that first margin even when the title text changes.
	 */
	boolean isCalledFirstTime = true;

	/**
	 * Only stores references. No views are looked up until drawUI or onRequestFailed runs.
	 */
	public ApPerformanceSubFragment(final AppCompatActivity context,
			final View mCurrentView) {
		this.mContext = context;
		this.mCurrentView = mCurrentView;
	}

	public View getView() {
		return mCurrentView;
	}

	/**
	 * Shows the empty frame at the same height the charts use and hides the graph container, so
	 * the two states swap in place. An argument of true selects the "no data to display" text;
	 * false selects the "no data available" text.
	 */
	public void onRequestFailed(boolean isDataNotAvailable) {
		ViewGroup emptyFrame = (ViewGroup) getView().findViewById(
				R.id.appperformance_view_empty);
		// Integer arithmetic multiplies before dividing, so precision is kept. For example, 45 *
		// 1001 / 100 gives 450 pixels; dividing first would give 45 * 10 = 450 only by chance, and
		// 45 * 1099 / 100 gives 494 where dividing first would give 450.
		emptyFrame.getLayoutParams().height = Constants.PARAM_HEIGHT_DONUT
				* Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100;
		emptyFrame.setVisibility(View.VISIBLE);

		TextView txtMsg = (TextView) getView().findViewById(
				R.id.appperformance_text_view_empty);
		txtMsg.setText((isDataNotAvailable) ? R.string.empty_view_text_No_Data_To_Display
				: R.string.no_data_available_text);

		getView().findViewById(R.id.graph_Layout_main).setVisibility(View.GONE);
	}

	/**
	 * Reports a generic failure. It always passes false, so the "no data available" string is
	 * shown.
	 */
	public void onRequestFailed() {
		onRequestFailed(false);
	}

	/**
	 * @param currentType
	 *            request type
	 * @param reaString
	 *            parameter received in string
	 */
	public void drawUI(RequestType currentType, String reaString) {
		// A new parser and fresh title lookups on each call, so no parse state carries over from a
		// previous request type.
		apPerformanceParser = new ApPerformanceParser();
		txtYAxisTitle = (TextView) getView().findViewById(R.id.graph_Y_axis_Title);
		txtXAxisTitle = (TextView) getView().findViewById(R.id.graph_X_axis_Title);

		// Must come before the switch, because each initDataBarChart call below adds one to this
		// count.
		noOfClient = 0;
		// Each case fills new lists, then either draws or falls back to onRequestFailed(true). A
		// RequestType with no case here draws nothing but still reaches the title-margin step at
		// the end.
		switch (currentType) {
		case COVERAGE_HOLES_2_4GHZ:
			barChart = new ArrayList<ApPerformanceChartModel>();

			// The flag is passed to ApPerformanceParser.parseData unchanged. The series built
			// later takes its own separate index.
			initDataBarChart(reaString, 1, barChart);

			// An empty parse result shows the "no data to display" message instead of an empty
			// chart.
			if ((barChart == null) || (barChart.isEmpty())) {
				onRequestFailed(true);
			} else {
				initAppFragment1(getView());
				txtYAxisTitle.setText(mContext.getResources().getString(R.string.coverage_hole));
				txtXAxisTitle.setText(mContext.getResources().getString(R.string.access_point));
			}
			break;

		case COVERAGE_HOLES_5GHZ:
			barChart = new ArrayList<ApPerformanceChartModel>();

			initDataBarChart(reaString, 2, barChart);

			if ((barChart == null) || (barChart.isEmpty())) {
				onRequestFailed(true);
			} else {
				initAppFragment2(getView());
				txtYAxisTitle.setText(mContext.getResources().getString(R.string.coverage_hole));
				txtXAxisTitle.setText(mContext.getResources().getString(R.string.access_point));
			}
			break;

		case CLIENT_LOAD:
			barChart = new ArrayList<ApPerformanceChartModel>();
			stackedBarChart = new ArrayList<ApPerformanceChartModel>();
			throughputGraph = new ArrayList<APPerformanceLineModel>();

			// One parse fills all three lists, each gaining one entry per record, so they always
			// have equal length. This helper does not touch noOfClient, which stays 0 until
			// initAppFragment3 sets it.
			initClientLoadChart(reaString, stackedBarChart, barChart,
					throughputGraph);

			// Draws if either bar list has data. Both are filled from the same records, so in
			// practice they are empty together.
			if (((barChart != null) && (!barChart.isEmpty()))
					|| ((stackedBarChart != null)
					&& (!stackedBarChart.isEmpty()))) {
				initAppFragment3(getView());
				txtYAxisTitle.setText(mContext.getResources().getString(R.string.no_of_clients_Y_Axis_Title));
				txtXAxisTitle.setText(mContext.getResources().getString(R.string.access_point));
			} else {
				onRequestFailed(true);
			}

			break;

		case CLIENT_LOAD_EX:
			barChart = new ArrayList<ApPerformanceChartModel>();
			stackedBarChart = new ArrayList<ApPerformanceChartModel>();
			throughputGraph = new ArrayList<APPerformanceLineModel>();

			initClientLoadChart(reaString, stackedBarChart, barChart,
					throughputGraph);

			// Uses the same client-load parse but draws only the throughput line, so only the line
			// list decides between chart and empty view.
			if (throughputGraph.isEmpty()) {
				onRequestFailed(true);
			} else {
				txtYAxisTitle.setText(mContext.getResources().getString(R.string.throughput_Mbps));
				txtXAxisTitle.setText(mContext.getResources().getString(R.string.access_point));
				drawThroughputGraph();
			}
			break;

		case NOISE_BOTTOM10APS_2_4GHZ:
			barChart = new ArrayList<ApPerformanceChartModel>();

			initDataBarChart(reaString, 4, barChart);

			if ((barChart == null) || (barChart.isEmpty())) {
				onRequestFailed(true);
			} else {
				initAppFragment4(getView());
				txtYAxisTitle.setText(mContext.getResources().getString(R.string.interferance_impact));
				txtXAxisTitle.setText(mContext.getResources().getString(R.string.access_point));
			}

			break;

		case NOISE_BOTTOM10APS_5GHZ:
			barChart = new ArrayList<ApPerformanceChartModel>();

			initDataBarChart(reaString, 5, barChart);

			if ((barChart == null) || (barChart.isEmpty())) {
				onRequestFailed(true);
			} else {
				initAppFragment5(getView());
				txtYAxisTitle.setText(mContext.getResources().getString(R.string.interferance_impact));
				txtXAxisTitle.setText(mContext.getResources().getString(R.string.access_point));
			}
			break;

		case CHANNEL_UTILIZATION_2_4GHZ:
			barChart = new ArrayList<ApPerformanceChartModel>();
			stackedBarChart = new ArrayList<ApPerformanceChartModel>();
			stackedBarChart_100 = new ArrayList<ApPerformanceChartModel>();

			// The same response is parsed three times with different flags, one per series. This
			// leaves noOfClient at 3. A chart is drawn if any of the three lists has entries.
			initDataBarChart(reaString, 62, barChart);
			initDataBarChart(reaString, 61, stackedBarChart);
			initDataBarChart(reaString, 63, stackedBarChart_100);
			if (((barChart != null) && (!barChart.isEmpty()))
					|| ((stackedBarChart != null)
					&& (!stackedBarChart.isEmpty()))
					|| ((stackedBarChart_100 != null)
					&& (!stackedBarChart_100.isEmpty()))) {
				initAppFragment6(getView());
				txtYAxisTitle.setText(mContext.getResources().getString(R.string.utilization));
				txtXAxisTitle.setText(mContext.getResources().getString(R.string.access_point));
			} else {
				onRequestFailed(true);
			}
			break;

		case CHANNEL_UTILIZATION_5GHZ:
			barChart = new ArrayList<ApPerformanceChartModel>();
			stackedBarChart = new ArrayList<ApPerformanceChartModel>();
			stackedBarChart_100 = new ArrayList<ApPerformanceChartModel>();

			// Same as the 2.4 GHz case but with the 5 GHz flags, again leaving noOfClient at 3.
			initDataBarChart(reaString, 72, barChart);
			initDataBarChart(reaString, 71, stackedBarChart);
			initDataBarChart(reaString, 73, stackedBarChart_100);
			if (((barChart != null) && (!barChart.isEmpty()))
					|| ((stackedBarChart != null)
					&& (!stackedBarChart.isEmpty()))
					|| ((stackedBarChart_100 != null)
					&& (!stackedBarChart_100.isEmpty()))) {
				initAppFragment7(getView());
				txtYAxisTitle.setText(mContext.getResources().getString(R.string.utilization));
				txtXAxisTitle.setText(mContext.getResources().getString(R.string.access_point));
			} else {
				onRequestFailed(true);
			}
			break;
		}

		// The cast requires the Y title's parent to be a FrameLayout. measure(0, 0) passes
		// unspecified specs, so the measured width is the text's natural width. The top margin is
		// graphHeight - (graphHeight - width) / 2. For example, a height of 600 and width of 200
		// give 600 - 200 = 400. This also runs after onRequestFailed, because it sits outside the
		// switch.
		if (isCalledFirstTime) {
			FrameLayout.LayoutParams scrollParam = (FrameLayout.LayoutParams) txtYAxisTitle
					.getLayoutParams();
			txtYAxisTitle.measure(0, 0);
			int measureWidth = txtYAxisTitle.getMeasuredWidth();
			int graphHeight = Constants.PARAM_HEIGHT_DONUT
					* Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100;
			scrollParam.setMargins(0, (graphHeight - ((graphHeight - measureWidth) / 2)), 0, 0);
			txtYAxisTitle.setLayoutParams(scrollParam);
			isCalledFirstTime = false;
		}
	}

	/**
	 * Builds the client-load chart. It creates two series, with index 3 for the cl0 values and
	 * index 4 for the cl1 values, both set to STACK, so each access point shows one stacked
	 * column. The legend has two rows, and noOfClient is taken from the legend adapter's count.
	 */
	private void initAppFragment3(View parentView) {
		TKChartStackedBarSeries barChartSeries = new TKChartStackedBarSeries(
				barChart, 3);
		TKChartStackedBarSeries stackedBar = new TKChartStackedBarSeries(
				stackedBarChart, 4);

		RadCartesianChartView barGraph = barChartSeries
				.getBarSeriesGraph(mContext.getApplicationContext());
		// Clears any empty state left by an earlier failed draw before the new chart is shown.
		hideEmptyView();
		ViewGroup relativeLayout = (ViewGroup) parentView
				.findViewById(R.id.graph_Layout);
		// Looked up on the activity, not the host view. The tooltip converter below scrolls this
		// section title into view. The chained cast assumes both views exist in the activity
		// layout.
		final TextView txtClientload = (TextView) ((ViewGroup) mContext
				.findViewById(R.id.relativelayout_title_client_loads))
				.findViewById(R.id.txt_client_loads);

		// Removes the previous chart so the container holds only the new one. The addView that
		// follows triggers the layout pass.
		relativeLayout.removeAllViewsInLayout();
		relativeLayout.getLayoutParams().height = Constants.PARAM_HEIGHT_DONUT
				* Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100;

		barGraph.getSeries().add(barChartSeries);
		barGraph.getSeries().add(stackedBar);
		relativeLayout.addView(barGraph);

		// STACK puts the second series on top of the first for each category instead of placing
		// the bars side by side.
		barChartSeries.setCombineMode(ChartSeriesCombineMode.STACK);
		stackedBar.setCombineMode(ChartSeriesCombineMode.STACK);

		// A clone is edited and then set, so the change takes effect through setPalette. Entry
		// index 1 is the second series added, so the cl1 bars get bar_color_2.
		ChartPalette barPalette = barGraph.getPalette().clone();
		PaletteEntry entryBar2 = barPalette.getEntry("Bar", 1);
		entryBar2.setFill(mContext.getResources().getColor(R.color.bar_color_2));
		entryBar2.setStroke(mContext.getResources().getColor(R.color.bar_color_2));
		barGraph.setPalette(barPalette);
		stackedBar.setStrokeColor(mContext.getResources().getColor(R.color.bar_color_2));

		RelativeLayout l1 = (RelativeLayout) parentView
				.findViewById(R.id.graph_legend);
		l1.setVisibility(View.VISIBLE);
		l1.removeAllViews();

		// The chart built by getBarSeriesGraph carries its legend view as its tag. The cast
		// depends on that.
		final RadLegendView legendLisView = (RadLegendView) barGraph.getTag();
		final ListView listView = (ListView) legendLisView
				.findViewById(R.id.legendListView);

		// Cloned after setPalette, so entry 0 holds the first series' current fill. The second
		// legend colour comes from entryBar2 in the earlier clone, which has the same value.
		ChartPalette palette1 = barGraph.getPalette().clone();
		PaletteEntry entry1 = palette1.getEntry("Bar", 0);
		// Gives the first series a fixed blue stroke, while the second series keeps the
		// bar_color_2 stroke set above.
		barChartSeries.setStrokeColor(Color.rgb(64, 89, 170));
		List<String> arrLegendNames = new ArrayList<String>();
		List<Integer> arrLagendColor = new ArrayList<Integer>();

		arrLegendNames.add(mContext.getResources().getString(R.string.bar_legend_2_4ghz));
		arrLegendNames.add(mContext.getResources().getString(R.string.bar_legend_5ghz));

		// Colours are added in the same order as the names, so legend row n pairs name n with
		// colour n.
		arrLagendColor.add(entry1.getFill());
		arrLagendColor.add(entryBar2.getFill());
		if (listView != null) {
			// A fully transparent divider with zero height, so legend rows sit flush against each
			// other.
			listView.setDivider(new ColorDrawable(0x00000000));
			listView.setDividerHeight(0);
			listView.setVerticalScrollBarEnabled(false);
			listView.setAdapter(new CustomLegendItemAdapterBarSeries(mContext,
					arrLegendNames, legendLisView, arrLagendColor));
			// For the two names above this gives 2, so the legend is sized for two rows. If
			// listView is null, noOfClient stays 0 and the legend height becomes 0.
			noOfClient = listView.getCount();
		}

		// The converter overrides the printed label. It casts each tick to int, which truncates,
		// so a tick of 2.7 shows as "2".
		barGraph.getVerticalAxis().setLabelFormat("%.0f");
		barGraph.getVerticalAxis().setLabelValueToStringConverter(
				new Function<Object, String>() {
					@Override
					public String apply(final Object o) {
						return String
								.valueOf((int) ((MajorTickModel) o).value());
					}
				});

		legendLisView.setLegendProvider(barGraph);

		// The false flag distinguishes bar tooltips from the line chart's true. Passing this lets
		// a tap on tooltip content reach CustomOnClick.
		final CustomTooltipAdapter adapter = new CustomTooltipAdapter(mContext,
				this, false);
		// A new behavior for each draw replaces the field, so older charts' tooltips are no longer
		// reachable through closeTooltip.
		tooltipBehavior = new ChartTooltipBehavior(mContext);
		// A touchable popup lets taps land on the tooltip content instead of passing through it.
		tooltipBehavior.getPopupPresenter().setTouchable(true);
		tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
		tooltipBehavior.setContentAdapter(adapter);
		// Besides formatting, this runs each time tooltip text is produced. If the section title
		// is fully scrolled out of view, it focuses the title so the ScrollView brings it back. It
		// then arms the scroll listener so that a later scroll closes the tooltip.
		adapter.setValueToStringConverter(new Function<Object, String>() {
			@Override
			public String apply(Object value) {
				// getHitRect fills this rectangle, and getLocalVisibleRect then overwrites it.
				// Only the boolean result is used.
				final Rect scrollBounds = new Rect();
				scrollView = (ScrollView) mContext.findViewById(R.id.scroll);

				if (scrollView != null) {
					if (txtClientload != null) {
						scrollView.getHitRect(scrollBounds);
						// Clearing focus first means the requestFocus below takes effect even if
						// the title already held focus.
						txtClientload.clearFocus();

						if (!txtClientload.getLocalVisibleRect(scrollBounds)) {
							// Any later scroll of the ScrollView closes the tooltip. The same
							// listener is registered at most once.
							addScrollCloseListener();
							txtClientload.setFocusableInTouchMode(true);
							txtClientload.requestFocus();
						}
					}
				}

				// The tooltip value must be a Double, or the cast throws. Math.round rounds half
				// up, so 2.5 becomes "3" and 2.49 becomes "2". The long is then narrowed to int.
				double dValue = (Double) value;
				long round = (long) Math.round(dValue);
				String lValue = Integer.toString((int) round);

				return lValue;
			}
		});

		barGraph.getBehaviors().add(tooltipBehavior);

		// Legend height equals rows times row height. For example, 2 rows at a row height of 40
		// give 80 pixels. With zero rows the legend collapses to no height.
		int legendHeight = Utils.legendHeight(mContext);
		RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, noOfClient * legendHeight);
		rel_btn.setMargins(
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value));

		legendLisView.setLayoutParams(rel_btn);
		// Attached last, after its layout params are set, so it is measured with the row-based
		// height.
		l1.addView(legendLisView);
	}

	/**
	 * Builds the 2.4 GHz noise chart as a single series with index 4. drawUI made one parse, so
	 * noOfClient is 1 and the legend gets one row. Unlike initAppFragment3, this builder does not
	 * set a legend provider or make graph_legend visible.
	 */
	private void initAppFragment4(View parentView) {
		TKChartStackedBarSeries barChartSeries = new TKChartStackedBarSeries(
				barChart, 4);

		RadCartesianChartView barGraph = barChartSeries
				.getBarSeriesGraph(mContext.getApplicationContext());
		// The series is added before the chart enters the container, whereas initAppFragment2 adds
		// the chart first. Both orders end with the same view tree.
		barGraph.getSeries().add(barChartSeries);
		hideEmptyView();
		ViewGroup relativeLayout = (ViewGroup) parentView
				.findViewById(R.id.graph_Layout);
		relativeLayout.removeAllViewsInLayout();
		relativeLayout.getLayoutParams().height = Constants.PARAM_HEIGHT_DONUT
				* Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100;
		relativeLayout.addView(barGraph);
		final TextView txtInterference = (TextView) ((ViewGroup) mContext
				.findViewById(R.id.relativelayout_title_interference))
				.findViewById(R.id.txt_interference);

		RelativeLayout l1 = (RelativeLayout) parentView.findViewById(R.id.graph_legend);
		l1.removeAllViews();

		// The legend view comes from the chart's tag, as in the other builders. It is moved into
		// graph_legend at the end.
		final RadLegendView legendlistView = (RadLegendView) barGraph.getTag();
		ListView listView = (ListView) legendlistView.findViewById(R.id.legendListView);
		ChartPalette palette1 = barGraph.getPalette().clone();
		PaletteEntry entry1 = palette1.getEntry("Bar", 0);
		List<String> arrLegendNames = new ArrayList<String>();
		List<Integer> arrLagendColor = new ArrayList<Integer>();
		arrLegendNames.add(mContext.getResources().getString(R.string.bar_legend_interference));
		// The single legend row uses the default fill of palette entry 0, because this chart's
		// palette is never edited.
		arrLagendColor.add(entry1.getFill());
		if (listView != null) {
			listView.setAdapter(new CustomLegendItemAdapterBarSeries(mContext,
					arrLegendNames, legendlistView, arrLagendColor));
			listView.setVerticalScrollBarEnabled(false);
			listView.setDivider(new ColorDrawable(0x00000000));
			listView.setDividerHeight(0);
		}
		barGraph.getVerticalAxis().setLabelFormat("%.0f");
		barGraph.getVerticalAxis().setLabelValueToStringConverter(
				new Function<Object, String>() {
					@Override
					public String apply(final Object o) {
						return String
								.valueOf((int) ((MajorTickModel) o).value());
					}
				});
		// Same tooltip setup as the other bar charts. The converter below scrolls the interference
		// title into view when it is off-screen.
		final CustomTooltipAdapter adapter = new CustomTooltipAdapter(mContext,
				this, false);
		tooltipBehavior = new ChartTooltipBehavior(mContext);
		tooltipBehavior.getPopupPresenter().setTouchable(true);
		tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
		tooltipBehavior.setContentAdapter(adapter);
		adapter.setValueToStringConverter(new Function<Object, String>() {
			@Override
			public String apply(Object value) {
				final Rect scrollBounds = new Rect();
				scrollView = (ScrollView) mContext.findViewById(R.id.scroll);
				if (scrollView != null) {
					if (txtInterference != null) {
						scrollView.getHitRect(scrollBounds);
						txtInterference.clearFocus();

						// False means no part of the title is visible on screen, which is the only
						// case where focus is used to scroll it back.
						if (!txtInterference.getLocalVisibleRect(scrollBounds)) {
							addScrollCloseListener();
							txtInterference.setFocusableInTouchMode(true);
							txtInterference.requestFocus();
						}
					}
				}

				double dValue = (Double) value;
				long round = (long) Math.round(dValue);
				String lValue = Integer.toString((int) round);

				return lValue;
			}
		});

		barGraph.getBehaviors().add(tooltipBehavior);
		// noOfClient is 1 here, so the legend is exactly one row high.
		int legendHeight = Utils.legendHeight(mContext);
		RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, noOfClient * legendHeight);

		rel_btn.setMargins(
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value));
		legendlistView.setLayoutParams(rel_btn);
		l1.addView(legendlistView);
	}

	/**
	 * The 5 GHz noise chart, with series index 5 and one legend row. It also sets the series' own
	 * legend title, which initAppFragment4 does not.
	 */
	private void initAppFragment5(View parentView) {
		TKChartStackedBarSeries barChartSeries = new TKChartStackedBarSeries(
				barChart, 5);

		RadCartesianChartView barGraph = barChartSeries
				.getBarSeriesGraph(mContext.getApplicationContext());
		barGraph.getSeries().add(barChartSeries);
		hideEmptyView();
		ViewGroup relativeLayout = (ViewGroup) parentView
				.findViewById(R.id.graph_Layout);
		relativeLayout.removeAllViewsInLayout();
		relativeLayout.getLayoutParams().height = Constants.PARAM_HEIGHT_DONUT
				* Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100;
		relativeLayout.addView(barGraph);
		final TextView txtInterference = (TextView) ((ViewGroup) mContext
				.findViewById(R.id.relativelayout_title_interference))
				.findViewById(R.id.txt_interference);

		final RadLegendView legendListView = (RadLegendView) barGraph.getTag();
		ListView listView = (ListView) legendListView.findViewById(R.id.legendListView);
		ChartPalette palette1 = barGraph.getPalette().clone();
		PaletteEntry entry1 = palette1.getEntry("Bar", 0);
		List<String> arrLegendNames = new ArrayList<String>();
		List<Integer> arrLagendColor = new ArrayList<Integer>();
		arrLegendNames.add(mContext.getResources().getString(R.string.bar_legend_interference));
		arrLagendColor.add(entry1.getFill());
		if (listView != null) {
			listView.setDivider(new ColorDrawable(0x00000000));
			listView.setDividerHeight(0);
			listView.setVerticalScrollBarEnabled(false);
			listView.setAdapter(new CustomLegendItemAdapterBarSeries(mContext,
					arrLegendNames, legendListView, arrLagendColor));
		}

		// This builder looks up the legend container only after the list adapter is set. It is
		// cleared here and filled at the end, as in the other builders.
		RelativeLayout legendLayout = (RelativeLayout) parentView
				.findViewById(R.id.graph_legend);
		legendLayout.removeAllViews();

		barChartSeries.setLegendTitle(mContext.getResources().getString(
				R.string.bar_legend_interference));
		barGraph.getVerticalAxis().setLabelFormat("%.0f");
		barGraph.getVerticalAxis().setLabelValueToStringConverter(
				new Function<Object, String>() {
					@Override
					public String apply(final Object o) {
						return String
								.valueOf((int) ((MajorTickModel) o).value());
					}
				});

		final CustomTooltipAdapter adapter = new CustomTooltipAdapter(mContext,
				this, false);
		tooltipBehavior = new ChartTooltipBehavior(mContext);
		tooltipBehavior.getPopupPresenter().setTouchable(true);
		tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
		tooltipBehavior.setContentAdapter(adapter);
		// Like initAppFragment4, it formats the value as a rounded integer string. It also brings
		// the interference title back into view when needed.
		adapter.setValueToStringConverter(new Function<Object, String>() {
			@Override
			public String apply(Object value) {
				final Rect scrollBounds = new Rect();
				scrollView = (ScrollView) mContext.findViewById(R.id.scroll);
				if (scrollView != null) {
					if (txtInterference != null) {
						scrollView.getHitRect(scrollBounds);
						txtInterference.clearFocus();
						if (!txtInterference.getLocalVisibleRect(scrollBounds)) {
							addScrollCloseListener();
							txtInterference.setFocusableInTouchMode(true);
							txtInterference.requestFocus();
						}
					}
				}

				double dValue = (Double) value;
				long round = (long) Math.round(dValue);
				String lValue = Integer.toString((int) round);

				return lValue;
			}
		});
		barGraph.getBehaviors().add(tooltipBehavior);
		// drawUI's single parse leaves noOfClient at 1, giving a one-row legend.
		int legendHeight = Utils.legendHeight(mContext);
		RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, noOfClient * legendHeight);
		rel_btn.setMargins(
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value));
		legendListView.setLayoutParams(rel_btn);
		legendLayout.addView(legendListView);
	}

	/**
	 * Builds the 2.4 GHz channel utilization chart with three series, indices 6, 7 and 8. These
	 * come from the bar, stacked and stacked-100 lists in that order. No combine mode is set here,
	 * so stacking is left to the series class. Y-axis labels are the tick values scaled by 100.
	 */
	private void initAppFragment6(View parentView) {
		TKChartStackedBarSeries barChartSeries = new TKChartStackedBarSeries(
				barChart, 6);
		TKChartStackedBarSeries stackedBar = new TKChartStackedBarSeries(
				stackedBarChart, 7);

		TKChartStackedBarSeries stackedBar_100 = new TKChartStackedBarSeries(
				stackedBarChart_100, 8);

		RadCartesianChartView barGraph = barChartSeries
				.getBarSeriesGraph(mContext.getApplicationContext());
		hideEmptyView();
		ViewGroup relativeLayout = (ViewGroup) parentView
				.findViewById(R.id.graph_Layout);
		relativeLayout.removeAllViewsInLayout();
		relativeLayout.getLayoutParams().height = Constants.PARAM_HEIGHT_DONUT
				* Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100;

		final TextView txtChannelUtilization = (TextView) ((ViewGroup) mContext
				.findViewById(R.id.relativelayout_title_channel_utilization))
				.findViewById(R.id.txt_channel_utilization);

		barGraph.getSeries().add(barChartSeries);
		barGraph.getSeries().add(stackedBar);
		barGraph.getSeries().add(stackedBar_100);
		relativeLayout.addView(barGraph);

		RelativeLayout l1 = (RelativeLayout) parentView.findViewById(R.id.graph_legend);
		l1.removeAllViews();

		// Entry 2, the third series, becomes light gray and entry 1 gets bar_color_2. Entry 0
		// keeps the default. The legend below reads these back in the same order.
		ChartPalette barPalette = barGraph.getPalette().clone();

		PaletteEntry entryBar3 = barPalette.getEntry("Bar", 2);
		entryBar3.setFill(mContext.getResources().getColor(R.color.bar_color_light_gray));
		entryBar3.setStroke(mContext.getResources().getColor(R.color.bar_color_light_gray));

		PaletteEntry entryBar2 = barPalette.getEntry("Bar", 1);
		entryBar2.setFill(mContext.getResources().getColor(R.color.bar_color_2));
		entryBar2.setStroke(mContext.getResources().getColor(R.color.bar_color_2));
		barGraph.setPalette(barPalette);

		final RadLegendView legendLisView = (RadLegendView) barGraph.getTag();
		ListView listView = (ListView) legendLisView.findViewById(R.id.legendListView);
		// This second clone is taken after setPalette, so all three legend colours match what the
		// chart draws.
		ChartPalette palette1 = barGraph.getPalette().clone();
		PaletteEntry entry1_1 = palette1.getEntry("Bar", 0);
		PaletteEntry entry1_2 = palette1.getEntry("Bar", 1);
		PaletteEntry entry1_3 = palette1.getEntry("Bar", 2);

		List<String> arrLegendNames = new ArrayList<String>();
		List<Integer> arrLagendColor = new ArrayList<Integer>();
		// The names must stay in series order: bar, then stacked, then stacked-100. Otherwise
		// legend colours and labels drift apart.
		arrLegendNames.add(mContext.getResources().getString(R.string.bar_legend_interference));
		arrLegendNames.add(mContext.getResources().getString(R.string.bar_legend_data_traffic));
		arrLegendNames.add(mContext.getResources().getString(R.string.bar_legend_available_capacity));
		arrLagendColor.add(entry1_1.getFill());
		arrLagendColor.add(entry1_2.getFill());
		arrLagendColor.add(entry1_3.getFill());
		if (listView != null) {
			listView.setDivider(new ColorDrawable(0x00000000));
			listView.setDividerHeight(0);
			listView.setVerticalScrollBarEnabled(false);
			listView.setAdapter(new CustomLegendItemAdapterBarSeries(mContext,
					arrLegendNames, legendLisView, arrLagendColor));
		}
		legendLisView.setLegendProvider(barGraph);
		final CustomTooltipAdapter adapter = new CustomTooltipAdapter(mContext,
				this, false);
		tooltipBehavior = new ChartTooltipBehavior(mContext);
		tooltipBehavior.getPopupPresenter().setTouchable(true);
		tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
		tooltipBehavior.setContentAdapter(adapter);
		adapter.setValueToStringConverter(new Function<Object, String>() {
			@Override
			public String apply(Object value) {
				final Rect scrollBounds = new Rect();
				scrollView = (ScrollView) mContext.findViewById(R.id.scroll);
				if (scrollView != null) {
					if (txtChannelUtilization != null) {

						scrollView.getHitRect(scrollBounds);
						txtChannelUtilization.clearFocus();
						if (!txtChannelUtilization
								.getLocalVisibleRect(scrollBounds)) {
							addScrollCloseListener();
							txtChannelUtilization
									.setFocusableInTouchMode(true);
							txtChannelUtilization.requestFocus();
						}
					}
				}

				double dValue = (Double) value;
				long round = (long) Math.round(dValue);
				String lValue = Integer.toString((int) round);

				return lValue;
			}
		});
		barGraph.getBehaviors().add(tooltipBehavior);

		// There is no setLabelFormat here. The converter alone prints the tick times 100 with no
		// decimals in the default locale, so a tick of 0.25 shows "25".
		barGraph.getVerticalAxis().setLabelValueToStringConverter(
				new Function<Object, String>() {
					@Override
					public String apply(final Object o) {
						return String.format(Locale.getDefault(), "%.0f",
								((MajorTickModel) o).value() * 100);
					}
				});

		// Three parses in drawUI leave noOfClient at 3, giving a three-row legend.
		int legendHeight = Utils.legendHeight(mContext);
		RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, noOfClient * legendHeight);
		rel_btn.setMargins(
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value));
		legendLisView.setLayoutParams(rel_btn);
		l1.addView(legendLisView);
	}

	/**
	 * The 5 GHz counterpart of initAppFragment6, with series indices 9, 10 and 11 and the same
	 * palette, legend and percentage axis handling.
	 */
	private void initAppFragment7(View parentView) {
		TKChartStackedBarSeries barChartSeries = new TKChartStackedBarSeries(
				barChart, 9);
		TKChartStackedBarSeries stackedBar = new TKChartStackedBarSeries(
				stackedBarChart, 10);

		TKChartStackedBarSeries stackedBar_100 = new TKChartStackedBarSeries(
				stackedBarChart_100, 11);

		RadCartesianChartView barGraph = barChartSeries
				.getBarSeriesGraph(mContext.getApplicationContext());
		hideEmptyView();
		ViewGroup relativeLayout = (ViewGroup) parentView
				.findViewById(R.id.graph_Layout);
		relativeLayout.removeAllViewsInLayout();
		relativeLayout.getLayoutParams().height = Constants.PARAM_HEIGHT_DONUT
				* Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100;

		final TextView txtChannelUtilization = (TextView) ((ViewGroup) mContext
				.findViewById(R.id.relativelayout_title_channel_utilization))
				.findViewById(R.id.txt_channel_utilization);

		barGraph.getSeries().add(barChartSeries);
		barGraph.getSeries().add(stackedBar);
		barGraph.getSeries().add(stackedBar_100);

		// Here the palette is applied before the chart is added to the container. The recolouring
		// is identical to initAppFragment6.
		ChartPalette barPalette = barGraph.getPalette().clone();
		PaletteEntry entryBar3 = barPalette.getEntry("Bar", 2);
		entryBar3.setFill(mContext.getResources().getColor(R.color.bar_color_light_gray));
		entryBar3.setStroke(mContext.getResources().getColor(R.color.bar_color_light_gray));
		PaletteEntry entryBar2 = barPalette.getEntry("Bar", 1);
		entryBar2.setFill(mContext.getResources().getColor(R.color.bar_color_2));
		entryBar2.setStroke(mContext.getResources().getColor(R.color.bar_color_2));
		barGraph.setPalette(barPalette);
		relativeLayout.addView(barGraph);
		RelativeLayout l1 = (RelativeLayout) parentView.findViewById(R.id.graph_legend);
		l1.removeAllViews();

		final RadLegendView legendLisView = (RadLegendView) barGraph.getTag();
		ListView listView = (ListView) legendLisView.findViewById(R.id.legendListView);

		ChartPalette palette1 = barGraph.getPalette().clone();
		PaletteEntry entry1_1 = palette1.getEntry("Bar", 0);
		PaletteEntry entry1_2 = palette1.getEntry("Bar", 1);
		PaletteEntry entry1_3 = palette1.getEntry("Bar", 2);
		List<String> arrLegendNames = new ArrayList<String>();
		List<Integer> arrLagendColor = new ArrayList<Integer>();
		arrLegendNames.add(mContext.getResources().getString(R.string.bar_legend_interference));
		arrLegendNames.add(mContext.getResources().getString(R.string.bar_legend_data_traffic));
		arrLegendNames.add(mContext.getResources().getString(R.string.bar_legend_available_capacity));
		arrLagendColor.add(entry1_1.getFill());
		arrLagendColor.add(entry1_2.getFill());
		arrLagendColor.add(entry1_3.getFill());
		if (listView != null) {
			listView.setDivider(new ColorDrawable(0x00000000));
			listView.setDividerHeight(0);
			listView.setVerticalScrollBarEnabled(false);
			listView.setAdapter(new CustomLegendItemAdapterBarSeries(mContext,
					arrLegendNames, legendLisView, arrLagendColor));
		}
		legendLisView.setLegendProvider(barGraph);
		final CustomTooltipAdapter adapter = new CustomTooltipAdapter(mContext,
				this, false);
		tooltipBehavior = new ChartTooltipBehavior(mContext);
		tooltipBehavior.getPopupPresenter().setTouchable(true);
		tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
		tooltipBehavior.setContentAdapter(adapter);
		adapter.setValueToStringConverter(new Function<Object, String>() {
			@Override
			public String apply(Object value) {
				final Rect scrollBounds = new Rect();
				scrollView = (ScrollView) mContext.findViewById(R.id.scroll);
				if (scrollView != null) {
					if (txtChannelUtilization != null) {
						scrollView.getHitRect(scrollBounds);
						txtChannelUtilization.clearFocus();
						if (!txtChannelUtilization
								.getLocalVisibleRect(scrollBounds)) {
							addScrollCloseListener();
							txtChannelUtilization
									.setFocusableInTouchMode(true);
							txtChannelUtilization.requestFocus();
						}
					}
				}

				double dValue = (Double) value;
				long round = (long) Math.round(dValue);
				String lValue = Integer.toString((int) round);

				return lValue;
			}
		});
		barGraph.getBehaviors().add(tooltipBehavior);

		// Same scaling as the 2.4 GHz chart: a tick of 0.5 is shown as "50".
		barGraph.getVerticalAxis().setLabelValueToStringConverter(
				new Function<Object, String>() {
					@Override
					public String apply(final Object o) {
						return String.format(Locale.getDefault(), "%.0f",
								((MajorTickModel) o).value() * 100);
					}
				});

		// noOfClient is 3 from the three 5 GHz parses.
		int legendHeight = Utils.legendHeight(mContext);
		RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, noOfClient * legendHeight);
		rel_btn.setMargins(
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value));

		legendLisView.setLayoutParams(rel_btn);
		l1.addView(legendLisView);
	}

	/**
	 * The 5 GHz coverage-hole chart, with series index 2, one legend row, and truncated-integer
	 * axis labels.
	 */
	private void initAppFragment2(View parentView) {
		TKChartStackedBarSeries barChartSeries = new TKChartStackedBarSeries(
				barChart, 2);
		RadCartesianChartView barGraph = barChartSeries
				.getBarSeriesGraph(mContext.getApplicationContext());

		hideEmptyView();
		ViewGroup relativeLayout = (ViewGroup) parentView
				.findViewById(R.id.graph_Layout);
		relativeLayout.removeAllViewsInLayout();
		relativeLayout.getLayoutParams().height = Constants.PARAM_HEIGHT_DONUT
				* Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100;
		relativeLayout.addView(barGraph);
		barGraph.getSeries().add(barChartSeries);

		RelativeLayout l1 = (RelativeLayout) parentView
				.findViewById(R.id.graph_legend);
		l1.removeAllViews();
		// Sets the series' own legend title as well as the custom legend row that is built below
		// with the same string.
		barChartSeries.setLegendTitle(mContext.getResources().getString(R.string.bar_legend_coverage_holes));

		final TextView txtCoverageHole = (TextView) ((ViewGroup) mContext
				.findViewById(R.id.relativelayout_title_coverage_holes))
				.findViewById(R.id.txt_coverage_holes);
		final RadLegendView legendlistView = (RadLegendView) barGraph.getTag();
		ListView listView = (ListView) legendlistView.findViewById(R.id.legendListView);

		ChartPalette palette1 = barGraph.getPalette().clone();
		PaletteEntry entry1 = palette1.getEntry("Bar", 0);

		List<String> arrLegendNames = new ArrayList<String>();
		List<Integer> arrLagendColor = new ArrayList<Integer>();
		arrLegendNames.add(mContext.getResources().getString(R.string.bar_legend_coverage_holes));
		arrLagendColor.add(entry1.getFill());
		if (listView != null) {
			listView.setDivider(new ColorDrawable(0x00000000));
			listView.setDividerHeight(0);
			listView.setVerticalScrollBarEnabled(false);
			listView.setAdapter(new CustomLegendItemAdapterBarSeries(mContext,
					arrLegendNames, legendlistView, arrLagendColor));

		}

		barGraph.getVerticalAxis().setLabelFormat("%.0f");
		barGraph.getVerticalAxis().setLabelValueToStringConverter(
				new Function<Object, String>() {
					@Override
					public String apply(final Object o) {
						return String
								.valueOf((int) ((MajorTickModel) o).value());
					}
				});
		final CustomTooltipAdapter adapter = new CustomTooltipAdapter(mContext,
				this, false);
		tooltipBehavior = new ChartTooltipBehavior(mContext);
		tooltipBehavior.getPopupPresenter().setTouchable(true);
		tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
		tooltipBehavior.setContentAdapter(adapter);
		// Rounds the tooltip value and, if the coverage-hole title is off-screen, focuses it so
		// the ScrollView scrolls it back.
		adapter.setValueToStringConverter(new Function<Object, String>() {
			@Override
			public String apply(Object value) {
				final Rect scrollBounds = new Rect();
				scrollView = (ScrollView) mContext.findViewById(R.id.scroll);
				if (scrollView != null) {
					if (txtCoverageHole != null) {

						scrollView.getHitRect(scrollBounds);
						txtCoverageHole.clearFocus();
						if (!txtCoverageHole.getLocalVisibleRect(scrollBounds)) {
							addScrollCloseListener();
							txtCoverageHole.setFocusableInTouchMode(true);
							txtCoverageHole.requestFocus();
						}
					}
				}

				double dValue = (Double) value;
				long round = (long) Math.round(dValue);
				String lValue = Integer.toString((int) round);

				return lValue;
			}
		});

		barGraph.getBehaviors().add(tooltipBehavior);

		// One parse in drawUI gives noOfClient 1, so one legend row.
		int legendHeight = Utils.legendHeight(mContext);
		RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, noOfClient * legendHeight);
		rel_btn.setMargins(
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value));
		legendlistView.setLayoutParams(rel_btn);
		l1.addView(legendlistView);
	}

	/**
	 * The 2.4 GHz coverage-hole chart, with series index 1. It is otherwise built like
	 * initAppFragment2. The legend container is looked up through getView(), which is the same
	 * view drawUI passes as parentView.
	 */
	private void initAppFragment1(View parentView) {
		final TKChartStackedBarSeries barChartSeries = new TKChartStackedBarSeries(
				barChart, 1);
		final RadCartesianChartView barGraph = barChartSeries
				.getBarSeriesGraph(mContext.getApplicationContext());

		hideEmptyView();
		ViewGroup relativeLayout = (ViewGroup) parentView
				.findViewById(R.id.graph_Layout);
		relativeLayout.removeAllViewsInLayout();
		relativeLayout.getLayoutParams().height = Constants.PARAM_HEIGHT_DONUT
				* Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100;
		relativeLayout.addView(barGraph);
		final TextView txtCoverageHole = (TextView) ((ViewGroup) mContext
				.findViewById(R.id.relativelayout_title_coverage_holes))
				.findViewById(R.id.txt_coverage_holes);
		barGraph.getSeries().add(barChartSeries);
		final RelativeLayout l1 = (RelativeLayout) getView().findViewById(
				R.id.graph_legend);
		l1.removeAllViews();
		barChartSeries.setLegendTitle(mContext.getResources().getString(R.string.bar_legend_coverage_holes));
		final RadLegendView legendlistView = (RadLegendView) barGraph.getTag();
		ListView listView = (ListView) legendlistView.findViewById(R.id.legendListView);
		ChartPalette palette1 = barGraph.getPalette().clone();
		PaletteEntry entry1 = palette1.getEntry("Bar", 0);

		List<String> arrLegendNames = new ArrayList<String>();
		List<Integer> arrLagendColor = new ArrayList<Integer>();
		arrLegendNames.add(mContext.getResources().getString(R.string.bar_legend_coverage_holes));

		arrLagendColor.add(entry1.getFill());
		if (listView != null) {
			listView.setDivider(new ColorDrawable(0x00000000));
			listView.setDividerHeight(0);
			listView.setVerticalScrollBarEnabled(false);
			listView.setAdapter(new CustomLegendItemAdapterBarSeries(mContext,
					arrLegendNames, legendlistView, arrLagendColor));
		}
		// Removes the legend view from l1 if it is a child there, before it is re-added with new
		// layout params below.
		l1.removeView(legendlistView);

		barGraph.getVerticalAxis().setLabelFormat("%.0f");

		barGraph.getVerticalAxis().setLabelValueToStringConverter(
				new Function<Object, String>() {
					@Override
					public String apply(final Object o) {
						return String
								.valueOf((int) ((MajorTickModel) o).value());
					}
				});
		final CustomTooltipAdapter adapter = new CustomTooltipAdapter(mContext,
				this, false);
		tooltipBehavior = new ChartTooltipBehavior(mContext);
		tooltipBehavior.getPopupPresenter().setTouchable(true);
		tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
		tooltipBehavior.setContentAdapter(adapter);
		// Same dual-role converter: it returns the rounded value and, when the title is hidden,
		// scrolls it into view and arms the scroll-close listener.
		adapter.setValueToStringConverter(new Function<Object, String>() {
			@Override
			public String apply(Object value) {
				final Rect scrollBounds = new Rect();
				scrollView = (ScrollView) mContext.findViewById(R.id.scroll);
				if (scrollView != null) {
					if (txtCoverageHole != null) {
						scrollView.getHitRect(scrollBounds);
						txtCoverageHole.clearFocus();
						if (!txtCoverageHole.getLocalVisibleRect(scrollBounds)) {
							addScrollCloseListener();
							txtCoverageHole.setFocusableInTouchMode(true);
							txtCoverageHole.requestFocus();
						}
					}
				}

				double dValue = (Double) value;
				long round = (long) Math.round(dValue);
				String lValue = Integer.toString((int) round);

				return lValue;
			}
		});
		barGraph.getBehaviors().add(tooltipBehavior);

		// noOfClient is 1 here, so the legend is one row high.
		int legendHeight = Utils.legendHeight(mContext);
		RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, noOfClient * legendHeight);
		rel_btn.setMargins(
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value),
				mContext.getResources().getDimensionPixelSize(R.dimen.margin_value));
		legendlistView.setLayoutParams(rel_btn);
		l1.addView(legendlistView);

	}

	/**
	 * Parses once with the given flag and appends every returned model in order. It adds one to
	 * noOfClient per call even when nothing is parsed. The parse result must be non-null, because
	 * its length is read.
	 */
	private void initDataBarChart(String strResponse, int flag,
			List<ApPerformanceChartModel> mBarChartData) {
		ApPerformanceChartModel[] ap = apPerformanceParser.parseData(strResponse, flag);
		noOfClient++;

		for (int i = 0; i < ap.length; i++) {
			mBarChartData.add(ap[i]);
		}
	}

	/**
	 * The parameters shadow the fields of the same names, and drawUI passes those fields in. Each
	 * record yields a line point (mc, data rate, mn), a bar point (mc, mn, cl0) and a stacked
	 * point (mc, mn, cl1). This keeps the three lists index-aligned.
	 */
	private void initClientLoadChart(String strResponse,
			List<ApPerformanceChartModel> stackedBarChart,
			List<ApPerformanceChartModel> barChart,
			List<APPerformanceLineModel> throughputGraph) {
		ApPerformanceClientLoadModel[] ap = new APPerformanceClientLoadParser()
				.parseData(strResponse);

		for (int i = 0; i < ap.length; i++) {
			ApPerformanceClientLoadModel ap1 = ap[i];
			APPerformanceLineModel objAPPerfLineModel = new APPerformanceLineModel(
					ap1.getMcValue(), ap1.getDataRate(), ap1.getMnValue());
			throughputGraph.add(objAPPerfLineModel);
			barChart.add(new ApPerformanceChartModel(ap1.getMcValue(), ap1
					.getMnValue(), ap1.getCl0()));
			stackedBarChart.add(new ApPerformanceChartModel(ap1.getMcValue(),
					ap1.getMnValue(), ap1.getCl1()));
		}
	}

	/**
	 * Safe to call before any chart exists, because of the null guard. Otherwise it closes the
	 * tooltip of the last chart drawn.
	 */
	public void closeTooltip() {
		if (tooltipBehavior != null) {
			tooltipBehavior.close();
		}
	}

	/**
	 * Removing before adding keeps the listener registered once on the view tree observer, however
	 * many times tooltips are formatted or the graph is redrawn. scrollView must be non-null.
	 */
	private void addScrollCloseListener() {
		scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollCloseListener);
		scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollCloseListener);
	}

	/**
	 * Draws the throughput line chart from throughputGraph, with a single-row legend. This
	 * replaces any bar chart and legend in the same containers. Unlike the bar builders, it arms
	 * the scroll-close listener right away rather than from the tooltip converter.
	 */
	public void drawThroughputGraph() {
		TKLineSeriesGraph lineGraph = new TKLineSeriesGraph(
				throughputGraph, mContext);
		RadCartesianChartView lineChart = lineGraph.getLineChart(mContext
				.getApplicationContext());
		// Restores the graph container in case an earlier draw left the empty view showing.
		hideEmptyView();
		ViewGroup relativeLayout = (ViewGroup) getView().findViewById(R.id.graph_Layout);
		// removeAllViews, unlike the bar builders' removeAllViewsInLayout, also requests a layout
		// pass.
		relativeLayout.removeAllViews();
		RelativeLayout lRelLegend = (RelativeLayout) getView().findViewById(R.id.graph_legend);
		lRelLegend.removeAllViews();
		relativeLayout.getLayoutParams().height = Constants.PARAM_HEIGHT_DONUT * Utils.PARAM_HEIGHT_WITH_ACTIONBAR / 100;

		// The true flag marks this as the line chart's tooltip adapter. Tap handling still routes
		// through CustomOnClick.
		final CustomTooltipAdapter adapter = new CustomTooltipAdapter(mContext,
				this, true);
		tooltipBehavior = new ChartTooltipBehavior(mContext);
		tooltipBehavior.getPopupPresenter().setTouchable(true);
		tooltipBehavior.setTriggerMode(TooltipTriggerMode.TAP);
		tooltipBehavior.setContentAdapter(adapter);

		// Here any scroll closes the tooltip, whether or not a title is in view. Redraws reuse
		// the same listener.
		scrollView = (ScrollView) mContext.findViewById(R.id.scroll);
		// The result of findViewById is not checked here. The activity layout must contain
		// R.id.scroll, or addScrollCloseListener fails.
		addScrollCloseListener();

		lineChart.getBehaviors().add(tooltipBehavior);

		relativeLayout.addView(lineChart);
		// Made visible explicitly because this legend is shown even when an earlier draw path
		// never set its visibility.
		lRelLegend.setVisibility(View.VISIBLE);

		final RadLegendView legendListview = (RadLegendView) lineChart.getTag();
		ListView listView = (ListView) legendListview
				.findViewById(R.id.legendListView);
		// Unlike the bar legends, rows are separated by a 2-pixel light gray divider.
		if (listView != null) {
			listView.setDivider(new ColorDrawable(Color.LTGRAY));
			listView.setDividerHeight(2);
		}

		List<String> arrLegendNames = new ArrayList<String>();
		List<Integer> arrLagendColor = new ArrayList<Integer>();
		arrLegendNames.add(mContext.getResources().getString(R.string.line_series_graph_throughput));
		legendListview.setLegendProvider(lineChart);
		arrLagendColor.add(mContext.getResources().getColor(R.color.bar_color_1));
		// listView is used here without the null check above, so the legend layout must contain
		// legendListView.
		listView.setAdapter(new CustomLegendItemAdapterBarSeries(mContext,
				arrLegendNames, legendListview, arrLagendColor));

		int legendHeight = Utils.legendHeight(mContext);
		// With the single throughput row, the height is one legend row. For example, a row height
		// of 40 gives 40 pixels.
		RelativeLayout.LayoutParams rel_btn = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				listView.getCount() * legendHeight);
		// Raw pixel margins, not the margin_value dimension the bar legends use, so the spacing
		// differs with screen density.
		rel_btn.setMargins(10, 10, 10, 10);
		legendListview.setLayoutParams(rel_btn);
		lRelLegend.addView(legendListview);
	}

	/**
	 * The inverse of onRequestFailed. Every chart builder calls it before adding its chart, so a
	 * redraw after a failure shows the graph again.
	 */
	private void hideEmptyView() {
		// Reset the Hidden View
		getView().findViewById(R.id.appperformance_view_empty).setVisibility(
				View.GONE);
		getView().findViewById(R.id.graph_Layout_main).setVisibility(
				View.VISIBLE);
	}

	/**
	 * Called from the tooltip with the tapped item's name, which is stored as the MAC address
	 * argument for the detail screen. A null or empty name does nothing.
	 */
	@Override
	public void CustomOnClick(String name) {
		if (!TextUtils.isEmpty(name)) {
			APDetailFragment mAPDetailFragment = APDetailFactory.getInstance();
			// The activity's intent must carry extras, because the bundle is written to without a
			// null check.
			Bundle bundle = mContext.getIntent().getExtras();
			bundle.putString(Constants.KEY_MAC_ADDR, name);
			mAPDetailFragment.setArguments(bundle);
			if (mAPDetailFragment != null) {

				((DashBoardControllerActivity) mContext).getgController()
						.onCreate(mAPDetailFragment);
				// The controller is notified before the transaction. The detail fragment replaces
				// tabFrameLayout and is added to the back stack, so Back returns to this chart.
				// commitAllowingStateLoss commits even after state has been saved, at the risk of
				// the change being lost on restore.
				mContext.getSupportFragmentManager().beginTransaction()
						.addToBackStack(null)
						.replace(R.id.tabFrameLayout, mAPDetailFragment)
						.commitAllowingStateLoss();
			}
		}
	}
}

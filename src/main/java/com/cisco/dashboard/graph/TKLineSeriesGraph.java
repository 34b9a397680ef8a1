/*
 * Configures a line series over one of two data sets, per-AP throughput models or RF neighbor
 * client power models, and wraps it in a ready chart with grid, axes, pan-and-zoom and a legend.
 * The three-argument constructor selects the RF set, and its boolean only picks that overload.
 * getLineChart reads the throughput list and getRfLineChart reads the RF list, so each must be
 * paired with the constructor that filled its list. Both chart builders add this line series only
 * when there are two or more points. A single point is drawn as a TKScatterPointSeries on a
 * numeric axis, and a null or empty list leaves the chart with no series.
 */
package com.cisco.dashboard.graph;

import android.content.Context;
import android.graphics.Color;

import com.cisco.business.R;
import com.cisco.dashboard.model.APPerformanceLineModel;
import com.cisco.dashboard.model.RFTNeighborClientModel;
import com.cisco.dashboard.util.Constants;
import com.telerik.android.common.Function;
import com.telerik.android.common.math.RadSize;
import com.telerik.widget.chart.engine.axes.MajorTickModel;
import com.telerik.widget.chart.engine.databinding.FieldNameDataPointBinding;
import com.telerik.widget.chart.visualization.behaviors.ChartPanAndZoomBehavior;
import com.telerik.widget.chart.visualization.behaviors.ChartZoomStrategy;
import com.telerik.widget.chart.visualization.cartesianChart.CartesianChartGrid;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;
import com.telerik.widget.chart.visualization.cartesianChart.axes.CategoricalAxis;
import com.telerik.widget.chart.visualization.cartesianChart.axes.LinearAxis;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.LineSeries;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.SphericalDataPointIndicatorRenderer;
import com.telerik.widget.primitives.legend.RadLegendView;

import java.util.Collections;
import java.util.List;

public class TKLineSeriesGraph extends LineSeries {
    /**
     * Throughput data, set by the first constructor or setResultList; it stays null after the RF
     * constructor.
     */
    private List<APPerformanceLineModel> resultList;
    private Context mContext;
    private String rfLegendTitle, legendTitle;
    /**
     * RF data, set by the three-argument constructor or setRfResultList; it stays null after the
     * throughput constructor.
     */
    private List<RFTNeighborClientModel> rfResultList;

    public List<RFTNeighborClientModel> getRfResultList() {
        return rfResultList;
    }

    public void setRfResultList(List<RFTNeighborClientModel> rfResultList) {
        this.rfResultList = rfResultList;
    }

    /**
     * Must run before legendTitle or rfLegendTitle is used, since both are loaded from string
     * resources through the given context.
     */
    private void init(Context mContext) {
        this.mContext = mContext;
        this.legendTitle = mContext.getString(R.string.line_series_graph_throughput);
        this.rfLegendTitle = this.mContext.getString(R.string.line_series_graph_tx_graph);
    }

    public TKLineSeriesGraph(List<APPerformanceLineModel> resultList, Context mContext) {
        init(mContext);
        setResultList(resultList);
        setCategoryBinding(new FieldNameDataPointBinding("macAddr"));
        setCategoryBinding(new FieldNameDataPointBinding("apName"));
        setValueBinding(new FieldNameDataPointBinding("throughput"));
        setData(getResultList());
        // Each point is drawn as a white dot with a ring of radius 5 and width 2, in the same
        // orange as the line stroke.
        SphericalDataPointIndicatorRenderer indicatorRenderer = new SphericalDataPointIndicatorRenderer(this);
        indicatorRenderer.setPointerIndicatorRadius(5f);
        indicatorRenderer.setPointIndicatorStrokeColor(mContext.getResources().getColor(R.color.line_color_orange));
        indicatorRenderer.setPointIndicatorStrokeWidth(2f);
        indicatorRenderer.setPointIndicatorColor(Color.WHITE);
        setDataPointIndicatorRenderer(indicatorRenderer);


        setLegendTitle(legendTitle);
        setStrokeColor(mContext.getResources().getColor(R.color.line_color_orange));
        setStrokeThickness(2);

        // Turning palette application off keeps the chart palette from replacing the explicit
        // stroke color set above.
        setCanApplyPalette(false);
    }

    public TKLineSeriesGraph(List<RFTNeighborClientModel> resultList, Context mContext, boolean b) {
        init(mContext);
        setRfResultList(resultList);
        setCategoryBinding(new FieldNameDataPointBinding("mac"));
        setValueBinding(new FieldNameDataPointBinding("power"));
        setData(resultList);
        SphericalDataPointIndicatorRenderer indicatorRenderer = new SphericalDataPointIndicatorRenderer(this);
        indicatorRenderer.setPointerIndicatorRadius(5f);
        indicatorRenderer.setPointIndicatorStrokeColor(mContext.getResources().getColor(R.color.toggle_btn_color));
        indicatorRenderer.setPointIndicatorStrokeWidth(2f);
        indicatorRenderer.setPointIndicatorColor(Color.WHITE);
        setDataPointIndicatorRenderer(indicatorRenderer);
        setLegendTitle(rfLegendTitle);
        setStrokeColor(mContext.getResources().getColor(R.color.toggle_btn_color));
        setStrokeThickness(2);
        setCanApplyPalette(false);

    }

    public RadCartesianChartView getRfLineChart(Context mContext) {
        RadCartesianChartView chart = new RadCartesianChartView(mContext);
        RadLegendView legendView = new RadLegendView(mContext);
        // Gridlines
        CartesianChartGrid gridSettings = new CartesianChartGrid();
        gridSettings.setMajorYLinesRenderMode(6);
        gridSettings.setLineThickness(1);
        gridSettings.setLineColor(Color.LTGRAY);
        chart.setGrid(gridSettings);

        LinearAxis verticalAxis = new LinearAxis();
        verticalAxis.setLineColor(Color.LTGRAY);
        // The point count picks both the series and the horizontal axis. With more than one point,
        // this line is drawn on a categorical axis; with exactly one, a scatter point is drawn
        // instead, since a one-point line has no segment.
        if (getRfResultList() != null && !getRfResultList().isEmpty()) {
            if (getRfResultList().size() > 1) {
                chart.getSeries().add(this);
                // The largest power is divided into five major steps, at least 1 each. For
                // example, a max of 47 gives a step of 9.
                int verticalMax = Collections.max(getRfResultList(), RFTNeighborClientModel.getComparator(true)).getPower();
                verticalAxis.setMajorStep(Math.max(1, (verticalMax / 5)));
                final CategoricalAxis horizontalAxis = new CategoricalAxis();
                horizontalAxis.setLineColor(Color.LTGRAY);
                horizontalAxis.setShowLabels(false);
                chart.setHorizontalAxis(horizontalAxis);
            } else {
                TKScatterPointSeries scatterseries = new TKScatterPointSeries(mContext, getRfResultList());
                LinearAxis horizontalAxis = new LinearAxis();
                horizontalAxis.setMajorTickOffset(1);
                horizontalAxis.setMajorStep(1);
                horizontalAxis.setMinimum(-1);
                horizontalAxis.setShowLabels(false);
                chart.setHorizontalAxis(horizontalAxis);
                scatterseries.setLegendTitle(rfLegendTitle);
                chart.getSeries().add(scatterseries);

            }
        }
        chart.setVerticalAxis(verticalAxis);
        // Tick labels are whole numbers made by truncating each tick value, so 9.6 shows as "9".
        verticalAxis.setLabelValueToStringConverter(new Function<Object, String>() {
            @Override
            public String apply(Object value) {
                MajorTickModel majorTickModel = (MajorTickModel) value;
                return String.valueOf((int) majorTickModel.value());
            }
        });
        //Adding the Pan & Zoom Behavior
        ChartPanAndZoomBehavior pan = new ChartPanAndZoomBehavior();
        pan.setPanMode(1);
        pan.setZoomStrategy(ChartZoomStrategy.IMMEDIATE);
        pan.setZoomMode(0);
        // Zoom grows with the number of points above five. The size is integer-divided by 4 before
        // it becomes a float, so 10 points give a zoom of 2 and 7 points a zoom of 1.
        if (getRfResultList() != null && getRfResultList().size() > 5) {
            float zoomvalue = getRfResultList().size() / 4;
            chart.setZoom(new RadSize(zoomvalue, 1));
        } else {
            chart.setZoom(new RadSize(Constants.SETDEFAULTZOOM, 1));
        }

        chart.getBehaviors().add(pan);
        // Assigning the LegendProvider to RadChartView
        legendView.setLegendProvider(chart);
        // The legend is not placed in any layout here; it is handed back through the chart's tag,
        // together with the chart as its legend provider.
        chart.setTag(legendView);

        return chart;
    }

    public RadCartesianChartView getLineChart(Context mContext) {
        RadCartesianChartView chart = new RadCartesianChartView(mContext);
        RadLegendView legendView = new RadLegendView(mContext);
        // Gridlines
        CartesianChartGrid gridSettings = new CartesianChartGrid();
        gridSettings.setMajorYLinesRenderMode(6);
        gridSettings.setLineThickness(1);
        gridSettings.setLineColor(Color.LTGRAY);
        chart.setGrid(gridSettings);
        LinearAxis verticalAxis = new LinearAxis();
        verticalAxis.setLineColor(Color.LTGRAY);
        if (getResultList() != null && !getResultList().isEmpty()) {
            if (getResultList().size() > 1) {
                chart.getSeries().add(this);
                // The step is one fifth of the largest throughput, with a floor of 1, and the
                // throughput is truncated to int first. A max of 3.7 becomes 3, 3 / 5 is 0, so the
                // step is 1.
                int verticalMax = (int) APPerformanceLineModel.getmaxTroughput(getResultList());
                verticalAxis.setMajorStep(Math.max(1, (verticalMax / 5)));
                final CategoricalAxis horizontalAxis = new CategoricalAxis();
                horizontalAxis.setLineColor(Color.LTGRAY);
                horizontalAxis.setShowLabels(false);
                chart.setHorizontalAxis(horizontalAxis);
            } else {
                // The boolean argument selects the scatter constructor that binds MacAddr and
                // Throughput.
                TKScatterPointSeries horizontalLine = new TKScatterPointSeries(mContext, getResultList(), false);
                LinearAxis horizontalAxis = new LinearAxis();
                horizontalAxis.setMajorTickOffset(1);
                horizontalAxis.setMajorStep(1);
                horizontalAxis.setMinimum(-1);
                horizontalAxis.setShowLabels(false);
                chart.setHorizontalAxis(horizontalAxis);
                horizontalLine.setLegendTitle(legendTitle);
                chart.getSeries().add(horizontalLine);
            }
        }

        chart.setVerticalAxis(verticalAxis);
        //Adding the Pan & Zoom Behavior
        ChartPanAndZoomBehavior pan = new ChartPanAndZoomBehavior();
        pan.setPanMode(1);
        pan.setZoomStrategy(ChartZoomStrategy.IMMEDIATE);
        pan.setZoomMode(0);

        // Unlike getRfLineChart, the zoom here depends on the constant MAXNOBARS and not on the
        // number of points, so every throughput chart gets the same zoom.
        if (Constants.MAXNOBARS > 5) {
            float zoomvalue = Constants.MAXNOBARS / 5;
            chart.setZoom(new RadSize(zoomvalue, 1));

        } else {
            chart.setZoom(new RadSize(Constants.SETDEFAULTZOOM, 1));
        }
        chart.getBehaviors().add(pan);
        // Assigning the LegendProvider to RadChartView
        legendView.setLegendProvider(chart);
        chart.setTag(legendView);

        return chart;
    }

    public List<APPerformanceLineModel> getResultList() {
        return resultList;
    }

    public void setResultList(List<APPerformanceLineModel> resultList) {
        this.resultList = resultList;
    }
}

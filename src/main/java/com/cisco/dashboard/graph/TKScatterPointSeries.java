/*
 * Builds scatter charts of wireless data. These are neighbor AP RSSI or clean-air interferer
 * severity plotted against channel, or a single RF power or throughput point passed in from
 * TKLineSeriesGraph. Each constructor binds the X and Y values to properties of its model type and
 * sets a white fill with a colored stroke 3 pixels wide. getScatterPointGraph puts this series in
 * a new chart. For graph 1 or 2 it derives axis ranges and steps from the min and max values of
 * the graph models, and it shades a gray band around the channel of each entry in the matching
 * self list. For graph 1, callers set selfList before calling, because it feeds both the ranges
 * and the bands.
 */
package com.cisco.dashboard.graph;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.cisco.business.R;
import com.cisco.dashboard.model.APPerformanceLineModel;
import com.cisco.dashboard.model.CleanAirGraphModel;
import com.cisco.dashboard.model.CleanAirModel;
import com.cisco.dashboard.model.NeighborAPSGraphModel;
import com.cisco.dashboard.model.NeighborAPsModel;
import com.cisco.dashboard.model.RFTNeighborClientModel;
import com.telerik.android.common.Function;
import com.telerik.widget.chart.engine.axes.MajorTickModel;
import com.telerik.widget.chart.engine.axes.common.AxisVerticalLocation;
import com.telerik.widget.chart.engine.databinding.PropertyNameDataPointBinding;
import com.telerik.widget.chart.visualization.annotations.cartesian.CartesianPlotBandAnnotation;
import com.telerik.widget.chart.visualization.behaviors.ChartPanAndZoomBehavior;
import com.telerik.widget.chart.visualization.behaviors.ChartZoomStrategy;
import com.telerik.widget.chart.visualization.cartesianChart.CartesianChartGrid;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;
import com.telerik.widget.chart.visualization.cartesianChart.axes.LinearAxis;
import com.telerik.widget.chart.visualization.cartesianChart.series.scatter.ScatterPointSeries;

import java.util.ArrayList;
import java.util.List;

public class TKScatterPointSeries extends ScatterPointSeries {
    private Context mContext;
    /**
     * Entries whose channels are shaded in graph 1. No constructor fills this list, so it stays
     * empty unless setSelfList is called.
     */
    private List<NeighborAPsModel> selfList = new ArrayList<>();
    /**
     * Neighbor AP points, filled only by the four-argument constructor and read by graph 1.
     */
    List<NeighborAPsModel> seriesList = new ArrayList<>();
    /**
     * These defaults keep the clean-air and neighbor model getters from returning null when a
     * constructor that does not take those models was used.
     */
    CleanAirGraphModel cleanAirGraphModel = new CleanAirGraphModel();
    NeighborAPSGraphModel neighborAPSGraphModel = new NeighborAPSGraphModel();


    public TKScatterPointSeries(Context mContext, CleanAirGraphModel interfererList) {
        setmContext(mContext);
        // An empty interferer list is not set as data, which leaves the series without points, but
        // the model is still stored for graph 2.
        if (!interfererList.getInterfererList().isEmpty())
            setData(interfererList.getInterfererList());
        setXValueBinding(new PropertyNameDataPointBinding("Channel"));
        setYValueBinding(new PropertyNameDataPointBinding("Severity"));
        Paint stroke = new Paint();
        stroke.setStrokeWidth(3);
        stroke.setColor(getmContext().getResources().getColor(R.color.bar_color_1));
        setStrokePaint(stroke);
        setFillColor(Color.WHITE);
        setCanApplyPalette(false);
        setCleanAirGraphModel(interfererList);
    }

    public TKScatterPointSeries(Context mContext, List<RFTNeighborClientModel> scattergraphdatalist) {
        setmContext(mContext);
        setData(scattergraphdatalist);
        setXValueBinding(new PropertyNameDataPointBinding("Mac"));
        setYValueBinding(new PropertyNameDataPointBinding("Power"));
        Paint stroke = new Paint();
        stroke.setStrokeWidth(3);
        stroke.setColor(getmContext().getResources().getColor(R.color.bar_color_1));
        setStrokePaint(stroke);
        setFillColor(Color.WHITE);
        setCanApplyPalette(false);
    }

    /**
     * graphNumber picks the stroke color: 1 and 2 each get their own color, and any other value
     * leaves the stroke paint unset.
     */
    public TKScatterPointSeries(Context mContext, List<NeighborAPsModel> neighborAPsModels, int graphNumber, NeighborAPSGraphModel neightborAPSGraphModel) {
        setmContext(mContext);
        setNeighborAPSGraphModel(neightborAPSGraphModel);
        setXValueBinding(new PropertyNameDataPointBinding("Channel"));
        setYValueBinding(new PropertyNameDataPointBinding("Rssi"));
        setData(neighborAPsModels);
        setSeriesList(neighborAPsModels);
        Paint stroke = new Paint();
        stroke.setStrokeWidth(3);
        if (graphNumber == 1) {
            stroke.setColor(getmContext().getResources().getColor(R.color.bar_color_1));
            setStrokePaint(stroke);
        } else if (graphNumber == 2) {
            stroke.setColor(getmContext().getResources().getColor(R.color.bar_color_2));
            setStrokePaint(stroke);
        }
        setFillColor(Color.WHITE);
        setCanApplyPalette(false);
    }

    public TKScatterPointSeries(Context mContext, List<APPerformanceLineModel> throughputlist, boolean b) {
        setmContext(mContext);
        setData(throughputlist);
        setXValueBinding(new PropertyNameDataPointBinding("MacAddr"));
        setYValueBinding(new PropertyNameDataPointBinding("Throughput"));
        Paint stroke = new Paint();
        stroke.setStrokeWidth(3);
        stroke.setColor(getmContext().getResources().getColor(R.color.bar_color_1));
        setStrokePaint(stroke);
        setFillColor(Color.WHITE);
        setCanApplyPalette(false);
    }


    public CleanAirGraphModel getCleanAirGraphModel() {
        return cleanAirGraphModel;
    }

    public void setCleanAirGraphModel(CleanAirGraphModel cleanAirGraphModel) {
        this.cleanAirGraphModel = cleanAirGraphModel;
    }

    public List<NeighborAPsModel> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<NeighborAPsModel> seriesList) {
        this.seriesList = seriesList;
    }

    public Context getmContext() {
        return mContext;
    }


    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public List<NeighborAPsModel> getSelfList() {
        return selfList;
    }


    public void setSelfList(List<NeighborAPsModel> selfList) {
        this.selfList = selfList;
    }

    /**
     * Returns a chart with no series or axes; this series is not added to it.
     */
    public RadCartesianChartView getInterfererGraph() {
        RadCartesianChartView chartView = new RadCartesianChartView(getmContext());
        return chartView;
    }

    public NeighborAPSGraphModel getNeighborAPSGraphModel() {
        return neighborAPSGraphModel;
    }

    public void setNeighborAPSGraphModel(NeighborAPSGraphModel neightborAPSGraphModel) {
        this.neighborAPSGraphModel = neightborAPSGraphModel;
    }

    // graph 1: neighbor APs, graph 2: clean air interferers
    public RadCartesianChartView getScatterPointGraph(int graph) {
        // A graph number other than 1 or 2 gives a chart holding this series, with axes left at
        // the ranges the library picks itself.
        RadCartesianChartView scatterPointChart = new RadCartesianChartView(getmContext());
        scatterPointChart.getSeries().add(this);
        LinearAxis horizontalAxis = new LinearAxis();
        horizontalAxis.setMajorTickOffset(1);
        scatterPointChart.setHorizontalAxis(horizontalAxis);
        final LinearAxis positiveLinearAxis = new LinearAxis();
        scatterPointChart.setVerticalAxis(positiveLinearAxis);
        ChartPanAndZoomBehavior behavior = new ChartPanAndZoomBehavior();
        behavior.setPanMode(2);
        behavior.setZoomStrategy(ChartZoomStrategy.IMMEDIATE);
        behavior.setZoomMode(2);
        behavior.setZoomMode(0);
        CartesianChartGrid gridSettings = new CartesianChartGrid();
        scatterPointChart.setGrid(gridSettings);
        gridSettings.setMajorYLinesRenderMode(2);
        gridSettings.setLineThickness(1);
        gridSettings.setLineColor(Color.LTGRAY);
        gridSettings.setMajorLinesVisibility(3);
        // These are the values used when a branch below is skipped. For example, with no neighbor
        // points xBarval stays 1, so each self band spans one channel on either side.
        int minval = 0, maxval, minvalue = 0, rssiStep = 1, channelMinValue = 0, channelMaxValue = 0, channelStep = 1, channelMaxDifference = 0;
        double xBarval = 1;

        if (graph == 1) {
            if (getSeriesList() != null && !getSeriesList().isEmpty()) {
                // the first non-zero rssi decides whether the values are positive
                boolean b = false;
                // rssi calculation
                for (int i = 0; i < getSeriesList().size(); i++) {
                    int power_in_dbm = getSeriesList().get(i).getRssi();
                    // For rssi values 0, -60, 20, the 0 is skipped, -60 is taken and the loop
                    // stops, so b stays false and the axis is laid out for negative values.
                    if (power_in_dbm == 0)
                        continue;
                    if (power_in_dbm >= 0)
                        b = true;
                    break;
                }
                // calculateGraphVal is given neighbor, self and rogue entries together before the
                // min and max getters below are read, so the ranges cover all three.
                List<NeighborAPsModel> list = new ArrayList<NeighborAPsModel>();
                list.addAll(getSeriesList());
                if (getSelfList() != null && !getSelfList().isEmpty())
                    list.addAll(getSelfList());
                if (getNeighborAPSGraphModel().getRogueList() != null && !getNeighborAPSGraphModel().getRogueList().isEmpty())
                    list.addAll(getNeighborAPSGraphModel().getRogueList());
                neighborAPSGraphModel.calculateGraphVal(list);

                // For positive values, the axis runs up to the max plus one step, with the channel
                // axis at the bottom. For example, a max of 47 gives a step of 9 and a maximum of
                // 56.
                if (b) {
                    maxval = neighborAPSGraphModel.getMaxRssi();
                    rssiStep = maxval / 5;
                    if (rssiStep == 0) {
                        rssiStep = 1;
                    }
                    horizontalAxis.setVerticalLocation(AxisVerticalLocation.BOTTOM);
                    maxval = maxval + rssiStep;
                    positiveLinearAxis.setMaximum(maxval);
                } else {
                    minval = neighborAPSGraphModel.getMinRssi();
                    minvalue = (int) Math.round(minval * -1);
                    rssiStep = Math.round(minvalue / 5);
                    if (rssiStep == 0.0) {
                        rssiStep = 1;
                    }
                    horizontalAxis.setVerticalLocation(AxisVerticalLocation.TOP);
                    minval = minval - rssiStep;
                    positiveLinearAxis.setMinimum(minval);
                }

                positiveLinearAxis.setMajorStep(rssiStep);


                // channel calculation
                int channel_max_value = neighborAPSGraphModel.getMaxChannelVal();
                int channel_min_value = neighborAPSGraphModel.getMinChannelVal();
                channelMaxValue = channel_max_value;
                channelMinValue = channel_min_value;
                // The channel step is one fifth of the channel spread, at least 1, with one step
                // of padding on each side and the minimum floored at 0. For example, channels 1 to
                // 11 give a step of 2 and a range of 0 to 13.
                channelMaxDifference = channelMaxValue - channelMinValue;
                channelStep = (channelMaxDifference) / 5;
                if (channelStep == 0) {
                    channelStep = 1;
                }
                channelMaxValue = channelMaxValue + (channelStep);
                channelMinValue = channelMinValue - (channelStep);
                horizontalAxis.setMajorStep(channelStep);
                if (channelMinValue > 0)
                    horizontalAxis.setMinimum(channelMinValue);
                else
                    horizontalAxis.setMinimum(0);
                horizontalAxis.setMaximum(channelMaxValue);
                // Each self band spans half a major step on either side of its channel, so a step
                // of 2 gives a band from channel - 1 to channel + 1.
                xBarval = horizontalAxis.getMajorStep() / 2.0;
            }

            if (getSelfList() != null && !getSelfList().isEmpty()) {
                for (int i = 0; i < getSelfList().size(); i++) {
                    // If the step reads back as 0, the fallback of 0.5 keeps each band one channel
                    // wide instead of collapsing it to a line.
                    if (xBarval == 0.0) {
                        xBarval = 0.5;
                    }
                    // One band is added per self entry, so repeated channels give overlapping
                    // bands on the channel axis.
                    CartesianPlotBandAnnotation annotation = new CartesianPlotBandAnnotation(horizontalAxis, getSelfList().get(i)
                            .getChannel() - xBarval, getSelfList().get(i).getChannel() + xBarval);
                    scatterPointChart.getAnnotations().add(annotation);
                    annotation.setFillColor(Color.LTGRAY);
                    annotation.setStrokeColor(Color.LTGRAY);

                }
            }
        } else if (graph == 2) {
            // clean air calculation
            List<CleanAirModel> cleanair_list = getCleanAirGraphModel().getInterfererList();

            if (cleanair_list != null && !cleanair_list.isEmpty()) {
                List<CleanAirModel> listsum = new ArrayList<CleanAirModel>();
                listsum.addAll(cleanair_list);
                if (getCleanAirGraphModel().getSelfList() != null && !getCleanAirGraphModel().getSelfList().isEmpty())
                    listsum.addAll(getCleanAirGraphModel().getSelfList());
                getCleanAirGraphModel().calculateGraphVal(listsum);
                int severity_val = getCleanAirGraphModel().getMaxSeverity();
                // The severity step is a fifth of the max severity, at least 1, and the maximum is
                // one step above the max. For example, a max of 10 gives a step of 2 and a maximum
                // of 12, and a max of 4 gives a step of 1 and a maximum of 5.
                rssiStep = Math.round(severity_val / 5);
                if (rssiStep == 0.0) {
                    rssiStep = 1;
                }
                severity_val = severity_val + (rssiStep);
                horizontalAxis.setVerticalLocation(AxisVerticalLocation.BOTTOM);
                positiveLinearAxis.setMajorStep(rssiStep);
                positiveLinearAxis.setMaximum(severity_val);

                // channel calculation
                int channel_max_value = getCleanAirGraphModel().getMaxChannelVal();
                int channel_min_value = getCleanAirGraphModel().getMinChannelVal();
                channelMaxValue = channel_max_value;
                channelMinValue = channel_min_value;
                channelMaxDifference = channelMaxValue - channelMinValue;
                channelStep = (channelMaxDifference) / 5;
                if (channelStep == 0) {
                    channelStep = 1;
                }
                channelMaxValue = channelMaxValue + (channelStep);
                horizontalAxis.setMajorStep(channelStep);
                // The minimum is padded only when the padded maximum exceeds the minimum channel.
                // For example, channels 36 to 64 give a step of 5 and a range of 31 to 69.
                if (channelMaxValue > channelMinValue) {
                    channelMinValue = channelMinValue - (channelStep);
                    if (channelMinValue > 0)
                        horizontalAxis.setMinimum(channelMinValue);
                    else
                        horizontalAxis.setMinimum(0);
                }
                horizontalAxis.setMaximum(channelMaxValue);
                xBarval = horizontalAxis.getMajorStep() / 2.0;
            } else {
                // With no interferers, the severity axis gets a fixed maximum of 5 with step 1,
                // the channel axis keeps its defaults, and xBarval stays 1 for any self bands.
                positiveLinearAxis.setMajorStep(1);
                positiveLinearAxis.setMaximum(5);

            }
            // Self bands are drawn even when there are no interferers, and they use the clean-air
            // model's self list rather than selfList.
            List<CleanAirModel> tempselfList = getCleanAirGraphModel().getSelfList();
            if (tempselfList != null && !tempselfList.isEmpty()) {
                for (int i = 0; i < tempselfList.size(); i++) {

                    if (xBarval == 0.0) {
                        xBarval = 0.5;
                    }

                    CartesianPlotBandAnnotation annotation = new CartesianPlotBandAnnotation(horizontalAxis,
                            tempselfList.get(i).getChannel()

                                    - xBarval, tempselfList.get(i).getChannel() + xBarval);
                    scatterPointChart.getAnnotations().add(annotation);
                    annotation.setFillColor(Color.LTGRAY);
                    annotation.setStrokeColor(Color.LTGRAY);

                }
            }
        }

        // Both axes label their ticks as truncated integers, so a tick at 5.5 shows as "5".
        positiveLinearAxis.setLabelValueToStringConverter(new Function<Object, String>() {
            @Override
            public String apply(Object value) {
                MajorTickModel majorTickModel = (MajorTickModel) value;
                return String.valueOf((int) majorTickModel.value());
            }
        });
        horizontalAxis.setLabelValueToStringConverter(new Function<Object, String>() {
            @Override
            public String apply(Object value) {
                MajorTickModel majorTickModel = (MajorTickModel) value;
                return String.valueOf((int) majorTickModel.value());
            }
        });
        scatterPointChart.getBehaviors().add(behavior);
        return scatterPointChart;
    }
}

/*
 * Builds bar series for client-distribution data and returns a configured cartesian chart. Each
 * constructor binds category and value to named properties of its model list and records a bar
 * number. The first and third constructors also write the list size to the shared static
 * Constants.MAXNOBARS, which getBarSeriesGraph later reads to choose bar gap or zoom, so the value
 * in effect is whatever was written last. getBarSeriesGraph takes the vertical axis step and
 * maximum from Constants arrays by bar number and stores the legend view in the chart's tag.
 */
package com.cisco.dashboard.graph;

import android.content.Context;
import android.graphics.Color;

import com.cisco.dashboard.model.BarChartModel;
import com.cisco.dashboard.model.ClientDistributionDataRatesModel;
import com.cisco.dashboard.model.RFTNeighborClientModel;
import com.cisco.dashboard.util.Constants;
import com.telerik.android.common.Function;
import com.telerik.android.common.math.RadSize;
import com.telerik.widget.chart.engine.axes.MajorTickModel;
import com.telerik.widget.chart.engine.databinding.PropertyNameDataPointBinding;
import com.telerik.widget.chart.visualization.behaviors.ChartPanAndZoomBehavior;
import com.telerik.widget.chart.visualization.behaviors.ChartZoomStrategy;
import com.telerik.widget.chart.visualization.cartesianChart.CartesianChartGrid;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;
import com.telerik.widget.chart.visualization.cartesianChart.axes.CategoricalAxis;
import com.telerik.widget.chart.visualization.cartesianChart.axes.LinearAxis;
import com.telerik.widget.chart.visualization.cartesianChart.series.categorical.BarSeries;
import com.telerik.widget.chart.visualization.pieChart.SliceStyle;
import com.telerik.widget.palettes.ChartPalette;
import com.telerik.widget.palettes.PaletteEntry;
import com.telerik.widget.primitives.legend.RadLegendView;

import java.util.ArrayList;
import java.util.List;

public class TKChartBarSeries extends BarSeries {

    RadCartesianChartView chartView;
    RadCartesianChartView chartViewStacked;
    List<BarChartModel> appresult;
    List<SliceStyle> customSliceStyles = new ArrayList<>();
    /**
     * Selects the vertical axis setup in getBarSeriesGraph. Values 1 to 5 map to array index barNo
     * - 1, and any other value leaves step and maximum at the axis defaults.
     */
    int barNo=0;

    public TKChartBarSeries(ArrayList<ClientDistributionDataRatesModel> clientDistributionDataRates, int barNo) {
        Constants.MAXNOBARS=clientDistributionDataRates.size();
        this.setCategoryBinding(new PropertyNameDataPointBinding("ConnectionSpeedMin"));
        this.setValueBinding(new PropertyNameDataPointBinding("NumOfClients"));
        this.setData(clientDistributionDataRates);

        this.setLabelStrokeColor(Color.BLACK);
        this.setLabelTextColor(Color.BLACK);
        this.barNo=barNo;
    }

    /**
     * This constructor does not write Constants.MAXNOBARS, so its chart uses the bar count left by
     * the last series that did.
     */
    public TKChartBarSeries(List<BarChartModel> appresult, int barNo) {

        this.setCategoryBinding(new PropertyNameDataPointBinding("SignalStrenght"));
        this.setValueBinding(new PropertyNameDataPointBinding("NoOfClient"));
        this.setData(appresult);

        this.setLabelStrokeColor(Color.BLACK);
        this.setLabelTextColor(Color.BLACK);
        this.barNo=barNo;
    }

    /**
     * The boolean keeps this overload distinct. List<BarChartModel> and
     * List<RFTNeighborClientModel> erase to the same List type, so two (List, int) constructors
     * could not coexist. This constructor sets a legend title but no label colors.
     */
    public TKChartBarSeries(List<RFTNeighborClientModel> rftNeighborClientModels, int barNo,boolean b) {
        Constants.MAXNOBARS=rftNeighborClientModels.size();
        this.setCategoryBinding(new PropertyNameDataPointBinding("Mac"));
        this.setValueBinding(new PropertyNameDataPointBinding("Clients"));
        this.setData(rftNeighborClientModels);
        this.setLegendTitle("Clients");
        this.barNo=barNo;
    }

    public RadCartesianChartView getBarSeriesGraph(Context context){
        chartView = new RadCartesianChartView(context);

        RadLegendView legendView = new RadLegendView(context);

        CategoricalAxis horizontalAxis = new CategoricalAxis();
        chartView.setHorizontalAxis(horizontalAxis);
        chartView.setScaleX(1f);
        LinearAxis verticalAxis = new LinearAxis();

        if(this.barNo==1) {
            verticalAxis.setMajorStep(Constants.CLIENT_MAXiNTERVAL[0]);
            verticalAxis.setMaximum(Constants.CLIENT_SETMAXTOBARGRAPH[0]);
        }else if(this.barNo==2) {
            verticalAxis.setMajorStep(Constants.CLIENT_MAXiNTERVAL[1]);
            verticalAxis.setMaximum(Constants.CLIENT_SETMAXTOBARGRAPH[1]);
        }else if(this.barNo==3) {
            verticalAxis.setMajorStep(Constants.CLIENT_MAXiNTERVAL[2]);
            verticalAxis.setMaximum(Constants.CLIENT_SETMAXTOBARGRAPH[2]);
        }else if(this.barNo==4) {
            verticalAxis.setMajorStep(Constants.CLIENT_MAXiNTERVAL[3]);
            verticalAxis.setMaximum(Constants.CLIENT_SETMAXTOBARGRAPH[3]);
        }else if(this.barNo==5) {
            verticalAxis.setMajorStep(Constants.CLIENT_MAXiNTERVAL[4]);
            verticalAxis.setMaximum(Constants.CLIENT_SETMAXTOBARGRAPH[4]);
            // Bar number 5 also hides the category labels under the bars.
            horizontalAxis.setShowLabels(false);
        }
        chartView.setVerticalAxis(verticalAxis);

        // Edits go to a clone of the chart's palette, and the clone is installed with setPalette
        // further down.
        ChartPalette clone = chartView.getPalette().clone();
        PaletteEntry entry = clone.getEntry("Bar");
        entry.setStrokeWidth(1.0f);
        entry.setStroke(Color.rgb(64, 89, 170));
        clone.getEntry("Bar", 1);

        // Tick labels are whole numbers because the tick value is cast to int, so 12.7 shows as
        // 12.
        verticalAxis.setLabelValueToStringConverter(new Function<Object, String>() {
            @Override
            public String apply(Object input) {
                MajorTickModel tickModel = (MajorTickModel)input;
               return  String.valueOf((int)tickModel.value());
            }});

        CartesianChartGrid grid = new CartesianChartGrid();
        grid.setMajorYLinesRenderMode(6);
        grid.setLineThickness(1.0f);
        grid.setLineColor(Color.WHITE);
        chartView.setGrid(grid);

        chartView.setPalette(clone);
        ChartPanAndZoomBehavior zoomBehavior = new ChartPanAndZoomBehavior();
        zoomBehavior.setPanMode(1);
        zoomBehavior.setZoomStrategy(ChartZoomStrategy.IMMEDIATE);
        zoomBehavior.setZoomMode(0);
        // One to three bars widen the gap between categories, with fewer bars getting a larger
        // gap. Four, five or zero bars get the default zoom.
        if(Constants.MAXNOBARS==1){
            horizontalAxis.setGapLength(0.85f);
        }else if(Constants.MAXNOBARS==2){
            horizontalAxis.setGapLength(0.7f);
        }else if(Constants.MAXNOBARS==3){
            horizontalAxis.setGapLength(0.55f);
        }else if(Constants.MAXNOBARS>5) {
            // The integer division happens before the float conversion. 10 bars give 10 / 4 = 2, a
            // zoom of 2.0, while 7 bars give 1.
            float v = Constants.MAXNOBARS / 4;
            chartView.setZoom(new RadSize(v, 1.0));
        }else {
            chartView.setZoom(new RadSize(Constants.SETDEFAULTZOOM, 1.0));
        }
        chartView.getBehaviors().add(zoomBehavior);
        // The legend is bound to this chart as its provider and travels in the view tag so the
        // caller can place it.
        legendView.setLegendProvider(chartView);
        chartView.setTag(legendView);
        return chartView;
    }
}

/*
 * Builds a bar series over ApPerformanceChartModel lists and a cartesian chart to show it. The
 * constructor's key chooses the combine mode and the index into Constants.MAXINTERVAL and
 * Constants.APPPERFORMANCE_MAXVALUES_ARRAY. It also sets the shared static flag
 * Constants.isChannelUtilization. getBarSeriesGraph reads that static flag rather than
 * per-instance state, so the chart should be built before another instance is constructed. Bar gap
 * and zoom come from Constants.MAXNOBARS, which this class only reads.
 */
package com.cisco.dashboard.graph;

import android.content.Context;
import android.graphics.Color;

import com.cisco.dashboard.model.ApPerformanceChartModel;
import com.cisco.dashboard.util.Constants;
import com.telerik.android.common.math.RadSize;
import com.telerik.widget.chart.engine.databinding.PropertyNameDataPointBinding;
import com.telerik.widget.chart.engine.series.combination.ChartSeriesCombineMode;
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

public class TKChartStackedBarSeries extends BarSeries{
    RadCartesianChartView chartViewStacked;
    RadCartesianChartView chartView;
    List<ApPerformanceChartModel> appresult;
    List<SliceStyle> customSliceStyles = new ArrayList<>();
    /**
     * The axis major step and maximum are picked by key in the constructor and applied in
     * getBarSeriesGraph. Both stay 0 for a key outside 1 to 11.
     */
    int MAXiNTERVAL ;
    int SETMAXTOBARGRAPH =0;


    public TKChartStackedBarSeries(List<ApPerformanceChartModel> appresult,int key) {
        setAppresult(appresult);
        // Key-to-index map: 1 to 0, 2 to 1, 3 to 4, 4 to 2, 5 to 3, 6 through 8 to 5, and 9
        // through 11 to 6. A key outside 1 to 11 sets no bindings and no data and leaves the
        // static flag as it was.
        if(key==1){
            this.setCategoryBinding(new PropertyNameDataPointBinding("McValue"));
            this.setCategoryBinding(new PropertyNameDataPointBinding("MnValue"));
            this.setValueBinding(new PropertyNameDataPointBinding("V4Value"));
            MAXiNTERVAL =Constants.MAXINTERVAL[0];
            SETMAXTOBARGRAPH=Constants.APPPERFORMANCE_MAXVALUES_ARRAY[0];
            Constants.isChannelUtilization =false;
            this.setData(appresult);
        }else if(key==2){
            this.setCategoryBinding(new PropertyNameDataPointBinding("McValue"));
            this.setCategoryBinding(new PropertyNameDataPointBinding("MnValue"));
            this.setValueBinding(new PropertyNameDataPointBinding("V4Value"));
            MAXiNTERVAL =Constants.MAXINTERVAL[1];
            SETMAXTOBARGRAPH=Constants.APPPERFORMANCE_MAXVALUES_ARRAY[1];
            this.setData(appresult);
            Constants.isChannelUtilization =false;
        }else if(key==3){
            // Keys 3 and 4 stack the values of each category instead of placing bars side by side.
            this.setCombineMode(ChartSeriesCombineMode.STACK);
            this.setCategoryBinding(new PropertyNameDataPointBinding("McValue"));
            this.setCategoryBinding(new PropertyNameDataPointBinding("MnValue"));
            this.setValueBinding(new PropertyNameDataPointBinding("V4Value"));
            MAXiNTERVAL =Constants.MAXINTERVAL[4];
            SETMAXTOBARGRAPH=Constants.APPPERFORMANCE_MAXVALUES_ARRAY[4];
            Constants.isChannelUtilization =false;
            this.setData(appresult);
        }else if(key==4){
            this.setCombineMode(ChartSeriesCombineMode.STACK);
            this.setCategoryBinding(new PropertyNameDataPointBinding("McValue"));
            this.setCategoryBinding(new PropertyNameDataPointBinding("MnValue"));
            this.setValueBinding(new PropertyNameDataPointBinding("V4Value"));
            MAXiNTERVAL =Constants.MAXINTERVAL[2];
            SETMAXTOBARGRAPH=Constants.APPPERFORMANCE_MAXVALUES_ARRAY[2];
            Constants.isChannelUtilization =false;
            this.setData(appresult);
        }else if(key==4||key==5){
            this.setCategoryBinding(new PropertyNameDataPointBinding("McValue"));
            this.setCategoryBinding(new PropertyNameDataPointBinding("MnValue"));
            this.setValueBinding(new PropertyNameDataPointBinding("V4Value"));
            if(key==4){
                MAXiNTERVAL =Constants.MAXINTERVAL[2];
                SETMAXTOBARGRAPH=Constants.APPPERFORMANCE_MAXVALUES_ARRAY[2];
            }else   if(key==5){
                MAXiNTERVAL =Constants.MAXINTERVAL[3];
                SETMAXTOBARGRAPH=Constants.APPPERFORMANCE_MAXVALUES_ARRAY[3];
            }
            Constants.isChannelUtilization =false;
            this.setData(appresult);
        }else if(key==6||key==7||key==8) {
            // Keys 6 to 11 use STACK_100, which stacks each category's values as shares of its
            // total, and they set the static flag to true.
            this.setCombineMode(ChartSeriesCombineMode.STACK_100);
            this.setCategoryBinding(new PropertyNameDataPointBinding("McValue"));
            this.setCategoryBinding(new PropertyNameDataPointBinding("MnValue"));
            this.setValueBinding(new PropertyNameDataPointBinding("V4Value"));
            MAXiNTERVAL = Constants.MAXINTERVAL[5];
            SETMAXTOBARGRAPH = Constants.APPPERFORMANCE_MAXVALUES_ARRAY[5];
            Constants.isChannelUtilization = true;
            this.setData(appresult);
        }else if(key==9||key==10||key==11) {
            this.setCombineMode(ChartSeriesCombineMode.STACK_100);
            this.setCategoryBinding(new PropertyNameDataPointBinding("McValue"));
            this.setCategoryBinding(new PropertyNameDataPointBinding("MnValue"));
            this.setValueBinding(new PropertyNameDataPointBinding("V4Value"));
            MAXiNTERVAL = Constants.MAXINTERVAL[6];
            SETMAXTOBARGRAPH = Constants.APPPERFORMANCE_MAXVALUES_ARRAY[6];
            Constants.isChannelUtilization = true;
            this.setData(appresult);
        }

        this.setLabelStrokeColor(Color.BLACK);
        this.setLabelTextColor(Color.BLACK);
    }

    public List<ApPerformanceChartModel> getAppresult() {
        return appresult;
    }

    public void setAppresult(List<ApPerformanceChartModel> appresult) {
        this.appresult = appresult;
    }

    public RadCartesianChartView getBarSeriesGraph(Context context){
            chartView = new RadCartesianChartView(context);

            RadLegendView legendView = new RadLegendView(context);

            CategoricalAxis horizontalAxis = new CategoricalAxis();

        // Category labels are hidden for every key.
        horizontalAxis.setShowLabels(false);
            chartView.setHorizontalAxis(horizontalAxis);
        horizontalAxis.setLabelInterval(2);
            LinearAxis verticalAxis = new LinearAxis();

        // Keys 6 to 11 set the flag, so their axis range is left to the chart. The other keys get
        // the fixed step and maximum chosen in the constructor.
        if(!Constants.isChannelUtilization){
            verticalAxis.setMajorStep(MAXiNTERVAL);
            verticalAxis.setMaximum(SETMAXTOBARGRAPH);
        }

            chartView.setVerticalAxis(verticalAxis);

            // Changes go to a palette clone that is installed with setPalette below. A stroke
            // width of 0 draws the bars without outlines.
            ChartPalette clone = chartView.getPalette().clone();
            PaletteEntry entry = clone.getEntry("Bar");
            entry.setStrokeWidth(0);
            entry.setStroke(Color.rgb(64, 89, 170));
            clone.getEntry("Bar", 1);

            chartView.setScaleX(1f);

            CartesianChartGrid grid = new CartesianChartGrid();
            grid.setMajorYLinesRenderMode(6);
            grid.setLineThickness(1.0f);
            grid.setLineColor(Color.WHITE);
        // Clearing the Y stripe brushes leaves no stripe fills between the grid lines, only the
        // white major lines.
        grid.getYStripeBrushes().clear();
            chartView.setGrid(grid);

            chartView.setPalette(clone);
            ChartPanAndZoomBehavior zoomBehavior = new ChartPanAndZoomBehavior();
            zoomBehavior.setPanMode(1);
            zoomBehavior.setZoomStrategy(ChartZoomStrategy.IMMEDIATE);
            zoomBehavior.setZoomMode(0);
           // One to three bars get wider gaps, and four, five or zero bars get the default zoom.
           if(Constants.MAXNOBARS==1){
                horizontalAxis.setGapLength(0.85f);
            }else if(Constants.MAXNOBARS==2){
                horizontalAxis.setGapLength(0.7f);
            }else if(Constants.MAXNOBARS==3){
                horizontalAxis.setGapLength(0.55f);
            }else if(Constants.MAXNOBARS>5) {
                // The division is integer before the float conversion. 12 bars give 12 / 5 = 2, a
                // zoom of 2.0, and 7 bars give 1.
                float v = Constants.MAXNOBARS / 5;
                chartView.setZoom(new RadSize(v, 1.0));
            }else {
                chartView.setZoom(new RadSize(Constants.SETDEFAULTZOOM, 1.0));
            }

        chartView.getBehaviors().add(zoomBehavior);
            legendView.setLegendProvider(chartView);
            // The legend view is bound to this chart and rides in the tag for the caller to place.
            chartView.setTag(legendView);
            return chartView;
    }

    public List<SliceStyle> getCustomSliceStyles() {
        // Appends one style per model, with arc width 2 and no colors, to customSliceStyles and
        // returns that list. appresult must already be set, which the constructor does.
        for(ApPerformanceChartModel appPerformanceChartModel:appresult){
            SliceStyle sliceStyle = new SliceStyle();
            sliceStyle.setArcWidth(2f);
            customSliceStyles.add(sliceStyle);
        }
        return customSliceStyles;
    }

    public void setCustomSliceStyles(List<SliceStyle> customSliceStyles) {
        this.customSliceStyles = customSliceStyles;
    }

}

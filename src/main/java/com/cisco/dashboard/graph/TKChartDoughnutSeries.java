/*
 * Turns a list of DoughnutSeriesResult items into a full-circle doughnut series and a pie chart
 * that carries it. The constructor keeps only items whose result is not zero and binds slice size
 * to their Result property. It gives each kept item a slice style in its own color, in the same
 * order as the data. getDoughtnutSeriesGraph adds the series to a new pie chart, fills the legend
 * list from the same kept items and stores the legend view in the chart's tag.
 */
package com.cisco.dashboard.graph;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.cisco.business.R;
import com.cisco.dashboard.adapter.CustomLegendItemAdapter;
import com.telerik.widget.chart.engine.chartAreas.AngleRange;
import com.telerik.widget.chart.engine.databinding.PropertyNameDataPointBinding;
import com.telerik.widget.chart.visualization.pieChart.DoughnutSeries;
import com.telerik.widget.chart.visualization.pieChart.RadPieChartView;
import com.telerik.widget.chart.visualization.pieChart.SliceStyle;
import com.telerik.widget.primitives.legend.RadLegendView;

import java.util.ArrayList;
import java.util.List;

public class TKChartDoughnutSeries extends DoughnutSeries {

    private ListView listView;
    private List<SliceStyle> customSliceStyles = new ArrayList<SliceStyle>();
    /**
     * Holds the items with a non-zero result, in input order. This list, not the input, drives the
     * data, the slice styles and the legend.
     */
    private List<DoughnutSeriesResult> appresultToCheckIfNotZero = new ArrayList<>();
    private List<DoughnutSeriesResult> appresultToshowLegend = new ArrayList<>();
    int totlaValue=0;
    /**
     * True when every input result was zero or the input list was empty. In that case only the
     * placeholder slice is drawn and no legend adapter is set.
     */
    private boolean isEmpty;

    public TKChartDoughnutSeries(List<DoughnutSeriesResult> appresult) {
        appresultToCheckIfNotZero =new ArrayList<>();
        this.appresultToshowLegend=appresult;
        calculateTotalValue(appresult);
        for(DoughnutSeriesResult s:appresultToshowLegend){
            if(s.getResult()!=0){
                appresultToCheckIfNotZero.add(s);
            }
        }

        if(appresultToCheckIfNotZero.isEmpty()){
            isEmpty=true;
            // grey placeholder slice so an all-zero chart still draws a ring
            appresultToCheckIfNotZero.add(new DoughnutSeriesResult("appname",1,Color.parseColor("#AEAEAE")));
        }
        this.setValueBinding(new PropertyNameDataPointBinding("Result"));
        this.setData(appresultToCheckIfNotZero);
        // This call must come after the filtering and placeholder step, because the styles are
        // built from appresultToCheckIfNotZero and are matched to slices by position.
        this.setSliceStyles(getCustomSliceStyles());
        this.setLabelStrokeColor(Color.BLACK);
        this.setLabelTextColor(Color.BLACK);
        this.setInnerRadiusFactor(0.9f);
        this.setRadiusFactor(0.8f);
        this.setShowLabels(false);
        AngleRange range = new AngleRange(0.0, 360.0);
        this.setAngleRange(range);
        this.setSliceOffset(0.0);
    }

    public RadPieChartView getDoughtnutSeriesGraph(Context context) {
        RadPieChartView pieChart = new RadPieChartView(context);

        pieChart.getSeries().add(this);

        RadLegendView legendView = new RadLegendView(context);
        listView = (ListView) legendView.findViewById(R.id.legendListView);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(0);
       if(!isEmpty){
        listView.setAdapter(new CustomLegendItemAdapter(context, appresultToCheckIfNotZero, legendView));}
        legendView.setBackgroundColor(context.getResources().getColor(R.color.white));
        pieChart.setTag(legendView);

        return pieChart;
    }
    public List<SliceStyle> getCustomSliceStyles() {
        // Appends one style per kept item to customSliceStyles and returns that list. Fill and
        // stroke both use the item's arccolor.
        for (DoughnutSeriesResult s:appresultToCheckIfNotZero) {
            SliceStyle sliceStyle = new SliceStyle();
            sliceStyle.setFillColor(s.getArccolor());
            sliceStyle.setStrokeColor(s.getArccolor());
            sliceStyle.setArcWidth(2f);
            customSliceStyles.add(sliceStyle);
        }
        return customSliceStyles;
    }

    public void setCustomSliceStyles(List<SliceStyle> customSliceStyles) {
        this.customSliceStyles = customSliceStyles;
    }


    /**
     * Adds each result, truncated to int, to the running totlaValue field. The constructor calls
     * it once over the whole input, so results 2.9 and 3.2 give a total of 5.
     */
    int calculateTotalValue(List<DoughnutSeriesResult> result){
        for (int i=0;i<result.size();i++){
            totlaValue +=(int)result.get(i).getResult();
        }
        return totlaValue;
    }

    int calculatePercentage(int individulaResult){
        int result=0;
        // Zero or negative inputs give 0. Otherwise the share is rounded, so 3 of a total of 8
        // gives 300 / 8 = 37.5, which rounds to 38.
        if(individulaResult>0 && individulaResult!=0){
            result = Math.round(((float)(individulaResult*100) / totlaValue));
        }
       return result;
    }
}

// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.behaviors;

/**
 * Pan and zoom settings of a chart. The plain charts here always show all their data, so this
 * behavior holds its settings and takes no touches.
 */
public class ChartPanAndZoomBehavior extends ChartBehavior {
    private int panMode;
    private int zoomMode;
    private ChartZoomStrategy zoomStrategy = ChartZoomStrategy.IMMEDIATE;

    public void setPanMode(int panMode) {
        this.panMode = panMode;
    }

    public void setZoomMode(int zoomMode) {
        this.zoomMode = zoomMode;
    }

    public void setZoomStrategy(ChartZoomStrategy zoomStrategy) {
        this.zoomStrategy = zoomStrategy;
    }
}

// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.chart.visualization.behaviors;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telerik.android.primitives.widget.tooltip.contracts.TooltipContentAdapter;
import com.telerik.widget.chart.engine.dataPoints.DataPoint;
import com.telerik.widget.chart.visualization.cartesianChart.RadCartesianChartView;

/**
 * Shows a tooltip for the data point under a tap on the chart. On a tap it asks the chart for the
 * point there (a tap on no point closes any open tooltip), tells the context-needed listener, asks
 * the content adapter for a view (given new Object[] {point}) and shows that view in a popup just
 * above the tap. close() hides it.
 */
public class ChartTooltipBehavior extends ChartBehavior {
    private final PopupPresenter popupPresenter = new PopupPresenter();
    private ChartTooltipContentAdapter contentAdapter;
    private TooltipTriggerMode triggerMode = TooltipTriggerMode.TAP;
    private TooltipContextNeededListener tooltipContextNeededListener;
    private boolean pressed;
    private float downX;
    private float downY;

    public ChartTooltipBehavior(Context context) {
        this.contentAdapter = new ChartTooltipContentAdapter(context);
    }

    /**
     * The trigger mode is held but never read in this stub, so a tap opens the tooltip whatever
     * the mode is set to. In the library, the mode chooses the gesture that opens it.
     */
    public void setTriggerMode(TooltipTriggerMode triggerMode) {
        this.triggerMode = triggerMode;
    }

    public void setContentAdapter(ChartTooltipContentAdapter contentAdapter) {
        this.contentAdapter = contentAdapter;
    }

    public void setTooltipContextNeededListener(TooltipContextNeededListener listener) {
        this.tooltipContextNeededListener = listener;
    }

    public PopupPresenter getPopupPresenter() {
        return popupPresenter;
    }

    public void close() {
        popupPresenter.dismiss();
    }

    @Override
    public boolean onTouchEvent(RadCartesianChartView chart, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!pressed) {
                    return false;
                }
                pressed = false;
                int slop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    return false;
                }
                return onTap(chart, event.getX(), event.getY());
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                return false;
            default:
                return pressed;
        }
    }

    @Override
    public void onChartDetached(RadCartesianChartView chart) {
        close();
    }

    private boolean onTap(RadCartesianChartView chart, float x, float y) {
        DataPoint point = chart.findDataPoint(x, y);
        if (point == null) {
            close();
            return false;
        }
        if (tooltipContextNeededListener != null) {
            tooltipContextNeededListener.onContextNeeded(new TooltipContextNeededEventArgs());
        }
        View content = contentAdapter == null ? null : contentAdapter.getView(new Object[] {point});
        if (content == null) {
            close();
        } else {
            popupPresenter.show(chart, content, x, y);
        }
        return true;
    }

    /**
     * The popup a tooltip is shown in. It takes touches only when made touchable.
     */
    public class PopupPresenter {
        private boolean touchable;
        private PopupWindow popup;

        public TooltipContentAdapter getContentAdapter() {
            return contentAdapter;
        }

        public void setTouchable(boolean touchable) {
            this.touchable = touchable;
            if (popup != null) {
                popup.setTouchable(touchable);
                popup.update();
            }
        }

        private void show(View anchor, View content, float x, float y) {
            dismiss();
            if (anchor.getWindowToken() == null) {
                return;
            }
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setTouchable(touchable);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            float density = anchor.getResources().getDisplayMetrics().density;
            int left = location[0] + (int) x - content.getMeasuredWidth() / 2;
            int top = location[1] + (int) y - content.getMeasuredHeight() - (int) (8 * density);
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, left), Math.max(0, top));
        }

        private void dismiss() {
            if (popup != null) {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
                popup = null;
            }
        }
    }
}

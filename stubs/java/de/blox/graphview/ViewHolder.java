// Plain stand-in for the graphview library (de.blox.graphview), which can't be had here.
package de.blox.graphview;

import android.view.View;

/**
 * Holds the view made for one node.
 */
public class ViewHolder {
    final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }
}

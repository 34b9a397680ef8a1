// Plain stand-in for the graphview library (de.blox.graphview), which can't be had here.
package de.blox.graphview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.blox.graphview.tree.BuchheimWalkerAlgorithm;

/**
 * Makes the views of a graph's nodes, one position per node (in the graph's node order): a view
 * holder from onCreateViewHolder, filled by onBindViewHolder with the node's data.
 */
public abstract class BaseGraphAdapter<VH extends ViewHolder> extends BaseAdapter {
    private final Graph graph;
    private BuchheimWalkerAlgorithm algorithm;

    public BaseGraphAdapter(Graph graph) {
        this.graph = graph;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH viewHolder, Object data, int position);

    public Node getNode(int position) {
        return graph.nodes().get(position);
    }

    /** Sets how the graph view lays the nodes out; the view lays them out again. */
    public void setAlgorithm(BuchheimWalkerAlgorithm algorithm) {
        this.algorithm = algorithm;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return graph.nodes().size();
    }

    @Override
    public Object getItem(int position) {
        return getNode(position).getData();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder = onCreateViewHolder(parent, 0);
        onBindViewHolder(holder, getItem(position), position);
        return holder.itemView;
    }

    Graph graph() {
        return graph;
    }

    BuchheimWalkerAlgorithm algorithm() {
        return algorithm;
    }
}

// Plain stand-in for the graphview library (de.blox.graphview), which can't be had here.
package de.blox.graphview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.blox.graphview.tree.BuchheimWalkerAlgorithm;
import de.blox.graphview.tree.BuchheimWalkerConfiguration;

/**
 * Shows the adapter's graph as a tree: one child view per node (made by the adapter), each level
 * of the tree below the previous one (level separation apart), children side by side under their
 * parent (sibling separation apart, or subtree separation when either has children of its own),
 * several roots side by side. Edges are straight lines in the line colour, from the bottom middle
 * of the source to the top middle of the destination. A tap on a node's view goes to the item
 * click listener with the node's position.
 */
public class GraphView extends AdapterView<BaseGraphAdapter<?>> {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Node, int[]> positions = new HashMap<>();
    private BaseGraphAdapter<?> adapter;
    private boolean childrenStale = true;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            childrenStale = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        linePaint.setColor(0xFF000000);
        setWillNotDraw(false);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    @Override
    public BaseGraphAdapter<?> getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(BaseGraphAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // a graph has no selection
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (childrenStale) {
            makeChildren();
        }
        for (int i = 0; i < getChildCount(); i++) {
            Node node = adapter.getNode(i);
            View child = getChildAt(i);
            int width = node.width() >= 0
                    ? MeasureSpec.makeMeasureSpec(node.width(), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int height = node.height() >= 0
                    ? MeasureSpec.makeMeasureSpec(node.height(), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(width, height);
        }
        int[] size = placeNodes();
        setMeasuredDimension(
                resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] position = positions.get(adapter.getNode(i));
            if (position == null) {
                continue;
            }
            int x = getPaddingLeft() + position[0];
            int y = getPaddingTop() + position[1];
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (adapter != null) {
            Map<Node, View> views = new HashMap<>();
            for (int i = 0; i < getChildCount(); i++) {
                views.put(adapter.getNode(i), getChildAt(i));
            }
            for (Node[] edge : adapter.graph().edges()) {
                View from = views.get(edge[0]);
                View to = views.get(edge[1]);
                if (from != null && to != null) {
                    canvas.drawLine((from.getLeft() + from.getRight()) / 2f, from.getBottom(),
                            (to.getLeft() + to.getRight()) / 2f, to.getTop(), linePaint);
                }
            }
        }
        super.dispatchDraw(canvas);
    }

    /** One child view per node, in node order, each reporting a tap as an item click. */
    private void makeChildren() {
        childrenStale = false;
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            addViewInLayout(child, -1, params, true);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    performItemClick(view, position, adapter.getItemId(position));
                }
            });
        }
    }

    /**
     * Works out every node's top-left corner (from the children's measured sizes) into positions;
     * returns the width and height the tree needs.
     */
    private int[] placeNodes() {
        positions.clear();
        if (adapter == null || getChildCount() == 0) {
            return new int[] {0, 0};
        }
        BuchheimWalkerAlgorithm algorithm = adapter.algorithm();
        BuchheimWalkerConfiguration configuration = algorithm != null
                ? algorithm.getConfiguration() : new BuchheimWalkerConfiguration.Builder().build();
        // The configuration's orientation is never read here, so this stub always lays trees out
        // top to bottom, while the library's tree layout can also turn the tree to other
        // orientations.
        Tree tree = new Tree(adapter.graph(), configuration);
        int left = 0;
        int height = 0;
        // Each root's subtree here gets its own band, as wide as the larger of its node's view and
        // its children's bands laid side by side. This is not the Buchheim-Walker algorithm the
        // class name refers to, which packs neighbouring subtrees closer along their outlines, so
        // trees in this stub can come out wider than the library would draw them.
        for (Node root : tree.roots) {
            if (left > 0) {
                left += configuration.getSubtreeSeparation();
            }
            tree.place(root, left, 0);
            left += tree.width(root);
        }
        for (int depth = 0; depth < tree.levelTops.size(); depth++) {
            height = Math.max(height, tree.levelTops.get(depth) + tree.levelHeights.get(depth));
        }
        return new int[] {left, height};
    }

    /** The graph as a tree: each node's first parent (by edge order) is its parent. */
    private final class Tree {
        final List<Node> roots = new ArrayList<>();
        final Map<Node, List<Node>> children = new HashMap<>();
        final Map<Node, Node> parents = new HashMap<>();
        final Map<Node, Integer> widths = new HashMap<>();
        final List<Integer> levelHeights = new ArrayList<>();
        final List<Integer> levelTops = new ArrayList<>();
        final BuchheimWalkerConfiguration configuration;

        Tree(Graph graph, BuchheimWalkerConfiguration configuration) {
            this.configuration = configuration;
            for (Node node : graph.nodes()) {
                children.put(node, new ArrayList<Node>());
            }
            for (Node[] edge : graph.edges()) {
                Node source = edge[0];
                Node destination = edge[1];
                if (parents.containsKey(destination) || isAncestorOrSelf(destination, source)) {
                    continue;
                }
                parents.put(destination, source);
                children.get(source).add(destination);
            }
            for (Node node : graph.nodes()) {
                if (!parents.containsKey(node)) {
                    roots.add(node);
                    measureLevels(node, 0);
                }
            }
            int top = 0;
            for (int height : levelHeights) {
                levelTops.add(top);
                top += height + configuration.getLevelSeparation();
            }
        }

        private boolean isAncestorOrSelf(Node candidate, Node node) {
            for (Node n = node; n != null; n = parents.get(n)) {
                if (n == candidate) {
                    return true;
                }
            }
            return false;
        }

        private void measureLevels(Node node, int depth) {
            while (levelHeights.size() <= depth) {
                levelHeights.add(0);
            }
            levelHeights.set(depth, Math.max(levelHeights.get(depth), view(node).getMeasuredHeight()));
            for (Node child : children.get(node)) {
                measureLevels(child, depth + 1);
            }
        }

        private View view(Node node) {
            return getChildAt(adapter.graph().nodes().indexOf(node));
        }

        private int separation(Node a, Node b) {
            return children.get(a).isEmpty() && children.get(b).isEmpty()
                    ? configuration.getSiblingSeparation() : configuration.getSubtreeSeparation();
        }

        private int childrenWidth(Node node) {
            List<Node> kids = children.get(node);
            int sum = 0;
            for (int i = 0; i < kids.size(); i++) {
                if (i > 0) {
                    sum += separation(kids.get(i - 1), kids.get(i));
                }
                sum += width(kids.get(i));
            }
            return sum;
        }

        /** Width of the subtree under a node. */
        int width(Node node) {
            Integer known = widths.get(node);
            if (known == null) {
                known = Math.max(view(node).getMeasuredWidth(), childrenWidth(node));
                widths.put(node, known);
            }
            return known;
        }

        /** Places a subtree in the band starting at left: the node centred over its children. */
        void place(Node node, int left, int depth) {
            int width = width(node);
            positions.put(node, new int[] {left + (width - view(node).getMeasuredWidth()) / 2,
                    levelTops.get(depth)});
            List<Node> kids = children.get(node);
            int x = left + (width - childrenWidth(node)) / 2;
            for (int i = 0; i < kids.size(); i++) {
                if (i > 0) {
                    x += separation(kids.get(i - 1), kids.get(i));
                }
                place(kids.get(i), x, depth + 1);
                x += width(kids.get(i));
            }
        }
    }
}

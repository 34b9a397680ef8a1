// Plain stand-in for the graphview library (de.blox.graphview), which can't be had here.
package de.blox.graphview;

import java.util.ArrayList;
import java.util.List;

/**
 * Nodes joined by directed edges (parent to child). Nodes are numbered in the order they first
 * appear in addEdge; that number is a node's adapter position.
 */
public class Graph {
    private final List<Node> nodes = new ArrayList<>();
    private final List<Node[]> edges = new ArrayList<>();

    public void addEdge(Node source, Node destination) {
        addNode(source);
        addNode(destination);
        edges.add(new Node[] {source, destination});
    }

    private void addNode(Node node) {
        if (!nodes.contains(node)) {
            nodes.add(node);
        }
    }

    List<Node> nodes() {
        return nodes;
    }

    /** The edges, each as {source, destination}. */
    List<Node[]> edges() {
        return edges;
    }
}

// Plain stand-in for the graphview library (de.blox.graphview), which can't be had here.
package de.blox.graphview;

/**
 * A node of a graph, holding the app's data for it. A size set with setSize is the size its view
 * gets; otherwise the view takes the size it asks for.
 */
public class Node {
    private final Object data;
    private int width = -1;
    private int height = -1;

    public Node(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The set width in pixels, or -1. */
    int width() {
        return width;
    }

    /** The set height in pixels, or -1. */
    int height() {
        return height;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}

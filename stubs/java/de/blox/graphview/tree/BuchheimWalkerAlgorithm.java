// Plain stand-in for the graphview library (de.blox.graphview), which can't be had here.
package de.blox.graphview.tree;

/**
 * Tells a graph view to lay its graph out as a tree with the given spacing.
 */
public class BuchheimWalkerAlgorithm {
    private final BuchheimWalkerConfiguration configuration;

    public BuchheimWalkerAlgorithm(BuchheimWalkerConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Stand-in plumbing (read by the graph view). */
    public BuchheimWalkerConfiguration getConfiguration() {
        return configuration;
    }
}

// Plain stand-in for the graphview library (de.blox.graphview), which can't be had here.
package de.blox.graphview.tree;

/**
 * Spacing of a tree layout, in pixels: between sibling nodes, between levels, and between
 * neighbouring subtrees. The orientation is held; trees are laid out top to bottom.
 */
public class BuchheimWalkerConfiguration {
    private final int siblingSeparation;
    private final int levelSeparation;
    private final int subtreeSeparation;
    private final int orientation;

    private BuchheimWalkerConfiguration(Builder builder) {
        this.siblingSeparation = builder.siblingSeparation;
        this.levelSeparation = builder.levelSeparation;
        this.subtreeSeparation = builder.subtreeSeparation;
        this.orientation = builder.orientation;
    }

    /** Stand-in plumbing (read by the graph view). */
    public int getSiblingSeparation() {
        return siblingSeparation;
    }

    /** Stand-in plumbing (read by the graph view). */
    public int getLevelSeparation() {
        return levelSeparation;
    }

    /** Stand-in plumbing (read by the graph view). */
    public int getSubtreeSeparation() {
        return subtreeSeparation;
    }

    public static class Builder {
        private int siblingSeparation = 100;
        private int levelSeparation = 100;
        private int subtreeSeparation = 100;
        private int orientation = 1;

        public Builder setSiblingSeparation(int siblingSeparation) {
            this.siblingSeparation = siblingSeparation;
            return this;
        }

        public Builder setLevelSeparation(int levelSeparation) {
            this.levelSeparation = levelSeparation;
            return this;
        }

        public Builder setSubtreeSeparation(int subtreeSeparation) {
            this.subtreeSeparation = subtreeSeparation;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public BuchheimWalkerConfiguration build() {
            return new BuchheimWalkerConfiguration(this);
        }
    }
}

// Plain stand-in for the Telerik chart library (com.telerik.*), which can't be had here.
package com.telerik.widget.palettes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Colours for the series of a chart, per family ("Bar", "Line", "Point", "Pie"): entry i of a
 * family colours the i-th series of that family. Every family starts from the same list of plain
 * colours, repeated when a chart has more series than colours. Entries are changed in place, so a
 * chart is usually given an edited clone of its palette.
 */
public class ChartPalette {
    private static final int[] COLORS = {
            0xFF4059AA, // blue
            0xFFF0A22E, // orange
            0xFF8BBA3D, // green
            0xFFD9534F, // red
            0xFF7E57C2, // purple
            0xFF26A69A, // teal
            0xFFEC407A, // pink
            0xFF8D6E63, // brown
    };

    private final Map<String, List<PaletteEntry>> families = new HashMap<>();

    public PaletteEntry getEntry(String family) {
        return getEntry(family, 0);
    }

    public PaletteEntry getEntry(String family, int index) {
        List<PaletteEntry> entries = families.get(family);
        if (entries == null) {
            entries = new ArrayList<>();
            families.put(family, entries);
        }
        while (entries.size() <= index) {
            int color = COLORS[entries.size() % COLORS.length];
            entries.add(new PaletteEntry(color, color, 1f));
        }
        return entries.get(index);
    }

    @Override
    public ChartPalette clone() {
        ChartPalette copy = new ChartPalette();
        for (Map.Entry<String, List<PaletteEntry>> family : families.entrySet()) {
            List<PaletteEntry> entries = new ArrayList<>();
            for (PaletteEntry entry : family.getValue()) {
                entries.add(entry.copy());
            }
            copy.families.put(family.getKey(), entries);
        }
        return copy;
    }
}

/*
 * Flattens a view tree into text, depth first in child order, with one line for each visible
 * TextView that has text. Button labels are included, since buttons are TextViews. Tests then
 * match screens and dialogs with contains.
 */
package com.cisco.dashboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/** Test helper: what a screen shows, as a person reads it (visible texts and empty fields' hints). */
public final class Screen {

    private Screen() {
    }

    public static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // An INVISIBLE or GONE view hides its whole subtree, even children that are themselves
        // visible.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText();
            // Only an empty EditText falls back to its hint, shown in brackets; an empty plain
            // TextView adds nothing.
            if (s.length() == 0 && v instanceof EditText && t.getHint() != null) {
                s = "[" + t.getHint() + "]";
            }
            if (s.length() > 0) {
                out.append(s).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}

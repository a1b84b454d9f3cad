// The strings this class decoded stay hidden: each method returns its argument unchanged.
package com.quarira.transkey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class RecycleUtils {

    /**
     * Returns value as given, null included.
     */
    public static String decode(String value) {
        return value;
    }

    public static String decodeString(String value) {
        return value;
    }

    /** Lets go of the images of a view tree and empties it, so that a dropped keypad frees its bitmaps. */
    public static void recursiveRecycle(View root) {
        // A null view is allowed and does nothing.
        if (root == null) {
            return;
        }
        // The background is cleared first, so a group drops its own drawable as well as its
        // children's.
        root.setBackground(null);
        if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are visited before removeAllViews, while getChildAt still reaches them.
            for (int i = 0; i < group.getChildCount(); i++) {
                recursiveRecycle(group.getChildAt(i));
            }
            // AdapterView throws UnsupportedOperationException on removeAllViews, so its children
            // stay attached.
            if (!(root instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }
}

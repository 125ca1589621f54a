// Stand-in for the TypefaceHelper font library (no registry here serves it): init(collection)
// sets the app's font collection (TypefaceCollection); typeface(activity) gives every TextView
// (buttons, edit texts, ...) in the activity's content view the collection's Typeface for its
// current style: bold if its typeface is bold, else normal. Before a collection is set it does
// nothing. A view whose typeface it changes is asked for a new layout after the current pass, as a
// RecyclerView holds back its rows' requests while it lays them out; views that already have the
// font are left alone, so a call from an adapter on every layout pass settles.
package com.norbsoft.typefacehelper;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TypefaceHelper {
    private static TypefaceCollection collection;

    private TypefaceHelper() {
    }

    public static void init(TypefaceCollection fonts) {
        collection = fonts;
    }

    public static void typeface(Activity activity) {
        if (collection != null) {
            apply(activity.findViewById(android.R.id.content));
        }
    }

    private static void apply(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            Typeface current = text.getTypeface();
            Typeface font = collection.get(current != null && (current.getStyle() & Typeface.BOLD) != 0 ? Typeface.BOLD : Typeface.NORMAL);
            if (font != null && font != current) {
                text.setTypeface(font);
                text.post(text::requestLayout);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }
}

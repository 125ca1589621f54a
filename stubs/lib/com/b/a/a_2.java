// Stand-in for the font helper library the app calls as com.b.a (no registry here serves it): a
// font collection mapping a text style (Typeface.NORMAL, Typeface.BOLD, ...) to the Typeface used
// for it. Built with new a_2.a_3().a(style, typeface)...a(); b_2 applies it.
package com.b.a;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    private final Map<Integer, Typeface> typefaces;

    private a_2(Map<Integer, Typeface> typefaces) {
        this.typefaces = typefaces;
    }

    /** The Typeface for style, or null if none was set. */
    Typeface a(int style) {
        return typefaces.get(style);
    }

    public static final class a_3 {
        private final Map<Integer, Typeface> typefaces = new HashMap<>();

        /** Uses typeface for text of this style. */
        public a_3 a(int style, Typeface typeface) {
            typefaces.put(style, typeface);
            return this;
        }

        /** The collection built so far. */
        public a_2 a() {
            return new a_2(new HashMap<>(typefaces));
        }
    }
}

// Stand-in for the TypefaceHelper font library (no registry here serves it): a font collection
// mapping a text style (Typeface.NORMAL, Typeface.BOLD, ...) to the Typeface used for it. Built
// with new TypefaceCollection.Builder().set(style, typeface)...create(); TypefaceHelper applies it.
package com.norbsoft.typefacehelper;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceCollection {
    private final Map<Integer, Typeface> typefaces;

    private TypefaceCollection(Map<Integer, Typeface> typefaces) {
        this.typefaces = typefaces;
    }

    /** The Typeface for style, or null if none was set. */
    Typeface get(int style) {
        return typefaces.get(style);
    }

    public static final class Builder {
        private final Map<Integer, Typeface> typefaces = new HashMap<>();

        /** Uses typeface for text of this style. */
        public Builder set(int style, Typeface typeface) {
            typefaces.put(style, typeface);
            return this;
        }

        /** The collection built so far. */
        public TypefaceCollection create() {
            return new TypefaceCollection(new HashMap<>(typefaces));
        }
    }
}

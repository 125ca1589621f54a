// Stand-in for a Play-services internal that no served library has under this name: prints a
// message's public fields as text (used by ig.toString()), e.g. `a: "x"` and `m <\n  a: "y"\n>`.
package com.google.android.gms.c;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ih {
    private ih() {
    }

    public static String a(ig message) {
        StringBuilder out = new StringBuilder();
        try {
            print(message, "", out);
        } catch (IllegalAccessException e) {
            return "Error printing proto: " + e.getMessage();
        }
        return out.toString();
    }

    private static void print(ig message, String indent, StringBuilder out) throws IllegalAccessException {
        for (Field field : message.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = field.get(message);
            if (value != null && value.getClass().isArray() && !(value instanceof byte[])) {
                for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
                    printValue(field.getName(), java.lang.reflect.Array.get(value, i), indent, out);
                }
            } else {
                printValue(field.getName(), value, indent, out);
            }
        }
    }

    private static void printValue(String name, Object value, String indent, StringBuilder out) throws IllegalAccessException {
        if (value == null) {
            return;
        }
        if (value instanceof ig) {
            out.append(indent).append(name).append(" <\n");
            print((ig) value, indent + "  ", out);
            out.append(indent).append(">\n");
        } else if (value instanceof String) {
            out.append(indent).append(name).append(": \"").append(((String) value).replace("\\", "\\\\").replace("\"", "\\\"")).append("\"\n");
        } else {
            // A byte[] value lands here and prints as the array's identity string;
            // MessageNanoPrinter prints the bytes quoted and escaped instead.
            out.append(indent).append(name).append(": ").append(value).append('\n');
        }
    }
}

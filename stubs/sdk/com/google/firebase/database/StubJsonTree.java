// Stand-in for the Firebase Realtime Database client: the data behind the
// com.google.firebase.database stand-in (the legacy com.firebase.client one hands on to it). The "database" is a single JSON file whose path is given by the Java system property
// "stub.database"; it is read again on every call to readNode (that is, every time a listener is
// added), so a test can point the property at its own file. Nodes are org.json values
// (JSONObject / JSONArray / String / Number / Boolean); a missing node is null.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class StubJsonTree {
    public static final String PROPERTY = "stub.database";

    private StubJsonTree() {
    }

    /** Reads the data file and returns the node at path ("a/b/c"; "" or "/" is the root). */
    public static Object readNode(String path) throws IOException {
        String file = System.getProperty(PROPERTY);
        if (file == null || file.isEmpty()) {
            throw new IOException("system property " + PROPERTY + " is not set");
        }
        Object node;
        try {
            String text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
            node = new JSONTokener(text).nextValue();
        } catch (IOException | JSONException e) {
            throw new IOException("Cannot read database file " + file + ": " + e, e);
        }
        for (String key : segments(path)) {
            node = child(node, key);
        }
        return node;
    }

    /** Path segments without empty parts: "/a//b/" -> [a, b]. */
    public static List<String> segments(String path) {
        List<String> out = new ArrayList<>();
        if (path != null) {
            for (String s : path.split("/")) {
                if (!s.isEmpty()) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    public static String join(String parent, String child) {
        List<String> parts = segments(parent);
        parts.addAll(segments(child));
        return String.join("/", parts);
    }

    public static Object child(Object node, String key) {
        if (node instanceof JSONObject) {
            return nullIfJsonNull(((JSONObject) node).opt(key));
        }
        if (node instanceof JSONArray) {
            try {
                return nullIfJsonNull(((JSONArray) node).opt(Integer.parseInt(key)));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** Child keys in file order (array indexes for a JSON array); empty for leaves. */
    public static List<String> childKeys(Object node) {
        List<String> keys = new ArrayList<>();
        if (node instanceof JSONObject) {
            Iterator<String> it = ((JSONObject) node).keys();
            while (it.hasNext()) {
                keys.add(it.next());
            }
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) {
                keys.add(String.valueOf(i));
            }
        }
        return keys;
    }

    /** Runs r on the main thread, later. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Converts a node to type: String (numbers as text), int/Integer, or a bean (no-argument
     * constructor, then each key set on the field of that name). A missing node gives null,
     * except for int, where it throws.
     */
    @SuppressWarnings("unchecked")
    public static <T> T convert(Object node, Class<T> type) {
        node = nullIfJsonNull(node);
        if (node == null) {
            if (type.isPrimitive()) {
                throw new NullPointerException("Failed to convert a null value to " + type.getName());
            }
            return null;
        }
        // Numbers and booleans become text here, while the real client throws when a non-string
        // value is read as String.
        if (type == String.class && !(node instanceof JSONObject || node instanceof JSONArray)) {
            return (T) node.toString();
        }
        // Text is parsed to a number here, while the real client throws when a string is read as
        // int.
        if (type == int.class || type == Integer.class) {
            try {
                return (T) Integer.valueOf(node instanceof Number ? ((Number) node).intValue()
                        : Integer.parseInt(node.toString().trim()));
            } catch (NumberFormatException e) {
                throw failed(node, type);
            }
        }
        if (node instanceof JSONObject && type != String.class) {
            return toBean((JSONObject) node, type);
        }
        throw failed(node, type);
    }

    private static <T> T toBean(JSONObject json, Class<T> type) {
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            T bean = c.newInstance();
            for (String key : childKeys(json)) {
                Field field;
                try {
                    field = type.getDeclaredField(key);
                } catch (NoSuchFieldException e) {
                    continue; // unknown keys are left out, as the real client does
                }
                field.setAccessible(true);
                field.set(bean, convert(json.opt(key), field.getType()));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map to " + type.getName(), e);
        }
    }

    private static Object nullIfJsonNull(Object o) {
        return o == JSONObject.NULL ? null : o;
    }

    private static IllegalArgumentException failed(Object node, Class<?> type) {
        return new IllegalArgumentException("Failed to convert value of type "
                + node.getClass().getName() + " to " + type.getName());
    }
}

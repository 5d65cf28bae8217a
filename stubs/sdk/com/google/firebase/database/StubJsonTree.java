// Stand-in for the Firebase Realtime Database clients: the one shared piece behind both
// com.google.firebase.database and the legacy com.firebase.client stand-ins. Not part of the
// real SDK. The "database" is a single JSON file whose path is given by the Java system property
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
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubJsonTree {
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

    /** The last path segment, or null for the root. */
    public static String lastKey(String path) {
        List<String> parts = segments(path);
        return parts.isEmpty() ? null : parts.get(parts.size() - 1);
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
     * Converts a node to type: String (numbers and booleans as text), int/Integer, long/Long,
     * double/Double, float/Float, boolean/Boolean, Object (plain Map/List/values), or a bean
     * (no-argument constructor, then each key set through setXxx(..) or the field named xxx).
     * A missing node gives null, except for primitive types, where it throws.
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
        if (type == String.class) {
            if (node instanceof Number) {
                try {
                    return (T) JSONObject.numberToString((Number) node);
                } catch (JSONException e) {
                    return (T) node.toString();
                }
            }
            if (node instanceof JSONObject || node instanceof JSONArray) {
                throw failed(node, type);
            }
            return (T) node.toString();
        }
        if (type == Object.class) {
            return (T) toPlain(node);
        }
        if (type == int.class || type == Integer.class) {
            return (T) Integer.valueOf(toNumber(node, type).intValue());
        }
        if (type == long.class || type == Long.class) {
            return (T) Long.valueOf(toNumber(node, type).longValue());
        }
        if (type == double.class || type == Double.class) {
            return (T) Double.valueOf(toNumber(node, type).doubleValue());
        }
        if (type == float.class || type == Float.class) {
            return (T) Float.valueOf(toNumber(node, type).floatValue());
        }
        if (type == boolean.class || type == Boolean.class) {
            if (node instanceof Boolean) {
                return (T) node;
            }
            if (node instanceof String && ("true".equalsIgnoreCase((String) node)
                    || "false".equalsIgnoreCase((String) node))) {
                return (T) Boolean.valueOf((String) node);
            }
            throw failed(node, type);
        }
        if (node instanceof JSONObject && !type.isPrimitive() && !type.isInterface()
                && !Modifier.isAbstract(type.getModifiers())) {
            return toBean((JSONObject) node, type);
        }
        throw failed(node, type);
    }

    private static Number toNumber(Object node, Class<?> type) {
        if (node instanceof Number) {
            return (Number) node;
        }
        if (node instanceof String) {
            String s = ((String) node).trim();
            try {
                return Long.valueOf(s);
            } catch (NumberFormatException e) {
                try {
                    return Double.valueOf(s);
                } catch (NumberFormatException e2) {
                    throw failed(node, type);
                }
            }
        }
        throw failed(node, type);
    }

    private static <T> T toBean(JSONObject json, Class<T> type) {
        T bean;
        try {
            Constructor<T> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            bean = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a no-argument constructor", e);
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            try {
                Method setter = findSetter(type, key);
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(bean, convert(value, setter.getParameterTypes()[0]));
                    continue;
                }
                Field field = findField(type, key);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, convert(value, field.getType()));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot set " + key + " on " + type.getName(), e);
            }
        }
        return bean;
    }

    private static Method findSetter(Class<?> type, String key) {
        if (key.isEmpty()) {
            return null;
        }
        String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == 1
                        && !Modifier.isStatic(m.getModifiers())) {
                    return m;
                }
            }
        }
        return null;
    }

    private static Field findField(Class<?> type, String key) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(key);
                if (!Modifier.isStatic(f.getModifiers())) {
                    return f;
                }
            } catch (NoSuchFieldException ignored) {
                // try the superclass
            }
        }
        return null;
    }

    private static Object toPlain(Object node) {
        node = nullIfJsonNull(node);
        if (node instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (String key : childKeys(node)) {
                map.put(key, toPlain(child(node, key)));
            }
            return map;
        }
        if (node instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (String key : childKeys(node)) {
                list.add(toPlain(child(node, key)));
            }
            return list;
        }
        return node;
    }

    private static Object nullIfJsonNull(Object o) {
        return o == JSONObject.NULL ? null : o;
    }

    private static IllegalArgumentException failed(Object node, Class<?> type) {
        return new IllegalArgumentException("Failed to convert value of type "
                + node.getClass().getName() + " to " + type.getName());
    }
}

// Stand-in for the Firebase Realtime Database client: an immutable view of one node of the tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    /** Children are ordered by key, with whole-number keys first and in numeric order. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            boolean na = a.matches("\\d{1,18}"), nb = b.matches("\\d{1,18}");
            if (na && nb) return Long.compare(Long.parseLong(a), Long.parseLong(b));
            return na != nb ? (na ? -1 : 1) : a.compareTo(b);
        }
    };

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    /** A node below this one; the path may hold several keys, as "top0/name". */
    public DataSnapshot child(String path) {
        // Paths are not checked for the characters that the real client rejects with an exception.
        path = normalize(path);
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), at(value, path));
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map)
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet())
                children.add(new DataSnapshot(e.getKey(), e.getValue()));
        else if (value instanceof List)
            for (int i = 0; i < ((List<Object>) value).size(); i++)
                children.add(new DataSnapshot("" + i, ((List<Object>) value).get(i)));
        return children;
    }

    public Object getValue() {
        return value;
    }

    /** A Map reads as the List of its children in key order, as the client reads arrays. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> type) {
        // The indicator is ignored, and any value that is not a Map comes back as stored, so a
        // type mismatch fails at the caller's cast and not here.
        if (value instanceof Map) return (T) new ArrayList<Object>(((Map<String, Object>) value).values());
        return (T) value;
    }

    /**
     * This only casts the stored value and throws ClassCastException, where the real client would
     * map the value into an object of that class.
     */
    public <T> T getValue(Class<T> type) {
        return type.cast(value);
    }

    static String normalize(String path) {
        path = path == null ? "" : path;
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }

    @SuppressWarnings("unchecked")
    static Object at(Object node, String path) {
        if (path.isEmpty()) return node;
        for (String part : path.split("/")) {
            if (node instanceof Map) node = ((Map<String, Object>) node).get(part);
            else if (node instanceof List && part.matches("\\d+")
                    && Integer.parseInt(part) < ((List<Object>) node).size())
                node = ((List<Object>) node).get(Integer.parseInt(part));
            else return null;
        }
        return node;
    }

    static Map<String, Object> asMap(List<Object> list) {
        Map<String, Object> map = new TreeMap<String, Object>(DataSnapshot.KEY_ORDER);
        for (int i = 0; i < list.size(); i++) if (list.get(i) != null) map.put("" + i, list.get(i));
        return map;
    }
}

// Stand-in for the Firebase Realtime Database client: a path in the in-memory tree. Reads are
// delivered on the main thread, as the real client does; value listeners hear every later write
// under or above their path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    static class Registration {
        final String path;
        final ValueEventListener listener;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = DataSnapshot.normalize(path);
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(database, path.isEmpty() ? childPath : path + "/" + childPath);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (database) {
            database.listeners.add(new Registration(path, listener));
        }
        deliver(listener);
        return listener;
    }

    /**
     * This removes the listener at every path it was added under, whereas the real client removes
     * it only from this reference's path.
     */
    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            for (int i = database.listeners.size() - 1; i >= 0; i--)
                if (database.listeners.get(i).listener == listener) database.listeners.remove(i);
        }
    }

    /** Stores a String, Boolean, number, Map or List (or null to delete) at this path. */
    public void setValue(Object value) {
        // This returns nothing, where the real client returns a Task, and objects other than the
        // listed types are stored as they are instead of being mapped or rejected.
        List<Registration> touched = new ArrayList<>();
        synchronized (database) {
            database.root = write(database.root, path.isEmpty() ? new String[0] : path.split("/"), 0,
                    copy(value));
            for (Registration r : database.listeners)
                if (r.path.isEmpty() || path.isEmpty() || r.path.equals(path)
                        || r.path.startsWith(path + "/") || path.startsWith(r.path + "/"))
                    touched.add(r);
        }
        for (Registration r : touched) new DatabaseReference(database, r.path).deliver(r.listener);
    }

    /**
     * Reads never fail here, so onCancelled is never called, unlike the real client, which calls
     * it when a read is denied.
     */
    private void deliver(final ValueEventListener listener) {
        final DataSnapshot snapshot;
        synchronized (database) {
            snapshot = new DataSnapshot(getKey(), DataSnapshot.at(database.root, path));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Object write(Object node, String[] parts, int index, Object value) {
        if (index == parts.length) return value;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node
                : node instanceof List ? DataSnapshot.asMap((List<Object>) node)
                : new TreeMap<String, Object>(DataSnapshot.KEY_ORDER);
        Object child = write(map.get(parts[index]), parts, index + 1, value);
        if (child == null) map.remove(parts[index]);
        else map.put(parts[index], child);
        return map.isEmpty() ? null : map;
    }

    /** Deep copy in the client's own types: whole numbers become Long, others Double. */
    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<String, Object>(DataSnapshot.KEY_ORDER);
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet())
                if (e.getValue() != null) map.put(String.valueOf(e.getKey()), copy(e.getValue()));
            return map.isEmpty() ? null : map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<Object>) value) list.add(copy(o));
            return list.isEmpty() ? null : list;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Float) return ((Number) value).doubleValue();
        return value;
    }
}

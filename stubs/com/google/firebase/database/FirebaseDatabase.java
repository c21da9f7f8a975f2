// Stands in for Firebase Realtime Database's FirebaseDatabase (firebase-database is not served): a
// small in-memory database. The tree is nested maps (keys in Firebase order) of Long, Double,
// String and Boolean leaves; every write copies the maps along its path, so a snapshot never
// changes. If the system property "firebase.seed" names a JSON file, getInstance() loads it once.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final String INT = "0|[1-9]\\d{0,8}";
    /** Integer keys first in numeric order, then the others as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            boolean ia = a.matches(INT), ib = b.matches(INT);
            if (ia && ib) return Long.compare(Long.parseLong(a), Long.parseLong(b));
            if (ia != ib) return ia ? -1 : 1;
            return a.compareTo(b);
        }
    };

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Map.Entry<Query, ValueEventListener>> listeners = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String seed = System.getProperty("firebase.seed");
            if (seed != null) {
                try {
                    String json = new String(Files.readAllBytes(Paths.get(seed)), "UTF-8");
                    instance.root = Mapper.toTree(new Gson().fromJson(json, Object.class));
                } catch (IOException e) {
                    throw new IllegalStateException("firebase.seed: " + seed, e);
                }
            }
        }
        return instance;
    }

    /** Forgets the tree and every listener; the next getInstance() starts again (from the seed). */
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    static String[] split(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    static Object get(Object node, String[] path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) map.putAll((Map<String, Object>) node);
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) map.remove(path[i]);
        else map.put(path[i], child);
        return map.isEmpty() ? null : map;
    }

    synchronized Object read(String path) {
        return get(root, split(path));
    }

    /** Replaces the node at path with tree (null removes it), then tells the listeners it changed. */
    synchronized void write(String path, Object tree) {
        Object old = root;
        root = put(root, split(path), 0, tree);
        for (Map.Entry<Query, ValueEventListener> entry : listeners) {
            String[] at = split(entry.getKey().path);
            if (!Objects.equals(get(old, at), get(root, at))) {
                deliver(entry, entry.getKey().snapshot());
            }
        }
    }

    synchronized void addListener(Query query, ValueEventListener listener) {
        Map.Entry<Query, ValueEventListener> entry = new AbstractMap.SimpleEntry<>(query, listener);
        listeners.add(entry);
        deliver(entry, query.snapshot());
    }

    synchronized void removeListener(Query query, ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).getValue() == listener && listeners.get(i).getKey().path.equals(query.path)) {
                listeners.remove(i);
            }
        }
    }

    /** Runs the listener on the main thread, unless it was removed by then. */
    void deliver(final Map.Entry<Query, ValueEventListener> entry, final DataSnapshot snapshot) {
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!listeners.contains(entry)) return;
                }
                entry.getValue().onDataChange(snapshot);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

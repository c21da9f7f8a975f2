// Stands in for Firebase Realtime Database's Query (firebase-database is not served): a read of one
// path of the in-memory FirebaseDatabase, optionally ordered by a child and kept to one value of it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase db;
    final String path;
    private final String orderBy;
    private final boolean filtered;
    private final Object equalTo;

    Query(FirebaseDatabase db, String path, String orderBy, boolean filtered, Object equalTo) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    /**
     * Calling this twice silently replaces the earlier child in this stub, unlike Firebase, which
     * throws IllegalArgumentException on a second orderBy call.
     */
    public Query orderByChild(String path) {
        return new Query(db, this.path, path, filtered, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, true, value);
    }

    /** Fires at once and again after every change of the data at, under or above this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.addListener(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = snapshot();
        FirebaseDatabase.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    public void removeEventListener(ValueEventListener listener) {
        db.removeListener(this, listener);
    }

    DataSnapshot snapshot() {
        Object node = db.read(path);
        // With no orderByChild, the equalTo filter is ignored here, while Firebase filters by
        // priority.
        if (orderBy != null && node instanceof Map) {
            final String[] by = FirebaseDatabase.split(orderBy);
            List<Map.Entry<String, Object>> entries = new ArrayList<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
                if (!filtered || Objects.equals(FirebaseDatabase.get(entry.getValue(), by), equalTo)) {
                    entries.add(entry);
                }
            }
            // In this stable sort, ties keep the map's order, unlike Firebase, which breaks ties
            // by key.
            Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    return compareValues(FirebaseDatabase.get(a.getValue(), by), FirebaseDatabase.get(b.getValue(), by));
                }
            });
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : entries) {
                result.put(entry.getKey(), entry.getValue());
            }
            node = result.isEmpty() ? null : result;
        }
        String[] keys = FirebaseDatabase.split(path);
        return new DataSnapshot(keys.length == 0 ? null : keys[keys.length - 1], node);
    }

    /** Firebase's order of child values: null, false, true, numbers, strings, objects. */
    private static int compareValues(Object a, Object b) {
        int rank = rank(a);
        if (rank != rank(b) || rank == 0 || rank == 4) return rank - rank(b);
        if (rank == 2) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }
}

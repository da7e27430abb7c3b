// Stand-in for Firebase Realtime Database (not served by any registry): an immutable copy of the data at a location.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    final Object value;
    private final String orderBy;

    DataSnapshot(String key, Object value, String orderBy) {
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        // Children are always a Map; Firebase gives a List for array-like integer keys.
        return Mapper.copy(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) Mapper.fromTree(value, type);
    }

    public DataSnapshot child(String path) {
        List<String> parts = Mapper.split(path);
        return new DataSnapshot(parts.isEmpty() ? key : parts.get(parts.size() - 1), Mapper.get(value, parts), null);
    }

    // In query order: by the ordered child's value, then key; unordered: by key.
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            List<Map.Entry<String, Object>> entries = new ArrayList<>(Mapper.map(value).entrySet());
            entries.sort(Mapper.order(orderBy));
            for (Map.Entry<String, Object> e : entries) {
                children.add(new DataSnapshot(e.getKey(), e.getValue(), null));
            }
        }
        return children;
    }
}

// Stand-in for Firebase Realtime Database (not served by any registry): a location in the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(List<String> path) {
        super(path, null, null, 0);
    }

    /**
     * Takes any name; Firebase rejects . # $ [ ] in paths.
     */
    public DatabaseReference child(String childPath) {
        List<String> full = new ArrayList<>(path);
        full.addAll(Mapper.split(childPath));
        return new DatabaseReference(full);
    }

    public DatabaseReference push() {
        return child(FirebaseDatabase.pushKey());
    }

    public void setValue(Object value) {
        FirebaseDatabase.getInstance().write(Collections.singletonMap(path, Mapper.toTree(value)));
    }

    // Priorities are not kept: children are ordered by key or by the queried child only.
    public void setValue(Object value, Object priority) {
        setValue(value);
    }

    public void updateChildren(Map<String, ?> children) {
        Map<List<String>, Object> updates = new LinkedHashMap<>();
        for (Map.Entry<String, ?> e : children.entrySet()) {
            updates.put(child(e.getKey()).path, Mapper.toTree(e.getValue()));
        }
        FirebaseDatabase.getInstance().write(updates);
    }

    public void removeValue() {
        setValue(null);
    }
}

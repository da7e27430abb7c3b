// Stand-in for Firebase Realtime Database (not served by any registry): a location read with an
// optional child ordering, equality filter and last-n limit.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final List<String> path;
    private final String orderBy;
    private final Object equalTo;
    private final int limit;

    Query(List<String> path, String orderBy, Object equalTo, int limit) {
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
        this.limit = limit;
    }

    /**
     * Silently replaces an earlier ordering, whereas Firebase throws on a second orderBy call.
     */
    public Query orderByChild(String key) {
        return new Query(path, key, equalTo, limit);
    }

    public Query equalTo(String value) {
        return new Query(path, orderBy, value, limit);
    }

    /**
     * A count of zero or less leaves the result unlimited in this stub, whereas Firebase throws
     * IllegalArgumentException for a limit that is not positive.
     */
    public Query limitToLast(int count) {
        return new Query(path, orderBy, equalTo, count);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().unlisten(listener);
    }

    DataSnapshot snapshot(Object root) {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        Object node = Mapper.get(root, path);
        if (orderBy == null && equalTo == null && limit == 0) {
            return new DataSnapshot(key, node, null);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> child : Mapper.map(node).entrySet()) {
                if (equalTo == null || equalTo.equals(orderBy == null ? child.getValue()
                        : Mapper.get(child.getValue(), Mapper.split(orderBy)))) {
                    children.add(child);
                }
            }
        }
        children.sort(Mapper.order(orderBy));
        if (limit > 0 && children.size() > limit) {
            children = children.subList(children.size() - limit, children.size());
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> child : children) {
            result.put(child.getKey(), child.getValue());
        }
        return new DataSnapshot(key, result.isEmpty() ? null : result, orderBy);
    }
}

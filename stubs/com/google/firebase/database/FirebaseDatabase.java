// Stand-in for Firebase Realtime Database (not served by any registry): a small in-memory database
// holding one tree for the process, with queries and listeners called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static long lastPushTime;
    private static long pushCount;

    private Object root;
    private final List<Watch> watches = new ArrayList<>();

    private static class Watch {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Watch(Query query, ValueEventListener listener, Object last) {
            this.query = query;
            this.listener = listener;
            this.last = last;
        }
    }

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<>());
    }

    // Time-ordered unique key: later pushes sort after earlier ones.
    static synchronized String pushKey() {
        lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
        // Hex time and counter, unlike Firebase's 20-character ids with random tails.
        return String.format("-%011x%08x", lastPushTime, pushCount++);
    }

    // Applies every path -> value (already a tree; null removes), then tells each listener whose data changed.
    synchronized void write(Map<List<String>, Object> updates) {
        for (Map.Entry<List<String>, Object> e : updates.entrySet()) {
            root = Mapper.put(root, e.getKey(), 0, e.getValue());
        }
        for (Watch watch : new ArrayList<>(watches)) {
            DataSnapshot snapshot = watch.query.snapshot(root);
            if (!Objects.equals(snapshot.value, watch.last)) {
                watch.last = snapshot.value;
                deliver(watch.listener, snapshot);
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean keep) {
        DataSnapshot snapshot = query.snapshot(root);
        if (keep) {
            watches.add(new Watch(query, listener, snapshot.value));
        }
        deliver(listener, snapshot);
    }

    synchronized void unlisten(ValueEventListener listener) {
        watches.removeIf(watch -> watch.listener == listener);
    }

    private static void deliver(ValueEventListener listener, DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}

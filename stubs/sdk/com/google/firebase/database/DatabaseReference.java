// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): a path in
// the JSON data file. A listener gets one onDataChange (posted to the main looper) with the
// node as it is in the file when the listener is added; onCancelled if the file can't be read;
// nothing if it is removed before that.
package com.google.firebase.database;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class DatabaseReference {
    /** Listeners whose answer is still to come. */
    private static final Set<ValueEventListener> PENDING = Collections.newSetFromMap(new IdentityHashMap<>());
    private final String path;

    DatabaseReference(String path) {
        this.path = StubJsonTree.join("", path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(StubJsonTree.join(path, pathString));
    }

    /**
     * This answers once. The real client calls onDataChange again on every later change until the
     * listener is removed.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        PENDING.add(listener);
        Object node;
        try {
            node = StubJsonTree.readNode(path);
        } catch (Exception e) {
            final DatabaseError error = DatabaseError.fromException(e);
            StubJsonTree.post(new Runnable() {
                @Override
                public void run() {
                    if (PENDING.remove(listener)) {
                        listener.onCancelled(error);
                    }
                }
            });
            return listener;
        }
        final DataSnapshot snapshot = new DataSnapshot(node);
        StubJsonTree.post(new Runnable() {
            @Override
            public void run() {
                if (PENDING.remove(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        PENDING.remove(listener);
    }
}

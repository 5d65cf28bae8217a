// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): a path in
// the JSON data file. A listener gets one onDataChange (posted to the main looper) with the
// node as it is in the file when the listener is added; onCancelled if the file can't be read.
package com.google.firebase.database;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = StubJsonTree.join("", path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(StubJsonTree.join(path, pathString));
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Object node;
        try {
            node = StubJsonTree.readNode(path);
        } catch (Exception e) {
            final DatabaseError error = DatabaseError.fromException(e);
            StubJsonTree.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            });
            return listener;
        }
        final DataSnapshot snapshot = new DataSnapshot(node);
        StubJsonTree.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
        return listener;
    }
}

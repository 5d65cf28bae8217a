// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): an
// immutable copy of one node of the JSON data file (see StubJsonTree).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DataSnapshot {
    private final Object node;

    DataSnapshot(Object node) {
        this.node = node;
    }

    public <T> T getValue(Class<T> valueType) {
        return StubJsonTree.convert(node, valueType);
    }

    /** The children in the file's order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String k : StubJsonTree.childKeys(node)) {
            children.add(new DataSnapshot(StubJsonTree.child(node, k)));
        }
        return children;
    }
}

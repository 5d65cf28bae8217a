// Stand-in for the legacy Firebase client (com.firebase.client): a reference given by URL.
// Whatever the host, the URL's path selects the node in the JSON data file named by the
// "stub.database" property (see com.google.firebase.database.StubJsonTree). A listener gets one
// onDataChange (posted to the main looper) with the node as it is in the file when the listener
// is added; onCancelled if the file can't be read.
package com.firebase.client;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.database.StubJsonTree;

public class Firebase {
    private final String path;

    public Firebase(String url) {
        String p = url == null ? null : Uri.parse(url).getPath();
        this.path = StubJsonTree.join("", p);
    }

    public static void setAndroidContext(Context context) {
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Object node;
        try {
            node = StubJsonTree.readNode(path);
        } catch (Exception e) {
            final FirebaseError error = new FirebaseError(FirebaseError.UNKNOWN_ERROR, String.valueOf(e.getMessage()));
            StubJsonTree.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            });
            return listener;
        }
        final DataSnapshot snapshot = new DataSnapshot(StubJsonTree.lastKey(path), node);
        StubJsonTree.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
        return listener;
    }
}

// Stand-in for the legacy Firebase client (com.firebase.client): a reference given by URL.
// Whatever the host, the URL's path selects the node; the work is done by the
// com.google.firebase.database stand-in, whose answers this hands on in the legacy types.
package com.firebase.client;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

public class Firebase {
    private final DatabaseReference reference;
    private final Map<ValueEventListener, com.google.firebase.database.ValueEventListener> attached = new HashMap<>();

    public Firebase(String url) {
        reference = FirebaseDatabase.getInstance().getReference(Uri.parse(url).getPath());
    }

    /**
     * This is empty here. The real legacy client keeps this context and must get it before any
     * Firebase is made.
     */
    public static void setAndroidContext(Context context) {
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        com.google.firebase.database.ValueEventListener wrapper = new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                listener.onDataChange(new DataSnapshot(snapshot));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                listener.onCancelled(new FirebaseError(error.getCode(), error.getMessage()));
            }
        };
        attached.put(listener, wrapper);
        reference.addValueEventListener(wrapper);
        return listener;
    }

    /** Every listener here is answered once, so this is addValueEventListener. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        addValueEventListener(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        com.google.firebase.database.ValueEventListener wrapper = attached.remove(listener);
        if (wrapper != null) {
            reference.removeEventListener(wrapper);
        }
    }
}

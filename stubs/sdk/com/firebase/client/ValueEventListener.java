// Stand-in for the legacy Firebase client (com.firebase.client): value listener interface.
package com.firebase.client;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(FirebaseError error);
}

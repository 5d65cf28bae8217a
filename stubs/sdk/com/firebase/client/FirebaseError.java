// Stand-in for the legacy Firebase client (com.firebase.client): the error given to
// ValueEventListener.onCancelled (here: the data file could not be read).
package com.firebase.client;

public class FirebaseError {
    private final int code;
    private final String message;

    public FirebaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

// Stands in for Firebase Realtime Database's DatabaseError (firebase-database is not served). The
// in-memory FirebaseDatabase never fails, so completion listeners always get null.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

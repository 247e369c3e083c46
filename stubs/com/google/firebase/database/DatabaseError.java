// Stand-in for the Firebase Realtime Database client: the error a read reports to onCancelled.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }

    public static DatabaseError fromException(Throwable e) {
        // The exception is ignored here.
        return new DatabaseError();
    }
}

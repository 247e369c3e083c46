// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database), which
// no registry here serves: an in-memory tree, read through listeners and written with setValue.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

// Stand-in for the Firebase Realtime Database client: subclassed to name the type getValue returns.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}

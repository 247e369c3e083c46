/*
 * Type token for reading a snapshot child as a list of strings; the subclass keeps the generic
 * argument visible at runtime.
 */
package app.dorravia;

import java.util.List;

class StringListToken extends com.google.firebase.database.GenericTypeIndicator<List<String>> {
    final RemoteConfigSaver owner;

    StringListToken(RemoteConfigSaver owner) {
        this.owner = owner;
    }
}

package app.dorravia;

import com.google.firebase.database.GenericTypeIndicator;

import java.util.List;

/**
 * A GenericTypeIndicator parameterised on List<String>, holding its creating callback.
 */
class NearbyTypeToken extends GenericTypeIndicator<List<String>> {
    final NearbyMasjidsCallback outer;

    NearbyTypeToken(NearbyMasjidsCallback outer) {
        this.outer = outer;
    }
}

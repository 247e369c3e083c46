package app.dorravia;

import com.google.firebase.b.j;

import java.util.List;

/**
 * A subclass of j parameterised on List<String>, holding its creating callback.
 */
class NearbyTypeToken extends j<List<String>> {
    final NearbyMasjidsCallback outer;

    NearbyTypeToken(NearbyMasjidsCallback outer) {
        this.outer = outer;
    }
}

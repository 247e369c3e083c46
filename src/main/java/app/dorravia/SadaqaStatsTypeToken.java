/*
 * A Firebase type indicator for List<String> that keeps a reference to the SadaqaStatsListener
 * that created it.
 */
package app.dorravia;

import java.util.List;

class SadaqaStatsTypeToken extends com.google.firebase.database.GenericTypeIndicator<List<String>> {
    final SadaqaStatsListener outer;

    SadaqaStatsTypeToken(SadaqaStatsListener sadaqaStatsListener) {
        this.outer = sadaqaStatsListener;
    }
}

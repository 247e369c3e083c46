package app.dorravia;

import java.util.List;

class SadaqaStatsTypeToken extends com.google.firebase.b.j<List<String>> {
    final SadaqaStatsListener outer;

    SadaqaStatsTypeToken(SadaqaStatsListener sadaqaStatsListener) {
        this.outer = sadaqaStatsListener;
    }
}

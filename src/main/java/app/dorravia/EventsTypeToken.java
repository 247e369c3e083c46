package app.dorravia;

import com.google.firebase.b.j;

import java.util.List;

/**
 * A subclass of j parameterised on List<String>, holding its creating callback.
 */
class EventsTypeToken extends j<List<String>> {
    final SunTimesCallback outer;

    EventsTypeToken(SunTimesCallback outer) {
        this.outer = outer;
    }
}

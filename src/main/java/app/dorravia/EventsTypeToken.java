package app.dorravia;

import com.google.firebase.database.GenericTypeIndicator;

import java.util.List;

/**
 * A GenericTypeIndicator parameterised on List<String>, holding its creating callback.
 */
class EventsTypeToken extends GenericTypeIndicator<List<String>> {
    final SunTimesCallback outer;

    EventsTypeToken(SunTimesCallback outer) {
        this.outer = outer;
    }
}

/*
 * A Firebase type indicator for List<String> that holds the SadaqaGroupLoader that created it.
 */
package app.dorravia;

import java.util.List;

class WidgetListTypeToken extends com.google.firebase.database.GenericTypeIndicator<List<String>> {
    final SadaqaGroupLoader provider;

    WidgetListTypeToken(SadaqaGroupLoader t) {
        this.provider = t;
    }
}

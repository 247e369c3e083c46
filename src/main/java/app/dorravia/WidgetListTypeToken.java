package app.dorravia;

import java.util.List;

class WidgetListTypeToken extends com.google.firebase.database.GenericTypeIndicator<List<String>> {
    final PrayerLoader provider;

    WidgetListTypeToken(PrayerLoader t) {
        this.provider = t;
    }
}

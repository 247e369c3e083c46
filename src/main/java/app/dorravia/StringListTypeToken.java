package app.dorravia;

import java.util.List;

/**
 * Type token for deserializing a list of strings from Firebase.
 */
class StringListTypeToken extends com.google.firebase.database.GenericTypeIndicator<List<String>> {

    /** Reference to outer class. */
    final PrayerConfig outer;

    /**
     * Only the fixed List<String> type argument matters here. The PrayerConfig reference is kept
     * but not used in this class.
     */
    StringListTypeToken(PrayerConfig prayerConfig) {
        this.outer = prayerConfig;
    }
}

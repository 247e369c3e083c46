package app.dorravia;

import java.util.List;

/**
 * Type token for deserializing a list of strings from Firebase.
 */
class StringListTypeToken extends com.google.firebase.database.GenericTypeIndicator<List<String>> {

    /** Reference to outer class. */
    final MonthTableSaver outer;

    /**
     * Only the fixed List<String> type argument matters here. The MonthTableSaver reference is kept
     * but not used in this class.
     */
    StringListTypeToken(MonthTableSaver monthTableSaver) {
        this.outer = monthTableSaver;
    }
}

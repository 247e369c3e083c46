/*
 * Saves a list read from a Firebase Realtime Database snapshot into the widget's shared
 * preferences as a JSON array string. It also stores a numeric limit derived from the list's
 * length, then redraws the widget's current month. Each data change overwrites both entries for
 * the key.
 */
package app.dorravia;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

/**
 * Stores one list from the snapshot under the key it was built with, plus a numeric limit under
 * key + "limit".
 */
class MonthTableSaver implements ValueEventListener {
    final AHWidget widget;
    final String key;

    MonthTableSaver(AHWidget widget, String key) {
        this.widget = widget;
        this.key = key;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        StringListTypeToken typeToken = new StringListTypeToken(this);
        try {
            // If the value can't be read as the token's list type, the exception is caught below
            // and neither preference is written.
            List list = snapshot.getValue(typeToken);
            int offset = 0;
            // Keys containing "s" anywhere get the extra one. For example, 30 entries give 17282,
            // or 17283 for such a key.
            if(this.key.contains("s")) {
                offset = 1;
            }
            // commit() writes synchronously, so showMonth below reads the new list and limit.
            this.widget.prefs.edit().putString(this.key, (new JSONArray(list)).toString()).commit();
            // the stored limit is the list size shifted by 17252, plus one for keys containing "s"
            Log.e("-----------------------", "" + ((new JSONArray(list)).length() + 17252 + offset));
            // The limit key is the list key with "limit" appended, so "months" pairs with
            // "monthslimit".
            this.widget.prefs.edit().putLong(this.key + "limit", (new JSONArray(list)).length() + 17252 + offset).commit();
            this.widget.showMonth(Calendar.getInstance());
        } catch (Exception e) {
            // Any failure here only prints the stack trace. A commit that already ran stays, so
            // the list can be saved while the limit and display keep their earlier state.
            e.printStackTrace();
        }

    }

    /**
     * On error nothing is stored and nothing is retried.
     */
    @Override
    public void onCancelled(DatabaseError error) {
    }
}

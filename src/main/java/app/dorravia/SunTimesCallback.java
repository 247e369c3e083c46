/*
 * Saves the value of a database read as a string, under "sgtime" followed by the year of the
 * calendar the callback was built with.
 */
package app.dorravia;

import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

class SunTimesCallback implements ValueEventListener {
    final AHWidget widget;
    final Calendar calendar;

    SunTimesCallback(AHWidget widget, Calendar tod) {
        this.widget = widget;
        this.calendar = tod;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        EventsTypeToken t1 = new EventsTypeToken(this);

        // A null value or any other failure is swallowed, so earlier stored data for that year
        // stays as it was.
        try {
            SharedPreferences.Editor editor = widget.prefs.edit();
            editor.putString("sgtime" + calendar.get(Calendar.YEAR) , dataSnapshot.getValue().toString());

            editor.commit();
        }catch (Exception e){
        }

    }

    @Override
    public void onCancelled(DatabaseError firebaseError) {

    }

}
